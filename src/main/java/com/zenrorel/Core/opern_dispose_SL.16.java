package com.zenrorel.Core;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import java.util.List;
import java.util.Map;

/**
 * Renders beam lines and note stems for one group of notes onto a Canvas; coordinates come from
 * comma-split string records, and every layout offset is scaled by dividing by resolution.
 */
public class opern_dispose_SL {
    public float resolution;  //分辨率
    public float photo_long;    //五线谱图片的原始高度
    public float photo_wide;    //五线谱图片的原始宽度
    public float line_gap;   //五线谱中线之间的间隔距离
    public float note;     //五线谱中两线谱线之间的距离

    public List<Map<String,Object>> liehao_list;
    public List<String[]> list_fugan;


    /**
     * Slope of the line through (x1,y1) and (x2,y2); note_list and cha are not used. Equal x
     * values give Infinity or NaN, e.g. (10,20,10,30) gives +Infinity.
     */
    public float get_k1(float x1,float x2,float y1,float y2,List<Map<String,Object>> note_list, float cha){
        float k;
        k = (y2-y1)/(x2-x1);
        return k;
    }

    /**
     * bz_leixing selects one of three layouts (1, 2 or 3); any other value draws nothing. number1
     * and number2 index list_line for the first and last record of the beam, and list_lh holds one
     * entry per stem in left-to-right order.
     */
    public void huizhi_huagan(Canvas canvas, List<Map<String,Object>> list_line, List<Map<String,Object>> list_lh, int bz_leixing, int number1, int number2, float photo_start, float photo_end, int count_yiye){
        // cha is the horizontal span of the beam and is only passed on to the slope helpers.
        float cha = photo_end - photo_start;
        Paint paint = new Paint();
        // Dividing by resolution keeps the stroke width proportional; a zero resolution makes
        // every such offset infinite.
        paint.setStrokeWidth(5f/resolution);
        paint.setAntiAlias(true);
        // Cleared to 0 when a matching list_fugan entry overrides the endpoints, so the slope is
        // then taken with get_k1 instead of get_k.
        int f_gang = 1;

        if(bz_leixing == 1) {
            String[] liehao_start = (String[]) list_line.get(number1).get("liehao");
            String[] liehao_end = (String[]) list_line.get(number2).get("liehao");
            // Stem x sits half of (photo_wide + note) to the right of the record's x field, nudged
            // left by 2.2/resolution. With x field 100, photo_wide 20, note 10 and resolution 1,
            // this gives 100 + 15 - 2.2 = 112.8.
            float x1 = Float.valueOf(liehao_start[0].trim()) + (photo_wide + note) / 2 - 2.2f /resolution;
            float x2 = Float.valueOf(liehao_end[0].trim()) +(photo_wide + note) / 2 - 2.2f /resolution;
            float photo_start_end = photo_start - 1.8f/resolution;
            float photo_end_end = photo_end - 1.8f/resolution;
            // Field 2 is a vertical step count, and each step raises the line by half a line_gap.
            // With field 2 = 4 and line_gap 10, y = y0 + 50 - 20 - 5 + 4.8/resolution.
            float y1 = Float.valueOf(liehao_start[1].trim()) + 5f * line_gap - line_gap / 2 * (Integer.valueOf(liehao_start[2].trim())) - line_gap / 2 + 4.8f / resolution;
            float y2 = Float.valueOf(liehao_end[1].trim()) + 5f * line_gap - line_gap / 2 * (Integer.valueOf(liehao_end[2].trim())) - line_gap / 2 + 4.8f / resolution;
            float k;
            // The key in field 7 of the first record's "liehao1" array is matched against field 4
            // of each list_fugan entry.
            String[] fugan = (String[]) list_line.get(0).get("liehao1");
            for (int i = 0;i< list_fugan.size();i++) {
                String[] fugan_arr = list_fugan.get(i);
                String fugan_ky = fugan_arr[4].trim();
                String fugan_key = fugan[7].trim();
                if(fugan_ky.equals(fugan_key)) {
                    f_gang = 0;
                    x1 = photo_start_end;
                    x2 = photo_end_end;
                    y1 = Float.valueOf(liehao_start[1].trim()) + 8 * line_gap - line_gap / 2 * (Integer.valueOf(fugan_arr[5].trim())) + 1f / resolution ;
                    y2 = Float.valueOf(liehao_end[1].trim()) + 8 * line_gap - line_gap / 2 * (Integer.valueOf(fugan_arr[6].trim())) + 1f / resolution ;
                    // The matched entry is removed so later calls cannot reuse it. The break is
                    // needed because removing during the indexed loop would otherwise skip the
                    // next element.
                    list_fugan.remove(i);
                    break;
                }
            }
            if(f_gang==0){
                k = get_k1(x1,x2,y1,y2,list_line,cha);
            }else {
                k = get_k(x1, x2, y1, y2, list_line, cha);
            }
            // The beam line is drawn before the stems so that each stem's top can be placed on it
            // through get_y.
            huizhi_zuishang_fugan(canvas,photo_start_end,x1,y1,photo_end_end,paint, k,liehao_start);      //画群上线的最上方杠

            int length_lh_box = list_lh.size();

            // Holds the previous stem's beam count; when count_yiye is not 1, extra beams are
            // drawn only where this stem has more than its predecessor.
            int gan_zhong = 1;
            for (int i = 0;i<length_lh_box;i++){
                String[] liehao = (String[]) list_lh.get(i).get("liehao");
                String[] liehao1 = (String[]) list_lh.get(i).get("liehao1");
                // Bottom end of the stem, sitting below the note head by photo_long plus a fixed
                // offset.
                y2 = Float.valueOf(liehao[1].trim()) + 4f * line_gap - line_gap / 2 * (Integer.valueOf(liehao[2].trim())) + (25.9f) / resolution + photo_long;
                float x = Float.valueOf(liehao[0].trim()) + (photo_wide + note) / 2 - 2.2f /resolution;
                Paint paintInfill = new Paint();
                // Field 13 of "liehao1" selects the stem color: 0 is black, 1 is gold, 2 is dark
                // green and 3 is red. Any other value falls back to black.
                if (liehao1[13].trim().equals("0")){
                    paintInfill.setColor(Color.BLACK);
                }else if(liehao1[13].trim().equals("1")){
                    paintInfill.setColor(Color.rgb(255, 215, 0));
                }else if(liehao1[13].trim().equals("2")){
                    paintInfill.setColor(Color.rgb(0, 100, 0));
                }else if(liehao1[13].trim().equals("3")){
                    paintInfill.setColor(Color.RED);
                }else{
                    paintInfill.setColor(Color.BLACK);
                }
                canvas.drawLine(x, get_y(x, k, x1, y1), x, y2, paintInfill);

                // Field 3 is the number of beams for this stem; only values above 1 need secondary
                // beams.
                int zz1 = Integer.valueOf(liehao[3].trim());
                if(zz1>1){
                    if(count_yiye == 1 || (count_yiye!=1 && zz1>gan_zhong)) {
                        // Secondary beam j is drawn half a line_gap times j below the main beam,
                        // following the same slope k.
                        for (int j = 1; j < zz1; j++) {
                            int zz = 0;
                            float x2_here = 0;
                            // Scans forward only while the following stems also carry more than j
                            // beams. The run's rightmost x is kept, and stems sharing this stem's
                            // x field are ignored.
                            for (int k_num = i + 1; k_num < length_lh_box; k_num++) {
                                String[] liehao_pd = (String[]) list_lh.get(k_num).get("liehao");
                                int gan_num = Integer.valueOf(liehao_pd[3].trim());
                                if (gan_num > j) {
                                    String lh_num = liehao_pd[0].trim();
                                    if (!lh_num.equals((liehao[0].trim()))) {
                                        zz++;
                                        float x2_gai = Float.valueOf(liehao_pd[0].trim()) + (photo_wide + note) / 2 - 2.2f /resolution;
                                        if(x2_here<x2_gai){
                                            x2_here = x2_gai;
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            // With no continuing neighbour, a half-width stub of photo_wide/2 is
                            // drawn instead. Its direction comes from field 11 of the next note:
                            // "0" points left, anything else points right.
                            if (zz > 0) {
                                canvas.drawLine(x, get_y(x, k, x1, y1) + (line_gap) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) + (line_gap) / 2 * j, paint);
                            }else{
                                if(i>0&&(i<(length_lh_box-1))){
                                    String[] baiyin = (String[]) list_lh.get(i+1).get("liehao1");
                                    String xgd = baiyin[11].trim();
                                    if(xgd.equals("0")){
                                        x2_here = x - photo_wide/2;
                                    }else {
                                        x2_here = x + photo_wide/2;
                                    }
                                    canvas.drawLine(x, get_y(x, k, x1, y1) + (line_gap) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) + (line_gap) / 2 * j, paint);
                                }else {
                                    // The first stem always points its stub right.
                                    if(i == 0) {
                                        x2_here = x + photo_wide/2;
                                        canvas.drawLine(x, get_y(x, k, x1, y1) + (line_gap) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) + (line_gap) / 2 * j, paint);
                                    }else if(i == (length_lh_box-1)){
                                        // The last stem points its stub right only if it lies
                                        // within 2 units of the beam start, otherwise left.
                                        float fs_haha = Float.valueOf(((liehao[0].toString().trim())));
                                        float fg = fs_haha + (photo_wide + note) / 2 - 0.5f / resolution;
                                        if((Math.abs(fg - photo_start_end)<2)){
                                            x2_here = x + photo_wide/2;
                                        }else{
                                            x2_here = x - photo_wide/2;
                                        }
                                        canvas.drawLine(x, get_y(x,k,x1,y1)+(line_gap)/2*j,x2_here,get_y(x2_here,k,x1,y1)+(line_gap)/2*j,paint);
                                    }
                                }
                            }
                        }
                    }
                }
                gan_zhong = zz1;
            }
        }else if(bz_leixing==2){
            String[] liehao_start = (String[]) list_line.get(number1).get("liehao");
            String[] liehao_end = (String[]) list_line.get(number2).get("liehao");

            // This layout uses a 0.5/resolution nudge in place of 2.2, and places the beam two
            // photo_long heights plus one line_gap lower than the note.
            float x1 = Float.valueOf(liehao_start[0].trim()) +(photo_wide + note) / 2 - 0.5f /resolution;
            float x2 = Float.valueOf(liehao_end[0].trim()) +(photo_wide + note) / 2 - 0.5f /resolution;
            float y1 = Float.valueOf(liehao_start[1].trim()) + 4f * line_gap - line_gap / 2 * (Integer.valueOf(liehao_start[2].trim())) + 20.0f / resolution + photo_long + photo_long;
            float y2 = Float.valueOf(liehao_end[1].trim()) + 4f * line_gap - line_gap / 2 * (Integer.valueOf(liehao_end[2].trim())) + 20.0f / resolution + photo_long + photo_long;

            y1 = y1 + line_gap;
            y2 = y2 + line_gap;

            float k;
            String[] fugan = (String[]) list_line.get(0).get("liehao1");
            boolean flag = true;
            for (int i = 0;i< list_fugan.size();i++) {
                String[] fugan_arr = list_fugan.get(i);
                String fugan_ky = fugan_arr[4].trim();
                String fugan_key = fugan[7].trim();
                if(fugan_ky.equals(fugan_key)) {
                    x1 = photo_start;
                    x2 = photo_end;
                    y1 = Float.valueOf(liehao_start[1].trim()) + 8 * line_gap - line_gap / 2 * (Integer.valueOf(fugan_arr[5].trim())) + 1f / resolution;
                    y2 = Float.valueOf(liehao_end[1].trim()) + 8 * line_gap - line_gap / 2 * (Integer.valueOf(fugan_arr[6].trim())) + 1f / resolution;
                    list_fugan.remove(i);
                    flag = false;
                    break;
                }
            }
            /**
             * 画两个群上线的倾斜显示
             */
            if(!flag){
                k = get_k1(x1,x2,y1,y2,list_line,cha);
            }else {
                k = get_k(x1, x2, y1, y2, list_line, cha);
            }
            // The override here uses photo_start and photo_end directly, without the
            // 1.8/resolution shift applied in layout 1.
            huizhi_zuishang_fugan(canvas, photo_start, x1, y1, photo_end, paint, k, liehao_start);      //画群上线的最上方杠

            /**
             * 画中间的音谱符干
             */

            int length_lh_box = list_lh.size();

            int gan_zhong = 1;
            for (int i = 0;i<length_lh_box;i++){
                String[] liehao = (String[]) list_lh.get(i).get("liehao");
                String[] liehao1 = (String[]) list_lh.get(i).get("liehao1");
                // Stem bottoms in this layout are measured from 5 line gaps, with 15.6/resolution
                // added.
                y2 = Float.valueOf(liehao[1].trim()) + 5f * line_gap - line_gap / 2 * (Integer.valueOf(liehao[2].trim())) - line_gap/2 + 15.6f / resolution+photo_long;
                float x = Float.valueOf(liehao[0].trim()) +(photo_wide + note) / 2 - 0.5f /resolution;

                Paint paintInfill = new Paint();
                if (liehao1[13].trim().equals("0")){
                    paintInfill.setColor(Color.BLACK);
                }else if(liehao1[13].trim().equals("1")){
                    paintInfill.setColor(Color.rgb(255, 215, 0));
                }else if(liehao1[13].trim().equals("2")){
                    paintInfill.setColor(Color.rgb(0, 100, 0));
                }else if(liehao1[13].trim().equals("3")){
                    paintInfill.setColor(Color.RED);
                }else{
                    paintInfill.setColor(Color.BLACK);
                }

                canvas.drawLine(x, get_y(x, k, x1, y1), x, y2, paintInfill);

                /**
                 * 画着中间的杠
                 */
                int zz1 = Integer.valueOf(liehao[3].trim());
                if(zz1>1){
                    if(count_yiye == 1 || (count_yiye!=1 && zz1>gan_zhong)) {
                        for (int j = 1; j < zz1; j++) {
                            int zz = 0;
                            float x2_here = 0;
                            for (int k_num = i + 1; k_num < length_lh_box; k_num++) {
                                String[] liehao_pd = (String[]) list_lh.get(k_num).get("liehao");
                                // Secondary beams in this layout stack upward, with a spacing of
                                // (line_gap + note/8)/2 per level.
                                float x2_gai = Float.valueOf(liehao_pd[0].trim()) + (photo_wide + note) / 2 - 0.5f / resolution;
                                int gan_num = Integer.valueOf(liehao_pd[3].trim());
                                if (gan_num > j) {
                                    String lh_num = liehao_pd[0].trim();
                                    if (!lh_num.equals((liehao[0].trim()))) {
                                        zz++;
                                        if (x2_here < x2_gai) {
                                            x2_here = x2_gai;
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (zz > 0) {
                                canvas.drawLine(x, get_y(x, k, x1, y1) - (line_gap+note/8) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) - (line_gap+note/8) / 2 * j, paint);
                            }else{
                                if(i>0&&(i<(length_lh_box-1))){
                                    String[] baiyin = (String[]) list_lh.get(i+1).get("liehao1");
                                    String xgd = baiyin[11].trim();
                                    if(xgd.equals("0")){
                                        x2_here = x - photo_wide/2;
                                    }else {
                                        x2_here = x + photo_wide/2;
                                    }
                                    canvas.drawLine(x, get_y(x, k, x1, y1) - (line_gap+note/8) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) - (line_gap+note/8) / 2 * j, paint);
                                }else {
                                    if(i == 0) {
                                        x2_here = x + photo_wide/2;
                                        canvas.drawLine(x, get_y(x, k, x1, y1) - (line_gap+note/8) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) - (line_gap+note/8) / 2 * j, paint);
                                    }else if(i == (length_lh_box-1)){
                                        float fs_haha = Float.valueOf(((liehao[0].toString().trim())));
                                        float fg = fs_haha + (photo_wide + note) / 2 - 0.5f / resolution;
                                        // Stub direction is judged against photo_start here, not a
                                        // shifted start.
                                        if((Math.abs(fg - photo_start)<2)){
                                            x2_here = x + photo_wide/2;
                                        }else{
                                            x2_here = x - photo_wide/2;
                                        }
                                        canvas.drawLine(x, get_y(x,k,x1,y1)-(line_gap+note/8)/2*j,x2_here,get_y(x2_here,k,x1,y1)-(line_gap+note/8)/2*j,paint);
                                    }
                                }
                            }

                        }
                    }
                }
                gan_zhong = zz1;
            }
        }else if(bz_leixing ==3){
            String[] liehao_start = (String[]) list_line.get(number1).get("liehao");
            String[] fugan = (String[]) list_line.get(0).get("liehao1");

            // Layout 3 starts the beam at a single note, so its slope starts from a zero-width
            // interval.
            float x1 = Float.valueOf(liehao_start[0].trim()) +(photo_wide + note) / 2 - 0.5f /resolution ;
            // throws if the position field is not a number
            Integer.valueOf(liehao_start[4].trim());
            float y,y2;
            // Field 4 set to "1" puts the beam above the notes; any other value places it lower by
            // two photo_long heights plus offsets.
            if(liehao_start[4].trim().equals("1")){
                y = Float.valueOf(liehao_start[1].trim()) + 5f * line_gap - line_gap / 2 * (Integer.valueOf(liehao_start[2].trim())) - line_gap/2 + 4.8f / resolution;
            }else {
                y = Float.valueOf(liehao_start[1].trim()) + 7f * line_gap - line_gap / 2 * (Integer.valueOf(liehao_start[2].trim())) + 3.0f / resolution+photo_long + photo_long;
            }
            // x1 is passed as both endpoints; the resulting k is replaced whenever a matching
            // list_fugan entry is found.
            float k = get_k(x1, x1, y, y, list_line, cha);

            for (int i = 0;i< list_fugan.size();i++) {
                String[] fugan_arr = list_fugan.get(i);
                String fugan_ky = fugan_arr[4].trim();
                String fugan_key = fugan[7].trim();
                if(fugan_ky.equals(fugan_key)) {
                    x1 = photo_start;
                    y = Float.valueOf(liehao_start[1].trim()) + 8 * line_gap - line_gap / 2 * (Integer.valueOf(fugan_arr[5].trim())) + 1f / resolution;
                    y2 = Float.valueOf(liehao_start[1].trim()) + 8 * line_gap - line_gap / 2 * (Integer.valueOf(fugan_arr[6].trim())) + 1f / resolution;
                    // With an override, the slope spans the full photo_start to photo_end width.
                    k = get_k1(photo_start, photo_end, y, y2, list_line, cha);
                    list_fugan.remove(i);
                    break;
                }
            }

            /**
             * 画两个群上线的倾斜显示
             */

            huizhi_zuishang_fugan(canvas, photo_start, x1, y, photo_end, paint, k, liehao_start);      //画群上线的最上方杠

            /**
             * 画中间的音谱符干
             */
            int length_lh_box = list_lh.size();

            for (int i = 0;i<length_lh_box;i++){
                String[] liehao = (String[]) list_lh.get(i).get("liehao");
                String[] liehao1 = (String[]) list_lh.get(i).get("liehao1");
                String wz;
                y2 = Float.valueOf(liehao[1].trim()) +
                        8f * line_gap - line_gap / 2 * (Integer.valueOf(liehao[2].trim()))
                        -line_gap * 3 - line_gap/2 + 15.6f / resolution+photo_long;
                float x = Float.valueOf(liehao[0].trim()) +(photo_wide + note) / 2 - 0.5f /resolution;
                // Field 4 sets the beam side per note. "0" means automatic: positions below 13 are
                // treated as side 1 and the rest as side 2.
                wz = liehao[4].trim();
                if(wz.equals("0")){
                    String xxx = liehao[2].trim();
                    int xx = Integer.valueOf(xxx).intValue();
                    if(xx<13){
                        wz = "1";
                    }else{
                        wz = "2";
                    }
                }
                int zz1 = Integer.valueOf(liehao[3].trim());

                Paint paintInfill = new Paint();
                if (liehao1[13].trim().equals("0")){
                    paintInfill.setColor(Color.BLACK);
                }else if(liehao1[13].trim().equals("1")){
                    paintInfill.setColor(Color.rgb(255, 215, 0));
                }else if(liehao1[13].trim().equals("2")){
                    paintInfill.setColor(Color.rgb(0, 100, 0));
                }else if(liehao1[13].trim().equals("3")){
                    paintInfill.setColor(Color.RED);
                }else{
                    paintInfill.setColor(Color.BLACK);
                }
                float y1;
                if(wz.trim().equals("1")) {
                    // On side 1 the beam reference is raised by one spacing per beam, so the stem
                    // reaches the top beam while later beams stack downward from it.
                    float y1_gai = y - ((line_gap + note/8) / 2 * zz1);
                    y1 = y1_gai;
                    canvas.drawLine(x, get_y(x, k, x1, y1+(line_gap + note/8) / 2), x, y2, paintInfill);
                }else {
                    y1 = y;
                    canvas.drawLine(x, get_y(x, k, x1, y1), x, y2, paintInfill);
                }

                /**
                 * 画着中间的杠
                 */
                if(zz1>1) {
                    for (int j = 1; j < zz1; j++) {
                        int zz = 0;
                        float x2_here = 0;
                        for (int k_num = i + 1; k_num < length_lh_box; k_num++) {
                            String[] liehao_pd = (String[]) list_lh.get(k_num).get("liehao");
                            int gan_num = Integer.valueOf(liehao_pd[3].trim());
                            if (gan_num > j) {
                                // Unlike layouts 1 and 2, this keeps the last qualifying stem's x
                                // rather than the maximum, and does not skip equal x fields.
                                x2_here = Float.valueOf(liehao_pd[0].trim()) + (photo_wide + note) / 2 - 0.5f / resolution;
                                zz++;
                            } else {
                                break;
                            }
                        }
                        if (zz > 0) {
                            // Beams go downward when liehao1 field 12 is "1", or when it is "0"
                            // and field 4 is below 13. Every other case draws them upward.
                            if (((liehao1[12].trim().equals("0")) && (Integer.valueOf(liehao1[4].trim()) < 13)) || ((liehao1[12].trim().equals("1")))) {
                                canvas.drawLine(x, get_y(x, k, x1, y1) + (line_gap + note/8) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) + (line_gap + note/8) / 2 * j, paint);
                            } else {
                                canvas.drawLine(x, get_y(x, k, x1, y1) - (line_gap + note/8) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) - (line_gap + note/8) / 2 * j, paint);
                            }
                        } else {
                            if (i > 0 && (i < (length_lh_box - 1))) {
                                String[] baiyin = (String[]) list_lh.get(i + 1).get("liehao1");
                                String xgd = baiyin[11].trim();
                                if (xgd.equals("0")) {
                                    String[] liehao_old = (String[]) list_lh.get(i - 1).get("liehao");
                                    float x3_old = Float.valueOf(liehao_old[0].trim()) + (photo_wide + note) / 2 - 0.5f / resolution;
                                    // The result equals x, so this stub has zero length.
                                    x2_here = x3_old - (x3_old - x);
                                    if (((liehao1[12].trim().equals("0")) && (Integer.valueOf(liehao1[4].trim()) < 13)) || ((liehao1[12].trim().equals("1")))) {
                                        canvas.drawLine(x, get_y(x, k, x1, y1) + (line_gap + note/8) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) + (line_gap + note/8) / 2 * j, paint);
                                    } else {
                                        canvas.drawLine(x, get_y(x, k, x1, y1) - (line_gap + note/8) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) - (line_gap + note/8) / 2 * j, paint);
                                    }
                                } else {
                                    String[] liehao_1 = (String[]) list_lh.get(i + 1).get("liehao");
                                    float x3_hou = Float.valueOf(liehao_1[0].trim()) + (photo_wide + note) / 2 - 0.5f / resolution;
                                    x2_here = x3_hou - (x3_hou - x);
                                    if (((liehao1[12].trim().equals("0")) && (Integer.valueOf(liehao1[4].trim()) < 13)) || ((liehao1[12].trim().equals("1")))) {
                                        canvas.drawLine(x, get_y(x, k, x1, y1) + (line_gap + note/8) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) + (line_gap + note/8) / 2 * j, paint);
                                    } else {
                                        canvas.drawLine(x, get_y(x, k, x1, y1) - (line_gap + note/8) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) - (line_gap + note/8) / 2 * j, paint);
                                    }
                                }
                            } else {
                                if (i == 0) {
                                    // The first stem's stub reaches a full (photo_wide + note)/2
                                    // to the right.
                                    float x3_old = x + (photo_wide + note) / 2;
                                    if (((liehao1[12].trim().equals("0")) && (Integer.valueOf(liehao1[4].trim()) < 13)) || ((liehao1[12].trim().equals("1")))) {
                                        canvas.drawLine(x, get_y(x, k, x1, y1) + (line_gap + note/8) / 2 * j, x3_old, get_y(x3_old, k, x1, y1) + (line_gap + note/8) / 2 * j, paint);
                                    } else {
                                        canvas.drawLine(x, get_y(x, k, x1, y1) - (line_gap + note/8) / 2 * j, x3_old, get_y(x3_old, k, x1, y1) - (line_gap + note/8) / 2 * j, paint);
                                    }
                                } else if (i == (length_lh_box - 1)) {
                                    // The last stem draws a leftward stub only for beam levels
                                    // beyond the previous stem's beam count, since lower levels
                                    // are already covered by the preceding run.
                                    if (j > Integer.valueOf(((String[]) list_lh.get(i - 1).get("liehao"))[3].trim())) {
                                        x2_here = x - ((photo_wide + note) / 2);
                                        if (((liehao1[12].trim().equals("0")) && (Integer.valueOf(liehao1[4].trim()) < 13)) || ((liehao1[12].trim().equals("1")))) {
                                            canvas.drawLine(x, get_y(x, k, x1, y1) + (line_gap + note/8) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) + (line_gap + note/8) / 2 * j, paint);
                                        } else {
                                            canvas.drawLine(x, get_y(x, k, x1, y1) - (line_gap + note/8) / 2 * j, x2_here, get_y(x2_here, k, x1, y1) - (line_gap + note/8) / 2 * j, paint);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

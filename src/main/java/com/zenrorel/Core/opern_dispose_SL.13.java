package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import com.zenrorel.activity.R;
import java.util.List;
import java.util.Map;

//音符符号处理
public class opern_dispose_SL {
    Paint paint_quanju = null;

    //初始化常用音符长度变量
    public float note,line_gap,resolution;
    //画面长宽
    public float canvas_wide,left_frame_gap;
    //调号
    public float diaohao_ziti,lingshi_diaohao;
    //低音谱号(普通,缩小)
    public float staff_1,staff_1_1;
    //中音谱号(普通,缩小)
    public float staff_5,staff_5_1;
    //各声部最近的调号记录
    public List<Map<String, Object>> next_diaohao1;
    public List<Map<String, Object>> next_diaohao2;
    public List<Map<String, Object>> next_diaohao3;
    //绘制低八度虚线
    public void huizhi_jiangba(Canvas canvas,List<Map<String,Object>> next_jiangba){
        // The last entry is the end point of the low-octave line. An empty list fails here, so
        // callers must pass at least one entry.
        int length = next_jiangba.size();
        float chushi_x = 0,chushi_y = 0;
        String[] chuangjian = (String[])next_jiangba.get(length-1).get("liehao");
        float jieshu_x = Float.valueOf(next_jiangba.get(length-1).get("x").toString());
        float jieshu_y = Float.valueOf(next_jiangba.get(length-1).get("y").toString());
        int jieshu_z = Integer.valueOf(next_jiangba.get(length-1).get("z").toString());
        int chushi_z = 0;
        int xz = -1;
        // This moves y from the stored position down to the staff. For example, with line_gap 10,
        // liehao[4] of 4 and resolution 1, y becomes y + 90 - 20 + 1 = y + 71.
        jieshu_y = jieshu_y+9*line_gap-line_gap/ 2 * (Integer.valueOf(chuangjian[4].trim()))+1/resolution;
        // Each pass overwrites the start values, so after the loop they hold the second-to-last
        // entry, not the first. xz stays -1 only when the list has a single entry.
        for(int ii = 0;ii < length -1; ii ++){
            String [] record = (String[])next_jiangba.get(ii).get("liehao");
            chushi_x = Float.valueOf(next_jiangba.get(ii).get("x").toString());
            chushi_y = Float.valueOf(next_jiangba.get(ii).get("y").toString());
            chushi_z = Integer.valueOf(next_jiangba.get(ii).get("z").toString());
            xz = ii;
            chushi_y = chushi_y+9*line_gap-line_gap/ 2 * (Integer.valueOf(record[4].trim()))+1/resolution;
        }
        if (xz != -1) {
            // z differs when start and end fall on different rows. Each extra row is drawn 26 line
            // gaps lower than the start row.
            if(chushi_z != jieshu_z){
                // The first row runs from the start note to the right margin and carries the "8ba"
                // mark. Later rows span the full width.
                for (int i = 0;i<jieshu_z-chushi_z;i++){
                    if(i == 0){
                        //绘制虚线
                        Paint myPaint = new Paint();
                        myPaint.setStyle(Paint.Style.STROKE);
                        myPaint.setColor(Color.DKGRAY);
                        Path path = new Path();
                        path.moveTo(chushi_x,chushi_y-line_gap);
                        path.lineTo(canvas_wide - left_frame_gap,chushi_y-line_gap);
                        // Dashes and gaps are both 5 px, offset by 1 px. Every dashed segment in
                        // this method uses the same pattern so the pieces read as one line.
                        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        myPaint.setPathEffect(effects);
                        canvas.drawPath(path, myPaint);
                        //绘制8
                        drawnote_text(canvas,chushi_x-36/resolution,chushi_y,"8ba",28.8f/resolution);
                    }else{
                        //绘制虚线
                        Paint myPaint = new Paint();
                        myPaint.setStyle(Paint.Style.STROKE);
                        myPaint.setColor(Color.DKGRAY);
                        Path path = new Path();
                        path.moveTo(left_frame_gap,chushi_y-line_gap+i*line_gap*26);
                        path.lineTo(canvas_wide - left_frame_gap,chushi_y-line_gap+i*line_gap*26);
                        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        myPaint.setPathEffect(effects);
                        canvas.drawPath(path, myPaint);}
                }
                //绘制虚线
                Paint myPaint = new Paint();
                myPaint.setStyle(Paint.Style.STROKE);
                myPaint.setColor(Color.DKGRAY);
                Path path = new Path();
                path.moveTo(left_frame_gap,jieshu_y-line_gap);
                path.lineTo(jieshu_x,jieshu_y-line_gap);
                PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                myPaint.setPathEffect(effects);
                canvas.drawPath(path, myPaint);
            }else{
                //绘制虚线
                Paint myPaint = new Paint();
                myPaint.setStyle(Paint.Style.STROKE);
                myPaint.setColor(Color.DKGRAY);
                Path path = new Path();
                path.moveTo(chushi_x,chushi_y-line_gap);
                path.lineTo(jieshu_x,chushi_y-line_gap);
                PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                myPaint.setPathEffect(effects);
                canvas.drawPath(path, myPaint);
                //绘制8
                drawnote_text(canvas,chushi_x-36/resolution,chushi_y,"8ba",28.8f/resolution);
            }
        }else{
            // With only one entry, code 166 draws rightward from the note plus two full rows below
            // it. Any other code draws leftward to the margin plus two full rows above it, with no
            // "8ba" mark.
            if(chuangjian[0].trim().equals("166")){
                for (int i = 0;i<3;i++){
                    if(i == 0){
                        //绘制虚线
                        Paint myPaint = new Paint();
                        myPaint.setStyle(Paint.Style.STROKE);
                        myPaint.setColor(Color.DKGRAY);
                        Path path = new Path();
                        path.moveTo(jieshu_x,jieshu_y-line_gap);
                        path.lineTo(canvas_wide - left_frame_gap,jieshu_y-line_gap);
                        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        myPaint.setPathEffect(effects);
                        canvas.drawPath(path, myPaint);
                        //绘制8
                        drawnote_text(canvas,jieshu_x-36/resolution,jieshu_y,"8ba",28.8f/resolution);
                    }else{
                        //绘制虚线
                        Paint myPaint = new Paint();
                        myPaint.setStyle(Paint.Style.STROKE);
                        myPaint.setColor(Color.DKGRAY);
                        Path path = new Path();
                        path.moveTo(left_frame_gap,jieshu_y-line_gap+i*line_gap*26);
                        path.lineTo(canvas_wide - left_frame_gap,jieshu_y-line_gap+i*line_gap*26);
                        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        myPaint.setPathEffect(effects);
                        canvas.drawPath(path, myPaint);}
                }
            }else{
                for (int i = 0;i<3;i++){
                    if(i == 0){
                        //绘制虚线
                        Paint myPaint = new Paint();
                        myPaint.setStyle(Paint.Style.STROKE);
                        myPaint.setColor(Color.DKGRAY);
                        Path path = new Path();
                        path.moveTo(jieshu_x,jieshu_y-line_gap);
                        path.lineTo(left_frame_gap,jieshu_y-line_gap);
                        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        myPaint.setPathEffect(effects);
                        canvas.drawPath(path, myPaint);
                    }else{
                        //绘制虚线
                        Paint myPaint = new Paint();
                        myPaint.setStyle(Paint.Style.STROKE);
                        myPaint.setColor(Color.DKGRAY);
                        Path path = new Path();
                        path.moveTo(left_frame_gap,jieshu_y-line_gap-i*line_gap*26);
                        path.lineTo(canvas_wide - left_frame_gap,jieshu_y-line_gap-i*line_gap*26);
                        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        myPaint.setPathEffect(effects);
                        canvas.drawPath(path, myPaint);}
                }
            }


        }

    }
    //绘制反字加歌词
    public void huizhi_fanzi(Canvas canvas,List<Map<String,Object>> next_fanzi){
        // As above, an empty list fails on the next line because the last entry is read
        // unconditionally.
        int length = next_fanzi.size();
        float chushi_x = 0,chushi_y = 0;
        String[] chuangjian = (String[])next_fanzi.get(length-1).get("liehao");
        float jieshu_x = Float.valueOf(next_fanzi.get(length-1).get("x").toString());
        float jieshu_y = Float.valueOf(next_fanzi.get(length-1).get("y").toString());
        int jieshu_z = Integer.valueOf(next_fanzi.get(length-1).get("z").toString());
        int chushi_z = 0;
        // Here the offset is (17 - liehao[4]) half gaps plus one half gap. For example, with
        // line_gap 10 and liehao[4] of 5, this adds 60 + 5 = 65.
        jieshu_y = jieshu_y +(17-Integer.valueOf(chuangjian[4].trim()))*line_gap/2+line_gap/2;
        // The start is the first earlier entry whose liehao[6] equals the end entry's. If none
        // matches, the start stays at (0, 0) with z 0.
        for(int ii = 0;ii < length -1; ii ++){
            String [] record = (String[])next_fanzi.get(ii).get("liehao");
            if(record[6].equals(chuangjian[6])) {
                chushi_x = Float.valueOf(next_fanzi.get(ii).get("x").toString());
                chushi_y = Float.valueOf(next_fanzi.get(ii).get("y").toString());
                chushi_y = chushi_y+(17-Integer.valueOf(record[4].trim()))*line_gap/2+line_gap/2;
                chushi_z = Integer.valueOf(next_fanzi.get(ii).get("z").toString());
                break;
            }
        }
        // Lyric text longer than two characters loses its first and last character, so "[ab]"
        // becomes "ab". Text of one or two characters is drawn unchanged.
        String gecixiancici = chuangjian[5];
        if(gecixiancici.length()>2){
            gecixiancici = gecixiancici.substring(1,gecixiancici.length()-1);
        }

        if(length == 1){
            // With a single entry, code 33 draws the bracket from the right margin back to the
            // note, then two full-width rows further down. Other codes draw from the left margin,
            // with two rows above.
            if(chuangjian[0].trim().equals("33")){
                //绘制反字较远
                canvas.drawLine(canvas_wide-left_frame_gap,jieshu_y-20/resolution, jieshu_x, jieshu_y-20/resolution,paint_quanju);
                //绘制伸线
                canvas.drawLine(jieshu_x,jieshu_y-20/resolution, jieshu_x, jieshu_y,paint_quanju);
                //绘制歌词
                drawnote_text(canvas, jieshu_x + note/2, jieshu_y, gecixiancici, 20/resolution);
                //绘制缺线
                for(int ii = 1;ii < 3;ii ++){
                    canvas.drawLine(canvas_wide-left_frame_gap,jieshu_y-20/resolution+26*line_gap*ii, left_frame_gap, jieshu_y-20/resolution+26*line_gap*ii,paint_quanju);
                }
            }else{
                //绘制反字较远
                canvas.drawLine(left_frame_gap,jieshu_y-20/resolution, jieshu_x, jieshu_y-20/resolution,paint_quanju);
                //绘制伸线
                canvas.drawLine(jieshu_x,jieshu_y-20/resolution, jieshu_x, jieshu_y,paint_quanju);
                //绘制缺线
                for(int ii = 1;ii < 3;ii ++){
                    canvas.drawLine(left_frame_gap,jieshu_y-20/resolution-26*line_gap*ii, canvas_wide-left_frame_gap, jieshu_y-20/resolution-26*line_gap*ii,paint_quanju);
                }
            }
        }else{
            // Rows in this method are stepped by 13 line gaps. The low-octave dashes above use 26.
            if(chushi_z != jieshu_z){
                //绘制歌词
                drawnote_text(canvas, chushi_x + note/2, chushi_y, gecixiancici, 20/resolution);
                // The loop runs jieshu_z - chushi_z times. If the end's z is lower than the
                // start's, it draws nothing, but the closing segment below is still drawn.
                for (int i = 0;i<jieshu_z-chushi_z;i++){
                    if(i == 0){
                        //绘制反字较远
                        canvas.drawLine(chushi_x,chushi_y-20/resolution, canvas_wide-left_frame_gap, chushi_y-20/resolution,paint_quanju);
                        //绘制反字伸线
                        canvas.drawLine(chushi_x,chushi_y-20/resolution+i*line_gap*13, chushi_x, chushi_y+i*line_gap*13,paint_quanju);
                    }else{
                        //绘制反字伸线
                        canvas.drawLine(left_frame_gap,chushi_y-20/resolution+i*line_gap*13, canvas_wide-2*left_frame_gap, chushi_y-20/resolution+i*line_gap*13,paint_quanju);
                    }
                }
                //绘制反字较远
                canvas.drawLine(left_frame_gap,chushi_y-20/resolution+(jieshu_z-chushi_z+1)*line_gap*13, jieshu_x, chushi_y-20/resolution+(jieshu_z-chushi_z+1)*line_gap*13,paint_quanju);
                //绘制反字伸线
                canvas.drawLine(jieshu_x,chushi_y-20/resolution+(jieshu_z-chushi_z+1)*line_gap*13, jieshu_x, chushi_y+(jieshu_z-chushi_z+1)*line_gap*13,paint_quanju);
            }else{
                //绘制反字较远
                canvas.drawLine(chushi_x,chushi_y-20/resolution, jieshu_x, jieshu_y-20/resolution,paint_quanju);
                //绘制反字伸线
                canvas.drawLine(chushi_x,chushi_y-20/resolution, chushi_x, chushi_y,paint_quanju);
                //绘制反字伸线
                canvas.drawLine(jieshu_x,jieshu_y-20/resolution, jieshu_x, jieshu_y,paint_quanju);
                //绘制歌词
                drawnote_text(canvas, chushi_x + note/2, chushi_y, gecixiancici, 20/resolution);
            }
        }
        // This empties the caller's list, so the next bracket starts from no entries. Callers must
        // not reuse the list after this call.
        next_fanzi.clear();
    }
    //绘制文字
    public void drawnote_text(Canvas canvas,float x_zuobiao,float y_zuobiao,String notes,float zhu){
        // A new bold sans-serif Paint is built on every call, so text drawn here never picks up
        // settings from paint_quanju.
        Paint note_text = new Paint();
        note_text.setTextSize(zhu);              //注释（尺寸）
        Typeface typeFace =Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD);//生成字体(字型,样式)
        note_text.setTypeface(typeFace);
        canvas.drawText(notes, x_zuobiao, y_zuobiao, note_text);}
    //绘制临时升降号
    public float huizhi_lingshi_diaohao(Context context, Canvas canvas, float x_zuobiao,float y_zuobiao,String[] danyincipian,float next_x_zuobiao,float next_y_zuobiao,int next_z_zuobiao){
        // A "0" in either liehao[5] or liehao[6] skips both the numbers and the update of the
        // stored record.
        if(danyincipian[5].trim().equals("0")||danyincipian[6].trim().equals("0")){}else{
        //绘制这一区域的调号
        drawnote_text(context, canvas, x_zuobiao, y_zuobiao+line_gap*3/2, danyincipian[5], diaohao_ziti);
        drawnote_text(context, canvas, x_zuobiao, y_zuobiao+line_gap*7/2, danyincipian[6], diaohao_ziti);
        // The voice is chosen by the first character of liehao[1]: 1, 2 or 3. Any other character
        // draws the numbers but updates no record. The chosen list must not be empty, because its
        // last entry is written in place.
        if(danyincipian[1].trim().substring(0,1).equals("1")){
            ((String[])next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[5] = danyincipian[5].trim();
            ((String[])next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[6] = danyincipian[6].trim();
        }else if(danyincipian[1].trim().substring(0,1).equals("2")){
            ((String[])next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[5] = danyincipian[5].trim();
            ((String[])next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[6] = danyincipian[6].trim();
        }else if(danyincipian[1].trim().substring(0,1).equals("3")){
            ((String[])next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[5] = danyincipian[5].trim();
            ((String[])next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[6] = danyincipian[6].trim();
        }}
        float shengjiangdiaox = 0;
        // A nonzero liehao[3] is a count of accidentals to cancel. The stored key moves toward
        // zero by that count and is written back, so the next call sees the reduced value.
        if(danyincipian[3].trim().equals("0")){
        }else{
            float diaopan_diff  = 0;
            int diaohao_chajuli = (Integer.valueOf(danyincipian[3].trim()));
            float diaohao_chushi_x = x_zuobiao + lingshi_diaohao;
            //分声部取得上一个调号
            if(danyincipian[1].trim().substring(0,1).equals("1")){
                int laststatus =(Integer.valueOf(((String[])next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4]));
                String geshi = ((String[])next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[0];
                // Records whose liehao[0] is "5" draw their accidentals one line gap lower.
                if(geshi.equals("5")){diaopan_diff  = line_gap;}else{}
                // A stored key of 0 matches neither branch, so nothing is cancelled and
                // shengjiangdiaox stays 0.
                if(laststatus > 0){
                    ((String[])next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4]= String.valueOf(laststatus- diaohao_chajuli);
                    shengjiangdiaox = shengjiang(context,canvas,diaohao_chushi_x,y_zuobiao+diaopan_diff,laststatus- diaohao_chajuli, diaohao_chajuli);
                }else if(laststatus < 0){
                    ((String[])next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4]= String.valueOf(laststatus+ diaohao_chajuli);
                    shengjiangdiaox = shengjiang(context,canvas,diaohao_chushi_x,y_zuobiao+diaopan_diff,laststatus+ diaohao_chajuli, diaohao_chajuli);
                }
            }else if(danyincipian[1].trim().substring(0,1).equals("2")){
                int laststatus =(Integer.valueOf(((String[])next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4]));
                String geshi = ((String[])next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[0];
                if(geshi.equals("5")){diaopan_diff  = line_gap;}else{}
                if(laststatus > 0){
                    ((String[])next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4]= String.valueOf(laststatus- diaohao_chajuli);
                    shengjiangdiaox = shengjiang(context,canvas,diaohao_chushi_x,y_zuobiao+diaopan_diff,laststatus- diaohao_chajuli, diaohao_chajuli);
                }else if(laststatus < 0){
                    ((String[])next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4]= String.valueOf(laststatus+ diaohao_chajuli);
                    shengjiangdiaox = shengjiang(context,canvas,diaohao_chushi_x,y_zuobiao+diaopan_diff,laststatus+ diaohao_chajuli, diaohao_chajuli);
                }
            }else if(danyincipian[1].trim().substring(0,1).equals("3")){
                int laststatus =(Integer.valueOf(((String[])next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4]));
                String geshi = ((String[])next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[0];
                if(geshi.equals("5")){diaopan_diff  = line_gap;}else{}
                if(laststatus > 0){
                    ((String[])next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4]= String.valueOf(laststatus- diaohao_chajuli);
                    shengjiangdiaox = shengjiang(context,canvas,diaohao_chushi_x,y_zuobiao+diaopan_diff,laststatus- diaohao_chajuli, diaohao_chajuli);
                }else if(laststatus < 0){
                    ((String[])next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4]= String.valueOf(laststatus+ diaohao_chajuli);
                    shengjiangdiaox = shengjiang(context,canvas,diaohao_chushi_x,y_zuobiao+diaopan_diff,laststatus+ diaohao_chajuli, diaohao_chajuli);
                } }}

        // A nonzero liehao[4] replaces the voice's stored key outright. The new accidentals are
        // drawn to the right of any cancellation signs already drawn, which is why shengjiangdiaox
        // is added to x.
        if(danyincipian[4].trim().equals("0")){
        }else {
            //绘制调号
            float diaopan_diff = 0;
            if(danyincipian[1].trim().substring(0,1).equals("1")){
                ((String[])next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = danyincipian[4];
                String geshi = ((String[])next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[0];
                if(geshi.equals("5")){diaopan_diff  = line_gap;}else{}
            }else if(danyincipian[1].trim().substring(0,1).equals("2")){
                ((String[])next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = danyincipian[4];
                String geshi = ((String[])next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[0];
                if(geshi.equals("5")){diaopan_diff  = line_gap;}else{}}else
            if(danyincipian[1].trim().substring(0,1).equals("3")){
                String geshi = ((String[])next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[0];
                if(geshi.equals("5")){diaopan_diff  = line_gap;}else{}
                ((String[])next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = danyincipian[4];}
            shengjiangdiaox = shengjiangdiaox+shengjiang(context,canvas,x_zuobiao+lingshi_diaohao+shengjiangdiaox,y_zuobiao+diaopan_diff,Integer.valueOf(danyincipian[4]));
        }
        // This returns the x just past the accidental column, so the caller can place the note
        // after it.
        return x_zuobiao+lingshi_diaohao+shengjiangdiaox;
    }
    //换算时长
    public float huansuan_shichang(String[] next){
        // liehao[5] is the note value, such as 4. liehao[11] is the dot count. Each dot adds half
        // of the previous addition: 1/4 + 1/8 = 0.375 for one dot, and 0.4375 for two.
        float jinpaishu =1/Float.valueOf(next[5]);
        float shichang = jinpaishu;
        int fuhao = Integer.valueOf(next[11].trim());
        for(int ii = 0;ii < fuhao;ii ++) {
            shichang = shichang + jinpaishu/ ((ii+1) *2 );}
        // The result is the reciprocal of the total, so 4 with one dot returns about 2.667. A note
        // value of "0" makes jinpaishu infinite, and the result is then 0.
        return 1/shichang;}
    //绘制调号
    public void huizhi_diaohao(Context context, Canvas canvas, int diaohao,int type,float x_zuobiao,float y_zuobiao){
        Bitmap diaohao_tu = null;
        // Type 0 draws the normal-size clef. Any other type uses the reduced scale and different
        // vertical offsets.
        if(type == 0){
        switch (diaohao) {
            case 16:
                diaohao_tu = zoomBitmap1(context, R.drawable.staff_1, staff_1);break;
            case 17:
                y_zuobiao = y_zuobiao + 3.6f/resolution;
                diaohao_tu = zoomBitmap1(context, R.drawable.staff_5, staff_5);break;
            case 18:
                // Codes 18 to 20 always use a fixed scale of 100, unlike 16 and 17, which read
                // their scale from the fields. Codes 19 and 20 share the same image.
                diaohao_tu = zoomBitmap1(context, R.drawable.s_staff_2, 100);break;
            case 19:
                diaohao_tu = zoomBitmap1(context, R.drawable.s_staff_7, 100);break;
            case 20:
                diaohao_tu = zoomBitmap1(context, R.drawable.s_staff_7, 100);break;
            default:
                break;
        }}else{
            switch (diaohao) {
                case 16:
                    // The reduced bass clef is shifted down 1.5 line gaps. Without this, the
                    // smaller image would sit too high on the staff.
                    y_zuobiao = y_zuobiao+line_gap*3/2;
                    diaohao_tu = zoomBitmap1(context, R.drawable.staff_1, staff_1_1);break;
                case 17:
                    y_zuobiao = y_zuobiao+line_gap/2 +7.2f/resolution;
                    diaohao_tu = zoomBitmap1(context, R.drawable.staff_5, staff_5_1);break;
                case 18:
                    diaohao_tu = zoomBitmap1(context, R.drawable.s_staff_2, 100);break;
                case 19:
                    diaohao_tu = zoomBitmap1(context, R.drawable.s_staff_7, 100);break;
                case 20:
                    diaohao_tu = zoomBitmap1(context, R.drawable.s_staff_7, 100);break;
                default:
                    break;

            }}
        canvas.drawBitmap(diaohao_tu, x_zuobiao, y_zuobiao,paint_quanju);}}

package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.zenrorel.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*****************************************************
 *
 *乐谱解析类
 *
 */
public class opern_dispose_SL {
    public float canvas_wide;
    public float diaohao_s;
    public float left_frame_gap;
    int leixing;
    public float line_gap;
    HashMap<String, Integer> map;
    public float note;
    public float photo_wide;
    public float resolution;
    public float xiushi;
    Paint paint_quanju=null;//全局使用的画笔
    public List<Map<String, Object>> liehao_list;
    /*************************************
     * @方法（SL_01）：升降记号的绘制（重点绘制旁边杠杠的绘制）  (int diao)
     */
    public  float shengjiang(Context context,Canvas canvas,float left,float top,int diao,int num_caidie){
        // Every vertical offset below is measured from this shifted top. Removing the shift moves
        // all symbols down by a quarter of line_gap.
        top-=line_gap/4.0f;//要画的杠杠太多了，向上平移四分一
        // A negative diao selects flats (staff_11_2) and a positive diao selects sharps
        // (staff_11_1). The magnitude is the number of symbols. Any value outside -7..7 draws
        // nothing, but the method still returns a width.
        switch(diao){
            /*************************以下为降记好的绘制**********************************************/
            case -7:{
                Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_2,xiushi,xiushi);//小杠杠
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s,top-line_gap/2.0f*3, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*2 , top+line_gap/2.0f, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*3, top-line_gap, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*4, top+line_gap, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*5, top-line_gap/2.0f, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*6, top+line_gap*3/2.0f, paint_quanju);
                break;}
            case -6:{
                // The leading shengjiang1 symbols come first, and left is then advanced past them
                // so the accidentals that follow do not overlap them.
                for(int i=0;i<num_caidie;i++){
                    shengjiang1(context,canvas,left+diaohao_s*i,top,-(i+6));
                }
                left=left+diaohao_s*num_caidie;//升降的大杠杠
                Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_2,xiushi,xiushi);//小杠杠
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s,top-line_gap/2.0f*3, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*2 , top+line_gap/2.0f, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*3, top-line_gap, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*4, top+line_gap, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*5, top-line_gap/2.0f, paint_quanju);
                break;}
            case -5:{
                for(int i=0;i<num_caidie;i++){
                    shengjiang1(context,canvas,left+diaohao_s*i,top,-(i+5));
                }
                left=left+diaohao_s*num_caidie;//升降的大杠杠
                Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_2,xiushi,xiushi);//小杠杠
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s,top-line_gap/2.0f*3, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*2 , top+line_gap/2.0f, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*3, top-line_gap, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*4, top+line_gap, paint_quanju);

                break;
            }
            case -4:{
                for(int i=0;i<num_caidie;i++){
                    shengjiang1(context,canvas,left+diaohao_s*i,top,-(i+4));
                }
                left=left+diaohao_s*num_caidie;//升降的大杠杠
                Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_2,xiushi,xiushi);//小杠杠
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s,top-line_gap/2.0f*3, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*2 , top+line_gap/2.0f, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*3, top-line_gap, paint_quanju);
                break;}
            case -3:{
                for(int i=0;i<num_caidie;i++){
                    // This case passes -(i+4), the same argument as case -4, while the other flat
                    // cases pass -(i+|diao|+1). A change here will change the output of case -3.
                    shengjiang1(context,canvas,left+diaohao_s*i,top,-(i+4));
                }
                left=left+diaohao_s*num_caidie;//升降的大杠杠
                Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_2,xiushi,xiushi);//小杠杠
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s,top-line_gap/2.0f*3, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s*2 , top+line_gap/2.0f, paint_quanju);
                break;
            }
            case -2:{
                for(int i=0;i<num_caidie;i++){
                    shengjiang1(context,canvas,left+diaohao_s*i,top,-(i+3));
                }
                left=left+diaohao_s*num_caidie;//升降的大杠杠
                Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_2,xiushi,xiushi);//小杠杠
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s,top-line_gap/2.0f*3, paint_quanju);
                break;
            }
            case -1:{
                for(int i=0;i<num_caidie;i++){
                    shengjiang1(context,canvas,left+diaohao_s*i,top,-(i+2));
                }
                left=left+diaohao_s*num_caidie;//升降的大杠杠
                Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_2,xiushi,xiushi);//小杠杠
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top, paint_quanju);
                break;}
            /*************************以下为升号的绘制************************************************/
            case 0:{
                for(int i=0;i<num_caidie;i++){
                    shengjiang1(context,canvas,left+diaohao_s*i,top,i+2);
                }
                break;
            }
            case 1:{//绘制升一，包括绘制按升一之前的杠杠
                for(int i=0;i<num_caidie;i++){
                    shengjiang1(context,canvas,left+diaohao_s*i,top,i+2);
                }
                left=left+diaohao_s*num_caidie;//升降的大杠杠
                Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_1,xiushi,xiushi);//小杠杠
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top-line_gap/2.0f*3, paint_quanju);
                break;
            }case 2:{//绘制升二
                for(int i=0;i<num_caidie;i++){
                    shengjiang1(context,canvas,left+diaohao_s*i,top,i+3);
                }
                left=left+diaohao_s*num_caidie;//升降的大杠杠
                Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_1,xiushi,xiushi);//小杠杠
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top-line_gap/2.0f*3, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s, top, paint_quanju);
                break;
            }
            case 3:{//绘制升三
                for(int i=0;i<num_caidie;i++){
                    shengjiang1(context,canvas,left+diaohao_s*i,top,i+4);
                }
                left=left+diaohao_s*num_caidie;//升降的大杠杠
                Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_1,xiushi,xiushi);//小杠杠
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top-line_gap/2.0f*3, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s, top, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+2*diaohao_s, top-line_gap*2, paint_quanju);
                break;
            }
            case 4:{//绘制升四
                for(int i=0;i<num_caidie;i++){
                    shengjiang1(context,canvas,left+diaohao_s*i,top,i+5);
                }
                left=left+diaohao_s*num_caidie;//升降的大杠杠
                Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_1,xiushi,xiushi);//小杠杠
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top-line_gap/2.0f*3, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s, top, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+2*diaohao_s, top-line_gap*2, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+3*diaohao_s, top-line_gap/2.0f, paint_quanju);
                break;
            }case 5:{//绘制升五
            for(int i=0;i<num_caidie;i++){
                shengjiang1(context,canvas,left+diaohao_s*i,top,i+6);
            }
            left=left+diaohao_s*num_caidie;//升降的大杠杠
            Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_1,xiushi,xiushi);//小杠杠
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top-line_gap/2.0f*3, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s, top, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+2*diaohao_s, top-line_gap*2, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+3*diaohao_s, top-line_gap/2.0f, paint_quanju);
                canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+4*diaohao_s, top+line_gap, paint_quanju);
                break;
            }case 6:{//绘制升六
            // This case ignores num_caidie when it draws and always draws exactly one symbol of
            // kind 7. Left is still advanced by num_caidie steps.
            for(int i=0;i<1;i++){
                shengjiang1(context,canvas,left,top,7);
            }
            left=left+diaohao_s*num_caidie;//升降的大杠杠
            Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_1,xiushi,xiushi);//小杠杠
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top-line_gap/2.0f*3, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s, top, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+2*diaohao_s, top-line_gap*2, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+3*diaohao_s, top-line_gap/2.0f, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+4*diaohao_s, top+line_gap, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+5*diaohao_s, top-line_gap, paint_quanju);
            break;
        }case 7:{//绘制升七
            Bitmap bit_jiang=zoomBitmap(context,R.drawable.staff_11_1,xiushi,xiushi);//小杠杠
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f, top-line_gap/2.0f*3, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+diaohao_s, top, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+2*diaohao_s, top-line_gap*2, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+3*diaohao_s, top-line_gap/2.0f, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+4*diaohao_s, top+line_gap, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+5*diaohao_s, top-line_gap, paint_quanju);
            canvas.drawBitmap(bit_jiang, left-xiushi/2.0f+6*diaohao_s, top+line_gap/2.0f, paint_quanju);
            break;
        }
        }
        // Returns the horizontal width used: one diaohao_s step per accidental plus one per extra
        // symbol drawn first. Example: diao=-3, num_caidie=2, diaohao_s=10 gives 50. The width
        // counts num_caidie even in case 6, which draws its leading symbol only once, and in case
        // 7, which draws none.
        return diaohao_s*(Math.abs(diao)+num_caidie);
    }
    /*******************************************************************************
     * 绘制要复杠的里面的内容（绘制符杠）
     */
    public  void huizhi_yinfu2(Canvas canvas,List<Map<String,Object>> liehao_list){
        chaifen_fugan(canvas,liehao_list);
    }
    /****************************************************************
     *对这些音符进行分组,然后逐组绘制
     */
    public void chaifen_fugan(Canvas canvas,List<Map<String,Object>> map_frist){
          /*
            创建管理容器，先把符杆进行分组，每组的音符放在 "jihe" 键下
            */
         List<Map<String, Object>> separate = new ArrayList<>();
        // Input order matters here. Each group's key is taken from its first member, and members
        // keep their arrival order, so zhaoweizhi_fugan treats the first and last entries as the
        // group's ends.
        for (int i = 0; i < map_frist.size(); i++) {
            chazhao_yinfu(separate, map_frist.get(i));
        }
        /*
            遍历符杠组，获得绘制方式
         */
        for (int i = 0; i < separate.size(); i++) {
            List<Map<String, Object>> group = (List<Map<String, Object>>) separate.get(i).get("jihe");
            int mode;
            //符杠方向的标识，0表示未表示方向 1表示上 2表示下 3既有上又有下
            mode = chaoxiang(group);
            zhaoweizhi_fugan(canvas, group, mode);
        }
        }
    /******************************************************************************
     *获得符杠的遍历方向
     */
    public int chaoxiang(List<Map<String, Object>> group) {
        //符杠方向的标识，0表示未表示方向 1表示上 2表示下 3既有上又有下
        int mode = 0;
        for (int j = 0; j < group.size(); j++) {
            String[] strings = (String[]) group.get(j).get("liehao");
            String direction="";
            // A note with no direction gets one from liehao[2]. Values below 13 become "1" and the
            // rest become "2". The array is changed in place, so later readers of the same map see
            // the resolved value.
            if(strings[4].trim().equals("0")){//这种情况说明音符的方向没有确定，根据位置确定
                if(Integer.valueOf(strings[2].trim())<13){
                    direction="1";
                    strings[4]="1";
                }else{
                    direction="2";
                    strings[4]="2";
                }
            }else{
                direction=strings[4].trim();
            }
            // Mode only moves from 0 to 1 or 2, and then to 3 once the other direction appears. An
            // empty group returns 0.
            if (mode == 0 && direction.equals("1")) {
                mode = 1;
            } else if (mode == 0 && direction.equals("2")) {
                mode = 2;
            } else if (mode == 1 && direction.equals("2")) {
                mode = 3;
            } else if (mode == 2 && direction.equals("1")) {
                mode = 3;
            }
        }
        return mode;
    }
    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
      /*
    分组查找，把音符放入 liehao1[7] 和 liehao[6] 都相同的符杠组中，找不到就新建一组
    */
    public  void chazhao_yinfu(List<Map<String,Object>> map_one,Map<String,Object> map_exist) {
        boolean is_find=false;//判断有没有找到符杠，找不到就建一个新符杠
        // A note joins the first existing group where both liehao1[7] and liehao[6] match those of
        // the group's first note. Only the group side is trimmed, so a stored value with
        // surrounding spaces never matches. With no match, a new single-note group is created.
        String[] liehao1_exist=(String[])map_exist.get("liehao1");
        String[] liehao_exist=(String[])map_exist.get("liehao");
        for (int i = 0; i <map_one.size(); i++) {
            List<Map<String,Object>> map_two=(List<Map<String,Object>>)map_one.get(i).get("jihe");//拿到存在的符杠
            String[] liehao1_now=(String[])map_two.get(0).get("liehao1");
            String[] liehao_now=(String[])map_two.get(0).get("liehao");
            if(liehao1_now[7].trim().equals(liehao1_exist[7])&&(liehao_now[6].trim()).equals(liehao_exist[6])){
                //如果值相等，则把新的音符加到这个符杠中
                map_two.add(map_exist);
                is_find=true;
                break;
            }
        }
        if(!is_find){
            //没有匹配的符杠，现在建一个新的符杠
            List<Map<String,Object>> map_new=new ArrayList<Map<String,Object>>();
            Map<String,Object>fugan=new HashMap<String,Object>();
            map_new.add(map_exist);
            fugan.put("jihe",map_new);//给符杠标识一个key
            map_one.add(fugan);
        }
    }
    //******************************************************************************************
     /**
     * 这里通过符杠组里面的Value得到一些初始值，高度，宽带等
     * */
    public void zhaoweizhi_fugan(Canvas canvas,List<Map<String,Object>> four_yinfu,int chaoxiang_one){
        int four_x=0;//一些符杠最好的位置
        int four_y=0;
        List<Map<String,Object>> four_yinfu_new=new ArrayList<>();
        // Both ends start from the x in liehao[0] plus half of (photo_wide+note), minus
        // 0.5/resolution. Example: x=100, photo_wide=20, note=10, resolution=2 gives 114.75. The
        // loop below widens them to the minimum and maximum over the whole group.
        float zuihou_ge_left=(Float.valueOf(((String[])four_yinfu.get(0).get("liehao"))[0].trim()))+(photo_wide+note)/2-0.5f/resolution;
        float zuihou_ge_right=(Float.valueOf(((String[])four_yinfu.get(four_yinfu.size()-1).get("liehao"))[0].trim()))+(photo_wide+note)/2-0.5f/resolution;
        boolean is_muti_hand=false;//是否是双手
        // A single-note group skips sorting and anchor selection: four_x and four_y stay 0, and
        // the original list is passed on unchanged.
        if(four_yinfu.size()!=1) {
            //一、获得一些符杠容纳的音符
            String shou = ((String[]) four_yinfu.get(0).get("liehao"))[5];//判断单双手
            // Only the first character of liehao[5] tells the hand. Group members whose first
            // character differs set is_muti_hand.
            shou = shou.substring(0, 1);
            for (int i = 0; i < four_yinfu.size(); i++) {
                String[] string = (String[]) four_yinfu.get(i).get("liehao");
                String shou_ge = string[5];
                shou_ge = shou_ge.substring(0, 1);//判断单双手
                if (!shou.equals(shou_ge)) {
                    is_muti_hand = true;
                }
                float liayofang_cecheck_zuo_left = Float.valueOf(string[0]) + (photo_wide + note) / 2 - 0.5f / resolution;
                if (i != 0) {//第0个不考虑
                    // This is an insertion sort. Each note goes before the first already-placed
                    // note with a larger liehao[2], so four_yinfu_new ends up in ascending
                    // liehao[2] order and equal values keep their arrival order.
                    int new_boo = -1;
                    for (int ii = 0; ii < four_yinfu_new.size(); ii++) {
                        if (Integer.valueOf(string[2].trim()) < Integer.valueOf(
                                ((String[]) four_yinfu_new.get(ii).get("liehao"))[2].trim())) {
                            new_boo = ii;
                            break;
                        }
                    }
                   if(new_boo==-1){//直接在后面添加就行了
                       four_yinfu_new.add(four_yinfu.get(i));
                   }else{//需要在new容器某个位置插入
                       four_yinfu_new.add(new_boo,four_yinfu.get(i));
                   }}else{
                    four_yinfu_new.add(four_yinfu.get(i));//第0个直接添加
                }
                if (liayofang_cecheck_zuo_left < zuihou_ge_left) {
                    zuihou_ge_left = liayofang_cecheck_zuo_left;
                }
                if (liayofang_cecheck_zuo_left > zuihou_ge_right) {
                    zuihou_ge_right = liayofang_cecheck_zuo_left;
                }
            }
            if (chaoxiang_one == 1) {
                if (!is_muti_hand) {//不考虑双手的情况
                    four_x = four_yinfu_new.size() - 1;
                    // With mode 1 and one hand, four_y starts at the second-to-last sorted note.
                    // It moves toward the front while the neighbour shares the first character of
                    // liehao[1] and has a larger x, and it stops at the first mismatch. Index 0 is
                    // never reached.
                    four_y = four_yinfu_new.size() - 2;
                    String[] strings_30 = ((String[]) (four_yinfu_new.get(four_y)).get("liehao"));

                    for (int cq = four_yinfu_new.size() - 2; cq > 0; cq--) {//判断要谁做近似点,越小越说明音符在低端
                        String[] strings_20 = (String[]) (four_yinfu_new.get(cq)).get("liehao");
                        String str_audio = strings_20[1].trim();
                        str_audio = str_audio.substring(0, 1);
                        String str_audio2 = strings_30[1].trim();
                        str_audio2 = str_audio2.substring(0, 1);
                        if (str_audio.equals(str_audio2)) {
                            if (Float.valueOf(strings_20[0].trim()) > Float.valueOf(strings_30[0].trim())) {
                                four_y = (cq);
                                strings_30 = strings_20;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } else {//考虑双手
                    four_x = four_yinfu_new.size() - 1;
                    four_y = four_yinfu_new.size() - 1;
                    four_yinfu_new.get(four_y).get("liehao");
                    // With mode 1 and two hands, both anchors become the highest-index note whose
                    // hand character is "1". If there is none, both stay at the last index.
                    for (int bb = four_yinfu_new.size() - 1; bb >= 0; bb--) {
                        String[] string_check = (String[]) (four_yinfu_new.get(bb)).get("liehao");
                        String shou_2 = string_check[5].substring(0, 1);
                        if (shou_2.equals("1")) {
                            four_x = (bb);
                            four_y = (bb);
                            break;
                        }
                    }
                }

            } else if (chaoxiang_one == 2) {
                four_x = 0;
                four_y = 1;
                // The value 1000 marks "no hand-2 note seen yet". If none is found, four_x stays 0
                // and four_y stays 1.
                int four_min = 1000;
                for (int aa = 0; aa < four_yinfu_new.size(); aa++) {
                    String[] string_check = (String[]) (four_yinfu_new.get(aa)).get("liehao");
                    String shou_1 = string_check[5].trim().substring(0, 1);
                    if (shou_1.equals("2")) {
                        int tuqu = Integer.valueOf(string_check[2].trim());
                        if (four_min == 1000) {
                            four_min = tuqu;
                            four_x = (aa);
                            four_y = (aa);
                        } else if (four_min > tuqu) {
                            four_min = tuqu;
                            four_x = (aa);
                            four_y = (aa);
                        }
                    }
                }
                String[] strings_2 = (String[]) four_yinfu_new.get(four_y).get("liehao");//得到最低值
                // The scan starts at index 1 instead of at four_y. It moves four_y onto later
                // notes with the same liehao[1] first character and a larger x, and it stops at
                // the first mismatch.
                for (int zz = 1; zz < four_yinfu_new.size(); zz++) {//找出最低点的第一个

                    String[] strings_3 = (String[]) four_yinfu_new.get(zz).get("liehao");
                    String str_audio = strings_3[1].trim().substring(0, 1);
                    String str_audio_last = strings_2[1].trim().substring(0, 1);
                    if (str_audio.equals(str_audio_last)) {
                        if (Float.valueOf(strings_3[0].trim()) > Float.valueOf(strings_2[0].trim())) {
                            four_y = (zz);
                            strings_2 = strings_3;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } else if (chaoxiang_one == 3) {//上下相遇
                int value_m = four_yinfu_new.size() - 1;
                int biquadraticyuansu_m = 0;//表示最大值在哪
                int biquadraticyuansu_g = 0;//最小值在哪里
                int high_m = 0;
                int high_g = 25;
                for (int ms = 0; ms < four_yinfu_new.size(); ms++) {
                    String[] strings_ms = (String[]) four_yinfu_new.get(ms).get("liehao");
                    // In mode 3 the split uses the hand character in liehao[5], not the direction
                    // in liehao[4]. Hand "2" tracks the largest liehao[2] and hand "1" tracks the
                    // smallest, starting from 0 and 25.
                    String direction = strings_ms[5].trim().substring(0, 1);
                    int jisuan = Integer.valueOf(strings_ms[2].trim());
                    if (direction.equals("2")) {
                        if (high_m < jisuan) {
                            high_m = jisuan;
                            biquadraticyuansu_m = ms;
                        }
                    } else if (direction.equals("1")) {
                        if (high_g > jisuan) {
                            high_g = jisuan;
                            biquadraticyuansu_g = ms;
                        }
                    }
                }
                // The priority is a hand-2 maximum above 9, then a hand-1 minimum below 17, and
                // otherwise the hand-2 index. four_y is left at 0 in this mode.
                if (high_m > 9) {
                    four_x = biquadraticyuansu_m;
                } else if (high_g < 17) {
                    four_x = biquadraticyuansu_g;
                } else {
                    four_x = biquadraticyuansu_m;
                }
            }

        }else{//直接处理
            four_x=four_y=0;
            four_yinfu_new=four_yinfu;
        }

        // The sorted list and the original group are both passed. The two-hand flag is sent as 1
        // or 0.
        huizhi_huagan(canvas,four_yinfu_new,four_yinfu,chaoxiang_one,four_x,four_y,zuihou_ge_left,zuihou_ge_right,is_muti_hand?1:0);

    }
    /******
     *
     * 依据音符求取斜率
     *
     * */
    public float get_k(float x0,float x1,float y0,float y1,List<Map<String,Object>> four_yingfu_new,float siye){
        /**先求斜率，如果只有两个不考虑，如果有三个及以上音符，
         斜率不大于0.3，如果大于0.3修正为0.3
         */
        float k=0;//斜率
        // siye is compared with the usable width, canvas_wide minus both frames. Example:
        // canvas_wide=1000 and left_frame_gap=50 give 900. A span over 450 is drawn flat, a span
        // over about 96.8 (900/9.3) gets half the slope, and a shorter span keeps the full slope.
        if(siye>(canvas_wide-2*left_frame_gap)/2){//斜率正负无所谓了
            k=0;
        }else if(siye>(canvas_wide-2*left_frame_gap)/9.3){
            // Equal x values would divide by zero, so slope 0 is used instead.
            if(x1==x0){
                k=0;
            }else{
                k=(y1-y0)/(x1-x0);
            }
            // The ±0.3 clamp applies only with three or more notes. Two notes keep their raw
            // slope, which may be steep.
            if(four_yingfu_new.size()>2){
                if(k>0.3){
                    k=0.3f;
                }else if(k<-0.3){
                    k=-0.3f;
                }
            }
            // Halving happens after clamping, so a medium span with three or more notes never goes
            // beyond ±0.15.
            k/=2f;
        }else{//跨度较小时不减半

            if(x1==x0){
                k=0;
            }else{
                k=(y1-y0)/(x1-x0);
            }
            if(four_yingfu_new.size()>2){
                if(k>0.3) {
                    k = 0.3f;
                }else if(k<-0.3) {
                    k = -0.3f;
                }
            }
        }
        return k;
    }
}

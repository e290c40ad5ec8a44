package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenrorel.Global.global_SL;
import com.zenrorel.Global.resolution_ratio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class opern_dispose_SL {
	public float canvas_wide;
	ArrayList<Float> canzao_List_1;
	ArrayList<Integer> jianqiang_List_1;
	public float kuahao_x;
	public float left_frame_gap;//左边边框距离坐标x的距离
	int leixing;
	public float line_gap;
	ArrayList<Float> max_List_1;
	public float up_frame_gap;//上部边框距离坐标y的距离
	ArrayList<Integer> yinfushu1_list;
	ArrayList<Integer> yinfushu2_list;
	ArrayList<Integer> yinfushu3_list;
	public int hang_zong=0;
	public float yinfu_canzao=4.0f;
	public int jianqiang_geshu=0;
	int hangtou_yn=1;
	int yinfushu1=0;
	int yinfushu2=0;
	int yinfushu3=0;
	Paint paint_quanju=null;
	public ArrayList<Float> pianyi;
	public List<Map<String, Object>> beat_Map_list;
	public List<Map<String, Object>> next_diaohao1;
	public List<Map<String, Object>> next_diaohao2;
	public List<Map<String, Object>> next_diaohao3;
	public List<Map<String, Object>> lianyin_list;
	public List<Map<String, Object>> yuanhua_list;
	public List<Map<String, Object>> yanyin_list;
	public List<Map<String, Object>> kuayuanhua_list;
	public List<String[]> list_zuobiao;
	public List<String[]> list_fugan;
	public List<Map<String, Object>> jianqiang_List;
	public List<Map<String, Object>> fangzi_List;
	public List<Map<String, Object>> shengba_List;
	public List<Map<String, Object>> jiangba_List;
	public List<Map<String, Object>> shengsw_List;
	public List<Map<String, Object>> jiangsw_List;
	public List<Map<String, Object>> liehao_list;

	//取小节中类型11、12的最大参照宽度
	public void canshu_fuzhi(List<Map<String, Object>> xiaojie_list1){
		// Reset to 0 before scanning, so a measure with no type 11 or 12 entries leaves
		// yinfu_canzao at 0, not at the previous measure's value.
		yinfu_canzao=0;
		for (int i = 0; i < xiaojie_list1.size(); i++) {
			String [] str=(String[]) xiaojie_list1.get(i).get("liehao");
			if(str[0].trim().equals("11")||str[0].trim().equals("12")){
				// Column 5 of a type 11 or 12 entry must be an integer string, or Integer.valueOf
				// throws.
				int canzao=Integer.valueOf(str[5].trim());
				if(yinfu_canzao<canzao){
					yinfu_canzao=canzao;
				}
			}
		}
	}
	public void canshu_fuzhi(List<Map<String, Object>> xiaojie_list1,List<Map<String, Object>> xiaojie_list2,List<Map<String, Object>> xiaojie_list3){
		yinfu_canzao=0;
		int i;
		for (i = 0; i < xiaojie_list1.size(); i++) {
			String [] str=(String[]) xiaojie_list1.get(i).get("liehao");
			if(str[0].trim().equals("11")||str[0].trim().equals("12")){
				int canzao=Integer.valueOf(str[5].trim());
				if(yinfu_canzao<canzao){
					yinfu_canzao=canzao;
				}
			}
		}
		for (i = 0; i < xiaojie_list2.size(); i++) {
			String [] str=(String[]) xiaojie_list2.get(i).get("liehao");
			if(str[0].trim().equals("11")||str[0].trim().equals("12")){
				int canzao=Integer.valueOf(str[5].trim());
				if(yinfu_canzao<canzao){
					yinfu_canzao=canzao;
				}
			}
		}
		for (i = 0; i < xiaojie_list3.size(); i++) {
			String [] str=(String[]) xiaojie_list3.get(i).get("liehao");
			if(str[0].trim().equals("11")||str[0].trim().equals("12")){
				int canzao=Integer.valueOf(str[5].trim());
				if(yinfu_canzao<canzao){
					yinfu_canzao=canzao;
				}
			}
		}
	}
	public void add_diaohao(){
		// beat_Map_list needs at least two entries. The second to last holds the kuahao data,
		// whose column 1 is the voice count, and the last holds the quanju array.
		String [] str1=(String[]) ((Map) ((List) beat_Map_list.get(beat_Map_list.size()-2).get("kuahao")).get(0)).get("kuahao1");
		String [] str=(String[]) beat_Map_list.get(beat_Map_list.size()-1).get("quanju");
		int guidao_shu=Integer.valueOf(str1[1].trim());
		float xiaojie_length=canvas_wide-2*left_frame_gap;
		if(guidao_shu!=2&&guidao_shu==1){
			huizhi_guidao1_1(null, null, str, xiaojie_length, 1);
		}
	}
	public void add_diaohao(int a){
		String [] str1=(String[]) ((Map) ((List) beat_Map_list.get(beat_Map_list.size()-2).get("kuahao")).get(0)).get("kuahao1");
		String [] str=(String[]) beat_Map_list.get(beat_Map_list.size()-1).get("quanju");
		int guidao_shu=Integer.valueOf(str1[1].trim());
		float xiaojie_length=canvas_wide-2*left_frame_gap;
		if(guidao_shu!=2&&guidao_shu==1){
			if(a==1){
				// Mode 1 widens the usable row by tj_changdu scaled by the screen ratio.
				xiaojie_length+=earRhythm_Panel.tj_changdu*resolution_ratio.getInstance().Percentage;
				huizhi_guidao1_1(null, null, str, xiaojie_length, 1);
			}else{
				huizhi_guidao1_1(null, null, str, xiaojie_length, 1);
			}
		}
	}
	//单行线
	public void drawnote_note_danhang(Context context,Canvas canvas,int leixing){
		String [] str=(String[]) beat_Map_list.get(beat_Map_list.size()-1).get("quanju");
		// The same layout rules as add_diaohao apply. Every per-draw list and counter is cleared
		// below so that coordinates from a previous frame do not pile up.
		String [] str1=(String[]) ((Map) ((List) beat_Map_list.get(beat_Map_list.size()-2).get("kuahao")).get(0)).get("kuahao1");
		this.leixing=leixing;
		next_diaohao1.clear();
		next_diaohao2.clear();
		next_diaohao3.clear();
		lianyin_list.clear();
		yuanhua_list.clear();
		yanyin_list.clear();
		list_zuobiao.clear();
		jianqiang_List.clear();
		fangzi_List.clear();
		shengba_List.clear();
		jiangba_List.clear();
		shengsw_List.clear();
		jiangsw_List.clear();
		kuayuanhua_list.clear();
		liehao_list.clear();
		list_fugan.clear();
		jianqiang_geshu=0;
		hangtou_yn=1;
		hang_zong=0;
		int guidao_shu=Integer.valueOf(str1[1].trim());
		float xiaojie_length=canvas_wide-2*left_frame_gap;
		if(guidao_shu!=2&&guidao_shu!=3&&guidao_shu==1){
			List<Map<String, Object>> guidaoList1=(List<Map<String, Object>>)beat_Map_list.get(0).get("guidao");//声部1的内容
			List<Map<String, Object>> XIAOJIE_L1=(List<Map<String, Object>>) guidaoList1.get(0).get("xiaojie");
			((String[]) XIAOJIE_L1.get(0).get("liehao"))[0]="251";
			if(leixing==1){
				huizhi_guidao1_3(context, canvas, str, xiaojie_length);
			}else if(leixing==11){
				huizhi_guidao1_3(context, canvas, str, earRhythm_Panel.tj_changdu*resolution_ratio.getInstance().Percentage+xiaojie_length);
			}else{
				huizhi_guidao1_2(context, canvas, str, xiaojie_length);
			}
			Paint Paint1=new Paint();
			Paint1.setStrokeWidth(1);
			Paint1.setColor(-1);
			// The left border line is drawn last so it sits over the content. The 1024 is scaled
			// by Percentage like other lengths.
			canvas.drawLine(left_frame_gap, 0, left_frame_gap, resolution_ratio.getInstance().Percentage*1024, Paint1);
		}
	}
	public void huizhi_guidao1_1(Context context,Canvas canvas,String [] str,float xiaojie_length,int leixing){
		    // A non-empty max_List_1 means the layout was already computed and the stored widths
		    // were already stretched by jundengfen. Running it again would insert a second
		    // carried-over entry and stretch again, so the list must be emptied before any
		    // relayout.
		    if(max_List_1.size()!=0){//判断是否进行重新计算长度
		    	return;
		    }
			float x_z=0;//小节x方向的长度，用来计算换行位置
			float y_z=0;//小节y方向坐标，用来换行位置
			int hang=0;
			List<Map<String, Object>> guidaoList1=(List<Map<String, Object>>)beat_Map_list.get(0).get("guidao");//声部1的内容
			String [] quanju=str;
			// Column 6 of quanju is the measure count. guidaoList1 must hold at least that many
			// measures.
			int xiaojieshu=Integer.valueOf(quanju[6].trim());//查询小节数
			jisuanchangdu(xiaojieshu,1);
			int jundengfen=0;
			for (int i = 0; i < xiaojieshu; i++) {
				List<Map<String, Object>> XIAOJIE_L1=(List<Map<String, Object>>) guidaoList1.get(i).get("xiaojie");//声部1的小节数内容
				yinfu_canzao=canzao_List_1.get(i);
			    float max=max_List_1.get(i);//算出最大长度
			    yinfushu1=yinfushu1_list.get(i);
				if((xiaojie_length)>=x_z+max){
					drawnote_note_diaohao(context, canvas, XIAOJIE_L1, x_z, y_z,1);
					// When the whole piece fits on one row, that row is stretched here, because
					// the else branch that normally stretches finished rows is never taken.
					if(hang==0&&i==xiaojieshu-1){
						jundengfen(jundengfen,xiaojieshu,xiaojie_length,x_z+max);
					}
				}else{
					// The current measure does not fit, so the finished row jundengfen..i-1 is
					// stretched to the full width before the next row starts at x 0.
					jundengfen(jundengfen,i,xiaojie_length,x_z);
					jundengfen=i;
					hang++;
					x_z=0;
				    // The last entry collected in next_diaohao1 is copied into position 1 of the
				    // first measure of the new row. That measure's width grows by jisuan_diaohao
				    // so the row break accounts for it. next_diaohao1 must be non-empty here or
				    // get(size-1) throws.
				    String [] liehaonext=(String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao");
				    Map<String, Object> lie_bian=new HashMap<String, Object>();
				    lie_bian.put("liehao", liehaonext.clone());
					 XIAOJIE_L1.add(1,lie_bian);
					 max+=jisuan_diaohao(next_diaohao1.get(next_diaohao1.size()-1));
					 max_List_1.set(i, max);
					drawnote_note_diaohao(context, canvas, XIAOJIE_L1, x_z, y_z,1);
				    
				}
				x_z=x_z+max;
			}
			global_SL.zong_hang=hang;
        
	}
	 public void jisuanchangdu(int xiaojieshu,int guidaoshu){
		 // Skips recalculation when both caches are filled, so every per-measure list grows only
		 // once. chongxin runs before a rebuild.
		 if(max_List_1.size()!=0&&canzao_List_1.size()!=0){//判断是否进行重新计算长度
	    	return;
	    }
		 chongxin();
		List<Map<String, Object>> guidaoList1=(List<Map<String, Object>>)beat_Map_list.get(0).get("guidao");//声部1的内容
		// beat_Map_list must hold at least two entries even for one voice, since guidaoList2 is
		// always read.
		List<Map<String, Object>> guidaoList2=(List<Map<String, Object>>)beat_Map_list.get(1).get("guidao");//声部2的内容
		List<Map<String, Object>> guidaoList3=null;
		if(guidaoshu==1){
			for (int i = 0; i < xiaojieshu; i++) {
					List<Map<String, Object>> XIAOJIE_L1=(List<Map<String, Object>>) guidaoList1.get(i).get("xiaojie");//声部1的小节数内容
					List<Map<String, Object>> XIAOJIE_L2=new ArrayList<Map<String, Object>>();
					drawnote_note_diaohao1(null, null, XIAOJIE_L1, 0, 0,1);
			        // Each per-measure list is appended in measure order, so index i in
			        // max_List_1, canzao_List_1, yinfushu1_list and jianqiang_List_1 always refers
			        // to the same measure.
			        jianqiang_List_1.add(jianqiang_geshu);
					canshu_fuzhi(XIAOJIE_L1,XIAOJIE_L2,i);
					// The measure width is the widest of its voices. For one voice, XIAOJIE_L2 is
					// a new empty list.
					float max=max(calculate_length(XIAOJIE_L1), calculate_length(XIAOJIE_L2));
					yinfushu1_list.add(yinfushu1);
					canzao_List_1.add(yinfu_canzao);
			        max_List_1.add(max);
			}
		}else if(guidaoshu==2){
			for (int i = 0; i < xiaojieshu; i++) {
				List<Map<String, Object>> XIAOJIE_L1=(List<Map<String, Object>>) guidaoList1.get(i).get("xiaojie");//声部1的小节数内容
				List<Map<String, Object>> XIAOJIE_L2=(List<Map<String, Object>>) guidaoList2.get(i).get("xiaojie");
				drawnote_note_diaohao1(null, null, XIAOJIE_L1, 0, 0,1);
				drawnote_note_diaohao1(null, null, XIAOJIE_L2, 0, 0,2);
		        jianqiang_List_1.add(jianqiang_geshu);
				canshu_fuzhi(XIAOJIE_L1,XIAOJIE_L2,i);
				float max=max(calculate_length(XIAOJIE_L1), calculate_length(XIAOJIE_L2));
				yinfushu1_list.add(yinfushu1);
				yinfushu2_list.add(yinfushu2);
				canzao_List_1.add(yinfu_canzao);
		        max_List_1.add(max);
			}
		}else if(guidaoshu==3){
			guidaoList3=(List<Map<String, Object>>)beat_Map_list.get(2).get("guidao");//声部3的内容
			for (int i = 0; i < xiaojieshu; i++) {
				List<Map<String, Object>> XIAOJIE_L1=(List<Map<String, Object>>) guidaoList1.get(i).get("xiaojie");//声部1的小节数内容
				List<Map<String, Object>> XIAOJIE_L2=(List<Map<String, Object>>) guidaoList2.get(i).get("xiaojie");
				List<Map<String, Object>> XIAOJIE_L3=(List<Map<String, Object>>) guidaoList3.get(i).get("xiaojie");
				drawnote_note_diaohao1(null, null, XIAOJIE_L1, 0, 0,1);
				drawnote_note_diaohao1(null, null, XIAOJIE_L2, 0, 0,2);
				drawnote_note_diaohao1(null, null, XIAOJIE_L3, 0, 0,3);
		        jianqiang_List_1.add(jianqiang_geshu);
				canshu_fuzhi(XIAOJIE_L1,XIAOJIE_L2,XIAOJIE_L3,i);
				float max=max(calculate_length(XIAOJIE_L1), calculate_length(XIAOJIE_L2),calculate_length(XIAOJIE_L3));
				yinfushu1_list.add(yinfushu1);
				yinfushu2_list.add(yinfushu2);
				yinfushu3_list.add(yinfushu3);
				canzao_List_1.add(yinfu_canzao);
		        max_List_1.add(max);
			}
		}
		// The measuring pass fills next_diaohao1 to 3. Those lists are cleared so the drawing pass
		// starts empty and its last entry belongs to the drawing pass.
		next_diaohao1.clear();
		next_diaohao2.clear();
		next_diaohao3.clear();
	}
	/**平均分配小节的长度
	 * @param weizhi1
	 * 小节开始的位置
	 * @param weizhi2
	 * 小节结束的位置
	 * @param xiaojie_length
	 * 画布宽度
	 * @param x_z
	 * 画布现在x方向的位置
	 */
	public void jundengfen(int weizhi1,int weizhi2,float xiaojie_length,float x_z){
		
		float length=(xiaojie_length-x_z-5);
		// Scale factor that stretches the measures of one row to fill the width minus a 5 margin.
		// Example: width 1000, row sum x_z 800 gives length 195 and bashu 195/800+1 = 1.24375, so
		// the row becomes 995. If x_z is 0 the division yields infinity or NaN.
		float bashu=(float)((length/x_z)+1);//算出需要几倍才能把最后凑齐
        // Scales measures from weizhi1 inclusive to weizhi2 exclusive. Both max_List_1 and
        // canzao_List_1 are changed in place, so calling this twice on the same range multiplies
        // twice. Each pass also appends one factor per measure to pianyi.
        for(int i=weizhi1;i<weizhi2;i++){
        	pianyi.add(bashu);
        	float max=max_List_1.get(i);
        	max_List_1.set(i,max*bashu);//现将最大长度乘到原来的倍数上
        	float zhong_=canzao_List_1.get(i);
        	float zhong=zhong_*bashu;//将宽度乘上长度的倍数
        	canzao_List_1.set(i, zhong);
        }
	}
	public void huizhi_guidao1_2(Context context,Canvas canvas,String [] str,float xiaojie_length){
		float x_z=0;//小节x方向的长度，用来计算换行位置
		float y_z=0;//小节y方向坐标，用来换行位置
		int hang=0;
		drawnote_stave1(context, canvas, paint_quanju, up_frame_gap);
		List<Map<String, Object>> guidaoList1=(List<Map<String, Object>>)beat_Map_list.get(0).get("guidao");//声部1的内容
		String [] quanju=str;
		int xiaojieshu=Integer.valueOf(quanju[6].trim());//查询小节数
		jisuanchangdu(xiaojieshu,1);
		for (int i = 0; i < xiaojieshu; i++) {
			List<Map<String, Object>> XIAOJIE_L1=(List<Map<String, Object>>) guidaoList1.get(i).get("xiaojie");//声部1的小节数内容
			yinfu_canzao=canzao_List_1.get(i);
		    float max=max_List_1.get(i);//算出最大长度
		    yinfushu1=yinfushu1_list.get(i);
			if((xiaojie_length)>=x_z+max){
				// Only rows from global_SL.hang to hang+huizhi_hang inclusive are drawn, but rows
				// outside that range still advance x_z, so later rows stay in the same place.
				if(hang>=global_SL.hang&&hang<=global_SL.hang+global_SL.huizhi_hang){
					global_SL.fanye=i;
					String []weizhi=new String[3];
					// Each drawn measure records its x, y and index as strings in list_zuobiao.
					weizhi[0]=(left_frame_gap+x_z)+"";
					weizhi[1]=(up_frame_gap+y_z)+"";
					weizhi[2]=i+"";
					list_zuobiao.add(weizhi);
					if(x_z==0){
						// The last mode argument picks the bar style. 2 or 7 start a row and 4 or
						// 6 continue one, with 7 and 6 used for the final measure.
						if(i==xiaojieshu-1){
							drawnote_note(context, canvas, XIAOJIE_L1, x_z+left_frame_gap,y_z+up_frame_gap, i,7,max);
						}else{
							drawnote_note(context, canvas, XIAOJIE_L1, x_z+left_frame_gap,y_z+up_frame_gap, i,2,max);
						}
						drawnote41(context, canvas, left_frame_gap, y_z+up_frame_gap, left_frame_gap, up_frame_gap+y_z+line_gap*4);
					}else{
						if(i==xiaojieshu-1){
							drawnote_note(context, canvas, XIAOJIE_L1, x_z+left_frame_gap, y_z+up_frame_gap, i,6,max);
						}else{
							drawnote_note(context, canvas, XIAOJIE_L1, x_z+left_frame_gap, y_z+up_frame_gap, i,4,max);
						}
					}
					hangtou_yn=0;
				}
			}else{
				hang_zong++;
				if(hang>=global_SL.hang&&hang<=global_SL.hang+global_SL.huizhi_hang){
					String []liehao=(String[]) XIAOJIE_L1.get(0).get("liehao");
					huizhi_fenge_1(liehao,context, canvas, xiaojie_length, y_z);
					// Each new row is placed 11 line gaps below the previous one.
					y_z+=line_gap*11;
					// A stave is drawn only when the next row is strictly inside the window, so
					// the row one past the end is not given an empty stave.
					if(hang>=global_SL.hang&&hang<global_SL.hang+global_SL.huizhi_hang){
						drawnote_stave1(context, canvas, paint_quanju, up_frame_gap+y_z);
					}
				}
				hang++;
				x_z=0;
				if(hang>=global_SL.hang&&hang<=global_SL.hang+global_SL.huizhi_hang){//判断是否需要画图
					global_SL.fanye=i;
					// The index of the first measure of the first visible row is saved in
					// global_SL.hangtou.
					if(hang==global_SL.hang){
						global_SL.hangtou=i;
					}
					hangtou_yn=1;
					String []weizhi=new String[3];
					weizhi[0]=(left_frame_gap+x_z)+"";
					weizhi[1]=(up_frame_gap+y_z)+"";
					weizhi[2]=i+"";
					list_zuobiao.add(weizhi);
					if(x_z==0){
						if(i==xiaojieshu-1){
							drawnote_note(context, canvas, XIAOJIE_L1, x_z+left_frame_gap,y_z+up_frame_gap, i,7,max);
						}else{
							drawnote_note(context, canvas, XIAOJIE_L1, x_z+left_frame_gap,y_z+up_frame_gap, i,2,max);
						}
						drawnote41(context, canvas, left_frame_gap, y_z+up_frame_gap, left_frame_gap, up_frame_gap+y_z+line_gap*4);
					}else{
						if(i==xiaojieshu-1){
							drawnote_note(context, canvas, XIAOJIE_L1, x_z+left_frame_gap, y_z+up_frame_gap, i,6,max);
						}else{
							drawnote_note(context, canvas, XIAOJIE_L1, x_z+left_frame_gap, y_z+up_frame_gap, i,4,max);
						}
					}
				}
			}
			x_z=x_z+max;
		}
		panduan_kuaxiaojie(canvas);
		global_SL.zong_hang=hang;
	}
	 public int huizhi_wuxianpu(int hua_stave_zt,int dangqiang_h,int dangqiang_zhuangtai,Context context,Canvas canvas){
		 if(hua_stave_zt==1){//画五线谱
				 // Only the current row and the next one draw staves. After drawing, 0 is returned
				 // so the caller's flag stops repeated drawing.
				 if(dangqiang_h==global_SL.hang||dangqiang_h==global_SL.hang+1){
					 if(dangqiang_zhuangtai==2){
						 drawnote_picture(context,canvas,kuahao_x,up_frame_gap,15);//小节 线
						 drawnote_stave1(context, canvas, paint_quanju, up_frame_gap);
						 // Staves sit 13 line gaps apart. In state 2 there are two pairs, with the
						 // second pair starting 26 gaps down.
						 drawnote_stave1(context, canvas, paint_quanju, up_frame_gap+line_gap*13);
						 drawnote_stave1(context, canvas, paint_quanju, line_gap*26+up_frame_gap);
						 drawnote_stave1(context, canvas, paint_quanju, line_gap*26+line_gap*13+up_frame_gap);
						 drawnote_picture(context,canvas,kuahao_x,line_gap*26+up_frame_gap,15);//小节 线
					 }else if(dangqiang_zhuangtai==3){
						 drawnote_stave1(context, canvas, paint_quanju, up_frame_gap);
						 drawnote_stave1(context, canvas, paint_quanju, up_frame_gap+line_gap*13);
						 drawnote_stave1(context, canvas, paint_quanju, up_frame_gap+line_gap*26);
						 drawnote_picture(context,canvas,kuahao_x,up_frame_gap+line_gap*13,15);//小节 线
					 }
					 hua_stave_zt=0;
				 }
		 }
		 return hua_stave_zt;
	 }
}

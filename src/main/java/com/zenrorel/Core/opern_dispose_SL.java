package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.zenrorel.Global.global_SL;
import com.zenrorel.Global.resolution_ratio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xx.fjnuit.Global.fastens;
import xx.fjnuit.Global.global;

public class opern_dispose_SL {
	public float beat;
	public List<Map<String, Object>> beat_Map_list1;
	public float canvas_long;
	public float canvas_wide;
	ArrayList<Float> canzao_List_1;
	public float diaohao;
	public float diaohao_dx_1;
	public float diaohao_s;
	public float diaohao_x_1;
	public float diaohao_x_2;
	public float diaohao_x_3;
	public float diaohao_x_4;
	public float diaohao_x_5;
	public float diaohao_x_6;
	public float diaohao_x_7;
	public float diaohao_y_1;
	public float diaohao_y_2;
	public float diaohao_y_3;
	public float diaohao_y_4;
	public float diaohao_y_5;
	public float diaohao_y_6;
	public float diaohao_y_7;
	public float diaohao_ziti;
	ArrayList<Integer> jianqiang_List_1;
	public float kuahao;
	public float kuahao_x;
	public float left_frame_gap;
	int leixing;
	public float line_gap;
	public float lingshi_diaohao;
	HashMap<String, Integer> map;
	ArrayList<Float> max_List_1;
	public float note;
	public float photo_long;
	public float photo_wide;
	public float qita_wide;
	public float segmentation;
	public float staff_1;
	public float staff_1_1;
	public float staff_5;
	public float staff_5_1;
	public float teshufuhao;
	public float text_size;
	public float up_frame_gap;
	public float xiushi;
	public int jiepai_fenmu=4;
	public float yinfu_canzao=4.0F;
	public int jianqiang_geshu=0;
	int hangtou_yn=1;
	float xiaojie_kaishi=0.0F;
	float xiaojie_jiesu=0.0F;
	int yinfushu1=0;
	int yinfushu2=0;
	int yinfushu3=0;
	int dqguidao=0;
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
	public List<Map<String, Object>> huanhang_list;
	public int hang_zong=0;
	Paint paint_quanju=null;
	public float resolution;
	Paint paint1=new Paint(Paint.ANTI_ALIAS_FLAG);
	ArrayList<Integer> yinfushu1_list;
	ArrayList<Integer> yinfushu2_list;
	ArrayList<Integer> yinfushu3_list;

	public opern_dispose_SL(){
		pianyi=new ArrayList<Float>();
		beat_Map_list=new ArrayList<Map<String, Object>>();
		next_diaohao1=new ArrayList<Map<String, Object>>();
		next_diaohao2=new ArrayList<Map<String, Object>>();
		next_diaohao3=new ArrayList<Map<String, Object>>();
		lianyin_list=new ArrayList<Map<String, Object>>();
		yuanhua_list=new ArrayList<Map<String, Object>>();
		yanyin_list=new ArrayList<Map<String, Object>>();
		kuayuanhua_list=new ArrayList<Map<String, Object>>();
		list_zuobiao=new ArrayList<String[]>();
		list_fugan=new ArrayList<String[]>();
		jianqiang_List=new ArrayList<Map<String, Object>>();
		fangzi_List=new ArrayList<Map<String, Object>>();
		shengba_List=new ArrayList<Map<String, Object>>();
		jiangba_List=new ArrayList<Map<String, Object>>();
		shengsw_List=new ArrayList<Map<String, Object>>();
		jiangsw_List=new ArrayList<Map<String, Object>>();
		liehao_list=new ArrayList<Map<String, Object>>();
		huanhang_list=new ArrayList<Map<String, Object>>();
		if(paint_quanju==null){
			paint_quanju=new Paint();
		}
	}

	public opern_dispose_SL(float z){
		set_resolution(z);
		pianyi=new ArrayList<Float>();
		beat_Map_list=new ArrayList<Map<String, Object>>();
		next_diaohao1=new ArrayList<Map<String, Object>>();
		next_diaohao2=new ArrayList<Map<String, Object>>();
		next_diaohao3=new ArrayList<Map<String, Object>>();
		lianyin_list=new ArrayList<Map<String, Object>>();
		yuanhua_list=new ArrayList<Map<String, Object>>();
		yanyin_list=new ArrayList<Map<String, Object>>();
		kuayuanhua_list=new ArrayList<Map<String, Object>>();
		list_zuobiao=new ArrayList<String[]>();
		list_fugan=new ArrayList<String[]>();
		jianqiang_List=new ArrayList<Map<String, Object>>();
		fangzi_List=new ArrayList<Map<String, Object>>();
		shengba_List=new ArrayList<Map<String, Object>>();
		jiangba_List=new ArrayList<Map<String, Object>>();
		shengsw_List=new ArrayList<Map<String, Object>>();
		jiangsw_List=new ArrayList<Map<String, Object>>();
		liehao_list=new ArrayList<Map<String, Object>>();
		huanhang_list=new ArrayList<Map<String, Object>>();
		if(paint_quanju==null){
			paint_quanju=new Paint();
		}
	}

	public void set_resolution(float z) {
		// The scale is z divided by the global percentage. Every fastens size below is divided by
		// it. For example, with z=2 and percentage 1, note becomes half of fastens.note.
		float changdu=z/resolution_ratio.getInstance().Percentage;
		// The layout lists are cleared and the global line count is reset when either the scale or
		// the canvas height changes. The size fields themselves are recomputed only when the scale
		// changes.
		if(changdu!=this.resolution||this.canvas_long!=global.canvas_long){
			chongxin();
			global.zong_hang=0;
		}
		if(changdu!=this.resolution){
			this.resolution=changdu;
			line_gap=fastens.line_gap;
			up_frame_gap=60*resolution_ratio.getInstance().Percentage;
			left_frame_gap=fastens.left_frame_gap * resolution_ratio.getInstance().Percentage;
			canvas_long= global_SL.canvas_height;
			canvas_wide= global_SL.canvas_width;
			System.out.println(new fastens().toString());
			photo_wide=fastens.photo_wide;
			qita_wide=fastens.qita_wide;
			photo_long =fastens.photo_long;
			note=fastens.note;
			beat=fastens.beat;
			segmentation=fastens.segmentation;
			diaohao=fastens.diaohao;
			teshufuhao = fastens.teshufuhao;
			diaohao_x_1 = fastens.diaohao_x_1;
			diaohao_y_1 = fastens.diaohao_y_1;
			diaohao_x_5 = fastens.diaohao_x_5;
			diaohao_y_5 = fastens.diaohao_y_5;
			diaohao_ziti=fastens.diaohao_ziti;
			diaohao_s=fastens.diaohao_s;
			diaohao_dx_1=fastens.diaohao_dx_1;
			kuahao=fastens.kuahao;
			staff_1=fastens.staff_1;
			staff_5=fastens.staff_5;
			staff_1_1=fastens.staff_1_1;
			staff_5_1=fastens.staff_5_1;
			text_size=fastens.text_size;
			kuahao_x=fastens.kuahao_x;
			lingshi_diaohao=fastens.lingshi_diaohao;
			xiushi=fastens.xiushi;
			xiushi=xiushi/changdu;
			lingshi_diaohao=lingshi_diaohao/changdu;
			line_gap=line_gap/changdu;
			photo_wide = photo_wide / changdu;
			photo_long = photo_long / changdu;
			note = note / changdu;
			beat = beat / changdu;
			segmentation = segmentation / changdu;
			diaohao = diaohao / changdu;
			teshufuhao = teshufuhao / changdu;
			diaohao_x_1 = diaohao_x_1 / changdu;
			diaohao_y_1 = diaohao_y_1 / changdu;
			diaohao_x_5 = diaohao_x_5 / changdu;
			diaohao_y_5 = diaohao_y_5 / changdu;
			diaohao_ziti=diaohao_ziti/changdu;
			diaohao_s=diaohao_s/changdu;
			diaohao_dx_1=diaohao_dx_1/changdu;
			kuahao=kuahao/changdu;
			staff_1=staff_1/changdu;
			staff_5 = staff_5 / changdu;
			staff_1_1 = staff_1_1 / changdu;
			staff_5_1 = staff_5_1 / changdu;
			text_size=text_size/changdu;
			kuahao_x=kuahao_x/changdu;
			qita_wide=qita_wide/changdu;
		}
		hang_zong = 0;
	}
	public int jiepai=4;
	public int ticks=120;
	public String[] beat_list;
	public void set_beat_list(String txt){
		beat_list =txt.split("\n");
		global_SL.zong_xiaojie=	Integer.valueOf(beat_list[3].split(",")[6].trim());

		chongxin();
	}

	/**
	 * 根据反复记号求出依次演奏的小节区间
	 */
	public  List<Integer[]> get_fanfu_fangzi(int n){
		List<Integer[]> list=new ArrayList<Integer[]>();
		// {开始位置,结束位置}
		if(n==0 ){
			int fanfujici=0;
			// Line 3, field 6 holds the total measure count. Converting it to a 0-based index
			// gives the default end of every range.
			int zuihouxiaojie=Integer.valueOf(beat_list[3].split(",")[6].trim())-1;
			Integer[] fangzi=new Integer[]{0,zuihouxiaojie};//起始位置

			for(int i=0;i<beat_list.length;i++){
				String[] str=	beat_list[i].split(",");
				// Lines with too few fields cannot hold the fields 0 to 2 read below, so they are
				// skipped.
				if(str.length<=2){
					continue;
				}
				// Only rows whose field 1 starts with "1" are scanned, so repeat marks come from
				// that track alone.
				if( str[1].trim().substring(0,1).equals("1")){
					if((str[0].trim().equals("45") )){
						fanfujici++;//反复
						// The counter rises on each repeat mark, and only odd counts close a
						// range. The even mark of a pair adds nothing.
						if(fanfujici%2==1){//反复 只有一次的时候
							// If both this mark and the row before it sit on the last measure, the
							// range keeps the last measure. Otherwise the range ends one measure
							// before the mark.
							if(zuihouxiaojie ==(Integer.valueOf(str[2].trim())-1)&&i>0&&zuihouxiaojie ==(Integer.valueOf(beat_list[i-1].split(",")[2].trim())-1)){
								fangzi[1] =(Integer.valueOf(str[2].trim())-1);
							}else {
								fangzi[1] =(Integer.valueOf(str[2].trim())-2);	
							}
							list.add(fangzi);
							fangzi=new Integer[]{0,zuihouxiaojie};//起始位置
							// This loop walks i backwards to the matching start mark and leaves i
							// there. The outer loop then scans forward again from that point, so
							// the section is replayed in the list.
							for(;i>=0;i--){
								str=	beat_list[i].split(",");
								if(str[0].trim().equals("44") ){
									fangzi[0] =(Integer.valueOf(str[2].trim())-1);
									break;
								}
							}
						}
					}else if(str[0].trim().equals("33") ){

						// A label of three or more characters is cut to its characters 1 and 2, so
						// a label such as " 1." compares as "1.".
						if(str[5].trim().length()>=3){
							str[5]=str[5].substring(1,3);
						}

						if((fanfujici%2==1&&str[5].trim().equals("2."))||(fanfujici%2==1&&str[5].trim().equals("1."))){
							fangzi[1] =(Integer.valueOf(str[2].trim())-2);
							list.add(fangzi);
							fangzi=new Integer[]{Integer.valueOf(str[2].trim())-1,zuihouxiaojie};//起始位置
						}
					}else if(str[0].trim().equals("34") ){
						if(str[5].trim().length()>=3){
							str[5]=str[5].substring(1,3);
						}
						if((fanfujici%2==1&&str[5].trim().equals("2."))||(fanfujici%2==1&&str[5].trim().equals("1."))){
							fangzi[0] =Integer.valueOf(str[2].trim());
							fangzi[1] =zuihouxiaojie;
						}
					}else if((str[0].trim().equals("46") )){
						fanfujici++;//反复
						if(fanfujici%2==1){
							if(zuihouxiaojie ==(Integer.valueOf(str[2].trim())-1)&&i>0&&zuihouxiaojie ==(Integer.valueOf(beat_list[i-1].split(",")[2].trim())-1)){
								fangzi[1] =(Integer.valueOf(str[2].trim())-1);
							}else {
								fangzi[1] =(Integer.valueOf(str[2].trim())-2);	
							}
							list.add(fangzi);
							fangzi=new Integer[]{0,zuihouxiaojie};
							for(;i>=0;i--){
								str=	beat_list[i].split(",");
								if(str[0].trim().equals("49") ){
									fangzi[0] =(Integer.valueOf(str[2].trim())-1);
									break;
								}
							}
							// This loop runs i to the end of the file and ends the outer scan too.
							// The last row found with a "Fine" label sets the end of the final
							// range.
							for(;i<beat_list.length;i++){
								str=	beat_list[i].split(",");
								if(str.length<=2){
									continue;
								}
								if((str[0].trim().equals("2001") )&&(str[5].trim().equals("Fine")||str[5].trim().equals("Fine."))){
									fangzi[1] =(Integer.valueOf(str[2].trim())-1);
								}
							}
						}
					}else if(str[0].trim().equals("48") ){
						fanfujici++;//反复
						if(fanfujici%2==1){
							if(zuihouxiaojie ==(Integer.valueOf(str[2].trim())-1)&&i>0&&zuihouxiaojie ==(Integer.valueOf(beat_list[i-1].split(",")[2].trim())-1)){
								fangzi[1] =(Integer.valueOf(str[2].trim())-1);
							}else {
								fangzi[1] =(Integer.valueOf(str[2].trim())-2);	
							}
							list.add(fangzi);
							fangzi=new Integer[]{0,zuihouxiaojie};
							fangzi[0] =0;
							// The search for "Fine" restarts at line 0 and runs i to
							// beat_list.length, which also stops the outer scan.
							for(i=0;i<beat_list.length;i++){
								str=	beat_list[i].split(",");
								if(str.length<=2){
									continue;
								}

								if((str[0].trim().equals("2001") )&&(str[5].trim().equals("Fine")||str[5].trim().equals("Fine."))){
									fangzi[1] =(Integer.valueOf(str[2].trim())-1);
								}
							}
						}
					}
				}
			}
			// The last open range is always added, so n==0 returns at least one range.
			list.add(fangzi);
		}else if(n==1){
			Integer[] fangzi=new Integer[]{0,Integer.valueOf(beat_list[3].split(",")[6].trim())-1};
			list.add(fangzi);
		}
		return list;
	}

	ArrayList<float[]> yiyin_listArrayList=new ArrayList<float[]>();
	/**
	 * Collects copies of the notes that close a tie. The running count rises on a type-11 start
	 * marker and falls on an end marker. While it is positive, the next note with tone[4]==2 is
	 * taken. While it is negative, the next note with tone[4]==1 is taken. The count starts again
	 * for each top-level entry.
	 */
	public void yiyingchuli(List<Map<String, Object>> beat_Map_list){
		ArrayList<float[]> yiyin_list1=new ArrayList<float[]>();
		for(int i=0;i<beat_Map_list.size();i++){
			List<Map<String, Object>> bidui_List_xiaojie=(List<Map<String, Object>>) beat_Map_list.get(i).get("section");
			int geshu=0;
			for(int j=0;j<bidui_List_xiaojie.size();j++){
				List<Map<String, Object>> list1 =(List<Map<String, Object>>) bidui_List_xiaojie.get(j).get("toneserial");
				for(int k=0;k<list1.size();k++){
					float[] tone=(float[]) list1.get(k).get("tone");
					if(tone[7]==11){//连音线的情况
						if(tone[4]==1){
							geshu++;
						}else {
							geshu--;
						}	
						continue;
					}
					if(geshu>0){//延音左边的线
						if(tone[4]==2){
							add_yiyin(yiyin_list1, tone);
							geshu--;
						}
					}else 	if(geshu<0){//延音右边的线的点
						if(tone[4]==1){
							add_yiyin(yiyin_list1, tone);
							geshu++;
						}

					}
				}
			}
		}
		yiyin_listArrayList=yiyin_list1;
	}

	/**
	 * Must run after yiyingchuli. For each collected note, field 4 and field 2 are used as 1-based
	 * indices into the "guidao" and "xiaojie" lists. A copy of the first matching column entry is
	 * inserted before that entry, with its code set to "1100".
	 */
	public void  set_yiyin(List<Map<String, Object>> beat_Map_list){
		for(int i=0;i<yiyin_listArrayList.size();i++){
			float[] gesu = yiyin_listArrayList.get(i);
			List<Map<String, Object>> guidao_list1=(List<Map<String, Object>>) beat_Map_list.get((int)gesu[4]-1).get("guidao");
			List<Map<String, Object>> hang_list=(List<Map<String, Object>>) guidao_list1.get((int)gesu[2]-1).get("xiaojie");//需要加延音符号的小节
			for(int j=0;j<hang_list.size();j++){
				String[] liehao=(String[]) hang_list.get(j).get("liehao");
				int this_21_nn=Integer.valueOf(liehao[3].trim());
				if(this_21_nn==(int)gesu[3]&&sy_bidui(Integer.valueOf(liehao[0]))){
					String[] arr=liehao.clone();
					arr[0]="1100";
					Map<String, Object> map1=new HashMap<String, Object>();
					map1.put("liehao", arr);
					// Inserting at j shifts the original entry to j+1. The break stops the loop
					// from meeting it again and inserting twice.
					hang_list.add(j, map1);
					break;
				}
			}
		}
	}
	/**
	 * Returns false only for the codes listed below, so those entries never get a tie marker
	 * placed before them.
	 */
	public boolean sy_bidui(int e){
		boolean RK=true;
		switch(e){
		case 0:RK=false;break;
		case 1:RK=false;break;
		case 2:RK=false;break;
		case 3:RK=false;break;
		case 4:RK=false;break;
		case 5:RK=false;break;
		case 41:RK=false;break;
		case 42:RK=false;break;
		case 43:RK=false;break;
		case 44:RK=false;break;
		case 45:RK=false;break;
		case 46:RK=false;break;
		case 47:RK=false;break;
		case 48:RK=false;break;
		case 49:RK=false;break;
		case 50:RK=false;break;
		case 51:RK=false;break;
		case 251:RK=false;break;
		case 252:RK=false;break;
		}
		return RK;
	}

	/**	查找对应的延音元素 找到就删除并返回1，否则返回0
	 */
	public int add_xuniyiyin(ArrayList<float[]> list1 , int xiaojie , int tongdao , int liehao ){
		int RK=0;
		for(int i=0;i<list1.size();i++){
			float[] ff=list1.get(i);
			if(xiaojie<ff[2]){
				break;
			}else if(xiaojie==ff[2]&&tongdao==ff[4]&&liehao==ff[3]){
				RK=1;
				list1.remove(i);
				break;
			}
		}
		return RK;
	}

	public void add_yiyin(ArrayList<float[]> list1,float[] tone ){
		list1.add(tone.clone());
	}

	public void lianyin_shichang(List<Map<String, Object>> beat_Map_list){
		int beat_list_len=beat_list.length;
		// The scan starts at line 8, so lines 0 to 7 are treated as header lines. beat_index is
		// never reset. Notes must therefore appear in the same order as their lines, or later
		// notes will be missed.
		int beat_index=8;
		for(int i1=0;i1<beat_Map_list.size();i1++){
			List<Map<String, Object>> bidui_List_xiaojie=(List<Map<String, Object>>) beat_Map_list.get(i1).get("section");
			for(int j1=0;j1<bidui_List_xiaojie.size();j1++){
				List<Map<String, Object>> list1 =(List<Map<String, Object>>) bidui_List_xiaojie.get(j1).get("toneserial");
				for(int k1=0;k1<list1.size();k1++){
					float[] tone=(float[]) list1.get(k1).get("tone");
					if(tone[7]==1){
						check:for(;beat_index< beat_list_len;beat_index++){
							String[] string=beat_list[beat_index].split(",");
							if(string==null||string.length<=12){
								continue;
							}

							if(string[2].trim().equals(""+(int)tone[2])&&string[1].trim().equals(""+(int)tone[4])&&string[0].equals("11")&&(Float.valueOf(string[3].trim())==tone[3])&&(Float.valueOf(string[4].trim())==tone[5])){
								// Field 5 is rewritten with tone[1] only when field 6 is not "0"
								// and the value is below 64. The rebuilt line keeps exactly 14
								// fields.
								if(!string[6].trim().equals("0")&&(int)tone[1]<64){
									beat_list[beat_index]=string[0]+","+string[1]+","+string[2]+","+string[3]+","+string[4]+","+((int)tone[1])+","+string[6]+","+string[7]+","+string[8]+","+string[9]+","+string[10]+","+string[11]+","+string[12]+","+string[13];	
								}
								break check;
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Each row with code 252 shifts the measure number of every later row on the same track up by
	 * one. The header count then grows by the number of such rows divided by the track count in
	 * line 4, field 1. For example, 6 rows over 2 tracks add 3 measures.
	 */
	public void chaifen_xiaojie(){
		int beat_list_len=beat_list.length;
		int ee=0;
		for(int j=8;j< beat_list_len;j++){
			String[] string=beat_list[j].split(",");
			if(string!=null&&string[0].equals("252")){
				ee++;
				xiaojie_jia1(j,beat_list_len,string[1].substring(0,1));
			}
		}
		String[] sp=beat_list[3].split(",");
		int guidao=Integer.valueOf(beat_list[4].split(",")[1].trim());

		ee=ee/guidao;
		beat_list[3]=sp[0]+","+sp[1]+","+sp[2]+","+sp[3]+","+sp[4]+","+sp[5]+","+(Integer.valueOf(sp[6])+ee)+","+sp[7]+","+sp[8];
	}

	public void xiaojie_jia1(int kaishi ,int jiesu,String jiadao){
		for(int ii=kaishi;ii<jiesu;ii++){
			String[] gf=beat_list[ii].split(",");
			if(gf[1].substring(0,1).equals(jiadao)){
				// Only fields 0 to 2 are rebuilt, and field 2 is incremented. The remaining fields
				// are appended unchanged.
				String temp= gf[0]+","+gf[1]+","+(Integer.valueOf(gf[2])+1);
				for(int j=3;j<gf.length;j++){
					temp=temp+","+gf[j];
				}
				beat_list[ii]=temp;	
			}
		}
	}
	/**
	 * Resets the per-layout lists. It is called whenever the scale, the canvas size or the beat
	 * text changes, so values from an old layout are not reused.
	 */
	public void chongxin(){
		canzao_List_1=new ArrayList<Float>();;//每一个元素表示 某个小节的参枣
		max_List_1=new ArrayList<Float>();//最大值数组
		jianqiang_List_1 = new ArrayList<Integer>();//音符集合
		yinfushu1_list=new ArrayList<Integer>();//音符集合
		yinfushu2_list=new ArrayList<Integer>();//音符集合
		yinfushu3_list=new ArrayList<Integer>();//音符集合
		pianyi=new ArrayList<Float>();
	}

	public List<String[]> getlist_zuobiao() {
		return list_zuobiao;
	}
	public Map<String, Bitmap> Bitmap_map=new HashMap<String, Bitmap>();
	public Bitmap zoomBitmap(Context c,int resId,double newWidth,double newHeight) {
		// The cache key joins the resource id and both sizes without a separator. The cache is
		// never emptied, so every size requested stays in memory.
		Bitmap newbmp=Bitmap_map.get(resId+""+newWidth+""+newHeight);
		if(newbmp!=null){
			return newbmp;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(c.getResources(), resId);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		float scaleWidht = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		matrix.postScale(scaleWidht, scaleHeight);
		newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		Bitmap_map.put(resId+""+newWidth+""+newHeight, newbmp);
		return newbmp;
	}
}

package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.zenrorel.Global.global_SL;
import com.zenrorel.Global.resolution_ratio;
import com.zenrorel.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xx.fjnuit.Global.fastens;
import xx.fjnuit.Global.global;

/**
 * Holds three channel lists and a counter that type-0 rows and other row types update while a
 * bar's rows are walked.
 *
 * This class lays out and draws one measure of a score. It also collects line endpoints and note
 * positions into its public lists for drawing later.
 *
 * Draws slur/tie arcs, lyrics under them and line breaks for a score; each note entry is a map
 * with "x", "y", "z" (row index) and a String[] under "liehao" whose positions select the arc's
 * shape and colour.
 *
 * Renders dashed octave-shift lines ("8va", "15ma") for a run of notes. The four public fields
 * must be set before any draw call, because every coordinate below is derived from them.
 *
 *乐谱解析类
 *
 * Renders beam lines and note stems for one group of notes onto a Canvas; coordinates come from
 * comma-split string records, and every layout offset is scaled by dividing by resolution.
 *
 * 五线谱谱面处理（音乐逻辑处理类）
 *
 * 五线谱处理类
 * 把五线谱处理成绘制系统能够读懂的信息
 *
 */
public class opern_dispose_SL {
	public float beat;
	public List<Map<String, Object>> beat_Map_list1;
	public float canvas_long;
	//画布宽
	//画面长宽
	public float canvas_wide; // 初始坐标及canvas宽度 画布的宽
	/**
	 * Per-measure values copied into yinfu_canzao by get_hang, indexed the same way as max_List_1.
	 */
	ArrayList<Float> canzao_List_1;// 各句的参照
	public float diaohao;// 判断调号占多少位
	public float diaohao_dx_1;
	public float diaohao_s;// 一个#的宽度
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
	//调号
	public float diaohao_ziti;// 拍号数字字体大小
	ArrayList<Integer> jianqiang_List_1;
	/**
	 * Passed as the size argument when the bitmap for symbol 15 is prepared.
	 */
	public float kuahao;
	public float kuahao_x;
	//左边边框距离坐标x的距离
	// 左边框间隙
	//左边离
	//画横线的初始位置
	//左边
	/**
	 * Horizontal margin. Continuation segments start at this x and stop at canvas_wide minus this
	 * value.
	 */
	public float left_frame_gap;//左边间隔余量
	/**
	 * A leixing of 1 suppresses the inner key draw and the bar number, and pulls the time
	 * signature left by diaohao.
	 */
	int leixing;
	//行间距
	//五线谱中线之间的间隔距离
	//定义音符间距的宽
	/**
	 * Vertical spacing unit. The line sits one line_gap above the adjusted note y, and
	 * continuation rows are 26 line_gaps apart.
	 */
	public float line_gap;//五线线距
	public float lingshi_diaohao;
	HashMap<String, Integer> map;
	/**
	 * Width of each measure, indexed by measure number. get_hang sums these to decide where rows
	 * wrap.
	 */
	ArrayList<Float> max_List_1;// 每句的最大宽度
	//一个数字需要占多少一个像素
	//初始化常用音符长度变量
	//五线谱中两线谱线之间的距离
	//定义一个普通的原音符
	public float note; //音符之间的距离
	//五线谱图片的原始高度
	public float photo_long;//音符高度
	//五线谱图片的原始宽度
	public float photo_wide;//音符宽度
	public float qita_wide;
	public float segmentation;//曲谱音乐符号之间的距离
	//低音谱号(普通,缩小)
	public float staff_1;
	public float staff_1_1;
	//中音谱号(普通,缩小)
	public float staff_5;
	public float staff_5_1;
	public float teshufuhao;
	public float text_size; //歌词大小
	//上部边框距离坐标y的距离
	// 上边框间隙
	//画谱子上边离
	public float up_frame_gap;//五线上间隔余量
	public float xiushi;//修饰符图片的缩放尺寸
	// 拍子音符的分母
	/**
	 * jiepai_fenmu replaces a rest or case 14 duration value of 1, so a whole-bar value spaces
	 * like one beat of this denominator.
	 */
	public int jiepai_fenmu=4;//节拍号分母
	//符旁宽度
	//拍号
	// 参照系数(节奏均尽可能保持以四分音符的时值为参照，其余时值按照倍率转换)
	// 每拍单位
	/**
	 * yinfu_canzao is the numerator of the spacing ratio. A duration value equal to it gives a
	 * step of exactly one photo_wide.
	 *
	 * Reference units per beat, with a default of 4. get_hang reassigns it from canzao_List_1 as
	 * it walks the measures.
	 */
	public float yinfu_canzao=4.0F;
	/**
	 * Only drawnote_note_diaohao1 increments this counter, and nothing in this class resets it, so
	 * it keeps growing across calls.
	 *
	 * jianqiang_geshu is not reset inside drawnote_note, so numbering continues across measures
	 * drawn by the same object.
	 */
	public int jianqiang_geshu=0;
	// 调号是否是行头 1是行头
	/**
	 * Line-head placement in huizhi_diaohao also needs huiche_is to be 1. Only then are the bar
	 * number and the offset draw position used.
	 */
	int hangtou_yn=1;
	float xiaojie_kaishi=0.0F;
	float xiaojie_jiesu=0.0F;
	// 音符数
	/**
	 * yinfushu1 and yinfushu2 are the note counts compared at the end of each item. A value of 0
	 * turns the correction off.
	 */
	int yinfushu1=0;
	int yinfushu2=0;
	int yinfushu3=0;
	int dqguidao=0;
	// 偏移数
	/**
	 * pianyi holds per-index factors for code 251 offsets, read with a 1-based index.
	 */
	public ArrayList<Float> pianyi;
	// 节拍与导线的集合
	// 小节-音符列表
	/**
	 * The first entry carries the "guidao" track list, and the last carries the "quanju" header
	 * array. Both are read by get_hang.
	 */
	public List<Map<String, Object>> beat_Map_list;//节间表
	//各声部最近的调号记录
	/**
	 * Type-0 rows edit the last element of the channel list named in column 1. That list must be
	 * non-null and non-empty, or the lookup throws.
	 */
	public List<Map<String, Object>> next_diaohao1;
	public List<Map<String, Object>> next_diaohao2;
	public List<Map<String, Object>> next_diaohao3;
	/** 分解恢复用 */
	// 连音线+滑音序列
	public List<Map<String, Object>> lianyin_list;// 连音线
	// 圆滑线序列
	public List<Map<String, Object>> yuanhua_list;// 圆滑线
	//延音线序列
	public List<Map<String, Object>> yanyin_list;// 延音线
	public List<Map<String, Object>> kuayuanhua_list;  	//跨越圆滑线序列
	public List<String[]> list_zuobiao;
	public List<String[]> list_fugan; 					// 附干集合
	/** 三矫式箭抢放子发波线**/
	public List<Map<String, Object>> jianqiang_List;		// 简谱和五线谱下面的间歇线集合
	public List<Map<String, Object>> fangzi_List;		// 反复记号(方子句)
	public List<Map<String, Object>> shengba_List;		// 升八度
	public List<Map<String, Object>> jiangba_List;		//	降八度
	public List<Map<String, Object>> shengsw_List;		// 升半
	public List<Map<String, Object>> jiangsw_List;		// 降半
	public List<Map<String, Object>> liehao_list;	//用来获得音符的绘制位置集合
	public List<Map<String, Object>> huanhang_list;
	// 分解行的总行数 图片
	// 计算曲谱的分行总数
	/**
	 * hang_zong is stored with every collected endpoint and liehao record, so later drawing can
	 * tell which line each one belongs to.
	 */
	public int hang_zong=0;
	// 定义画笔全局
	//全局画笔
	// 全局画笔
	/**
	 * This stays null unless set elsewhere. drawBitmap accepts a null Paint and then draws with
	 * default settings.
	 */
	Paint paint_quanju=null;//全局使用的画笔
	//分辨率系数
	/**
	 * Divisor for the label offset, the label size and a 1/resolution nudge. It is a float, so 1 /
	 * resolution is float division and is not truncated to 0.
	 */
	public float resolution;//分辨率
	//抗锯齿
	Paint paint1=new Paint(Paint.ANTI_ALIAS_FLAG);
	ArrayList<Integer> yinfushu1_list;// 每句的音符数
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
	//节拍号
	public int jiepai=4;
	public int ticks=120;
	public String[] beat_list; //节间原始数据表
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
							if(string==null||string.length<=13){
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

	/**
	 * 缩放图片*/
	public Bitmap zoomBitmap1(Context context,int tu,float w)
	{

		// Cache key joins resource id and target width, so the same image at a new width is
		// decoded and scaled again and kept alongside the old one.
		Bitmap newbmp=Bitmap_map.get(tu+""+w);
		if(newbmp==null)
			{
        
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), tu);
        
			int width = bitmap.getWidth();   
			int height = bitmap.getHeight();   
				
			Matrix matrix = new Matrix();   
			// Both axes use the width factor, so aspect ratio is kept; e.g. a 40 px wide image
			// with w=20 is halved in both directions.
			float scaleWidht=(float) (w/width);
			float scaleHeight=scaleWidht;
			matrix.postScale(scaleWidht, scaleHeight);  
				  
			newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
				Bitmap_map.put(tu+""+w, newbmp);
			}
		return newbmp;
	}
	//画音符图片
	public void drawnote(Context context,Canvas canvas)
	{    
		
		context.getResources().getDrawable(R.drawable.staff_4);
    	Float x=left_frame_gap;
    	float y=up_frame_gap;
		Bitmap resizeBmp=zoomBitmap(context,R.drawable.staff_4,photo_wide,photo_long);
		canvas.drawBitmap(resizeBmp,x,y,paint_quanju);
		// The second copy starts half an image width to the right, so the two images overlap.
		canvas.drawBitmap(resizeBmp,photo_wide/2+x,y,paint_quanju);
		Paint Paint1=new Paint();
		Paint1.setStrokeWidth(5);
	    canvas.drawLine(x+8+photo_wide/2,y+6f,x+8+photo_wide,y+6f,Paint1);
	}
	public void addliehao(List<Map<String, Object>> beat_Map_list,String[] str)//向小结集合(List<Map<String, Object>>),添加列表元素
	{  int guidao=-1;
	   if(str[1].trim().substring(0, 1).equals("1"))
		   guidao=0;
	   else if(str[1].trim().substring(0, 1).equals("2"))
		   guidao=1;
	   else if(str[1].trim().substring(0, 1).equals("3"))
		   guidao=2;
	   // Track code '1','2','3' maps to index 0..2; any other first character leaves guidao at -1
	   // and get(-1) throws. str[2] is a 1-based measure number, so "1" selects measure slot 0.
	   List<Map<String,Object>> xiaojie_list= (List<Map<String,Object>>)(beat_Map_list.get(guidao)).get("guidao");//获得指定节间
	   List<Map<String,Object>> liehao_list=(List<Map<String,Object>>)(xiaojie_list.get(Integer.parseInt(str[2].trim())-1)).get("xiaojie");
       Map<String,Object> liehao_map=new HashMap<String, Object>();
       liehao_map.put("liehao", str);
       liehao_list.add(liehao_map);
	}
	/*添加小节*/
	public void add_xiaojie(List<Map<String, Object>> beat_Map_list,String str)
	{
		
		// The last two entries of beat_Map_list are the span map and the global-parameter map, not
		// tracks, so they are skipped; this only holds if both were already appended before this
		// call.
		for(int i=0;i<beat_Map_list.size()-2;i++)
		{
			List<Map<String,Object>> add_xiaojie_guidao=(List<Map<String,Object>>)(beat_Map_list.get(i)).get("guidao");
			// str is the measure count; every track gets that many empty measure maps, each
			// holding an empty "xiaojie" list that addliehao later fills.
			int k=Integer.parseInt(str.trim());
			for(int j=0;j<k;j++)
			{
				Map<String,Object> guidao_map=new HashMap<String, Object>();
				List<Map<String, Object>> xiaojie_list =new ArrayList<Map<String, Object>>();
				guidao_map.put("xiaojie", xiaojie_list);
				add_xiaojie_guidao.add(guidao_map);
			}
		}
	}
	/*返回节拍俗语表*/
	public List<Map<String, Object>> getList()
	{
		return beat_Map_list;
	}
	
	/*数据处理*/
	public List<Map<String, Object>> data_processing(List<Map<String, Object>> beat_Map_list)
	{   
		
		/*生成宽板引导符列表*/
		String[] str1=beat_list[4].split(",");
		List<Map<String, Object>> kuanban=new ArrayList<Map<String, Object>>();
		// Only stored when the guide line has more than one field, yet the loop below reads
		// str1[1] regardless, so a one-field line throws there.
		if(str1.length>1)
		{
		Map<String, Object> kuanban_map1=new HashMap<String, Object>();
		kuanban_map1.put("kuahao1",str1);
		kuanban.add(kuanban_map1);
		}
		/*生成宽板列表*/
		for(int i=0;i<Integer.parseInt(str1[1].trim());i++)
		{
			String[] str2=beat_list[i+5].split(",");	
			Map<String, Object> kuanban_map=new HashMap<String, Object>();
		    kuanban_map.put("kuahao", str2);
		    kuanban.add(kuanban_map);
		    Map<String, Object> guidao_map=new HashMap<String, Object>();
		    List<Map<String, Object>> guidao =new ArrayList<Map<String, Object>>();
		    guidao_map.put("guidao", guidao);
		    beat_Map_list.add(guidao_map);
		}
		Map<String, Object> kuanban_map2=new HashMap<String, Object>();
		kuanban_map2.put("kuahao", kuanban);
		beat_Map_list.add(kuanban_map2);//将宽板列表添加到主节拍俗语表中
		/*生成全局参数*/
		String[] str=beat_list[3].split(",");
		Map<String, Object> quanju_map=new HashMap<String, Object>();
		quanju_map.put("quanju", str);
		beat_Map_list.add(quanju_map);//将全局参数添加到主节拍俗语表中
		// Must run after the track maps and the two trailing maps exist, because add_xiaojie
		// relies on the trailing two being the last entries.
		add_xiaojie(beat_Map_list,str[6]);//将小节添加到引导符和宽板中
		/*添加列表到节拍俗语表*/
		int guidao_shu=Integer.valueOf(str1[1].trim());//获得引导符中的信息
		// Row data for one or two tracks starts at beat_list[8] and for three tracks at
		// beat_list[9]; any other track count adds no rows, and set_jiepai then fails reading the
		// first measure.
		if(guidao_shu==2)
		{
			for(int i=8;i<beat_list.length;i++)
			{
				String[] str2=beat_list[i].split(",");	
			    addliehao(beat_Map_list,str2);
			}
		}
		else if(guidao_shu==3)
		{
			for(int i=9;i<beat_list.length;i++)
			{
				String[] str2=beat_list[i].split(",");	
			    addliehao(beat_Map_list,str2);
			}
		}
		else if(guidao_shu==1)
		{
			for(int i=8;i<beat_list.length;i++)
			{
				String[] str2=beat_list[i].split(",");	
			    addliehao(beat_Map_list,str2);
			}
		}
		// The global-parameter map was the last entry added above, so it is read back from the end
		// of the list; anything appended after it would break this lookup.
		String[] quanju_list=(String[]) (beat_Map_list.get(beat_Map_list.size()-1)).get("quanju");
		List<Map<String, Object>> quan_guidao_list=(List<Map<String, Object>>)(beat_Map_list.get(0)).get("guidao");
		// Runs after the rows are added, because the time signature may come from the second row
		// of the first measure of track 1.
		set_jiepai(quanju_list, quan_guidao_list);//设置节拍号
		set_ticks();//设置节拍
		
		set_yiyin(beat_Map_list);
		//获得上间隔余量
		String[] str3=beat_list[3].split(",");
        // A value of "0" or a missing tenth field keeps the existing top margin; otherwise the
        // margin is that many staff line gaps.
        if(str3.length>9&&!str3[9].trim().equals("0"))
        {
        	set_up_frame_gap(Integer.valueOf(str3[9].trim()));
        }
        return beat_Map_list;
	}
	public void set_ticks()
	{
		String[] str=beat_list[3].split(",");
		this.ticks=Integer.valueOf(str[4].trim());
	}
	public void set_up_frame_gap(int geshu)
	{   
		// Top margin in line gaps, e.g. 3 with line_gap 12 gives 36.
		up_frame_gap=geshu*line_gap;
	}
	//设置节拍号
	public void set_jiepai(String[] str,List<Map<String, Object>> quan_guidao_list)
	{
		// Codes 33, 34 and 35 fix the signature at 4/4, 2/2 and 2/4. For code 0 or any other code
		// it is read from fields 5 and 6 of the second row in the first measure of track 1, so
		// that measure needs at least two rows; a denominator of 0 falls back to 4.
		if(str[5].trim().equals("33"))
		{
			this.jiepai=4;
			this.jiepai_fenmu=4;
		}
		else if(str[5].trim().equals("34"))
		{
			this.jiepai=2;//节拍
			this.jiepai_fenmu=2;//节拍分母
		}
		else if(str[5].trim().equals("35"))
		{
			this.jiepai=2;//节拍
			this.jiepai_fenmu=4;//节拍分母
		}
		else if(str[5].trim().equals("0"))
		{
			this.jiepai=2;//节拍
			this.jiepai_fenmu=4;//节拍分母
			this.jiepai= Integer.valueOf(((String[])((List<Map<String, Object>>)(quan_guidao_list.get(0)).get("xiaojie")).get(1).get("liehao"))[5]);
			this.jiepai_fenmu= Integer.valueOf(((String[])((List<Map<String, Object>>)(quan_guidao_list.get(0)).get("xiaojie")).get(1).get("liehao"))[6]);
			if(this.jiepai_fenmu==0)
				this.jiepai_fenmu=4;
		}
		else
		{
			this.jiepai= Integer.valueOf(((String[])((List<Map<String, Object>>)(quan_guidao_list.get(0)).get("xiaojie")).get(1).get("liehao"))[5]);
			this.jiepai_fenmu= Integer.valueOf(((String[])((List<Map<String, Object>>)(quan_guidao_list.get(0)).get("xiaojie")).get(1).get("liehao"))[6]);
			if(this.jiepai_fenmu==0)
				this.jiepai_fenmu=4;
		}
	}
	/*标记引擎数据表已绑定音的连续序列集合*/
	public void data_processing(List<float[]> jieguo,List<Map<String, Object>> bidui_List_xiaojie)
	{
		  for(int i=0;i<jieguo.size();i++)
		  {  
			  float[] shuju= jieguo.get(i);
			  //取出音的一堆标记
			  List<Map<String, Object>> section=(List<Map<String, Object>>)(bidui_List_xiaojie.get((int)shuju[5])).get("section");
			  List<Map<String, Object>> toneserial=(List<Map<String, Object>>)(section.get((int)shuju[6])).get("toneserial");
			  //取出一堆中的第一个音
			  float[] yin=(float[])(toneserial.get((int)shuju[7])).get("tone");
			  //取出一堆对应的小节信息
			  List<Map<String, Object>> guidao_list=(List<Map<String, Object>>)(beat_Map_list.get((int)yin[4]-1)).get("guidao");
			  List<Map<String, Object>> xiaojie_list=(List<Map<String, Object>>)(guidao_list.get((int)yin[2]-1)).get("xiaojie");
			  int j;
			  int l;
			  for(l=0;l<xiaojie_list.size();l++)
			  {
				  String[] str=(String[])xiaojie_list.get(l).get("liehao");
				  if(str[0].trim().equals("11"))
				  {
					  if(str[3].trim().equals(""+(int)yin[3])&&str[4].trim().equals(""+(int)yin[5])){
				      ((String[])xiaojie_list.get(l).get("liehao"))[13]=""+(int)shuju[4];
				      break;
				  }
				  }
				  
			  }
			  // Tones bound to the first are stored from index 8 on as pairs of measure number and
			  // column, so each pair is matched the same way within the same track.
			  for(j=8;j<yin.length;j+=2)
			  {
				 
				  xiaojie_list=(List<Map<String, Object>>)(guidao_list.get((int)yin[j]-1)).get("xiaojie");
				  for(l=0;l<xiaojie_list.size();l++)
				  {
					  String[] str=(String[])xiaojie_list.get(l).get("liehao");
					  if(str[0].trim().equals("11"))
					  {
						  if(str[3].trim().equals(""+(int)yin[j+1])&&str[4].trim().equals(""+(int)yin[5])){
						  ((String[])xiaojie_list.get(l).get("liehao"))[13]=""+(int)shuju[4];
						  break;
						  }
					  }
				  }
			  }
		  }
		  
		
		
	}
	 /**
	  * Same marking as the method above, but against the given table instead of the field
	  * beat_Map_list.
	  */
	 public void data_processing(List<float[]> jieguo,List<Map<String, Object>> bidui_List_xiaojie,List<Map<String, Object>> beat_Map_list)
	{
		  for(int i=0;i<jieguo.size();i++)
		  {  
			  float[] shuju= jieguo.get(i);
			  //取出音的一堆标记
			  List<Map<String, Object>> section=(List<Map<String, Object>>)(bidui_List_xiaojie.get((int)shuju[5])).get("section");
			  List<Map<String, Object>> toneserial=(List<Map<String, Object>>)(section.get((int)shuju[6])).get("toneserial");
			  //取出一堆中的第一个音
			  float[] yin=(float[])(toneserial.get((int)shuju[7])).get("tone");
			  //取出一堆对应的小节信息
			  List<Map<String, Object>> guidao_list=(List<Map<String, Object>>)(beat_Map_list.get((int)yin[4]-1)).get("guidao");
			  List<Map<String, Object>> xiaojie_list=(List<Map<String, Object>>)(guidao_list.get((int)yin[2]-1)).get("xiaojie");
			  int j;
			  int l;
			  for(l=0;l<xiaojie_list.size();l++)
			  {
				  String[] str=(String[])xiaojie_list.get(l).get("liehao");
				  if(str[0].trim().equals("11"))
				  {
					  if(str[3].trim().equals(""+(int)yin[3])&&str[4].trim().equals(""+(int)yin[5])){
				      ((String[])xiaojie_list.get(l).get("liehao"))[13]=""+(int)shuju[4];
				      break;
				  }
				  }
				  
			  }
			  for(j=8;j<yin.length;j+=2)
			  {
				 
				  xiaojie_list=(List<Map<String, Object>>)(guidao_list.get((int)yin[j]-1)).get("xiaojie");
				  for(l=0;l<xiaojie_list.size();l++)
				  {
					  String[] str=(String[])xiaojie_list.get(l).get("liehao");
					  if(str[0].trim().equals("11"))
					  {
						  if(str[3].trim().equals(""+(int)yin[j+1])&&str[4].trim().equals(""+(int)yin[5])){
						  ((String[])xiaojie_list.get(l).get("liehao"))[13]=""+(int)shuju[4];
						  break;
						  }
					  }
				  }
			  }
		  }
		  
		
		
	}
	 /**
	  * Marks one tone; yin itself carries the section indexes in fields 5 to 7 and the value to
	  * write in field 4.
	  */
	 public void data_processing(float[] yin,List<Map<String, Object>> bidui_List_xiaojie,List<Map<String, Object>> beat_Map_list)
	{
			  //取出音的一堆标记
			  List<Map<String, Object>> section=(List<Map<String, Object>>)(bidui_List_xiaojie.get((int)yin[5])).get("section");
			  List<Map<String, Object>> toneserial=(List<Map<String, Object>>)(section.get((int)yin[6])).get("toneserial");
			  
			  //取出一堆中的第一个音及其对应的小节信息
			  float[] first_yin=(float[])(toneserial.get((int)yin[7])).get("tone");
			  List<Map<String, Object>> guidao_list=(List<Map<String, Object>>)(beat_Map_list.get((int)first_yin[4]-1)).get("guidao");
			  List<Map<String, Object>> xiaojie_list=(List<Map<String, Object>>)(guidao_list.get((int)first_yin[2]-1)).get("xiaojie");
			  int l;
			  for(l=0;l<xiaojie_list.size();l++)
			  {
				  String[] str=(String[])xiaojie_list.get(l).get("liehao");
				  if(str[0].trim().equals("11"))
				  {
					  if(str[3].trim().equals(""+(int)first_yin[3])&&str[4].trim().equals(""+(int)first_yin[5])){
					      ((String[])xiaojie_list.get(l).get("liehao"))[13]=""+(int)yin[4];
					      break;
				  }
				  }
				  
			  }
			  int j;
			  for(j=8;j<first_yin.length;j+=2)
			  {
				 
				  xiaojie_list=(List<Map<String, Object>>)(guidao_list.get((int)first_yin[j]-1)).get("xiaojie");
				  for(l=0;l<xiaojie_list.size();l++)
				  {
					  String[] str=(String[])xiaojie_list.get(l).get("liehao");
					  if(str[0].trim().equals("11"))
					  {
						  if(str[3].trim().equals(""+(int)first_yin[j+1])&&str[4].trim().equals(""+(int)first_yin[5])){
						  ((String[])xiaojie_list.get(l).get("liehao"))[13]=""+(int)yin[4];
						  break;
						  }
					  }
				  }
			  }
		
		
	}
	 //计算音符是符头宽度数
	 public void canshu_fuzhi(List<Map<String, Object>> xiaojie_list1,List<Map<String, Object>> xiaojie_list2,int count)//传入参数一指定小节，参数二指定小节，看两段音符中哪段需要更长的符旁
	 {   
		 yinfu_canzao=0;
		 //参数取最大值
		 int yinfu_xiushi=0;
		 int i;
		 String[] str;
         int canzao;
         int yinfu1=0;
         int yinfu2=0;
         float biaozhun=-1;
         int sy_dh=0;//类型为1到7的记号个数
         int sy_zf=0;//第10项不为0的音的个数
         int yincha=0;//音的宽度值是否不同
         int yingao=-1;
		 for(i=0;i<xiaojie_list1.size();i++)
		 {
			 str=(String[])xiaojie_list1.get(i).get("liehao");
			 if(str[0].trim().equals("11")||str[0].trim().equals("12")||str[0].trim().equals("14"))
			 {
				 canzao=Integer.valueOf(str[5].trim());
				 if(yinfu_canzao<canzao)
			            yinfu_canzao=canzao;
					if(!str[8].trim().equals("0"))
			            yinfu_xiushi=1;
					if(yingao==-1)
						yingao=canzao;
					else if(yingao!=canzao)
						yincha=1;
					yinfu1++;
					if(!str[10].trim().equals("0"))
						sy_zf++;
			 }
			 if(panduan_sy_dh(str[0])==1)
				 sy_dh++;
			 
			 if(str[0].equals("15"))
				 biaozhun=Float.valueOf(str[4]);
		 }
		 for(i=0;i<xiaojie_list2.size();i++)
		 {
			 str=(String[])xiaojie_list2.get(i).get("liehao");
			 if(str[0].trim().equals("11")||str[0].trim().equals("12")||str[0].trim().equals("14"))
			 {
				 canzao=Integer.valueOf(str[5].trim());
				 if(yinfu_canzao<canzao)
			            yinfu_canzao=canzao;
			     if(!str[8].trim().equals("0"))
			            yinfu_xiushi=1;
			     if(yingao==-1)
						yingao=canzao;
					else if(yingao!=canzao)
						yincha=1;
					yinfu2++;
	                if(!str[10].trim().equals("0"))
						sy_zf++;
			 }
			 if(panduan_sy_dh(str[0])==1)
				 sy_dh++;
			 
			 if(str[0].equals("15"))
				 biaozhun=Float.valueOf(str[4]);
		 }
		 // The per-measure note counts are kept in fields for later use by other methods.
		 yinfushu1=yinfu1;
		 yinfushu2=yinfu2;
         if(biaozhun==-1)
         {
	         if(yinfu_xiushi==0)
	         {
	        	 // count selects the threshold: with a nonzero count any type 1 to 7 mark triggers
	        	 // it, with zero count more than two marks are needed.
	        	 if((count!=0&&sy_dh!=0)||(count==0&&sy_dh>2))
	        	 {
	        		 
	        		 yinfu_canzao/=0.8f;
	        	 }
	        	 else if(yinfu2<2&&yinfu1<2)
	        	 {
	        		 
	        		 yinfu_canzao/=0.4f;
	        	 }
	        	 else if(yinfu2>=2&&yinfu1>=2)
	        	 {
	        		 if(yincha==0)
	        		 {
	        			 yinfu_canzao/=1f; 
	        		 }
	        		 else//宽度值不同
	        			{
	        			 yinfu_canzao/=1.4f;
	        			 
	        			}
	        	 }
	        	 else
	        	 {
	        		 yinfu_canzao/=1.1f;
	        		 
	        	 }
	         }
	         else//音符使用修饰过
	         {
	        	 
	        	 if((count!=0&&sy_dh!=0)||(count==0&&sy_dh>2))
	        	 {
	        		 
	        		 yinfu_canzao/=0.8f;
	        	 }
	        	 else if(yinfu2<=15&&yinfu1<=15)
	        	 {
	        	        if(sy_zf>0)
	        	        	yinfu_canzao/=1.1f;
	        	        else
	        	        	yinfu_canzao/=1.4f;
	        	 }
	        	 else if(yincha==0)
	        		 yinfu_canzao/=1.2f;
	        	 else
	        		 yinfu_canzao/=1.5f;
	        	
	         }
	         yinfu_canzao*=1.2f;
	         if(yinfu_canzao>32)//上限为32
	        	 yinfu_canzao=32;
         }
         else
         {   
        	 yinfu_canzao*=biaozhun;
         }
	 }
	 /**
	  * Same as the two-measure version, but the second and third measures share one note count,
	  * yinfu2.
	  */
	 public void canshu_fuzhi(List<Map<String, Object>> xiaojie_list1,List<Map<String, Object>> xiaojie_list2,List<Map<String, Object>> xiaojie_list3,int count)//传入参数一指定小节，参数二、三指定小节，看几段音符中哪段需要更长的符旁
	 {
		 yinfu_canzao=0;
		 //参数取最大值
		 int yinfu_xiushi=0;
		 int i;
		 String[] str;
         int canzao;
         int yinfu1=0;
         int yinfu2=0;
         float biaozhun=-1;
         int sy_dh=0;//类型为1到7的记号个数
         int sy_zf=0;//第10项不为0的音的个数
         int yincha=0;//音的宽度值是否不同
         int yingao=-1;
		 for(i=0;i<xiaojie_list1.size();i++)
		 {
			 str=(String[])xiaojie_list1.get(i).get("liehao");
			 if(str[0].trim().equals("11")||str[0].trim().equals("12")||str[0].trim().equals("14"))
			 {
				 canzao=Integer.valueOf(str[5].trim());
				 if(yinfu_canzao<canzao)
			            yinfu_canzao=canzao;
					if(!str[8].trim().equals("0"))
			            yinfu_xiushi=1;
					if(yingao==-1)
						yingao=canzao;
					else if(yingao!=canzao)
						yincha=1;
					yinfu1++;
					if(!str[10].trim().equals("0"))
						sy_zf++;
			 }
			 if(panduan_sy_dh(str[0])==1)
				 sy_dh++;
			 
			 if(str[0].equals("15"))
				 biaozhun=Float.valueOf(str[4]);
		 }
		 for(i=0;i<xiaojie_list2.size();i++)
		 {
			 str=(String[])xiaojie_list2.get(i).get("liehao");
			 if(str[0].trim().equals("11")||str[0].trim().equals("12")||str[0].trim().equals("14"))
			 {
				 canzao=Integer.valueOf(str[5].trim());
				 if(yinfu_canzao<canzao)
			            yinfu_canzao=canzao;
			     if(!str[8].trim().equals("0"))
			            yinfu_xiushi=1;
			     if(yingao==-1)
						yingao=canzao;
					else if(yingao!=canzao)
						yincha=1;
					yinfu2++;
	                if(!str[10].trim().equals("0"))
						sy_zf++;
			 }
			 if(panduan_sy_dh(str[0])==1)
				 sy_dh++;
			 
			 if(str[0].equals("15"))
				 biaozhun=Float.valueOf(str[4]);
		 }
		 for(i=0;i<xiaojie_list3.size();i++)
		 {
			 str=(String[])xiaojie_list3.get(i).get("liehao");
			 if(str[0].trim().equals("11")||str[0].trim().equals("12")||str[0].trim().equals("14"))
			 {
				 canzao=Integer.valueOf(str[5].trim());
				 if(yinfu_canzao<canzao)
			            yinfu_canzao=canzao;
					if(!str[8].trim().equals("0"))
			            yinfu_xiushi=1;
					if(yingao==-1)
						yingao=canzao;
					else if(yingao!=canzao)
						yincha=1;
					yinfu2++;
					if(!str[10].trim().equals("0"))
						sy_zf++;
			 }
			 if(panduan_sy_dh(str[0])==1)
				 sy_dh++;
			 
			 if(str[0].equals("15"))
				 biaozhun=Float.valueOf(str[4]);
		 }
		 yinfushu1=yinfu1;
		 yinfushu2=yinfu2;
         if(biaozhun==-1)
         {
	         if(yinfu_xiushi==0)
	         {
	        	 if((count!=0&&sy_dh!=0)||(count==0&&sy_dh>2))
	        	 {
	        		 
	        		 yinfu_canzao/=0.8f;
	        	 }
	        	 else if(yinfu2<2&&yinfu1<2)
	        	 {
	        		 
	        		 yinfu_canzao/=0.4f;
	        	 }
	        	 else if(yinfu2>=2&&yinfu1>=2)
	        	 {
	        		 if(yincha==0)
	        		 {
	        			 yinfu_canzao/=1f; 
	        		 }
	        		 else//宽度值不同
	        			{
	        			 yinfu_canzao/=1.4f;
	        			 
	        			}
	        	 }
	        	 else
	        	 {
	        		 yinfu_canzao/=1.1f;
	        		 
	        	 }
	         }
	         else//音符使用修饰过
	         {
	        	 
	        	 if((count!=0&&sy_dh!=0)||(count==0&&sy_dh>2))
	        	 {
	        		 
	        		 yinfu_canzao/=0.8f;
	        	 }
	        	 else if(yinfu2<=15&&yinfu1<=15)
	        	 {
	        	        if(sy_zf>0)
	        	        	yinfu_canzao/=1.1f;
	        	        else
	        	        	yinfu_canzao/=1.4f;
	        	 }
	        	 else if(yincha==0)
	        		 yinfu_canzao/=1.2f;
	        	 else
	        		 yinfu_canzao/=1.5f;
	        	
	         }
	       
	         yinfu_canzao*=1.2f;
	         if(yinfu_canzao>32)//上限为32
	        	 yinfu_canzao=32;
         }
         else
         {   
        	 yinfu_canzao*=biaozhun;
         }
	 }
	 // 类型为1到7时返回1，否则返回0
	 public int panduan_sy_dh(String str)
	 {
		 int a=0;
		 switch(Integer.valueOf(str.trim())){
			  case 1:
		      a=1;
		      break;
		      case 2:
		      a=1;
		      break;
			  case 3:
			  a=1;
			  break;
		      case 4:
		      a=1;
		      break;
			  case 5:
			  a=1;
			  break;
		      case 6:
			  a=1;
			  break;
	          case 7:
			  a=1;
			  break;
			  }
		 return a;
	 }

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

	// 画导线
	public void huizhi_guidao1_3(Context context, Canvas canvas, String[] str,
			float xiaojie_length) {
		float dangqian_x = 0;
		float dangqian_y = 0;
		int dangqiang_h = 0;

		canvas.drawLine(left_frame_gap, up_frame_gap + 2 * line_gap,
				canvas_wide - left_frame_gap, up_frame_gap + 2 * line_gap,
				paint_quanju);// 画第一行的第一根线

		List<Map<String, Object>> guidao_list1 = (List<Map<String, Object>>) beat_Map_list
				.get(0).get("guidao");
		// str[6] holds the measure count and must parse as an integer; canzao_List_1, max_List_1,
		// yinfushu1_list and guidao_list1 must each have at least this many entries.
		int xiaojieshu_size = Integer.valueOf(str[6].trim());// 小节数
		// jisuanchangdu fills the per-measure width, reference and note-count lists read in the
		// loop, so it must run first.
		jisuanchangdu(xiaojieshu_size, 1);
		for (int i = 0; i < xiaojieshu_size; i++) {
			List<Map<String, Object>> xiaojie_list1 = (List<Map<String, Object>>) guidao_list1
					.get(i).get("xiaojie");
			yinfu_canzao = canzao_List_1.get(i);
			float max = max_List_1.get(i);
			yinfushu1 = yinfushu1_list.get(i);
			// A measure stays on the current row only while the accumulated width plus its own
			// maximum width still fits in xiaojie_length; otherwise it wraps to a new row.
			if (xiaojie_length >= dangqian_x + max) {
				// Only rows in global_SL.hang through global_SL.hang + global_SL.huizhi_hang
				// inclusive are drawn and recorded; rows outside the window still advance
				// dangqiang_h and hang_zong.
				if (dangqiang_h >= global_SL.hang
						&& dangqiang_h <= global_SL.hang
								+ global_SL.huizhi_hang) {
					// fanye ends as the index of the last measure drawn inside the window.
					global_SL.fanye = i;
					list_zuobiao.add(new String[] {
							(left_frame_gap + dangqian_x) + "",
							(up_frame_gap + dangqian_y) + "", i + "" });
					// The last argument to drawnote_note selects the layout: 2 or 7 for the first
					// measure on a row, 4 or 6 for a middle measure, with 7 and 6 used when it is
					// also the last measure of the section.
					if (dangqian_x == 0) {// 每一行的第一个小节
						if (i == (xiaojieshu_size - 1)) {// 这一行中每一个小节也是该段落最后一小节时 整理到末尾
							drawnote_note(context, canvas, xiaojie_list1,
									dangqian_x + left_frame_gap, dangqian_y
											+ up_frame_gap, i, 7, max);
						} else {// 不是每一行最后一个小节时
							drawnote_note(context, canvas, xiaojie_list1,
									dangqian_x + left_frame_gap, dangqian_y
											+ up_frame_gap, i, 2, max);
						}
						// The first measure on a row gets a barline at the left frame that is four
						// line gaps tall.
						drawnote41(context, canvas, left_frame_gap, dangqian_y
								+ up_frame_gap, left_frame_gap, dangqian_y
								+ up_frame_gap + 4 * line_gap);
					} else {// 每一行的中间小节
						if (i == (xiaojieshu_size - 1)) {// 这一行的小节正好是该段落最后一小节时 整理到末尾
							drawnote_note(context, canvas, xiaojie_list1,
									dangqian_x + left_frame_gap, dangqian_y
											+ up_frame_gap, i, 6, max);
						} else {// 不是每一行最后一个小节时
							drawnote_note(context, canvas, xiaojie_list1,
									dangqian_x + left_frame_gap, dangqian_y
											+ up_frame_gap, i, 4, max);
						}
					}
					hangtou_yn = 0;// 第一个小节前面有一个小节线41画过了第二个往后的小节前面不再画了
				}
			} else {
				// hang_zong counts every wrap, including wraps outside the visible window; it
				// starts at 0, so it is the number of wraps rather than the number of rows.
				hang_zong++;
				if (dangqiang_h >= global_SL.hang
						&& dangqiang_h <= global_SL.hang
								+ global_SL.huizhi_hang) {// 是列首小节画小节线
					// The closing barline for the row just finished is taken from the "liehao" of
					// the first entry in the measure that wraps.
					String[] xiaojie_list1_str = (String[]) xiaojie_list1.get(0).get(
							"liehao");// 小节线类型所在的列号
					huizhi_fenge_1(xiaojie_list1_str, context, canvas,
							xiaojie_length, dangqian_y);
					// Each row advances y by 11 line gaps, so row n starts at up_frame_gap + 11 *
					// n * line_gap; with line_gap 10 the third row (n = 2) starts 220 below the
					// top gap.
					dangqian_y = dangqian_y + 11 * line_gap;// 一行间隔
					// The upper bound is strict here, unlike the surrounding tests, so no empty
					// staff is drawn after the last visible row.
					if (dangqiang_h >= global_SL.hang
							&& dangqiang_h < global_SL.hang
									+ global_SL.huizhi_hang) {
						drawnote_stave1(context, canvas, paint_quanju,
								up_frame_gap + dangqian_y);// 画空五线谱
					}
				}
				// Increment the row count after the wrapped row's closing barline and next staff
				// are handled, and before the visible-window test below, so those use the old row
				// and the new measure is tested against the new row.
				dangqiang_h++;// 别放错位置了
				dangqian_x = 0;
				if (dangqiang_h >= global_SL.hang
						&& dangqiang_h <= global_SL.hang
								+ global_SL.huizhi_hang) {
					global_SL.fanye = i;
					// hangtou records the first measure index of the first visible row.
					if (dangqiang_h == global_SL.hang) {
						global_SL.hangtou = i;
					}
					hangtou_yn = 1;
					// Each drawn measure adds one entry of x, y and measure index, stored as
					// strings.
					list_zuobiao.add(new String[] {
							(left_frame_gap + dangqian_x) + "",
							(up_frame_gap + dangqian_y) + "", i + "" });
					if (dangqian_x == 0) {// 每一行的第一个小节
						if (i == (xiaojieshu_size - 1)) {// 这一行中每一个小节也是该段落最后一小节时 整理到末尾
							drawnote_note(context, canvas, xiaojie_list1,
									dangqian_x + left_frame_gap, dangqian_y
											+ up_frame_gap, i, 7, max);
						} else {// 不是每一行最后一个小节时
							drawnote_note(context, canvas, xiaojie_list1,
									dangqian_x + left_frame_gap, dangqian_y
											+ up_frame_gap, i, 2, max);
						}
						drawnote41(context, canvas, left_frame_gap, dangqian_y
								+ up_frame_gap, left_frame_gap, dangqian_y
								+ up_frame_gap + 4 * line_gap);
					} else {// 每一行的中间小节
						if (i == (xiaojieshu_size - 1)) {// 这一行的小节正好是该段落最后一小节时 整理到末尾
							drawnote_note(context, canvas, xiaojie_list1,
									dangqian_x + left_frame_gap, dangqian_y
											+ up_frame_gap, i, 6, max);
						} else {// 不是每一行最后一个小节时
							drawnote_note(context, canvas, xiaojie_list1,
									dangqian_x + left_frame_gap, dangqian_y
											+ up_frame_gap, i, 4, max);
						}
					}
				}
			}
			// Add the width after the row test so the next measure's fit check includes this one;
			// a wrap resets dangqian_x to 0 before this, so a wrapped measure starts its row at x
			// = max.
			dangqian_x = dangqian_x + max;// 加小节前要先画线判断是不是换行
		}
		// Runs after every measure is laid out so that ties, slurs and marks left open at the last
		// row are drawn; each list is then replaced with a fresh empty list so the next pass
		// starts empty.
		panduan_kuaxiaojie(canvas);// 画完后处理还未画完的跨小节连线
		// zong_hang is the number of row wraps, matching hang_zong for this pass.
		global_SL.zong_hang = dangqiang_h;
	}

	// 计算调号占多少位
	private float jisuan_diaohao(Map<String, Object> map) {
		String[] str = (String[]) map.get("liehao");
		// Width of the key signature area is diaohao plus five note widths plus one diaohao_s for
		// each sharp or flat; str[4] is signed, so a value of -3 and a value of 3 both add 3 *
		// diaohao_s.
		float gap_dia = diaohao + 5 * note
				+ diaohao_s * (Math.abs(Integer.valueOf(str[4].trim())));
		return gap_dia;
	}

	// 连音线分解里多个音符间有连线时将剩余的线画在行首
	public void panduan_kuaxiaojie(Canvas canvas) {
		if (liehao_list.size() > 0) {// 跨行判断判断
			huizhi_yinfu2(canvas, liehao_list);
			liehao_list = new ArrayList<Map<String, Object>>();
		}
		if (lianyin_list.size() > 0) {// 跨行判断判断
			chaifen_xian(canvas, lianyin_list);
			lianyin_list = new ArrayList<Map<String, Object>>();
		}
		if (yuanhua_list.size() > 0) {// 跨行判断判断
			chaifen_xian(canvas, yuanhua_list);
			yuanhua_list = new ArrayList<Map<String, Object>>();
		}
		if (yanyin_list.size() > 0) {// 跨行判断判断
			chaifen_xian(canvas, yanyin_list);
			yanyin_list = new ArrayList<Map<String, Object>>();
		}
		if (jianqiang_List.size() > 0) {
			chaifen_jianqiang(canvas, jianqiang_List);
			jianqiang_List = new ArrayList<Map<String, Object>>();
		}
		if (fangzi_List.size() > 0) {
			chaifen_fangzi(canvas, fangzi_List);
			fangzi_List = new ArrayList<Map<String, Object>>();
		}
		if (shengba_List.size() > 0) {
			chaifen_shengba(canvas, shengba_List);
			shengba_List = new ArrayList<Map<String, Object>>();
		}
	}

	// 特殊小节线的画法
	/**
	 * xiaojie_length 代表已画完的长度 dangqian_y 当前y坐标；
	 * xiaojie_list1_str 是小节乐谱包含小节线类型
	 */
	public void huizhi_fenge(String[] xiaojie_list1_str, Context context,
			Canvas canvas, float xiaojie_length, float dangqian_y) {
		// xiaojie_list1_str[0] must parse as an integer; barline codes outside 41 to 51 draw
		// nothing.
		switch (Integer.valueOf(xiaojie_list1_str[0])) {// 按小节线类型画
		case 41:// 41 普通小节线
			drawnote41(context, canvas, left_frame_gap + xiaojie_length,
					up_frame_gap + dangqian_y);
			break;
		case 42:// 双重小节线
			// The x offsets of -3, -8 and -5 shift each barline shape left so its right edge lands
			// at the end of the measure.
			drawnote42(context, canvas, left_frame_gap + xiaojie_length - 3,
					up_frame_gap + dangqian_y);
			break;
		case 43:// 第一个反复小节线
			drawnote43(context, canvas, left_frame_gap + xiaojie_length - 3
					- 8, up_frame_gap + dangqian_y);
			break;
		case 44:// 结束反复小节线
			drawnote44(context, canvas, left_frame_gap + xiaojie_length - 3 - 5,
					up_frame_gap + dangqian_y);
			break;
		case 45:// 一段反复小节线加强
			drawnote45(context, canvas, left_frame_gap + xiaojie_length - 3 - 8,
					up_frame_gap + dangqian_y);
			break;
		case 46:// 46 D.S.--5
			drawnote46(context, canvas, left_frame_gap + xiaojie_length - 3,
					up_frame_gap + dangqian_y);
			break;
		case 47:
			drawnote47(context, canvas, left_frame_gap + xiaojie_length - 3,
					up_frame_gap + dangqian_y);
			break;
		case 48:// 48 反复记号
			drawnote48(context, canvas, left_frame_gap + xiaojie_length - 3,
					up_frame_gap + dangqian_y);
			break;
		case 49:// 49 休止符小节线--5
			drawnote49(context, canvas, left_frame_gap + xiaojie_length,
					up_frame_gap + dangqian_y);
			break;
		case 50:// 50 圆形休止符小节线--5
			drawnote50(context, canvas, left_frame_gap + xiaojie_length - 3,
					up_frame_gap + dangqian_y);
			break;
		case 51:
			drawnote51(context, canvas, left_frame_gap + xiaojie_length,
					up_frame_gap + dangqian_y);
			break;

		default:
			break;
		}
	}

	/**
	 * Same barline codes as huizhi_fenge, but the shapes are drawn only four line gaps tall, the
	 * height of one staff, instead of seventeen.
	 */
	public void huizhi_fenge_1(String[] xiaojie_list1_str, Context context,
			Canvas canvas, float xiaojie_length, float dangqian_y) {
		switch (Integer.valueOf(xiaojie_list1_str[0])) {// 按小节线类型画
		case 41:// 41 普通小节线
			drawnote41(context, canvas, xiaojie_length + left_frame_gap,
					dangqian_y + up_frame_gap, xiaojie_length + left_frame_gap,
					up_frame_gap + dangqian_y + 4 * line_gap);
			break;
		case 42:// 双重小节线
			drawnote42_1(context, canvas, left_frame_gap + xiaojie_length - 3,
					up_frame_gap + dangqian_y);
			break;
		case 43:// 第一个反复小节线
			drawnote43_1(context, canvas, left_frame_gap + xiaojie_length - 3
					- 8, up_frame_gap + dangqian_y);
			break;
		case 44:// 结束反复小节线
			drawnote44_1(context, canvas, left_frame_gap + xiaojie_length - 3
					- 5, up_frame_gap + dangqian_y);
			break;
		case 45:// 一段反复小节线加强
			drawnote45_1(context, canvas, left_frame_gap + xiaojie_length - 3
					- 8, up_frame_gap + dangqian_y);
			break;
		case 46:// 46 D.S.--5
			drawnote46_1(context, canvas, left_frame_gap + xiaojie_length - 3,
					up_frame_gap + dangqian_y);
			break;
		case 47:
			drawnote47_1(context, canvas, left_frame_gap + xiaojie_length - 3,
					up_frame_gap + dangqian_y);
			break;
		case 48:// 48 反复记号
			drawnote48_1(context, canvas, left_frame_gap + xiaojie_length - 3,
					up_frame_gap + dangqian_y);
			break;
		case 49:// 49 休止符小节线--5
			drawnote49_1(context, canvas, left_frame_gap + xiaojie_length,
					up_frame_gap + dangqian_y);
			break;
		case 50:// 50 圆形休止符小节线--5
			drawnote50_1(context, canvas, left_frame_gap + xiaojie_length - 3,
					up_frame_gap + dangqian_y);
			break;
		case 51:
			drawnote51_1(context, canvas, left_frame_gap + xiaojie_length,
					up_frame_gap + dangqian_y);
			break;

		default:
			break;
		}
	}

	// 画音符
	public void drawnote(Context context, Canvas canvas, float x, float y,
			String[] str, int tu, float f, float g) {
		// The bitmap is scaled to f by g on every call before it is drawn at the given point.
		Bitmap resizeBmp = zoomBitmap(context, tu, f, g);
		canvas.drawBitmap(resizeBmp, x, y, paint_quanju);
	}

	public void drawnote41(Context context, Canvas canvas, float x, float y) {// 画普通小节线
		Paint Paint1 = new Paint();
		Paint1.setStrokeWidth(1);
		// Spans 17 line gaps, while the six-argument overload draws to the endpoint passed in.
		canvas.drawLine(x, y, x, y + 17 * line_gap, Paint1);
	}

	public void drawnote41(Context context, Canvas canvas, float x, float y,
			float x1, float y1) {// 画普通小节线
		Paint Paint1 = new Paint();
		Paint1.setStrokeWidth(1);
		canvas.drawLine(x, y, x1, y1, Paint1);
	}

	public void drawnote42(Context context, Canvas canvas, float x, float y) {// 画双重小节线
		Paint Paint1 = new Paint();
		Paint1.setStrokeWidth(1);
		canvas.drawLine(x, y, x, y + 17 * line_gap, Paint1);// 画左边的线
		// The two strokes of the double barline are 3 units apart, which is why the callers shift
		// x left by 3.
		canvas.drawLine(x + 3, y, x + 3, y + 17 * line_gap, Paint1);// 画右边的线
	}

	public void drawnote42_1(Context context, Canvas canvas, float x, float y) {
		Paint Paint1 = new Paint();
		Paint1.setStrokeWidth(1);
		canvas.drawLine(x, y, x, y + 4 * line_gap, Paint1);// 画左边的线
		canvas.drawLine(x + 3, y, x + 3, y + 4 * line_gap, Paint1);
	}

	public void drawnote43(Context context, Canvas canvas, float x, float y) {// 画反复小节线43
		Paint Paint1 = new Paint();
		Paint1.setTextSize(30);
		canvas.drawText(". ", x - 2, 1 * line_gap + y, Paint1);
		canvas.drawText(". ", x - 2, 3 * line_gap + y, Paint1);
		Paint1.setStrokeWidth(1);
		canvas.drawLine(x + 6, y, x + 6, y + 17 * line_gap, Paint1);// 画左边的线
		Paint1.setStrokeWidth(2);
		canvas.drawLine(x + 9, y, x + 9, y + 17 * line_gap, Paint1);
		Paint1.setStrokeWidth(1);
		canvas.drawLine(x + 11, y, x + 11, y + 17 * line_gap, Paint1);// 画右边的线
		canvas.drawText(". ", x +12, 1 * line_gap + y, Paint1);
		canvas.drawText(". ", x +12 , 3 * line_gap + y, Paint1);
		// 画最后方向的点
		canvas.drawText(". ", x - 1, 14 * line_gap + y, Paint1);
		canvas.drawText(". ", x - 1, 16 * line_gap + y, Paint1);
		canvas.drawText(". ", x + 12  , 14 * line_gap + y, Paint1);
		canvas.drawText(". ", x + 12 , 16 * line_gap + y, Paint1);
	}

	public void drawnote43_1(Context context, Canvas canvas, float x, float y) {// 画反复小节线43
		Paint Paint1 = new Paint();
		Paint1.setTextSize(30);
		canvas.drawText(". ", x , 1 * line_gap + y, Paint1);
		canvas.drawText(". ", x , 3 * line_gap + y, Paint1);
		Paint1.setStrokeWidth(1);
		// Some offsets here are divided by resolution and others are fixed, so resolution must be
		// nonzero.
		canvas.drawLine(x + 7/resolution, y, x + 7/resolution, y + 4 * line_gap, Paint1);// 画左边的线
		Paint1.setStrokeWidth(2);
		canvas.drawLine(x + 10, y, x + 10, y + 4 * line_gap, Paint1);
		Paint1.setStrokeWidth(1);
		canvas.drawLine(x + 12, y, x + 12, y + 4 * line_gap, Paint1);// 画右边的线
		canvas.drawText(". ", x + 13/resolution , 1 * line_gap + y, Paint1);
		canvas.drawText(". ", x + 13/resolution, 3 * line_gap + y, Paint1);
	}

	public void drawnote44(Context context, Canvas canvas, float x, float y) {// 画反复小节线44
		Paint Paint1 = new Paint();
		Paint1.setStrokeWidth(4);
		canvas.drawLine(x - 3, y, x - 3, y + 17 * line_gap, Paint1);// 画左边的线
		Paint1.setStrokeWidth(1);
		canvas.drawLine(x + 5/resolution, y, x + 5/resolution, y + 17 * line_gap, Paint1);// 画右边的线
		// 画小圆
		float xiayi=-3.6f/resolution;
		// Dots are placed in pairs one line gap apart, at -1 and 0 line gaps and at 12 and 13 line
		// gaps, using a bitmap scaled to 100 / resolution on each side.
		canvas.drawBitmap(zoomBitmap(context, R.drawable.staff_fudian1,
				100 / resolution, 100 / resolution), x +7.8f/resolution, y - 1
				* line_gap+xiayi, paint_quanju);// 画两小圆
		canvas.drawBitmap(zoomBitmap(context, R.drawable.staff_fudian1,
				100 / resolution, 100 / resolution), x +7.8f/resolution, y+xiayi,paint_quanju);
		canvas.drawBitmap(zoomBitmap(context, R.drawable.staff_fudian1,
				100 / resolution, 100 / resolution), x +7.8f/resolution, y+xiayi + 12 * line_gap,paint_quanju);
		canvas.drawBitmap(zoomBitmap(context, R.drawable.staff_fudian1,
				100 / resolution, 100 / resolution), x +7.8f/resolution, y+xiayi + 13 * line_gap,paint_quanju);
	}

	public void drawnote44_1(Context context, Canvas canvas, float x, float y) {// 画反复小节线44
		Paint Paint1 = new Paint();
		Paint1.setStrokeWidth(4);
		canvas.drawLine(x - 3, y, x - 3, y + 4 * line_gap, Paint1);// 画左边的线
		Paint1.setStrokeWidth(1);
		canvas.drawLine(x + 5/resolution, y, x + 5/resolution, y + 4 * line_gap, Paint1);// 画右边的线
		float xiayi=-3.6f/resolution;
		canvas.drawBitmap(zoomBitmap(context, R.drawable.staff_fudian1,
				100 / resolution, 100 / resolution), x +7.8f/resolution, y - 1
				* line_gap+xiayi, paint_quanju);// 画两小圆
		canvas.drawBitmap(zoomBitmap(context, R.drawable.staff_fudian1,
				100 / resolution, 100 / resolution), x +7.8f/resolution, y+xiayi,paint_quanju);
	}

	public void drawnote45(Context context, Canvas canvas, float x, float y) {// 画反复小节线45
		Paint Paint1 = new Paint();
		//画左边的点
		float xiayi=-3.6f/resolution;
		canvas.drawBitmap(zoomBitmap(context, R.drawable.staff_fudian1,100 / resolution, 100 / resolution), 
				x -3, y  - 1 * line_gap+xiayi, paint_quanju);// 画两小圆
		canvas.drawBitmap(zoomBitmap(context, R.drawable.staff_fudian1,100 / resolution, 100 / resolution), 
				x -3, y+xiayi,paint_quanju);
		canvas.drawBitmap(zoomBitmap(context, R.drawable.staff_fudian1,100 / resolution, 100 / resolution), 
				x -3, y+xiayi + 12 * line_gap,paint_quanju);
		canvas.drawBitmap(zoomBitmap(context, R.drawable.staff_fudian1,100 / resolution, 100 / resolution), 
				x -3, y+xiayi + 13 * line_gap,paint_quanju);
		// 画线
		Paint1.setStrokeWidth(1);
		canvas.drawLine(x +4, y, x + 4, y + 17 * line_gap, Paint1);
		Paint1.setStrokeWidth(4);
		canvas.drawLine(x + 9, y, x + 9, y + 17 * line_gap, Paint1);// 画右边的线
	}

	public void drawnote45_1(Context context, Canvas canvas, float x, float y) {// 画反复小节线45
		Paint Paint1 = new Paint();
		float xiayi=-3.6f/resolution;
		canvas.drawBitmap(zoomBitmap(context, R.drawable.staff_fudian1,100 / resolution, 100 / resolution), 
				x -2, y - 1* line_gap+xiayi, paint_quanju);// 画两小圆
		canvas.drawBitmap(zoomBitmap(context, R.drawable.staff_fudian1,100 / resolution, 100 / resolution), 
				x -2, y+xiayi,paint_quanju);
		Paint1.setStrokeWidth(1);
		canvas.drawLine(x + 4, y, x + 4, y + 4 * line_gap, Paint1);
		Paint1.setStrokeWidth(4);
		canvas.drawLine(x + 9, y, x + 9, y + 4 * line_gap, Paint1);
	}

	public void drawnote46(Context context, Canvas canvas, float x, float y) {// 画反复小节线46
		Paint Paint1 = new Paint();
		Paint1.setStrokeWidth(1);
		canvas.drawLine(x - 4, y, x - 4, y + 17 * line_gap, Paint1);// 画左边的线
		Paint1.setStrokeWidth(4);
		canvas.drawLine(x + 1, y, x + 1, y + 17 * line_gap, Paint1);// 画右边的线
		Paint1.setTextSize(16);
		// (25-7) is integer arithmetic giving 18, so the text starts 18 / resolution left of x;
		// with resolution 2 that is 9 units left.
		canvas.drawText("D.S.", x -(25-7)/resolution, 18 * line_gap + y+7.2f/resolution, Paint1);
	}

	public void drawnote46_1(Context context, Canvas canvas, float x, float y) {// 画反复小节线46
		Paint Paint1 = new Paint();
		Paint1.setStrokeWidth(1);
		canvas.drawLine(x - 4, y, x - 4, y + 4 * line_gap, Paint1);// 画左边的线
		Paint1.setStrokeWidth(4);
		canvas.drawLine(x + 1, y, x + 1, y + 4 * line_gap, Paint1);// 画右边的线
		Paint1.setTextSize(16);
		// The label sits one line gap below the four-line-gap staff, plus 7.2 / resolution.
		canvas.drawText("D.S.", x -(25-7)/resolution, 5 * line_gap + y+7.2f/resolution, Paint1);
	}

	//画反复-终止符
	public void drawnote47(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(1);
    	// The vertical line offsets are in raw pixels, while the text offsets below are divided by
    	// resolution. A height of 17 line gaps spans the full system; the _1 variants use 4 gaps
    	// for a single staff.
    	canvas.drawLine(x-4, y, x-4, y+line_gap*17, p);	
    	p.setStrokeWidth(4);
    	canvas.drawLine(x+1, y, x+1, y+line_gap*17, p);	
    	p.setTextSize(16f);
    	// The text baseline sits one line gap below the lines' end plus 7.2/resolution.
    	canvas.drawText("FINE", x-36f/resolution,(y+line_gap*18)+7.2f/resolution, p);
	}
	//画反复-终止符-小节组内
	public void drawnote47_1(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(1);
    	canvas.drawLine(x-4, y, x-4, y+line_gap*4, p);	
    	p.setStrokeWidth(4);
    	canvas.drawLine(x+1, y, x+1, y+line_gap*4, p);	
    	p.setTextSize(16f);
    	canvas.drawText("FINE", x-36f/resolution,(y+line_gap*5)+7.2f/resolution, p);
	}
	//画反复-D.C
	public void drawnote48(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(1);
    	canvas.drawLine(x-4, y, x-4, y+line_gap*17, p);	
    	p.setStrokeWidth(4);
    	canvas.drawLine(x+1, y, x+1, y+line_gap*17, p);	
    	p.setTextSize(16f);
    	canvas.drawText("D.C.", x-14.4f/resolution,(y+line_gap*18)+7.2f/resolution, p);
	}
	//画反复-D.C-小节组内
	public void drawnote48_1(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(1);
    	canvas.drawLine(x-4, y, x-4, y+line_gap*4, p);	
    	p.setStrokeWidth(4);
    	canvas.drawLine(x+1, y, x+1, y+line_gap*4, p);	
    	p.setTextSize(16f);
    	canvas.drawText("D.C.", x-14.4f/resolution,(y+line_gap*5)+7.2f/resolution, p);
	}
	//画反复-D.S
	public void drawnote49(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();	
		// The sign bitmap is 50/resolution square, centred on x and placed fully above y.
		drawnote(context,canvas,x-25f/resolution,y-50f/resolution,null,R.drawable.staff_49,50f/resolution,50f/resolution);	
	    p.setStrokeWidth(1);
    	canvas.drawLine(x, y, x, y+line_gap*17, p);	
    	canvas.drawLine(x+3, y, x+3, y+line_gap*17, p);		
	}
	//画反复-D.S-小节组内
	public void drawnote49_1(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();			
		drawnote(context,canvas,x-25f/resolution,y-50f/resolution,null,R.drawable.staff_49,50f/resolution,50f/resolution);	
	    p.setStrokeWidth(1);
    	canvas.drawLine(x, y, x, y+line_gap*4, p);	
    	canvas.drawLine(x+3, y, x+3, y+line_gap*4, p);		
	}
	//画反复-段落句号
	public void drawnote50(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(4);
    	// The thick line comes first, 4 px to the left of the thin one.
    	canvas.drawLine(x-1, y, x-1, y+line_gap*17, p);	
    	p.setStrokeWidth(1);
    	canvas.drawLine(x+3, y, x+3, y+line_gap*17, p);		
	}
	//画反复-段落句号-小节组内
	public void drawnote50_1(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(4);
    	canvas.drawLine(x-1, y, x-1, y+line_gap*4, p);	
    	p.setStrokeWidth(1);
    	canvas.drawLine(x+3, y, x+3, y+line_gap*4, p);		
	}
	//画反复-反复终止符
	public void drawnote51(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(1);
    	canvas.drawLine(x-4, y, x-4, y+line_gap*17, p);	
    	p.setStrokeWidth(4);
    	canvas.drawLine(x+1, y, x+1, y+line_gap*17, p);		
	}
	//画反复-反复终止符-小节组内
	public void drawnote51_1(Context context, Canvas canvas, float x, float y){
		Paint p = new Paint();		
    	p.setStrokeWidth(1);
    	canvas.drawLine(x-4, y, x-4, y+line_gap*4, p);	
    	p.setStrokeWidth(4);
    	canvas.drawLine(x+1, y, x+1, y+line_gap*4, p);		
	}

	public void huizhi_kuangti(Canvas canvas, float dangqian_x, float dangqian_y, float max, int i) {}

	public void huizhi_sanjiaoxing(Canvas canvas, float dangqian_x, float dangqian_y) {}
		
	//建立各个音符指令在各自组中的位置信息
	public float get_x(int p,int k)
	{
		// Side effect: yinfu_canzao is overwritten with row p's value before anything is measured,
		// even if no entry matches.
		yinfu_canzao = canzao_List_1.get(p);
		String[] str = list_zuobiao.get(p);
		float f=new Float(str[0]);
		// The "guidao" list of the first entry of beat_Map_list is always used, whatever p is. p
		// indexes both that list and list_zuobiao and canzao_List_1, so all three must stay
		// aligned per row.
		List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get(0).get("guidao");			
		List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(p).get("xiaojie");
		int i=0;
		float x;
		// 未找到对应音符时只返回偏移量
		if(p==0)
			x = -20;
		else
			x = 13;
		for(i=0;i<xiaojie_list.size();i++)
		{
			boolean flag = false;
			String[] str5 = (String[]) xiaojie_list.get(i).get("liehao");
			// Types "11" and "12" both count here. liehao[3] is compared as text against k, so
			// "07" would not match k=7.
			if((str5[0].trim().equals("11") || str5[0].trim().equals("12"))&& str5[3].trim().equals(""+k))
			{
				flag = true;
			}	
			if(flag)
			{
				// The measured sublist includes the matched entry itself (0..i). Example: base 100
				// on row 1 gives 100 + 13 + calculate_length2(first i+1 entries).
				x = f + x + calculate_length2(xiaojie_list.subList(0, i+1));
				break;
			}
		}
		return x;
	}

	//重回小节
		public void chonghui_xiaojie(Canvas canvas)
		{
			String[] str_canyin = list_zuobiao.get(0);
			String[] str_canyin_last = list_zuobiao.get(list_zuobiao.size()-1);
			// Both bounds are inclusive, so the first and the last visible bars can be
			// highlighted. Non-numeric [2] values throw NumberFormatException.
			if(Integer.valueOf(str_canyin[2]).intValue()<=global_SL.xiaojie_panduan &&     Integer.valueOf(str_canyin_last[2]).intValue()>=global_SL.xiaojie_panduan)
			{
				// list_zuobiao is indexed relative to the first visible bar number
				// (str_canyin[2]), but canzao_List_1 and max_List_1 use the absolute
				// global_SL.xiaojie_panduan. Example: first visible bar 5 and panduan 7 read
				// list_zuobiao[2] but canzao_List_1[7].
				String[] str = list_zuobiao.get(global_SL.xiaojie_panduan-Integer.valueOf(str_canyin[2]).intValue());				
		    	yinfu_canzao=canzao_List_1.get(global_SL.xiaojie_panduan);	    	    	
		    	//画框体
		    	huizhi_kuangti_2(canvas,Float.valueOf(str[0])-left_frame_gap,Float.valueOf(str[1])-up_frame_gap,max_List_1.get(global_SL.xiaojie_panduan),2,Color.RED);
		    	//画三角形
		    	huizhi_sanjiaoxing_2(canvas,Float.valueOf(str[0])-left_frame_gap,Float.valueOf(str[1])-up_frame_gap,Color.RED);
			}
		}
			
	//画框体
	public void huizhi_kuangti_2(Canvas canvas, float dangqian_x,float dangqian_y, float max, int flag,int xingzhi) {		
		// flag 3 draws a box 36 line gaps below the origin; any other flag draws 22. Both start 6
		// gaps above.
		if(flag==3){			
			Paint paint = new Paint();
			paint.setColor(xingzhi);
			paint.setStyle(Paint.Style.STROKE);
			// The left margin is divided by resolution but the right-hand 5 is not, so the box
			// widens unevenly when resolution differs from 1.
			canvas.drawRect(left_frame_gap+dangqian_x-5/resolution, up_frame_gap+dangqian_y-line_gap*6, left_frame_gap+dangqian_x + max + 5+line_gap, up_frame_gap+dangqian_y + line_gap * 36, paint);
		}
		else{
			Paint paint = new Paint();
			paint.setColor(xingzhi);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(left_frame_gap+dangqian_x-5/resolution, up_frame_gap+dangqian_y-line_gap*6, left_frame_gap+dangqian_x + max + 5+line_gap, up_frame_gap+dangqian_y + line_gap * 22, paint);
		}
	}

	public void huizhi_sanjiaoxing_2(Canvas canvas, float dangqian_x,float dangqian_y,int xingzhi) {}
	
	/**
	 * The liehao arrays inside beat_Map_list are changed in place. Every type "11" entry gets "3"
	 * in its last slot, so this acts as a reset before the marks below.
	 */
	public void bianli(	List<Map<String, Object>> guidao_list){
		for (int t = 0; t < guidao_list.size(); t++) {
			// 一个轨道一个轨道取出
			List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(t).get("xiaojie");
			for(int j=0;j<xiaojie_list.size();j++)
			{
				String[] str5 = (String[]) xiaojie_list.get(j).get("liehao");					
				if(str5[0].trim().equals("11"))
				{
					((String[]) xiaojie_list.get(j).get("liehao"))[str5.length-1]="3";
				}
			}
		}
	}
	//应奥应段处理
	public void processing_yingao_zq(List<Map<String, Integer>> list_zq,List<Map<String, Object>> list2,List<float[]> list3)
	{
		List<Map<String, Object>> guidao_list1 = (List<Map<String, Object>>) beat_Map_list.get(0).get("guidao");
		// beat_Map_list must hold at least two entries or get(1) throws. Only a null "guidao" in
		// the second entry is tolerated.
		List<Map<String, Object>> guidao_list2 = (List<Map<String, Object>>) beat_Map_list.get(1).get("guidao");
		
		// The reset must run first. The loops below then overwrite slot 13 of matched notes with
		// "1" or "2", and everything untouched keeps "3".
		bianli(guidao_list1);		
		if(guidao_list2 != null)
		{
			bianli(guidao_list2);
		}
		
	    for(int i = 0; i<list_zq.size(); i++){//遍历每对应奥应段
	    	Map<String, Integer> printMap = list_zq.get(i);
	    	int sectionIndex = ((Integer)printMap.get("section")).intValue();
	    	List<Map<String, Object>> section1 = (List<Map<String, Object>>) list2.get(sectionIndex).get("section");
            int sectionStartIndex = ((Integer)printMap.get("sectionStart")).intValue();
            int sectionEndIndex = ((Integer)printMap.get("sectionEnd")).intValue();
	    	// sectionEnd is inclusive, hence +1. A start greater than end+1 throws.
	    	List<Map<String, Object>> section_1 = section1.subList(sectionStartIndex, sectionEndIndex+1);//每句数据		
	    	
	    	for(int s=0;s<section_1.size();s++)
	    	{//遍历每句
	    		List<Map<String, Object>> toneserial = (List<Map<String, Object>>) section_1.get(s).get("toneserial");
	    		for(int k=0;k<toneserial.size();k++)
	    		{//遍历每个音
	    			float[] fClientVOname  = (float[])toneserial.get(k).get("tone");
	    			// tone[4] is a 1-based index into beat_Map_list and tone[2] a 1-based row
	    			// index. A value of 0 throws.
	    			List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get(((int) fClientVOname[4])-1).get("guidao");
	    			List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[2])-1).get("xiaojie");
	    			for(int j=0;j<xiaojie_list.size();j++)
    				{
	    				String[] str5 = (String[]) xiaojie_list.get(j).get("liehao");
    					
    					// A match needs type "11", position equal to tone[3], and liehao[4] equal
    					// to tone[5]. Only the first match is marked.
    					if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[3]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
    					{
    						((String[]) xiaojie_list.get(j).get("liehao"))[13]="1";
	    					break;	
    					}	    				
    				}
	    			
	    			// From index 8 the tone array holds (row, position) pairs. Each pair marks one
	    			// more note in the same track, matched with the same tone[5].
	    			for(int p =8;p<fClientVOname.length;p+=2)
    				{
	    				List<Map<String, Object>> xiaojie_list1 = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[p])-1).get("xiaojie");	    					
		    			for(int j=0;j<xiaojie_list1.size();j++)
	    				{
		    				String[] str5 = (String[]) xiaojie_list1.get(j).get("liehao");
	    					
	    					if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[p+1]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
	    					{
	    						((String[]) xiaojie_list1.get(j).get("liehao"))[13]="1";
	    						break;	
	    					}	    				
	    				}
    				}
	    		}
		    	
	    	}
	    }
		// Entries of list3 run after the section marks, so they override them. Each entry points
		// to a tone through [3] section, [4] sentence and [8] tone index.
		for(int i=0;i<list3.size();i++)
		{
			float[] fClientVOname1  = (float[])list3.get(i);	    			
	    	List<Map<String, Object>> section1 = (List<Map<String, Object>>) list2.get((int)fClientVOname1[3]).get("section");
	    	List<Map<String, Object>> toneserial = (List<Map<String, Object>>) section1.get((int)fClientVOname1[4]).get("toneserial");
	    	float[] fClientVOname  = (float[])toneserial.get((int)fClientVOname1[8]).get("tone");
	    	List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get(((int) fClientVOname[4])-1).get("guidao");
	    	List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[2])-1).get("xiaojie");
    		for(int j=0;j<xiaojie_list.size();j++)
			{
	    		String[] str5 = (String[]) xiaojie_list.get(j).get("liehao");
					
				if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[3]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
				{
					String test1="";
					// A zero in slot 7 marks "2"; any other value marks "1".
					if(fClientVOname1[7]==0)
					{
						test1="2";
					}
					else
					{
						test1="1";
					}
					((String[]) xiaojie_list.get(j).get("liehao"))[13]=test1;
					break;	
				}	    				
			}	    			
			for(int p =8;p<fClientVOname.length;p+=2)
			{
				List<Map<String, Object>> xiaojie_list1 = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[p])-1).get("xiaojie");	    					
    			for(int j=0;j<xiaojie_list1.size();j++)
				{
    				String[] str5 = (String[]) xiaojie_list1.get(j).get("liehao");
					
					if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[p+1]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
					{
						String test1="";
						if(fClientVOname1[7]==0)
						{
							test1="2";
						}
						else
						{
							test1="1";
						}
						((String[]) xiaojie_list1.get(j).get("liehao"))[13]=test1;
						break;	
					}	    				
				}
			}
		}
	}
	
	//应奥应段处理
	public void processing_yingao_zq(List<Map<String, Integer>> list_zq,List<Map<String, Object>> list2,List<float[]> list3,List<Map<String, Object>> beat_Map_list)
	{
		List<Map<String, Object>> guidao_list1 = (List<Map<String, Object>>) beat_Map_list.get(0).get("guidao");
		List<Map<String, Object>> guidao_list2 = (List<Map<String, Object>>) beat_Map_list.get(1).get("guidao");
		
		bianli(guidao_list1);		
		if(guidao_list2 != null)
		{
			bianli(guidao_list2);
		}
		
	    for(int i = 0; i<list_zq.size(); i++){//遍历每对应奥应段
	    	Map<String, Integer> printMap = list_zq.get(i);
	    	int sectionIndex = ((Integer)printMap.get("section")).intValue();
	    	List<Map<String, Object>> section1 = (List<Map<String, Object>>) list2.get(sectionIndex).get("section");
            int sectionStartIndex = ((Integer)printMap.get("sectionStart")).intValue();
            int sectionEndIndex = ((Integer)printMap.get("sectionEnd")).intValue();
	    	List<Map<String, Object>> section_1 = section1.subList(sectionStartIndex, sectionEndIndex+1);//每句数据		
	    	
	    	for(int s=0;s<section_1.size();s++)
	    	{//遍历每句
	    		List<Map<String, Object>> toneserial = (List<Map<String, Object>>) section_1.get(s).get("toneserial");
	    		for(int k=0;k<toneserial.size();k++)
	    		{//遍历每个音
	    			float[] fClientVOname  = (float[])toneserial.get(k).get("tone");
	    			List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get(((int) fClientVOname[4])-1).get("guidao");
	    			List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[2])-1).get("xiaojie");
	    			for(int j=0;j<xiaojie_list.size();j++)
    				{
	    				String[] str5 = (String[]) xiaojie_list.get(j).get("liehao");
    					
    					if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[3]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
    					{
    						((String[]) xiaojie_list.get(j).get("liehao"))[13]="1";
	    					break;	
    					}	    				
    				}
	    			
	    			for(int p =8;p<fClientVOname.length;p+=2)
    				{
	    				List<Map<String, Object>> xiaojie_list1 = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[p])-1).get("xiaojie");	    					
		    			for(int j=0;j<xiaojie_list1.size();j++)
	    				{
		    				String[] str5 = (String[]) xiaojie_list1.get(j).get("liehao");
	    					
	    					if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[p+1]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
	    					{
	    						((String[]) xiaojie_list1.get(j).get("liehao"))[13]="1";
	    						break;	
	    					}	    				
	    				}
    				}
	    		}
		    	
	    	}
	    }
		for(int i=0;i<list3.size();i++)
		{
			float[] fClientVOname1  = (float[])list3.get(i);	    			
	    	List<Map<String, Object>> section1 = (List<Map<String, Object>>) list2.get((int)fClientVOname1[3]).get("section");
	    	List<Map<String, Object>> toneserial = (List<Map<String, Object>>) section1.get((int)fClientVOname1[4]).get("toneserial");
	    	float[] fClientVOname  = (float[])toneserial.get((int)fClientVOname1[8]).get("tone");
	    	List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get(((int) fClientVOname[4])-1).get("guidao");
	    	List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[2])-1).get("xiaojie");
    		for(int j=0;j<xiaojie_list.size();j++)
			{
	    		String[] str5 = (String[]) xiaojie_list.get(j).get("liehao");
					
				if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[3]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
				{
					String test1="";
					if(fClientVOname1[7]==0)
					{
						test1="2";
					}
					else
					{
						test1="1";
					}
					((String[]) xiaojie_list.get(j).get("liehao"))[13]=test1;
					break;	
				}	    				
			}	    			
			for(int p =8;p<fClientVOname.length;p+=2)
			{
				List<Map<String, Object>> xiaojie_list1 = (List<Map<String, Object>>) guidao_list.get(((int) fClientVOname[p])-1).get("xiaojie");	    					
    			for(int j=0;j<xiaojie_list1.size();j++)
				{
    				String[] str5 = (String[]) xiaojie_list1.get(j).get("liehao");
					
					if(str5[0].trim().equals("11") && str5[3].trim().equals(""+(int)fClientVOname[p+1]) && str5[4].trim().equals(""+(int)fClientVOname[5]))
					{
						String test1="";
						if(fClientVOname1[7]==0)
						{
							test1="2";
						}
						else
						{
							test1="1";
						}
						((String[]) xiaojie_list1.get(j).get("liehao"))[13]=test1;
						break;	
					}	    				
				}
			}
		}
	}
	
	//算出减字符 在屏幕上的位置
	public float get_weizhi(int guidao,int weizhi,int xiaojie)
	{
		// guidao is 1-based, while xiaojie is 0-based.
		List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get(guidao-1).get("guidao");
		List<Map<String, Object>> xiaojie_list = (List<Map<String, Object>>) guidao_list.get(xiaojie).get("xiaojie");
		int k=0;
		for(int i=0;i<xiaojie_list.size();i++)
		{
			String[] str5 = (String[]) xiaojie_list.get(i).get("liehao");
			// Integer.valueOf throws on non-numeric or padded text, unlike the trimmed string
			// compares above.
			if(Integer.valueOf(str5[0]) == 11 && Integer.valueOf(str5[3])==weizhi)
			{
				k=i;
				break;
			}	
		}
		// The matched entry is excluded (0..k-1), unlike get_x. If nothing matches, k stays 0 and
		// an empty list is measured.
		return this.calculate_length(xiaojie_list.subList(0, k));
	}	

// Column 1 of a row picks the channel (1, 2 or 3); type-0 rows adjust the last entry of that channel's list.
public void drawnote_note_diaohao(Context context,Canvas canvas, List<Map<String, Object>>xiaojie_list,float chushi_x,float chushi_y,int guidao){
	// Rows are handled in list order because type-0 rows change whatever entry is last in a
	// channel at that moment.
	for (int i = 0; i<xiaojie_list.size(); i++) {	
		String[] temp1 = (String[]) xiaojie_list.get(i).get("liehao");
		int lei_bie=0;
		// Column 0 must be an integer after trimming, or this throws NumberFormatException. Codes
		// that have no case are skipped.
		lei_bie=Integer.valueOf(temp1[0].trim());
		switch (lei_bie) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			// Types 1 to 7 all take the same path.
			add_diaohao(temp1);		
			break;
		case 0:
			// Columns 5 and 6 are copied only as a pair, and only when both differ from "0". One
			// non-"0" value alone is ignored.
			if(temp1[5].trim().equals("0")==false&&temp1[6].trim().equals("0")==false){
				// Only the first character of column 1 picks the channel, so "12" goes to channel
				// 1. An empty column 1 throws, and any other leading character changes nothing.
				if (temp1[1].trim().substring(0, 1).equals("1")) {
					((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[5]=temp1[5].trim();
					((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[6]=temp1[6].trim();
				} else if (temp1[1].trim().substring(0, 1).equals("2")) {
					((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[5]=temp1[5].trim();
					((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[6]=temp1[6].trim();
				} else if (temp1[1].trim().substring(0, 1).equals("3")) {
					((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[5]=temp1[5].trim();
					((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[6]=temp1[6].trim();
				}
			}
			// Column 3 moves column 4 of the channel's last entry toward zero by its value: 5 with
			// 2 gives 3, and -5 with 2 gives -3. A value of 0 stays 0. If column 3 is larger, the
			// sign flips: 2 with 5 gives -3.
			if(temp1[3].trim().equals("0")==false){
				int yinfu=Integer.valueOf(temp1[3].trim());
				// chushi_x is a local copy of the argument, so this shift never reaches the
				// caller.
				chushi_x=chushi_x+lingshi_diaohao;
				if (temp1[1].trim().substring(0, 1).equals("1")) {
					int yuan=Integer.valueOf(((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4]);
					if (yuan>0) {
						((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = (yuan-yinfu)+"";
					}else if (yuan<0) {
						((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = (yuan+yinfu)+"";
					}
				} else if (temp1[1].trim().substring(0, 1).equals("2")) {
					int yuan=Integer.valueOf(((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4]);
					if (yuan>0) {
						((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = (yuan-yinfu)+"";
					}else if (yuan<0) {
						((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = (yuan+yinfu)+"";
					}
				}else if (temp1[1].trim().substring(0, 1).equals("3")) {
					int yuan=Integer.valueOf(((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4]);
					if (yuan>0) {
						((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = (yuan-yinfu)+"";
					}else if (yuan<0) {
						((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = (yuan+yinfu)+"";
					}
				}
				
			}
			// This runs after the column 3 step, so a non-"0" column 4 overwrites that adjustment.
			// It stores the untrimmed text.
			if(temp1[4].trim().equals("0")==false){
				if (temp1[1].trim().substring(0, 1).equals("1")) {
					((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = temp1[4];
				}else if (temp1[1].trim().substring(0, 1).equals("2")) {
					((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = temp1[4];
				}else if (temp1[1].trim().substring(0, 1).equals("3")) {
					((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = temp1[4];
				}
			}
			break;
		default:
			break;
		}
	}

}

// Same as drawnote_note_diaohao, but also counts rows of type 31 and 32.
public void drawnote_note_diaohao1(Context context,Canvas canvas, List<Map<String, Object>>xiaojie_list,float chushi_x,float chushi_y,int guidao){

	for (int i = 0; i<xiaojie_list.size(); i++) {	
		String[] temp1 = (String[]) xiaojie_list.get(i).get("liehao");
		int lei_bie=0;
		lei_bie=Integer.valueOf(temp1[0].trim());
		switch (lei_bie) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			add_diaohao(temp1);		

			break;
			
		// Types 31 and 32 are counted alike. Neither one touches the channel lists.
		case 31:
			jianqiang_geshu++;
			break;
		case 32:
			jianqiang_geshu++;
			break;
			
		case 0:
			if(temp1[5].trim().equals("0")==false&&temp1[6].trim().equals("0")==false){
				if (temp1[1].trim().substring(0, 1).equals("1")) {
					((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[5]=temp1[5].trim();
					((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[6]=temp1[6].trim();
				} else if (temp1[1].trim().substring(0, 1).equals("2")) {
					((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[5]=temp1[5].trim();
					((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[6]=temp1[6].trim();
				} else if (temp1[1].trim().substring(0, 1).equals("3")) {
					((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[5]=temp1[5].trim();
					((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[6]=temp1[6].trim();
				}
			}
			
			
			if(temp1[3].trim().equals("0")==false){
				int yinfu=Integer.valueOf(temp1[3].trim());
				chushi_x=chushi_x+lingshi_diaohao;
				if (temp1[1].trim().substring(0, 1).equals("1")) {
					int yuan=Integer.valueOf(((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4]);
					if (yuan>0) {
						((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = (yuan-yinfu)+"";
					}else if (yuan<0) {
						((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = (yuan+yinfu)+"";
					}
				} else if (temp1[1].trim().substring(0, 1).equals("2")) {
					int yuan=Integer.valueOf(((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4]);
					if (yuan>0) {
						((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = (yuan-yinfu)+"";
					}else if (yuan<0) {
						((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = (yuan+yinfu)+"";
					}
				}else if (temp1[1].trim().substring(0, 1).equals("3")) {
					int yuan=Integer.valueOf(((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4]);
					if (yuan>0) {
						((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = (yuan-yinfu)+"";
					}else if (yuan<0) {
						((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = (yuan+yinfu)+"";
					}
				}
				
			}
			if(temp1[4].trim().equals("0")==false){
				if (temp1[1].trim().substring(0, 1).equals("1")) {
					((String[]) next_diaohao1.get(next_diaohao1.size()-1).get("liehao"))[4] = temp1[4];
				}else if (temp1[1].trim().substring(0, 1).equals("2")) {
					((String[]) next_diaohao2.get(next_diaohao2.size()-1).get("liehao"))[4] = temp1[4];
				}else if (temp1[1].trim().substring(0, 1).equals("3")) {
					((String[]) next_diaohao3.get(next_diaohao3.size()-1).get("liehao"))[4] = temp1[4];
				}
			}
			break;

		default:

			break;
		}
	}

}

// Draws a red line under the note when its column 3 value is one of zq.
public void hua_zq(Canvas canvas,float chushi_x,float chushi_y,int [] zq,String[] temp1){

	// A null zq draws nothing.
	if (zq!= null) {
		for (int i = 0; i <zq.length; i++) {
			// Column 3 of temp1 is parsed again on each pass and must be an integer, or this
			// throws.
			if (zq[i]==Integer.valueOf(temp1[3].trim())) {
				Paint paint1=new Paint ();
				paint1.setColor(Color.RED);
				// The line starts at (chushi_x, chushi_y) and runs photo_wide to the right.
				canvas.drawLine(chushi_x, chushi_y, chushi_x+photo_wide ,chushi_y, paint1);
				// Stopping here draws at most one line, even if zq repeats a value.
				break;
			}
		}
	}
}

	/**
	 * This draws one measure's items from left to right. chushi_x is the cursor, and each case
	 * either draws at it, stores an endpoint for later drawing, or advances it. max is the measure
	 * width, guidao selects barline placement, and the layout lists receive entries as a side
	 * effect.
	 */
	public void drawnote_note(Context context, Canvas canvas, 
			List<Map<String, Object>> xiaojie_list, float chushi_x, float
			chushi_y, int xiaojieshu, int guidao, float max) {		
		
		// cs_x keeps the measure's starting x while chushi_x moves. It is used to centre a
		// whole-measure rest and to place the right repeat mark.
		float cs_x = chushi_x;
		// shangyin is the largest duration value in the current chord. It is 0 until the first
		// timed element, and several cases test for 0 to avoid dividing by it.
		float shangyin = 0;
		int yinfushu = 0;
		common_note common_note = new common_note();
		// str_weizhi is the last note, rest or case 14 element. Lines and lyrics do not replace
		// it. Chord grouping compares its field 3 with the current one.
		String[] str_weizhi = null;	//用来记录这个音符前一个音符信息
		for (int i = 0; i < xiaojie_list.size(); i++) {// 遍历每一行中小节
			
			// Each item's "liehao" array has its element code in field 0. Field 3 groups chord
			// members, and the other fields depend on the code. The switch below parses field 0
			// after trimming.
			String[] str = (String[]) xiaojie_list.get(i).get("liehao");
			String[] str1 = null; // 用来记录这个音符前一个音符信息
			// str1 holds the item right before this one, but only from index 2 onward. At indices
			// 0 and 1 it stays null, which is why every test that reads str1 first checks i > 1.
			if(i>1){
				 str1 = (String[]) xiaojie_list.get(i-1).get("liehao");
			}
			switch (Integer.valueOf(str[0].trim())) { 
			case 0: // 零字谱的绘制		
				chushi_x = huizhi_lingshi_diaohao(context, canvas, chushi_x,
						chushi_y, str, diaohao_x_1, diaohao_y_1, 16);
				break;
			case 1: // 1 (G调）调号绘制
				// At index 0 the "previous" item wraps around to the last item of the list. Its
				// field 2, minus 1, is passed to the key-signature drawing call.
				int count1 = i-1;
				if (count1<0) {
					count1=xiaojie_list.size()-1;
				}
				String[] str1_1=(String[]) xiaojie_list.get(count1).get("liehao");
				chushi_x = huizhi_diaohao(context, canvas, chushi_x, chushi_y,
						str, diaohao_x_1, diaohao_y_1, 16,Integer.valueOf(str1_1[2])-1,i);
				add_diaohao(str);
				break;
			case 2: // 2 (F调）调号绘制
				int count2 = i-1;
				if (count2<0) {
					count2=xiaojie_list.size()-1;
				}
				String[] str2_1=(String[]) xiaojie_list.get(count2).get("liehao");
				chushi_x = huizhi_diaohao(context, canvas, chushi_x, chushi_y,
						str, diaohao_x_2, diaohao_y_2, 18,Integer.valueOf(str2_1[2])-1,i);
				add_diaohao(str);
				break;
			case 3: // 3 (D调）调号绘制
				int count3 = i-1;
				if (count3<0) {
					count3=xiaojie_list.size()-1;
				}
				String[] str3_1=(String[]) xiaojie_list.get(count3).get("liehao");
				chushi_x = huizhi_diaohao(context, canvas, chushi_x, chushi_y,
						str, diaohao_x_5, diaohao_y_5 - line_gap, 18,Integer.valueOf(str3_1[2])-1,i);
				add_diaohao(str);
				break;
			case 4: // 4 (C调）调号绘制
				int count4 = i-1;
				if (count4<0) {
					count4=xiaojie_list.size()-1;
				}
				String[] str4_1=(String[]) xiaojie_list.get(count4).get("liehao");
				chushi_x = huizhi_diaohao(context, canvas, chushi_x, chushi_y,
						str, diaohao_x_5, diaohao_y_5 + line_gap, 18,Integer.valueOf(str4_1[2])-1,i);
				add_diaohao(str);
				break;
			case 5: // 5 (B调）调号绘制
				int count5 = i-1;
				if (count5<0) {
					count5=xiaojie_list.size()-1;
				}
				String[] str5_1=(String[]) xiaojie_list.get(count5).get("liehao");
				chushi_x = huizhi_diaohao(context, canvas, chushi_x, chushi_y,
						str, diaohao_x_5, diaohao_y_5, 17,Integer.valueOf(str5_1[2])-1,i);
				add_diaohao(str);
				break;
			case 6: // 6 (降B调）调号绘制
				int count6 = i-1;
				if (count6<0) {
					count6=xiaojie_list.size()-1;
				}
				String[] str6_1=(String[]) xiaojie_list.get(count6).get("liehao");
				chushi_x = huizhi_diaohao(context, canvas, chushi_x, chushi_y,
						str, diaohao_x_5, diaohao_y_5, 19,Integer.valueOf(str6_1[2])-1,i);
				add_diaohao(str);
				break;
			case 7: // 7 (#C调）调号绘制
				int count7 = i-1;
				if (count7<0) {
					count7=xiaojie_list.size()-1;
				}
				String[] str7_1=(String[]) xiaojie_list.get(count7).get("liehao");
				// Here str1 is overwritten with the wrapped previous item before drawing, and
				// add_diaohao runs before the drawing call rather than after it as in the other
				// keys.
				str1=str7_1;
				add_diaohao(str);
				chushi_x = huizhi_diaohao(context, canvas, chushi_x, chushi_y,
						str, diaohao_x_5, diaohao_y_5, 20,Integer.valueOf(str1[2])-1,i);
				break;
			case 11: // 音符绘制
				yinfushu += 1;
				float futou_wucha = 0;
				// The note-head offset is 0 for the cases listed here: str[12] is "1", or str[12]
				// is "0" with a str[4] position below 13, or str[5] is "1". Every other note is
				// drawn 21.6 / resolution further left. The same position-13 threshold is used for
				// the direction tests below, so a change must be made in all of them together.
				if ((str[12].trim().equals("0") && Integer.valueOf(str[4]
						.trim()) < 13)
						|| str[12].trim().equals("1")
						|| str[5].trim().equals("1")) {
					futou_wucha += 0;
				} else {
					futou_wucha -= 21.6f / resolution;
				}
				if (Integer.valueOf(str[7].trim()) == 0 ) {						
					// 同一和弦中的音符等级变量  ：0/1/2/3/4分别代表 初始/二度/距离在七个单位以内/相同/相邻两个音符不同朝向
					int chongdie = 0;
					// Consecutive items with equal str[3] belong to one chord and must share an x
					// position. So x is first moved back by the step the previous member added.
					// The step is recomputed from the current str[9] and shangyin, so it only
					// cancels exactly while those match the previous member.
					if (str_weizhi != null
							&& str_weizhi[3].equals(str[3])) {
						
						if (!str[9].trim().equals("0")) {
							chushi_x -= photo_wide * 0.8f;
						} else {
							// shangyin still holds the previous member's value here, because it is
							// only raised further down. The subtraction therefore undoes the step
							// that was actually added.
							chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						}			
						int weizhi1 = Integer.valueOf(str_weizhi[4].trim());
						int weizhi2 =Integer.valueOf(str[4].trim());
						// A position difference of exactly ±1 counts as a second. Such a pair is
						// then checked for stem direction, and opposite directions upgrade it to
						// grade 4.
						if ((weizhi1 - weizhi2 == 1)|| (weizhi1 - weizhi2 == -1)) {
							//二度
							chongdie = 1;
							// 相邻两个音符时判定两个音符的朝向是否相同
							int chaoxiang1 = 2;
							// Direction 1 means str[12] is "1", or str[12] is "0" with a position
							// below 13. Any other value is direction 2. This is the same rule as
							// the head offset above, applied to both notes.
							if ((str[12].trim().equals("0") && Integer.valueOf(str[4].trim())<13)
									|| str[12].trim().equals("1")) {
								chaoxiang1 = 1;
							}
							int chaoxiang2 = 2;
							if ((str_weizhi[12].trim().equals("0") && Integer.valueOf(str_weizhi[4].trim())<13)
									|| str_weizhi[12].trim().equals("1")) {
								chaoxiang2 = 1;
							}
							if (chaoxiang1 != chaoxiang2) {
								chongdie = 4;
							}							
						}else if (weizhi1 - weizhi2 == 0 ) {
							//同度
							chongdie = 3 ;
						}else if (Math.abs(weizhi1 - weizhi2) <=7) {
							//七度范围内的音符
							chongdie = 2 ;
						}
						// 和弦中的多个音符取最长的时值进行距离的存储参照
						float shichang1 = huansuan_shichang(str);
						if (shichang1 > shangyin) {
							shangyin = shichang1;
						}						
					} else {
						// 和弦中的多个音符取最长的时值进行距离的存储参照
						float shichang1 = huansuan_shichang(str);
						// A new chord, or the first note, starts shangyin afresh from this note
						// alone.
						shangyin = shichang1;
					}

					if (chongdie == 1) { // 二度
						huizhi_yinfu(context, canvas, str, chushi_x
								+ futou_wucha, chushi_y, 3);
					}
					else if (chongdie == 2) { // 七度范围内
						// Same-direction grouping is tried only when str[5] is at least 8 for both
						// this note and the previous one. Otherwise a grade-2 note falls back to
						// mode 1.
						if (Integer.valueOf(str[5].trim()) >= 8&&Integer.valueOf(str_weizhi[5].trim()) >= 8) {
							int weizhi1 =Integer.valueOf(str[4].trim());
							int weizhi2 = Integer.valueOf(str_weizhi[4].trim());
							// Mode 4 applies when both stems go one way and the previous position
							// is at most 6 above this one. Mode 5 applies for the other direction,
							// with the difference taken the opposite way. Mixed directions fall
							// back to mode 1.
							if (((str[12].trim().equals("1")||(str[12].trim().equals("0")&&weizhi1 < 13)) && 
								(str_weizhi[12].trim().equals("1")||(str_weizhi[12].trim().equals("0")&&weizhi2 < 13)) &&(weizhi2-weizhi1) <= 6)) {
								//连续两个同朝向的和弦音符
								huizhi_yinfu(context, canvas, str, chushi_x+ futou_wucha, chushi_y, 4);																		
							}else if (((str[12].trim().equals("2")||(str[12].trim().equals("0")&&weizhi1 >= 13)) && 
									(str_weizhi[12].trim().equals("2")||(str_weizhi[12].trim().equals("0")&&weizhi2 >= 13)) &&(weizhi1-weizhi2) <= 6)) 
							{
								//连续两个另一朝向的和弦音符
								huizhi_yinfu(context, canvas, str, chushi_x+ futou_wucha, chushi_y, 5);
							}else {
								//两个朝向相反的和弦音符,变为普通的音符绘制
								huizhi_yinfu(context, canvas, str, chushi_x+ futou_wucha, chushi_y, 1);
							}
						}else {							
							huizhi_yinfu(context, canvas, str, chushi_x+ futou_wucha, chushi_y, 1);						
						}							
					}
					else if (chongdie == 3) { // 同度				
						huizhi_yinfu(context, canvas, str, chushi_x+ futou_wucha, chushi_y, 6);						
					}
					else if (chongdie == 4) { // 相邻两个音符不同朝向
						// For a second with opposite stems, the head is pushed 23.4 / resolution
						// to the right, and the ordinary mode 1 is used.
						huizhi_yinfu(context, canvas, str, chushi_x+ 23.4f/resolution+ futou_wucha, chushi_y, 1);						
					}
					else { // 一般情况
						huizhi_yinfu(context, canvas, str, chushi_x+ futou_wucha, chushi_y, 1);
					}
				}
				else if (Integer.valueOf(str[7].trim()) != 0
						) {
					// 同一和弦中的音符等级变量  ：0/1 分别代表 初始/二度
					int chongdie = 0;
					if (str_weizhi != null	&& str_weizhi[3].equals(str[3])) {	
						int weizhi1 = Integer.valueOf(str_weizhi[4].trim());
						int weizhi2 =Integer.valueOf(str[4].trim());
						if ((weizhi1 - weizhi2 == 1)|| (weizhi1 - weizhi2 == -1)) {
							//二度
							chongdie = 1;					
						}		
						// The back-off is skipped while shangyin is 0, which is before any timed
						// element has been seen. In float arithmetic, 4 / 0 would give Infinity
						// and push x off the canvas.
						if (shangyin != 0) {
							if (!str[9].trim().equals("0")) {
								chushi_x -= photo_wide * 0.8f;
							} else {
								chushi_x -= photo_wide * (yinfu_canzao / shangyin);
							}			
						}
						// 和弦中的多个音符取最长的时值进行距离的存储参照
						float shichang1 = huansuan_shichang(str);
						if (shichang1 > shangyin) {
							shangyin = shichang1;
						}						
					} else {
						// 和弦中的多个音符取最长的时值进行距离的存储参照
						float shichang1 = huansuan_shichang(str);
						shangyin = shichang1;
					}
					float yiyin_x=0,yiyin_y=0;
					// When str[9] is nonzero, the recorded position is shifted 10.8 / resolution
					// left and 7.2 / resolution down. The drawing call itself still receives the
					// unshifted x.
					if(!str[9].trim().equals("0")){
						yiyin_x = yiyin_x - 10.8f / resolution;
						yiyin_y = yiyin_y + 7.2f / resolution;
					}
					// Each record added to liehao_list holds both the raw element ("liehao1") and
					// a seven-field summary ("liehao"). The summary fields are: x, y, str[4]
					// position, str[6], str[12] direction, str[1], and the hang_zong line index at
					// draw time. Consumers of liehao_list rely on this field order.
					Map<String, Object> map1 = new HashMap<String, Object>();
					String[] linshi_str = new String[7];
					// The values are stored as strings, so readers must parse them back to float
					// and int.
					linshi_str[0] = (chushi_x+futou_wucha+yiyin_x)+"";
					linshi_str[1] = (chushi_y+yiyin_y)+"";
					linshi_str[2] = str[4];
					linshi_str[3] = str[6];
					linshi_str[4] = str[12]; // 音符朝向
					linshi_str[5] = str[1];
					linshi_str[6] = hang_zong+"";
					map1.put("liehao1", str);
					map1.put("liehao", linshi_str);
					liehao_list.add(map1);
					if (chongdie == 1) { // 二度
						huizhi_yinfu(context, canvas, str, chushi_x
								+ futou_wucha, chushi_y, 3);
					} else  { // 多个和弦音符
						huizhi_yinfu(context, canvas, str, chushi_x
								+ futou_wucha, chushi_y, 2);
					}
				}

				// 按照理论时值来计算两个音符之间的间距
				if (!str[9].trim().equals("0")) {
					// Elements with a nonzero str[9] use a fixed 0.8 photo_wide step instead of
					// the duration ratio. The back-off for the next chord member checks str[9] the
					// same way, so both sides agree.
					chushi_x += photo_wide * 0.8f;
				} else {
					// This is the spacing rule for timed elements. The step is photo_wide *
					// yinfu_canzao / shangyin, with shangyin being the longest value seen in the
					// current chord. For example, with yinfu_canzao 4, a shangyin of 4 gives one
					// photo_wide, a shangyin of 8 gives 0.5 photo_wide, and a shangyin of 2 gives
					// 2 photo_wide. Whatever step is added here is exactly what the next chord
					// member subtracts again, so the two formulas must stay identical.
					chushi_x += photo_wide * (yinfu_canzao / shangyin);
				}
				str_weizhi = str;
				break;
			case 12: // 休止符绘制
				yinfushu += 1;
				// A rest with the same str[3] as the previous item is part of a chord. x is moved
				// back by the current step, and the rest is drawn 16.2 / resolution left of the
				// note column.
				if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
					if (shangyin != 0) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
					}
					huizhi_xiuzhi(context, canvas, xiaojie_list, str, chushi_x
							-  16.2f/ resolution, chushi_y);
					float shichang1 = huansuan_shichang(str);
					// A rest value of 1 is replaced by the beat denominator. With jiepai_fenmu 4,
					// this gives a step of 4 / 4, which is one photo_wide.
					if (shichang1 == 1) {
						shichang1 = jiepai_fenmu;
					}
					if (shichang1 > shangyin) {
						shangyin = shichang1;
					}
				} else {
					// 和弦中的多个音符取最长的时值进行距离的存储参照
					shangyin = huansuan_shichang(str);
					// This is the same substitution for a rest that starts a new column.
					if (shangyin == 1) {
						shangyin = jiepai_fenmu;
					}
					float wucha = 0;
					// This is only for a rest that is the last item of the measure while also
					// being the only counted note or rest. That happens when the rest fills the
					// whole measure, and only if str[5] is "1" or "2".
					if (xiaojie_list.size()==(i+1)&&yinfushu==1) {
						if (str[5].trim().equals("1")||str[5].trim().equals("2")) {
							// The target x is cs_x + max/2 - photo_wide/2 + 9/resolution, which
							// centres the rest in the measure width max. For example, with max
							// 400, photo_wide 40 and resolution 1, the target is cs_x + 189. If
							// the rest already sits at or beyond that point, no shift is applied.
							// Otherwise wucha becomes the distance still missing.
							wucha += max/2 -photo_wide/2 +9/resolution ;
							if ((chushi_x - 16.2f/ resolution)>=wucha+cs_x) {
								wucha=0;
							}else {
								wucha += cs_x-(chushi_x - 16.2f/ resolution);
							}						
						}						
					}
					huizhi_xiuzhi(context, canvas, xiaojie_list, str, chushi_x
							- 16.2f/ resolution+wucha, chushi_y);
				}
				// The rest advances by its duration in the same way as a note, so chord members
				// and later notes line up.
				chushi_x += photo_wide * (yinfu_canzao / shangyin);
				str_weizhi = str;			
				break;
			case 13: // 省略节奏的拍子符号
				chushi_x = huizhi_xiuzhi_13(context, canvas, xiaojie_list, str,
							chushi_x, chushi_y);
				break;
			case 14: 
				// Case 14 draws nothing. It only adjusts spacing with the same chord and duration
				// rules as a rest, and also applies the 1→jiepai_fenmu substitution when it begins
				// a new column.
				if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
					if (shangyin != 0) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
					}
					float shichang1 = huansuan_shichang(str);
					if (shichang1 == 1) {
						shichang1 = jiepai_fenmu;
					}
					if (shichang1 > shangyin) {
						shangyin = shichang1;
					}
				} else {
					// 和弦中的多个音符取最长的时值进行距离的存储参照
					shangyin = huansuan_shichang(str);
				}
				// Applied after both branches, so a value of 1 never becomes the divisor in the
				// step.
				if (shangyin == 1) {
					shangyin = jiepai_fenmu;
				}
				chushi_x += photo_wide * (yinfu_canzao / shangyin);
				str_weizhi = str;
				break;
			case 16: // 指法
				if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
					// Fingering in a chord is placed on the previous column. There is no shangyin
					// guard here. The step is added back afterwards, so x is unchanged overall.
					chushi_x -= photo_wide * (yinfu_canzao / shangyin);
					// 通过 指法所放置的音符和指法具体值  设置指法的y坐标
					float gao = chushi_y + line_gap*8 - line_gap / 2f * Integer.valueOf(str[4].trim())+1/resolution;
					// The 5.4 / resolution nudge and the 20 / resolution size are both scaled by
					// resolution so they keep their proportions at any density.
					drawnote_zhifa16(context, canvas, chushi_x+ 5.4f/ resolution, gao, str, 20/ resolution);		
					chushi_x += photo_wide * (yinfu_canzao / shangyin);
				} else {
					float gao = chushi_y + line_gap*8 - line_gap / 2f * Integer.valueOf(str[4].trim())+1/resolution;
					drawnote_zhifa16(context, canvas, chushi_x+ 5.4f/ resolution, gao, str, 20/ resolution);
				}				
				break;
			// Lines such as ties, slurs and glides are not drawn here. Each endpoint is stored
			// with its x, y and line index in its own list, for drawing later once both ends are
			// known. Inside a chord, the endpoint is taken at the chord's shared x, and the step
			// is then re-added, so the element does not move the cursor.
			case 21: // 连音线
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						add_xian(str, chushi_x, chushi_y, hang_zong, lianyin_list);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						add_xian(str, chushi_x, chushi_y,hang_zong, lianyin_list);
					}		
				}else {
					// Before any timed element exists, shangyin is 0. The endpoint is then stored
					// at the current x with no chord adjustment, which also avoids dividing by
					// zero.
					add_xian(str, chushi_x, chushi_y,hang_zong, lianyin_list);	
				}
				
				break;
			case 22: // 滑音
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						add_xian(str, chushi_x, chushi_y, hang_zong, lianyin_list);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						add_xian(str, chushi_x, chushi_y,hang_zong, lianyin_list);	
					}		
				}else {
					add_xian(str, chushi_x, chushi_y,hang_zong, lianyin_list);	
				}
				break;
			case 23: // 圆滑线
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						add_xian(str, chushi_x, chushi_y, hang_zong, yuanhua_list);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						add_xian(str, chushi_x, chushi_y,hang_zong, yuanhua_list);	
					}	
				}else {
					add_xian(str, chushi_x, chushi_y,hang_zong, yuanhua_list);	
				}
				break;
			// Codes 23 and 24 both go to yuanhua_list, 25 and 26 to yanyin_list, and 27 and 28 to
			// kuayuanhua_list. The consumer of each list tells the two codes apart from the stored
			// element.
			case 24: // 圆滑线
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						add_xian(str, chushi_x, chushi_y, hang_zong, yuanhua_list);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						add_xian(str, chushi_x, chushi_y,hang_zong, yuanhua_list);	
					}	
				}else {
					add_xian(str, chushi_x, chushi_y,hang_zong, yuanhua_list);	
				}
				break;
			case 25: // 延音线
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						add_xian(str, chushi_x, chushi_y, hang_zong, yanyin_list);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						add_xian(str, chushi_x, chushi_y,hang_zong, yanyin_list);	
					}	
				}else {
					add_xian(str, chushi_x, chushi_y,hang_zong, yanyin_list);
				}				
				break;
			case 26: // 延音线
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						add_xian(str, chushi_x, chushi_y, hang_zong, yanyin_list);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						add_xian(str, chushi_x, chushi_y,hang_zong, yanyin_list);	
					}	
				}else {
					add_xian(str, chushi_x, chushi_y,hang_zong, yanyin_list);
				}
				
				break;
			case 27: // 跨越圆滑线
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						add_xian(str, chushi_x, chushi_y, hang_zong, kuayuanhua_list);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						add_xian(str, chushi_x, chushi_y,hang_zong, kuayuanhua_list);	
					}	
				}else {
					add_xian(str, chushi_x, chushi_y,hang_zong, kuayuanhua_list);
				}				
				
				break;
			case 28: // 跨越圆滑线
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						add_xian(str, chushi_x, chushi_y, hang_zong, kuayuanhua_list);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						add_xian(str, chushi_x, chushi_y,hang_zong, kuayuanhua_list);	
					}	
				}else {
					add_xian(str, chushi_x, chushi_y,hang_zong, kuayuanhua_list);
				}				
				break;
			case 31:// 间歇线(单间歇线)
				// The counter is incremented before the endpoint is stored. Each single or
				// multiple beam line therefore carries a serial number starting at 1, and that
				// number keeps growing across calls on this object.
				jianqiang_geshu++;
				if (shangyin != 0) {
					// Beam lines compare with str1, the element immediately before, rather than
					// with the last note. A preceding lyric (code "2001") does not count as a
					// chord partner, because lyrics take no horizontal step. The i > 1 guard
					// matters because str1 is only filled from index 2 onward.
					if (i > 1 && str1[3].equals(str[3]) && !str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						add_xian(str, chushi_x, chushi_y, hang_zong, jianqiang_List,
								jianqiang_geshu);	
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {
						add_xian(str, chushi_x, chushi_y,
								hang_zong, jianqiang_List, jianqiang_geshu);
					}
				}else {
					add_xian(str, chushi_x, chushi_y,
							hang_zong, jianqiang_List, jianqiang_geshu);
				}				
				
				break;
			case 32:// 间歇线(双、三间歇线)
				jianqiang_geshu++;
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3]) && !str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						add_xian(str, chushi_x, chushi_y, hang_zong, jianqiang_List,
								jianqiang_geshu);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {
						add_xian(str, chushi_x, chushi_y,
								hang_zong, jianqiang_List, jianqiang_geshu);
					}
				}else {
					add_xian(str, chushi_x, chushi_y,
							hang_zong, jianqiang_List, jianqiang_geshu);
				}			
				break;
			case 33: // 反复记号.方子.(左边)
				add_xian(str, chushi_x, chushi_y, hang_zong, fangzi_List);
				break;
			case 34: // 反复记号.方子.(右边)
				// With guidao 3, 5, 6 or 7, the right repeat mark is pinned to the right frame
				// edge, canvas_wide - left_frame_gap. Otherwise it goes at cs_x + max +
				// segmentation, the end of this measure's width.
				if(guidao==3||guidao==5||guidao==6||guidao==7){
					add_xian(str, canvas_wide-left_frame_gap, chushi_y, hang_zong, fangzi_List);
				}else{
					add_xian(str, cs_x+max+segmentation, chushi_y, hang_zong, fangzi_List);
				}
				break;
			case 41: // 小节线
				// guidao selects the barline variant and where it goes. With guidao 1, the plain
				// form is drawn halfway into the gap after the cursor. With guidao 3, the first
				// item gets the same placement, but any later barline is pinned to the right frame
				// edge, and 5 pins only non-first ones. 4, 6 and 7 mirror 1, 3 and 5, using the
				// variant whose line runs from chushi_y to chushi_y + 4*line_gap. Any other guidao
				// draws nothing.
				if(guidao==1){
					drawnote41(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==3){
					drawnote41(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==3){
					drawnote41(context, canvas, canvas_wide-left_frame_gap, chushi_y);
				}else if(i!=0&&guidao==5){
					drawnote41(context, canvas, canvas_wide-left_frame_gap, chushi_y);
				}else if(guidao==4){
					drawnote41(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y, chushi_x + (segmentation + note) / 2, chushi_y+4*line_gap);
				}else if(i==0&&guidao==6){
					drawnote41(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y, chushi_x + (segmentation + note) / 2, chushi_y+4*line_gap);
				}else if(guidao==6){
					drawnote41(context, canvas, canvas_wide-left_frame_gap, chushi_y, canvas_wide-left_frame_gap, chushi_y+4*line_gap);
				}else if(i!=0&&guidao==7){
					drawnote41(context, canvas, canvas_wide-left_frame_gap, chushi_y, canvas_wide-left_frame_gap, chushi_y+4*line_gap);
				}
				// Every barline advances by segmentation + note whether or not it was drawn. The
				// layout width is therefore the same for all guidao values.
				chushi_x = chushi_x + segmentation + note;
				break;
			case 42: // 小节线(双竖线)
				if(guidao==1){
					drawnote42(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==3){
					drawnote42(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==3){
					// The pinned double bars are moved left from the frame edge by fixed amounts,
					// 3 here and 11 or 8 for other styles. Unlike most offsets in this method,
					// these are not divided by resolution.
					drawnote42(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(i!=0&&guidao==5){
					drawnote42(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(guidao==4){
					drawnote42_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==6){
					drawnote42_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==6){
					drawnote42_1(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(i!=0&&guidao==7){
					drawnote42_1(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}
				chushi_x = chushi_x + segmentation + note;
				break;
			case 43: // 小节线(双竖间重线)
				if(guidao==1){
					drawnote43(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==3){
					drawnote43(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==3){
					drawnote43(context, canvas, canvas_wide-left_frame_gap-11, chushi_y);
				}else if(i!=0&&guidao==5){
					drawnote43(context, canvas, canvas_wide-left_frame_gap-11, chushi_y);
				}else if(guidao==4){
					drawnote43_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==6){
					drawnote43_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==6){
					drawnote43_1(context, canvas, canvas_wide-left_frame_gap-11, chushi_y);
				}else if(i!=0&&guidao==7){
					drawnote43_1(context, canvas, canvas_wide-left_frame_gap-11, chushi_y);
				}
				chushi_x = chushi_x + segmentation + note;
				break;
			case 44: // 小节线(重复记号：双竖间一副点)
				float wucha44 = 0;
				wucha44 = wucha44 - 8f;
				if(guidao==1){
					drawnote44(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==3){
					drawnote44(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==3){
					drawnote44(context, canvas, canvas_wide-left_frame_gap+wucha44, chushi_y);
				}else if(i!=0&&guidao==5){
					drawnote44(context, canvas, canvas_wide-left_frame_gap+wucha44, chushi_y);
				}else if(guidao==4){
					drawnote44_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==6){
					drawnote44_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==6){
					drawnote44_1(context, canvas, canvas_wide-left_frame_gap+wucha44, chushi_y);
				}else if(i!=0&&guidao==7){
					drawnote44_1(context, canvas, canvas_wide-left_frame_gap+wucha44, chushi_y);
				}
				chushi_x = chushi_x + segmentation + note;
				break;
			case 45: // 小节线(重复记号：一副点间双竖)
				float wucha45_2 = 0;// 后一个元素是44号小节线的时候，向后移
				// If the next item is a code 44 barline, this one is moved 21.6 / resolution
				// right. This only applies to the midpoint placements, not to the edge-pinned
				// ones.
				if((i+1)<xiaojie_list.size()){
					String[] liehao_linshi = (String[]) xiaojie_list.get(i + 1).get("liehao");
					if(liehao_linshi[0].trim().equals("44")){
						wucha45_2 += 21.6f/ resolution;
					}
				}
				float wucha45 = 0;
				// This is a fixed pixel offset from the right edge for the pinned placement, again
				// not scaled by resolution.
				wucha45 = wucha45 - 11f;
				if(guidao==1){
					drawnote45(context, canvas, chushi_x + (segmentation + note) / 2+wucha45_2,
							chushi_y);
				}else if(i==0&&guidao==3){
					drawnote45(context, canvas, chushi_x + (segmentation + note) / 2+wucha45_2,
							chushi_y);
				}else if(guidao==3){
					drawnote45(context, canvas, canvas_wide-left_frame_gap+wucha45, chushi_y);
				}else if(i!=0&&guidao==5){
					drawnote45(context, canvas, canvas_wide-left_frame_gap+wucha45, chushi_y);
				}else if(guidao==4){
					drawnote45_1(context, canvas, chushi_x + (segmentation + note) / 2+wucha45_2,
							chushi_y);
				}else if(i==0&&guidao==6){
					drawnote45_1(context, canvas, chushi_x + (segmentation + note) / 2+wucha45_2,
							chushi_y);
				}else if(guidao==6){
					drawnote45_1(context, canvas, canvas_wide-left_frame_gap+wucha45, chushi_y);
				}else if(i!=0&&guidao==7){
					drawnote45_1(context, canvas, canvas_wide-left_frame_gap+wucha45, chushi_y);
				}
				chushi_x = chushi_x + segmentation + note;
				break;
			// 小节线(重复记号：一副点间双竖间重线)
			case 46:
				if(guidao==1){
					drawnote46(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==3){
					drawnote46(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==3){
					drawnote46(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(i!=0&&guidao==5){
					drawnote46(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(guidao==4){
					drawnote46_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==6){
					drawnote46_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==6){
					drawnote46_1(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(i!=0&&guidao==7){
					drawnote46_1(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}
				chushi_x = chushi_x + segmentation + note;
				break;
			case 47: // 小节线(重复记号：两附点间双竖间重线)
				if(guidao==1){
					drawnote47(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==3){
					drawnote47(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==3){
					drawnote47(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(i!=0&&guidao==5){
					drawnote47(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(guidao==4){
					drawnote47_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==6){
					drawnote47_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==6){
					drawnote47_1(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(i!=0&&guidao==7){
					drawnote47_1(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}
				chushi_x = chushi_x + segmentation + note;
				break;
			case 48: // 小节线(重复记号：两附点间双竖线)
				if(guidao==1){
					drawnote48(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==3){
					drawnote48(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==3){
					drawnote48(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(i!=0&&guidao==5){
					drawnote48(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(guidao==4){
					drawnote48_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==6){
					drawnote48_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==6){
					drawnote48_1(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(i!=0&&guidao==7){
					drawnote48_1(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}
				chushi_x = chushi_x + segmentation + note;
				break;
			case 49: // 小节线（反复记号，小节线上双点）
				if(guidao==1){
					drawnote49(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==3){
					drawnote49(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==3){
					drawnote49(context, canvas, canvas_wide-left_frame_gap, chushi_y);
				}else if(i!=0&&guidao==5){
					drawnote49(context, canvas, canvas_wide-left_frame_gap, chushi_y);
				}else if(guidao==4){
					drawnote49_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==6){
					drawnote49_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==6){
					drawnote49_1(context, canvas, canvas_wide-left_frame_gap, chushi_y);
				}else if(i!=0&&guidao==7){
					drawnote49_1(context, canvas, canvas_wide-left_frame_gap, chushi_y);
				}
				chushi_x = chushi_x + segmentation + note;
				break;
			case 50: // 小节线(重复记号：双竖间双附点一间断线)
				if(guidao==1){
					drawnote50(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==3){
					drawnote50(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==3){
					drawnote50(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(i!=0&&guidao==5){
					drawnote50(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(guidao==4){
					drawnote50_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==6){
					drawnote50_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==6){
					drawnote50_1(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}else if(i!=0&&guidao==7){
					drawnote50_1(context, canvas, canvas_wide-left_frame_gap-3, chushi_y);
				}
				chushi_x = chushi_x + segmentation + note;
				break;
			case 51: // 小节线(重复记号：双竖间一副点一间断线)
				float wucha51 = 0;
				wucha51 = wucha51 - 3f;
				if(guidao==1){
					drawnote51(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==3){
					drawnote51(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==3){
					drawnote51(context, canvas, canvas_wide-left_frame_gap+wucha51, chushi_y);
				}else if(i!=0&&guidao==5){
					drawnote51(context, canvas, canvas_wide-left_frame_gap+wucha51, chushi_y);
				}else if(guidao==4){
					drawnote51_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(i==0&&guidao==6){
					drawnote51_1(context, canvas, chushi_x + (segmentation + note) / 2,
							chushi_y);
				}else if(guidao==6){
					drawnote51_1(context, canvas, canvas_wide-left_frame_gap+wucha51, chushi_y);
				}else if(i!=0&&guidao==7){
					drawnote51_1(context, canvas, canvas_wide-left_frame_gap+wucha51, chushi_y);
				}
				chushi_x = chushi_x + segmentation + note;
				break;
			case 101: // 打击乐器音符
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote101(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote101(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}	
				}else {
					common_note.drawnote101(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}
				
				break;
			case 102: // 打击乐器休止符
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote102(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote102(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}	
				}else {
					common_note.drawnote102(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;	
			case 103: // 打击乐器节奏
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote103(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote103(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}	
				}else {
					common_note.drawnote103(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;	
			case 104: // 中音音符
				if (shangyin != 0) {
					// Percussion and voice codes in this range use str1 (the item right before) to
					// detect chord partners. Previous items with codes 21, 23, 25, 33 or 2001 are
					// excluded because those record lines or lyrics and take no step. A chord
					// partner is drawn at the shared x, and x ends up unchanged.
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote104(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote104(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}	
				}else {
					common_note.drawnote104(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}
				
				break;
			case 105: // 中音休止符
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote105(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote105(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}	
				}else {
					common_note.drawnote105(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}
				
				break;
			case 106: // 中音节奏
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote106(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote106(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);	
					}					
				}else {
					common_note.drawnote106(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);	
				}
					
				break;
			case 107: // 中音连音
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote107(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote107(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);	
					}					
				}else {
					common_note.drawnote107(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);	
				}
				
				break;
			case 108: // 中音低音和弦符号
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote108(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote108(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);	
					}					
				}else {
					common_note.drawnote108(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);	
				}
				
				break;
			case 109: // 中音和弦代号
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote109(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote109(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);	
					}					
				}else {
					common_note.drawnote109(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);	
				}				
				break;
			case 110: // 中音低音和弦
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote110(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote110(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);	
					}					
				}else {
					common_note.drawnote110(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);	
				}				
				break;
			case 111: // 中音和弦颤音
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote111(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote111(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote111(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
				case 112: // 中音和弦重复线
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote112(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote112(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote112(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 113: // 低音音符
				if (shangyin != 0) {
					// Codes 101–103, 113, 114 and 133–136 use the last note (str_weizhi) for the
					// chord test instead of the item right before. A line or lyric in between
					// therefore does not break the chord.
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote113(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote113(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote113(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 114: // 低音休止符
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote114(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote114(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote114(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 115: // 低音节奏
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote115(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote115(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote115(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 116: // 低音连音
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote116(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote116(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote116(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}			
	
				break;
			case 117: // 低音高音和弦符码
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote117(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote117(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote117(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}
				
				break;
			case 118: // 低音中音和弦符码
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote118(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote118(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote118(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 119: // 低音中音颤音和弦
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote119(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote119(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote119(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 120: // 低音中音重复线
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote120(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote120(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote120(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 121: // 高音音符
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote121(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote121(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote121(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 122: // 高音休止符
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote122(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote122(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote122(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 123: // 高音节奏
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote123(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote123(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote123(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 124: // 高音连音
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote124(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote124(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote124(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;	
			case 125: // 顺回音：向前查找最近的音符
				// The search walks backward for the nearest code 11 note and stops at the first
				// match. If none is found before index 0, nothing is drawn. The first argument is
				// str1, the item immediately before, which may differ from the found note.
				for(int j = i-1;j>=0;j--){
					String[] str_linshi = (String[]) xiaojie_list.get(j).get("liehao");
					if(str_linshi[0].trim().equals("11")){
						huizhi_shunhuiyin(context, canvas, str1, chushi_x, chushi_y, 
								str_linshi);
						break;
					}
				}
				break;
			case 128: // 高音中音和弦符码
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote128(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote128(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote128(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}
				
				break;
			case 129: // 高音中音颤音和弦
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote129(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote129(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote129(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 130: // 高音中音重复线
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote130(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote130(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote130(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}
				
				break;
			case 131: // 高音低音颤音和弦
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote131(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote131(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}										
				}else {
					common_note.drawnote131(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}			
				break;
			case 132: // 高音低音重复线
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote132(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote132(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote132(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}
				
				break;
			case 133: // 中音音符转上二发音打击乐器
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote133(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote133(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote133(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 134: // 中音音符转上二声部打击乐器
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote134(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote134(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote134(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 135: // 高音符转中音打击乐器
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote135(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote135(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote135(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}						
				break;
			case 136: // 高音音符转中音声部打击乐器
				if (shangyin != 0) {
					if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote136(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote136(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote136(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 137: // 高音中音低音三个音符的和弦
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote137(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote137(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote137(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}			
				break;
			case 138: // 中音低音和弦符号
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote138(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote138(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote138(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 139: // 高音低音和弦
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote139(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote139(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote139(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}		
				break;
			case 140: // 高音低音颤音和弦
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote140(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote140(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}										
				}else {
					common_note.drawnote140(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}			
				break;
			case 141: // 高音中音低音重复线
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote141(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote141(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}										
				}else {
					common_note.drawnote141(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}			
				break;
			case 142: // 中音低音和弦代号
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote142(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote142(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote142(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 143: // 中音低音和弦颤音
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote143(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote143(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote143(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}
								
				break;
			case 145: // 高、中音打击乐
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote145(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote145(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote145(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}			
				break;
			case 146: // 高、中音音符转上二声部打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote146(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote146(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote146(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 147: // 高、中音音符转上三声部打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote147(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote147(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote147(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 148: // 中音低音打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote148(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote148(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote148(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 149:// 中音低音音符转上二声部打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote149(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote149(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote149(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 150: // 中音低音音符转中音打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote150(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote150(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote150(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 151: // 中音低音和弦转单音符打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote151(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote151(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote151(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 152: // 中音低音和弦转上二声部打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote152(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote152(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote152(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 153: // 中音低音和弦转纯音符打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote153(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote153(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote153(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}			
				break;
			case 154: // 中音低音和弦转二度清音打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote154(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote154(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote154(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}			
				break;
			case 155: // 中音和弦转高音四叉转双叉打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote155(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote155(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote155(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 156: // 中音和弦转双叉打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote156(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote156(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote156(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 157: // 高音中音低音和弦转 三叉圆合叉打击乐器  +  中音，低音，音符
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote157(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote157(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote157(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 158: // 高音中音低音和弦转 三叉圆合叉打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote158(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote158(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote158(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}			
				break;
			case 159: // 中音和弦转高音四叉转三叉打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote159(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote159(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote159(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 160: // 中音低音和弦转 三叉连串打击乐器
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote160(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote160(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote160(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 161: // 中音低音和弦转 三叉连靴打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote161(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote161(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote161(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}			
			
				break;
			case 163: // 中音低音和弦转 高音叉打击乐器   +   中音，低音，音符
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote163(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote163(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote163(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 164: // 中音音符转中音三角打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote164(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote164(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote164(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 165: // 中音音符转高音铃铛打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote165(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote165(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote165(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}			
				
				break;
			case 166: // 升八度
				add_xian(str, chushi_x, chushi_y, hang_zong, shengba_List);
				break;		
			case 167: // 升八度
				add_xian(str, chushi_x, chushi_y, hang_zong, shengba_List);
				break;		
			case 168: // 降八度
				add_xian(str, chushi_x, chushi_y, hang_zong, jiangba_List);
				break;
			case 169: // 降八度结束并绘制
				add_xian(str, chushi_x, chushi_y, hang_zong, jiangba_List);
				// The closing codes 169, 171 and 173 store their endpoint before drawing, so the
				// drawing routine sees both ends. Opening codes only store their endpoint.
				huizhi_jiangba(canvas,jiangba_List);
				break;
			case 170: // 升半开始
				add_xian(str, chushi_x, chushi_y, hang_zong, shengsw_List);
				break;
			case 171: // 升半结束并绘制
				add_xian(str, chushi_x, chushi_y, hang_zong, shengsw_List);
				huizhi_shengsw(canvas,shengsw_List);
				break;
			case 172: // 降半开始
				add_xian(str, chushi_x, chushi_y, hang_zong, jiangsw_List);
				break;
			case 173: // 降半结束并绘制
				add_xian(str, chushi_x, chushi_y, hang_zong, jiangsw_List);
				huizhi_jiangsw(canvas,jiangsw_List);
				break;
			case 177: //  中音转高音和弦打击乐器
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote177(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote177(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote177(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 179: // 低音特殊唱名
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						// Codes 179 and 180 reuse the drawing routine of code 124.
						common_note.drawnote124(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote124(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote124(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}				
				break;
			case 180: // 中高音特殊唱名
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote124(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote124(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}					
				}else {
					common_note.drawnote124(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}	
				break;
			case 181: // 中音特殊唱名
				if (shangyin != 0) {
					if (i > 1&& str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote181(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote181(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
					}						
				}else {
					common_note.drawnote181(context, canvas, chushi_x, chushi_y, resolution, str, line_gap);
				}	
				break;
			case 183: // 逆回音：向前查找最近的音符
				for(int j = i-1;j>=0;j--){
					String[] str_linshi = (String[]) xiaojie_list.get(j).get("liehao");
					if(str_linshi[0].trim().equals("11")){
						huizhi_nihuiyin(context, canvas, str1, chushi_x, chushi_y,
								str_linshi);
						break;
					}
				}
				break;
			case 250: // 唱名绘制
				if (shangyin != 0) {
					if (i > 1 && str1[3].equals(str[3])&&!str1[0].equals("21")&&!str1[0].equals("23")&&!str1[0].equals("25")&&!str1[0].equals("33")&&
							!str1[0].equals("2001")) {
						chushi_x -= photo_wide * (yinfu_canzao / shangyin);
						common_note.drawnote250(context, canvas, chushi_x, chushi_y,resolution,str,line_gap);
						chushi_x += photo_wide * (yinfu_canzao / shangyin);
					}else {	
						common_note.drawnote250(context, canvas, chushi_x, chushi_y,resolution,str,line_gap);
					}				
				}else {
					common_note.drawnote250(context, canvas, chushi_x, chushi_y,resolution,str,line_gap);
				}							
				break;
			case 251: // 位置偏移
				// An offset of "0" advances by one standard gap, segmentation + note. Any other
				// value moves x by str[3] * line_gap * factor. The factor is pianyi[str[2] - 1],
				// and str[2] is 1-based. If the list is shorter than str[2], the factor stays at
				// 1. For example, str[3] = 3, line_gap = 10 and a factor of 1.5 gives a 45 move.
				if(str[3].trim().equals("0")){
					chushi_x = chushi_x + segmentation + note;
				}else{
					float pianyi_wucha = 1;
					if(pianyi.size()>= Integer.valueOf(str[2])){
						pianyi_wucha = pianyi.get(Integer.valueOf(str[2])-1);
					}
					chushi_x = chushi_x + (Integer.valueOf(str[3].trim())) * line_gap* pianyi_wucha;
				}	
				break;
			case 252:
				chushi_x = chushi_x + segmentation + note;
				break;
			case 254: //附干
				// Stems are collected only and are not drawn here. list_fugan keeps them in
				// encounter order.
				list_fugan.add(str);
				break;
			case 1100: //附点绘制
				// A dot adds a fixed 0.8 photo_wide. This is the same width as the step for
				// elements with a nonzero str[9].
				chushi_x = chushi_x + photo_wide * 0.8f;
				break;
			case 2001: // 歌词绘制
				if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
					// Lyrics inside a chord are placed at the chord's shared x, without a shangyin
					// guard. The step is re-added, so lyrics never move the cursor.
					chushi_x -= photo_wide * (yinfu_canzao / shangyin);
					// 通过所放置的位置值设置歌词的y坐标
					float gao = chushi_y + line_gap*8 - line_gap / 2f * Integer.valueOf(str[4].trim())+1/resolution;
					drawnote_text1(context, canvas, chushi_x + 5.4f/ resolution, gao, str[5],text_size);	
					chushi_x += photo_wide * (yinfu_canzao / shangyin);
				} else {
					float gao = chushi_y + line_gap*8 - line_gap / 2f * Integer.valueOf(str[4].trim())+1/resolution;
					drawnote_text1(context, canvas, chushi_x + 5.4f/ resolution, gao, str[5],text_size);
				}							
				break;
			case 2002: // 歌词绘制
				if (str_weizhi != null && str_weizhi[3].equals(str[3])) {
					chushi_x -= photo_wide * (yinfu_canzao / shangyin);
					// 通过所放置的位置值设置歌词的y坐标
					float gao = chushi_y + line_gap*8 - line_gap / 2f * Integer.valueOf(str[4].trim())+1/resolution;
					drawnote_text2002(context, canvas, chushi_x + 5.4f/ resolution, gao, str[5],text_size);	
					chushi_x += photo_wide * (yinfu_canzao / shangyin);
				} else {
					float gao = chushi_y + line_gap*8 - line_gap / 2f * Integer.valueOf(str[4].trim())+1/resolution;
					drawnote_text2002(context, canvas, chushi_x + 5.4f/ resolution, gao, str[5],text_size);
				}							
				break;
			}
			
			// 按 str[1] 的首位区分所属组，与记录的音符数一致时校正间距
			if (str[1].trim().substring(0, 1).equals("1")) {
				// This closing correction runs after every element. The first character of str[1]
				// picks which stored count applies: "1" uses yinfushu1 and "2" uses yinfushu2. A
				// count of 0 never matches. When the running yinfushu reaches the stored count,
				// the last duration-based step is replaced by one plain photo_wide, so that
				// element takes a fixed width. yinfushu is then bumped so the same element cannot
				// match again.
				if(yinfushu1 == yinfushu && yinfushu1 != 0){
					chushi_x = chushi_x - photo_wide * (yinfu_canzao / shangyin)+
							photo_wide;
					// Resetting shangyin to yinfu_canzao makes any later back-off in the same
					// chord equal to photo_wide * (4 / 4) = photo_wide. That matches the width
					// just substituted.
					shangyin = yinfu_canzao;
					yinfushu += 1;
				}
			}else if (str[1].trim().substring(0, 1).equals("2")){
				if(yinfushu2 == yinfushu && yinfushu2 != 0){
					chushi_x = chushi_x - photo_wide * (yinfu_canzao / shangyin)+
							photo_wide;
					shangyin = yinfu_canzao;
					yinfushu += 1;
				}
			}
		}
	}

	// 绘制顺回音记号及其上下的变音记号，并在上方画出展开的音符
	public void huizhi_shunhuiyin(Context mContext, Canvas canvas,
			String[] data, float x, float y, String[] SL) {
		// photo_left_long is the fixed eight-line-gap offset, the basis of every vertical position
		// here.
		float photo_left_long = line_gap * 8;
		// The vertical position drops by half a line gap for each step of data[4]. For example,
		// with line_gap 20, resolution 1 and data[4] = 0, yc is y + 160 - 60 - 10 + 3 = y + 93;
		// data[4] = 2 lifts that by 20.
		float yc = photo_left_long + y - line_gap / 2
				* Integer.valueOf(data[4].trim()) - line_gap * 3 - line_gap / 2
				+ 3f / resolution;

		Bitmap resizeBmp = zoomBitmap1(mContext, R.drawable.staff_shun, 100
				/ resolution);
		canvas.drawBitmap(resizeBmp, x, yc, paint_quanju);
		// A data[5] above the mark draws its accidental one line gap above yc. Unknown codes draw
		// nothing, and each data[i].trim() throws if that entry is null.
		if (data[5].trim().equals("1")) {
			drawnote_text(mContext, canvas, x + line_gap, yc - line_gap, "#",
					50 / resolution);
		} else if (data[5].trim().equals("2")) {
			drawnote_text(mContext, canvas, x + line_gap, yc - line_gap, "b",
					50 / resolution);
		} else if (data[5].trim().equals("3")) {
			Bitmap resizeBmp11 = zoomBitmap(mContext, R.drawable.staff_11_5,
					photo_wide, photo_long);
			canvas.drawBitmap(resizeBmp11, x + line_gap, yc - line_gap,
					paint_quanju);
		}

		// A data[6] below the mark draws its accidental two line gaps below yc, so it sits under
		// the mark bitmap.
		if (data[6].trim().equals("1")) {
			drawnote_text(mContext, canvas, x + line_gap, yc + line_gap * 2,
					"#", 50 / resolution);
		} else if (data[6].trim().equals("2")) {
			drawnote_text(mContext, canvas, x + line_gap, yc + line_gap * 2,
					"b", 50 / resolution);
		} else if (data[6].trim().equals("3")) {
			Bitmap resizeBmp11 = zoomBitmap(mContext, R.drawable.staff_11_5,
					photo_wide, photo_long);
			canvas.drawBitmap(resizeBmp11, x + line_gap, yc + line_gap * 2,
					paint_quanju);
		}
		// 按上方(data[5])和下方(data[6])变音记号的组合确定类型：0无 1升 2降 3还原
		int which = 0;
		// Any data[5] or data[6] value outside "0" to "3", including surrounding whitespace that
		// trim removes, leaves which at 0. The mark is still drawn, but the expanded staff then
		// gets no accidentals.
		if (data[5].trim().equals("0") && data[6].trim().equals("0")) {
			which = 1;
		} else if (data[5].trim().equals("1") && data[6].trim().equals("0")) {
			which = 2;
		} else if (data[5].trim().equals("2") && data[6].trim().equals("0")) {
			which = 3;
		} else if (data[5].trim().equals("3") && data[6].trim().equals("0")) {
			which = 4;
		} else if (data[5].trim().equals("0") && data[6].trim().equals("1")) {
			which = 5;
		} else if (data[5].trim().equals("1") && data[6].trim().equals("1")) {
			which = 6;
		} else if (data[5].trim().equals("2") && data[6].trim().equals("1")) {
			which = 7;
		} else if (data[5].trim().equals("3") && data[6].trim().equals("1")) {
			which = 8;
		} else if (data[5].trim().equals("0") && data[6].trim().equals("2")) {
			which = 9;
		} else if (data[5].trim().equals("1") && data[6].trim().equals("2")) {
			which = 10;
		} else if (data[5].trim().equals("2") && data[6].trim().equals("2")) {
			which = 11;
		} else if (data[5].trim().equals("3") && data[6].trim().equals("2")) {
			which = 12;
		} else if (data[5].trim().equals("0") && data[6].trim().equals("3")) {
			which = 13;
		} else if (data[5].trim().equals("1") && data[6].trim().equals("3")) {
			which = 14;
		} else if (data[5].trim().equals("2") && data[6].trim().equals("3")) {
			which = 15;
		} else if (data[5].trim().equals("3") && data[6].trim().equals("3")) {
			which = 16;
		}
		// The staff for the expanded notes is drawn 13 line gaps above the ornament's own
		// position. SL[4] is the note's staff position and SL[5] its duration code. Both go
		// through Integer.valueOf, so a non-numeric or null entry throws before anything is drawn
		// above.
		huizhi_shunhuiyin(mContext, canvas, x, y - line_gap * 13, which,
				Integer.valueOf(SL[4]).intValue(),
				Integer.valueOf(SL[5]).intValue());

	}

	// 在上方的小五线谱中画出顺回音展开后的五个音符和符杠
	public void huizhi_shunhuiyin(Context mContext, Canvas canvas, float x,
			float chushi_y, int leixing, int ni_weizhi, int ni_count) {

		// 首先画五线谱
		float chushi_x = x;
		// chushi_y0 walks down the five staff lines while chushi_y keeps the top line. Every later
		// offset is measured from that top line.
		float chushi_y0 = chushi_y;
		for (int i = 0; i < 5; i++) {
			// The staff spans six note widths, enough for the five expanded notes plus their
			// accidentals.
			canvas.drawLine(chushi_x, chushi_y0, chushi_x + photo_wide * 6,
					chushi_y0, paint_quanju);
			chushi_y0 = chushi_y0 + line_gap;
		}
		// leixing 1 to 16 maps to situation 0 to 15. Any other value, including the 17 to 32
		// produced by the inverted-turn method, keeps situation 0 and draws no accidentals.
		int situation = 0;
		switch (leixing) {
		case 1:
			situation = 0;
			break;
		case 2:
			situation = 1;
			break;
		case 3:
			situation = 2;
			break;
		case 4:
			situation = 3;
			break;
		case 5:
			situation = 4;
			break;
		case 6:
			situation = 5;
			break;
		case 7:
			situation = 6;
			break;
		case 8:
			situation = 7;
			break;
		case 9:
			situation = 8;
			break;
		case 10:
			situation = 9;
			break;
		case 11:
			situation = 10;
			break;
		case 12:
			situation = 11;
			break;
		case 13:
			situation = 12;
			break;
		case 14:
			situation = 13;
			break;
		case 15:
			situation = 14;
			break;
		case 16:
			situation = 15;
			break;
		default:
			break;
		}
		// Accidentals go above note 2 (x + photo_wide) and note 4 (x + 3 * photo_wide), the upper
		// and lower neighbour notes. Sharp and flat are text glyphs placed at the fourth line. The
		// natural is a bitmap drawn from the staff top.
		switch (situation) {
		case 0:
			break;
		case 1:
			drawnote_text(mContext, canvas, x + photo_wide,
					chushi_y + line_gap * 4f + line_gap / 4, "#", 50 / resolution);
			break;
		case 2:
			drawnote_text(mContext, canvas, x + photo_wide,
					chushi_y + line_gap * 4f + line_gap / 4, "b", 50 / resolution);
			break;
		case 3:
			Bitmap resizeBmp11 = zoomBitmap(mContext, R.drawable.staff_11_5,
					photo_wide, photo_long);
			canvas.drawBitmap(resizeBmp11, x + photo_wide, chushi_y, paint_quanju);
			break;
		case 4:
			drawnote_text(mContext, canvas, x + photo_wide * 3,
					chushi_y + line_gap * 4f + line_gap / 4, "#", 50 / resolution);
			break;
		case 5:
			drawnote_text(mContext, canvas, x + photo_wide,
					chushi_y + line_gap * 4f + line_gap / 4, "#", 50 / resolution);
			drawnote_text(mContext, canvas, x + photo_wide * 3,
					chushi_y + line_gap * 4f + line_gap / 4, "#", 50 / resolution);
			break;
		case 6:
			drawnote_text(mContext, canvas, x + photo_wide,
					chushi_y + line_gap * 4f + line_gap / 4, "b", 50 / resolution);
			drawnote_text(mContext, canvas, x + photo_wide * 3,
					chushi_y + line_gap * 4f + line_gap / 4, "#", 50 / resolution);
			break;
		case 7:
			Bitmap resizeBmp311 = zoomBitmap(mContext, R.drawable.staff_11_5,
					photo_wide, photo_long);
			canvas.drawBitmap(resizeBmp311, x + photo_wide, chushi_y, paint_quanju);
			drawnote_text(mContext, canvas, x + photo_wide * 3,
					chushi_y + line_gap * 4f + line_gap / 4, "#", 50 / resolution);
			break;
		case 8:
			drawnote_text(mContext, canvas, x + photo_wide * 3,
					chushi_y + line_gap * 4f + line_gap / 4, "b", 50 / resolution);
			break;
		case 9:
			drawnote_text(mContext, canvas, x + photo_wide,
					chushi_y + line_gap * 4f + line_gap / 4, "#", 50 / resolution);
			drawnote_text(mContext, canvas, x + photo_wide * 3,
					chushi_y + line_gap * 4f + line_gap / 4, "b", 50 / resolution);
			break;
		case 10:
			drawnote_text(mContext, canvas, x + photo_wide,
					chushi_y + line_gap * 4f + line_gap / 4, "b", 50 / resolution);
			drawnote_text(mContext, canvas, x + photo_wide * 3,
					chushi_y + line_gap * 4f + line_gap / 4, "b", 50 / resolution);
			break;
		case 11:
			Bitmap resizeBmp3111 = zoomBitmap(mContext, R.drawable.staff_11_5,
					photo_wide, photo_long);
			canvas.drawBitmap(resizeBmp3111, x + photo_wide, chushi_y, paint_quanju);
			drawnote_text(mContext, canvas, x + photo_wide * 3,
					chushi_y + line_gap * 4f + line_gap / 4, "b", 50 / resolution);
			break;
		case 12:
			Bitmap resizeBmp32 = zoomBitmap(mContext, R.drawable.staff_11_5,
					photo_wide, photo_long);
			canvas.drawBitmap(resizeBmp32, x + photo_wide * 3, chushi_y, paint_quanju);
			break;
		case 13:
			drawnote_text(mContext, canvas, x + photo_wide,
					chushi_y + line_gap * 4f + line_gap / 4, "#", 50 / resolution);
			Bitmap resizeBmp33 = zoomBitmap(mContext, R.drawable.staff_11_5,
					photo_wide, photo_long);
			canvas.drawBitmap(resizeBmp33, x + photo_wide * 3, chushi_y, paint_quanju);
			break;
		case 14:
			drawnote_text(mContext, canvas, x + photo_wide,
					chushi_y + line_gap * 4f + line_gap / 4, "b", 50 / resolution);
			Bitmap resizeBmp331 = zoomBitmap(mContext, R.drawable.staff_11_5,
					photo_wide, photo_long);
			canvas.drawBitmap(resizeBmp331, x + photo_wide * 3, chushi_y, paint_quanju);
			break;
		case 15:
			Bitmap resizeBmp31111 = zoomBitmap(mContext, R.drawable.staff_11_5,
					photo_wide, photo_long);
			canvas.drawBitmap(resizeBmp31111, x + photo_wide, chushi_y, paint_quanju);
			Bitmap resizeBmp33111 = zoomBitmap(mContext, R.drawable.staff_11_5,
					photo_wide, photo_long);
			canvas.drawBitmap(resizeBmp33111, x + photo_wide * 3, chushi_y, paint_quanju);
			break;
		default:
			break;
		}

		// 五个音符依次为：原音、上方音、原音、下方音、原音
		float y = chushi_y;
		// Positions 13 and above use the staff_ys bitmap with a smaller vertical correction than
		// staff_zx. The beam then goes on the opposite side, working downward instead of upward.
		if (ni_weizhi < 13) {
			for (int i = 0; i < 5; i++) {
				switch (i) {
					case 0:
						y = 8 * line_gap + chushi_y - line_gap / 2 * ni_weizhi
								- line_gap * 3 - line_gap / 2 + 3f / resolution;
						break;
					case 1:
						// The upper neighbour sits one half line gap higher, at ni_weizhi + 1. The
						// lower neighbour on the case 3 branch sits one half line gap lower, at
						// ni_weizhi - 1.
						y = 8 * line_gap + chushi_y - line_gap / 2 * (ni_weizhi + 1)
								- line_gap * 3 - line_gap / 2 + 3f / resolution;
						break;
					case 2:
						y = 8 * line_gap + chushi_y - line_gap / 2 * ni_weizhi
								- line_gap * 3 - line_gap / 2 + 3f / resolution;
						break;
					case 3:
						y = 8 * line_gap + chushi_y - line_gap / 2 * (ni_weizhi - 1)
								- line_gap * 3 - line_gap / 2 + 3f / resolution;
						break;
					case 4:
						y = 8 * line_gap + chushi_y - line_gap / 2 * ni_weizhi
								- line_gap * 3 - line_gap / 2 + 3f / resolution;
						break;
				}

				Bitmap resizeBmp = zoomBitmap(mContext, R.drawable.staff_zx,
						75 / resolution, 75 / resolution);
				canvas.drawBitmap(resizeBmp, chushi_x, y, paint_quanju);
				// After the loop, chushi_x has moved five note widths. The beams below use it as
				// their right end.
				chushi_x = chushi_x + photo_wide;
			}
		} else {
			for (int i = 0; i < 5; i++) {
				switch (i) {
					case 0:
						y = 8 * line_gap + chushi_y - line_gap / 2 * ni_weizhi
								+ 1f / resolution;
						break;
					case 1:
						y = 8 * line_gap + chushi_y - line_gap / 2 * (ni_weizhi + 1)
								+ 1f / resolution;
						break;
					case 2:
						y = 8 * line_gap + chushi_y - line_gap / 2 * ni_weizhi
								+ 1f / resolution;
						break;
					case 3:
						y = 8 * line_gap + chushi_y - line_gap / 2 * (ni_weizhi - 1)
								+ 1f / resolution;
						break;
					case 4:
						y = 8 * line_gap + chushi_y - line_gap / 2 * ni_weizhi
								+ 1f / resolution;
						break;
				}

				Bitmap resizeBmp = zoomBitmap(mContext, R.drawable.staff_ys,
						75 / resolution, 75 / resolution);
				canvas.drawBitmap(resizeBmp, chushi_x, y, paint_quanju);

				chushi_x = chushi_x + photo_wide;
			}
		}
		// 按时值决定符杠的条数
		int line_sum = 0;
		// Duration codes 1, 2, 4 and 8 give 1 to 4 beams. Any other code falls back to 3.
		switch (ni_count) {
		case 1:
			line_sum = 1;
			break;
		case 2:
			line_sum = 2;
			break;
		case 4:
			line_sum = 3;
			break;
		case 8:
			line_sum = 4;
			break;
		default:
			line_sum = 3;
			break;
		}
		// A fresh Paint is used for the beams so the stroke width does not change the shared
		// paint_quanju.
		Paint paint = new Paint();
		paint.setStrokeWidth(5 / resolution);
		paint.setAntiAlias(true);
		float hight;
		if (ni_weizhi < 13) {
			hight = 8 * line_gap + chushi_y - line_gap / 2 * ni_weizhi
					- line_gap * 3 - line_gap / 2 + 4.8f / resolution;
			// Each extra beam starts half a line gap lower at the left. All beams end at the same
			// right-hand height, so they fan out from a single point.
			for (int i = 0; i < line_sum; i++) {
				canvas.drawLine(x, hight + line_gap / 2 * i, chushi_x,
						hight, paint);
			}
		} else {
			hight = 8 * line_gap + chushi_y - line_gap / 2 * ni_weizhi + 1f
					/ resolution;
			// Here the beams fan upward from the left, mirroring the branch for positions below
			// 13.
			for (int i = 0; i < line_sum; i++) {
				canvas.drawLine(x, hight - line_gap / 2 * i, chushi_x,
						hight, paint);
			}
		}

	}

	// 绘制逆回音记号及其上下的变音记号，并在上方画出展开的音符
	public void huizhi_nihuiyin(Context mContext, Canvas canvas,
			String[] data, float x, float y, String[] SL) {
		float photo_left_long = line_gap * 8;
		// Same placement formula as the ordinary turn, so both marks line up for equal data[4]
		// values.
		float yc = photo_left_long + y - line_gap / 2
				* Integer.valueOf(data[4].trim()) - line_gap * 3 - line_gap / 2
				+ 3f / resolution;

		Bitmap resizeBmp = zoomBitmap1(mContext, R.drawable.staff_ni, 100
				/ resolution);
		canvas.drawBitmap(resizeBmp, x, yc, paint_quanju);
		if (data[5].trim().equals("1")) {
			drawnote_text(mContext, canvas, x + line_gap, yc - line_gap, "#", 50
					/ resolution);
		} else if (data[5].trim().equals("2")) {
			drawnote_text(mContext, canvas, x + line_gap, yc - line_gap, "b", 50
					/ resolution);
		} else if (data[5].trim().equals("3")) {
			Bitmap resizeBmp11 = zoomBitmap(mContext, R.drawable.staff_11_5,
					photo_wide, photo_long);
			canvas.drawBitmap(resizeBmp11, x + line_gap, yc - line_gap,
					paint_quanju);
		}

		if (data[6].trim().equals("1")) {
			drawnote_text(mContext, canvas, x + line_gap, yc + line_gap * 2, "#",
					50 / resolution);
		} else if (data[6].trim().equals("2")) {
			drawnote_text(mContext, canvas, x + line_gap, yc + line_gap * 2, "b",
					50 / resolution);
		} else if (data[6].trim().equals("3")) {
			Bitmap resizeBmp11 = zoomBitmap(mContext, R.drawable.staff_11_5,
					photo_wide, photo_long);
			canvas.drawBitmap(resizeBmp11, x + line_gap, yc + line_gap * 2,
					paint_quanju);
		}

		// 按上方(data[5])和下方(data[6])变音记号的组合确定类型：0无 1升 2降 3还原
		int which = 0;
		// This numbering runs from 17 to 32, unlike the 1 to 16 used for the ordinary turn.
		// Results depend on the huizhi_nihuiyin overload that receives it.
		if (data[5].trim().equals("0") && data[6].trim().equals("0")) {
			which = 17;
		} else if (data[5].trim().equals("1") && data[6].trim().equals("0")) {
			which = 18;
		} else if (data[5].trim().equals("2") && data[6].trim().equals("0")) {
			which = 19;
		} else if (data[5].trim().equals("3") && data[6].trim().equals("0")) {
			which = 20;
		} else if (data[5].trim().equals("0") && data[6].trim().equals("1")) {
			which = 21;
		} else if (data[5].trim().equals("1") && data[6].trim().equals("1")) {
			which = 22;
		} else if (data[5].trim().equals("2") && data[6].trim().equals("1")) {
			which = 23;
		} else if (data[5].trim().equals("3") && data[6].trim().equals("1")) {
			which = 24;
		} else if (data[5].trim().equals("0") && data[6].trim().equals("2")) {
			which = 25;
		} else if (data[5].trim().equals("1") && data[6].trim().equals("2")) {
			which = 26;
		} else if (data[5].trim().equals("2") && data[6].trim().equals("2")) {
			which = 27;
		} else if (data[5].trim().equals("3") && data[6].trim().equals("2")) {
			which = 28;
		} else if (data[5].trim().equals("0") && data[6].trim().equals("3")) {
			which = 29;
		} else if (data[5].trim().equals("1") && data[6].trim().equals("3")) {
			which = 30;
		} else if (data[5].trim().equals("2") && data[6].trim().equals("3")) {
			which = 31;
		} else if (data[5].trim().equals("3") && data[6].trim().equals("3")) {
			which = 32;
		}
		huizhi_nihuiyin(mContext, canvas, x, y - line_gap * 13, which,
				Integer.valueOf(SL[4]).intValue(),
				Integer.valueOf(SL[5]).intValue());

	}

	//绘制多个音符，斜立于纸张上
	public void huizhi_nihuiyin (Context context,Canvas canvas,float wide,float hight,int imgid_fuhao,int imgid_yinfu,int shichang) 
	{
		float wide_c=wide,hight_c=hight;
		
		for (int i = 0; i < 5; i++) {//第一步：绘制五条线纸张
			// Each staff line spans six note slots, and the five lines sit one line_gap apart, so
			// the bottom line lands at hight+4*line_gap.
			canvas.drawLine(wide_c, hight_c, wide_c+photo_wide*6, hight_c, paint_quanju);//长度为6
			hight_c+=line_gap;
		}
		//第二步画符号音符
		switch (imgid_fuhao) {
		case 18:
			// The text baseline is a quarter gap below the bottom line, at hight+4.25*line_gap.
			drawnote_text( context, canvas, wide_c+photo_wide*3, hight+line_gap*4+line_gap/4, "#", 50/resolution);
			break;
		case 19:
			drawnote_text( context, canvas, wide_c+photo_wide*3, hight+line_gap*4+line_gap/4, "b", 50/resolution);
			break;
		case 20:
			canvas.drawBitmap(zoomBitmap(context,R.drawable.staff_11_5,photo_wide,photo_long), wide_c+photo_wide*3, hight  , paint_quanju);
			break;
		case 21:
			drawnote_text( context, canvas, wide_c+photo_wide, hight+line_gap*4+line_gap/4, "#", 50/resolution);
			break;
		case 22:
			drawnote_text( context, canvas, wide_c+photo_wide, hight+line_gap*4+line_gap/4, "#", 50/resolution);
			drawnote_text( context, canvas, wide_c+photo_wide*3, hight+line_gap*4+line_gap/4, "#", 50/resolution);
			break;
		case 23:
			drawnote_text( context, canvas, wide_c+photo_wide, hight+line_gap*4+line_gap/4, "#", 50/resolution);
			drawnote_text( context, canvas, wide_c+photo_wide*3, hight+line_gap*4+line_gap/4, "b", 50/resolution);
			break;
		case 24:
			drawnote_text( context, canvas, wide_c+photo_wide, hight+line_gap*4+line_gap/4, "#", 50/resolution);
			canvas.drawBitmap(zoomBitmap(context,R.drawable.staff_11_5,photo_wide,photo_long), wide_c+photo_wide*3, hight  , paint_quanju);
			break;
		case 25:
			drawnote_text( context, canvas, wide_c+photo_wide, hight+line_gap*4+line_gap/4, "b", 50/resolution);
			break;
		case 26:
			drawnote_text( context, canvas, wide_c+photo_wide, hight+line_gap*4+line_gap/4, "b", 50/resolution);
			drawnote_text( context, canvas, wide_c+photo_wide*3, hight+line_gap*4+line_gap/4, "#", 50/resolution);
			break;
		case 27:
			drawnote_text( context, canvas, wide_c+photo_wide, hight+line_gap*4+line_gap/4, "b", 50/resolution);
			drawnote_text( context, canvas, wide_c+photo_wide*3, hight+line_gap*4+line_gap/4, "b", 50/resolution);
			break;
		case 28:
			drawnote_text( context, canvas, wide_c+photo_wide, hight+line_gap*4+line_gap/4, "b", 50/resolution);
			canvas.drawBitmap(zoomBitmap(context,R.drawable.staff_11_5,photo_wide,photo_long), wide_c+photo_wide*3, hight  , paint_quanju);
			break;
		case 29:
			canvas.drawBitmap(zoomBitmap(context,R.drawable.staff_11_5,photo_wide,photo_long), wide_c+photo_wide, hight  , paint_quanju);
			break;
		case 30:
			canvas.drawBitmap(zoomBitmap(context,R.drawable.staff_11_5,photo_wide,photo_long), wide_c+photo_wide, hight  , paint_quanju);
			drawnote_text( context, canvas, wide_c+photo_wide*3, hight+line_gap*4+line_gap/4, "#", 50/resolution);
			break;
		case 31:
			canvas.drawBitmap(zoomBitmap(context,R.drawable.staff_11_5,photo_wide,photo_long), wide_c+photo_wide, hight  , paint_quanju);
			drawnote_text( context, canvas, wide_c+photo_wide*3, hight+line_gap*4+line_gap/4, "b", 50/resolution);
			break;
		case 32:
			canvas.drawBitmap(zoomBitmap(context,R.drawable.staff_11_5,photo_wide,photo_long), wide_c+photo_wide, hight  , paint_quanju);
			canvas.drawBitmap(zoomBitmap(context,R.drawable.staff_11_5,photo_wide,photo_long), wide_c+photo_wide*3, hight  , paint_quanju);
			break;
		default:
			break;
		}
		//第三步画符号音符的音符头
		if (imgid_yinfu<13) {//符号音符在譜上半位置
			int yinfu_wz=0,bmp_w=75,bmp_h=75;
			Bitmap resizeBmp;
			for (int i = 0; i < 5; i++) {
				if (i==0) {
					yinfu_wz=imgid_yinfu;
				}
				if (i==1) {
					yinfu_wz=imgid_yinfu-1;
				}
				if (i==2) {
					yinfu_wz=imgid_yinfu;
				}
				if (i==3) {
					yinfu_wz=imgid_yinfu+1;
				}
				if (i==4) {
					yinfu_wz=imgid_yinfu;
				}
				// This works out to hight+4.5*line_gap-(line_gap/2)*yinfu_wz+3/resolution. For
				// example, yinfu_wz=4 gives hight+2.5*line_gap plus the offset.
				float head_hight=8*line_gap+hight-(line_gap/2)*yinfu_wz-
						line_gap*3-line_gap/2+3/resolution;//加三个像素对齐
				resizeBmp=zoomBitmap(context,R.drawable.staff_zx,bmp_w/resolution,bmp_h/resolution);
				canvas.drawBitmap(resizeBmp, wide_c, head_hight, paint_quanju);

				// After five heads, wide_c ends at wide+5*photo_wide. The stems below use that as
				// their shared end point, so this loop must run before them.
				wide_c=wide_c+photo_wide;
			}
		}else {//在譜下半位置
			int yinfu_wz=0,bmp_w=75,bmp_h=75;
			for (int i = 0; i < 5; i++) {
				if (i==0) {
					yinfu_wz=imgid_yinfu;
				}
				if (i==1) {
					yinfu_wz=imgid_yinfu+1;
				}
				if (i==2) {
					yinfu_wz=imgid_yinfu;
				}
				if (i==3) {
					yinfu_wz=imgid_yinfu-1;
				}
				if (i==4) {
					yinfu_wz=imgid_yinfu;
				}
				float head_hight=8*line_gap+hight-(line_gap/2)*yinfu_wz+1/resolution;//加1个像素对齐
				Bitmap resizeBmp=zoomBitmap(context,R.drawable.staff_ys,bmp_w/resolution,bmp_h/resolution);
				canvas.drawBitmap(resizeBmp, wide_c, head_hight, paint_quanju);

				wide_c=wide_c+photo_wide;
			}
		}
		//第四步画时值
		int sz=0;
		// A value of 8, 4, 2 or 1 becomes 4, 3, 2 or 1 lines. Any other value falls back to 3.
		switch (shichang) {//時值轉換
		case 8:
			sz=4;
			break;
		case 4:
			sz=3;
			break;
		case 2:
			sz=2;
			break;
		case 1:
			sz=1;
			break;
		default:
			sz=3;
			break;
		}
		Paint mPaint = new Paint();//符杆畫筆
		mPaint.setStrokeWidth(5/resolution);
		mPaint.setAntiAlias(true);
		//画符杆，从起点画到最后一个音符头之后的位置
		if (imgid_yinfu<13) {//符号音符在譜上半位置
			// The parameter hight is overwritten here. From this point it holds the first head's
			// stem anchor, not the staff top.
			hight=8*line_gap+hight-(line_gap/2)*imgid_yinfu-
					line_gap*3-line_gap/2+4.8F/resolution;
			for (int i = 0; i < sz; i++) {
				// Every line starts at wide, shifted i half gaps from the anchor, and they all
				// meet at (wide_c, hight). Line i=0 is horizontal, and the rest fan out from it.
				canvas.drawLine(wide,hight+(line_gap/2)*i,wide_c,hight, mPaint);
			}
		}else {
			hight=8*line_gap+hight-(line_gap/2)*imgid_yinfu+1.0F/resolution;
			for (int i = 0; i < sz; i++) {
				// This branch mirrors the one above. The start offsets move upward because the
				// heads sit in the lower part of the staff.
				canvas.drawLine(wide,hight-(line_gap/2)*i,wide_c,hight, mPaint);
			}
		}
	}

	/**
	 * 画线
	 * @param canvas 画布 
	 * @param opern_data_list 当前段整体歌曲信息集合
	 */
	public void huizhi_xian(Canvas canvas,List<Map<String, Object>> opern_data_list) {
		// All coordinates are shared across branches; each branch overwrites the ones it needs
		// before building a path, so the order of assignments below matters.
		float x1=0;	float y1=0;float x2=0;float y2=0;float x3=0;float y3=0;int z2=0;int z1=0;int i1=0;int j=0;
		int wucha=33;		String[] b;	boolean sf=false;String[] str1=null;	
		// Dividing by resolution keeps the stroke width constant on screen; a zero resolution
		// gives an infinite width.
		paint1.setStrokeWidth(1.8f/resolution);
		paint1.setStyle(Paint.Style.STROKE);//空心
		// The last entry of the list is always the arc's end note; an empty list throws here.
		int size= opern_data_list.size();
		String[] str2=(String[])opern_data_list.get(size-1).get("liehao");
		// An 11-field "liehao" takes the first branch, which uses field 10 for the lyric baseline;
		// any other length takes the second branch, which places the lyric at the arc's peak
		// instead.
		if(str2.length==11){
			x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
			y2=Float.valueOf(opern_data_list.get(size-1).get("y").toString());
			z2=Integer.valueOf(opern_data_list.get(size-1).get("z").toString());
			// Field 4 is a vertical step counted from 17 in half line gaps: a value of 15 moves
			// the point down one full line_gap, and a value of 19 moves it up one.
			y2=y2+(line_gap)/2*(17-Integer.valueOf(str2[4].trim()));
			// Colour is chosen from field 0: "25"/"26" red, "23"/"24" blue, everything else black.
			if(str2[0].trim().equals("25") || str2[0].trim().equals("26")){
				paint1.setColor(Color.RED);
			}else if(str2[0].trim().equals("23") || str2[0].trim().equals("24")){
				paint1.setColor(Color.BLUE);	
			}else{
				paint1.setColor(Color.BLACK);
			}		
		
			 str1=null;
			 x1=left_frame_gap;
			 y1=y2;
			 z1=0;
			 j=0;
			 b=(String[])opern_data_list.get(size-1).get("liehao");
			  y3=Float.valueOf(opern_data_list.get(size-1).get("y").toString());
			 y3=y3+(line_gap)/2*(17-Integer.valueOf(b[10].trim()));
			int i=0;
			// Only index 0 is ever taken as the start, so with two or more entries the arc runs
			// from the first to the last; with one entry sf stays false and the arc starts at a
			// frame edge.
			if(i<size-1){//只取第一个音作为弧的起点
				sf=true;		
				str1=(String[])opern_data_list.get(i).get("liehao");
				x1=Float.valueOf(opern_data_list.get(i).get("x").toString());
				y1=Float.valueOf(opern_data_list.get(i).get("y").toString());
				z1=Integer.valueOf(opern_data_list.get(i).get("z").toString());
				j=i;
				y1=y1+(line_gap)/2*(17-Integer.valueOf(str1[4].trim()));
			} 
			float youbian=0;
			// The width of the last key signature in next_diaohao1 moves the left edge of arcs
			// continued on a new row so they start after that signature.
			if(next_diaohao1!=null && next_diaohao1.size()>0){
				youbian=jisuan_diaohao(next_diaohao1.get(next_diaohao1.size()-1));
			}
			// A field-6 value of "0" means no lyric; otherwise the text is drawn above the arc
			// when field 5 is "1" and below it otherwise.
			if(!str2[6].trim().equals("0")){//如果歌词不为空
			     Paint p1 = new Paint();
			     p1.setTextSize(26/resolution);
			     if(str2[5].trim().equals("1")){
			   	   canvas.drawText(str2[6], x2-note*3, y3-line_gap,p1);
			     }else{
			   	   canvas.drawText(str2[6], x2-note*3, y3+line_gap*2,p1);
			     }		
			}
			// With no start note, the codes "21", "23" and "25" draw an arc from the right frame
			// edge into the end note; other codes draw one from the left edge (after the key
			// signature).
			if(sf==false){//sf=false就是起始音
				if(str2[0].trim().equals("21") || str2[0].trim().equals("23") || str2[0].trim().equals("25")){
					if(str2[5].trim().equals("1")){	y3=y2;x1=canvas_wide-left_frame_gap;	
					    x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
					    x2=x2+wucha/resolution;
					    x3=(x1+x2)/2;
					  	y3=get_y3(y3,y2,1,x1,x2);
					    }else{
					    	y3=y2;x1=canvas_wide-left_frame_gap;
						    x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
						    x2=x2+wucha/resolution;
						    x3=(x1+x2)/2;
						    y3=get_y3(y3,y2,2,x1,x2);
					    }
					// When the end note's row is not the last drawn row, a second arc is drawn 26
					// line gaps lower, the height of one row of staves.
					if(z2==(global_SL.hang+global_SL.huizhi_hang)){
						Path path=new Path();
		            	path.moveTo(x1, y1);
		            	path.cubicTo(x1, y1, x3, y3, x2, y2); 
			            canvas.drawPath(path, paint1);			        
					}else{
		            	Path path=new Path();
		            	path.moveTo(x1, y1);
		            	path.cubicTo(x1, y1, x3, y3, x2, y2); 
			            canvas.drawPath(path, paint1);
			            x1=left_frame_gap+youbian;
			            x2=canvas_wide-left_frame_gap;
			            x3=(x1+x2)/2;	           
			            // The continuation always uses shape 1 whatever field 5 says, unlike the
			            // branch that moves up a row.
			            y1=y1+26*line_gap;y2=y2+26*line_gap; y3=get_y3(y1,y2,1,x1,x2);
			            path.moveTo(x1, y1);
		            	path.cubicTo(x1, y1, x3, y3, x2, y2); 
			            canvas.drawPath(path, paint1);
	
					} 					
				}else{					
					if(str2[5].trim().equals("1")){
						x1=left_frame_gap+youbian;
						x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
						x2=x2+wucha/resolution;
						x3=(x1+x2)/2;
						y3=y2;
					  	y3=get_y3(y3,y2,1,x1,x2);
					}else{
						x1=left_frame_gap+youbian;
						x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
					    x2=x2+wucha/resolution;
					    x3=(x1+x2)/2;		
						y3=y2;
						y3=get_y3(y3,y2,2,x1,x2);
					}
					// An end note beyond global_SL.hang also gets a copy 26 line gaps higher,
					// using the shape that field 5 picks.
					if(z2>global_SL.hang){
						Path path=new Path();
		            	path.moveTo(x1, y1);
		            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);			            
			            x1=left_frame_gap+youbian;
			            x2=canvas_wide-left_frame_gap;
			            x3=(x1+x2)/2;	           
			            if(str2[5].trim().equals("1")){
			               	y1=y1-26*line_gap;y2=y2-26*line_gap; y3=get_y3(y1,y2,1,x1,x2);
			            }else{
			               	y1=y1-26*line_gap;y2=y2-26*line_gap; y3=get_y3(y1,y2,2,x1,x2);
			            }
			            path.moveTo(x1, y1);
		            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);	
					}else{
		            	Path path=new Path();
		            	path.moveTo(x1, y1);
		            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);
		            }
				}

			}else{
				  
				  // wucha (33 units scaled by resolution) moves both ends right so the arc sits
				  // over the note head rather than at its left corner.
				  x1=x1+wucha/resolution;
				  x2=x2+wucha/resolution;
				  x3=(x1+x2)/2;					  
				  // z2 - z1 is the number of row breaks the arc crosses: the first piece runs from
				  // the start note to the right edge, each middle row gets a full-width arc, and
				  // the last piece runs from the left edge to the end note.
				  if(z2-z1!=0){
					for(i1=0;i1<z2-z1;i1++){
		 				if(str2[5].trim().equals("1")){	
							if(i1==0){	x2=(canvas_wide-left_frame_gap);	y2=y1;	x3=(x1+x2)/2;	y3=get_y3(y1,y2,1,x1,x2);
							}else{				  
								 x2=(canvas_wide-left_frame_gap);		  	
								  // The first character of field 1 picks the staff within a row:
								  // "1" adds nothing, "2" adds 13 line gaps and "3" adds 26; with
								  // any other value y1 keeps its previous value.
								  if(str2[1].trim().substring(0, 1).equals("1")){y1=(up_frame_gap+i1*line_gap*26);
								   }else if(str2[1].trim().substring(0, 1).equals("2")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*13;
								   }else if(str2[1].trim().substring(0, 1).equals("3")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*26;	  }
								 y2=y1;
								 x1=left_frame_gap+youbian;
								 x3=(x1+x2)/2;
								 y3=get_y3(y1,y2,1,x1,x2);
							}
		 						Path path=new Path();
		 		            	path.moveTo(x1, y1);
		 		            	path.cubicTo(x1, y1, x3, y3, x2, y2);
		 			            canvas.drawPath(path, paint1);
		 				}else{
							if(i1==0){	x2=(canvas_wide-left_frame_gap);	y2=y1;	x3=(x1+x2)/2;	y3=get_y3(y1,y2,2,x1,x2);
							}else{				  
								 x2=(canvas_wide-left_frame_gap);		  	
								  if(str2[1].trim().substring(0, 1).equals("1")){y1=(up_frame_gap+i1*line_gap*26);
								   }else if(str2[1].trim().substring(0, 1).equals("2")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*13;
								   }else if(str2[1].trim().substring(0, 1).equals("3")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*26;	  }
								 y2=y1;
								 x1=left_frame_gap+youbian;
								 x3=(x1+x2)/2;
								 y3=get_y3(y1,y2,2,x1,x2);
							}
							  Path path=new Path();
		 		            	path.moveTo(x1, y1);
		 		            	path.cubicTo(x1, y1, x3, y3, x2, y2);
		 			            canvas.drawPath(path, paint1);							
		 				}		
					}//for
	  				// y2 was replaced by y1 inside the loop, so it is read again from the end note
	  				// before the last piece.
	  				y2=Float.valueOf(opern_data_list.get(size-1).get("y").toString());
					y2=y2+(line_gap)/2*(17-Integer.valueOf(str2[4].trim()));
	   				if(str2[5].trim().equals("1")){
					   	x1=left_frame_gap+youbian;
					   	x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
					   	x2=x2+wucha/resolution;
					   	x3=(x1+x2)/2;
					   	y1=y2;
					  	y3=get_y3(y1,y2,1,x1,x2);
	   				}else{
					   	x1=left_frame_gap+youbian;
					    x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
					    x2=x2+wucha/resolution;
					    x3=(x1+x2)/2;		
					    y1=y2;
	   					y3=get_y3(y1,y2,2,x1,x2);
	   				}
    				Path path=new Path();
		            path.moveTo(x1, y1);
		            path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);

				}else{	 
					// On the same row, fields 9 of both notes move each end right by that many
					// line gaps; y3 here still holds the lyric baseline from above rather than a
					// get_y3 result.
					float x44=0;
	 				float x33=0;
					x44=x1;
	 				x33=x2;	
	 				float xxxx1=0;
	 				xxxx1=xxxx1+Integer.valueOf(str1[9].trim())*line_gap;
					float xxxx2=0;
					xxxx2=xxxx2+Integer.valueOf(str2[9].trim())*line_gap;
					x1=x44+xxxx1;x2=x33+xxxx2;x3=(x1+x2)/2;
                	Path path=new Path();
		            path.moveTo(x1, y1);
                	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);				        
				}	  
			}
			// The end note is removed first so that index j (always 0) still points at the start
			// note; this consumes both notes from the caller's list.
			opern_data_list.remove(size-1);
			// The size check stops a one-entry list, now empty, from throwing on the second
			// remove.
			if(opern_data_list.size()>-1 && opern_data_list.size()!=0){
				opern_data_list.remove(j);	
			}
		}else{

		x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
		y2=Float.valueOf(opern_data_list.get(size-1).get("y").toString());
		z2=Integer.valueOf(opern_data_list.get(size-1).get("z").toString());
		y2=y2+(line_gap)/2*(17-Integer.valueOf(str2[4].trim()));
		if(str2[0].trim().equals("25") || str2[0].trim().equals("26")){
			paint1.setColor(Color.RED);
		}else if(str2[0].trim().equals("23") || str2[0].trim().equals("24")){
			paint1.setColor(Color.BLUE);	
		}else{
			paint1.setColor(Color.BLACK);
		}		
	
		 z1=0;
		 x1=left_frame_gap;
		 y1=y2;
		 z1=0;
		 j=0;
		int i=0;
		if(i<size-1){//只取第一个音作为弧的起点
			sf=true;		
			str1=(String[])opern_data_list.get(i).get("liehao");
			x1=Float.valueOf(opern_data_list.get(i).get("x").toString());
			y1=Float.valueOf(opern_data_list.get(i).get("y").toString());
			z1=Integer.valueOf(opern_data_list.get(i).get("z").toString());
			j=i;
			y1=y1+(line_gap)/2*(17-Integer.valueOf(str1[4].trim()));
		} 
		float youbian=0f;
		if(next_diaohao1!=null && next_diaohao1.size()>0){
			youbian=jisuan_diaohao(next_diaohao1.get(next_diaohao1.size()-1));
		}
		if(!str2[6].trim().equals("0")){//如果歌词不为空
		     Paint p1 = new Paint();
		     p1.setTextSize(26/resolution);
		     // The lyric is centred on the arc and offset one line gap to the right.
		     float dian=(x1+x2)/2+line_gap;
		     if(str2[5].trim().equals("1")){
				 y3=get_y3(y1,y2,1,x1,x2);
		   	     canvas.drawText(str2[6], dian, y3-line_gap,p1);
		     }else{
					 y3=get_y3(y1,y2,2,x1,x2);
		   	     canvas.drawText(str2[6], dian, y3+line_gap,p1);
		     }		
		}
		if(sf==false){//sf=false就是起始音
			if(str2[0].trim().equals("21") || str2[0].trim().equals("23") || str2[0].trim().equals("25")){
				if(str2[5].trim().equals("1")){	
					x1=canvas_wide-left_frame_gap;	
				    x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
				    x2=x2+wucha/resolution;
				    x3=(x1+x2)/2;
				  	y3=get_y3(y1,y2,1,x1,x2);
				    }else{
				      	x1=canvas_wide-left_frame_gap;
					    x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
					    x2=x2+wucha/resolution;
					    x3=(x1+x2)/2;
					    y3=get_y3(y1,y2,2,x1,x2);
				    }
				if(z2==(global_SL.hang+global_SL.huizhi_hang)){
					Path path=new Path();
	            	path.moveTo(x1, y1);
	            	path.cubicTo(x1, y1, x3, y3, x2, y2); 
		            canvas.drawPath(path, paint1);			        
				}else{
	            	Path path=new Path();
	            	path.moveTo(x1, y1);
	            	path.cubicTo(x1, y1, x3, y3, x2, y2); 
		            canvas.drawPath(path, paint1);
		            x1=left_frame_gap+youbian;
		            x2=canvas_wide-left_frame_gap;
		            x3=(x1+x2)/2;	           
		            y1=y1+26*line_gap;y2=y2+26*line_gap; y3=get_y3(y1,y2,1,x1,x2);
		            path.moveTo(x1, y1);
	            	path.cubicTo(x1, y1, x3, y3, x2, y2); 
		            canvas.drawPath(path, paint1);

				} 
			}else{					
				if(str2[5].trim().equals("1")){
					x1=left_frame_gap+youbian;
					x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
					x2=x2+wucha/resolution;
					x3=(x1+x2)/2;
			  		y3=get_y3(y1,y2,1,x1,x2);
				}else{
					x1=left_frame_gap+youbian;
					x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
				    x2=x2+wucha/resolution;
				    x3=(x1+x2)/2;		
				    y3=get_y3(y1,y2,2,x1,x2);
				}
				if(z2>global_SL.hang){
					Path path=new Path();
	            	path.moveTo(x1, y1);
	            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);			            
		            x1=left_frame_gap+youbian;
		            x2=canvas_wide-left_frame_gap;
		            x3=(x1+x2)/2;	           
		            if(str2[5].trim().equals("1")){
		               	y1=y1-26*line_gap;y2=y2-26*line_gap; y3=get_y3(y1,y2,1,x1,x2);
		            }else{
		               	y1=y1-26*line_gap;y2=y2-26*line_gap; y3=get_y3(y1,y2,2,x1,x2);
		            }
		            path.moveTo(x1, y1);
	            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);		            
				}else{
					Path path=new Path();
	            	path.moveTo(x1, y1);
	            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);
	            }
			}

		}else{
			  
			  // Unlike the 11-field branch, the peak is worked out here before the row check, so
			  // the same-row arc below gets a get_y3 peak.
			  x1=x1+wucha/resolution;
			  x2=x2+wucha/resolution;
			  x3=(x1+x2)/2;					  
 				if(str2[5].trim().equals("1")){
 				  y3=get_y3(y1,y2,1,x1,x2);
				}else{
	   				y3=get_y3(y1,y2,2,x1,x2);
				}
			if(z2-z1!=0){
				for(i1=0;i1<z2-z1;i1++){
	 				if(str2[5].trim().equals("1")){	
						if(i1==0){	
							x2=(canvas_wide-left_frame_gap);	
							y2=y1;	
							x3=(x1+x2)/2;	
							y3=get_y3(y1,y2,1,x1,x2);						
						}else{				  
							 x2=(canvas_wide-left_frame_gap);		
							  if(str2[1].trim().substring(0, 1).equals("1")){y1=(up_frame_gap+i1*line_gap*26);
							   }else if(str2[1].trim().substring(0, 1).equals("2")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*13;
							   }else if(str2[1].trim().substring(0, 1).equals("3")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*26;	}
								 y2=y1;			 
								 x1=left_frame_gap+youbian;
								 x3=(x1+x2)/2;
								 y3=get_y3(y1,y2,1,x1,x2);
						}
							Path path=new Path();
	 		            	path.moveTo(x1, y1);
	 		            	path.cubicTo(x1, y1, x3, y3, x2, y2);
	 			            canvas.drawPath(path, paint1);
	 				}else{
						if(i1==0){	
							x2=(canvas_wide-left_frame_gap);	
							y2=y1;	
							x3=(x1+x2)/2;	
							y3=get_y3(y1,y2,2,x1,x2);						
						}else{				  
							 x2=(canvas_wide-left_frame_gap);		
							  if(str2[1].trim().substring(0, 1).equals("1")){y1=(up_frame_gap+i1*line_gap*26);
							   }else if(str2[1].trim().substring(0, 1).equals("2")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*13;
							   }else if(str2[1].trim().substring(0, 1).equals("3")){y1=(up_frame_gap+i1*line_gap*26)+line_gap*26;	}
								 y2=y1;			 
								 x1=left_frame_gap+youbian;
								 x3=(x1+x2)/2;
								 y3=get_y3(y1,y2,2,x1,x2);
						}
						  Path path=new Path();
	 		            	path.moveTo(x1, y1);
	 		            	path.cubicTo(x1, y1, x3, y3, x2, y2);
	 			            canvas.drawPath(path, paint1);							
	 				}		
				}//for	 
				y2=Float.valueOf(opern_data_list.get(size-1).get("y").toString());
				y2=y2+(line_gap)/2*(17-Integer.valueOf(str2[4].trim()));
 				if(str2[5].trim().equals("1")){
				   	x1=left_frame_gap+youbian;
				   	x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
				   	x2=x2+wucha/resolution;
				   	x3=(x1+x2)/2;
				   	y1=y2;
				   	y3=get_y3(y1,y2,1,x1,x2);
 				}else{
				   	x1=left_frame_gap+youbian;
				    x2=Float.valueOf(opern_data_list.get(size-1).get("x").toString());
				    x2=x2+wucha/resolution;
				    x3=(x1+x2)/2;		
				    y1=y2;
				    y3=get_y3(y1,y2,2,x1,x2);
 				}
				Path path=new Path();
	            path.moveTo(x1, y1);
	            path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);	
			}else{	 
				Path path=new Path();
            	path.moveTo(x1, y1);
            	path.cubicTo(x1, y1, x3, y3, x2, y2); canvas.drawPath(path, paint1);	
			}	  
		}
		opern_data_list.remove(size-1);
		if(opern_data_list.size()>-1 && opern_data_list.size()!=0){
			opern_data_list.remove(j);	
		}	  

		}//else
	}
	
	/**
	 * 分割不同的相拼
	 * @param canvas 画布
	 * @param opern_data_list 当前套装信息集合
	 */
	@SuppressWarnings("unchecked")
	public void chaifen_xian(Canvas canvas,List<Map<String,Object>> opern_data_list){
		// Entries are grouped by field 7 of "liehao" through chazhao_zuhao, and each group's
		// "jihe" list is drawn as its own arc.
		List<Map<String,Object>> liehao_jihe=new ArrayList<Map<String,Object>>();
		for(int i=0;i<opern_data_list.size();i++){//先分割列号
			String[] b=(String[])opern_data_list.get(i).get("liehao");
			chazhao_zuhao(liehao_jihe,b[7],opern_data_list.get(i),7);
		}
		for(int i=0;i<liehao_jihe.size();i++){
			huizhi_xian(canvas,(List<Map<String,Object>>)(liehao_jihe.get(i).get("jihe")));		
		}

	}
	
	
	/**
	 * 分割列号
	 * @param canvas 画布
	 * @param opern_data_list 当前套装信息集合
	 */
	@SuppressWarnings("unchecked")
	public void chaifen_jianqiang(Canvas canvas,List<Map<String,Object>> opern_data_list){
		// Same grouping as chaifen_xian but by field 5, with each group passed to
		// huizhi_jianqiang.
		List<Map<String,Object>> liehao_jihe=new ArrayList<Map<String,Object>>();
		for(int i=0;i<opern_data_list.size();i++){//先分割列号
			String[] b=(String[])opern_data_list.get(i).get("liehao");
			chazhao_zuhao(liehao_jihe,b[5],opern_data_list.get(i),5);
		}
		for(int i=0;i<liehao_jihe.size();i++){
			huizhi_jianqiang(canvas,(List<Map<String,Object>>)(liehao_jihe.get(i).get("jihe")));
		}

	}

	/**
	 * 分割反字
	 * @param canvas 画布
	 * @param opern_data_list 当前套装信息集合
	 */
	@SuppressWarnings("unchecked")
	public void chaifen_fangzi(Canvas canvas,List<Map<String,Object>> opern_data_list){
		// Same grouping by field 6, with each group passed to huizhi_fanzi.
		List<Map<String,Object>> liehao_jihe=new ArrayList<Map<String,Object>>();
		for(int i=0;i<opern_data_list.size();i++){//先分割列号
			String[] b=(String[])opern_data_list.get(i).get("liehao");
			chazhao_zuhao(liehao_jihe,b[6],opern_data_list.get(i),6);
		}
		for(int i=0;i<liehao_jihe.size();i++){
			huizhi_fanzi(canvas,(List<Map<String,Object>>)(liehao_jihe.get(i).get("jihe")));
		}
	}

	public void chaifen_shengba(Canvas canvas, List<Map<String, Object>> list) {//对 生风 进行拆分成几组
		List<Map<String, Object>> shengba_list1 = new ArrayList<>();//生风上的 号码的集合
		List<Map<String, Object>> all_shengba_list = new ArrayList<>();//已经拆分了的 生风 号码集合
		List<Map<String, Object>> shengba_list2 = new ArrayList<>();//生风下的 号码的集合

		// Column 1 starting with "1" sends an item to the upper chain and anything else to the
		// lower chain. A "167" in column 0 closes the current chain, together with that item, as
		// one group. liehao must have at least two non-empty entries, or substring and indexing
		// throw.
		for(int i=0;i < list.size(); i++){
			String[] liehao_str = (String[]) list.get(i).get("liehao");
			if (liehao_str[1].trim().substring(0, 1).equals("1")) {
				if (liehao_str[0].trim().equals("167")) {

					Map<String, Object> shenbahao = new HashMap<>();
					shengba_list1.add(list.get(i));
					shenbahao.put("jihe", shengba_list1);
					all_shengba_list.add(shenbahao);
					shengba_list1 = new ArrayList<>();
				}
				else {
					shengba_list1.add(list.get(i));
				}
			}else {
				if (liehao_str[0].trim().equals("167")) {
					Map<String, Object> shenbahao = new HashMap<>();
					shengba_list2.add(list.get(i));
					shenbahao.put("jihe", shengba_list2);
					all_shengba_list.add(shenbahao);
					shengba_list2 = new ArrayList<>();
				}else {
					shengba_list2.add(list.get(i));
				}
			}
		}
		// Any chain left open at the end, one without a closing "167", still becomes its own
		// group. Because of this, groups are drawn in closing order first, with the leftover upper
		// and lower groups last.
		if (shengba_list1.size()>0) {
			Map<String, Object> shenbahao = new HashMap<>();
			shenbahao.put("jihe", shengba_list1);
			all_shengba_list.add(shenbahao);
			shengba_list1=new ArrayList<>();

		}
		if (shengba_list2.size()>0) {
			Map<String, Object> shenbahao = new HashMap<>();
			shenbahao.put("jihe", shengba_list2);
			all_shengba_list.add(shenbahao);
			shengba_list2=new ArrayList<>();

		}
		for (int i = 0; i < all_shengba_list.size(); i++) {
			this.huizhi_shengba(canvas, (List<Map<String, Object>>) all_shengba_list.get(i).get("jihe"));
		}

	}

	public void chazhao_zuhao(List<Map<String, Object>> group, String type, Map<String, Object> hao, int cantypt){//需要查找组号的组，查找种类，查找，查找因子
		boolean isHadInGroup = false;
		// An item goes into the first group whose first member matches type at column cantypt;
		// otherwise a new single-item group is opened. Every group therefore stays non-empty, so
		// get(0) is always valid.
		for (int k = 0; k < group.size(); k++) {
			List<Map<String, Object>> shenbahao = (List<Map<String, Object>>)group.get(k).get("jihe");
			String[] liehao_str = (String[])shenbahao.get(0).get("liehao");
			if (liehao_str[cantypt].trim().equals(type)) {
				shenbahao.add(hao);
				isHadInGroup=true;
				break;
			}
		}
		if (isHadInGroup==false) {
			List<Map<String, Object>> shengbahao_list = new ArrayList<>();
			shengbahao_list.add(hao);
			Map<String, Object> shenbahao = new HashMap<>();
			shenbahao.put("jihe", shengbahao_list);
			group.add(shenbahao);
		}
	}


	//kggj=1 控制点在上方，其他值控制点在下方；偏移量随两点的水平距离变化
	public float get_y3(float startY,float startY2,int kggj, float startX, float startX2){
		 float final_y3;
		float  y_offset = 0.0F;
		// The offset depends only on the absolute horizontal distance, so the order of the two
		// points does not matter. For example, with xiangcha_wide = 930 the limits are 697.5, 310,
		// 40 and 60: a distance of 50 gets 15.4, 200 gets 50.4, and 400 gets 80.4. The two
		// "greater than" checks come first, so a wide gap never reaches the small offsets.
		float zuju = Math.abs(startX - startX2);//求出2个组的组距
		float xiangcha_wide = this.canvas_wide - this.left_frame_gap / 2.0F;//画布的长度减去左边留下的间距需要画的
		double kuandu_baifenbi = (float) xiangcha_wide / 23.25;
		double kuandu_baifenbi1 = (float) xiangcha_wide / 15.5;
		float kuandu_baifenbi3 = (float) xiangcha_wide / 4.0F;
		float kuandu_baifenbi2 = (float) xiangcha_wide / 3.0F;
		if (zuju > kuandu_baifenbi3 * 3.0F) {//距离大于 3/4
			y_offset = 130.4F;
		} else if (zuju > kuandu_baifenbi2) {//距离大于 1/3
			y_offset = 80.4F;
		} else if (zuju < kuandu_baifenbi) {//距离小于 1/23.25
			y_offset = 10.4F;
		} else if (zuju < kuandu_baifenbi1) {//距离小于 1/15.5
			y_offset = 15.4F;
		} else{
			y_offset = 50.4F ;
		}
		// The offset is measured from the higher point (smaller y) when the control point goes
		// above, and from the lower point (larger y) otherwise, so the curve always clears both
		// ends. It is divided by resolution, like the other fixed pixel sizes in this class.
		if (kggj == 1) {
			if (startY > startY2) {
				final_y3 = startY2 - y_offset / this.resolution;
			} else {
				final_y3 = startY - y_offset / this.resolution;
			}
		} else if (startY > startY2) {
			final_y3 = startY + y_offset / this.resolution;
		} else {
			final_y3 = startY2 + y_offset / this.resolution;
		}
		return final_y3;
	}

	public void huizhi_kua_xian(Canvas canvas, List<Map<String, Object>> list){
		String[] liehao_str1 = null; // 与最后一个号码对应的号码的列号字符串
		float startX1 = left_frame_gap; // 第一个号码的x坐标
		float startY1 = 0.0F; // 第一个号码的y坐标
		float startX2 = 0.0F; // 第二个号码的x坐标
		float startY2 = 0.0F; // 第二个号码的y坐标
		int shepai_str1 =0; // 第一个号码的 z 值
		int shepai_str2 =0; // 第二个号码的 z 值
		int jihao1 = 0; // 第一个号码在集合中的位置
		float endX = 0F; // 控制点x坐标
		float endY = 0F; // 控制点y坐标
		Paint lin_paint = new Paint(1);
		lin_paint.setColor(Color.BLACK);
		lin_paint.setStrokeWidth(1.7F/resolution);
		lin_paint.setStyle(Paint.Style.STROKE);
		int sum = list.size();
		String[] liehao_str = (String[]) list.get(sum - 1).get("liehao");  // 最后一个号码的列号字符串
		startX2 = Float.valueOf(list.get(sum - 1).get("x").toString());
		startY2 = Float.valueOf(list.get(sum - 1).get("y").toString());
		startY1 = startY2;
		shepai_str2 = Integer.valueOf(list.get(sum - 1).get("z").toString()).intValue();
		// The partner is the first earlier item whose column 7 matches the last item's. If list
		// has more than one item, liehao_str1 is set on the first pass even when no match is
		// found, so the null branch below is only reached when list holds a single item.
		for (int j = 0; j < sum - 1; j++) {
			liehao_str1 = (String[]) list.get(j).get("liehao");
			if (liehao_str1[7].equals(liehao_str[7])) {

				startX1 = Float.valueOf(list.get(j).get("x").toString());

				startY1 = Float.valueOf(list.get(j).get("y").toString());

				shepai_str1 = Integer.valueOf(list.get(j).get("z").toString()).intValue();
				jihao1 = j;
				break;
			}
		}

		// With no partner, the curve starts at the left margin and ends just before the item. For
		// that reason startY1 is set equal to startY2, which gives a level curve bowed up or down
		// by 40.4/resolution.
		if (liehao_str1 == null) {
			if(liehao_str[5].trim().equals("1")){//组距
				startX1 = left_frame_gap;//组距上方 //起始点
				startX2 = Float.valueOf(list.get(sum - 1).get("x").toString());//终点
				startX2 = startX2 - 28.5F / resolution;//终点大概方距离
				endX = (startX1 + startX2) / 2.0F;//中点x轴
				startY2 = Float.valueOf(list.get(sum - 1).get("y").toString());
				startY2 += 8.0F * line_gap - line_gap / 2.0F * Integer.valueOf(liehao_str[4].trim()).intValue() - 3.0F * line_gap - line_gap / 2.0F + 4.8F / resolution;//找到已经放置了两张牌的位置

				startY2 += photo_long - line_gap / 2F;//加上两个格子的大小
				startY1 = startY2;

				if (startY1 > startY2) {
					endY = startY2 - 40.4F / resolution;
				} else {
					endY = startY1 - 40.4F / resolution;
				}
			}else{

				startX1 = left_frame_gap;//起始点
				startX2 = Float.valueOf(list.get(sum - 1).get("x").toString());//终点
				startX2 = startX2 - 28.5F / resolution;//终点大概方距离
				endX = (startX1 + startX2) / 2.0F;//中点x轴
				startY2 = Float.valueOf(list.get(sum - 1).get("y").toString());
				startY2 += 8.0F * line_gap - line_gap / 2.0F * Integer.valueOf(liehao_str[4].trim()).intValue() - 3.0F * line_gap - line_gap / 2.0F + 4.8F / resolution;//找到已经放置了两张牌的位置

				startY2 += photo_long;//加上两个格子的大小
				startY1 = startY2;

				if (startY1 > startY2) {
					endY = startY1 + 40.4F / resolution;
				} else {
					endY = startY2 + 40.4F / resolution;
				}
			}

			Path path = new Path();
			path.moveTo(startX1, startY1);// 设置贝塞尔曲线的开始点
			path.cubicTo(startX1, startY1, endX, endY, startX2, startY2);// 设置贝塞尔曲线的控制点 结束点
			canvas.drawPath(path, lin_paint);// 绘制贝塞尔曲线
		} else{

			startY1 = 8.0F * line_gap + startY1 - line_gap / 2.0F * Integer.valueOf(liehao_str1[4].trim()).intValue() - 46.0F / resolution;

			startY2 = 8.0F * line_gap + startY2 - line_gap / 2.0F * Integer.valueOf(liehao_str[4].trim()).intValue() - 46.0F / resolution;

			startX1 = startX1 + line_gap - 8.7F / resolution;
			startX2 = startX2 - 28.5F / resolution;
			endX = (startX1 + startX2) / 2.0F;

			if (liehao_str[5].trim().equals("1")) {
				startY1 += photo_long;
				startY1 -= line_gap / 2F;

				startY2 += photo_long;
				startY2 -= line_gap / 2F;

				if (startY1 > startY2) {
					endY = startY2 - 40.4F / resolution;
				} else {
					endY = startY1 - 40.4F / resolution;
				}
			} else{
				startY1 += photo_long;

				startY2 += photo_long;
				if (startY1 > startY2) {
					endY = startY1 + 40.4F / resolution;
				} else {
					endY = startY2 + 40.4F / resolution;
				}
			}
			if (sum == 1) {
				Path path = new Path();
				path.moveTo(startX1, startY1);// 设置贝塞尔曲线的开始点
				path.cubicTo(startX1, startY1, endX, endY, startX2, startY2);// 设置贝塞尔曲线的控制点 结束点
				canvas.drawPath(path, lin_paint);// 绘制贝塞尔曲线
			}
			else{

				// A positive z difference means the two items lie on different rows. One curve is
				// drawn per row crossed, each running to the right edge and moved down by 13 line
				// gaps after the first, and then a final curve runs from the left margin to the
				// end item. A zero or negative difference draws one direct curve.
				int CHAZHI_SHEPAI = shepai_str2 - shepai_str1;

				if (CHAZHI_SHEPAI != 0) {
					for (int j = 0; j < CHAZHI_SHEPAI; j++) {
						if (liehao_str[5].trim().equals("1")) {
							if (j == 0){
								startX2 = this.canvas_wide - this.left_frame_gap;
								startY2 = startY1;
								endX = (startX1 + startX2) / 2.0F;
								if (startY1 > startY2) {
									endY = startY2 - 40.4F / resolution;
								} else {
									endY = startY1 - 40.4F / resolution;
								}
							}
							else {
								startX2 = this.canvas_wide - this.left_frame_gap;
								startY1 += this.line_gap * 13.0F;
								startY2 = startY1;
								endX = (startX1 + startX2) / 2.0F;

								if (startY1 > startY2) {
									endY = startY2 - 40.4F / resolution;
								} else {
									endY = startY1 - 40.4F / resolution;
								}
							}

							Path path = new Path();
							path.moveTo(startX1, startY1);// 设置贝塞尔曲线的开始点
							path.cubicTo(startX1, startY1, endX, endY, startX2, startY2);// 设置贝塞尔曲线的控制点 结束点
							canvas.drawPath(path, lin_paint);// 绘制贝塞尔曲线
						} else{
							if (j == 0) {
								startX2 = this.canvas_wide - this.left_frame_gap;
								startY2 = startY1;
								endX = (startX1 + startX2) / 2.0F;
								if (startY1 > startY2) {
									endY = startY1 + 40.4F / resolution;
								} else {
									endY = startY2 + 40.4F / resolution;
								}
							} else {
								startX2 = this.canvas_wide - this.left_frame_gap;
								startY1 += this.line_gap * 13.0F;
								startY2 = startY1;
								endX = (startX1 + startX2) / 2.0F;

								if (startY1 > startY2) {
									endY = startY1 + 40.4F / resolution;
								} else {
									endY = startY2 + 40.4F / resolution;
								}
							}

							Path path = new Path();
							path.moveTo(startX1, startY1);// 设置贝塞尔曲线的开始点
							path.cubicTo(startX1, startY1, endX, endY, startX2, startY2);// 设置贝塞尔曲线的控制点 结束点
							canvas.drawPath(path, lin_paint);// 绘制贝塞尔曲线
						}

					}

					if (liehao_str[5].trim().equals("1")) {//组距
						startX1 = left_frame_gap;//组距上方 //起始点
						startX2 = Float.valueOf(list.get(sum - 1).get("x").toString());//终点
						startX2 = startX2 - 2.0F * line_gap - 3.4F / resolution;//终点大概方距离
						endX = (startX1 + startX2) / 2.0F;//中点x轴
						startY2 = Float.valueOf(list.get(sum - 1).get("y").toString());
						startY2 += 8.0F * line_gap - line_gap / 2.0F * Integer.valueOf(liehao_str[4].trim()).intValue() - 3.0F * line_gap - line_gap / 2.0F + 4.8F / resolution;//找到已经放置了两张牌的位置

						startY2 += photo_long - line_gap / 2F;//加上两个格子的大小
						startY1 = startY2;

						if (startY1 > startY2) {
							endY = startY2 - 40.4F / resolution;
						} else {
							endY = startY1 - 40.4F / resolution;
						}
					}else{

						startX1 = left_frame_gap;//起始点
						startX2 = Float.valueOf(list.get(sum - 1).get("x").toString());
						startX2 = startX2 - 2.0F * line_gap - 3.4F / resolution;
						endX = (startX1 + startX2) / 2.0F;
						startY2 = Float.valueOf(list.get(sum - 1).get("y").toString());
						startY2 += 8.0F * line_gap - line_gap / 2.0F * Integer.valueOf(liehao_str[4].trim()).intValue() - 3.0F * line_gap - line_gap / 2.0F + 4.8F / resolution;//找到已经放置了两张牌的位置

						startY2 += photo_long;//加上两个格子的大小
						startY1 = startY2;

						if (startY1 > startY2) {
							endY = startY1 + 40.4F / resolution;
						} else {
							endY = startY2 + 40.4F / resolution;
						}
					}

					Path path = new Path();
					path.moveTo(startX1, startY1);// 设置贝塞尔曲线的开始点
					path.cubicTo(startX1, startY1, endX, endY, startX2, startY2);// 设置贝塞尔曲线的控制点 结束点
					canvas.drawPath(path, lin_paint);// 绘制贝塞尔曲线
				}
				else{
					Path path = new Path();
					path.moveTo(startX1, startY1);// 设置贝塞尔曲线的开始点
					path.cubicTo(startX1, startY1, endX, endY, startX2, startY2);// 设置贝塞尔曲线的控制点 结束点
					canvas.drawPath(path, lin_paint);// 绘制贝塞尔曲线
				}
			}
		}
		// The last item is always removed. The partner at jihao1 is removed next, but only after
		// that first removal, which is why jihao1 is still a valid index. When no partner was
		// found, jihao1 stays 0 and the first item is removed.
		list.remove(sum - 1);
		// This method reads x, y, z and liehao indices 4, 5 and 7 as integer strings, and throws
		// on an empty list.
		if ((list.size()>jihao1 - 1)&&(list.size() != 0)) {//删除已画过的两个号码
			list.remove(jihao1);
		}
	}
	public void huizhi_jianqiang(Canvas canvas,List<Map<String, Object>> list){
		int quality = list.size();
		float diaohao=0;//轨道调号
		float jianju = this.line_gap;
		String[] liehao_str1 = null; // 第一个号码的列号字符串
		float startX1 = 0.0F; // 第一个号码的x坐标
		float startY1 = 0.0F; // 第一个号码的y坐标
		float startX2 = 0.0F; // 第二个号码的x坐标
		float startY2 = 0.0F; // 第二个号码的y坐标
		int shepai_str1 = 0; // 第一个号码的 z 值
		int shepai_str2 = 0; // 第二个号码的 z 值
		int jihao1 = -1; // 第一个号码在集合中的位置，-1 表示没有

		Paint back_paint = new Paint();
		back_paint.setColor(Color.BLACK);
		back_paint.setStrokeWidth(1.8f/resolution);
		back_paint.setStyle(Paint.Style.STROKE);
		back_paint.setAntiAlias(true);


		String[] liehao_str = (String[]) list.get(quality - 1).get("liehao");  // 最后一个号码的列号字符串
		startX2 = Float.valueOf(list.get(quality - 1).get("x").toString());
		startY2 = Float.valueOf(list.get(quality - 1).get("y").toString());
		shepai_str2 = Integer.valueOf(list.get(quality - 1).get("z").toString()).intValue();
		int mushu = Integer.valueOf(list.get(quality - 1).get("shumu").toString()).intValue();
		// The loop always takes the first item and breaks, so jihao1 is -1 only when list holds a
		// single item.
		for (int j = 0; j < quality - 1; j++) {
			liehao_str1 = (String[]) list.get(j).get("liehao");

			startX1 = Float.valueOf(list.get(j).get("x").toString());

			startY1 = Float.valueOf(list.get(j).get("y").toString());

			shepai_str1 = Integer.valueOf(list.get(j).get("z").toString()).intValue();

			jihao1=j;
			break;


		}
		// Column 1 decides which next_diaohao list supplies the opening offset; the matching list
		// must be non-null. Any other value leaves diaohao at 0.
		String lujie = liehao_str[1].substring(0, 1);
		if(lujie.equals("1")){
			if(next_diaohao1.size()>0){
				Map<String, Object> pai = next_diaohao1.get(next_diaohao1.size()-1);
				diaohao=jisuan_diaohao(pai);
			}
		}else if(lujie.equals("2")){
			if(next_diaohao2.size()>0){

				Map<String, Object> pai = next_diaohao2.get(next_diaohao2.size()-1);
				diaohao=jisuan_diaohao(pai);
			}
		}else if(lujie.equals("3")){
			if(next_diaohao3.size()>0){

				Map<String, Object> pai = next_diaohao3.get(next_diaohao3.size()-1);
				diaohao=jisuan_diaohao(pai);
			}
		}


		startX2+=30/resolution;
		startX1 = startX1+30/resolution;
		float xiangcha_x = this.canvas_wide - this.left_frame_gap;

		float x_kaikou=left_frame_gap+diaohao;

		if (jihao1 == -1) {
			startY2+=8*line_gap - line_gap / 2 * Integer.valueOf(liehao_str[4].trim()).intValue();

			startY2 += 1/resolution;
			// 扣
			if(mushu % 2 ==1){

				if(liehao_str[0].trim().equals("32")){

					canvas.drawLine(xiangcha_x  , startY2+jianju/resolution/2, startX2, startY2 +jianju/resolution,back_paint);
					canvas.drawLine(xiangcha_x  , startY2-jianju/resolution/2, startX2, startY2 -jianju/resolution,back_paint);
				}else{
					canvas.drawLine(xiangcha_x  , startY2+jianju/resolution, startX2, startY2,back_paint);
					canvas.drawLine(xiangcha_x  , startY2-jianju/resolution, startX2, startY2,back_paint);
				}


			}else{
				if(liehao_str[0].trim().equals("32")){
					canvas.drawLine(x_kaikou  , startY2+jianju/resolution/2, startX2, startY2+jianju/resolution ,back_paint);
					canvas.drawLine(x_kaikou  , startY2-jianju/resolution/2, startX2, startY2-jianju/resolution,back_paint);
				}else{
					canvas.drawLine(x_kaikou  , startY2+jianju/resolution, startX2, startY2,back_paint);
					canvas.drawLine(x_kaikou  , startY2-jianju/resolution, startX2, startY2,back_paint);
				}
			}

		}else{
			startY1 += 8*line_gap - line_gap / 2 * Integer.valueOf(liehao_str1[4].trim()).intValue() ;

			startY1 += 1/resolution;
			startY2+=8*line_gap - line_gap / 2 * Integer.valueOf(liehao_str[4].trim()).intValue();

			startY2 += 1/resolution;
			// When z differs, the first row draws from the first item to the right edge, and each
			// further row is 13 line gaps lower and spans from x_kaikou to the edge. The last
			// segment then runs from x_kaikou to the second item. The "32" type swaps which end of
			// the wedge is open.
			if (shepai_str2 != shepai_str1) {
				for (int j = 0; j < shepai_str2 - shepai_str1; j++) {
					if (j == 0) {
						//扣
						if (liehao_str1[0].trim().equals("32")) {
							canvas.drawLine(startX1, startY1 + jianju / resolution, xiangcha_x ,startY1 ,back_paint);
							canvas.drawLine(startX1, startY1 - jianju / resolution, xiangcha_x ,startY1 ,back_paint);
						} else {
							canvas.drawLine(startX1, startY1, xiangcha_x ,startY1 + jianju / resolution,back_paint);
							canvas.drawLine(startX1, startY1, xiangcha_x ,startY1 - jianju / resolution,back_paint);
						}
					} else{
						float cha_x=13*j*line_gap;

						if (liehao_str1[0].trim().equals("32")) {
							canvas.drawLine(x_kaikou , startY1 +cha_x+ jianju / resolution, xiangcha_x ,startY1 + cha_x+jianju / resolution/2,back_paint);
							canvas.drawLine(x_kaikou , startY1 +cha_x- jianju / resolution, xiangcha_x ,startY1 + cha_x+jianju / resolution/2,back_paint);
						} else {
							canvas.drawLine(x_kaikou , startY1 + cha_x +jianju / resolution/2, xiangcha_x ,startY1 + cha_x +jianju / resolution,back_paint);
							canvas.drawLine(x_kaikou , startY1 + cha_x +jianju / resolution/2, xiangcha_x ,startY1 + cha_x -jianju / resolution,back_paint);

						}
					}
				}

				if (liehao_str1[0].trim().equals("32")) {
					canvas.drawLine(x_kaikou , startY2+jianju/resolution  , startX2, startY2 ,back_paint);
					canvas.drawLine(x_kaikou , startY2-jianju/resolution , startX2, startY2,back_paint);
				} else {
					canvas.drawLine(x_kaikou , startY2, startX2, startY2+jianju/resolution,back_paint);
					canvas.drawLine(x_kaikou , startY2, startX2, startY2-jianju/resolution,back_paint);
				}
			} else{


				if(liehao_str1[0].trim().equals("32")){

					canvas.drawLine(startX1 , startY1+jianju/resolution , startX2, startY1,back_paint);
					canvas.drawLine(startX1 , startY1-jianju/resolution , startX2, startY1,back_paint);
				}else{

					canvas.drawLine(startX1  , startY1, startX2, startY1+jianju/resolution,back_paint);
					canvas.drawLine(startX1  , startY1, startX2, startY1-jianju/resolution,back_paint);
				}
			}


		}
	}

	public void huizhi_guajian(Context ac, Canvas canvas,float startx,float starty,String[] liehao_str,int choose_mode){
	}
	//求出夹角，传参（x,y）轴更换，直接更换传的参数
	public float get_jiaodu(float mian,float dibian){
		float jisuan = 0F;
		// atan keeps the sign of mian/dibian, so the result lies between -pi/2 and pi/2. A zero
		// dibian gives plus or minus pi/2 for a nonzero mian, and NaN when both are zero.
		jisuan	=	(float)Math.atan(mian/dibian);

		return jisuan;
	}
	public Bitmap xuanzhuan(Bitmap bitmap, float x,float y,float angle){
		// 得到Bitmap的宽度、高度
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 设置Bitmap转换信息
		Matrix matrix = new Matrix();
		float width1 = (float)x/width;
		float height2 = (float)y/height;
		matrix.postScale(width1, height2);
		matrix.postRotate(45);
		// The matrix is built as postScale then postRotate, so the source is first scaled to x by
		// y and then rotated by a fixed 45 degrees; the angle argument is never applied.
		// createBitmap with a rotating matrix returns a bitmap sized to the rotated bounds, so the
		// result is larger than x by y. A zero width or height divides by zero and gives an
		// infinite scale.
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
				height, matrix, true);

		return newBitmap;


	}

	private double[] cal_Angle(double x1, double y1, double x2, double y2){

		double[] vector1 = {x2 - x1, y2 - y1};

		// The second vector keeps only the horizontal part of the first (its y component is y1 -
		// y1, always 0), so the result is the angle between the segment and the horizontal axis,
		// from 0 to 180 degrees. For (0,0) to (3,4) the cosine is 9/(5*3) = 0.6, giving about
		// 53.13 degrees.
		double[] vector2 = {x2 - x1, y1 - y1};

		double Angle1= 0.0;

		double Angle2 = 0.0;

		double r1 = vector1[0] * vector2[0] + vector1[1] * vector2[1];

		double r11 = Math.pow(vector1[0], 2) + Math.pow(vector1[1], 2);

		double r22 = Math.pow(vector2[0], 2) + Math.pow(vector2[1], 2);

		double r3 = Math.sqrt(r11) * Math.sqrt(r22);

		double r2 = 0.0;

		// When the two points share an x, r3 is 0 and r2 stays 0, so acos returns pi/2 and the
		// result is 90 degrees even if the points are identical.
		if (r3 != 0.0) {
			r2 = r1 / r3;
		}

		Angle1 =  (Math.acos(r2));

		Angle2  = (Angle1 * 180) / Math.PI;

		double[] result = new double[2];
		// Index 0 holds degrees and index 1 holds radians.
		result[0] = Angle2;
		result[1] = Angle1;
		return result;
	}

    // Draws the dashed "8va" line; when the notes lie on different systems the line is continued on each one.
    public void huizhi_shengba(Canvas canvas, List<Map<String, Object>> yinfu) {
        String[] liehao;
        float x_beizi=0, y_beizi=0;
        int z_beizi=0;
        int flag_beizi = -1;
        float x_eizi, y_eizi;
        int z_eizi;
        int size=yinfu.size();
        // The last entry is the end note. Its liehao[0] selects the single-note direction further
        // down.
        String[] temp = (String[]) yinfu.get(size-1).get("liehao");
        x_eizi = Float.valueOf(yinfu.get(size - 1).get("x").toString());
        y_eizi = Float.valueOf(yinfu.get(size - 1).get("y").toString());
        z_eizi = Integer.valueOf(yinfu.get(size - 1).get("z").toString());
        // Adjusted y = y + 9*line_gap - (line_gap/2)*liehao[4] + 1/resolution. For example,
        // line_gap=10, liehao[4]=4 and resolution=2 give y+90-20+0.5 = y+70.5. trim() is needed
        // because Integer.valueOf rejects surrounding spaces.
        y_eizi = y_eizi + 9 * line_gap - (line_gap / 2) * Integer.valueOf(temp[4].trim()) + 1 / resolution;
        // Each pass overwrites the start values, so only the second-to-last entry is kept as the
        // start note. Entries before it are parsed but otherwise ignored.
        for (int k = 0; k < size - 1; k++) {
            liehao = (String[]) yinfu.get(k).get("liehao");
            x_beizi = Float.valueOf(yinfu.get(k).get("x").toString());
            y_beizi = Float.valueOf(yinfu.get(k).get("y").toString());
            z_beizi = Integer.valueOf(yinfu.get(k).get("z").toString());
            // This stays -1 only when the list has exactly one entry. That case selects the
            // single-note branch below.
            flag_beizi = k;
            y_beizi = y_beizi + 9 * line_gap - (line_gap / 2) * Integer.valueOf(liehao[4].trim()) + 1 / resolution;
        }
        if (flag_beizi != -1) {
            // Different "z" values mean the start and end notes sit on different rows. Equal
            // values draw one segment between them.
            if (z_beizi != z_eizi) {
                // One pass per row step from start to end. If z_eizi is smaller than z_beizi, this
                // loop draws nothing, but the closing segment after it is still drawn.
                for (int a = 0; a < (z_eizi - z_beizi); a++) {
                    if (a == 0) {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        // The first segment runs from the start note to the right margin, one
                        // line_gap above the adjusted y.
                        path1.moveTo(x_beizi, y_beizi - line_gap);
                        path1.lineTo(canvas_wide - left_frame_gap, y_beizi - line_gap);
                        // Dash intervals {5,5,5,5} with phase 1. All segments use the same pattern
                        // so the dashes match across rows.
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                        // The label is drawn 36/resolution left of the start note, at size
                        // 28.8/resolution. For example, resolution=2 gives an offset of 18 and a
                        // size of 14.4.
                        drawnote_text(canvas, x_beizi - 36 / resolution, y_beizi, "8va", 28.8f / resolution);
                    } else {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        // Middle rows are offset a*26*line_gap below the start row and span the
                        // full width. For example, line_gap=10 and a=1 gives 260.
                        path1.moveTo(left_frame_gap, y_beizi - line_gap + (a * line_gap * 26));
                        path1.lineTo(canvas_wide - left_frame_gap, y_beizi - line_gap + (a * line_gap * 26));
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                    }
                }
                Paint paint1 = new Paint();
                paint1.setStyle(Paint.Style.STROKE);
                paint1.setColor(Color.DKGRAY);
                Path path1 = new Path();
                // The closing segment, on the end note's row, runs from the left margin to the end
                // note.
                path1.moveTo(left_frame_gap, y_eizi - line_gap);
                path1.lineTo(x_eizi, y_eizi - line_gap);
                PathEffect effect1 = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                paint1.setPathEffect(effect1);
                canvas.drawPath(path1, paint1);
            } else {
                Paint paint2 = new Paint();
                paint2.setStyle(Paint.Style.STROKE);
                paint2.setColor(Color.DKGRAY);
                Path path2 = new Path();
                path2.moveTo(x_beizi, y_beizi - line_gap);
                // Both ends use the start note's y, so the segment is horizontal even if the end
                // note's adjusted y differs.
                path2.lineTo(x_eizi, y_beizi - line_gap);
                PathEffect effect2 = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                paint2.setPathEffect(effect2);
                canvas.drawPath(path2, paint2);
                drawnote_text(canvas, x_beizi - 36 / resolution, y_beizi, "8va", 28.8f / resolution);
            }
        } else {
            // With only one note, liehao[0] equal to "166" draws from the note rightward and onto
            // the two following rows. Any other value draws leftward and onto the two preceding
            // rows.
            if (temp[0].trim().equals("166")) {
                // The row count is fixed at three, whatever "z" holds, because no start note is
                // available to bound it.
                for (int a = 0; a < 3; a++) {
                    if (a == 0) {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(x_eizi, y_eizi - line_gap);
                        path1.lineTo(canvas_wide - left_frame_gap, y_eizi - line_gap);
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                        // The label is drawn only in the rightward case. The leftward branch has
                        // no text.
                        drawnote_text(canvas, x_eizi - 36 / resolution, y_eizi, "8va", 28.8f / resolution);
                    } else {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(left_frame_gap, y_eizi - line_gap + (a * line_gap * 26));
                        path1.lineTo(canvas_wide - left_frame_gap, y_eizi - line_gap + (a * line_gap * 26));
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                    }
                }
            } else {
                for (int a = 0; a < 3; a++) {
                    if (a == 0) {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(x_eizi, y_eizi - line_gap);
                        // This segment ends at the note coming from the left margin, which suits a
                        // line that began on an earlier row.
                        path1.lineTo(left_frame_gap, y_eizi - line_gap);
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                    } else {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        // This offset is subtracted, so rows are placed above the note's row
                        // instead of below it.
                        path1.moveTo(left_frame_gap, y_eizi - line_gap - (a * line_gap * 26));
                        path1.lineTo(canvas_wide - left_frame_gap, y_eizi - line_gap - (a * line_gap * 26));
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                    }
                }
            }
        }
    }

    // Draws the dashed "15ma" line; when the notes lie on different systems the line is continued on each one.
    public void huizhi_shengsw(Canvas canvas, List<Map<String, Object>> yinfu) {
        String[] liehao;
        float x_beizi=0, y_beizi=0;
        int z_beizi=0;
        int flag_beizi = -1;
        float x_eizi, y_eizi;
        int z_eizi;
        int size=yinfu.size();
        String[] temp = (String[]) yinfu.get(size-1).get("liehao");
        x_eizi = Float.valueOf(yinfu.get(size - 1).get("x").toString());
        y_eizi = Float.valueOf(yinfu.get(size - 1).get("y").toString());
        z_eizi = Integer.valueOf(yinfu.get(size - 1).get("z").toString());
        // Same y adjustment as in huizhi_shengba. line_gap=10, liehao[4]=4 and resolution=2 again
        // give y+70.5.
        y_eizi = y_eizi + 9 * line_gap - (line_gap / 2) * Integer.valueOf(temp[4].trim()) + 1 / resolution;
        // Only the second-to-last entry survives as the start note.
        for (int k = 0; k < size - 1; k++) {
            liehao = (String[]) yinfu.get(k).get("liehao");
            x_beizi = Float.valueOf(yinfu.get(k).get("x").toString());
            y_beizi = Float.valueOf(yinfu.get(k).get("y").toString());
            z_beizi = Integer.valueOf(yinfu.get(k).get("z").toString());
            flag_beizi = k;
            y_beizi = y_beizi + 9 * line_gap - (line_gap / 2) * Integer.valueOf(liehao[4].trim()) + 1 / resolution;
        }
        if (flag_beizi != -1) {
            if (z_beizi != z_eizi) {
                // The number of row steps is the "z" difference. A negative difference skips the
                // loop, and only the closing segment is drawn.
                for (int a = 0; a < (z_eizi - z_beizi); a++) {
                    if (a == 0) {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(x_beizi, y_beizi - line_gap);
                        path1.lineTo(canvas_wide - left_frame_gap, y_beizi - line_gap);
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                        drawnote_text(canvas, x_beizi - 36 / resolution, y_beizi, "15ma", 28.8f / resolution);
                    } else {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        // Each continuation row is offset by a*26*line_gap, the same spacing as in
                        // huizhi_shengba.
                        path1.moveTo(left_frame_gap, y_beizi - line_gap + (a * line_gap * 26));
                        path1.lineTo(canvas_wide - left_frame_gap, y_beizi - line_gap + (a * line_gap * 26));
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                    }
                }
                Paint paint1 = new Paint();
                paint1.setStyle(Paint.Style.STROKE);
                paint1.setColor(Color.DKGRAY);
                Path path1 = new Path();
                path1.moveTo(left_frame_gap, y_eizi - line_gap);
                path1.lineTo(x_eizi, y_eizi - line_gap);
                PathEffect effect1 = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                paint1.setPathEffect(effect1);
                canvas.drawPath(path1, paint1);
            } else {
                Paint paint2 = new Paint();
                paint2.setStyle(Paint.Style.STROKE);
                paint2.setColor(Color.DKGRAY);
                Path path2 = new Path();
                path2.moveTo(x_beizi, y_beizi - line_gap);
                // Both ends are drawn at the start note's y.
                path2.lineTo(x_eizi, y_beizi - line_gap);
                PathEffect effect2 = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                paint2.setPathEffect(effect2);
                canvas.drawPath(path2, paint2);
                drawnote_text(canvas, x_beizi - 36 / resolution, y_beizi, "15ma", 28.8f / resolution);
            }
        } else {
            // A code of "170" extends the line rightward and downward. Any other code extends it
            // leftward and upward, with no label.
            if (temp[0].trim().equals("170")) {
                for (int a = 0; a < 3; a++) {
                    if (a == 0) {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(x_eizi, y_eizi - line_gap);
                        path1.lineTo(canvas_wide - left_frame_gap, y_eizi - line_gap);
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                        drawnote_text(canvas, x_eizi - 36 / resolution, y_eizi, "15ma", 28.8f / resolution);
                    } else {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(left_frame_gap, y_eizi - line_gap + (a * line_gap * 26));
                        path1.lineTo(canvas_wide - left_frame_gap, y_eizi - line_gap + (a * line_gap * 26));
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                    }
                }
            } else {
                for (int a = 0; a < 3; a++) {
                    if (a == 0) {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(x_eizi, y_eizi - line_gap);
                        path1.lineTo(left_frame_gap, y_eizi - line_gap);
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                    } else {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        // Rows above the note are reached by subtracting the 26-line_gap step.
                        path1.moveTo(left_frame_gap, y_eizi - line_gap - (a * line_gap * 26));
                        path1.lineTo(canvas_wide - left_frame_gap, y_eizi - line_gap - (a * line_gap * 26));
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                    }
                }
            }
        }
    }

    // Same layout as huizhi_shengsw, but the single-note case is keyed on code "172".
    public void huizhi_jiangsw(Canvas canvas, List<Map<String, Object>> yinfu) {
        String[] liehao;
        float x_beizi=0, y_beizi=0;
        int z_beizi=0;
        int flag_beizi = -1;
        float x_eizi, y_eizi;
        int z_eizi;
        int size=yinfu.size();
        String[] temp = (String[]) yinfu.get(size-1).get("liehao");
        x_eizi = Float.valueOf(yinfu.get(size - 1).get("x").toString());
        y_eizi = Float.valueOf(yinfu.get(size - 1).get("y").toString());
        z_eizi = Integer.valueOf(yinfu.get(size - 1).get("z").toString());
        // Same y formula as the other two methods. A change here should be mirrored in all three
        // to keep the lines aligned.
        y_eizi = y_eizi + 9 * line_gap - (line_gap / 2) * Integer.valueOf(temp[4].trim()) + 1 / resolution;
        // The loop leaves the start values set from the second-to-last entry only.
        for (int k = 0; k < size - 1; k++) {
            liehao = (String[]) yinfu.get(k).get("liehao");
            x_beizi = Float.valueOf(yinfu.get(k).get("x").toString());
            y_beizi = Float.valueOf(yinfu.get(k).get("y").toString());
            z_beizi = Integer.valueOf(yinfu.get(k).get("z").toString());
            flag_beizi = k;
            y_beizi = y_beizi + 9 * line_gap - (line_gap / 2) * Integer.valueOf(liehao[4].trim()) + 1 / resolution;
        }
        if (flag_beizi != -1) {
            if (z_beizi != z_eizi) {
                // Row stepping and the labelled first segment match huizhi_shengsw, including the
                // "15ma" text.
                for (int a = 0; a < (z_eizi - z_beizi); a++) {
                    if (a == 0) {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(x_beizi, y_beizi - line_gap);
                        path1.lineTo(canvas_wide - left_frame_gap, y_beizi - line_gap);
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                        drawnote_text(canvas, x_beizi - 36 / resolution, y_beizi, "15ma", 28.8f / resolution);
                    } else {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(left_frame_gap, y_beizi - line_gap + (a * line_gap * 26));
                        path1.lineTo(canvas_wide - left_frame_gap, y_beizi - line_gap + (a * line_gap * 26));
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                    }
                }
                Paint paint1 = new Paint();
                paint1.setStyle(Paint.Style.STROKE);
                paint1.setColor(Color.DKGRAY);
                Path path1 = new Path();
                path1.moveTo(left_frame_gap, y_eizi - line_gap);
                path1.lineTo(x_eizi, y_eizi - line_gap);
                PathEffect effect1 = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                paint1.setPathEffect(effect1);
                canvas.drawPath(path1, paint1);
            } else {
                Paint paint2 = new Paint();
                paint2.setStyle(Paint.Style.STROKE);
                paint2.setColor(Color.DKGRAY);
                Path path2 = new Path();
                path2.moveTo(x_beizi, y_beizi - line_gap);
                path2.lineTo(x_eizi, y_beizi - line_gap);
                PathEffect effect2 = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                paint2.setPathEffect(effect2);
                canvas.drawPath(path2, paint2);
                drawnote_text(canvas, x_beizi - 36 / resolution, y_beizi, "15ma", 28.8f / resolution);
            }
        } else {
            // The only difference from huizhi_shengsw is here: "172" chooses the rightward,
            // downward spread.
            if (temp[0].trim().equals("172")) {
                for (int a = 0; a < 3; a++) {
                    if (a == 0) {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(x_eizi, y_eizi - line_gap);
                        path1.lineTo(canvas_wide - left_frame_gap, y_eizi - line_gap);
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                        drawnote_text(canvas, x_eizi - 36 / resolution, y_eizi, "15ma", 28.8f / resolution);
                    } else {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(left_frame_gap, y_eizi - line_gap + (a * line_gap * 26));
                        path1.lineTo(canvas_wide - left_frame_gap, y_eizi - line_gap + (a * line_gap * 26));
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                    }
                }
            } else {
                // The fallback spread goes leftward and over the two rows above, and draws no
                // label.
                for (int a = 0; a < 3; a++) {
                    if (a == 0) {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(x_eizi, y_eizi - line_gap);
                        path1.lineTo(left_frame_gap, y_eizi - line_gap);
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                    } else {
                        Paint paint1 = new Paint();
                        paint1.setStyle(Paint.Style.STROKE);
                        paint1.setColor(Color.DKGRAY);
                        Path path1 = new Path();
                        path1.moveTo(left_frame_gap, y_eizi - line_gap - (a * line_gap * 26));
                        path1.lineTo(canvas_wide - left_frame_gap, y_eizi - line_gap - (a * line_gap * 26));
                        PathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                        paint1.setPathEffect(effect);
                        canvas.drawPath(path1, paint1);
                    }
                }
            }
        }
    }

    // 调号绘制
    public float huizhi_diaohao(Context context, Canvas canvas, float chushi_x, float chushi_y, String[] str,
                                float diaohao_x, float diaohao_y, int bianhao, int xiaojieshu, int huiche_is) {
        if (huiche_is != 1) {
            if (str[0].trim().equals("1")) {
                // When huiche_is is not 1, x is pulled left by a fixed amount (59.4/resolution
                // when str[0] is "1", else 45/resolution). The final return adds the same amount
                // back, so the caller's x comes back unchanged. Both constants must be changed
                // together.
                chushi_x = chushi_x - (59.4f / resolution);
            } else {
                chushi_x = chushi_x - (45 / resolution);
            }
        }
        if (hangtou_yn == 1 && huiche_is == 1) {
            if (leixing != 1) {
                huizhi_diaohao(context, canvas, bianhao, 0, chushi_x - diaohao_x, chushi_y - diaohao_y);
            }
        } else {
            if (leixing != 1) {
                huizhi_diaohao(context, canvas, bianhao, 1, chushi_x, chushi_y - diaohao_y);
            }
        }
        // 绘制小节号
        if (str[1].trim().substring(0, 1).equals("1") && hangtou_yn == 1 && huiche_is == 1) {// 小节号
            if (leixing != 1) {
                drawnote_text(context, canvas, chushi_x, chushi_y - 50 / resolution, (xiaojieshu + 1) + "", 30 / resolution);
            }
        }
        // 绘制升降
        float shengjiang_x = 0, shengjiang_y = 0;
        // When str[0] is "5", the accidentals drop by one line gap. Only the "35" glyph
        // compensates, by drawing at chushi_y - shengjiang_y.
        if (str[0].trim().equals("5")) {
            shengjiang_y = shengjiang_y + line_gap;
        }
        // Integer.valueOf gets str[4] without trimming, so surrounding spaces or a non-numeric
        // value throw NumberFormatException. The returned width (diaohao_s times the count) shifts
        // the time signature and the returned x to the right.
        shengjiang_x = shengjiang(context, canvas, shengjiang_x + chushi_x + diaohao, chushi_y + shengjiang_y,
                Integer.valueOf(str[4]));
        // This runs after the accidentals are drawn, so with leixing 1 only the time signature and
        // the returned x move left by diaohao.
        if (leixing == 1) {
            chushi_x = chushi_x - diaohao;
        }
        // 绘制拍号
        if (xiaojieshu == 0 && huiche_is == 1) {
            // Each case needs both str[5] and str[6] to match after trimming. The first match
            // wins, so the order of these branches matters only if two cases share a pair.
            if (str[5].trim().equals("33") && str[6].trim().equals("33")) {
                Bitmap quanpai = zoomBitmap(context, R.drawable.staff_c, 75 / resolution, 75 / resolution);
                canvas.drawBitmap(quanpai, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("34") && str[6].trim().equals("34")) {
                Bitmap juanpai = zoomBitmap(context, R.drawable.staff_c1, 70 / resolution, 70 / resolution);
                canvas.drawBitmap(juanpai, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("35") && str[6].trim().equals("35")) {
                Bitmap wumopai = zoomBitmap(context, R.drawable.staff_123, 70 / resolution, 70 / resolution);
                // Unlike the other glyphs, this one subtracts shengjiang_y, cancelling the one-gap
                // drop applied for str[0] "5".
                canvas.drawBitmap(wumopai, chushi_x + diaohao + shengjiang_x, chushi_y - shengjiang_y, paint_quanju);
            } else if (str[5].trim().equals("2") && str[6].trim().equals("2")) {
                Bitmap y_1 = zoomBitmap(context, R.drawable.staff_dh_2_2, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_1, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("2") && str[6].trim().equals("4")) {
                Bitmap y_2 = zoomBitmap(context, R.drawable.staff_dh_2_4, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_2, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("3") && str[6].trim().equals("2")) {
                Bitmap y_3 = zoomBitmap(context, R.drawable.staff_dh_3_2, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_3, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("3") && str[6].trim().equals("4")) {
                Bitmap y_4 = zoomBitmap(context, R.drawable.staff_dh_3_4, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_4, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("3") && str[6].trim().equals("8")) {
                Bitmap y_5 = zoomBitmap(context, R.drawable.staff_dh_3_8, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_5, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("4") && str[6].trim().equals("4")) {
                Bitmap y_6 = zoomBitmap(context, R.drawable.staff_dh_4_4, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_6, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("4") && str[6].trim().equals("8")) {
                Bitmap y_7 = zoomBitmap(context, R.drawable.staff_dh_4_8, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_7, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("5") && str[6].trim().equals("8")) {
                Bitmap y_8 = zoomBitmap(context, R.drawable.staff_dh_5_8, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_8, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("6") && str[6].trim().equals("8")) {
                Bitmap y_9 = zoomBitmap(context, R.drawable.staff_dh_6_8, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_9, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("7") && str[6].trim().equals("8")) {
                Bitmap y_10 = zoomBitmap(context, R.drawable.staff_dh_7_8, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_10, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("8") && str[6].trim().equals("8")) {
                Bitmap y_11 = zoomBitmap(context, R.drawable.staff_dh_8_8, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_11, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("9") && str[6].trim().equals("8")) {
                Bitmap y_12 = zoomBitmap(context, R.drawable.staff_dh_9_8, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_12, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("10") && str[6].trim().equals("8")) {
                Bitmap y_13 = zoomBitmap(context, R.drawable.staff_dh_10_8, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_13, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("11") && str[6].trim().equals("8")) {
                Bitmap y_14 = zoomBitmap(context, R.drawable.staff_dh_11_8, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_14, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (str[5].trim().equals("12") && str[6].trim().equals("8")) {
                Bitmap y_15 = zoomBitmap(context, R.drawable.staff_dh_12_8, 58 / resolution, 74 / resolution);
                canvas.drawBitmap(y_15, chushi_x + diaohao + shengjiang_x, chushi_y, paint_quanju);
            } else if (!str[5].trim().equals("0") && !str[6].trim().equals("0")) {
                drawnote_text(context, canvas, chushi_x + diaohao + shengjiang_x, chushi_y + line_gap * 3 / 2, str[5],
                        diaohao_ziti);
                drawnote_text(context, canvas, chushi_x + diaohao + shengjiang_x, chushi_y + line_gap * 7 / 2, str[6],
                        diaohao_ziti);
            }
        }
        if (huiche_is == 1) {
            // The returned x is the start plus diaohao, the accidental width, five notes and one
            // line gap. For example, with diaohao=20, three accidentals at diaohao_s=10, note=4
            // and line_gap=8, the result is x+20+30+20+8 = x+78.
            return chushi_x + diaohao + shengjiang_x + (5 * note) + line_gap;
        } else {
            if (str[0].trim().equals("1")) {
                return chushi_x + (59.4f / resolution);
            } else {
                return chushi_x + (45 / resolution);
            }
        }
    }

    // 升降计算
    public float shengjiang(Context context, Canvas canvas, float chushi_x, float chushi_y, int gousi) {
        // Every accidental is raised a quarter gap from chushi_y. shengjiang1 does not apply this
        // shift.
        float v = chushi_y - (line_gap / 4);
        switch (gousi) {
            // Each case draws with xiushi / 2 subtracted, so chushi_x is the horizontal centre of
            // the first glyph rather than its left edge.
            case 1:// #
                Bitmap jiangdiao1 = zoomBitmap(context, R.drawable.staff_11_1, xiushi, xiushi);
                // line_gap / 2 * 3 is evaluated in float, giving 1.5 gaps. In line gaps from v,
                // the sharp heights run -1.5, 0, -2, -0.5, +1, -1, +0.5. Each case repeats the
                // previous case's draws and adds one.
                canvas.drawBitmap(jiangdiao1, chushi_x - xiushi / 2, v - line_gap / 2 * 3, paint_quanju);
                break;
            case 2:
                Bitmap jiangdiao2 = zoomBitmap(context, R.drawable.staff_11_1, xiushi, xiushi);
                canvas.drawBitmap(jiangdiao2, chushi_x - xiushi / 2, v - line_gap / 2 * 3, paint_quanju);
                canvas.drawBitmap(jiangdiao2, chushi_x - xiushi / 2 + diaohao_s, v, paint_quanju);
                break;
            case 3:
                Bitmap jiangdiao3 = zoomBitmap(context, R.drawable.staff_11_1, xiushi, xiushi);
                canvas.drawBitmap(jiangdiao3, chushi_x - xiushi / 2, v - line_gap / 2 * 3, paint_quanju);
                canvas.drawBitmap(jiangdiao3, chushi_x - xiushi / 2 + diaohao_s, v, paint_quanju);
                canvas.drawBitmap(jiangdiao3, chushi_x - xiushi / 2 + 2 * diaohao_s, v - line_gap * 2,
                        paint_quanju);
                break;
            case 4:
                Bitmap jiangdiao4 = zoomBitmap(context, R.drawable.staff_11_1, xiushi, xiushi);
                canvas.drawBitmap(jiangdiao4, chushi_x - xiushi / 2, v - line_gap / 2 * 3, paint_quanju);
                canvas.drawBitmap(jiangdiao4, chushi_x - xiushi / 2 + diaohao_s, v, paint_quanju);
                canvas.drawBitmap(jiangdiao4, chushi_x - xiushi / 2 + 2 * diaohao_s, v - line_gap * 2,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao4, chushi_x - xiushi / 2 + 3 * diaohao_s, v - line_gap / 2,
                        paint_quanju);
                break;
            case 5:
                Bitmap jiangdiao5 = zoomBitmap(context, R.drawable.staff_11_1, xiushi, xiushi);
                canvas.drawBitmap(jiangdiao5, chushi_x - xiushi / 2, v - line_gap / 2 * 3, paint_quanju);
                canvas.drawBitmap(jiangdiao5, chushi_x - xiushi / 2 + diaohao_s, v, paint_quanju);
                canvas.drawBitmap(jiangdiao5, chushi_x - xiushi / 2 + 2 * diaohao_s, v - line_gap * 2,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao5, chushi_x - xiushi / 2 + 3 * diaohao_s, v - line_gap / 2,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao5, chushi_x - xiushi / 2 + 4 * diaohao_s, v + line_gap,
                        paint_quanju);
                break;
            case 6:
                Bitmap jiangdiao6 = zoomBitmap(context, R.drawable.staff_11_1, xiushi, xiushi);
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, v - line_gap / 2 * 3, paint_quanju);
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2 + diaohao_s, v, paint_quanju);
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2 + 2 * diaohao_s, v - line_gap * 2,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2 + 3 * diaohao_s, v - line_gap / 2,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2 + 4 * diaohao_s, v + line_gap,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2 + 5 * diaohao_s, v - line_gap,
                        paint_quanju);
                break;
            case 7:
                Bitmap jiangdiao7 = zoomBitmap(context, R.drawable.staff_11_1, xiushi, xiushi);
                canvas.drawBitmap(jiangdiao7, chushi_x - xiushi / 2, v - line_gap / 2 * 3, paint_quanju);
                canvas.drawBitmap(jiangdiao7, chushi_x - xiushi / 2 + diaohao_s, v, paint_quanju);
                canvas.drawBitmap(jiangdiao7, chushi_x - xiushi / 2 + 2 * diaohao_s, v - line_gap * 2,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao7, chushi_x - xiushi / 2 + 3 * diaohao_s, v - line_gap / 2,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao7, chushi_x - xiushi / 2 + 4 * diaohao_s, v + line_gap,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao7, chushi_x - xiushi / 2 + 5 * diaohao_s, v - line_gap,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao7, chushi_x - xiushi / 2 + 6 * diaohao_s, v + line_gap / 2,
                        paint_quanju);
                break;
            case -1:// b
                Bitmap jiangdiao_b1 = zoomBitmap(context, R.drawable.staff_11_2, xiushi, xiushi);
                // In line gaps from v, the flat heights run 0, -1.5, +0.5, -1, +1, -0.5, +1.5. The
                // first flat sits where the second sharp does.
                canvas.drawBitmap(jiangdiao_b1, chushi_x - xiushi / 2, v, paint_quanju);
                break;
            case -2:
                Bitmap jiangdiao_b2 = zoomBitmap(context, R.drawable.staff_11_2, xiushi, xiushi);
                canvas.drawBitmap(jiangdiao_b2, chushi_x - xiushi / 2, v, paint_quanju);
                canvas.drawBitmap(jiangdiao_b2, chushi_x - xiushi / 2 + diaohao_s, v - line_gap / 2 * 3,
                        paint_quanju);
                break;
            case -3:
                Bitmap jiangdiao_b3 = zoomBitmap(context, R.drawable.staff_11_2, xiushi, xiushi);
                canvas.drawBitmap(jiangdiao_b3, chushi_x - xiushi / 2, v, paint_quanju);
                canvas.drawBitmap(jiangdiao_b3, chushi_x - xiushi / 2 + diaohao_s, v - line_gap / 2 * 3,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b3, chushi_x - xiushi / 2 + 2 * diaohao_s, v + line_gap / 2,
                        paint_quanju);
                break;
            case -4:
                Bitmap jiangdiao_b4 = zoomBitmap(context, R.drawable.staff_11_2, xiushi, xiushi);
                canvas.drawBitmap(jiangdiao_b4, chushi_x - xiushi / 2, v, paint_quanju);
                canvas.drawBitmap(jiangdiao_b4, chushi_x - xiushi / 2 + diaohao_s, v - line_gap / 2 * 3,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b4, chushi_x - xiushi / 2 + 2 * diaohao_s, v + line_gap / 2,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b4, chushi_x - xiushi / 2 + 3 * diaohao_s, v - line_gap,
                        paint_quanju);
                break;
            case -5:
                Bitmap jiangdiao_b5 = zoomBitmap(context, R.drawable.staff_11_2, xiushi, xiushi);
                canvas.drawBitmap(jiangdiao_b5, chushi_x - xiushi / 2, v, paint_quanju);
                canvas.drawBitmap(jiangdiao_b5, chushi_x - xiushi / 2 + diaohao_s, v - line_gap / 2 * 3,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b5, chushi_x - xiushi / 2 + diaohao_s * 2, v + line_gap / 2,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b5, chushi_x - xiushi / 2 + diaohao_s * 3, v - line_gap,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b5, chushi_x - xiushi / 2 + diaohao_s * 4, v + line_gap,
                        paint_quanju);
                break;
            case -6:
                Bitmap jiangdiao_b6 = zoomBitmap(context, R.drawable.staff_11_2, xiushi, xiushi);
                canvas.drawBitmap(jiangdiao_b6, chushi_x - xiushi / 2, v, paint_quanju);
                canvas.drawBitmap(jiangdiao_b6, chushi_x - xiushi / 2 + diaohao_s, v - line_gap / 2 * 3,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b6, chushi_x - xiushi / 2 + diaohao_s * 2, v + line_gap / 2,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b6, chushi_x - xiushi / 2 + diaohao_s * 3, v - line_gap,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b6, chushi_x - xiushi / 2 + diaohao_s * 4, v + line_gap,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b6, chushi_x - xiushi / 2 + diaohao_s * 5, v - line_gap / 2,
                        paint_quanju);
                break;
            case -7:
                Bitmap jiangdiao_b7 = zoomBitmap(context, R.drawable.staff_11_2, xiushi, xiushi);
                canvas.drawBitmap(jiangdiao_b7, chushi_x - xiushi / 2, v, paint_quanju);
                canvas.drawBitmap(jiangdiao_b7, chushi_x - xiushi / 2 + diaohao_s, v - line_gap / 2 * 3,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b7, chushi_x - xiushi / 2 + diaohao_s * 2, v + line_gap / 2,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b7, chushi_x - xiushi / 2 + diaohao_s * 3, v - line_gap,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b7, chushi_x - xiushi / 2 + diaohao_s * 4, v + line_gap,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b7, chushi_x - xiushi / 2 + diaohao_s * 5, v - line_gap / 2,
                        paint_quanju);
                canvas.drawBitmap(jiangdiao_b7, chushi_x - xiushi / 2 + diaohao_s * 6, v + line_gap * 3 / 2,
                        paint_quanju);
                break;
        }
        // Math.abs keeps the width positive for flats. For example, -3 with diaohao_s=10 returns
        // 30.
        return diaohao_s * Math.abs(gousi);
    }

    // 升降计算
    public float shengjiang1(Context context, Canvas canvas, float chushi_x, float chushi_y, int gousi) {
        // The bitmap is scaled before the switch, so this happens even when gousi is out of range
        // and nothing is drawn.
        Bitmap jiangdiao6 = zoomBitmap(context, R.drawable.staff_11_5, xiushi, xiushi);
        switch (gousi) {
            case -7:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y + line_gap * 3 / 2,
                        paint_quanju);
                break;
            case -6:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y - line_gap / 2,
                        paint_quanju);
                break;
            case -5:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y + line_gap, paint_quanju);
                break;
            case -4:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y - line_gap, paint_quanju);
                break;
            case -3:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y + line_gap / 2, paint_quanju);
                break;
            case -2:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y - line_gap / 2 * 3,
                        paint_quanju);
                break;
            case -1:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y, paint_quanju);
                break;

            case 1:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y - line_gap / 2 * 3,
                        paint_quanju);
                break;
            case 2:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y, paint_quanju);
                break;
            case 3:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y - line_gap * 2, paint_quanju);
                break;
            case 4:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y - line_gap / 2, paint_quanju);
                break;
            case 5:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y + line_gap, paint_quanju);
                break;
            case 6:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y - line_gap, paint_quanju);
                break;
            case 7:
                canvas.drawBitmap(jiangdiao6, chushi_x - xiushi / 2, chushi_y + line_gap / 2, paint_quanju);
                break;
        }
        // The width returned matches shengjiang's even though only one glyph is drawn, so callers
        // advance as if all |gousi| were present.
        return diaohao_s * Math.abs(gousi);
    }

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

	public void huizhi_zuishang_fugan(Canvas canvas_1, float zuo_x, float x,
									  float y, float you_x, Paint red, float k, String[] str_1) {

		/**
		 * 画符干
		 */
		if (zuo_x == you_x) {

			// str_1[6] must hold an integer or this throws. When the stem's two ends coincide, the
			// stem extends one photo_wide to the right if the value matches global_SL.hang, and to
			// the left otherwise.
			if (global_SL.hang == Integer.valueOf(str_1[6].trim())) {
				you_x = you_x + photo_wide;
				canvas_1.drawLine(zuo_x, get_y(zuo_x, k, x, y), you_x,
						get_y(you_x, k, x, y), red);

			} else {
				you_x = you_x - photo_wide;
				canvas_1.drawLine(zuo_x, get_y(zuo_x, k, x, y), you_x,
						get_y(you_x, k, x, y), red);
			}
		} else {
// 画连音的符干

			canvas_1.drawLine(zuo_x, get_y(zuo_x, k, x, y), you_x, get_y(you_x,
					k, x, y), red);

		}
	}

	/**
	 * 过点(x, y)、斜率为k的直线在x_处的纵坐标
	 */
	public float get_y(float x_, float k, float x, float y) {
		// This is the point-slope form. For example, k=0.5 through (10, 100) gives y=105 at x_=20,
		// so both stem ends lie on the same beam line.
		return (float) (k * (x_ - x) + y);
	}

	/**
	 * 画音符
	 */
	public float huizhi_yinfu(Context context_, Canvas canvas_1, String[] str_1,
							  float chushi_x, float chushi_y, int leixing) {

		float quan_x = 0;
		int zhaopian = 0;
		int weizhi = Integer
				.valueOf(str_1[4].trim());
		// This is a fixed vertical nudge for the first image set, scaled by resolution like every
		// other pixel constant here. A resolution of 0 would make all of these values infinite.
		float wucha_x_y = (float) (-7.8) / resolution;
		// str_1[13] selects the image suffix: "0" plain, "1" _s, "2" _l, "3" _h. Any other value
		// leaves zhaopian at 0 unless a later leixing block sets it.
		if (str_1[13].trim().equals("0")) {
			// This test picks one of two image sets and baselines. It passes when str_1[12] is
			// "1", or when it is "0" and weizhi is below 13. Any other str_1[12] value, such as
			// "2", always takes the else branch. The same test recurs below for accidentals, dots
			// and ledger lines, so the branches must stay consistent.
			if ((str_1[12].trim().equals("0") && weizhi < 13)
					|| str_1[12].trim().equals("1")) {

// 获取当前音符初始值的纵坐标
				quan_x = (chushi_y + line_gap * 4) - line_gap / 2 * weizhi
						+ wucha_x_y;

				// This parses str_1[5] without trim, unlike the other fields. Surrounding spaces
				// throw NumberFormatException. Any value outside 1, 2, 4, 8, 16 and 32 falls to
				// the 64 image.
				switch (Integer.valueOf(str_1[5])) {
					case 1:
						zhaopian = R.drawable.staff_0;
						break;
					case 2:
						zhaopian = R.drawable.staff_2;
						break;
					case 4:
						zhaopian = R.drawable.staff_4;
						break;
					case 8:
						zhaopian = R.drawable.staff_8;
						break;
					case 16:
						zhaopian = R.drawable.staff_16;
						break;
					case 32:
						zhaopian = R.drawable.staff_32;
						break;
					default:
						zhaopian = R.drawable.staff_64;
						break;
				}

			} else {
// 获取当前音符初始值的纵坐标
				quan_x = (chushi_y + line_gap * 8) - line_gap / 2 * weizhi
						+ (float) (1 / resolution);
				switch (Integer.valueOf(str_1[5])) {
					case 1:
						zhaopian = R.drawable.staff_0;
						break;
					case 2:
						zhaopian = R.drawable.staff_22;
						break;
					case 4:
						zhaopian = R.drawable.staff_42;
						break;
					case 8:
						zhaopian = R.drawable.staff_82;
						break;
					case 16:
						zhaopian = R.drawable.staff_162;
						break;
					case 32:
						zhaopian = R.drawable.staff_322;
						break;
					default:
						zhaopian = R.drawable.staff_64;
						break;
				}
			}

		} else if (str_1[13].trim().equals("1")) {
			if ((str_1[12].trim().equals("0") && weizhi < 13)
					|| str_1[12].trim().equals("1")) {
// 获取当前音符初始值的纵坐标
				quan_x = (chushi_y + line_gap * 4) - line_gap / 2 * weizhi
						+ wucha_x_y;


				switch (Integer.valueOf(str_1[5])) {
					case 1:
						zhaopian = R.drawable.staff_0_s;
						break;
					case 2:
						zhaopian = R.drawable.staff_2_s;
						break;
					case 4:
						zhaopian = R.drawable.staff_4_s;
						break;
					case 8:
						zhaopian = R.drawable.staff_8_s;
						break;
					case 16:
						zhaopian = R.drawable.staff_16_s;
						break;
					case 32:
						zhaopian = R.drawable.staff_32_s;
						break;
					default:
						zhaopian = R.drawable.staff_64_s;
						break;
				}

			} else {
// 获取当前音符初始值的纵坐标
				quan_x = (chushi_y + line_gap * 8) - line_gap / 2 * weizhi
						+ (float) (1 / resolution);
				switch (Integer.valueOf(str_1[5])) {
					case 1:
						zhaopian = R.drawable.staff_0_s;
						break;
					case 2:
						zhaopian = R.drawable.staff_22_s;
						break;
					case 4:
						zhaopian = R.drawable.staff_42_s;
						break;
					case 8:
						zhaopian = R.drawable.staff_82_s;
						break;
					case 16:
						zhaopian = R.drawable.staff_162_s;
						break;
					case 32:
						zhaopian = R.drawable.staff_322_s;
						break;
					default:
						zhaopian = R.drawable.staff_64_s;
						break;
				}
			}

		} else if (str_1[13].trim().equals("2")) {
			if ((str_1[12].trim().equals("0") && weizhi < 13)
					|| str_1[12].trim().equals("1")) {
// 获取当前音符初始值的纵坐标
				quan_x = (chushi_y + line_gap * 4) - line_gap / 2 * weizhi
						+ wucha_x_y;


				switch (Integer.valueOf(str_1[5])) {
					case 1:
						zhaopian = R.drawable.staff_0_l;
						break;
					case 2:
						zhaopian = R.drawable.staff_2_l;
						break;
					case 4:
						zhaopian = R.drawable.staff_4_l;
						break;
					case 8:
						zhaopian = R.drawable.staff_8_l;
						break;
					case 16:
						zhaopian = R.drawable.staff_16_l;
						break;
					case 32:
						zhaopian = R.drawable.staff_32_l;
						break;
					default:
						zhaopian = R.drawable.staff_64_l;
						break;
				}

			} else {
// 获取当前音符初始值的纵坐标
				quan_x = (chushi_y + line_gap * 8) - line_gap / 2 * weizhi
						+ (float) (1 / resolution);
				switch (Integer.valueOf(str_1[5])) {
					case 1:
						zhaopian = R.drawable.staff_0_l;
						break;
					case 2:
						zhaopian = R.drawable.staff_22_l;
						break;
					case 4:
						zhaopian = R.drawable.staff_42_l;
						break;
					case 8:
						zhaopian = R.drawable.staff_82_l;
						break;
					case 16:
						zhaopian = R.drawable.staff_162_l;
						break;
					case 32:
						zhaopian = R.drawable.staff_322_l;
						break;
					default:
						zhaopian = R.drawable.staff_64_l;
						break;
				}
			}

		} else if (str_1[13].trim().equals("3")) {
			if ((str_1[12].trim().equals("0") && weizhi < 13)
					|| str_1[12].trim().equals("1")) {
// 获取当前音符初始值的纵坐标
				quan_x = (chushi_y + line_gap * 4) - line_gap / 2 * weizhi
						+ wucha_x_y;


				switch (Integer.valueOf(str_1[5])) {
					case 1:
						zhaopian = R.drawable.staff_0_h;
						break;
					case 2:
						zhaopian = R.drawable.staff_2_h;
						break;
					case 4:
						zhaopian = R.drawable.staff_4_h;
						break;
					case 8:
						zhaopian = R.drawable.staff_8_h;
						break;
					case 16:
						zhaopian = R.drawable.staff_16_h;
						break;
					case 32:
						zhaopian = R.drawable.staff_32_h;
						break;
					default:
						zhaopian = R.drawable.staff_64_h;
						break;
				}

			} else {
// 获取当前音符初始值的纵坐标
				quan_x = (chushi_y + line_gap * 8) - line_gap / 2 * weizhi
						+ (float) (1 / resolution);
				switch (Integer.valueOf(str_1[5])) {
					case 1:
						zhaopian = R.drawable.staff_0_h;
						break;
					case 2:
						zhaopian = R.drawable.staff_22_h;
						break;
					case 4:
						zhaopian = R.drawable.staff_42_h;
						break;
					case 8:
						zhaopian = R.drawable.staff_82_h;
						break;
					case 16:
						zhaopian = R.drawable.staff_162_h;
						break;
					case 32:
						zhaopian = R.drawable.staff_322_h;
						break;
					default:
						zhaopian = R.drawable.staff_64_h;
						break;
				}
			}
		}

		// A value of 1 in str_1[5] overrides the vertical position chosen above, so it always uses
		// the line_gap*8 baseline, whatever str_1[12] and weizhi selected.
		if (Integer.valueOf(str_1[5]) == 1) {
			quan_x = (chushi_y + line_gap * 8) - line_gap / 2 * weizhi
					+ (float) (1 / resolution);
		}

		// For leixing 2 this block runs after the main lookup and replaces both quan_x and
		// zhaopian. Here str_1[12] "1" forces the first image set, "2" forces the second, and any
		// other value falls back to the weizhi < 13 test.
		if (leixing == 2) {
			if (str_1[12].trim().equals("1")) {
// 获取当前音符初始值的纵坐标
				quan_x = (chushi_y + line_gap * 4) - line_gap / 2 * weizhi
						+ wucha_x_y;

				if (str_1[13].trim().equals("0")) {
					zhaopian = R.drawable.staff_zx;
				} else if (str_1[13].trim().equals("1")) {
					zhaopian = R.drawable.staff_zx_s;
				} else if (str_1[13].trim().equals("2")) {
					zhaopian = R.drawable.staff_zx_l;
				} else if (str_1[13].trim().equals("3")) {
					zhaopian = R.drawable.staff_zx_h;
				} else {
					zhaopian = R.drawable.staff_zx;
				}

			} else if (str_1[12].trim().equals("2")) {
// 获取当前音符初始值的纵坐标
				quan_x = (chushi_y + line_gap * 8) - line_gap / 2 * weizhi
						+ (float) (1 / resolution);

				if (str_1[13].trim().equals("0")) {
					zhaopian = R.drawable.staff_ys;
				} else if (str_1[13].trim().equals("1")) {
					zhaopian = R.drawable.staff_ys_s;
				} else if (str_1[13].trim().equals("2")) {
					zhaopian = R.drawable.staff_ys_l;
				} else if (str_1[13].trim().equals("3")) {
					zhaopian = R.drawable.staff_ys_h;
				} else {
					zhaopian = R.drawable.staff_ys;
				}

			} else {
				if (weizhi < 13) {
// 获取当前音符初始值的纵坐标
					quan_x = (chushi_y + line_gap * 4) - line_gap / 2 * weizhi
							+ wucha_x_y;

					if (str_1[13].trim().equals("0")) {
						zhaopian = R.drawable.staff_zx;
					} else if (str_1[13].trim().equals("1")) {
						zhaopian = R.drawable.staff_zx_s;
					} else if (str_1[13].trim().equals("2")) {
						zhaopian = R.drawable.staff_zx_l;
					} else if (str_1[13].trim().equals("3")) {
						zhaopian = R.drawable.staff_zx_h;
					} else {
						zhaopian = R.drawable.staff_zx;
					}

				} else {
// 获取当前音符初始值的纵坐标
					quan_x = (chushi_y + line_gap * 8) - line_gap / 2 * weizhi
							+ (float) (1 / resolution);

					if (str_1[13].trim().equals("0")) {
						zhaopian = R.drawable.staff_ys;
					} else if (str_1[13].trim().equals("1")) {
						zhaopian = R.drawable.staff_ys_s;
					} else if (str_1[13].trim().equals("2")) {
						zhaopian = R.drawable.staff_ys_l;
					} else if (str_1[13].trim().equals("3")) {
						zhaopian = R.drawable.staff_ys_h;
					} else {
						zhaopian = R.drawable.staff_ys;
					}
				}
			}

		} else if (leixing == 3) {
			// For leixing 3, a value of 1 uses the z0 images. Values of 4 and above use the _d
			// images. The remaining values, 2 and anything below 1, use the y1/z1 images.
			int shichang = Integer.valueOf(str_1[5]);

			if (shichang == 1) {
				if (str_1[13].trim().equals("0")) {
					zhaopian = R.drawable.staff_z0;
				} else if (str_1[13].trim().equals("1")) {
					zhaopian = R.drawable.staff_z0_s;
				} else if (str_1[13].trim().equals("2")) {
					zhaopian = R.drawable.staff_z0_l;
				} else if (str_1[13].trim().equals("3")) {
					zhaopian = R.drawable.staff_z0_h;
				} else {
					zhaopian = R.drawable.staff_z0;
				}
			} else if (shichang >= 4) {
				if ((str_1[12].trim().equals("0") && weizhi < 13)
						|| str_1[12].trim().equals("1")) {
					if (str_1[13].trim().equals("0")) {
						zhaopian = R.drawable.staff_y_d;
					} else if (str_1[13].trim().equals("1")) {
						zhaopian = R.drawable.staff_y_s_d;
					} else if (str_1[13].trim().equals("2")) {
						zhaopian = R.drawable.staff_y_l_d;
					} else if (str_1[13].trim().equals("3")) {
						zhaopian = R.drawable.staff_y_h_d;
					} else {
						zhaopian = R.drawable.staff_y_d;
					}
				} else {
					if (str_1[13].trim().equals("0")) {
						zhaopian = R.drawable.staff_z_d;
					} else if (str_1[13].trim().equals("1")) {
						zhaopian = R.drawable.staff_z_s_d;
					} else if (str_1[13].trim().equals("2")) {
						zhaopian = R.drawable.staff_z_l_d;
					} else if (str_1[13].trim().equals("3")) {
						zhaopian = R.drawable.staff_z_h_d;
					} else {
						zhaopian = R.drawable.staff_z_d;
					}
				}
			} else {
				if ((str_1[12].trim().equals("0") && weizhi < 13)
						|| str_1[12].trim().equals("1")) {
					if (str_1[13].trim().equals("0")) {
						zhaopian = R.drawable.staff_y1_d;
					} else if (str_1[13].trim().equals("1")) {
						zhaopian = R.drawable.staff_y1_s_d;
					} else if (str_1[13].trim().equals("2")) {
						zhaopian = R.drawable.staff_y1_l_d;
					} else if (str_1[13].trim().equals("3")) {
						zhaopian = R.drawable.staff_y1_h_d;
					} else {
						zhaopian = R.drawable.staff_y1_d;
					}

				} else {
					if (str_1[13].trim().equals("0")) {
						zhaopian = R.drawable.staff_z1_d;
					} else if (str_1[13].trim().equals("1")) {
						zhaopian = R.drawable.staff_z1_s_d;
					} else if (str_1[13].trim().equals("2")) {
						zhaopian = R.drawable.staff_z1_l_d;
					} else if (str_1[13].trim().equals("3")) {
						zhaopian = R.drawable.staff_z1_h_d;
					} else {
						zhaopian = R.drawable.staff_z1_d;
					}
				}
			}

		} else if (leixing == 4) {
			// leixing 4 and 5 replace only the image. quan_x keeps the position computed by the
			// str_1[13] block.
			if (str_1[13].trim().equals("0")) {
				zhaopian = R.drawable.staff_4;
			} else if (str_1[13].trim().equals("1")) {
				zhaopian = R.drawable.staff_4_s;
			} else if (str_1[13].trim().equals("2")) {
				zhaopian = R.drawable.staff_4_l;
			} else if (str_1[13].trim().equals("3")) {
				zhaopian = R.drawable.staff_4_h;
			} else {
				zhaopian = R.drawable.staff_4;
			}
		} else if (leixing == 5) {
			if (str_1[13].trim().equals("0")) {
				zhaopian = R.drawable.staff_42;
			} else if (str_1[13].trim().equals("1")) {
				zhaopian = R.drawable.staff_42_s;
			} else if (str_1[13].trim().equals("2")) {
				zhaopian = R.drawable.staff_42_l;
			} else if (str_1[13].trim().equals("3")) {
				zhaopian = R.drawable.staff_42_h;
			} else {
				zhaopian = R.drawable.staff_42;
			}
		}

// str[9]为1时按缩小的尺寸画音符
		int yinfudx = 100;
		float dx = 0;
		// When str_1[9] is "1", the head is drawn at 55 instead of 100 units before division by
		// resolution, and dx shifts it right. When str_1[7] is "0", a short diagonal line is also
		// drawn across it.
		if (str_1[9].trim().equals("1")) {
			yinfudx = 55;
			dx = (float) (15 / resolution);
			if (str_1[7].trim().equals("0")) {
				if ((str_1[12].trim().equals("0") && weizhi < 13)
						|| str_1[12].trim().equals("1")) {
					// The first image set is drawn a line_gap plus 20 units lower in the reduced
					// size, which puts the smaller head on the same staff position.
					quan_x = quan_x + 20 / resolution + line_gap;

					canvas_1.drawLine(
							chushi_x + 13 / resolution,
							quan_x + 27 / resolution + 14.4f / resolution,
							27 / resolution + (chushi_x + dx),
							quan_x + 15 / resolution + 14.4f / resolution,
							paint_quanju);
				} else {
					quan_x = quan_x + 1.8f / resolution;
					canvas_1.drawLine(
							13 / resolution + (chushi_x + dx),
							quan_x + 3 / resolution + 27 / resolution,
							27 / resolution + (chushi_x + dx),
							quan_x + 9 / resolution,
							paint_quanju);
				}
			} else {
				if ((str_1[12].trim().equals("0") && weizhi < 13)
						|| str_1[12].trim().equals("1")) {
					quan_x = quan_x + 20 / resolution + line_gap;
					dx = (float) (9 / resolution);

				}
			}
		}


		// A value of 1 in str_1[5] moves the head left by one line_gap. Every later x position
		// built from chushi_x, including accidentals, dots and ledger lines, inherits this shift.
		if (str_1[5].trim().equals("1")) {
			chushi_x = chushi_x - line_gap;
		}
// 画符头
		Bitmap yinfufou = zoomBitmap(context_, zhaopian, yinfudx / resolution,
				yinfudx / resolution);
		float wuchax = -18 / resolution;
		// wuchax pulls the bitmap 18 units left, so the image's left padding lines up with
		// chushi_x.
		canvas_1.drawBitmap(
				yinfufou,
				(chushi_x + dx) + wuchax,
				quan_x,
				paint_quanju);


		float dgx;

		// dgx is computed but never drawn in this method.
		if (weizhi >= 13) {
			if (str_1[6].trim().equals("0")) {
				dgx = quan_x - line_gap / 2 + 5 / resolution;
			} else {
				dgx = photo_long + quan_x + line_gap / 2 + 5 / resolution;
			}
		} else {
			dgx = photo_long + quan_x + line_gap / 2 + 5 / resolution;
		}

// 修饰符的纵坐标
		float xiushi_y = chushi_y;
		// Accidentals and dots share this baseline, set one line_gap lower than the note's
		// line_gap*4 baseline, and each adds its own offset.
		xiushi_y = (xiushi_y + line_gap * 5) - line_gap / 2 * weizhi + 3 / resolution;

		if (((str_1[12].trim().equals("0") && weizhi < 13) || str_1[12].trim()
				.equals("1"))) {

			float hw_quan_y = (chushi_y + line_gap * 7) - line_gap / 2 * weizhi
					- line_gap / 2 + 3 / resolution + photo_long;
			float xiushi_x;
			float gj = 0;
			// A value of 1 in str_1[5] shifts accidentals right by 3.6 units, or left by a further
			// 21.6 units when leixing is 3.
			if (str_1[5].trim().equals("1")) {
				gj = 3.6f / resolution;
				if (leixing == 3) {
					gj = gj - 21.6f / resolution;
				}
			}
//画变音记号
			if (str_1[8].trim().equals("1")) {
				xiushi_x = 9 / resolution;
				canvas_1.drawBitmap(
						zoomBitmap(context_, (int) (R.drawable.staff_11_1), xiushi, xiushi),
						(chushi_x - 31 / resolution) + gj, (float) (xiushi_y + line_gap / 2 * 3), paint_quanju);
			} else if (str_1[8].trim().equals("2")) {
				xiushi_x = 9 / resolution;
				canvas_1.drawBitmap(
						zoomBitmap(context_, (int) (R.drawable.staff_11_2), xiushi, xiushi),
						(chushi_x - note / 2 * 5 - 5.4f / resolution) + gj, (float) (xiushi_y + line_gap), paint_quanju);
			} else if (str_1[8].trim().equals("3")) {
				xiushi_x = 9 / resolution;
				// Values 3 and 4 are drawn as the text "x" and "bb" through drawnote_text rather
				// than from bitmaps. Values 1, 2 and 5 use staff_11_* images scaled by xiushi.
				drawnote_text(
						context_, canvas_1, (chushi_x - xiushi_x) + gj, xiushi_y + line_gap * 4 + line_gap / 4, "x", 40 / resolution);
			} else if (str_1[8].trim().equals("4")) {
				xiushi_x = 9 / resolution;
				drawnote_text(
						context_, canvas_1, (chushi_x - xiushi_x) + gj, xiushi_y + line_gap * 4 + line_gap / 4, "bb", 40 / resolution);
			} else if (str_1[8].trim().equals("5")) {
				canvas_1.drawBitmap(
						zoomBitmap(context_, (int) (R.drawable.staff_11_5), xiushi, xiushi),
						(chushi_x - 31 / resolution) + gj, (float) (xiushi_y + line_gap / 2 * 3), paint_quanju);
			}

		} else {
			float hw_quan_y = (chushi_y + line_gap * 8) - line_gap / 2 * weizhi
					+ (float) (1 / resolution);
			float gj = (float) (8 / resolution);
			// In the second image set, bitmap accidentals use gj2, which is based on note, while
			// text accidentals use gj. leixing 3 moves both left by one line_gap.
			float gj2 = -note / 2 * 3 + 4.8f / resolution;

			if (leixing == 3) {
				gj = gj - line_gap;
				gj2 = gj2 - line_gap;
			}
			float gj1 = 0;
			if (str_1[5].trim().equals("1")) {
				gj1 = -14.6f / resolution;
				if (leixing == 3) {
					gj1 = gj1 - 21.6f / resolution;
				}
			}

//画变音记号
			if (str_1[8].trim().equals("1")) {
				canvas_1.drawBitmap(
						zoomBitmap(context_, (int) (R.drawable.staff_11_1), xiushi, xiushi),
						chushi_x + gj1 + gj2, (float) (xiushi_y + line_gap / 2 * 3), paint_quanju);
			} else if (str_1[8].trim().equals("2")) {
				canvas_1.drawBitmap(
						zoomBitmap(context_, (int) (R.drawable.staff_11_2), xiushi, xiushi),
						chushi_x + gj1 + gj2, (float) (xiushi_y + line_gap), paint_quanju);
			} else if (str_1[8].trim().equals("3")) {
				drawnote_text(context_, canvas_1,
						chushi_x + gj1 + gj, xiushi_y + line_gap * 4 + line_gap / 4, "x", 40 / resolution);
			} else if (str_1[8].trim().equals("4")) {
				drawnote_text(context_, canvas_1,
						chushi_x + gj1 + gj, xiushi_y + line_gap * 4 + line_gap / 4, "bb", 40 / resolution);
			} else if (str_1[8].trim().equals("5")) {
				canvas_1.drawBitmap(
						zoomBitmap(context_, (int) (R.drawable.staff_11_5), xiushi, xiushi),
						chushi_x + gj1 + gj2, (float) (xiushi_y + line_gap / 2 * 3), paint_quanju);
			}
		}

// 画附点
		int fudian = Integer.valueOf(str_1[11].trim());
		// Only 1, 2 and 3 dots have images. Larger counts draw nothing, and 0 or negative skips
		// the block.
		if (fudian > 0) {
			if ((str_1[12].trim().equals("0") && weizhi < 13)
					|| str_1[12].trim().equals("1")) {
				float x = photo_wide / 2 + note;
				float y = line_gap / 4;
				// leixing 6 raises the dots by 14.4 units, and leixing 3 moves them right in the
				// first image set only.
				if (leixing == 6) {
					y = y - 14.4f / resolution;
				} else if (leixing == 3) {
					x = x + 14.4f / resolution;

				}
				if (str_1[5].trim().equals("1")) {
					x = x + 12.6f / resolution;
				}


				if (fudian == 1) {
					canvas_1.drawBitmap(
							zoomBitmap(context_, (int) (R.drawable.staff_fudian1), 100 / resolution, 100 / resolution),
							(chushi_x + x), (xiushi_y + y), paint_quanju);
				} else if (fudian == 2) {
					canvas_1.drawBitmap(
							zoomBitmap(context_, (int) (R.drawable.staff_fudian2), 100 / resolution, 100 / resolution),
							(chushi_x + x), (xiushi_y + y), paint_quanju);
				} else if (fudian == 3) {
					canvas_1.drawBitmap(
							zoomBitmap(context_, (int) (R.drawable.staff_fudian3), 100 / resolution, 100 / resolution),
							(chushi_x + x), (xiushi_y + y), paint_quanju);
				}

			} else {
				float x = note + photo_wide / 2 + note + 7.2f / resolution;
				float y = line_gap / 2;
				if (leixing == 6) {
					y = y - 14.4f / resolution;
				}
				if (str_1[5].trim().equals("1")) {
					x = x - 3.6f / resolution;
				}

				if (fudian == 1) {
					canvas_1.drawBitmap(
							zoomBitmap(context_, (int) (R.drawable.staff_fudian1), 100 / resolution, 100 / resolution),
							(chushi_x + x), (xiushi_y + y), paint_quanju);
				} else if (fudian == 2) {
					canvas_1.drawBitmap(
							zoomBitmap(context_, (int) (R.drawable.staff_fudian2), 100 / resolution, 100 / resolution),
							(chushi_x + x), (xiushi_y + y), paint_quanju);
				} else if (fudian == 3) {
					canvas_1.drawBitmap(
							zoomBitmap(context_, (int) (R.drawable.staff_fudian3), 100 / resolution, 100 / resolution),
							(chushi_x + x), (xiushi_y + y), paint_quanju);
				}
			}


		}

//画附加线
		if (weizhi >= 19) {
			if (str_1[5].trim().equals("1")) {
				// Ledger lines above the staff start at weizhi 19; the count is
				// floor((weizhi-19)/2)+1, so 19 and 20 give one line and 21 gives two. Line i sits
				// (i+1)*line_gap above chushi_y.
				for (int i = 0; i <= (float) (weizhi - 19) / 2; i++) {
					canvas_1.drawLine(chushi_x - 18.8f / resolution + photo_wide / 2,
							chushi_y - (i + 1) * line_gap,
							chushi_x + photo_wide / 2 + line_gap + (7.2f / resolution),
							chushi_y - (i + 1) * line_gap, paint_quanju);
				}
			} else {
				if (leixing == 3) {
					if ((str_1[12].trim().equals("0") && weizhi < 13)
							|| str_1[12].trim().equals("1")) {
						for (int i = 0; i <= (float) (weizhi - 19) / 2; i++) {
							canvas_1.drawLine(chushi_x, chushi_y - (i + 1) * line_gap,
									chushi_x + photo_wide / 2 + line_gap / 2,
									chushi_y - (i + 1) * line_gap, paint_quanju);
						}

					} else {
						for (int i = 0; i <= (float) (weizhi - 19) / 2; i++) {
							canvas_1.drawLine(chushi_x, chushi_y - (i + 1) * line_gap,
									chushi_x + photo_wide / 2 + 14.4f / resolution,
									chushi_y - (i + 1) * line_gap, paint_quanju);
						}
					}
				} else {
					if ((str_1[12].trim().equals("0") && weizhi < 13)
							|| str_1[12].trim().equals("1")) {
						for (int i = 0; i <= (float) (weizhi - 19) / 2; i++) {
							canvas_1.drawLine(chushi_x, chushi_y - (i + 1) * line_gap,
									chushi_x + photo_wide / 2 + line_gap / 2,
									chushi_y - (i + 1) * line_gap, paint_quanju);
						}

					} else {
						for (int i = 0; i <= (float) (weizhi - 19) / 2; i++) {
							canvas_1.drawLine(chushi_x - 7.2f / resolution + photo_wide / 2,
									chushi_y - (i + 1) * line_gap,
									chushi_x + photo_wide / 2 + line_gap + (14.4f / resolution),
									chushi_y - (i + 1) * line_gap, paint_quanju);
						}
					}
				}

			}
		} else if (weizhi <= 7) {
			if (str_1[5].trim().equals("1")) {
				// Ledger lines below the staff start at weizhi 7; the count is
				// floor((7-weizhi)/2)+1, so 7 and 6 give one line and 5 gives two. Line i sits
				// (i+1)*line_gap below the bottom line at chushi_y + 4*line_gap.
				for (int i = 0; i <= (float) (7 - weizhi) / 2; i++) {
					canvas_1.drawLine(
							chushi_x - 22.4f / resolution + photo_wide / 2,
							chushi_y + line_gap * 4 + (i + 1) * line_gap,
							chushi_x + photo_wide / 2 + line_gap + (10.8f / resolution),
							chushi_y + line_gap * 4 + (i + 1) * line_gap,
							paint_quanju);
				}
			} else {
				if ((str_1[12].trim().equals("0") && weizhi < 13)
						|| str_1[12].trim().equals("1")) {
					for (int i = 0; i <= (float) (7 - weizhi) / 2; i++) {
						canvas_1.drawLine(
								chushi_x - 7.2f / resolution + photo_wide / 4,
								chushi_y + line_gap * 4 + (i + 1) * line_gap,
								chushi_x + photo_wide / 2 + (7.2f / resolution),
								chushi_y + line_gap * 4 + (i + 1) * line_gap,
								paint_quanju);
					}
				} else {
					for (int i = 0; i <= (float) (7 - weizhi) / 2; i++) {
						canvas_1.drawLine(
								chushi_x - 7.2f / resolution + photo_wide / 2,
								chushi_y + line_gap * 4 + (i + 1) * line_gap,
								chushi_x + photo_wide / 2 + line_gap + (7.2f / resolution),
								chushi_y + line_gap * 4 + (i + 1) * line_gap,
								paint_quanju);
					}
				}
			}
		}

		// This always returns 0. Callers get nothing from the value, since all output is drawn
		// onto canvas_1.
		return 0;
	}

	/**
	 * ****************绘制音符时长符及附点*************************
	 */
	public float huizhi_xiuzhi(Context contexts, Canvas canvas,
			List<Map<String, Object>> liehao_xinxi, String[] liehao, float x,
			float y) {
		int img = 0;
		Bitmap bp_zrhj = null;
		// Each step of liehao[4] lifts the note by half a line gap from a base eight line gaps
		// below y. For example, line_gap 10 and liehao[4] 6 give y + 80 - 30 = y + 50, plus
		// 1/resolution.
		float y2 = line_gap * 8 + y - (line_gap / 2)
				* (Integer.valueOf(liehao[4].trim())) + 1 / resolution;

		// 绘制时长符
		switch (Integer.valueOf(liehao[5])) {
		// Durations 1 and 2 share the staff_1_x bitmap at 100x90 with its own offset. Every other
		// value, including unknown ones, falls to the 70x70 path below through img.
		case 1:
			// 绘制全音符
			bp_zrhj = zoomBitmap(contexts, R.drawable.staff_1_x,
					100 / resolution, 90 / resolution);
			canvas.drawBitmap(bp_zrhj, x + 26.4F / resolution, y2 + 7.2F
					/ resolution, paint_quanju);			break;
		case 2:
			bp_zrhj = zoomBitmap(contexts, R.drawable.staff_1_x,
					100 / resolution, 90 / resolution);
			canvas.drawBitmap(bp_zrhj, x + 26.4F / resolution, y2 + 7.2F
					/ resolution, paint_quanju);
			break;
		case 4:
			img = R.drawable.staff_4_x;
			break;
		case 8:
			img = R.drawable.staff_8_x;
			break;
		case 16:
			img = R.drawable.staff_16_x;
			break;
		case 32:
			img = R.drawable.staff_32_x;
			break;
		default:
			img = R.drawable.staff_64_x;
			break;
		}
		// 非全音符、二分音符
		if (Integer.valueOf(liehao[5]) != 1 && Integer.valueOf(liehao[5]) != 2) {
			bp_zrhj = zoomBitmap(contexts, img, 70 / resolution,
					70 / resolution);
			canvas.drawBitmap(bp_zrhj, x, y2, paint_quanju);
		}
		// -------------这里开始绘制修饰标记----------

		y = line_gap * 8 + y - (line_gap / 2)
				* (Integer.valueOf(liehao[4].trim())) - line_gap * 3 + 3
				/ resolution;
		// liehao[11] is the dot count. Only 1, 2 or 3 draw dots; any other value draws none.
		int shang_xia = Integer.valueOf(liehao[11].trim()), yinfu_height = Integer
				.valueOf(liehao[4].trim());// 音符音部 上下
		float yinfu_float;
		// The second-to-last field picks the dot offset. "1", or "0" with a height below 13, puts
		// the dots closer to the head; every other case adds one extra note of spacing.
		if (liehao[liehao.length - 2].trim().equals("0") && yinfu_height < 13
				|| liehao[liehao.length - 2].trim().equals("1")) {
			yinfu_float = photo_wide / 2 + note;
			// 根据附点数绘制附点数量
			if (shang_xia == 1) {
				drawnote_text(contexts, canvas, x + yinfu_float, y + line_gap * 3
						+ note / 2, ".", 50 / resolution);
			} else if (shang_xia == 2) {
				drawnote_text(contexts, canvas, x + yinfu_float, y + line_gap * 3
						+ note / 2, "..", 50 / resolution);
			} else if (shang_xia == 3) {
				drawnote_text(contexts, canvas, x + yinfu_float, y + line_gap * 3
						+ note / 2, "...", 50 / resolution);
			}
		} else {
			yinfu_float = note + photo_wide / 2 + note;
			// 根据附点数绘制附点数量
			if (shang_xia == 1) {
				drawnote_text(contexts, canvas, x + yinfu_float, y + line_gap * 3
						+ note / 2, ".", 50 / resolution);
			} else if (shang_xia == 2) {
				drawnote_text(contexts, canvas, x + yinfu_float, y + line_gap * 3
						+ note / 2, "..", 50 / resolution);
			} else if (shang_xia == 3) {
				drawnote_text(contexts, canvas, x + yinfu_float, y + line_gap * 3
						+ note / 2, "...", 50 / resolution);
			}
		}

		// Always returns 0, so callers cannot use the result to advance x.
		return 0;
	}

	/**
	 * ****************绘制带数字的括线，返回下一个x坐标*************************
	 */
	public float huizhi_xiuzhi_13(Context contexts, Canvas canvas, List<Map<String, Object>> liehao_xinxi, String[] liehao,
			float x, float y) {
		Paint mp = new Paint();
		mp.setColor(Color.BLACK);
		mp.setStrokeWidth(16 / resolution);
		drawnote_text(contexts, canvas, x+photo_wide/4*2+photo_wide, y-line_gap, liehao[5],25/resolution);
		canvas.drawLine(x + photo_wide / 4 * 2, y + line_gap, x + photo_wide / 4 * 2, y+line_gap*3, paint_quanju);
		canvas.drawLine(x + photo_wide / 4 * 2, y + line_gap/2+line_gap / 4 * 5, x+photo_wide / 4 * 3 +photo_wide * 2, y+line_gap/2+line_gap / 4 * 5, mp);
		canvas.drawLine(x+photo_wide / 4 * 3 +photo_wide * 2, y+line_gap, x+photo_wide / 4 * 3 +photo_wide * 2, y + line_gap*3, paint_quanju);
		// The advance photo_wide * 2 + note matches case 13 in calculate_length, so the predicted
		// and drawn widths agree.
		x+=photo_wide * 2+note;
		return x;
	}

	/**
	 * ****************记录位置信息*************************
	 * 参数：列号
	 * 参数：x坐标
	 * 参数：y坐标
	 * 参数：z值
	 * 参数：列表
	 */
	public void add_xian(String[] liehao, float x, float y, int y2,
			List<Map<String, Object>> xiaojie_pianyi) {
		// The position is stored shifted left by 10.8/resolution. The overload that takes pianyi_x
		// stores x unshifted.
		float futou_wucha = -10.8F / resolution;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("liehao", liehao);
		map.put("x", x + futou_wucha);
		map.put("y", y);
		map.put("z", y2);
		xiaojie_pianyi.add(map);

	}

	/**
	 * ****************记录位置信息*************************
	 * 参数：列号
	 * 参数：x坐标
	 * 参数：y坐标
	 * 参数：z值
	 * 参数：列表
	 * 参数：数目
	 */
	public void add_xian(String[] liehao, float x, float y, int y2,
			List<Map<String, Object>> xiaojie_pianyi, int pianyi_x) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("liehao", liehao);
		map.put("x", x);
		map.put("y", y);
		map.put("z", y2);
		map.put("shumu", pianyi_x);
		xiaojie_pianyi.add(map);

	}

	/**
	 * ****************增加 调号节
	 * 参数：行号*************************
	 */
	public void add_diaohao(String[] liehao) {
		// 一级调号
		if (liehao[1].trim().substring(0, 1).equals("1")) {
			// When a level already has an entry, the stored array is edited in place rather than
			// appended. Anyone holding that array sees the change. Field 4 is copied only when it
			// is not "0"; field 0 is always copied.
			if (next_diaohao1.size() > 0) {
				String[] new_diaohao = (String[]) next_diaohao1.get(next_diaohao1.size() - 1).get("liehao");
				if (!liehao[4].trim().equals("0"))
					new_diaohao[4] = liehao[4];
				new_diaohao[0] = liehao[0];
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				// The first entry stores a clone, so later in-place edits do not reach the
				// caller's array.
				map.put("liehao", liehao.clone());
				next_diaohao1.add(map);
			}
		}
		// 二级调号
		else if (liehao[1].trim().substring(0, 1).equals("2")) {
			if (next_diaohao2.size() > 0) {
				String[] new_diaohao = (String[]) next_diaohao2.get(next_diaohao2.size() - 1).get("liehao");
				if (!liehao[4].trim().equals("0"))
					new_diaohao[4] = liehao[4];
				new_diaohao[0] = liehao[0];
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("liehao", liehao.clone());
				next_diaohao2.add(map);
			}
		}
		// 三级调号
		else if (liehao[1].trim().substring(0, 1).equals("3")) {
			if (next_diaohao3.size() > 0) {
				String[] new_diaohao = (String[]) next_diaohao3.get(next_diaohao3.size() - 1).get("liehao");
				if (!liehao[4].trim().equals("0"))
					new_diaohao[4] = liehao[4];

				new_diaohao[0] = liehao[0];
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("liehao", liehao.clone());
				next_diaohao3.add(map);
			}
		}
	}

	/**
	 * ****************计算大的数值*************************
	 * 参数：数字一
	 * 参数：数字二
	 */
	public float max(float i, float j) {
		// On equal values, j is returned.
		float max = 0;
		if (i > j) {
			max = i;
		} else
			max = j;
		return max;
	}

	/**
	 * ****************计算大的数值*************************
	 * 参数：数字一
	 * 参数：数字二
	 * 参数：数字三
	 */
	public float max(float i, float j, float l) {
		float max = 0;
		if (i > j) {
			max = i;
		} else
			max = j;
		if (max < l) {
			max = l;
		}

		return max;
	}

	/**
	 * ***************预测小节宽度***********************
	 */
	public float calculate_length(List<Map<String, Object>> xiaojie_xinxi) {
		String[] liehao, shangcan = null;
		float wide = 0;
		int diaohao_new;
		float canzao = 4f;
		// canzao holds the largest duration value (the shortest note) in the current run of
		// entries that share liehao[3]. A note's width is photo_wide * yinfu_canzao / canzao.
		for (int h = 0; h < xiaojie_xinxi.size(); h++) {
			liehao = (String[]) xiaojie_xinxi.get(h).get("liehao");
			switch (Integer.valueOf(liehao[0].trim())) {
			case 0:// 连接小节 根据情况选择添加调号高度
				 diaohao_new = 0;
				if (!liehao[3].trim().equals("0")) {
					// This reads the last entry of next_diaohao1, so that list must not be empty
					// when liehao[3] is not "0".
					diaohao_new += Math.abs(Integer.valueOf(((String[]) next_diaohao1.get(next_diaohao1.size() - 1).get("liehao"))[4]));
				}
				if (!liehao[4].trim().equals("0")) {// 一级
					diaohao_new += Math.abs(Integer.valueOf(liehao[4]));
				}
				wide +=  + lingshi_diaohao + diaohao_s
						* (diaohao_new);
				break;
			case 1:
				// Clef or header codes 1 to 7 add width only when they are the second entry (h ==
				// 1). Elsewhere they add nothing.
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 2:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 3:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 4:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 5:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 6:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 7:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 11:
				// 判断是否连续 判断时长是否不同
				if (shangcan != null && shangcan[3].equals(liehao[3])) {
					// 判断是否是休止符
					// 删除上一个
					if (!liehao[9].trim().equals("0"))
						wide -= photo_wide * 0.8f;
					else
						wide -= (photo_wide * (yinfu_canzao / canzao));
					float sdf = huansuan_shichang(liehao);
					if (sdf > canzao)
						canzao = sdf;
				} else
					canzao = huansuan_shichang(liehao);
				// 计算正确宽度 判断是否是休止符
				if (!liehao[9].trim().equals("0"))
					wide += photo_wide * 0.8f;
				else
					wide += photo_wide * (yinfu_canzao / canzao);
				shangcan = liehao;
				break;
			case 12:
				// 时长为1时按拍号分母计算
				if (shangcan != null && shangcan[3].equals(liehao[3])) {
					wide -= (photo_wide * (yinfu_canzao / canzao));
					float sdf = huansuan_shichang(liehao);
					// Here a duration of 1 is treated as the time-signature denominator. This
					// avoids a width of four photo_wide for whole notes.
					if(sdf==1)sdf=jiepai_fenmu;
					if (sdf > canzao)
						canzao = sdf;
				} else
					canzao = huansuan_shichang(liehao);
				if(canzao==1)canzao=jiepai_fenmu;
				wide += (photo_wide * (yinfu_canzao / canzao));
				shangcan = liehao;
				break;
			case 13:
				wide += photo_wide * 2 + note;
				break;
			case 14:
				// 时长为1时按拍号分母计算
				if (shangcan != null && shangcan[3].equals(liehao[3])) {
					wide -= (photo_wide * (yinfu_canzao / canzao));
					float sdf = huansuan_shichang(liehao);
					if(sdf==1)sdf=jiepai_fenmu;
					if (sdf > canzao)
						canzao = sdf;
				} else
					canzao = huansuan_shichang(liehao);
				if(canzao==1)canzao=jiepai_fenmu;
				wide += (photo_wide * (yinfu_canzao / canzao));
				shangcan = liehao;
				break;

			case 41:
				wide += segmentation + note;
				break;
			case 42:
				wide += segmentation + note;
				break;
			case 43:
				wide += segmentation + note;
				break;
			case 44:
				wide += segmentation + note;
				break;
			case 45:
				wide += segmentation + note;
				break;
			case 46:
				wide += segmentation + note;
				break;
			case 47:
				wide += segmentation + note;
				break;
			case 48:
				wide += segmentation + note;
				break;
			case 49:
				wide += segmentation + note;
				break;
			case 50:
				wide += segmentation + note;
				break;
			case 51:
				wide += segmentation + note;
				break;
			case 251:
				if (liehao[3].trim().equals("0"))
					wide += segmentation + note;
				else {
					float aaa = 1;
					// liehao[2] is a 1-based index into pianyi. If pianyi is shorter than that
					// index, the factor stays 1.
					if (pianyi.size() >= Integer.valueOf(liehao[2]))
						aaa = pianyi.get(Integer.valueOf(liehao[2]) - 1);
					wide += Integer.valueOf(liehao[3].trim()) * line_gap * aaa;
				}
				break;
			case 252:
				wide += segmentation + note;
				break;
			case 1100:
				wide += photo_wide * 0.8f;
				break;
			}
		}
		// When the last run was not at the reference duration, its last note's width is replaced
		// by a plain photo_wide.
		if (canzao != yinfu_canzao) {
			wide = wide -photo_wide * (yinfu_canzao / canzao)+photo_wide;
		}
		// The result is capped to the drawable width less 5/resolution, and raised to at least
		// three photo_wide.
		if (wide >= canvas_wide - left_frame_gap * 2)
			wide = canvas_wide - left_frame_gap * 2 - 5 / resolution;
		else if (wide < photo_wide * 3) {
			wide = photo_wide * 3;
		}
		return wide;
	}

	// 预测小节宽度（不限制范围）
	public float calculate_length2(List<Map<String, Object>> xiaojie_xinxi) {
		String[] liehao, shangcan = null;
		float wide = 0;
		int diaohao_new;
		float canzao = 4f;
		for (int h = 0; h < xiaojie_xinxi.size(); h++) {
			liehao = (String[]) xiaojie_xinxi.get(h).get("liehao");
			switch (Integer.valueOf(liehao[0].trim())) {
			case 0:// 连接小节 根据情况选择添加调号高度
				 diaohao_new = 0;
				if (!liehao[3].trim().equals("0")) {
					diaohao_new += Math.abs(Integer.valueOf(((String[]) next_diaohao1
							.get(next_diaohao1.size()-1).get("liehao"))[4]));
				}
				if (!liehao[4].trim().equals("0")) {// 一级
					diaohao_new += Math.abs(Integer.valueOf(liehao[4]));
				}
				wide += lingshi_diaohao + diaohao_s
						* (diaohao_new);
				break;
			case 1:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 2:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 3:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 4:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 5:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 6:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 7:
				if (h == 1) {
					wide += diaohao + 5 * note + diaohao_s
							* Math.abs(Integer.valueOf(liehao[4].trim())) + line_gap;
				}
				break;
			case 11:
				// 判断是否连续 判断时长是否不同
				if (shangcan != null && shangcan[3].equals(liehao[3])) {
					// 判断是否是休止符
					// 删除上一个
					if (!liehao[9].trim().equals("0"))
						wide -= photo_wide * 0.8f;
					else
						wide -= (photo_wide * (yinfu_canzao / canzao));
					float sdf = huansuan_shichang(liehao);
					if (sdf > canzao)
						canzao = sdf;
				} else
					canzao = huansuan_shichang(liehao);
				// 计算正确宽度 判断是否是休止符
				if (!liehao[9].trim().equals("0"))
					wide += photo_wide * 0.8f;
				else
					wide += photo_wide * (yinfu_canzao / canzao);
				shangcan = liehao;
				break;
			case 12:
				// 时长为1时按拍号分母计算
				if (shangcan != null && shangcan[3].equals(liehao[3])) {
					wide -= (photo_wide * (yinfu_canzao / canzao));
					float sdf = huansuan_shichang(liehao);
					if(sdf==1)sdf=jiepai_fenmu;
					if (sdf > canzao)
						canzao = sdf;
				} else
					canzao = huansuan_shichang(liehao);
				if(canzao==1)canzao=jiepai_fenmu;
				wide += (photo_wide * (yinfu_canzao / canzao));
				shangcan = liehao;
				break;
			case 13:
				wide += photo_wide*2+note;
				break;
			case 14:
				// 时长为1时按拍号分母计算
				if (shangcan != null && shangcan[3].equals(liehao[3])) {
					wide -= (photo_wide * (yinfu_canzao / canzao));
					float sdf = huansuan_shichang(liehao);
					if(sdf==1)sdf=jiepai_fenmu;
					if (sdf > canzao)
						canzao = sdf;
				} else
					canzao = huansuan_shichang(liehao);
				if(canzao==1)canzao=jiepai_fenmu;
				wide += (photo_wide * (yinfu_canzao / canzao));
				shangcan = liehao;
				break;
			case 41:
				wide += segmentation + note;
				break;
			case 42:
				wide += segmentation + note;
				break;
			case 43:
				wide += segmentation + note;
				break;
			case 44:
				wide += segmentation + note;
				break;
			case 45:
				wide += segmentation + note;
				break;
			case 46:
				wide += segmentation + note;
				break;
			case 47:
				wide += segmentation + note;
				break;
			case 48:
				wide += segmentation + note;
				break;
			case 49:
				wide += segmentation + note;
				break;
			case 50:
				wide += segmentation + note;
				break;
			case 51:
				wide += segmentation + note;
				break;
			case 251:
				if (liehao[3].trim().equals("0"))
					wide += segmentation + note;
				else {
					float aaa = 1;
					if (pianyi.size() >= Integer.valueOf(liehao[2]))
						aaa = pianyi.get(Integer.valueOf(liehao[2]) - 1);
					wide += Integer.valueOf(liehao[3].trim()) * line_gap * aaa;
				}
				break;
			case 252:
				wide += segmentation + note;
				break;
			case 1100:
				wide += photo_wide * 0.8f;
				break;
			}
		}
		// Unlike calculate_length, this always removes the last note's width. It applies no cap
		// and no minimum, so the result can be small or negative.
		wide = wide - photo_wide * (yinfu_canzao / canzao);
		return wide;
	}
	/**
	 * ****************************行绘制括号****************************************
	 */
	public void drawnote_bracket(Context contexts, Canvas canvas) {
		float heightffff = up_frame_gap - 10;
		// hang_zong + 1 brackets are drawn, each 26 line gaps below the previous one, starting 10
		// units above up_frame_gap.
		for (int j = 0; j < hang_zong + 1; j++) {
			drawnote_picture(contexts, canvas, kuahao_x, heightffff, 15);
			heightffff += line_gap * 26;
		}
	}
	/**
	 * ****************************行绘制括号****************************************
	 */
	public void drawnote_bracket_danhang(Context contexts, Canvas canvas) {

		float heightffff = up_frame_gap - 10;
		drawnote_picture(contexts, canvas, kuahao_x, heightffff, 15);
	}
	/**
	 * ****************************绘制五线谱****************************************
	 * 参数：canvas 参数 ：横线起点x
	 * 参数 ：横线终点x
	 * 参数：总行
	 */
	public void drawnote_stave(Context contexts, Canvas canvas, Paint mPaint,
			int leng_start, int leng_end, int hang_numbers) {

		float heightffff = up_frame_gap;
		// Each row is five lines one line_gap apart, followed by eight more line gaps. That gives
		// a row stride of 13 line_gap.
		for (int j = 0; j < hang_numbers; j++) {
			for (int h = 0; h < 5; h++) {

				canvas.drawLine(leng_start, heightffff, leng_end, heightffff,
						mPaint);
				heightffff += line_gap;
			}
			heightffff += line_gap * 8;
		}
	}
	/**
	 * ****************************绘制一行五线谱****************************************
	 * 参数 canvas 参数：高度
	 */
	public void drawnote_stave1(Context contexts, Canvas canvas, Paint mPaint,
			float heightffff) {

		for (int h = 0; h < 5; h++) {
			canvas.drawLine(left_frame_gap, heightffff, canvas_wide
					- left_frame_gap, heightffff, mPaint);
			heightffff += line_gap;
		}

	}

	/**
	 * ****************************画text****************************************
	 * 参数：canvas 参数：x坐标 y坐标 文字 字号
	 */
	public void drawnote_text(Context contexts, Canvas canvas, float width, float height,
			String kong_h, float geshu) {
		// A new bold Paint is built on each call, so text ignores paint_quanju and any caller
		// paint settings.
		Paint paint = new Paint();
		// 设置为加粗
		paint.setFakeBoldText(true);
		// 设置粗体
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(geshu);
		canvas.drawText(kong_h, width, height, paint);
	}

	/**按"@"分割文本逐段绘制，"1/4"、"1/8"、"1/2"画成对应的音符图片，其他段画成文字
	 * @param canvas 
	 * @param x 绘制起点
	 * @param y
	 * @param pinfei 以"@"分隔的文本
	 */
	public void drawnote_text2002(Context context,Canvas canvas, float x, float y,String pinfei,float textsize){
		Paint Paint1 =new Paint();//设置画笔; 
		Paint1.setFakeBoldText(false);  
		Paint1.setTypeface(Typeface.DEFAULT_BOLD);
		Paint1.setTextSize(textsize);   
		// Trailing empty segments are dropped by split, and an empty string yields one empty
		// segment that advances by zero.
		String[] popo=pinfei.split("@");
		float changdu=0;
		float suo=0.5f;
		for(int i=0;i<popo.length;i++){
			if(popo[i].equals("1/4")){
				// Each note image is drawn 50/resolution square, two line gaps above the text
				// baseline and 7.2/resolution to the left. It advances only 25/resolution
				// (0.5/resolution*100/2), so at resolution 1 the cursor moves 25 px past a 50 px
				// image.
				drawnote(context,canvas, x+changdu-7.2f/resolution, y-line_gap*2, R.drawable.staff_4, 50/resolution, 50/resolution);
				changdu+=((suo/resolution)*100/2);
			}else if(popo[i].equals("1/8")){
				drawnote(context,canvas, x+changdu-7.2f/resolution, y-line_gap*2, R.drawable.staff_8, 50/resolution, 50/resolution);
				changdu+=((suo/resolution)*100/2);
			}
			else
				if(popo[i].equals("1/2")){
				drawnote(context,canvas, x+changdu-7.2f/resolution, y-line_gap*2, R.drawable.staff_2, 50/resolution, 50/resolution);
				changdu+=((suo/resolution)*100/2);
			}else{
				// Text segments advance by their measured bounds width, taken from a plain paint
				// of the same size rather than from Paint1.
				canvas.drawText(popo[i], x+changdu , y, Paint1);
				Paint paint = new Paint();
				paint.setTextSize(textsize);
				Rect rect = new Rect();
				paint.getTextBounds(popo[i], 0, popo[i].length(),rect);
				changdu+=rect.width();
			}
		}
	}
	

	/**画指法数字，zhifa[6]决定数字，zhifa[5]决定横向偏移
	 * @param canvas 
	 * @param x 绘制位置
	 * @param y
	 */
	public void drawnote_zhifa16(Context context,Canvas canvas, float x, float y,String[] zhifa,float textsize){
		
		Paint Paint1 =new Paint();//设置画笔; 
		Paint1.setFakeBoldText(true); 
		Paint1.setColor(Color.rgb(255, 20, 147));
		Paint1.setTypeface(Typeface.DEFAULT_BOLD);
		Paint1.setTextSize(textsize);
		String qita="";
		//识别指法
		if(zhifa[6].trim().equals("05")||zhifa[6].trim().equals("15")){
			qita="1";
		}else if(zhifa[6].trim().equals("04")||zhifa[6].trim().equals("14")){
			qita="2";
		}
		else if(zhifa[6].trim().equals("03")||zhifa[6].trim().equals("13")){
			qita="3";
		}
		else if(zhifa[6].trim().equals("02")||zhifa[6].trim().equals("12")){
			qita="4";
		}
		else if(zhifa[6].trim().equals("01")||zhifa[6].trim().equals("11")){
			qita="5";
		}
		//按zhifa[5]给出的线距倍数横向偏移
		float wucha=0+line_gap*Float.valueOf(zhifa[5].trim())+7.2f/resolution ;
	    canvas.drawText( qita, x+wucha, y, Paint1);//字符串，“际点x”，“基点y”，“画笔”
	}
	/**get_pt对文本返回0时画文字，否则画返回的图片
	 * @param canvas
	 * @param x
	 * @param y
	 */
	public void drawnote_text1(Context context,Canvas canvas, float x, float y,String text,float textsize){
		Paint Paint1 =new Paint();//设置画笔; 
		Paint1.setFakeBoldText(false);  
		Paint1.setTypeface(Typeface.DEFAULT_BOLD);
		Paint1.setTextSize(textsize);   
		// Zero means no image applies. Any other value is used as the drawable id, and a null
		// result fails on unboxing.
		Integer zhiInteger=get_pt(text);
		if(zhiInteger==0){
		 
		    canvas.drawText(text, x+(1.8f/resolution), y, Paint1);
		}
		else {
			// The image is drawn 90/resolution square, 1.5 line gaps above the baseline.
			drawnote(context,canvas, x, y-line_gap/2*3, zhiInteger, 90/resolution, 90/resolution);
		}
	}
	
	
	
	
	/**把图片缩放到指定大小后画出
	 * @param context
	 * @param canvas
	 * @param x
	 * @param y
	 * @param tu 图片资源id
	 * @param width
	 * @param heigh
	 */
	
	
	public void drawnote(Context context,Canvas canvas, float x, float y,int tu,float width,float heigh){
		// The bitmap is rescaled on every call.
		Bitmap resizeBmp=zoomBitmap(context,tu,width, heigh);
	    canvas.drawBitmap(resizeBmp, x, y,paint_quanju);
 	 }
	
	
	public void drawnote_text_fd(Context context,Canvas canvas, float x, float y,String text,float textsize){
		
		Paint Paint1 =new Paint();//设置画笔; 
		Paint1.setFakeBoldText(true); 
		Paint1.setColor(Color.rgb(255, 20, 147));
		Paint1.setTypeface(Typeface.DEFAULT_BOLD);
		Paint1.setTextSize(textsize);
	    canvas.drawText(text, x, y, Paint1);//字符串，“际点x”，“基点y”，“画笔”
	    
	}

    //和弦等
    public Integer get_pt(String string_x) {

        // The table is built lazily on the first call and then kept for the life of this object.
        // Later calls only look it up. Keys are matched exactly and case-sensitively, with no
        // trimming.
        if (map == null) {
            map = new HashMap<String, Integer>();
            map.put("A", R.drawable.staff_pt_1_01);
            map.put("A4", R.drawable.staff_pt_1_02);
            map.put("A7", R.drawable.staff_pt_1_03);
            map.put("Am", R.drawable.staff_pt_1_04);
            map.put("Am6", R.drawable.staff_pt_1_05);
            map.put("Am7", R.drawable.staff_pt_1_06);
            map.put("AonA", R.drawable.staff_pt_1_07);
            map.put("AonB", R.drawable.staff_pt_1_08);
            map.put("AonC", R.drawable.staff_pt_1_09);
            map.put("AonD", R.drawable.staff_pt_1_10);
            map.put("AonE", R.drawable.staff_pt_1_11);
            map.put("AonF", R.drawable.staff_pt_1_12);
            map.put("AonG", R.drawable.staff_pt_1_13);
            map.put("AmonA", R.drawable.staff_pt_1_14);
            map.put("B", R.drawable.staff_pt_1_15);
            map.put("B4", R.drawable.staff_pt_1_16);
            map.put("B7", R.drawable.staff_pt_1_17);
            map.put("Bm", R.drawable.staff_pt_1_18);
            map.put("Bm6", R.drawable.staff_pt_1_19);
            map.put("Bm7", R.drawable.staff_pt_1_20);
            map.put("BonA", R.drawable.staff_pt_1_21);
            map.put("BonB", R.drawable.staff_pt_1_22);
            map.put("BonC", R.drawable.staff_pt_1_23);
            map.put("BonD", R.drawable.staff_pt_1_24);
            map.put("BonE", R.drawable.staff_pt_1_25);
            map.put("BonF", R.drawable.staff_pt_1_26);
            map.put("BonG", R.drawable.staff_pt_1_27);
            map.put("BmonA", R.drawable.staff_pt_1_28);
            map.put("C", R.drawable.staff_pt_1_29);
            map.put("C4", R.drawable.staff_pt_1_30);
            map.put("C7", R.drawable.staff_pt_1_31);
            map.put("Cm", R.drawable.staff_pt_1_32);
            map.put("Cm6", R.drawable.staff_pt_1_33);
            map.put("Cm7", R.drawable.staff_pt_1_34);
            map.put("ConA", R.drawable.staff_pt_1_35);
            map.put("ConB", R.drawable.staff_pt_1_36);
            map.put("ConC", R.drawable.staff_pt_1_37);
            map.put("ConD", R.drawable.staff_pt_1_38);
            map.put("ConE", R.drawable.staff_pt_1_39);
            map.put("ConF", R.drawable.staff_pt_1_40);
            map.put("ConG", R.drawable.staff_pt_1_41);
            map.put("CmonA", R.drawable.staff_pt_1_42);
            map.put("D", R.drawable.staff_pt_1_43);
            map.put("D4", R.drawable.staff_pt_1_44);
            map.put("D7", R.drawable.staff_pt_1_45);
            map.put("Dm", R.drawable.staff_pt_1_46);
            map.put("Dm6", R.drawable.staff_pt_1_47);
            map.put("Dm7", R.drawable.staff_pt_1_48);
            map.put("DonA", R.drawable.staff_pt_1_49);
            map.put("DonB", R.drawable.staff_pt_1_50);
            map.put("DonC", R.drawable.staff_pt_1_51);
            map.put("DonD", R.drawable.staff_pt_1_52);
            map.put("DonE", R.drawable.staff_pt_1_53);
            map.put("DonF", R.drawable.staff_pt_1_54);
            map.put("DonG", R.drawable.staff_pt_1_55);
            map.put("DmonA", R.drawable.staff_pt_1_56);
            map.put("E", R.drawable.staff_pt_1_57);
            map.put("E4", R.drawable.staff_pt_1_58);
            map.put("E7", R.drawable.staff_pt_1_59);
            map.put("Em", R.drawable.staff_pt_1_60);
            map.put("Em6", R.drawable.staff_pt_1_61);
            map.put("Em7", R.drawable.staff_pt_1_62);
            map.put("EonA", R.drawable.staff_pt_1_63);
            map.put("EonB", R.drawable.staff_pt_1_64);
            map.put("EonC", R.drawable.staff_pt_1_65);
            map.put("EonD", R.drawable.staff_pt_1_66);
            map.put("EonE", R.drawable.staff_pt_1_67);
            map.put("EonF", R.drawable.staff_pt_1_68);
            map.put("EonG", R.drawable.staff_pt_1_69);
            map.put("EmonA", R.drawable.staff_pt_1_70);
            map.put("F", R.drawable.staff_pt_1_71);
            map.put("F4", R.drawable.staff_pt_1_72);
            map.put("F7", R.drawable.staff_pt_1_73);
            map.put("Fm", R.drawable.staff_pt_1_74);
            map.put("Fm6", R.drawable.staff_pt_1_75);
            map.put("Fm7", R.drawable.staff_pt_1_76);
            map.put("FonA", R.drawable.staff_pt_1_77);
            map.put("FonB", R.drawable.staff_pt_1_78);
            map.put("FonC", R.drawable.staff_pt_1_79);
            map.put("FonD", R.drawable.staff_pt_1_80);
            map.put("FonE", R.drawable.staff_pt_1_81);
            map.put("FonF", R.drawable.staff_pt_1_82);
            map.put("FonG", R.drawable.staff_pt_1_83);
            map.put("FmonA", R.drawable.staff_pt_1_84);
            map.put("G", R.drawable.staff_pt_1_85);
            map.put("G4", R.drawable.staff_pt_1_86);
            map.put("G7", R.drawable.staff_pt_1_87);
            map.put("Gm", R.drawable.staff_pt_1_88);
            map.put("Gm6", R.drawable.staff_pt_1_89);
            map.put("Gm7", R.drawable.staff_pt_1_90);
            map.put("GonA", R.drawable.staff_pt_1_91);
            map.put("GonB", R.drawable.staff_pt_1_92);
            map.put("GonC", R.drawable.staff_pt_1_93);
            map.put("GonD", R.drawable.staff_pt_1_94);
            map.put("GonE", R.drawable.staff_pt_1_95);
            map.put("GonF", R.drawable.staff_pt_1_96);
            map.put("GonG", R.drawable.staff_pt_1_97);
            map.put("GmonA", R.drawable.staff_pt_1_98);
            map.put("AmonB", R.drawable.staff_pt_2_01);
            map.put("AmonC", R.drawable.staff_pt_2_02);
            map.put("AmonD", R.drawable.staff_pt_2_03);
            map.put("AmonE", R.drawable.staff_pt_2_04);
            map.put("AmonF", R.drawable.staff_pt_2_05);
            map.put("AmonG", R.drawable.staff_pt_2_06);
            map.put("Am-5", R.drawable.staff_pt_2_07);
            map.put("Am-57", R.drawable.staff_pt_2_08);
            map.put("Am-5-7", R.drawable.staff_pt_2_09);
            // A leading "#" marks a sharp root, and "on" introduces a bass note. For example,
            // "#Amon#C" is a sharp-A minor chord over a sharp C. Each spelling is a separate key,
            // so a name written any other way is not found.
            map.put("#A", R.drawable.staff_pt_2_10);
            map.put("#A7", R.drawable.staff_pt_2_11);
            map.put("#Am", R.drawable.staff_pt_2_12);
            map.put("Aon#F", R.drawable.staff_pt_2_13);
            map.put("#Amon#C", R.drawable.staff_pt_2_14);
            map.put("BmonB", R.drawable.staff_pt_2_15);
            map.put("BmonC", R.drawable.staff_pt_2_16);
            map.put("BmonD", R.drawable.staff_pt_2_17);
            map.put("BmonE", R.drawable.staff_pt_2_18);
            map.put("BmonF", R.drawable.staff_pt_2_19);
            map.put("BmonG", R.drawable.staff_pt_2_20);
            map.put("Bm-5", R.drawable.staff_pt_2_21);
            map.put("Bm-57", R.drawable.staff_pt_2_22);
            map.put("Bm-5-7", R.drawable.staff_pt_2_23);
            map.put("#B", R.drawable.staff_pt_2_24);
            map.put("#B7", R.drawable.staff_pt_2_25);
            map.put("#Bm", R.drawable.staff_pt_2_26);
            map.put("Bon#F", R.drawable.staff_pt_2_27);
            map.put("#Bmon#C", R.drawable.staff_pt_2_28);
            map.put("CmonB", R.drawable.staff_pt_2_29);
            map.put("CmonC", R.drawable.staff_pt_2_30);
            map.put("CmonD", R.drawable.staff_pt_2_31);
            map.put("CmonE", R.drawable.staff_pt_2_32);
            map.put("CmonF", R.drawable.staff_pt_2_33);
            map.put("CmonG", R.drawable.staff_pt_2_34);
            map.put("Cm-5", R.drawable.staff_pt_2_35);
            map.put("Cm-57", R.drawable.staff_pt_2_36);
            map.put("Cm-5-7", R.drawable.staff_pt_2_37);
            map.put("#C", R.drawable.staff_pt_2_38);
            map.put("#C7", R.drawable.staff_pt_2_39);
            map.put("#Cm", R.drawable.staff_pt_2_40);
            map.put("Con#F", R.drawable.staff_pt_2_41);
            map.put("#Cmon#C", R.drawable.staff_pt_2_42);
            map.put("DmonB", R.drawable.staff_pt_2_43);
            map.put("DmonC", R.drawable.staff_pt_2_44);
            map.put("DmonD", R.drawable.staff_pt_2_45);
            map.put("DmonE", R.drawable.staff_pt_2_46);
            map.put("DmonF", R.drawable.staff_pt_2_47);
            map.put("DmonG", R.drawable.staff_pt_2_48);
            map.put("Dm-5", R.drawable.staff_pt_2_49);
            map.put("Dm-57", R.drawable.staff_pt_2_50);
            map.put("Dm-5-7", R.drawable.staff_pt_2_51);
            map.put("#D", R.drawable.staff_pt_2_52);
            map.put("#D7", R.drawable.staff_pt_2_53);
            map.put("#Dm", R.drawable.staff_pt_2_54);
            map.put("Don#F", R.drawable.staff_pt_2_55);
            map.put("#Dmon#C", R.drawable.staff_pt_2_56);
            map.put("EmonB", R.drawable.staff_pt_2_57);
            map.put("EmonC", R.drawable.staff_pt_2_58);
            map.put("EmonD", R.drawable.staff_pt_2_59);
            map.put("EmonE", R.drawable.staff_pt_2_60);
            map.put("EmonF", R.drawable.staff_pt_2_61);
            map.put("EmonG", R.drawable.staff_pt_2_62);
            map.put("Em-5", R.drawable.staff_pt_2_63);
            map.put("Em-57", R.drawable.staff_pt_2_64);
            map.put("Em-5-7", R.drawable.staff_pt_2_65);
            map.put("#E", R.drawable.staff_pt_2_66);
            map.put("#E7", R.drawable.staff_pt_2_67);
            map.put("#Em", R.drawable.staff_pt_2_68);
            map.put("Eon#F", R.drawable.staff_pt_2_69);
            map.put("#Emon#C", R.drawable.staff_pt_2_70);
            map.put("FmonB", R.drawable.staff_pt_2_71);
            map.put("FmonC", R.drawable.staff_pt_2_72);
            map.put("FmonD", R.drawable.staff_pt_2_73);
            map.put("FmonE", R.drawable.staff_pt_2_74);
            map.put("FmonF", R.drawable.staff_pt_2_75);
            map.put("FmonG", R.drawable.staff_pt_2_76);
            map.put("Fm-5", R.drawable.staff_pt_2_77);
            map.put("Fm-57", R.drawable.staff_pt_2_78);
            map.put("Fm-5-7", R.drawable.staff_pt_2_79);
            map.put("#F", R.drawable.staff_pt_2_80);
            map.put("#F7", R.drawable.staff_pt_2_81);
            map.put("#Fm", R.drawable.staff_pt_2_82);
            map.put("Fon#F", R.drawable.staff_pt_2_83);
            map.put("#Fmon#C", R.drawable.staff_pt_2_84);
            map.put("GmonB", R.drawable.staff_pt_2_85);
            map.put("GmonC", R.drawable.staff_pt_2_86);
            map.put("GmonD", R.drawable.staff_pt_2_87);
            map.put("GmonE", R.drawable.staff_pt_2_88);
            map.put("GmonF", R.drawable.staff_pt_2_89);
            map.put("GmonG", R.drawable.staff_pt_2_90);
            map.put("Gm-5", R.drawable.staff_pt_2_91);
            map.put("Gm-57", R.drawable.staff_pt_2_92);
            map.put("Gm-5-7", R.drawable.staff_pt_2_93);
            map.put("#G", R.drawable.staff_pt_2_94);
            map.put("#G7", R.drawable.staff_pt_2_95);
            map.put("#Gm", R.drawable.staff_pt_2_96);
            map.put("Gon#F", R.drawable.staff_pt_2_97);
            map.put("#Gmon#C", R.drawable.staff_pt_2_98);
            map.put("#Amon#D", R.drawable.staff_pt_3_01);
            map.put("#Amon#F", R.drawable.staff_pt_3_02);
            map.put("#Amon#G", R.drawable.staff_pt_3_03);
            map.put("#Adim7", R.drawable.staff_pt_3_04);
            map.put("#Adim", R.drawable.staff_pt_3_05);
            map.put("Adim", R.drawable.staff_pt_3_06);
            // The "降" prefix marks a flat root and is part of the key, so these entries are not
            // reachable through any "b" spelling.
            map.put("降A", R.drawable.staff_pt_3_07);
            map.put("降A7", R.drawable.staff_pt_3_08);
            map.put("降Am", R.drawable.staff_pt_3_09);
            map.put("降Aon降A", R.drawable.staff_pt_3_10);
            map.put("降Aon降B", R.drawable.staff_pt_3_11);
            map.put("降Aon降F", R.drawable.staff_pt_3_12);
            map.put("降Amon降B", R.drawable.staff_pt_3_13);
            map.put("降Amon降D", R.drawable.staff_pt_3_14);
            map.put("#Bmon#D", R.drawable.staff_pt_3_15);
            map.put("Bmon#F", R.drawable.staff_pt_3_16);
            map.put("#Bmon#G", R.drawable.staff_pt_3_17);
            map.put("#Bdim7", R.drawable.staff_pt_3_18);
            map.put("#Bdim", R.drawable.staff_pt_3_19);
            map.put("Bdim", R.drawable.staff_pt_3_20);
            map.put("降B", R.drawable.staff_pt_3_21);
            map.put("降B7", R.drawable.staff_pt_3_22);
            map.put("降Bm", R.drawable.staff_pt_3_23);
            map.put("降Bon降A", R.drawable.staff_pt_3_24);
            map.put("降Bon降B", R.drawable.staff_pt_3_25);
            map.put("降BonF", R.drawable.staff_pt_3_26);
            map.put("降Bmon降B", R.drawable.staff_pt_3_27);
            map.put("降Bmon降D", R.drawable.staff_pt_3_28);
            map.put("#Cmon#D", R.drawable.staff_pt_3_29);
            map.put("#Cmon#F", R.drawable.staff_pt_3_30);
            map.put("#Cmon#G", R.drawable.staff_pt_3_31);
            map.put("#Cdim7", R.drawable.staff_pt_3_32);
            map.put("#Cdim", R.drawable.staff_pt_3_33);
            map.put("Cdim", R.drawable.staff_pt_3_34);
            map.put("降C", R.drawable.staff_pt_3_35);
            map.put("降C7", R.drawable.staff_pt_3_36);
            map.put("降Cm", R.drawable.staff_pt_3_37);
            map.put("降Con降A", R.drawable.staff_pt_3_38);
            map.put("降Con降B", R.drawable.staff_pt_3_39);
            map.put("降Con降F", R.drawable.staff_pt_3_40);
            map.put("降Cmon降B", R.drawable.staff_pt_3_41);
            map.put("降Cmon降D", R.drawable.staff_pt_3_42);
            map.put("#Dmon#D", R.drawable.staff_pt_3_43);
            map.put("#Dmon#F", R.drawable.staff_pt_3_44);
            map.put("#Dmon#G", R.drawable.staff_pt_3_45);
            map.put("#Ddim7", R.drawable.staff_pt_3_46);
            map.put("#Ddim", R.drawable.staff_pt_3_47);
            map.put("Ddim", R.drawable.staff_pt_3_48);
            map.put("降D", R.drawable.staff_pt_3_49);
            map.put("降D7", R.drawable.staff_pt_3_50);
            map.put("降Dm", R.drawable.staff_pt_3_51);
            map.put("降Don降A", R.drawable.staff_pt_3_52);
            map.put("降Don降B", R.drawable.staff_pt_3_53);
            map.put("降Don降F", R.drawable.staff_pt_3_54);
            map.put("降Dmon降B", R.drawable.staff_pt_3_55);
            map.put("降Dmon降D", R.drawable.staff_pt_3_56);
            map.put("#Emon#D", R.drawable.staff_pt_3_57);
            map.put("#Emon#F", R.drawable.staff_pt_3_58);
            map.put("#Emon#G", R.drawable.staff_pt_3_59);
            map.put("#Edim7", R.drawable.staff_pt_3_60);
            map.put("#Edim", R.drawable.staff_pt_3_61);
            map.put("Edim", R.drawable.staff_pt_3_62);
            map.put("降E", R.drawable.staff_pt_3_63);
            map.put("降E7", R.drawable.staff_pt_3_64);
            map.put("降Em", R.drawable.staff_pt_3_65);
            map.put("降Eon降A", R.drawable.staff_pt_3_66);
            map.put("降Eon降B", R.drawable.staff_pt_3_67);
            map.put("降Eon降F", R.drawable.staff_pt_3_68);
            map.put("降Emon降B", R.drawable.staff_pt_3_69);
            map.put("降Emon降D", R.drawable.staff_pt_3_70);
            map.put("#Fmon#D", R.drawable.staff_pt_3_71);
            map.put("#Fmon#F", R.drawable.staff_pt_3_72);
            map.put("#Fmon#G", R.drawable.staff_pt_3_73);
            map.put("#Fdim7", R.drawable.staff_pt_3_74);
            map.put("#Fdim", R.drawable.staff_pt_3_75);
            map.put("Fdim", R.drawable.staff_pt_3_76);
            map.put("降F", R.drawable.staff_pt_3_77);
            map.put("降F7", R.drawable.staff_pt_3_78);
            map.put("降Fm", R.drawable.staff_pt_3_79);
            map.put("降Fon降A", R.drawable.staff_pt_3_80);
            map.put("降Fon降B", R.drawable.staff_pt_3_81);
            map.put("降Fon降F", R.drawable.staff_pt_3_82);
            map.put("降Fmon降B", R.drawable.staff_pt_3_83);
            map.put("降Fmon降D", R.drawable.staff_pt_3_84);
            map.put("#Gmon#D", R.drawable.staff_pt_3_85);
            map.put("#Gmon#F", R.drawable.staff_pt_3_86);
            map.put("#Gmon#G", R.drawable.staff_pt_3_87);
            map.put("#Gdim7", R.drawable.staff_pt_3_88);
            map.put("#Gdim", R.drawable.staff_pt_3_89);
            map.put("Gdim", R.drawable.staff_pt_3_90);
            map.put("降G", R.drawable.staff_pt_3_91);
            map.put("降G7", R.drawable.staff_pt_3_92);
            map.put("降Gm", R.drawable.staff_pt_3_93);
            map.put("降Gon降A", R.drawable.staff_pt_3_94);
            map.put("降Gon降B", R.drawable.staff_pt_3_95);
            map.put("降Gon降F", R.drawable.staff_pt_3_96);
            map.put("降Gmon降B", R.drawable.staff_pt_3_97);
            map.put("降Gon降D", R.drawable.staff_pt_3_98);

            // This group is listed out of drawable order. Lookup is by key only, so the order of
            // put calls does not matter unless a key is repeated, in which case the later put
            // wins.
            map.put("降Gon降E", R.drawable.staff_pt_4_85);
            map.put("降GmonF", R.drawable.staff_pt_4_86);
            map.put("降Gaug", R.drawable.staff_pt_4_87);
            map.put("降Fon降E", R.drawable.staff_pt_4_71);
            map.put("降FmonF", R.drawable.staff_pt_4_72);
            map.put("降Faug", R.drawable.staff_pt_4_73);
            map.put("降Eon降E", R.drawable.staff_pt_4_57);
            map.put("降EmonF", R.drawable.staff_pt_4_58);
            map.put("降Eaug", R.drawable.staff_pt_4_59);
            map.put("降Don降E", R.drawable.staff_pt_4_43);
            map.put("降DmonF", R.drawable.staff_pt_4_44);
            map.put("降Daug", R.drawable.staff_pt_4_45);
            map.put("降Con降E", R.drawable.staff_pt_4_29);
            map.put("降CmonF", R.drawable.staff_pt_4_30);
            map.put("降Caug", R.drawable.staff_pt_4_31);
            map.put("降Bon降E", R.drawable.staff_pt_4_15);
            map.put("降BmonF", R.drawable.staff_pt_4_16);
            map.put("降Baug", R.drawable.staff_pt_4_17);
            map.put("降Aon降E", R.drawable.staff_pt_4_01);
            map.put("降AmonF", R.drawable.staff_pt_4_02);
            map.put("降Aaug", R.drawable.staff_pt_4_03);

            // From here on the entries are roman-numeral degrees and performance directions rather
            // than chords. They share this table, so a direction must not reuse a chord's spelling
            // as its key.
            map.put("V7", R.drawable.staff_pt_4_70);
            map.put("sfz", R.drawable.staff_pt_4_39);
            map.put("rubato.", R.drawable.staff_pt_4_38);
            // Several spellings, with and without a trailing period or in different case, point to
            // the same drawable, so text from the score matches either way. Adding a new spelling
            // means adding another key, not changing an existing one.
            map.put("rit.", R.drawable.staff_pt_4_09);
            map.put("rit", R.drawable.staff_pt_4_09);
            map.put("R.H.", R.drawable.staff_pt_4_22);
            map.put("R.H", R.drawable.staff_pt_4_22);
            map.put("poco", R.drawable.staff_pt_4_11);
            map.put("Legato", R.drawable.staff_pt_4_25);
            map.put("L.H.", R.drawable.staff_pt_4_37);
            map.put("L.H", R.drawable.staff_pt_4_37);
            map.put("IV", R.drawable.staff_pt_4_56);
            map.put("I6/4", R.drawable.staff_pt_4_84);
            map.put("I", R.drawable.staff_pt_4_42);
            map.put("Gsus4", R.drawable.staff_pt_4_89);
            map.put("gliss.", R.drawable.staff_pt_4_10);
            map.put("Gaug", R.drawable.staff_pt_4_88);
            map.put("Fill-in", R.drawable.staff_pt_4_23);
            map.put("FILL IN", R.drawable.staff_pt_5_102);
            map.put("Faug", R.drawable.staff_pt_4_74);
            map.put("Ending-in", R.drawable.staff_pt_4_13);
            map.put("Eaug", R.drawable.staff_pt_4_60);
            map.put("dolceeespress", R.drawable.staff_pt_4_27);
            map.put("dim", R.drawable.staff_pt_4_07);
            map.put("dim.", R.drawable.staff_pt_4_07);
            map.put("Daug", R.drawable.staff_pt_4_46);
            map.put("cresc.", R.drawable.staff_pt_4_36);
            map.put("Caug", R.drawable.staff_pt_4_32);
            map.put("Baug", R.drawable.staff_pt_4_18);
            map.put("Aaug", R.drawable.staff_pt_4_04);
            map.put("atempo.", R.drawable.staff_pt_4_40);
            map.put("#dim", R.drawable.staff_pt_4_08);
            map.put("molto", R.drawable.staff_pt_5_13);
            map.put("desiso", R.drawable.staff_pt_5_14);
            map.put("dolce", R.drawable.staff_pt_5_26);
            map.put("Fine.", R.drawable.staff_pt_5_27);
            map.put("Fine", R.drawable.staff_pt_5_27);
            map.put("cre", R.drawable.staff_pt_5_28);
            map.put("a tempo.", R.drawable.staff_pt_5_40);
            map.put("a tempo", R.drawable.staff_pt_5_40);
            map.put("sce", R.drawable.staff_pt_5_41);
            map.put("do", R.drawable.staff_pt_5_42);
            map.put("leggiere", R.drawable.staff_pt_5_53);
            map.put("marcato", R.drawable.staff_pt_5_54);
            map.put("staccato", R.drawable.staff_pt_5_55);
            map.put("Ending", R.drawable.staff_pt_5_12);
            map.put("ENDING", R.drawable.staff_pt_5_12);//重复
            map.put("grazioso", R.drawable.staff_pt_5_100);
            map.put("non legato", R.drawable.staff_pt_5_101);
            map.put("Rhythm start", R.drawable.staff_pt_4_114);
            map.put("poco rit.", R.drawable.staff_pt_6_02);
            map.put("fz", R.drawable.staff_pt_6_01);
            map.put("molto rit.", R.drawable.staff_pt_6_07);
            map.put("Sempro legato", R.drawable.staff_pt_6_08);
            map.put("G#dim", R.drawable.staff_pt_6_09);
            map.put("V", R.drawable.staff_pt_6_10);
        }
        // An unknown or null name yields 0 rather than null, so callers receive 0 as the "no
        // drawable" marker and must check for it before loading a resource.
        Integer x = 0;
        if (map.get(string_x) != null) {
            x = map.get(string_x);
        }
        return x;
    }

    //绘制图形
    public void drawnote_picture(Context context, Canvas c, float x, float y, int m) {
        Bitmap resizeBmp = null;
        switch (m) {
            case 15:
                resizeBmp = zoomBitmap1(context, R.drawable.staff_1002, kuahao);
                break;
            default:
                break;
        }
        c.drawBitmap(resizeBmp, x, y, paint_quanju);

    }

    //计算指定小节所在的行号，奇数行归到前一行
    public int get_hang(int full_len) {
        // The global score header is taken from the last entry of beat_Map_list, and the per-track
        // data from the first. The list must therefore be filled and non-empty before this is
        // called.
        String[] string_strings = (String[]) beat_Map_list.get(beat_Map_list.size() -
                1).get
                ("quanju");
        float qian_x = 0;
        int h = 0;

        List<Map<String, Object>> guidao_list = (List<Map<String, Object>>) beat_Map_list.get
                (0).get("guidao");

        // Element 6 of the "quanju" array of the last entry is read as the total measure count.
        // Surrounding spaces are trimmed, and a non-numeric value throws NumberFormatException.
        // max_List_1, canzao_List_1 and guidao_list must each hold at least that many entries, or
        // as many as the loop reaches before full_len. Otherwise get() throws
        // IndexOutOfBoundsException.
        int piao_num_all = Integer.valueOf(string_strings[6].trim());

        // The usable row width is the canvas minus the left margin counted twice, once for each
        // side. For example, canvas_wide 1000 and left_frame_gap 50 give 900.
        float xiaojie_length = canvas_wide - left_frame_gap * 2;//小节的总长
        for (int i1 = 0; i1 < piao_num_all; i1++) {
            guidao_list.get(i1).get("xiaojie");
            // This overwrites the public per-beat unit on every pass. After the call it holds the
            // value of the last measure visited, not the default of 4.
            yinfu_canzao = canzao_List_1.get(i1);
            float max_ = max_List_1.get(i1);
            // A measure that would pass the right edge starts a new row, and its own width is then
            // added from zero. For example, with a row width of 900 and measure widths 400, 400
            // and 400, measures 0 and 1 fill row 0 (800 wide). Measure 2 would reach 1200, so it
            // opens row 1. The comparison is inclusive, so a measure that ends exactly at 900
            // stays on the current row.
            if (!(xiaojie_length >= qian_x + max_)) {
                qian_x = 0;
                h++;
            }
            qian_x += max_;
            // The break comes after the measure's width is added, so h is the row that holds
            // measure full_len itself. If full_len is negative or not below piao_num_all, the loop
            // runs over every measure and h is the row of the last one.
            if (i1 == full_len) {
                break;
            }
        }
        // Rows are paired, and an odd row is folded onto the even row before it: 1 becomes 0 and 3
        // becomes 2. Callers therefore only ever receive even row numbers. In the example above,
        // measure 2 sits on row 1 but 0 is returned.
        if (h % 2 == 1) {
            h = h - 1;
        }
        return h;
    }

    //音符符号处理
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

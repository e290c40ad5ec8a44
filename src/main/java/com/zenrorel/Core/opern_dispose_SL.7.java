package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class lays out and draws one measure of a score. It also collects line endpoints and note
 * positions into its public lists for drawing later.
 */
public class opern_dispose_SL {

	
	public float canvas_wide;
	public float segmentation;//曲谱音乐符号之间的距离
	public float note; //音符之间的距离
	public float left_frame_gap;
	public float diaohao_x_1, diaohao_x_2, diaohao_x_5;
	public float diaohao_y_1, diaohao_y_2, diaohao_y_5;
	public float photo_wide;
	public float line_gap;
	public float text_size; //歌词大小
	public float resolution;

	/**
	 * hang_zong is stored with every collected endpoint and liehao record, so later drawing can
	 * tell which line each one belongs to.
	 */
	public int hang_zong = 0; 		// 计算曲谱的分行总数
	/**
	 * jiepai_fenmu replaces a rest or case 14 duration value of 1, so a whole-bar value spaces
	 * like one beat of this denominator.
	 */
	public int jiepai_fenmu = 4;	// 拍子音符的分母
	/**
	 * yinfu_canzao is the numerator of the spacing ratio. A duration value equal to it gives a
	 * step of exactly one photo_wide.
	 */
	public float yinfu_canzao = 4; 	// 参照系数(节奏均尽可能保持以四分音符的时值为参照，其余时值按照倍率转换)
	/**
	 * jianqiang_geshu is not reset inside drawnote_note, so numbering continues across measures
	 * drawn by the same object.
	 */
	public int jianqiang_geshu = 0;
	/**
	 * yinfushu1 and yinfushu2 are the note counts compared at the end of each item. A value of 0
	 * turns the correction off.
	 */
	int yinfushu1 = 0;
	int yinfushu2 = 0;

	/**
	 * pianyi holds per-index factors for code 251 offsets, read with a 1-based index.
	 */
	public ArrayList<Float> pianyi;
	
	public List<Map<String, Object>> lianyin_list;   	// 连音线+滑音序列
	public List<Map<String, Object>> yuanhua_list;  	// 圆滑线序列
	public List<Map<String, Object>> yanyin_list;  		//延音线序列
	public List<Map<String, Object>> kuayuanhua_list;  	//跨越圆滑线序列
	public List<String[]> list_fugan; 					// 附干集合
	public List<Map<String, Object>> jianqiang_List;		// 简谱和五线谱下面的间歇线集合
	public List<Map<String, Object>> fangzi_List;		// 反复记号(方子句)
	public List<Map<String, Object>> shengba_List;		// 升八度
	public List<Map<String, Object>> jiangba_List;		//	降八度
	public List<Map<String, Object>> shengsw_List;		// 升半
	public List<Map<String, Object>> jiangsw_List;		// 降半
	
	public List<Map<String, Object>> liehao_list;	//用来获得音符的绘制位置集合
	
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

}

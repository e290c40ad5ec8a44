package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenrorel.Global.global_SL;
import com.zenrorel.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class opern_dispose_SL {
	public int hang_zong = 0;// 分解行的总行数 图片
	ArrayList<Float> max_List_1;// 每句的最大宽度
	public float yinfu_canzao = 4;
	int yinfushu1 = 0;// 音符数
	int hangtou_yn = 1;
	HashMap<String, Integer> map;
	public float canvas_wide; // 初始坐标及canvas宽度 画布的宽
	public List<Map<String, Object>> beat_Map_list;// 节拍与导线的集合
	/** 分解恢复用 */
	public List<Map<String, Object>> lianyin_list;// 连音线
	public List<Map<String, Object>> yuanhua_list;// 圆滑线
	public List<Map<String, Object>> yanyin_list;// 延音线

	public float line_gap;
	public float note;
	public float diaohao;// 判断调号占多少位
	public float diaohao_s;// 一个#的宽度
	public float left_frame_gap;// 左边框间隙
	public float up_frame_gap;// 上边框间隙
	/** 三矫式箭抢放子发波线**/
	public List<Map<String, Object>> jianqiang_List;
	public List<Map<String, Object>> fangzi_List;
	public List<Map<String, Object>> shengba_List;
	public List<String[]> list_zuobiao;

	ArrayList<Float> canzao_List_1;// 各句的参照
	public float resolution;
	public List<Map<String, Object>> liehao_list;
	ArrayList<Integer> yinfushu1_list;// 每句的音符数
	Paint paint_quanju = null;// 定义画笔全局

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

}

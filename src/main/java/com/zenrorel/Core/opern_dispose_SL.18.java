package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import com.zenrorel.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class opern_dispose_SL {
	public  float resolution, left_frame_gap, line_gap, up_frame_gap,
			canvas_wide, kuahao_x, photo_wide, diaohao, diaohao_s, lingshi_diaohao,
			note, segmentation, yinfu_canzao = 4.0F;
	public  int hang_zong = 0, jiepai_fenmu = 4;
	Paint paint_quanju=null;
	public List<Map<String, Object>> next_diaohao1;
	public List<Map<String, Object>> next_diaohao2;
	public List<Map<String, Object>> next_diaohao3;
	// 偏移数
	public ArrayList<Float> pianyi;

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



}

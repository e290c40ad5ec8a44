package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenrorel.Global.global_SL;
import com.zenrorel.activity.R;

/**
 * 五线谱谱面处理（音乐逻辑处理类）
 *
 */
public class opern_dispose_SL {

	public float note;//定义一个普通的原音符
	public float xiushi;//修饰符图片的缩放尺寸
	public float line_gap;//定义音符间距的宽
	Paint paint_quanju = null;//全局画笔
	public float resolution;//分辨率系数
	public float photo_wide;
	public float photo_long;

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
}

package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.zenrorel.activity.R;

public class opern_dispose_SL {

	public float line_gap;
	public float resolution;
	public float photo_long;
	public float photo_wide;
	Paint paint_quanju = null;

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
}

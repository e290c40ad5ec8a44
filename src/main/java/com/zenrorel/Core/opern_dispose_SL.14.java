package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.zenrorel.activity.R;

public class opern_dispose_SL {

    public float resolution, note;
    public float line_gap, diaohao, diaohao_s, xiushi;
    public float diaohao_ziti;// 拍号数字字体大小
    /**
     * A leixing of 1 suppresses the inner key draw and the bar number, and pulls the time
     * signature left by diaohao.
     */
    int leixing;
    /**
     * Line-head placement in huizhi_diaohao also needs huiche_is to be 1. Only then are the bar
     * number and the offset draw position used.
     */
    int hangtou_yn = 1;// 调号是否是行头 1是行头
    /**
     * This stays null unless set elsewhere. drawBitmap accepts a null Paint and then draws with
     * default settings.
     */
    Paint paint_quanju = null;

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

}

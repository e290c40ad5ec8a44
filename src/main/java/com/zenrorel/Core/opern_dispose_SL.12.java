package com.zenrorel.Core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import java.util.List;
import java.util.Map;

/**
 * Renders dashed octave-shift lines ("8va", "15ma") for a run of notes. The four public fields
 * must be set before any draw call, because every coordinate below is derived from them.
 */
public class opern_dispose_SL {

    /**
     * Vertical spacing unit. The line sits one line_gap above the adjusted note y, and
     * continuation rows are 26 line_gaps apart.
     */
    public float line_gap;
    /**
     * Horizontal margin. Continuation segments start at this x and stop at canvas_wide minus this
     * value.
     */
    public float left_frame_gap;
    public float canvas_wide;
    /**
     * Divisor for the label offset, the label size and a 1/resolution nudge. It is a float, so 1 /
     * resolution is float division and is not truncated to 0.
     */
    public float resolution;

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

}

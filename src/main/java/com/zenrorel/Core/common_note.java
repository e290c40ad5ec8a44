/*
 * Draws music staff symbols onto an Android Canvas, each as a bitmap loaded from an app drawable
 * resource. Each numbered drawnoteNNN method works out a vertical offset from the integer in ss[4]
 * and the step size fuhaogakong. It then calls drawnote with a drawable id and a target size
 * divided by bizhi, plus a small symbol-specific shift. drawnote loads the drawable, rasterizes it
 * with drawableToBitmap, resizes it with zoomBitmap and draws it at the final x, y. The class
 * holds no fields, so calls share no state and can come in any order, but every call repeats the
 * load, rasterize and scale work.
 */
package com.zenrorel.Core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.zenrorel.activity.R;

/**
 * Stateless set of symbol painters; every caller passes in the Context, target Canvas, anchor
 * point, scale divisor bizhi, record fields ss and step size fuhaogakong, and most methods need ss
 * to have at least five entries because they parse ss[4].
 */
public class common_note {


    // 五线国际

    public void drawnote101(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        // Standard vertical offset used by most methods: 8 steps minus half a step, minus half a
        // step per unit of ss[4], plus 3/bizhi; with fuhaogakong 10, bizhi 1 and ss[4] "2" this
        // gives 80 - 5 - 10 + 3 = 68, so each increase of ss[4] by one moves the symbol up by half
        // a step, and a non-numeric ss[4] throws NumberFormatException.
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        // The bitmap is scaled to a square of 60/bizhi pixels, for example 30 by 30 when bizhi is
        // 2, so a larger bizhi draws a smaller symbol.
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_101,60/bizhi,60/bizhi);
    }

    public void drawnote102(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_102,60/bizhi,60/bizhi);
    }

    public void drawnote103(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_103,60/bizhi,60/bizhi);
    }

    public void drawnote104(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_104,60/bizhi,60/bizhi);
    }

    public void drawnote105(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_105,60/bizhi,60/bizhi);
    }

    public void drawnote106(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_106,60/bizhi,60/bizhi);
    }

    public void drawnote107(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_107,60/bizhi,60/bizhi);
    }

    public void drawnote108(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_108,60/bizhi,60/bizhi);
    }

    public void drawnote109(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_109,60/bizhi,60/bizhi);
    }

    public void drawnote110(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_110,60/bizhi,60/bizhi);
    }

    public void drawnote111(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_111,60/bizhi,60/bizhi);
    }

    public void drawnote112(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        // Unlike its neighbours, this symbol is shifted left by one and a half steps of
        // fuhaogakong rather than by a bizhi-based amount, so its x offset follows the staff
        // spacing.
        drawnote(context, canvas, x-3*fuhaogakong/2, y+hight, ss,R.drawable.staff_112,60/bizhi,60/bizhi);
    }

    public void drawnote115(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_115,60/bizhi,60/bizhi);
    }
    /**
     * Draws a 30/bizhi square symbol; the Paint with text size 16 set up here is never passed to
     * any draw call.
     */
    public void drawnote116(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        Paint Paint1 = new Paint();
        Paint1.setTextSize(16f);
        // Omits the extra half-step term and adds only 1/bizhi, so with fuhaogakong 10, bizhi 1
        // and ss[4] "2" the offset is 80 - 10 + 1 = 71, three pixels lower than the standard 68.
        float hight = fuhaogakong*(5+3)-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+1/bizhi;
        // Moves the symbol 9/bizhi to the left of the anchor so the smaller 30/bizhi bitmap lines
        // up with its x position.
        drawnote(context, canvas, x-9/bizhi, y+hight, ss,R.drawable.staff_116,30/bizhi,30/bizhi);
    }
    /**
     * Same placement and size as drawnote116, only with a different drawable.
     */
    public void drawnote117(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        Paint Paint1 = new Paint();
        Paint1.setTextSize(16f);
        float hight = fuhaogakong*(5+3)-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+1/bizhi;
        drawnote(context, canvas, x-9/bizhi, y+hight, ss,R.drawable.staff_117,30/bizhi,30/bizhi);
    }
    public void drawnote118(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_118,60/bizhi,60/bizhi);
    }
    /**
     * Shared drawing step: loads resource tu through the Context, turns it into a bitmap, scales
     * it to f by g pixels and paints it with its top-left corner at x, y; ss is accepted but not
     * read here.
     */
    public void drawnote(Context context, Canvas canvas, float x, float y,String[] ss,
                         int tu,float f, float g){
        Resources r = context.getResources();
        // getDrawable throws Resources.NotFoundException if tu is not a valid drawable id.
        Drawable mDrawable = r.getDrawable(tu);
        // The drawable is first rasterized at its intrinsic size and only then resized, so the
        // final pixel size depends only on f and g and not on the source resolution.
        Bitmap bitmap = zoomBitmap(drawableToBitmap(mDrawable),f,g);//缩放后的图片
        // A fresh default Paint is used, so the bitmap is drawn with no alpha change, color filter
        // or extra filtering.
        canvas.drawBitmap(bitmap, x,y, new Paint());
    }
    public void drawnote119(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_119,60/bizhi,60/bizhi);
    }
    public void drawnote120(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_120,60/bizhi,60/bizhi);
    }
    /**
     * The offset 7 steps minus half a step per unit of ss[4] plus half a step equals the standard
     * 7.5 steps, so the height matches drawnote101; the symbol is 30/bizhi square and shifted
     * 3.6/bizhi to the right.
     */
    public void drawnote121(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+2)-fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+fuhaogakong/2+3/bizhi;
        drawnote(context, canvas, x+3.6f/bizhi, y+hight, ss,R.drawable.staff_121,30/bizhi,30/bizhi);
    }

    /**
     * Draws the text "o" at 16 pixel size with x as the left edge and y as the text baseline, with
     * no height offset, and reads neither ss nor fuhaogakong.
     */
    public void drawnote122(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        Paint Paint1 = new Paint();
        Paint1.setTextSize(16f);
        canvas.drawText("o", x,y, Paint1);

    }
    public void drawnote123(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        // Standard offset without the trailing 3/bizhi, so the symbol sits 3/bizhi higher than
        // drawnote101 for the same ss[4].
        float hight = fuhaogakong*8-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue() ;
        // The 70/bizhi bitmap is pulled 54/bizhi to the left, so most of it lies to the left of
        // the anchor x.
        drawnote(context, canvas, x-54/bizhi, y+hight, ss,R.drawable.staff_123,70/bizhi,70/bizhi);

    }
    public void drawnote128(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_128,60/bizhi,60/bizhi);
    }
    public void drawnote129(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_129,60/bizhi,60/bizhi);
    }
    public void drawnote131(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_131,60/bizhi,60/bizhi);
    }

    /**
     * Leaves the canvas unchanged and reads none of its arguments.
     */
    public void drawnote130(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
    }


    public void drawnote132(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        // Same placement as the standard symbols but scaled to 45/bizhi instead of 60/bizhi.
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_132,45/bizhi,45/bizhi);
    }
    public void drawnote133(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_133,60/bizhi,60/bizhi);
    }

    public void drawnote134(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        // Same placement as the standard symbols but scaled to 50/bizhi.
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_134,50/bizhi,50/bizhi);
    }

    public void drawnote135(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        Paint Paint1 = new Paint();

        // Offset used to line the symbol up horizontally; combined with the 17.8/bizhi below it
        // gives a net shift of 7/bizhi to the right.
        float futou_wucha = -10.8f/bizhi;
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x+futou_wucha+17.8f/bizhi, y+hight, ss,R.drawable.staff_135,30/bizhi,30/bizhi);
    }

    public void drawnote136(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        Paint Paint1 = new Paint();
        Paint1.setTextSize(16f);
        // Paints this fixed text at the raw anchor with 16 pixel text before the bitmap, so the
        // text is not moved by the height offset.
        canvas.drawText("\ufffd\ufffd\ufffd\ufffd", x,y, Paint1);
        // The bitmap that follows uses the standard offset and 60/bizhi size, so it is drawn over
        // the text wherever the two overlap.
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_136,60/bizhi,60/bizhi);
    }

    public void drawnote137(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_137,60/bizhi,60/bizhi);
    }

    public void drawnote138(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_138,60/bizhi,60/bizhi);
    }

    public void drawnote139(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_139,60/bizhi,60/bizhi);
    }

    public void drawnote140(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_140,60/bizhi,60/bizhi);
    }

    public void drawnote141(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_139,60/bizhi,60/bizhi);
    }
    public void drawnote142(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_142,60/bizhi,60/bizhi);
    }
    public void drawnote143(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_143,60/bizhi,60/bizhi);
    }
    public void drawnote144(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_144,60/bizhi,60/bizhi);
    }
    public void drawnote145(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_145,60/bizhi,60/bizhi);
    }

    public void drawnote146(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_146,60/bizhi,60/bizhi);
    }

    public void drawnote147(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_147,60/bizhi,60/bizhi);
    }
    public void drawnote148(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_148,60/bizhi,60/bizhi);
    }
    public void drawnote149(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_149,60/bizhi,60/bizhi);
    }
    public void drawnote150(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_150,60/bizhi,60/bizhi);
    }
    public void drawnote151(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_151,60/bizhi,60/bizhi);
    }
    public void drawnote152(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_152,60/bizhi,60/bizhi);
    }

    public void drawnote153(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_153,60/bizhi,60/bizhi);
    }

    public void drawnote154(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_154,60/bizhi,60/bizhi);
    }

    public void drawnote155(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_155,60/bizhi,60/bizhi);
    }
    public void drawnote156(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_156,60/bizhi,60/bizhi);
    }
    public void drawnote157(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_157,60/bizhi,60/bizhi);
    }
    public void drawnote158(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_158,60/bizhi,60/bizhi);
    }

    public void drawnote159(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_159,60/bizhi,60/bizhi);
    }

    public void drawnote160(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_160,60/bizhi,60/bizhi);
    }

    public void drawnote161(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        // Nudged 2.4/bizhi to the left and scaled to 50/bizhi.
        drawnote(context, canvas, x-2.4f/bizhi, y+hight, ss,R.drawable.staff_161,50/bizhi,50/bizhi);
    }
    public void drawnote163(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        // Base of 8 steps minus one full step instead of half a step, so this symbol sits half a
        // step higher than the standard placement; with fuhaogakong 10, bizhi 1 and ss[4] "2" it
        // gives 80 - 10 - 10 + 3 = 63.
        float hight = fuhaogakong*8-fuhaogakong-fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+
                3/bizhi;
        float futou_wucha = -3.6f/bizhi;
        // Net horizontal shift is -3.6/bizhi + 4.8/bizhi = 1.2/bizhi to the right.
        drawnote(context, canvas, x+futou_wucha+4.8f/bizhi, y+hight, ss,R.drawable.staff_163,50/bizhi,50/bizhi);

    }

    public void drawnote164(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        // Base of 7 steps minus half a step, one full step above the standard base.
        float hight = fuhaogakong*(5+2)-fuhaogakong/2-fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()
                +3/bizhi;
        // The extra 20/bizhi pushes the symbol back down; with fuhaogakong 10, bizhi 1 and ss[4]
        // "2" the final offset is 65 - 10 + 3 + 20 = 78.
        drawnote(context, canvas, x+5.4f/bizhi, y+hight+20/bizhi, ss,R.drawable.staff_164,30/bizhi,30/bizhi);
    }

    /**
     * Same offsets and 30/bizhi size as drawnote164, drawing a different drawable.
     */
    public void drawnote250(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+2)-fuhaogakong/2-fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()
                +3/bizhi;
        drawnote(context, canvas, x+5.4f/bizhi, y+hight+20/bizhi, ss,R.drawable.staff_250,30/bizhi,30/bizhi);

    }
    public void drawnote181(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-
                fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        // Standard placement scaled to 45/bizhi.
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_181,45/bizhi,45/bizhi);

    }
    public void drawnote165(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()
                +3/bizhi;
        // Standard height with a 30/bizhi bitmap moved 7.2/bizhi to the right.
        drawnote(context, canvas, x+7.2f/bizhi, y+hight, ss,R.drawable.staff_165,30/bizhi,30/bizhi);
    }
    /**
     * Draws up to two decoration bitmaps, one chosen by ss[6] below the symbol and one chosen by
     * ss[5] above it, then the main symbol; ss must hold at least seven entries.
     */
    public void drawnote124(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        // Same height formula as the standard symbols, also used as the base for both decorations.
        float hight = fuhaogakong*8-fuhaogakong/2-fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+3/bizhi;
        // Decorations are drawn as 65/bizhi squares, slightly larger than the 60/bizhi main
        // symbol.
        float xiushi = 65/bizhi;
        // 值 3 和 4 不画修饰
        if(ss[6].trim().equals("1")){
            // Each branch loads and scales its own copy of the decoration, and any value other
            // than "1", "2" or "5" skips decoration entirely.
            Resources r_x = context.getResources();
            Drawable x01 = r_x.getDrawable(R.drawable.staff_11_1);
            Bitmap bitmap_x01 = zoomBitmap(drawableToBitmap(x01),xiushi,xiushi);
            // The ss[6] decoration is placed 35.8/bizhi below the symbol and 12.6/bizhi to its
            // left.
            canvas.drawBitmap(bitmap_x01, x-12.6f/bizhi,y+35.8f/bizhi+hight, new Paint());
        }else if(ss[6].trim().equals("2")){
            Resources r_x = context.getResources();
            Drawable x01 = r_x.getDrawable(R.drawable.staff_11_2);
            Bitmap bitmap_x01 = zoomBitmap(drawableToBitmap(x01),xiushi,xiushi);
            canvas.drawBitmap(bitmap_x01, x-12.6f/bizhi,y+35.8f/bizhi+hight, new Paint());
        }else if(ss[6].trim().equals("5")){
            Resources r_x = context.getResources();
            Drawable x01 = r_x.getDrawable(R.drawable.staff_11_5);
            Bitmap bitmap_x01 = zoomBitmap(drawableToBitmap(x01),xiushi,xiushi);
            canvas.drawBitmap(bitmap_x01, x-12.6f/bizhi,y+35.8f/bizhi+hight, new Paint());
        }

        // The ss[5] decoration is checked independently of ss[6], so both can be drawn in one
        // call.
        if(ss[5].trim().equals("1")){
            Resources r_x = context.getResources();
            Drawable x01 = r_x.getDrawable(R.drawable.staff_11_1);
            Bitmap bitmap_x01 = zoomBitmap(drawableToBitmap(x01),xiushi,xiushi);
            // The ss[5] decoration mirrors the ss[6] one, sitting 35.8/bizhi above the symbol
            // instead of below.
            canvas.drawBitmap(bitmap_x01, x-12.6f/bizhi,y-35.8f/bizhi+hight, new Paint());
        }else if(ss[5].trim().equals("2")){
            Resources r_x = context.getResources();
            Drawable x01 = r_x.getDrawable(R.drawable.staff_11_2);
            Bitmap bitmap_x01 = zoomBitmap(drawableToBitmap(x01),xiushi,xiushi);
            canvas.drawBitmap(bitmap_x01, x-12.6f/bizhi,y-35.8f/bizhi+hight, new Paint());
        }else if(ss[5].trim().equals("5")){
            Resources r_x = context.getResources();
            Drawable x01 = r_x.getDrawable(R.drawable.staff_11_5);
            Bitmap bitmap_x01 = zoomBitmap(drawableToBitmap(x01),xiushi,xiushi);
            canvas.drawBitmap(bitmap_x01, x-12.6f/bizhi,y-35.8f/bizhi+hight, new Paint());
        }

        // The main symbol is painted last, so it covers any decoration pixels it overlaps.
        drawnote(context, canvas, x, y+hight, ss,R.drawable.staff_124,60/bizhi,60/bizhi);
    }

    /**
     * Same decoration logic as drawnote124, with a different base height and main drawable.
     */
    public void drawnote114(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        // Base of 7 steps minus half a step, one full step above the standard height; the
        // decorations use this same offset.
        float hight = fuhaogakong*7-fuhaogakong/2-fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()+
                3/bizhi;
        float xiushi = 65/bizhi;
        // 值 3 和 4 不画修饰
        if(ss[6].trim().equals("1")){
            Resources r_x = context.getResources();
            Drawable x01 = r_x.getDrawable(R.drawable.staff_11_1);
            Bitmap bitmap_x01 = zoomBitmap(drawableToBitmap(x01),xiushi,xiushi);
            canvas.drawBitmap(bitmap_x01, x-12.6f/bizhi,y+35.8f/bizhi+hight, new Paint());
        }else if(ss[6].trim().equals("2")){
            Resources r_x = context.getResources();
            Drawable x01 = r_x.getDrawable(R.drawable.staff_11_2);
            Bitmap bitmap_x01 = zoomBitmap(drawableToBitmap(x01),xiushi,xiushi);
            canvas.drawBitmap(bitmap_x01, x-12.6f/bizhi,y+35.8f/bizhi+hight, new Paint());
        }else if(ss[6].trim().equals("5")){
            Resources r_x = context.getResources();
            Drawable x01 = r_x.getDrawable(R.drawable.staff_11_5);
            Bitmap bitmap_x01 = zoomBitmap(drawableToBitmap(x01),xiushi,xiushi);
            canvas.drawBitmap(bitmap_x01, x-12.6f/bizhi,y+35.8f/bizhi+hight, new Paint());
        }

        if(ss[5].trim().equals("1")){
            Resources r_x = context.getResources();
            Drawable x01 = r_x.getDrawable(R.drawable.staff_11_1);
            Bitmap bitmap_x01 = zoomBitmap(drawableToBitmap(x01),xiushi,xiushi);
            canvas.drawBitmap(bitmap_x01, x-12.6f/bizhi,y-35.8f/bizhi+hight, new Paint());
        }else if(ss[5].trim().equals("2")){
            Resources r_x = context.getResources();
            Drawable x01 = r_x.getDrawable(R.drawable.staff_11_2);
            Bitmap bitmap_x01 = zoomBitmap(drawableToBitmap(x01),xiushi,xiushi);
            canvas.drawBitmap(bitmap_x01, x-12.6f/bizhi,y-35.8f/bizhi+hight, new Paint());
        }else if(ss[5].trim().equals("5")){
            Resources r_x = context.getResources();
            Drawable x01 = r_x.getDrawable(R.drawable.staff_11_5);
            Bitmap bitmap_x01 = zoomBitmap(drawableToBitmap(x01),xiushi,xiushi);
            canvas.drawBitmap(bitmap_x01, x-12.6f/bizhi,y-35.8f/bizhi+hight, new Paint());
        }


        // The main symbol is shifted 14.4/bizhi left, 1.8/bizhi further than the decorations,
        // before it is painted on top of them.
        drawnote(context, canvas, x-14.4f/bizhi, y+hight, ss,R.drawable.staff_114,60/bizhi,60/bizhi);
    }

    /**
     * Draws the same drawable a repeated number of times in a horizontal row; the count comes from
     * ss[5].
     */
    public void drawnote177(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        // ss[5] is parsed without trim, so it must hold only an optional sign and digits, or
        // NumberFormatException is thrown.
        int number = Integer.valueOf(ss[5]).intValue();
        // Uses -3/bizhi instead of +3/bizhi, so the row sits 6/bizhi higher than the standard
        // placement.
        float hight = fuhaogakong*(5+3)-fuhaogakong/2-fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()
                -3/bizhi;
        float chax = 0;
        float cha = 25.6f/bizhi;
        // Each copy is 40/bizhi wide and placed 25.6/bizhi to the right of the previous one, so
        // neighbours overlap; a count of zero or less draws nothing.
        for (int i=0; i<number;i++){
            drawnote(context, canvas, x+chax, y+hight, ss,R.drawable.staff_114,40/bizhi,40/bizhi);
            chax+=cha;
        }
    }
    public void drawnote113(Context context, Canvas canvas, float x, float y,float bizhi, String[] ss,float fuhaogakong){
        // Subtracts three half-steps, so this symbol sits one full step above the standard height.
        float hight = fuhaogakong*(5+3)-fuhaogakong/2*(3+0)-fuhaogakong/2*Integer.valueOf(ss[4].trim()).intValue()
                +3/bizhi;
        // Integer division halves the count from ss[5], so "5" draws two copies and "1" draws
        // none.
        int geshu = Integer.valueOf(ss[5].trim()).intValue()/2;
        for(int i=0;i<geshu;i++){
            // Copies are stacked downward 40/bizhi apart, all shifted 34.4/bizhi left of the
            // anchor.
            drawnote(context, canvas, x-34.4f/bizhi, y+hight+i*40/bizhi, ss,R.drawable.staff_113,50/bizhi,50/bizhi);
        }
    }




    /**
     * Returns a new bitmap resized to w by h pixels; the input bitmap is kept and not recycled.
     */
    public Bitmap zoomBitmap(Bitmap bitmap, double w, double h){
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors are target over source, so a 120 pixel wide bitmap with w of 60 gets a
        // horizontal factor of 0.5.
        float scaleWidht = (float)w / width;
        float scaleHeight = (float)h / height;
        matrix.postScale(scaleWidht, scaleHeight);
        // Passing true turns on filtering, so the resized pixels are smoothed and not just
        // sampled; the result size is the source size times the factors, rounded.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }

    /**
     * Paints the drawable into a new bitmap at its intrinsic size; createBitmap throws
     * IllegalArgumentException when either size is zero or negative, which happens for drawables
     * without an intrinsic size.
     */
    public Bitmap drawableToBitmap(Drawable drawable){
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep their transparency, while opaque ones use
        // RGB_565, which has no alpha and takes 2 bytes per pixel instead of 4.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap so that draw fills the whole bitmap rather than using
        // whatever bounds the drawable already had.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


}

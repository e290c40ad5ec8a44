package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.zenrorel.activity.R;

public class opern_dispose_SL 
{
	public float resolution;
	public float photo_wide,photo_long,line_gap;
	Paint paint_quanju=null;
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
}

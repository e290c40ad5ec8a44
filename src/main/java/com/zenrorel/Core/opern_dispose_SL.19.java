package com.zenrorel.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import com.zenrorel.activity.R;

public class opern_dispose_SL {
	Paint paint_quanju = null;                    // 全局画笔
	public float resolution;
	public float line_gap;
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
}

/*
 * Loads the note, clef, flag and tips bitmaps into static fields, works out screen scale ratios
 * against a 1024 by 720 baseline and restores the saved metronome speed. All of this runs once, in
 * the private constructor reached through getInstance; later calls return the cached instance and
 * ignore their context. The first context must be an Activity because the constructor casts it to
 * read the display metrics. The static fields stay null until that first call.
 */
package com.zenrorel.Global;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.zenrorel.activity.R;

public class Constant
{
	public static Bitmap blackNote;
	public static Bitmap blackStaff;
	public static Bitmap black_flag_up;
	public static Bitmap black_flag_down;
	public static Bitmap greenNote;
	public static Bitmap green_flag_up;
	public static Bitmap green_flag_down;
	public static Bitmap redStaff;
	/**
	 * 见谱问题提示图片
	 */
	public static Bitmap question_tips;
	/**
	 * 见谱问题导航图片
	 */
	public static Bitmap question_navigation;

	private Matrix matrix = new Matrix();

	/**
	 * Each axis scales separately: a 1280 by 800 screen gives ratio_x 1.25 and ratio_y about 1.11.
	 */
	public static float ratio_x;// 宽和高的比例分别计算
	public static float ratio_y;

	private Constant(Context context)
	{
		// dm is static and holds the metrics of the first Activity passed in.
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int densityDpi = dm.densityDpi; // 屏幕密度（dpi）
		System.out.println(screenWidth + "," + screenHeight + "," + densityDpi);
		if (screenWidth == 1024 && screenHeight == 720)
		{
			System.out.println("使用默认分辨率");
			ratio_x = 1f;
			ratio_y = 1f;
		}
		else
		{
			System.out.println("修改最新的分辨率");
			ratio_x = screenWidth / 1024.0f;
			ratio_y = screenHeight / 720.0f;
		}
		matrix.postScale(ratio_x, ratio_y);

		// Ratios of 1 or more give 1, and a ratio of 0.6 gives ceil(1.67) = 2.
		int xBit = (int) Math.ceil(1.0f / ratio_x); // 向上取整
		int yBit = (int) Math.ceil(1.0f / ratio_y);
		BitmapFactory.Options ops = new BitmapFactory.Options();
		// inSampleSize 大于1时按该比例缩小图片
		if (xBit > 1 || yBit > 1)
		{
			// The larger factor wins, so factors of 2 and 3 give an inSampleSize of 3.
			if (xBit > yBit)
			{
				ops.inSampleSize = xBit;
			}
			else
			{
				ops.inSampleSize = yBit;
			}
		}

		blackNote = BitmapFactory.decodeResource(context.getResources(), R.drawable.note_black);// 音符
		blackStaff = BitmapFactory.decodeResource(context.getResources(), R.drawable.g_celf_big);// 谱号
		black_flag_up = BitmapFactory.decodeResource(context.getResources(), R.drawable.note_flag_up_black);// 向上符杆
		black_flag_down = BitmapFactory.decodeResource(context.getResources(), R.drawable.note_flag_down_black);// 向下符杆

		greenNote = BitmapFactory.decodeResource(context.getResources(), R.drawable.note_green);
		green_flag_up = BitmapFactory.decodeResource(context.getResources(), R.drawable.note_flag_up_green);
		green_flag_down = BitmapFactory.decodeResource(context.getResources(), R.drawable.note_flag_down_green);

		redStaff = BitmapFactory.decodeResource(context.getResources(), R.drawable.g_clef_red_big);

		question_tips = BitmapFactory.decodeResource(context.getResources(), R.drawable.seeandlisten_tips);// 见谱问题提示图片
		question_navigation = BitmapFactory.decodeResource(context.getResources(), R.drawable.test_title_indicator);// 见谱问题导航图片

		spf = context.getSharedPreferences("shichanglianer", Activity.MODE_PRIVATE);
		int speed = spf.getInt("shichanglianer_metronome_speed", -1);// 读取
		// -1 is returned for a missing key, so with nothing saved metro_speed keeps its default of
		// 60.
		if (speed != -1)
		{
			PublicParameters.metro_speed = speed;
		}

	}

	public static Constant getInstance(Context context)
	{// 获取单例
		if (instance == null)
			instance = new Constant(context);
		return instance;
	}

	private static Constant instance;
	private SharedPreferences spf;// 用于读取节拍器速度

	public static DisplayMetrics dm;

}

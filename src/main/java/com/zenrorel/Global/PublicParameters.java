/*
 * Static settings shared across screens: data directory, default pitch and tempo values, metronome
 * speed, time signature and volume. The three height values are fixed once, when the class is
 * first initialized, from resolution_ratio's Percentage.
 */
package com.zenrorel.Global;

public class PublicParameters
{

	public static String FileDir = "sdcard/FloorData/SingListen/";

	/**
	 * 分辨率比例
	 */
	private static float ratio = resolution_ratio.getInstance().Percentage;

	/**
	 * 只有见谱用设置音高种类(默认)
	 */
	public static int mProcessTempSound = 50;
	/**
	 * If Percentage is 1.5 when this class loads, this is (int) 187.5 = 187; later ratio changes
	 * do not update it.
	 */
	public static int mProcessHeightSound = (int) (1.0f * 125 * ratio);

	/**
	 * 见谱和听力用该参数设置音高种类(默认)
	 */
	public static int mProcessTempSound_rhythm = 50;
	public static int mProcessHeightSound_rhythm = (int) (1.0f * 125 * ratio);

	/**
	 * melody
	 */
	public static int mProcessTempSpeed_melody = 40;
	public static int mProcessHeightSound_melody = (int) (1.0f * 125 * ratio);

	/**
	 * 只有调用该参数设置只有听力使用(小节个数) 用在节奏听力
	 */
	public static int mTemp_seesing = 25;
	/**
	 * 只有调用该参数设置只有听力使用(小节个数) 用在听力节奏
	 */
	public static int mTemp_rhythm = 25;

	/**
	 * 0-11就是 C大调到B大调 12-21就是a小调到c#小调 用在听力旋律 melody
	 */
	public static int melodydiaohao = 0;

	/**
	 * 节拍器速度
	 */
	public static int metro_speed = 60;

	/**
	 * 节奏听力分子 用在节奏听力见谱听力
	 */
	public static int numerator = 2;

	/**
	 * 节奏听力分母 用在节奏听力见谱听力
	 */
	public static int denominator = 4;

	/**
	 * 声音大小 用在旋律听力见谱听力
	 */
	public static float soundValue = 0.5f;

}

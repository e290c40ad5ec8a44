package com.zenrorel.Global;

public class global_SL
{
	/**
	 * get_lujing removes exactly this many trailing characters from a path.
	 */
	public final static String qupuname = "qupu.en";
	public static String lujing = "";// 数据源路径
	public static String midilujing = "/mnt/sdcard/shichanglianer/";// 合成 MIDI的路径
	/**
	 * 分辨率比例
	 */
	public static float resolution = 1.8f;// 分辨率比例
	// ---------------NotesRead model 的--------------------
	public static int hang = 0;
	/**
	 * Both sizes are multiplied in place by resolution_ratio, so they stay scaled only after that
	 * call runs.
	 */
	public static float canvas_height = 1200;// 默认谱面板大小
	public static float canvas_width = 955;// 默认谱面板大小
	/**
	 * 总小节数
	 */
	public static int zong_xiaojie = 0;
	public static int zong_hang = 0;// 总行数
	/**
	 * 绘制行数
	 */
	public static int huizhi_hang = 0;// 绘制行数
	/**
	 * 小节判定
	 */
	public static int xiaojie_panduan = 0;
	
	/**
	 * 记录播放到第几小节
	 */
	public static int fanye = 0;
	
	/**
	 * 记录起点行
	 */
	public static int hangtou = 0;

}

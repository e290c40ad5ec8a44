package com.zenrorel.Global;

public class resolution_ratio
{
	public int width;
	public int height;
	public float Percentage = 1f;// 比例
	private static resolution_ratio instance = new resolution_ratio();

	private resolution_ratio()
	{

	}

	public void set_resolution_ratio(int width, int height)
	{
		boolean first = this.width == 0;
		this.width = width;
		this.height = height;
		// 100 pixels of width are left out, e.g. width 1124 gives 1.0 and width 2148 gives 2.0.
		this.Percentage = (width - 100) / 1024.0f;
		// The canvas is scaled at the first call only: a main menu made again in the same process
		// must not shrink the scores again.
		if (first && global_SL.canvas_width < width / this.Percentage)// 谱面板-谱面实际宽度
		{
			global_SL.canvas_height = global_SL.canvas_height * this.Percentage;
			global_SL.canvas_width = global_SL.canvas_width * this.Percentage;
		}
	}

	public static resolution_ratio getInstance()
	{
		return instance;
	}
}

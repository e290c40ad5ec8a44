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
		// The main menu calls this each time it opens: the same screen is scaled once only.
		if (width == this.width && height == this.height) return;
		this.width = width;
		this.height = height;
		// 100 pixels of width are left out, e.g. width 1124 gives 1.0 and width 2148 gives 2.0.
		this.Percentage = (width - 100) / 1024.0f;
		if (global_SL.canvas_width < width / this.Percentage)// 谱面板-谱面实际宽度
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

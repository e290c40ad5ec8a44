/*
 * Fixed lookup tables read by index. DROP is RISE reversed, and YES_NOTE and NO_NOTE are 0
 * followed by ADD_NOTE and LES_NOTE without their last entry. The references are final, but
 * elements can still be written.
 */
package com.zenrorel.Music2Midi.transform;

public class publicData
{
	/**
	 * 升号调号顺序
	 */
	public final static int[] RISE = { 4, 1, 5, 2, 6, 3, 7 };

	/**
	 * 降号调号顺序
	 */
	public final static int[] DROP = { 7, 3, 6, 2, 5, 1, 4 };

	/**
	 * 中央C
	 */
	public final static int[] MIDDLE = { 7, 13, 19 };

	/**
	 * 小节中升调(#)音符(6)
	 */
	public final static int[] ADD_NOTE = { 2, 4, 5, 7, 9, 11, 12 };

	/**
	 * 小节中降调(b)音符(6)
	 */
	public final static int[] LES_NOTE = { 1, 3, 5, 7, 8, 10, 12 };

	/**
	 * 根据小节中的调号，列举出需要升调(#)的音符(6) 从ADD_NOTE里选出来
	 */
	public final static int[] YES_NOTE = { 0, 2, 4, 5, 7, 9, 11 };

	/**
	 * 根据小节中的调号，列举出需要降调(b)的音符(6) 从LES_NOTE里选出来
	 */
	public final static int[] NO_NOTE = { 0, 1, 3, 5, 7, 8, 10 };

	/**
	 * 音符时值所对应的播放速度0-8一共9种
	 */
	public final static float[] SPEED_NOTE = { 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };
}

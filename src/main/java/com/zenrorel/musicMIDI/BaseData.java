/*
 * Carries the settings for one MIDI build, namely track index, bar range, two effort values and
 * ticks per quarter note, and supplies byte helpers for the track data. setNoteTime scales the
 * quarter-note tick count to a note length and encodes the result with intToByte as a MIDI
 * variable-length quantity. mutilByte2aByte joins a list of byte arrays end to end.
 */
package com.zenrorel.musicMIDI;

import java.util.ArrayList;

public class BaseData {
	private int track;					// 轨道
	private int firstBar;				// 开始小节
	private int lastBar;				// 结束小节
	private int firstEffort;			// 第一作用力度
	private int lastEffort;				// 最后作用力度
	private int TICK;					// 几分音符（每个4分音符的TICK个数）
	private int NOTE_FOUR;				// 四分音符的TICK个数
	private final int MAXVIGOR = 100;	// 最大力度
	private final int MINVIGOR = 0;		// 最小力度
	/**
	 * 0x90 is the MIDI note-on status byte for channel 0.
	 */
	private final int PUSHDOWN = 0x90;	// 按琴键下
	private final int TICK_NUM = 0;		// 声轨的参数
	
	public BaseData() {
		TICK = 120;
		// NOTE_FOUR is copied from TICK, so TICK must be set first; firstEffort and lastEffort
		// stay 0 in this constructor.
		this.setTickCount();
		track = 0;                    
		firstBar = 0;
		lastBar = 0;
	}
	
	public BaseData(int TICK,int track, int firstBar, int lastBar,int firstEffort, int lastEffort) {
		this.TICK = TICK;
		this.setTickCount();
		this.track = track;
		// Bars arrive 1-based and are stored 0-based, so firstBar 1 is kept as 0.
		this.firstBar = firstBar-1;
		this.lastBar = lastBar-1;
		this.firstEffort = firstEffort;
		this.lastEffort = lastEffort;
	}
	
	/**
	 * 轨道
	 */
	public int getTrack() {
		return track;
	}
	
	/**
	 * 开始小节
	 */
	public int getFirstBar() {
		return firstBar;
	}
	
	/**
	 * 结束小节
	 */
	public int getLastBar() {
		return lastBar;
	}
	
	/**
	 * 第一作用力度
	 */
	public int getFirstEffort() {
		return firstEffort;
	}
	
	/**
	 * 最后作用力度
	 */
	public int getLastEffort() {
		return lastEffort;
	}
	
	/**
	 * 几分音符
	 */
	private void setTickCount() {
		NOTE_FOUR = TICK;
	}
	
	/**
	 * 得到声轨的参数
	 */
	public int getTickNum() {
		return TICK_NUM;
	}
	
	/**
	 * 返回最大力度
	 */
	public int getMaxvigor()
	{
		return MAXVIGOR;
	}
	
	/**
	 * 返回最小力度
	 */
	public int getMinvigor()
	{
		return MINVIGOR;
	}
	
	/**
	 * 返回按琴键下
	 */
	public int getPushdown()
	{
		return PUSHDOWN;
	}
	/**
	 * 将int值转为变长的字节数组
	 * @param iData int值
	 * @return 返回字节数组
	 */
	private byte[] intToByte(int iData){
		byte[] bTime = null;			// 字节数组
		byte[] bContext = new byte[10];	// 构建字节数组
		// iD is zero only when the value fits in one 7-bit group, which selects the single-byte
		// branch below.
		int iD = iData/128;				// 除完128后的值
		int iTemp = -1;					// 对应数据byte数组下标指向
		//---------------得到一个7bit数组------------
		do{
			++iTemp;
			// Groups are collected least significant first, so 200 stores 72 and then 1.
			bContext[iTemp] = (byte)(iData%128);
			iData = iData/128;
		}while(iData > 128);
		//--------------------------------------------
		//---------------得到剩下的一位--------------
		++iTemp;
		bContext[iTemp] = (byte)iData;
		//-------------------------------------------
		//--------------得到连接起来的字节数组-------
		if(iD != 0)
		{
			bTime = new byte[iTemp+1];
			int index = 0;
			while(iTemp > 0)
			{
				// Groups are emitted most significant first with the high bit set as a
				// continuation flag, and the lowest group last without it, so 200 becomes 0x81
				// 0x48.
				bTime[index++] = (byte)(bContext[iTemp--] | 0x80);
			}
			bTime[index++] = bContext[0];		//最后一个是不用加128的
		}
		else
		{
			// 当变长时间小于128时，只有一位
			bTime = new byte[1];
			bTime[0] = bContext[0];
		}
		//--------------------------------
		
		return bTime;
	}
	
	public byte[] mutilByte2aByte(ArrayList<byte[]> byte_list)
	{
		int len = byte_list.size();
		int byte_size = 0;
		int theindex = 0;
		for(int i=0; i<len; i++)
		{
			//计算byte_list的总长度
			byte_size += byte_list.get(i).length;
		}
		byte[] arrayByte = new byte[byte_size]; 
		for(int i=0; i<len; i++)
		{
			byte[] tempByte = byte_list.get(i);
			byte_size = tempByte.length;
			if(i == 0)
			{
				for(int j=0; j<byte_size; j++)
				{
					arrayByte[j] = tempByte[j];
				}
			}
			else
			{
				// theindex accumulates the lengths of all earlier arrays, so each array starts
				// right after the one before; an empty list yields an empty array.
				theindex += byte_list.get(i-1).length;
				for(int j=0; j<byte_size; j++)
				{
					arrayByte[theindex+j] = tempByte[j];
				}
			}
		}
		return arrayByte;
	}
	
	public byte[] setNoteTime(float timeFloat)
	{
		// The delta time is NOTE_FOUR*4/timeFloat, truncated: with TICK 120, a value of 4 gives
		// 120 ticks, 8 gives 60 and 1 gives 480, which encodes as 0x83 0x60.
		float float_flag = (float)timeFloat/(float)4.0;  //求出小节与2/2的比率
		int deltaTimeInt = (int)(NOTE_FOUR/float_flag); //求出Delta-Time
		byte[] deltaTimeByte = intToByte(deltaTimeInt);
		return deltaTimeByte;
	}
}

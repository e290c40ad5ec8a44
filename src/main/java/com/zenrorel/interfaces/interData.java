package com.zenrorel.interfaces;

// 音乐条件
public interface interData {
	// 普通
	final int IS_TENUTO = 0x1;
	// 颤音
	final int IS_HOPSCOTCH = 0x2;
	// 刮奏
	final int IS_SCRAPING = 0x3;
	// 回声
	final int IS_ECHO = 0x4;
	// 装饰音
	final int IS_MORDENT = 0x5;
	// 颗粒音
	final int IS_TRILL = 0x6;
	// 重复乐段
	final int IS_REPEATEDLY = 0x7;
	// 重复副歌
	final int IS_DS_REPEATEDLY = 0x8;
	// 循环重复副歌
	final int IS_DC_REPEATEDLY = 0x9;
	// 慢动作
	final int IS_TORTOISE = 0xa; 

}

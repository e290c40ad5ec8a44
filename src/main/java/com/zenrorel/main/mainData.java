/*
 * Wraps a ReadMusic reader and returns its parsed nested lists of float arrays. One constructor
 * keeps a File and the other a path string. The no-argument forbidden reads the stored File, and
 * the varargs forbidden reads the stored path, so the constructor used decides which overload has
 * its source set.
 */
package com.zenrorel.main;

import com.zenrorel.Music2Midi.ReadMusic;
import com.zenrorel.interfaces.interData;

import java.io.File;
import java.util.ArrayList;

// 主类接口
public class mainData implements interData{
	private File file;
	private String path;
	private ReadMusic readMusic;
	
	public mainData(File file){
		this.file = file;
	}
	
	
	//音乐条件读取构造函数
	public mainData(String strPath){
		this.path = strPath;
	}
	
	//数组分段以及前奏余音存储
	public ArrayList<ArrayList<float[]>> forbidden() throws Exception {
		readMusic = new ReadMusic();
		return readMusic.readFile(file);
	}
	
	//音乐条件读取文件类
	public ArrayList<ArrayList<float[]>> forbidden(int ...condition) throws Exception {
		//单个条件
		if(condition.length == 1) {
			readMusic = new ReadMusic(condition[0]);
		} 
		//条件超过10个，返回null
		else if (condition.length > 10){
			// More than ten conditions return null without reading anything, while an empty call
			// falls to the multi-condition branch with a zero-length array.
			return null;
		} 
		//多个条件
		else{
			int[] con_tion = new int[condition.length];
			for(int i = 0;i < condition.length; i++)
				con_tion[i] = condition[i];
			readMusic = new ReadMusic(con_tion);
		}
		//返回分析的MusicXML数组
		return readMusic.readFile(path);
	}
	
	
	
}

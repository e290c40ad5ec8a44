/*
 * Pairs a connection name with a score number and two alternative chord lists, one of bytes and
 * one of strings.
 */
package com.zenrorel.model;

import java.util.ArrayList;

public class ConnModel {
	private String name;			//和弦名 conn3 或 conn37 
	private int num;				//谱子号
	private ArrayList<Byte> conn3Chord;
	private ArrayList<String> conn37Chord;
	public ConnModel(String name,ArrayList<Byte> conn3Chord,ArrayList<String> conn37Chord,int num){
		this.name = name;
		this.num = num;
		this.conn3Chord = conn3Chord;
		this.conn37Chord = conn37Chord;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public ArrayList<String> getConn37Chord() {
		return conn37Chord;
	}
	public void setConn37Chord(ArrayList<String> conn37Chord) {
		this.conn37Chord = conn37Chord;
	}
	
	public ArrayList<Byte> getConn3Chord() {
		return conn3Chord;
	}
	public void setConn3Chord(ArrayList<Byte> conn3Chord) {
		this.conn3Chord = conn3Chord;
	}
	public String toString(){
		String str="";
		// equals is called on the literal, so a null name takes the else branch; only the exact
		// name "conn3" prints the byte list, and any other name prints the string list.
		if("conn3".equals(name))
			str = "name="+name+",num="+num+",conns:"+conn3Chord;
		else
			str = "name="+name+",num="+num+",conns:"+conn37Chord;
		return str;
	}
	
}

/*
 * Holds a two-note interval as fixed two-element copies of the flag and temp arrays plus a type,
 * and precomputes a list of flag-plus-temp sums.
 */
package com.zenrorel.model;

import java.util.ArrayList;

public class IntervalModel {
	private byte[] tempArr;		//temp集 
	private byte[] flagArr;		//flag集
	private int type;			//音程type
	private ArrayList<Byte> list_result;	//结果集
	public IntervalModel(int type,byte[] flagArr,byte[] tempArr){
		this.tempArr = new byte[2];
		this.flagArr = new byte[2];
		this.flagArr[0] = flagArr[0];
		this.flagArr[1] = flagArr[1];
		this.tempArr[0] = tempArr[0];
		this.tempArr[1] = tempArr[1];
		this.type =type;
		list_result= new ArrayList<Byte>();
		// type sets how many sums are built, read from the caller's arrays rather than the copies:
		// 2 gives both sums, 1 only the first, 0 or less an empty list, and above 2 needs longer
		// inputs.
		for(int i=0;i<type;i++){
			list_result.add((byte)(flagArr[i]+tempArr[i]));
		}
		
		
	}
	public byte[] getTempArr() {
		return tempArr;
	}
	public void setTempArr(byte[] tempArr) {
		this.tempArr = tempArr;
	}
	public byte[] getFlagArr() {
		return flagArr;
	}
	public void setFlagArr(byte[] flagArr) {
		this.flagArr = flagArr;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public ArrayList<Byte> getList_result() {
		return list_result;
	}
	
	
	public String toString(){
		String str = "("+flagArr[0]+" "+flagArr[1]+")"+",("+tempArr[0]+"  "+tempArr[1]+")"+
				",list_result="+list_result;
		return str;
	}
}

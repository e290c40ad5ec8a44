/*
 * Holds one chord as a name, a type and parallel byte lists in which each result is a temp value
 * plus its flag. The full constructor also derives two counters from the flags, one for -1 entries
 * and one for 1 entries, and a scale degree from the first temp value modulo 12.
 */
package com.zenrorel.model;

import java.util.ArrayList;

public class ChordModel {
	private String name;		//和弦名字
	private int type;			//和弦type
	private ArrayList<Byte> flags;		//flag集
	private ArrayList<Byte> temps;		//temp集
	private ArrayList<Byte> results;	//和弦合成集
	private int connID = 0;			//连接和弦ID，用于切换
	private int changeUpID = 0;		//和弦特征上升ID
	private int changeDownID = 0;	//和弦特征下降ID
	private int tonicSeries = 0; 	//主音的级数(1-7)
	
	public ChordModel(int type,byte[] flagArr,byte[] tempArr){
		this.type=type;
		//实例化flags,temps及results
		flags = new ArrayList<Byte>();
		temps = new ArrayList<Byte>();
		results = new ArrayList<Byte>();
		for(int i=0;i<tempArr.length;i++){
			temps.add(tempArr[i]);
			flags.add(flagArr[i]);
			// Each result is temp plus flag, so temp 60 with flag -1 gives 59; flagArr must be at
			// least as long as tempArr or indexing throws.
			results.add((byte)(tempArr[i]+flagArr[i]));
		}
	}
	
	public ChordModel(String name,int type,ArrayList<Byte> results){
		this.name = name;
		this.type = type;
		this.results = results;
	}
	
	public ChordModel(String name,int type,ArrayList<Byte> flags,ArrayList<Byte> temps,ArrayList<Byte> results,int connID){
		this.name = name;
		this.type = type;
		this.flags = flags;
		this.temps = temps;
		this.results = results;
		this.connID = connID;
		//计算upID和downID
		if(flags!=null){
			for(int i=0;i<flags.size();i++){
				if(flags.get(i)==-1)
					changeDownID++;
				if(flags.get(i)==1)
					changeUpID++;
			}
		}
		if(temps!=null){
			// Only the seven natural pitch classes map to degrees 1-7, so 64 gives 64%12=4 and
			// degree 3; any other remainder, including a negative one from a negative byte, leaves
			// tonicSeries at 0, and an empty temps list throws.
			switch(temps.get(0)%12){
				case 0:
					tonicSeries = 1;
					break;
				case 2:
					tonicSeries = 2;
					break;
				case 4:
					tonicSeries = 3;
					break;
				case 5:
					tonicSeries = 4;
					break;
				case 7:
					tonicSeries = 5;
					break;
				case 9:
					tonicSeries =6;
					break;
				case 11:
					tonicSeries =7;
					break;
			}
		}
		// A nonzero down count is raised by 3, so two -1 flags give 5; when no flag is 1 or -1,
		// both IDs become -1.
		if(changeDownID!=0)
			changeDownID+=3;
		if((changeDownID==0)&&(changeUpID==0)){
			changeDownID=-1;
			changeUpID=-1;
		}
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public ArrayList<Byte> getFlags() {
		return flags;
	}
	
	public ArrayList<Byte> getTemps() {
		return temps;
	}
	
	public ArrayList<Byte> getResults() {
		return results;
	}
	
	public int getChangeDownID() {
		return changeDownID;
	}

	public int getChangeUpID() {
		return changeUpID;
	}

	public int getConnID() {
		return connID;
	}
	
	public void setConnID(int connID) {
		this.connID = connID;
	}
	
	

	/**
	 * Copies the list element by element, unboxing each Byte, into a new array of the same length
	 * and order.
	 */
	public byte[] arrayList2Array(ArrayList<Byte> arrayList){
		byte[] arr = new byte[arrayList.size()];
		for(int i=0;i<arrayList.size();i++){
			arr[i] = arrayList.get(i);
		}
		return arr;
	}
	
	public String toString(){
		String str="";
		str = "name="+name+",type="+type+",flags="+flags+",temps="+temps+",results="+results+
				",connID="+connID+",(upID,downID)=("+changeUpID+","+changeDownID+")";
		return str;
	}
}

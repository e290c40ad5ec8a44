/*
 * Describes a melody file by rank, meter and path; the three-argument constructor builds an
 * absolute path under a fixed Melody folder from rank and meter, while the two-argument one keeps
 * the path as given and leaves meter null.
 */
package com.zenrorel.model;

public class MelodyModel {
	private String rank;
	private String meter;
	private String path;
	
	public MelodyModel(String rank,String meter,String path){
		this.path ="/mnt/sdcard/shichanglianer/Melody/"+rank+"/"+meter+"/"+path;
		this.meter = meter;
		this.rank = rank;
	}
	
	public MelodyModel(String rank,String path){
		this.path = path;
		this.rank = rank;
	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getMeter() {
		return meter;
	}
	public void setMeter(String meter) {
		this.meter = meter;
	}
	public String getRank() {
		return rank;
	}
	
	
}

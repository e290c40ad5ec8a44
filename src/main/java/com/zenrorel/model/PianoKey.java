/*
 * Models one on-screen piano key with pixel bounds, a black-or-white type, a view resource id and
 * two key numbers. The fore and next references let keys be chained to their neighbours. It also
 * holds a list of touch point IDs and a stream id.
 */
package com.zenrorel.model;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

//所有琴键的实体类
public class PianoKey {
	private int left,right;				//左右边界
	private int ascent,descent;			//上下边界
	private int type;					//类型（黑键白键）
	private int resid;					//资源id
	private int keyid;					//逻辑key值
	private int flagId;					//琴键上的key值
	private PianoKey foreObj;			//上一个琴键对象
	private PianoKey nextObj;			//下一个琴键对象
	/**
	 * Starts at -1 and stays there until setStreamID is called.
	 */
	private int streamID = -1;					
	private ArrayList<Integer> touchPoints;		//触摸点ID
	public PianoKey(int left, int right, int ascent, int descent, int type,int keyid,int flagid) {
		this.left = left;
		this.right = right;
		this.ascent = ascent;
		this.descent = descent;
		this.type = type;        
		this.keyid = keyid;
		this.flagId = flagid;
		touchPoints = new ArrayList<Integer>();
		streamID = -1;
	}
	
	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getAscent() {
		return ascent;
	}

	public void setAscent(int ascent) {
		this.ascent = ascent;
	}

	public int getDescent() {
		return descent;
	}

	public void setDescent(int descent) {
		this.descent = descent;
	}

	public int getType() {
		return type;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public int getResid() {
		return resid;
	}

	public int getKeyid() {
		return keyid;
	}

	public int getFlagId() {
		return flagId;
	}
	public PianoKey getForeObj() {
		return foreObj;
	}

	public void setForeObj(PianoKey foreObj) {
		this.foreObj = foreObj;
	}

	public PianoKey getNextObj() {
		return nextObj;
	}

	public void setNextObj(PianoKey nextObj) {
		this.nextObj = nextObj;
	}
	
	/**
	 * Looks the image up inside the given view group by resid, which is 0 until setResid is
	 * called.
	 */
	public ImageView getImageView(ViewGroup view){
		return (ImageView)view.findViewById(resid);
	}

	public ArrayList<Integer> getTouchPoints() {
		return touchPoints;
	}

	public void setTouchPoints(ArrayList<Integer> touchPoints) {
		this.touchPoints = touchPoints;
	}

	public int getStreamID() {
		return streamID;
	}

	public void setStreamID(int streamID) {
		this.streamID = streamID;
	}

	@Override
	public String toString() {
		// A type of 0 prints as a black key and any other value as white; each neighbour is shown
		// by its keyid, or noted as absent when null.
		return "keyid:"+keyid+",flagid:"+flagId+",left"+left+",ascent:"+ascent+",descent:"+descent
				+",right:"+right+(type==0?",黑键":",白键")+",touchPoints.size():"+touchPoints.size()+
				(foreObj==null?",不存在前一个琴键":",前一个琴键id:"+foreObj.getKeyid())+
				(nextObj==null?",不存在后一个琴键":",后一个琴键id:"+nextObj.getKeyid());
				
	}
}

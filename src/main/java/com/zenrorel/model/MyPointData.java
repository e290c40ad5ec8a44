/*
 * Pairs one touch point's coordinates with the piano key under it; the key can be swapped while
 * the point stays fixed.
 */
package com.zenrorel.model;

import android.graphics.PointF;

/**
 * 用于多点触摸的点集记录的
 */
public class MyPointData{
	private PointF touchXY;		//触摸点
	private PianoKey touchPianoKey;
	public MyPointData(PointF touchXY, PianoKey touchPianoKey) {
		this.touchXY = touchXY;
		this.touchPianoKey = touchPianoKey;
	}
	public PianoKey getTouchPianoKey() {
		return touchPianoKey;
	}
	public PointF getTouchXY() {
		return touchXY;
	}
	public void setTouchPianoKey(PianoKey touchPianoKey) {
		this.touchPianoKey = touchPianoKey;
	}
}

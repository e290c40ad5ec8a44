/*
 * Loads a fixed set of raw audio resources into one SoundPool and plays them by integer key. The
 * single instance is built on the first getManager call, loading six cue sounds under keys 0 to 5
 * and 36 note samples under keys 48 to 83. playsound turns a key into its sound ID and starts it,
 * returning the stream ID that stopsound takes.
 */
package com.zenrorel.Control;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zenrorel.activity.R;

import java.util.HashMap;

public class PianoKeySound {
	private static SoundPool sp;
	private static PianoKeySound pks;
	private HashMap<Integer, Integer> midMap = new HashMap<Integer, Integer>();
	
	/**
	 * Only the Context from the first call is used for loading; later calls return the existing
	 * instance and ignore their argument.
	 */
	public static PianoKeySound getManager(Context ct){
		if (pks==null) {
			pks = new PianoKeySound(ct);
		}
		return pks;
	}
	
	private PianoKeySound(Context ct){
		// Up to 100 streams may sound at once, so overlapping notes and chords don't cut each
		// other off; the last argument is the converter quality, 0 here.
		sp = new SoundPool(100,AudioManager.STREAM_MUSIC, 0);
		midMap.put(0, sp.load(ct, R.raw.reference_tone, 1));
		midMap.put(1, sp.load(ct, R.raw.high, 1));
		midMap.put(2, sp.load(ct, R.raw.low, 1));
		midMap.put(3, sp.load(ct, R.raw.right, 1));
		midMap.put(4, sp.load(ct, R.raw.error, 1));
		midMap.put(5, sp.load(ct,R.raw.rhythm_beat,1));
		midMap.put(48, sp.load(ct, R.raw.tong_48, 1));
		midMap.put(49, sp.load(ct, R.raw.tong_49, 1));
		midMap.put(50, sp.load(ct, R.raw.tong_50, 1));
		midMap.put(51, sp.load(ct, R.raw.tong_51, 1));
		midMap.put(52, sp.load(ct, R.raw.tong_52, 1));
		midMap.put(53, sp.load(ct, R.raw.tong_53, 1));
		midMap.put(54, sp.load(ct, R.raw.tong_54, 1));
		midMap.put(55, sp.load(ct, R.raw.tong_55, 1));
		midMap.put(56, sp.load(ct, R.raw.tong_56, 1));
		midMap.put(57, sp.load(ct, R.raw.tong_57, 1));
		midMap.put(58, sp.load(ct, R.raw.tong_58, 1));
		midMap.put(59, sp.load(ct, R.raw.tong_59, 1));
		midMap.put(60, sp.load(ct, R.raw.tong_60, 1));
		midMap.put(61, sp.load(ct, R.raw.tong_61, 1));
		midMap.put(62, sp.load(ct, R.raw.tong_62, 1));
		midMap.put(63, sp.load(ct, R.raw.tong_63, 1));
		midMap.put(64, sp.load(ct, R.raw.tong_64, 1));
		midMap.put(65, sp.load(ct, R.raw.tong_65, 1));
		midMap.put(66, sp.load(ct, R.raw.tong_66, 1));
		midMap.put(67, sp.load(ct, R.raw.tong_67, 1));
		midMap.put(68, sp.load(ct, R.raw.tong_68, 1));
		midMap.put(69, sp.load(ct, R.raw.tong_69, 1));
		midMap.put(70, sp.load(ct, R.raw.tong_70, 1));
		midMap.put(71, sp.load(ct, R.raw.tong_71, 1));
		midMap.put(72, sp.load(ct, R.raw.tong_72, 1));
		midMap.put(73, sp.load(ct, R.raw.tong_73, 1));
		midMap.put(74, sp.load(ct, R.raw.tong_74, 1));
		midMap.put(75, sp.load(ct, R.raw.tong_75, 1));
		midMap.put(76, sp.load(ct, R.raw.tong_76, 1));
		midMap.put(77, sp.load(ct, R.raw.tong_77, 1));
		midMap.put(78, sp.load(ct, R.raw.tong_78, 1));
		midMap.put(79, sp.load(ct, R.raw.tong_79, 1));
		midMap.put(80, sp.load(ct, R.raw.tong_80, 1));
		midMap.put(81, sp.load(ct, R.raw.tong_81, 1));
		midMap.put(82, sp.load(ct, R.raw.tong_82, 1));
		midMap.put(83, sp.load(ct, R.raw.tong_83, 1));
	}
	
	public int playsound(int pos_of_midMap){
		// The key must be one loaded in the constructor, since a missing key yields a null sound
		// ID. Both volumes are full, loop 0 plays once and rate 1 is normal speed.
		return sp.play(midMap.get(pos_of_midMap), 1,1, 0, 0, 1);
	}
	
	public void stopsound(int streamID){
		sp.stop(streamID);
	}
}

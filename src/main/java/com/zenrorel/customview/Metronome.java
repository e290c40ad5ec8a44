/*
 * A singleton metronome whose background thread busy-polls the clock, playing a low click on the
 * last beat of every measure and a high click on the others. The constructor loads both samples
 * into separate static SoundPools and starts that thread. start() and stop() only toggle mLoop, so
 * while muted the thread keeps counting beats and keeps calling EarRhythm.instance.readyCount()
 * while its state is 0. over() ends the thread's loop.
 */
package com.zenrorel.customview;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.zenrorel.Control.ToastShow;
import com.zenrorel.Global.PublicParameters;
import com.zenrorel.activity.EarRhythm;
import com.zenrorel.activity.R;

/**
 * 节拍器声音调用类
 * 
 */
public class Metronome {
	private static Metronome instance;

	Context context;
	private static SoundPool sndHigh;
	private static SoundPool sndLow;

	private static int hitOfHigh;
	private static int hitOfLow;

	public boolean mLoop = false;
	/**
	 * Once true, the beat thread's loop exits and getInstance builds a new instance, which reloads
	 * the static pools.
	 */
	public boolean isOver = false;

	private int flag = 0;// 用来表识是否已经放到分子减一这个拍子了
	public long curtime1;// 上一拍的时间
	public long curtime2;// 当前时间

	public ToastShow ts;
	private Handler mHandler;

	/**
	 * 实时检测时间执行声音播放
	 */
	public Runnable metronomeRunnable = new Runnable() {
		public void run() {
			curtime1 = System.currentTimeMillis();
			while (!isOver) {
				curtime2 = System.currentTimeMillis();
				// The beat period is 60000 / metro_speed ms, e.g. 120 gives 500 ms; the loop spins
				// without sleeping between checks.
				if ((curtime2 - curtime1) >= (60 * 1000.0f / PublicParameters.metro_speed)) {
					if (EarRhythm.instance!=null) {
						if (EarRhythm.instance.state==0) {
							EarRhythm.instance.readyCount();;
						}
					}
					// With numerator 4, flag goes 0, 1, 2 playing the high sound, then the fourth
					// beat finds flag 3, plays the low sound and resets it.
					if (flag >= PublicParameters.numerator - 1) {
						if (mLoop) { // 节拍器开启时才播放声音
							sndLow.play(hitOfLow, PublicParameters.soundValue, PublicParameters.soundValue, 0, 0, 1);
						}
						flag = 0;
					} else {
						if (mLoop) { // 这里同上
							sndHigh.play(hitOfHigh, PublicParameters.soundValue, PublicParameters.soundValue, 0, 0, 1);
						}
						flag++;
					}
					// The next period is measured from the moment this beat was detected.
					curtime1 = curtime2;
				}
			}
		}
	};

	/**
	 * 实例化
	 */
	public static Metronome getInstance(Context context) {
		// Only the first caller's context is used; later contexts are ignored. One that is over
		// (its beat thread ended when the main menu closed) is replaced.
		if (instance == null || instance.isOver) {
			instance = new Metronome(context);
		}
		return instance;
	}

	private Metronome(Context context) {
		sndHigh = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		hitOfHigh = sndHigh.load(context, R.raw.high, 0);
		sndLow = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		hitOfLow = sndLow.load(context, R.raw.low, 0);

		new Thread(metronomeRunnable).start();

		ts = ToastShow.getInstance(context);
		mHandler = new Handler();
	}

	public void start() {
		if (!mLoop) {
			ts.showAt("节拍器已开启");
		}
		mLoop = true;

		// The low-volume hint appears one second later, and only if the metronome is still on by
		// then.
		if (PublicParameters.soundValue < 0.3f) {
			mHandler.postDelayed(new Runnable() {
				
				public void run() {
					if (mLoop) {
						ts.showAt("当前音量过小，请先手动调节");
					}
				}
			}, 1000);
		}
	}

	public void stop() {
		if (mLoop) {
			ts.showAt("节拍器已关闭");
		}
		mLoop = false;
	}

	public void over() {
		isOver = true;
	}

}

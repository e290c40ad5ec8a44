package com.zenrorel.Control;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarTest {
	private final StringBuilder seen = new StringBuilder();

	@Test
	public void touchAtTheBottomIsZeroAndAtTheTopIsHundred() {
		VerticalSeekBar bar = new VerticalSeekBar(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().build());
		bar.layout(0, 0, 40, 200);
		bar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
				seen.append(progress).append(fromUser ? " " : "? ");
			}

			public void onStartTrackingTouch(VerticalSeekBar seekBar) {
				seen.append("start ");
			}

			public void onStopTrackingTouch(VerticalSeekBar seekBar) {
				seen.append("stop");
			}
		});
		touch(bar, MotionEvent.ACTION_DOWN, 200);
		touch(bar, MotionEvent.ACTION_MOVE, 0);
		touch(bar, MotionEvent.ACTION_UP, 0);
		assertEquals("start 0 100 stop", seen.toString());
		assertEquals(100, bar.getProgress());
	}

	private static void touch(VerticalSeekBar bar, int action, float y) {
		long t = SystemClock.uptimeMillis();
		bar.onTouchEvent(MotionEvent.obtain(t, t, action, 20, y, 0));
	}
}

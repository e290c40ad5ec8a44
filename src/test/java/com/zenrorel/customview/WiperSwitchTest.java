/*
 * Checks which touches on the custom wiper switch reach its OnChanged listener. The switch is laid
 * out at 90 by 36 px and fed raw down, move and up events. The listener appends each state it
 * reports to seen, so the expected string gives the calls in order.
 */
package com.zenrorel.customview;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WiperSwitchTest {
	private final StringBuilder seen = new StringBuilder();

	@Test
	public void aUserToggleTellsTheListenerSetCheckedAndALockedSwitchDoNot() {
		metronome_setting_view_WiperSwitch ws = new metronome_setting_view_WiperSwitch(
				RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		ws.layout(0, 0, 90, 36);
		ws.setOnChangedListener(new metronome_setting_view_WiperSwitch.OnChangedListener() {
			public void OnChanged(metronome_setting_view_WiperSwitch wiperSwitch, boolean checkState) {
				seen.append(checkState).append(' ');
			}
		});
		tap(ws, 10);
		// setChecked turns the switch off without a call, so the next tap again reports true.
		ws.setChecked(false);
		tap(ws, 10);
		// The disabled tap and the non-clickable tap add nothing to seen; the final drag then
		// reports false.
		ws.setEnabled(false);
		tap(ws, 10);
		ws.setEnabled(true);
		ws.setClickable(false);
		tap(ws, 10);
		ws.setClickable(true);
		drag(ws, 80, 5); // slid to the off side
		assertEquals("true true false ", seen.toString());
	}

	private static void tap(metronome_setting_view_WiperSwitch ws, float x) {
		drag(ws, x, x);
	}

	/**
	 * All three events share one timestamp and y = 18, the middle of the 36 px height; a tap is a
	 * drag that ends where it began.
	 */
	private static void drag(metronome_setting_view_WiperSwitch ws, float from, float to) {
		long t = SystemClock.uptimeMillis();
		ws.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 18, 0));
		ws.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, 18, 0));
		ws.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 18, 0));
	}
}

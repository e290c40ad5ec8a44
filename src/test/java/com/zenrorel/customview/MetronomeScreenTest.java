/*
 * Drives the metronome setting screen in Robolectric with synthetic touches. Each test opens it as
 * a user would: MainMenu opens the sight-singing screen, its metronome button is clicked, and the
 * screen is built from the intent that click started. The tests cover three paths: the wiper
 * switch starting the beat loop and cancel stopping it, holding speed-add and confirm saving the
 * speed to shared preferences, and holding volume-down lowering the media stream. The Metronome is
 * a static singleton, so tearDown ends its thread and clears it, letting each test begin with a
 * fresh one.
 */
package com.zenrorel.customview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenrorel.Global.PublicParameters;

import java.time.Duration;
import com.zenrorel.activity.MainMenu;
import com.zenrorel.activity.R;
import com.zenrorel.activity.SeeSinging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The metronome screen, opened from the sight-singing screen's metronome button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
public class MetronomeScreenTest {
	/**
	 * The screen under test, set by open(); the speed test swaps in a freshly built one to check
	 * what a new start shows.
	 */
	private metronome_setting_view m;

	@After
	public void tearDown() {
		// As the main menu does when it closes: the beat thread ends (a new metronome comes next).
		Metronome.getInstance(RuntimeEnvironment.getApplication()).over();
		// The ended instance is cleared only after over() has run on it, so the next getInstance
		// builds a new Metronome instead of handing back one whose loop has stopped.
		ReflectionHelpers.setStaticField(Metronome.class, "instance", null);
		MainMenu.tidy();
	}

	@Test
	public void switchStartsTheClicksAndCancelStopsThem() throws Exception {
		open();
		// A DOWN then an UP on the switch make one tap, which turns the beat loop on and shows the
		// toast checked below.
		touch(R.id.wiperSwitch, MotionEvent.ACTION_DOWN);
		touch(R.id.wiperSwitch, MotionEvent.ACTION_UP);
		assertTrue(m.metronome.mLoop);
		assertEquals("节拍器已开启", ShadowToast.getTextOfLatestToast());
		// The clicks play off the main thread, so the sound pools are read from Metronome's static
		// fields and polled until either the high or the low sound has played.
		SoundPool high = ReflectionHelpers.getStaticField(Metronome.class, "sndHigh");
		SoundPool low = ReflectionHelpers.getStaticField(Metronome.class, "sndLow");
		MainMenu.waitFor(() -> shadowOf(high).wasResourcePlayed(R.raw.high)
				|| shadowOf(low).wasResourcePlayed(R.raw.low));

		// Cancel both ends the loop and finishes the screen.
		m.findViewById(R.id.settting_cancel).performClick();
		assertFalse(m.metronome.mLoop);
		assertTrue(m.isFinishing());
	}

	@Test
	public void speedHeldUpIsSavedOnConfirmAndShownAtTheNextStart() throws Exception {
		open();
		TextView speed = m.findViewById(R.id.settting_speed_ediText);
		assertEquals("60", speed.getText().toString());
		// The add button keeps stepping while it is held, so the test releases only once the text
		// has left 60; the final value depends on timing, and only "above 60" is asserted.
		touch(R.id.settting_speed_add, MotionEvent.ACTION_DOWN);
		MainMenu.waitFor(() -> !speed.getText().toString().equals("60"));
		touch(R.id.settting_speed_add, MotionEvent.ACTION_UP);
		int set = Integer.parseInt(speed.getText().toString());
		assertTrue(set > 60);
		// The shown speed is already in the global before confirm is pressed.
		assertEquals(set, PublicParameters.metro_speed);

		m.findViewById(R.id.settting_confirm).performClick();
		assertTrue(m.isFinishing());
		// The -1 default makes a missing saved value fail the assertion, not pass as 0.
		assertEquals(set, m.getSharedPreferences("shichanglianer", Context.MODE_PRIVATE)
				.getInt("shichanglianer_metronome_speed", -1));
		// The global is put back to 60 and the screen is rebuilt without an intent, so the speed
		// it shows can only come from the saved preference.
		PublicParameters.metro_speed = 60;
		m = Robolectric.buildActivity(metronome_setting_view.class).setup().get();
		assertEquals(set + "", ((TextView) m.findViewById(R.id.settting_speed_ediText)).getText().toString());
		assertEquals(set, PublicParameters.metro_speed);
	}

	@Test
	public void volumeHeldDownLowersTheMediaVolume() throws Exception {
		open();
		AudioManager am = (AudioManager) m.getSystemService(Context.AUDIO_SERVICE);
		// The volume is set, then the main looper's clock moves 400 ms so that any delayed refresh
		// of the field runs before it is read.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		int before = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		TextView field = m.findViewById(R.id.settting_voice_ediText);
		// The field shows the volume as a percentage using integer division: a volume of 10 with a
		// maximum of 15 would read 66.
		assertEquals(before * 100 / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + "", field.getText().toString());
		touch(R.id.settting_voice_reduce, MotionEvent.ACTION_DOWN);
		MainMenu.waitFor(() -> am.getStreamVolume(AudioManager.STREAM_MUSIC) < before);
		touch(R.id.settting_voice_reduce, MotionEvent.ACTION_UP);
		// After release, the looper is advanced again so the field picks up the lowered volume
		// before both are compared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		int now = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		assertEquals(before - 1, now); // one step down from the volume shown, not from 0
		assertEquals(now * 100 / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + "", field.getText().toString());
	}

	/**
	 * Robolectric records started activities without launching them, so the metronome's intent is
	 * taken from the sight-singing screen and built by hand, which keeps any extras it carries.
	 */
	private void open() throws InterruptedException {
		SeeSinging s = MainMenu.open(R.id.ImageButton_see_sing, SeeSinging.class).get();
		s.findViewById(R.id.Button_metro).performClick();
		m = Robolectric.buildActivity(metronome_setting_view.class, shadowOf(s).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Both event times are 0, and the point is at a quarter of the width and half the height.
	 * dispatchTouchEvent sends the event through the view's own touch handling.
	 */
	private void touch(int id, int action) {
		View v = m.findViewById(id);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() / 4f, v.getHeight() / 2f, 0));
	}
}

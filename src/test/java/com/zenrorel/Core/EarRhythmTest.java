package com.zenrorel.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrorel.Global.PublicParameters;
import com.zenrorel.Global.global_SL;
import com.zenrorel.activity.EarRhythm;
import com.zenrorel.activity.LaunchActivity;
import com.zenrorel.activity.MainMenu;
import com.zenrorel.activity.R;
import com.zenrorel.customview.metronome_setting_view;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Track;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The rhythm screen opened from the main menu: its score, the graded taps after the metronome's
 * count-in, repeat, the MIDI it plays, the rhythm set dialog, the metronome button and back.
 * Taps are timed from the run start the panel records and graded by its own windows (60 % / 80 %
 * of a note's time), so they hold on a slow machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EarRhythmTest {
	private static final String RHYTHM = MainMenu.ROOT + "Rhythm/";
	private static final int GREEN = Color.rgb(67, 160, 71), RED = Color.rgb(229, 57, 53);

	private ActivityController<EarRhythm> screen;
	private EarRhythm a;

	@Before
	public void open() throws Exception {
		PublicParameters.metro_speed = 100;
		screen = MainMenu.open(R.id.ImageButton_ear_rhythm, EarRhythm.class);
		a = screen.get();
	}

	@After
	public void close() throws Exception {
		Thread run = a.mv.myThread;
		a.findViewById(R.id.er_repeat).performClick(); // ends a run still going
		run.join();
		shadowOf(Looper.getMainLooper()).idle();
		screen.pause().stop().destroy();
		PublicParameters.metro_speed = 60;
		MainMenu.tidy();
	}

	@Test
	public void loadsAnEasyScoreAndDrawsItOnOneRow() throws Exception {
		String first = global_SL.lujing;
		assertTrue(first, first.startsWith(RHYTHM + "easy/"));
		assertFalse(a.findViewById(R.id.er_before).isEnabled()); // random order has no previous
		assertEquals(a.mv.opern.jiepai, PublicParameters.numerator);
		assertNoteHeads();

		a.findViewById(R.id.er_next).performClick();
		assertTrue(global_SL.lujing.startsWith(RHYTHM + "easy/"));
		assertNotEquals(first, global_SL.lujing);
		assertNoteHeads();

		// every score of the pack, as a dialog choice loads it, fits the one row the panel draws
		for (String level : new String[] { "easy", "primary", "middle", "advanced" }) {
			List<String> scores = new ArrayList<String>();
			for (int n = 1; n <= 3; n++) {
				scores.add(RHYTHM + level + "/" + n);
			}
			for (int n = 0; n < 3; n++) {
				a.updateQuestionList(scores, n, level);
				assertNoteHeads();
			}
		}
	}

	@Test
	public void tapsAfterTheCountInAreGradedAndAFinishedRunStartsAgain() throws Exception {
		View start = a.findViewById(R.id.er_readystart);
		start.performClick();
		assertFalse(start.isEnabled());
		long begun = runStarted(0);
		tap(); // at once: inside the first note's green window (its first 60 %)
		assertEquals(GREEN, mark(0));

		// The timeline moves only as the looper runs: held, a tap after 80 % of its note is off.
		MainMenu.waitFor(() -> a.mv.beatIndex_standard > 0);
		int p = a.mv.beatIndex_standard;
		sleepUntil(begun + (long) ((a.mv.listT2.get(p) + 0.85f * a.mv.listT.get(p)) * 1000));
		tap();
		assertEquals(RED, mark(p));

		MainMenu.waitFor(() -> a.state == EarRhythm.STATE_IDLE); // the run is over
		int last = a.mv.listT.size() - 1;
		assertEquals(RED, mark(last)); // never tapped
		assertEquals(GREEN, mark(0));

		// settings, cancel, start: a new run on a clean score
		a.findViewById(R.id.er_hardSetting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.em_set_cancal).performClick();
		PublicParameters.metro_speed = 208;
		start.performClick();
		runStarted(begun);
		assertTrue(a.mv.myThread.isAlive());
		assertEquals(Color.WHITE, mark(0));
	}

	@Test
	public void repeatClearsTheMarks() throws Exception {
		PublicParameters.metro_speed = 208;
		a.findViewById(R.id.er_readystart).performClick();
		runStarted(0);
		MainMenu.waitFor(() -> a.state == EarRhythm.STATE_IDLE);
		assertEquals(RED, mark(0));

		a.findViewById(R.id.er_repeat).performClick();
		assertEquals(Color.WHITE, mark(0));
		assertTrue(a.findViewById(R.id.er_readystart).isEnabled());
		assertEquals(Thread.State.NEW, a.mv.myThread.getState());
	}

	@Test
	public void playWritesTheRhythmAsMidi() throws Exception {
		a.findViewById(R.id.er_playaudio).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		File mid = new File(MainMenu.ROOT + "qupu.mid");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mid.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		popup.getContentView().findViewById(R.id.button1).performClick();

		// one note-on per note of the rhythm, in its proportions; every easy score opens on a
		// quarter, (240 - speed) ticks as getmidi sets
		Track track = MidiSystem.getSequence(mid).getTracks()[0];
		List<Long> onsets = new ArrayList<Long>();
		for (int i = 0; i < track.size(); i++) {
			MidiEvent e = track.get(i);
			byte[] m = e.getMessage().getMessage();
			if ((m[0] & 0xF0) == 0x90 && m[2] != 0) {
				onsets.add(e.getTick());
			}
		}
		assertEquals(a.mv.listT.size(), onsets.size());
		assertEquals(140, (long) onsets.get(1));
		for (int k = 0; k < onsets.size(); k++) {
			assertEquals(a.mv.listT2.get(k) / a.mv.listT2.get(1) * 140, onsets.get(k), 1);
		}

		View play = popup.getContentView().findViewById(R.id.button5);
		play.performClick();
		assertEquals(R.drawable.audio_popup_play_pause, shadowOf(play.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aMidiThePlayerCannotOpenIsToldAndPlayStaysOff() throws Exception {
		a.findViewById(R.id.er_playaudio).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.button1).performClick();
		pop.findViewById(R.id.button5).performClick();
		pop.findViewById(R.id.button5).performClick();
		assertEquals("曲谱mid音获取失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLevelChosenInTheDialogGivesItsScores() throws Exception {
		a.findViewById(R.id.er_hardSetting).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.imageButton4).performClick(); // middle
		ListView list = d.findViewById(R.id.catalog_list);
		list.performItemClick(null, 2, 0); // its second score (row 0 is the list's header)
		d.findViewById(R.id.em_set_confirm).performClick();
		assertFalse(d.isShowing());
		assertEquals(RHYTHM + "middle/2", global_SL.lujing);
		assertEquals("中级:2/3    ", ((TextView) a.findViewById(R.id.er_title_tips)).getText().toString());
		a.findViewById(R.id.er_before).performClick();
		assertEquals(RHYTHM + "middle/1", global_SL.lujing);

		a.findViewById(R.id.er_hardSetting).performClick();
		Dialog r = ShadowDialog.getLatestDialog();
		r.findViewById(R.id.imageButton6).performClick(); // random, over the levels ticked
		MainMenu.waitFor(() -> r.findViewById(R.id.cb_hard_advanced) != null);
		r.findViewById(R.id.cb_hard_advanced).performClick();
		r.findViewById(R.id.em_set_confirm).performClick();
		assertTrue(global_SL.lujing, global_SL.lujing.startsWith(RHYTHM + "advanced/"));
		assertFalse(a.findViewById(R.id.er_before).isEnabled());
	}

	@Test
	public void metronomeOpensBackClosesAndTheScreenOutlivesTheMenu() throws Exception {
		a.findViewById(R.id.Button_metro).performClick();
		assertEquals(metronome_setting_view.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.er_back).performClick();
		assertTrue(a.isFinishing());
		screen.pause().stop().destroy();

		// The user leaves the app from the main menu (which ends the metronome) and comes back:
		// every easy score still fits its row, and the count-in runs.
		int dialogs = ShadowDialog.getShownDialogs().size();
		ActivityController<LaunchActivity> menu = Robolectric.buildActivity(LaunchActivity.class).setup();
		MainMenu.waitFor(() -> ShadowDialog.getShownDialogs().size() > dialogs && !ShadowDialog.getLatestDialog().isShowing());
		menu.destroy();
		screen = MainMenu.open(R.id.ImageButton_ear_rhythm, EarRhythm.class);
		a = screen.get();
		a.findViewById(R.id.er_next).performClick();
		a.findViewById(R.id.er_next).performClick();
		PublicParameters.metro_speed = 208;
		a.findViewById(R.id.er_readystart).performClick();
		runStarted(0);
	}

	/** Waits for the count-in to end and the panel's run to begin; returns the start it records. */
	private long runStarted(long before) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (a.state != EarRhythm.STATE_START || a.mv.currtime2 == before) {
			assertTrue("no run started", System.currentTimeMillis() < end);
			Thread.sleep(2);
		}
		return a.mv.currtime2;
	}

	private void tap() {
		View pad = a.findViewById(R.id.Button_clickpad);
		long now = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	private static void sleepUntil(long time) throws InterruptedException {
		Thread.sleep(Math.max(0, time - System.currentTimeMillis()));
	}

	private Bitmap drawn() {
		Bitmap b = Bitmap.createBitmap(1024, 370, Bitmap.Config.ARGB_8888);
		a.mv.draw(new Canvas(b));
		return b;
	}

	/** The colour at the middle of note i's mark. */
	private int mark(int i) {
		return drawn().getPixel((int) (a.mv.list_tone_loc.get(i) + 8), a.mv.DRAW_OFFSET + 8) | 0xFF000000;
	}

	/** A note (dark, taller than a staff line) near each note's x, on the row the panel draws. */
	private void assertNoteHeads() {
		Bitmap b = drawn();
		for (float x : a.mv.list_tone_loc) {
			boolean head = false;
			for (int dx = 0; dx < 24 && !head; dx++) {
				for (int y = 3; y < a.mv.DRAW_OFFSET && !head; y++) {
					head = dark(b, (int) x + dx, y - 3) && dark(b, (int) x + dx, y) && dark(b, (int) x + dx, y + 3);
				}
			}
			assertTrue("no note at " + x, head);
		}
	}

	private static boolean dark(Bitmap b, int x, int y) {
		return Color.red(b.getPixel(x, y)) < 80;
	}
}

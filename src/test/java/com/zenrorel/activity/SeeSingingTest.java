/*
 * Tests the sight-singing screen opened through the main menu: score drawing and paging, the
 * reference tone, the settings dialog, MIDI playback, recording and replaying a recording, the
 * seek bar, the metronome link and back. Audio goes through Robolectric shadows. A MediaPlayer
 * data source gets media info registered before the player is used, and the recorder and player
 * are read from private fields with ReflectionHelpers. popup and playMidi drive the real-music
 * popup window and keep its content view in popup for later lookups. tearDown deletes the
 * recording and the folders MainMenu created.
 */
package com.zenrorel.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrorel.Control.VocalityManager;
import com.zenrorel.Global.PublicParameters;
import com.zenrorel.Global.global_SL;
import com.zenrorel.customview.metronome_setting_view;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The sight-singing screen, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeeSingingTest {
	/**
	 * Both paths lie under MainMenu.ROOT; the recording is deleted in tearDown, so
	 * playsTheRecordingBack starts without one.
	 */
	private static final String MID = MainMenu.ROOT + "qupu.mid";
	private static final String REC = MainMenu.ROOT + "Record/seesing.amr";
	private SeeSinging s;
	private View popup;

	@Before
	public void setUp() throws Exception {
		s = MainMenu.open(R.id.ImageButton_see_sing, SeeSinging.class).get();
	}

	@After
	public void tearDown() {
		new File(REC).delete();
		MainMenu.tidy();
	}

	@Test
	public void drawsTheFirstPrimaryScoreAndStepsToTheNext() throws Exception {
		// lujing is checked as the path of the current score; the first start selects primary
		// score 1, with the previous button disabled.
		assertTrue(global_SL.lujing.endsWith("SeeSing/primary/1"));
		assertFalse(s.mImageButtonBefore.isEnabled());
		Bitmap first = draw(s.mv);
		// Drawn counts two kinds of marks in the snapshot; the counts, labelled staff lines and
		// notes in the messages, must reach 15 and exceed 1500.
		int[] seen = Drawn.linesAndMarks(first);
		assertTrue("staff lines: " + seen[0], seen[0] >= 15);
		assertTrue("notes: " + seen[1], seen[1] > 1500);

		s.findViewById(R.id.ImageButton_seesinging_next).performClick();
		assertTrue(global_SL.lujing.endsWith("SeeSing/primary/2"));
		assertFalse(first.sameAs(draw(s.mv)));
		// The main menu made again (the app entered anew) shows the first score at the same size.
		assertTrue(first.sameAs(draw(MainMenu.open(R.id.ImageButton_see_sing, SeeSinging.class).get().mv)));
	}

	@Test
	public void referenceTonePlays() {
		s.findViewById(R.id.ImageButton_reference_tone).performClick();
		// sPool is the screen's own pool, read by reflection, and not the one MainMenu.sounds
		// returns.
		SoundPool pool = ReflectionHelpers.getField(s, "sPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.reference_tone));
	}

	@Test
	public void settingDialogChoosesOneScoreOrRandomLevels() {
		Dialog d = openSettings();
		// imageButton3 chooses a single score; catalog item 2 must show P-2 and, once confirmed,
		// select primary score 2 with the stave counter reading 2/3.
		d.findViewById(R.id.imageButton3).performClick();
		ListView list = d.findViewById(R.id.catalog_list);
		list.performItemClick(null, 2, 2);
		assertTrue(((TextView) d.findViewById(R.id.textView1)).getText().toString().contains("P-2"));
		d.findViewById(R.id.singsing_set_confirm).performClick();
		assertFalse(d.isShowing());
		assertTrue(global_SL.lujing.endsWith("SeeSing/primary/2"));
		assertEquals("难度:初级 2/3", s.tv_cur_stave.getText().toString());
		assertTrue(s.mImageButtonBefore.isEnabled());
		// Having moved past the first score, previous is enabled and steps back to score 1.
		s.mImageButtonBefore.performClick();
		assertTrue(global_SL.lujing.endsWith("SeeSing/primary/1"));

		d = openSettings();
		// imageButton6 with the middle radio choice selects a score under middle, and the stave
		// counter is hidden.
		d.findViewById(R.id.imageButton6).performClick();
		d.findViewById(R.id.rg_choice_middle).performClick();
		d.findViewById(R.id.singsing_set_confirm).performClick();
		assertTrue(global_SL.lujing.contains("SeeSing/middle/"));
		assertEquals(View.INVISIBLE, s.tv_cur_stave.getVisibility());
	}

	@Test
	public void playWritesTheScoreAsMidiAndPlaysIt() throws Exception {
		MediaPlayer player = playMidi();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertEquals(R.drawable.audio_popup_play_pause, bg(popup.findViewById(R.id.button5)));

		// A treble-clef score in C: staff step 7 is middle C.
		int[] scale = { 0, 2, 4, 5, 7, 9, 11 };
		List<Integer> expected = new ArrayList<>(), played = new ArrayList<>();
		for (String row : Files.readAllLines(new File(global_SL.lujing).toPath())) {
			String[] f = row.split(",");
			// Rows whose first field is 11 are taken as notes, with the staff step in field 4;
			// field 4 = 16 gives step 9, floorDiv 1 and floorMod 2, so 60 + 12 + 4 = 76, and field
			// 4 = 5 gives step -2, floorDiv -1 and floorMod 5, so 60 - 12 + 9 = 57.
			if (f[0].equals("11")) {
				int step = Integer.parseInt(f[4]) - 7;
				expected.add(60 + 12 * Math.floorDiv(step, 7) + scale[Math.floorMod(step, 7)]);
			}
		}
		for (Track t : MidiSystem.getSequence(new File(MID)).getTracks()) {
			for (int i = 0; i < t.size(); i++) {
				MidiEvent e = t.get(i);
				if (e.getMessage() instanceof ShortMessage) {
					ShortMessage m = (ShortMessage) e.getMessage();
					// Every data byte must stay under 128, as MIDI requires; a NOTE_ON with
					// velocity 0 acts as a note off and is not collected.
					assertTrue("data byte " + m.getData1(), m.getData1() < 128 && m.getData2() < 128);
					if (m.getCommand() == ShortMessage.NOTE_ON && m.getData2() > 0) {
						played.add(m.getData1());
					}
				}
			}
		}
		// The pitches read back from the MIDI file must equal, in order, those derived from the
		// score file.
		assertEquals(expected, played);
	}

	@Test
	public void recordsOnesSinging() {
		popup(R.id.button2).performClick();
		ImageButton go = popup.findViewById(R.id.button5);
		go.performClick();
		// mRecorder is read from the VocalityManager instance; its output path must be the
		// recording path.
		MediaRecorder recorder = ReflectionHelpers.getField(VocalityManager.getInstance(s), "mRecorder");
		assertEquals(REC, shadowOf(recorder).getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		assertEquals(R.drawable.audio_popup_record_complete, bg(go));
		// After 300 ms of looper time the time label must read 09:59.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("09:59", ((TextView) popup.findViewById(R.id.textView1)).getText().toString());

		// The second click stops: the recorder is released and the save toast is shown.
		go.performClick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertEquals("录音已保存", ShadowToast.getTextOfLatestToast());
		// Settings may be opened again once the recording is saved.
		s.findViewById(R.id.ImageButton_seesinging_setting).performClick();
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void playsTheRecordingBack() throws Exception {
		popup(R.id.button3).performClick();
		// With no recording file the playback button only shows a toast; an empty file plus 4000
		// ms of media info lets the shadow player load it.
		assertEquals("没有录音文件,请先录制", ShadowToast.getTextOfLatestToast());
		new FileOutputStream(REC).close();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(REC), new ShadowMediaPlayer.MediaInfo(4000, 0));
		popup.findViewById(R.id.button3).performClick();
		ImageButton go = popup.findViewById(R.id.button5);
		go.performClick();
		MediaPlayer player = ReflectionHelpers.getField(s, "mPlayer");
		assertEquals(DataSource.toDataSource(REC), shadowOf(player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		// A second click on button5 pauses and swaps its background to the continue drawable.
		go.performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
		assertEquals(R.drawable.audio_popup_play_continue, bg(go));
	}

	@Test
	public void seekBarSeeksThePlayerAndTheEndResets() throws Exception {
		MediaPlayer player = playMidi();
		SeekBar bar = popup.findViewById(R.id.seekBar1);
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		// The listener is driven by hand in the order a real drag gives: start tracking, change,
		// stop.
		l.onStartTrackingTouch(bar);
		bar.setProgress(2000);
		l.onProgressChanged(bar, 2000, true);
		l.onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();
		// The position must land from 2000 up to below 2500 ms, and the time label must read
		// 00:02.
		assertTrue(player.getCurrentPosition() >= 2000 && player.getCurrentPosition() < 2500);
		assertEquals("00:02", ((TextView) popup.findViewById(R.id.textView1)).getText().toString());

		// Stopping at the bar's maximum counts as the end: the bar returns to 0 and the play
		// button to its start drawable.
		bar.setProgress(bar.getMax());
		l.onStopTrackingTouch(bar);
		assertEquals(0, bar.getProgress());
		assertEquals(R.drawable.audio_popup_play_start, bg(popup.findViewById(R.id.button5)));
	}

	@Test
	public void metronomeButtonOpensTheMetronome() {
		s.findViewById(R.id.Button_metro).performClick();
		assertEquals(metronome_setting_view.class.getName(),
				shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backClosesAndRestoresTwoFour() {
		// A different time signature is set first so that the reset to 2/4 on back is visible.
		PublicParameters.numerator = 3;
		PublicParameters.denominator = 8;
		s.findViewById(R.id.ImageButton_seesinging_back).performClick();
		assertTrue(s.isFinishing());
		assertEquals(2, PublicParameters.numerator);
		assertEquals(4, PublicParameters.denominator);
	}

	private Dialog openSettings() {
		s.findViewById(R.id.ImageButton_seesinging_setting).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	private View popup(int button) {
		s.findViewById(R.id.ImageButton_seesinging_realmusic).performClick();
		// The real-music button opens a popup window; its content view is kept in popup for the
		// later lookups.
		popup = shadowOf(s.getApplication()).getLatestPopupWindow().getContentView();
		return popup.findViewById(button);
	}

	private MediaPlayer playMidi() {
		// 5000 ms of media info for the MIDI path lets the shadow player prepare and start;
		// button1 and then button5 in the popup start playback.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MID), new ShadowMediaPlayer.MediaInfo(5000, 0));
		popup(R.id.button1).performClick();
		popup.findViewById(R.id.button5).performClick();
		return ReflectionHelpers.getField(s, "mPlayer");
	}

	private static Bitmap draw(View v) {
		// A fixed 1000 by 600 size lets snapshots from two screen instances be compared.
		return Drawn.draw(v, 1000, 600);
	}

	private static int bg(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}
}

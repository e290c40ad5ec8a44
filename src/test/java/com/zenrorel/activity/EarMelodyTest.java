package com.zenrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrorel.Control.VocalityManager;
import com.zenrorel.Core.chuli;
import com.zenrorel.Global.PublicParameters;
import com.zenrorel.Global.global_SL;
import com.zenrorel.customview.metronome_setting_view;

import java.io.File;
import java.lang.reflect.Field;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Melody dictation, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
public class EarMelodyTest {
	/**
	 * Fixtures under MainMenu.ROOT: the score folders, the MIDI file play writes and the recording
	 * target.
	 */
	static final String MELODY = MainMenu.ROOT + "Melody/", MIDI = MainMenu.ROOT + "qupu.mid",
			RECORD = MainMenu.ROOT + "Record/melody.amr";
	EarMelody screen;

	@Before
	public void open() throws Exception {
		screen = MainMenu.open(R.id.ImageButton_ear_melody, EarMelody.class).get();
		// Runs work that opening posted.
		idle(0);
	}

	@After
	public void tidy() {
		// Each test starts with no recording.
		new File(RECORD).delete();
		MainMenu.tidy();
	}

	void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void click(int id) {
		screen.findViewById(id).performClick();
		idle(0);
	}

	View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The panel area as drawn: the stave side shows staff lines, the question side none. */
	Bitmap panel() {
		return Drawn.draw(screen.findViewById(R.id.layout2), 1024, 530);
	}

	@Test
	public void scoreIsLoadedHiddenRevealShowsItAndNextDrawsAnother() {
		ViewFlipper flipper = screen.findViewById(R.id.flipper);
		String first = global_SL.lujing;
		// The default pool is easy/42.
		assertTrue(first, first.startsWith(MELODY + "easy/42/"));
		// Previous stays off while scores are drawn at random.
		assertFalse(screen.findViewById(R.id.em_before).isEnabled());
		assertEquals(0, flipper.getDisplayedChild());
		// Index 0 counts staff lines. The question side draws none, and a shown staff has at least
		// five.
		assertEquals(0, Drawn.linesAndMarks(panel())[0]);

		click(R.id.em_stave);
		assertEquals(1, flipper.getDisplayedChild());
		Bitmap shown = panel();
		assertTrue(Drawn.linesAndMarks(shown)[0] >= 5);

		// Random without repeats: the pool easy/42 holds two scores, so next gives the other one,
		// hidden again.
		click(R.id.em_next);
		assertTrue(global_SL.lujing.startsWith(MELODY + "easy/42/"));
		assertNotEquals(first, global_SL.lujing);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(0, Drawn.linesAndMarks(panel())[0]);
		click(R.id.em_stave);
		// A different score draws differently.
		assertFalse(shown.sameAs(panel()));
		// The stave button toggles back to the hidden side.
		click(R.id.em_stave);
		assertEquals(0, flipper.getDisplayedChild());
	}

	/** The pitches of a score in C major on the treble clef (position 7 = C4). */
	static List<Integer> pitches(String path) {
		int[] scale = { 0, 2, 4, 5, 7, 9, 11 };
		List<Integer> list = new ArrayList<>();
		for (String row : new chuli().getstave(path).split("\r\n")) {
			// Rows starting "11," are notes, and field 4 is the staff position. floorDiv/floorMod
			// let positions below 7 drop an octave: 9 gives 64, and 6 gives step -1, so 48 + 11 =
			// 59.
			if (row.startsWith("11,")) {
				int step = Integer.parseInt(row.split(",")[4]) - 7;
				list.add(60 + Math.floorDiv(step, 7) * 12 + scale[Math.floorMod(step, 7)]);
			}
		}
		return list;
	}

	@Test
	public void playWritesTheMelodyAsMidiAndPlaysIt() throws Exception {
		// Lets the shadow player prepare this path with a 5000 ms length and no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MIDI), new ShadowMediaPlayer.MediaInfo(5000, 0));
		// Deleted so the file read below must be the one this play writes.
		new File(MIDI).delete();
		click(R.id.em_play);
		View pop = popup();
		pop.findViewById(R.id.button1).performClick();
		pop.findViewById(R.id.button5).performClick();

		List<Integer> notes = new ArrayList<>();
		Track track = MidiSystem.getSequence(new File(MIDI)).getTracks()[0];
		for (int i = 0; i < track.size(); i++) {
			MidiEvent e = track.get(i);
			// A note-on with velocity 0 means note-off under MIDI, so only velocities above zero
			// count.
			if (e.getMessage() instanceof ShortMessage && ((ShortMessage) e.getMessage()).getCommand() == 0x90
					&& ((ShortMessage) e.getMessage()).getData2() > 0) {
				notes.add(((ShortMessage) e.getMessage()).getData1());
			}
		}
		// Note-ons follow the score's order, pitch for pitch.
		assertEquals(pitches(global_SL.lujing), notes);

		SeekBar bar = pop.findViewById(R.id.seekBar1);
		TextView time = pop.findViewById(R.id.textView1);
		// The seek bar spans the media length in milliseconds.
		assertEquals(5000, bar.getMax());
		idle(1000);
		assertEquals("00:01", time.getText().toString());
		// Pressing again pauses, so progress stops moving.
		pop.findViewById(R.id.button5).performClick();
		int paused = bar.getProgress();
		idle(1000);
		assertEquals(paused, bar.getProgress());
	}

	@Test
	public void aMidiThePlayerCannotOpenIsToldAndPlayStaysOff() throws Exception {
		// No media info is registered for the MIDI path here, so the player cannot open it.
		click(R.id.em_play);
		View pop = popup();
		pop.findViewById(R.id.button1).performClick();
		pop.findViewById(R.id.button5).performClick();
		pop.findViewById(R.id.button5).performClick();
		assertEquals("曲谱mid音获取失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordsOwnSingingAndPlaysItBack() throws Exception {
		new File(RECORD).delete();
		click(R.id.em_play);
		View pop = popup();
		TextView time = pop.findViewById(R.id.textView1);
		pop.findViewById(R.id.button3).performClick();
		// Playback before any recording only warns.
		assertEquals("没有录音文件,请先录制", ShadowToast.getTextOfLatestToast());

		pop.findViewById(R.id.button2).performClick();
		pop.findViewById(R.id.button5).performClick();
		// The recorder is private, so it is read by reflection.
		Field field = VocalityManager.class.getDeclaredField("mRecorder");
		field.setAccessible(true);
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field.get(VocalityManager.getInstance(screen)));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(RECORD, recorder.getOutputPath());
		idle(1000);
		assertEquals("09:58", time.getText().toString());
		click(R.id.em_hardSetting);
		// Settings stay shut while recording; only a toast appears.
		assertEquals("请下保存录音", ShadowToast.getTextOfLatestToast());
		// Either no dialog was ever shown or it is not showing.
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		pop.findViewById(R.id.button5).performClick();
		// Pressing again stops and saves the take.
		assertEquals("录音已保存", ShadowToast.getTextOfLatestToast());
		pop.findViewById(R.id.button4).performClick();

		// Robolectric's recorder writes no sound: the test puts the take where the recorder wrote.
		Files.write(new File(RECORD).toPath(), new byte[] { 1 });
		// Lets the shadow player open the take with a 3000 ms length.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RECORD), new ShadowMediaPlayer.MediaInfo(3000, 0));
		pop.findViewById(R.id.button3).performClick();
		pop.findViewById(R.id.button5).performClick();
		idle(2000);
		assertEquals("00:02", time.getText().toString());
		assertEquals(3000, ((SeekBar) pop.findViewById(R.id.seekBar1)).getMax());
	}

	/** Taps a MyCheckBox as a finger does. */
	static void tap(View box) {
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	Dialog settings() {
		click(R.id.em_hardSetting);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void ranksAndMetersChosenAtRandomGiveScoresFromThoseFolders() {
		Dialog dialog = settings();
		dialog.findViewById(R.id.imageButton6).performClick();
		// Each tap toggles a box. These taps leave no meter or rank chosen, so confirm is refused
		// and the dialog stays.
		tap(dialog.findViewById(R.id.cb_hard_easy));
		tap(dialog.findViewById(R.id.cb_tonality_up_single));
		dialog.findViewById(R.id.em_set_confirm).performClick();
		assertEquals("请选择至少一个拍号或一种难度级别", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		// With primary and this meter on, every draw comes from primary/43 with three beats.
		tap(dialog.findViewById(R.id.cb_hard_primary));
		tap(dialog.findViewById(R.id.cb_tonality_up_double));
		dialog.findViewById(R.id.em_set_confirm).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		for (int i = 0; i < 3; i++) {
			assertTrue(global_SL.lujing, global_SL.lujing.startsWith(MELODY + "primary/43/"));
			assertEquals(3, PublicParameters.numerator);
			click(R.id.em_next);
		}
	}

	@Test
	public void oneScoreChosenInTheListIsPlayedInOrderBothWays() {
		Dialog dialog = settings();
		ListView list = dialog.findViewById(R.id.catalog_list);
		list.performItemClick(null, 2, 0);
		assertEquals("当前选择的曲谱:E-2(42拍)---浅易",
				((TextView) dialog.findViewById(R.id.em_set_selected)).getText().toString());
		dialog.findViewById(R.id.em_set_confirm).performClick();
		idle(0);
		TextView tip = screen.findViewById(R.id.em_stave_tip);
		assertEquals(View.VISIBLE, tip.getVisibility());
		// The score's place among the ten in its rank.
		assertEquals("浅易:2/10", tip.getText().toString());
		assertEquals(MELODY + "easy/42/2", global_SL.lujing);
		assertTrue(screen.findViewById(R.id.em_before).isEnabled());

		click(R.id.em_before);
		assertEquals(MELODY + "easy/42/1", global_SL.lujing);
		// Previous wraps from the first score to the last.
		click(R.id.em_before);
		assertEquals("浅易:10/10", tip.getText().toString());
		assertEquals("最后一首", ShadowToast.getTextOfLatestToast());
		// Next wraps from the last score back to the first.
		click(R.id.em_next);
		assertEquals("浅易:1/10", tip.getText().toString());
		assertEquals("第一首", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void referenceToneMetronomeAndBack() throws Exception {
		AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		// At zero volume the tone still plays, with a warning.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		idle(300);
		click(R.id.em_standard);
		assertEquals("系统音量过小，请先调节", ShadowToast.getTextOfLatestToast());
		assertTrue(MainMenu.sounds().wasResourcePlayed(R.raw.reference_tone));

		click(R.id.Button_metro);
		assertEquals(metronome_setting_view.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// Leaving the screen puts the meter back to 2/4, whatever it was set to.
		PublicParameters.numerator = 3;
		PublicParameters.denominator = 8;
		click(R.id.em_back);
		assertTrue(screen.isFinishing());
		assertEquals(2, PublicParameters.numerator);
		assertEquals(4, PublicParameters.denominator);
	}
}

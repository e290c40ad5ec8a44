/*
 * Drives the single-note dictation screen through its real widgets under Robolectric, after
 * MainMenu.open has gone through the main menu to reach it. Each test presses buttons and piano
 * keys with the helpers at the bottom, and those helpers idle the main looper after each action so
 * posted work has run before the assertions. Results are read from three places: the question list
 * held by the RandomQuestion instance, the SoundPool shadow that MainMenu.sounds returns, and
 * bitmaps rendered from the score view so that drawings before and after an action can be
 * compared. open and tidy bracket every test.
 */
package com.zenrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenrorel.Control.RandomQuestion;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** Single-note dictation, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EarSingleTest {
	EarSingle screen;
	ShadowSoundPool sounds;

	@Before
	public void open() throws Exception {
		screen = MainMenu.open(R.id.ImageButton_ear_singel, EarSingle.class).get();
		sounds = MainMenu.sounds();
		// Clearing here drops sounds made during start-up, so wasResourcePlayed only sees what the
		// test itself triggers.
		sounds.clearPlayed();
	}

	@After
	public void tidy() {
		screen.finish();
		// tidy deletes the app folders that did not exist before open, so the next test again
		// meets a first start.
		MainMenu.tidy();
	}

	@Test
	public void aQuestionComesAtStartAndOnNext() throws Exception {
		// A fresh screen holds a one-note question.
		assertEquals(1, question().size());
		Bitmap blank = score();
		key(question().get(0));
		// After the result is shown, submit must be disabled; next must enable it again, empty
		// userAnswer and leave the score as blank as before the key was pressed.
		click(R.id.earsingle_result);
		assertFalse(screen.findViewById(R.id.earsingle_submit).isEnabled());
		click(R.id.earsingle_next);
		assertTrue(screen.findViewById(R.id.earsingle_submit).isEnabled());
		assertTrue(screen.userAnswer.isEmpty());
		assertTrue(blank.sameAs(score()));
	}

	@Test
	public void playSoundsTheQuestionUntilStopped() throws Exception {
		View play = screen.findViewById(R.id.earsingle_play);
		play.performClick();
		// The play button's state is read from the resource its background was created from: the
		// stop drawable while playing, the audio drawable again after the second click.
		assertEquals(R.drawable.bottom_control_play_stop, shadowOf(play.getBackground()).getCreatedFromResId());
		TextView tip = screen.findViewById(R.id.earsingle_timer);
		int note = tong(question().get(0));
		// waitFor idles the looper and sleeps in turns for at most 20 s, so both the timer label
		// and the question note's tong resource have time to appear.
		MainMenu.waitFor(() -> "第1题".equals(tip.getText().toString()) && sounds.wasResourcePlayed(note));
		play.performClick();
		assertEquals(R.drawable.bottom_control_audio, shadowOf(play.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aKeySoundsAndItsNoteIsDrawnUpToTheCount() throws Exception {
		Bitmap blank = score();
		// With a one-note question the first key is stored and drawn; the second still sounds but
		// hits the count limit: a toast, an unchanged score, and userAnswer staying at size 1.
		key(61);
		assertTrue(sounds.wasResourcePlayed(tong(61)));
		Bitmap one = score();
		assertFalse(blank.sameAs(one));
		key(72);
		assertTrue(sounds.wasResourcePlayed(tong(72)));
		assertEquals("输入音符个数达最大值", ShadowToast.getTextOfLatestToast());
		assertTrue(one.sameAs(score()));
		assertEquals(1, screen.userAnswer.size());
	}

	@Test
	public void undoRemovesTheLastNote() throws Exception {
		Bitmap blank = score();
		key(64);
		// Clear removes the one note; a second clear with nothing left must give the toast
		// instead.
		click(R.id.earsingle_clear);
		assertTrue(screen.userAnswer.isEmpty());
		assertTrue(blank.sameAs(score()));
		click(R.id.earsingle_clear);
		assertEquals("所有输入移全部撤销", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitSoundsRightOrWrong() throws Exception {
		// With no input, submit only shows a toast.
		click(R.id.earsingle_submit);
		assertEquals("请先作答,再提交!", ShadowToast.getTextOfLatestToast());
		Dialog dialog = settings();
		click(dialog, R.id.imagebtn_add);
		click(dialog, R.id.ess_set_confirm);
		// One add from the default count of 1 makes the confirmed question two notes long, so
		// index 1 exists; note is read before any key is pressed.
		byte note = question().get(1);
		// Only the first of the two notes is entered, so submit must play error and not right.
		key(question().get(0));
		click(R.id.earsingle_submit);
		assertTrue(sounds.wasResourcePlayed(R.raw.error));
		assertFalse(sounds.wasResourcePlayed(R.raw.right));
		sounds.clearPlayed();
		// The second note completes the answer, so right plays.
		key(note);
		click(R.id.earsingle_submit);
		assertTrue(sounds.wasResourcePlayed(R.raw.right));
		assertFalse(sounds.wasResourcePlayed(R.raw.error));
		// Clear removes only the last note; its replacement is chosen to differ from note: 62 when
		// note is 60, otherwise 60.
		click(R.id.earsingle_clear);
		key(note == 60 ? 62 : 60);
		click(R.id.earsingle_submit);
		assertTrue(sounds.wasResourcePlayed(R.raw.error));
	}

	@Test
	public void theAnswerIsShownAndInputStops() throws Exception {
		Bitmap blank = score();
		// Showing the result draws the answer and disables clear; afterwards a key still sounds
		// but is neither stored nor drawn.
		click(R.id.earsingle_result);
		Bitmap shown = score();
		assertFalse(blank.sameAs(shown));
		assertFalse(screen.findViewById(R.id.earsingle_clear).isEnabled());
		key(60);
		assertTrue(sounds.wasResourcePlayed(tong(60)));
		assertTrue(screen.userAnswer.isEmpty());
		assertTrue(shown.sameAs(score()));
	}

	@Test
	public void referenceTone() throws Exception {
		click(R.id.earsingle_reftone);
		assertTrue(sounds.wasResourcePlayed(R.raw.reference_tone));
	}

	@Test
	public void settingsGiveQuestionsOfThatManyNotes() throws Exception {
		Dialog dialog = settings();
		click(dialog, R.id.imagebtn_add);
		click(dialog, R.id.imagebtn_add);
		// Two adds from the default of 1 make the notice read 3.
		assertEquals("3", ((TextView) dialog.findViewById(R.id.earsingle_setting_notice)).getText().toString());
		click(dialog, R.id.ess_set_confirm);
		assertFalse(dialog.isShowing());
		assertEquals(3, question().size());
		// whiteKey checks that no note lands on a black key before accidentals are turned on.
		for (byte n : question()) {
			assertTrue("no accidentals by default: " + n, whiteKey(n));
		}
		for (byte n : new byte[] { 60, 62, 64 }) {
			key(n);
		}
		assertEquals(3, screen.userAnswer.size());
		// A fourth key past the three-note count is not stored.
		key(65);
		assertEquals(3, screen.userAnswer.size());
		// cancel keeps the questions as they are
		dialog = settings();
		click(dialog, R.id.imagebtn_reduce);
		click(dialog, R.id.ess_set_cancal);
		assertEquals(3, question().size());
	}

	@Test
	public void accidentalsSettingBringsBlackKeys() throws Exception {
		boolean black = false;
		// A random question may hold only white keys by chance, so up to five questions are drawn
		// and the loop stops at the first black key.
		for (int i = 0; i < 5 && !black; i++) {
			Dialog dialog = settings();
			if (i == 0) {
				// Nine adds from 1 give ten notes; the change button is clicked and cb_key_all
				// touched once, and later rounds only confirm again to draw a new ten-note
				// question with the saved settings.
				for (int k = 0; k < 9; k++) {
					click(dialog, R.id.imagebtn_add);
				}
				click(dialog, R.id.ess_set_change);
				tap(dialog.findViewById(R.id.cb_key_all));
			}
			click(dialog, R.id.ess_set_confirm);
			assertEquals(10, question().size());
			for (byte n : question()) {
				black |= !whiteKey(n);
			}
		}
		assertTrue(black);
	}

	@Test
	public void backCloses() {
		click(R.id.earsingle_back);
		assertTrue(screen.isFinishing());
	}

	/**
	 * Read afresh from the RandomQuestion instance on every call, so it reflects the newest
	 * question after a confirm or next.
	 */
	private ArrayList<Byte> question() {
		return RandomQuestion.getInstance(screen).getListResults();
	}

	private Dialog settings() {
		click(R.id.earsingle_setting);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Idling the main looper after the click runs whatever the click posted before the test checks
	 * anything.
	 */
	private void click(int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses and lets go of the piano key that sounds note n. */
	private void key(int n) {
		// The key view is found by name: the white or black prefix plus the note number, resolved
		// through getIdentifier; note 61 gives black61.
		tap(screen.findViewById(screen.getResources()
				.getIdentifier((whiteKey(n) ? "white" : "black") + n, "id", screen.getPackageName())));
	}

	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		// A down and an up with the same timestamp at (5, 5) in the view's coordinates form one
		// tap.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean whiteKey(int n) {
		// n % 12 indexes a 12-character pattern, so the choice repeats every octave; 61 reads
		// index 1, which is '0'.
		return "101011010101".charAt(n % 12) == '1';
	}

	private int tong(int n) {
		// Resolves the raw resource tong_<n>, the sound id checked against the SoundPool shadow.
		return screen.getResources().getIdentifier("tong_" + n, "raw", screen.getPackageName());
	}

	private Bitmap score() {
		View view = screen.findViewById(R.id.general_musicscore);
		// Renders the score view into an ARGB_8888 bitmap of its laid-out size; sameAs between two
		// such snapshots detects any drawn change.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}

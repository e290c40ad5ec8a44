/*
 * Tests the mock exam screen opened through the main menu, where a paper holds single, double and
 * chord sections whose counts are chosen in a settings dialog. The paper is read from the
 * TestStandardView result view, sounds from the SoundPool shadow, and score changes from bitmaps
 * drawn from the views. A typical test confirms the dialog, plays, answers with piano keys,
 * commits, and checks the score text and colour in the timer view. click and tap idle the main
 * looper after acting, and waitFor covers work that finishes only while the looper runs on. open
 * and tidy bracket each test.
 */
package com.zenrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.customview.MusicScoreView;
import com.zenrorel.customview.TestStandardView;
import com.zenrorel.model.ChordModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** X1-X6: the mock exam, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingingListeningExamTest {
	SingingListeningExam screen;
	ShadowSoundPool sounds;

	@Before
	public void open() throws Exception {
		screen = MainMenu.open(R.id.ImageButton_exam, SingingListeningExam.class).get();
		sounds = MainMenu.sounds();
		sounds.clearPlayed();
	}

	@After
	public void tidy() {
		screen.finish();
		MainMenu.tidy();
	}

	@Test
	public void aPaperOfTheChosenSize() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// No dialog shows at first; the paper dialog appears only after a second of looper time.
		assertFalse(dialog != null && dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// closed with the back key, it opens again from the settings button
		dialog.onBackPressed();
		dialog = settings();
		for (int id : new int[] { R.id.sas_add_single, R.id.sas_add_single, R.id.sas_add_double,
				R.id.sas_reduce_double, R.id.sas_reduce_double, R.id.sas_add_double, R.id.sas_add_chord,
				R.id.sas_add_chord, R.id.sas_add_chord }) {
			// Single ends two above its starting count, double's add, reduce, reduce, add nets to
			// zero, and the three chord adds go to the triad count; the expected text is the four
			// counts in that order.
			click(dialog, id);
		}
		assertEquals("5 4 4 0", text(dialog, R.id.sas_tv_single) + " " + text(dialog, R.id.sas_tv_double) + " "
				+ text(dialog, R.id.sas_tv_3chord) + " " + text(dialog, R.id.sas_tv_7chord));
		assertEquals("总分值:125分", text(dialog, R.id.textView2));
		click(dialog, R.id.sas_set_confirm);
		assertFalse(dialog.isShowing());
		// Five singles, eight notes for four doubles (two each), and four chords, all of type 3.
		assertEquals(5, result().getList_result_1().size());
		assertEquals(8, result().getList_result_2().size());
		assertEquals(4, result().getList_model_3().size());
		for (ChordModel chord : result().getList_model_3()) {
			assertEquals(3, chord.getType());
		}
		// The first page shown is the single section: its title drawable, the rule explanation
		// hidden and rect_layout6 gone.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.test_musicscore).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.test_TestRuleExplain).getVisibility());
		assertEquals(R.drawable.test_single_title, background(R.id.test_tips));
		assertEquals(View.GONE, screen.findViewById(R.id.rect_layout6).getVisibility());
		// the next visit to the dialog starts from the saved counts; cancel keeps the paper
		ArrayList<Byte> singles = new ArrayList<>(result().getList_result_1());
		dialog = settings();
		assertEquals("5", text(dialog, R.id.sas_tv_single));
		click(dialog, R.id.sas_reduce_single);
		click(dialog, R.id.sas_set_cancal);
		assertEquals(singles, result().getList_result_1());
	}

	@Test
	public void rightAnswersOnEveryPageScoreFullMarks() throws Exception {
		// Two chord adds on the default counts; full marks for this paper are checked below as
		// 105.
		Dialog dialog = paper();
		click(dialog, R.id.sas_add_chord);
		click(dialog, R.id.sas_add_chord);
		click(dialog, R.id.sas_set_confirm);
		// before play the keys only sound
		Bitmap blank = draw(R.id.test_musicscore);
		// Before play a key sounds, but the score stays blank.
		key(60);
		assertTrue(blank.sameAs(draw(R.id.test_musicscore)));
		play();
		// Just after play, the countdown reads between 06:20 and 06:29.
		assertTrue(text(R.id.test_timer).matches("06:2\\d"));
		ArrayList<Byte> singles = result().getList_result_1();
		MainMenu.waitFor(() -> sounds.wasResourcePlayed(tong(singles.get(0))));
		// Paging while the audio plays is refused with a toast.
		click(R.id.test_page_down);
		assertTrue(ShadowToast.showedToast("请在音频播放结束后再翻页"));
		key(singles.get(0));
		Bitmap one = draw(R.id.test_musicscore);
		assertFalse(blank.sameAs(one));
		key(singles.get(1));
		// clear drops the last note, singles[1], which brings the score back to the one-note
		// snapshot.
		click(R.id.test_clear);
		assertTrue(one.sameAs(draw(R.id.test_musicscore)));
		// subList(1, 3) enters the second and third singles after the first.
		keys(singles.subList(1, 3));
		// each section plays once: about 7 s a question
		MainMenu.waitFor(() -> text(R.id.test_timer).compareTo("06:10") <= 0);
		// singleOver marks the end of the single section's playback; play then shows a toast
		// instead of replaying.
		MainMenu.waitFor(() -> screen.singleOver);
		click(R.id.test_play);
		assertTrue(ShadowToast.showedToast("该题型录音播放已结束,请换页再作答"));
		click(R.id.test_page_down);
		assertEquals(R.drawable.test_double_title, background(R.id.test_tips));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rect_layout6).getVisibility());
		// The list holds both notes of each double in order, so the whole section goes in at once.
		keys(result().getList_result_2());
		Bitmap intervals = draw(R.id.test_musicscore);
		// Paging up and back down must restore the double section's drawing, so entered answers
		// stay with their page.
		click(R.id.test_page_up);
		assertEquals(R.drawable.test_single_title, background(R.id.test_tips));
		click(R.id.test_page_down);
		assertTrue(intervals.sameAs(draw(R.id.test_musicscore)));
		click(R.id.test_page_down);
		assertEquals(R.drawable.test_chord_title, background(R.id.test_tips));
		// Each chord's notes go in, then next moves on to the following chord.
		for (ChordModel chord : result().getList_model_3()) {
			keys(chord.getResults());
			click(R.id.test_next);
		}
		click(R.id.test_commit);
		// A full paper scores 105.0 in the timer view, coloured #136fa5; commit and play are
		// disabled, and retake is enabled.
		assertEquals("105.0分", text(R.id.test_timer));
		assertEquals(Color.parseColor("#136fa5"), ((TextView) screen.findViewById(R.id.test_timer)).getCurrentTextColor());
		assertFalse(screen.findViewById(R.id.test_commit).isEnabled());
		assertFalse(screen.findViewById(R.id.test_play).isEnabled());
		assertTrue(screen.findViewById(R.id.test_repeatTest).isEnabled());
	}

	@Test
	public void aWrongAnswerScoresLessInRed() {
		// On the default paper three singles and three doubles are checked.
		click(paper(), R.id.sas_set_confirm);
		play();
		ArrayList<Byte> singles = result().getList_result_1();
		// The first answer is made wrong by choosing 62 when the right note is 60 and 60
		// otherwise; with the two other singles right, the total is 10.0, shown in red.
		key(singles.get(0) == 60 ? 62 : 60);
		keys(singles.subList(1, 3));
		click(R.id.test_commit);
		assertEquals("10.0分", text(R.id.test_timer));
		assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.test_timer)).getCurrentTextColor());
		// Unanswered doubles read null in the per-question marks.
		assertEquals(Arrays.asList("error", "ok", "ok"), screen.getSignList_single());
		assertEquals(Arrays.asList("null", "null", "null"), screen.getSignList_double());
	}

	@Test
	public void timeOutEndsTheTest() throws Exception {
		click(paper(), R.id.sas_set_confirm);
		// totalTimes set to 1 before play makes the countdown start at 00:01, so the time-out
		// arrives well within waitFor's 20 s.
		RandomQuestion.getInstance(screen).totalTimes = 1;
		play();
		assertEquals("00:01", text(R.id.test_timer));
		// The timer text ending with the score's unit character shows that the score has replaced
		// the countdown.
		MainMenu.waitFor(() -> text(R.id.test_timer).endsWith("分"));
		assertTrue(ShadowToast.showedToast("作答时间结束"));
		assertEquals("0.0分", text(R.id.test_timer));
		assertFalse(screen.findViewById(R.id.test_commit).isEnabled());
		// with the timer over, back leaves at once
		click(R.id.test_back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void mistakesAreShownAndTheAnswersReplayed() throws Exception {
		click(paper(), R.id.sas_set_confirm);
		View drawer = screen.findViewById(R.id.content);
		play();
		ArrayList<Byte> singles = result().getList_result_1();
		// First single wrong, second right, third left empty.
		key(singles.get(0) == 60 ? 62 : 60);
		key(singles.get(1));
		click(R.id.test_commit);
		// touch a wrong column: its answer pops up; a right one shows nothing
		MusicScoreView score = screen.findViewById(R.id.test_musicscore);
		draw(R.id.test_musicscore); // on screen: the touch areas follow the drawing
		// At y = 110, x = 150 falls on the wrong first column and x = 400 on a column with no
		// popup; both rely on the layout drawn just before.
		tap(score, 150, 110);
		assertTrue(score.getPopupWindow().isShowing());
		tap(score, 400, 110);
		assertFalse(score.getPopupWindow().isShowing());
		// the drawer slides out with the answers; a touch on a staff replays it
		View handle = screen.findViewById(R.id.test_result);
		// The handle is touched 10 px inside its top-left corner; a second of looper time lets the
		// drawer open.
		tap(screen.findViewById(R.id.slidingDrawer1), handle.getLeft() + 10, handle.getTop() + 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, drawer.getVisibility());
		// While the drawer is open, play is not clickable.
		assertFalse(screen.findViewById(R.id.test_play).isClickable());
		Bitmap answers = draw(R.id.test_musicscore_result);
		sounds.clearPlayed();
		// A touch at (100, 150) in the result view starts the replay; the test waits first for the
		// first single's sound.
		tap(result(), 100, 150);
		MainMenu.waitFor(() -> sounds.wasResourcePlayed(tong(singles.get(0))));
		// the replay thread sounds the note, then draws it
		MainMenu.waitFor(() -> !answers.sameAs(draw(R.id.test_musicscore_result)));
	}

	@Test
	public void aRetakeGivesANewPaper() {
		click(paper(), R.id.sas_set_confirm);
		play();
		click(R.id.test_commit);
		// A commit with no answers scores 0.0; retake must give a paper with different text, an
		// empty timer and play enabled again, and the next play enables commit.
		assertEquals("0.0分", text(R.id.test_timer));
		String old = paperText();
		click(R.id.test_repeatTest);
		assertNotEquals(old, paperText());
		assertEquals("", text(R.id.test_timer));
		assertTrue(screen.findViewById(R.id.test_play).isEnabled());
		play();
		assertTrue(screen.findViewById(R.id.test_commit).isEnabled());
		assertTrue(text(R.id.test_timer).matches("06:1\\d"));
	}

	@Test
	public void aBlackKeySoundsItsOwnNote() {
		// 61 resolves to the black61 key; only tong_61 may sound, not tong_60.
		key(61);
		assertTrue(sounds.wasResourcePlayed(tong(61)));
		assertFalse(sounds.wasResourcePlayed(tong(60)));
	}

	@Test
	public void referenceToneAndBackWhileTheTimerRuns() {
		click(R.id.test_reftone);
		assertTrue(sounds.wasResourcePlayed(R.raw.reference_tone));
		click(paper(), R.id.sas_set_confirm);
		play();
		// While the timer runs, back asks for confirmation: negative keeps the screen, positive
		// finishes it.
		click(R.id.test_back);
		AlertDialog warn = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("测验还在进行中,是否要退出", shadowOf(warn).getMessage().toString());
		click(warn.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(warn.isShowing());
		assertFalse(screen.isFinishing());
		click(R.id.test_back);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(screen.isFinishing());
	}

	/** Starts the exam: the first question plays and the countdown shows. */
	private void play() {
		// The InterruptedException from waitFor is wrapped so that callers need not declare it.
		try {
			click(R.id.test_play);
			// A colon in the timer shows that the countdown is running.
			MainMenu.waitFor(() -> text(R.id.test_timer).contains(":"));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The dialog that opens by itself, after a second. */
	private Dialog paper() {
		// Advances the looper by a second so the self-opening dialog exists before it is fetched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		return ShadowDialog.getLatestDialog();
	}

	private Dialog settings() {
		click(R.id.test_setting);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private String paperText() {
		// The three question lists joined as text give one comparable value for a whole paper.
		return "" + result().getList_result_1() + result().getList_result_2() + result().getList_model_3();
	}

	private TestStandardView result() {
		return screen.findViewById(R.id.test_musicscore_result);
	}

	private int background(int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		click(screen.findViewById(id));
	}

	private static void click(Dialog dialog, int id) {
		click(dialog.findViewById(id));
	}

	private static void click(View view) {
		// Idling after the click runs everything the click posted before the assertions.
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void keys(java.util.List<Byte> notes) {
		for (byte n : notes) {
			key(n);
		}
	}

	/** Presses and lets go of the piano key that sounds note n. */
	private void key(int n) {
		// The key view id is white<n> or black<n>, chosen by whiteKey and touched at (5, 5).
		tap(screen.findViewById(screen.getResources()
				.getIdentifier((whiteKey(n) ? "white" : "black") + n, "id", screen.getPackageName())), 5, 5);
	}

	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up share one timestamp at (x, y) in the view's coordinates.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean whiteKey(int n) {
		// n % 12 indexes a 12-character pattern, so the choice repeats every octave; 61 reads
		// index 1.
		return "101011010101".charAt(n % 12) == '1';
	}

	private int tong(int n) {
		// Resolves the raw resource tong_<n>, the id checked against the SoundPool shadow.
		return screen.getResources().getIdentifier("tong_" + n, "raw", screen.getPackageName());
	}

	private Bitmap draw(int id) {
		View view = screen.findViewById(id);
		// Snapshots the view at its laid-out size into an ARGB_8888 bitmap for sameAs comparisons.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}

package com.zenrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.customview.MyCheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

/** The interval screen: dictation with its settings, larger or smaller, quality, and the tools. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
public class EarDoubleTest {
	/**
	 * White keys as semitone numbers in ascending order, which binarySearch needs. A note's index
	 * is its staff step: 60 is at index 7 and 64 at index 9, two steps apart.
	 */
	private static final int[] WHITE = { 48, 50, 52, 53, 55, 57, 59, 60, 62, 64, 65, 67, 69, 71, 72, 74,
			76, 77, 79, 81, 83 };
	/**
	 * Each entry is "staff degree:semitones" followed by the option text. Both parts must match,
	 * so a 6-semitone interval is 增四度 on degree 4 but 减五度 on degree 5.
	 */
	private static final List<String> QUALITY = Arrays.asList("1:0纯一度", "2:1小二度", "2:2大二度",
			"3:3小三度", "3:4大三度", "4:5纯四度", "4:6增四度", "5:6减五度", "5:7纯五度", "6:8小六度",
			"6:9大六度", "7:10小七度", "7:11大七度", "8:12纯八度");
	private ActivityController<EarDouble> screen;
	private EarDouble ed;
	private ShadowSoundPool sound;
	private RandomQuestion question;

	@Before
	public void open() throws InterruptedException {
		screen = MainMenu.open(R.id.ImageButton_ear_double, EarDouble.class);
		ed = screen.get();
		sound = MainMenu.sounds();
		// Sounds from opening the screen are dropped, so played() only sees what each test does.
		sound.clearPlayed();
		question = RandomQuestion.getInstance(ed);
	}

	@After
	public void close() {
		// If opening threw, screen is still null while @After runs anyway.
		if (screen != null) {
			screen.destroy();
		}
		MainMenu.tidy();
	}

	private View view(int id) {
		return ed.findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
		// Runs work the click posted before the caller asserts anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(View v) {
		// A down/up pair at (1,1), inside the view, as a finger tap sends.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the piano key that sounds this note. */
	private void key(int note) {
		// Key ids are "white" or "black" plus the note, e.g. 61 is not in WHITE, so "black61".
		String name = (Arrays.binarySearch(WHITE, note) >= 0 ? "white" : "black") + note;
		touch(view(ed.getResources().getIdentifier(name, "id", ed.getPackageName())));
	}

	private boolean played(String raw) {
		return sound.wasResourcePlayed(ed.getResources().getIdentifier(raw, "raw", ed.getPackageName()));
	}

	/** Staff steps from the first to the second note of the interval at i (notes as written). */
	private int steps(int i) {
		List<Byte> t = question.getListTemp();
		// Example: 60 then 67 gives 11 - 7 = 4 steps, a fifth. A falling interval gives a negative
		// count. The written notes must be in WHITE.
		return Arrays.binarySearch(WHITE, t.get(i + 1)) - Arrays.binarySearch(WHITE, t.get(i));
	}

	private Bitmap score() {
		View v = view(R.id.eardouble_panel_musicscore);
		// The score view must already be laid out, because createBitmap rejects a zero width or
		// height.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	/** Opens a tab (its panel shows) and plays: the question's notes at from and from+1 sound. */
	private List<Byte> openTabAndPlay(int tab, int panel, int from) throws InterruptedException {
		click(tab);
		assertEquals(panel, ((ViewFlipper) view(R.id.eardouble_tabpanel)).getDisplayedChild());
		List<Byte> notes = question.getListResults();
		click(R.id.eardouble_play_mixed);
		// Playback need not finish within the click, so this polls until both notes of the pair
		// have sounded.
		MainMenu.waitFor(() -> played("tong_" + notes.get(from)) && played("tong_" + notes.get(from + 1)));
		return notes;
	}

	/** Taps an option: the right sound or the error sound, and the right option is marked. */
	private void choose(int tap, int right) {
		sound.clearPlayed();
		click(tap);
		// Exactly one of the two feedback sounds plays.
		assertEquals(tap == right, played("right"));
		assertEquals(tap != right, played("error"));
		// The right option is coloured whichever option was tapped.
		assertEquals(ed.getResources().getColor(R.color.color_option_right),
				((TextView) view(right)).getCurrentTextColor());
	}

	@Test
	public void dictationTakesPairsInEitherOrderAndUndoesThem() {
		// Copied so the expected pair stays fixed whatever later happens to the question's list.
		List<Byte> answer = new ArrayList<>(question.getListResults());
		Bitmap blank = score();
		// Keys pressed in reverse order still count as the pair.
		key(answer.get(1));
		key(answer.get(0));
		assertFalse(score().sameAs(blank));
		click(R.id.eardouble_submit);
		assertTrue(played("right"));
		assertFalse(played("error"));

		click(R.id.eardouble_clear);
		assertTrue(score().sameAs(blank));
		key(answer.get(0));
		// The same note twice is not the pair.
		key(answer.get(0));
		click(R.id.eardouble_submit);
		assertTrue(played("error"));
	}

	@Test
	public void listenPlaysTheQuestionsPair() throws InterruptedException {
		openTabAndPlay(R.id.eardouble_tab_dictation, 0, 0);
		// Pressing play again while notes may still sound must not throw.
		click(R.id.eardouble_play_mixed);
	}

	@Test
	public void showAnswerDrawsItAndEndsInput() {
		Bitmap before = score();
		click(R.id.eardouble_result);
		assertFalse(score().sameAs(before));
		assertFalse(view(R.id.eardouble_submit).isEnabled());
		assertFalse(view(R.id.eardouble_clear).isEnabled());
		List<Byte> answer = question.getListResults();
		key(answer.get(0));
		key(answer.get(1));
		// After the answer is shown, key presses are not recorded.
		assertEquals(0, ed.userAnswer.size());
	}

	@Test
	public void settingsAskTheChosenIntervalsAndCount() {
		click(R.id.eardouble_setting);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each touch toggles a box. The later checks show third goes off and fifth on, so only
		// fifth (4 steps) and octave (7 steps) are asked.
		touch(dialog.findViewById(R.id.cb_three_degree));
		touch(dialog.findViewById(R.id.cb_five_degree));
		touch(dialog.findViewById(R.id.cb_eight_degree));
		dialog.findViewById(R.id.ess_set_number).performClick();
		dialog.findViewById(R.id.imagebtn_add).performClick();
		dialog.findViewById(R.id.imagebtn_add).performClick();
		dialog.findViewById(R.id.ess_set_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		// The list holds both notes of each interval in turn, so six notes are three intervals.
		assertEquals(6, question.getListTemp().size());
		for (int i = 0; i < 6; i += 2) {
			// Pairs start at even indexes 0, 2 and 4.
			assertTrue(steps(i) == 4 || steps(i) == 7);
		}

		click(R.id.eardouble_setting);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(((MyCheckBox) dialog.findViewById(R.id.cb_five_degree)).isChecked());
		assertFalse(((MyCheckBox) dialog.findViewById(R.id.cb_three_degree)).isChecked());
		// Confirming without changes keeps the interval count.
		dialog.findViewById(R.id.ess_set_confirm).performClick();
		assertEquals(6, question.getListTemp().size());
	}

	@Test
	public void largerOrSmallerIsPlayedAndTheChoiceMarked() throws InterruptedException {
		List<Byte> notes = openTabAndPlay(R.id.eardouble_tab_size, 1, 0);
		sound.clearPlayed();
		click(R.id.eardouble_play_sperated);
		MainMenu.waitFor(() -> played("tong_" + notes.get(0)));
		click(R.id.eardouble_play_sperated);
		// First a right pick, then, after next, a wrong one.
		for (boolean chooseRight : new boolean[] { true, false }) {
			boolean larger = ((TextView) view(R.id.eardouble_panel_musicalsize_title)).getText().toString()
					.contains("大");
			// B is right when the second interval (notes 2 and 3) is wider in staff steps than the
			// first, and the title asks for larger. Equal widths count as not larger.
			boolean bIsRight = (steps(2) > steps(0)) == larger;
			int right = bIsRight ? R.id.eardouble_tab2_choice_B : R.id.eardouble_tab2_choice_A;
			int wrong = bIsRight ? R.id.eardouble_tab2_choice_A : R.id.eardouble_tab2_choice_B;
			choose(chooseRight ? right : wrong, right);
			// The reference result shows after either pick.
			assertEquals(View.VISIBLE, view(R.id.eardouble_tab2_refResultTwo).getVisibility());
			click(R.id.eardouble_next);
		}
	}

	@Test
	public void qualityIsPlayedAndTheChoiceMarked() throws InterruptedException {
		// from = 2, so the second interval's notes must sound.
		openTabAndPlay(R.id.eardouble_tab_property, 2, 2);
		int[] options = { R.id.eardouble_tab3_choice_A, R.id.eardouble_tab3_choice_B,
				R.id.eardouble_tab3_choice_C, R.id.eardouble_tab3_choice_D };
		for (boolean chooseRight : new boolean[] { true, false }) {
			List<Byte> notes = question.getListResults();
			// Degree comes from written steps plus one; semitones come from the sounded notes.
			// Example: 3 steps and 6 semitones give "4:6", which matches 增四度.
			String heard = (steps(2) + 1) + ":" + (notes.get(3) - notes.get(2));
			int right = -1;
			for (int id : options) {
				if (QUALITY.contains(heard + ((TextView) view(id)).getText())) {
					right = id;
				}
			}
			assertTrue(heard, right != -1);
			// A wrong pick is the first option, or the second when the first is right.
			choose(chooseRight ? right : (right == options[0] ? options[1] : options[0]), right);
			click(R.id.eardouble_next);
		}
		click(R.id.eardouble_tab_dictation);
		assertEquals(0, ((ViewFlipper) view(R.id.eardouble_tabpanel)).getDisplayedChild());
		assertEquals(View.VISIBLE, view(R.id.rect_layout7).getVisibility());
	}

	@Test
	public void referenceToneNextTimerAndBack() throws InterruptedException {
		click(R.id.eardouble_reftone);
		assertTrue(played("reference_tone"));

		// A key pressed before next does not carry into the new question.
		key(question.getListResults().get(0));
		click(R.id.eardouble_next);
		List<Byte> answer = question.getListResults();
		key(answer.get(0));
		key(answer.get(1));
		click(R.id.eardouble_submit);
		assertTrue(played("right"));

		TextView timer = (TextView) view(R.id.eardouble_timer);
		String start = timer.getText().toString();
		MainMenu.waitFor(() -> !start.equals(timer.getText().toString()));
		String now = timer.getText().toString();
		// The clock is zero-padded mm:ss, so string order is time order and the clock counts up.
		assertTrue(now, now.matches("\\d\\d:\\d\\d") && now.compareTo(start) > 0);
		click(R.id.eardouble_back);
		assertTrue(ed.isFinishing());
	}
}

package com.zenrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenrorel.activity.MainMenu.sounds;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.customview.MyCheckBox;
import com.zenrorel.model.ChordModel;
import com.zenrorel.model.ConnModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chord screen as a user runs it from the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
public class EarChordTest {
	private EarChord a;
	private RandomQuestion q;

	@Before
	public void open() throws Exception {
		a = MainMenu.open(R.id.ImageButton_ear_chord, EarChord.class).get();
		q = RandomQuestion.getInstance(a);
		// Only sounds played during the test itself are counted.
		sounds().clearPlayed();
	}

	@After
	public void tidy() {
		MainMenu.tidy();
	}

	@Test
	public void dictationChecksTheChordEnteredOnTheKeys() throws Exception {
		List<Byte> chord = q.getLib_result().get(0).getResults();
		click(R.id.earchord_play_mixed);
		MainMenu.waitFor(() -> tones().containsAll(chord));
		click(R.id.earchord_play_mixed);
		keys(chord.get(0), chord.get(1), chord.get(2));
		assertTrue(submitted(R.raw.right));
		click(R.id.earchord_clear);
		// The third note a semitone low makes the answer wrong.
		keys(chord.get(0), chord.get(1), chord.get(2) - 1);
		assertTrue(submitted(R.raw.error));
		// a 2-chord question: the first chord alone is wrong, both are right
		Dialog d = settings();
		// Raising the count by one gives the 2-chord question.
		click(d, R.id.ess_set_number);
		click(d, R.id.imagebtn_add);
		click(d, R.id.ess_set_confirm);
		MainMenu.waitFor(() -> !d.isShowing());
		keys(q.getLib_result().get(0).getResults().stream().mapToInt(n -> n).toArray());
		assertTrue(submitted(R.raw.error));
		keys(q.getLib_result().get(1).getResults().stream().mapToInt(n -> n).toArray());
		assertTrue(submitted(R.raw.right));
		click(R.id.earchord_result);
		// After the result is shown, submitting is disabled.
		assertFalse(a.findViewById(R.id.earchord_submit).isEnabled());
	}

	@Test
	public void aWhiteKeyAndTheBlackKeyAboveItAreTwoNotesOfAChord() throws Exception {
		keys(60, 61, 63);
		// 60 and 61 are a white key and the black key above it; the three keys make one chord, not
		// two.
		assertEquals(1, a.userAnswer.size());
		assertEquals(Arrays.asList((byte) 60, (byte) 61, (byte) 63), a.userAnswer.get(0).getResults());
	}

	@Test
	public void qualityChosenIsMarked() throws Exception {
		click(R.id.earchord_ib_property);
		click(R.id.earchord_play_mixed);
		TextView right = option();
		tap(right);
		assertTrue(sounds().wasResourcePlayed(R.raw.right));
		assertEquals(a.getResources().getColor(R.color.color_option_right), right.getCurrentTextColor());
		assertEquals(View.VISIBLE, a.findViewById(R.id.earchord_property_refResult).getVisibility());

		click(R.id.earchord_next);
		sounds().clearPlayed();
		click(R.id.earchord_play_sperated);
		right = option();
		// The other of A and B is the wrong choice; after it the right option still shows the
		// right color.
		TextView wrong = (TextView) a.findViewById(right.getId() == R.id.earchord_tab2_choice_A
				? R.id.earchord_tab2_choice_B : R.id.earchord_tab2_choice_A);
		tap(wrong);
		assertTrue(sounds().wasResourcePlayed(R.raw.error));
		assertEquals(a.getResources().getColor(R.color.color_option_right), right.getCurrentTextColor());
	}

	@Test
	public void progressionChosenIsMarked() throws Exception {
		click(R.id.earchord_ib_conn);
		View right = a.findViewById(new int[] { R.id.earchord_tab3_2choice_A, R.id.earchord_tab3_2choice_B }[answer()]);
		tap(right);
		assertTrue(sounds().wasResourcePlayed(R.raw.right));
		assertTrue(a.findViewById(R.id.earchord_conn_2c1_refResult).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void referenceToneNextAndBack() throws Exception {
		click(R.id.earchord_reftone);
		assertTrue(sounds().wasResourcePlayed(R.raw.reference_tone));
		List<Byte> chord = q.getLib_result().get(0).getResults();
		keys(chord.get(0), chord.get(1), chord.get(2));
		click(R.id.earchord_next);
		// Next clears the entered chords and resets the index.
		assertTrue(a.userAnswer.isEmpty());
		assertEquals(0, a.index_user);
		click(R.id.earchord_back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void dictationDialogConfirmGivesChordsOfTheChosenKind() throws Exception {
		Dialog d = settings();
		tap(d.findViewById(R.id.cb_major_third_chord));
		// The seventh-chord boxes sit on their own panel, which must be shown before they are
		// tapped.
		click(d, R.id.ess_set_7chord);
		tap(d.findViewById(R.id.cb_major_seventh_chord));
		click(d, R.id.ess_set_number);
		click(d, R.id.imagebtn_add);
		click(d, R.id.ess_set_confirm);
		MainMenu.waitFor(() -> !d.isShowing());
		List<String> major7 = Arrays.asList("大七和弦", "大五六和弦", "大三四和弦", "大二和弦");
		assertEquals(2, q.getLib_result().size());
		for (ChordModel cm : q.getLib_result()) {
			// -1 is the id the default tonality carries.
			assertTrue(cm.getName(), major7.contains(cm.getName()) && cm.getChangeUpID() == -1);
		}
	}

	@Test
	public void dictationDialogRollsBackWhatTheBankCannotGive() throws Exception {
		List<Byte> chord = new ArrayList<Byte>(q.getLib_result().get(0).getResults());
		Dialog d = settings();
		tap(d.findViewById(R.id.cb_major_third_chord));
		click(d, R.id.ess_set_7chord);
		// The bank's minor-major seventh chords all carry accidentals; the default tonality has none.
		tap(d.findViewById(R.id.cb_minorMajor_seventh_chord));
		click(d, R.id.ess_set_number);
		// Three additions ask for four chords.
		for (int i = 0; i < 3; i++) {
			click(d, R.id.imagebtn_add);
		}
		click(d, R.id.ess_set_confirm);
		MainMenu.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().contains("无法生成"));
		assertTrue(d.isShowing());
		// The count rolls back to 1 and the old question stays, so its chord is still right.
		assertEquals(1, q.getCount());
		d.dismiss();
		keys(chord.get(0), chord.get(1), chord.get(2));
		assertTrue(submitted(R.raw.right));
	}

	@Test
	public void propertyDialogConfirmGivesTheChosenQualities() throws Exception {
		click(R.id.earchord_ib_property);
		Dialog d = settings();
		tap(d.findViewById(R.id.cb_major3chord));
		click(d, R.id.ess_set_confirm);
		assertEquals("至少勾选四个性质", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		for (int id : new int[] { R.id.cb_major6chord, R.id.cb_major46chord, R.id.cb_minor3chord, R.id.cb_major7chord,
				R.id.cb_major56chord, R.id.cb_major34chord, R.id.cb_major2chord }) {
			tap(d.findViewById(id));
		}
		click(d, R.id.ess_set_confirm);
		assertFalse(d.isShowing());
		Set<String> shown = new HashSet<String>();
		for (int id : new int[] { R.id.earchord_tab2_choice_A, R.id.earchord_tab2_choice_B, R.id.earchord_tab2_choice_C,
				R.id.earchord_tab2_choice_D }) {
			shown.add(((TextView) a.findViewById(id)).getText().toString());
		}
		assertEquals(new HashSet<String>(Arrays.asList("大七和弦", "大五六和弦", "大三四和弦", "大二和弦")), shown);
	}

	@Test
	public void connDialogConfirmGivesProgressionsOfTheChosenKind() throws Exception {
		click(R.id.earchord_ib_conn);
		Dialog d = settings();
		click(d, R.id.ess_set_connnum);
		tap(d.findViewById(R.id.radio_conn4));
		click(d, R.id.ess_set_choicenum);
		tap(d.findViewById(R.id.radio_2choice1));
		click(d, R.id.ess_set_confirm);
		// the same option count: the question is still renewed
		assertEquals(4, q.getLib_result().size());
		d = settings();
		tap(d.findViewById(R.id.cb_conn_choice7chord));
		click(d, R.id.ess_set_choicenum);
		tap(d.findViewById(R.id.radio_4choice1));
		click(d, R.id.ess_set_confirm);
		assertEquals(4, ((ViewFlipper) a.findViewById(R.id.earchord_tabpanel)).getDisplayedChild());
		assertEquals(4, q.getChordConnList().size());
		assertEquals(4, q.getLib_result().size());
		View right = a.findViewById(new int[] { R.id.earchord_tab3_4choice_A, R.id.earchord_tab3_4choice_B,
				R.id.earchord_tab3_4choice_C, R.id.earchord_tab3_4choice_D }[answer()]);
		tap(right);
		assertTrue(sounds().wasResourcePlayed(R.raw.right));
	}

	/**
	 * Every choice the dialogs confirm yields questions from the banks: each dictation group (its
	 * names as the dialog hands them over) with each accidental class, 1 to 4 chords (fewer where
	 * the bank holds fewer: the dialog then rolls back); every quality; every progression setting.
	 */
	@Test
	public void everySettingTheDialogsConfirmYieldsQuestions() throws Exception {
		int[] groups = { R.id.cb_major_third_chord, R.id.cb_minor_third_chord, R.id.cb_major_seventh_chord,
				R.id.cb_minor_seventh_chord, R.id.cb_majorMinor_seventh_chord, R.id.cb_minorMajor_seventh_chord };
		Set<String> bank = new HashSet<String>();
		for (ChordModel cm : q.getLib_mixchord()) {
			bank.add(cm.getName());
			assertEquals(cm.getType(), cm.getResults().size());
			for (int i = 0; i < cm.getType(); i++) {
				// one accidental at most, on a key the piano sounds
				assertTrue(Math.abs(cm.getFlags().get(i)) <= 1 && cm.getResults().get(i) >= 48 && cm.getResults().get(i) <= 83);
			}
		}
		for (int g = 0; g < groups.length; g++) {
			Dialog d = settings();
			for (int box = 0; box < groups.length; box++) {
				// Boxes 0 and 1 are on the triad panel, the rest on the seventh panel; only box g
				// ends up ticked.
				click(d, box < 2 ? R.id.ess_set_3chord : R.id.ess_set_7chord);
				if (((MyCheckBox) d.findViewById(groups[box])).isChecked() != (box == g)) {
					tap(d.findViewById(groups[box]));
				}
			}
			// All tonalities, so a one-chord question can always be made.
			click(d, R.id.ess_set_tonality);
			if (!((MyCheckBox) d.findViewById(R.id.cb_tonality_AllChoice)).isChecked()) {
				tap(d.findViewById(R.id.cb_tonality_AllChoice));
			}
			click(d, R.id.ess_set_confirm);
			MainMenu.waitFor(() -> !d.isShowing());
			ArrayList<String> names = g < 2 ? q.getList3Type() : q.getList7Type();
			assertTrue(names + " in the bank", bank.containsAll(names) && q.getLib_result().size() == 1
					&& names.contains(q.getLib_result().get(0).getName()));
			for (int t : new int[] { -1, 1, 2, 3, 4, 5, 6 }) {
				q.setListTonality(new ArrayList<Integer>(Arrays.asList(t)));
				q.setCount(4);
				// as the dialog's timer does, a second thread ends a search the bank cannot satisfy
				Thread dog = new Thread(() -> {
					try {
						Thread.sleep(300);
						q.setGenerateFailure(true);
					} catch (InterruptedException e) {
					}
				});
				dog.start();
				q.designChordProblem();
				dog.interrupt();
				dog.join();
				int n = q.getLib_result().size();
				// the bank's short cases: minor triads with one sharp or two flats; a minor-major
				// seventh always holds an accidental
				assertTrue(g + "/" + t, n == 4 || g == 1 && (t == 1 || t == 5) && n > 0 || g == 5 && t == -1);
				for (ChordModel cm : q.getLib_result()) {
					assertTrue(names.contains(cm.getName()) && (cm.getChangeUpID() == t || cm.getChangeDownID() == t));
				}
			}
		}
		// qualities: the property dialog confirms any four or more of the 22 names
		click(R.id.earchord_ib_property);
		Dialog d = settings();
		for (int id : new int[] { R.id.cb_minor6chord, R.id.cb_minor46chord, R.id.cb_major7chord, R.id.cb_major56chord,
				R.id.cb_major34chord, R.id.cb_major2chord, R.id.cb_minor7chord, R.id.cb_minor56chord, R.id.cb_minor34chord,
				R.id.cb_minor2chord, R.id.cb_majorMinor7chord, R.id.cb_majorMinor56chord, R.id.cb_majorMinor34chord,
				R.id.cb_majorMinor2chord, R.id.cb_minorMajor7chord, R.id.cb_minorMajor56chord, R.id.cb_minorMajor34chord,
				R.id.cb_minorMajor2chord }) {
			tap(d.findViewById(id));
		}
		click(d, R.id.ess_set_confirm);
		ArrayList<String> all = q.getListMixType();
		assertEquals(22, all.size());
		// i steps 0, 4, ... 20, and from is capped at 18, so the last window 18..21 overlaps the
		// one before and every one of the 22 names is tried.
		for (int i = 0; i < all.size(); i += 4) {
			int from = Math.min(i, all.size() - 4);
			ArrayList<String> four = new ArrayList<String>(all.subList(from, from + 4));
			q.setListMixType(four);
			// A search that never ends fails after 5 seconds instead of hanging the run.
			within(() -> {
				q.designChord_property();
				return null;
			});
			Set<String> got = new HashSet<String>();
			for (ChordModel cm : q.getLib_result()) {
				got.add(cm.getName());
			}
			assertEquals(new HashSet<String>(four), got);
		}
		// progressions: triads only (3) or with sevenths (0), 3 to 5 chords, 2 to 4 options
		for (int type : new int[] { 3, 0 }) {
			for (int conn = 3; conn <= 5; conn++) {
				for (int count = 2; count <= 4; count++) {
					q.setType(type);
					q.setConn(conn);
					q.setCount(count);
					int right = within(() -> q.designChord_conn());
					assertEquals(count, q.getChordConnList().size());
					// The view must draw one bitmap per option.
					assertEquals(count, a.getmView().paintChordConnChoiceBitmap(q.getChordConnList()).size());
					for (ConnModel cm : q.getChordConnList()) {
						assertTrue(cm.getNum() == conn && (type == 0 || "conn3".equals(cm.getName())));
					}
					assertEquals(right, answer());
				}
			}
		}
	}

	/** The index of the option whose chords are the ones played (RandomQuestion's lib_result). */
	private int answer() {
		List<ConnModel> options = q.getChordConnList();
		for (int i = 0; i < options.size(); i++) {
			ConnModel cm = options.get(i);
			List<String> ids = new ArrayList<String>();
			for (int k = 0; k < cm.getNum(); k++) {
				// Triad options are keyed "3c" plus the index; seventh options already hold their
				// keys. Both match the "3c"/"7c" + connID keys of the chords played.
				ids.add(cm.getConn3Chord() != null ? "3c" + cm.getConn3Chord().get(k) : cm.getConn37Chord().get(k));
			}
			List<String> played = new ArrayList<String>();
			for (ChordModel chord : q.getLib_result()) {
				played.add((chord.getType() == 3 ? "3c" : "7c") + chord.getConnID());
			}
			if (ids.equals(played)) {
				return i;
			}
		}
		throw new AssertionError("no option holds the progression played");
	}

	/** Waits until one option's chord has sounded, and returns that option. */
	private TextView option() throws Exception {
		int[] ids = { R.id.earchord_tab2_choice_A, R.id.earchord_tab2_choice_B, R.id.earchord_tab2_choice_C,
				R.id.earchord_tab2_choice_D };
		TextView[] found = new TextView[1];
		MainMenu.waitFor(() -> {
			for (int i = 0; i < ids.length; i++) {
				// Matches the set of tones played against each option's chord; other tones played
				// since clearPlayed prevent a match.
				if (tones().equals(new HashSet<Byte>(q.getLib_result().get(i).getResults()))) {
					found[0] = (TextView) a.findViewById(ids[i]);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Opens the tab's settings; the dialogs set their panels up in their first 100 ms. */
	private Dialog settings() {
		click(R.id.earchord_setting);
		// 200 ms covers the dialogs' 100 ms set-up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return ShadowDialog.getLatestDialog();
	}

	private boolean submitted(int sound) {
		sounds().clearPlayed();
		click(R.id.earchord_submit);
		return sounds().wasResourcePlayed(sound);
	}

	private void keys(int... midi) {
		for (int n : midi) {
			// Folds the note into 48..59 to test for a black key, e.g. 61 folds to 49 and names
			// the view "black61".
			String key = (Arrays.asList(49, 51, 54, 56, 58).contains(n % 12 + 48) ? "black" : "white") + n;
			tap(a.findViewById(a.getResources().getIdentifier(key, "id", a.getPackageName())));
		}
	}

	private void click(int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down and up: the keys and the check boxes answer touches, not clicks. */
	private static void tap(View v) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// (1, 1) lies inside the view.
			MotionEvent e = MotionEvent.obtain(0, 0, action, 1, 1, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T> T within(Callable<T> job) throws Exception {
		// A daemon thread, so a job still stuck after shutdownNow does not keep the JVM alive.
		ExecutorService e = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		});
		try {
			return e.submit(job).get(5, TimeUnit.SECONDS);
		} finally {
			e.shutdownNow();
		}
	}

	/** The piano tones played since the last clearPlayed (read again while a play thread adds one). */
	private Set<Byte> tones() {
		Set<Byte> played = new HashSet<Byte>();
		try {
			for (int n = 48; n <= 83; n++) {
				if (sounds().wasResourcePlayed(a.getResources().getIdentifier("tong_" + n, "raw", a.getPackageName()))) {
					played.add((byte) n);
				}
			}
		} catch (ConcurrentModificationException e) {
			// A play thread may add a sound during the scan; the scan repeats until one pass
			// completes.
			return tones();
		}
		return played;
	}
}

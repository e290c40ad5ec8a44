/*
 * Tests the main menu activity that MainMenu.open leaves in MainMenu.menu after passing the
 * licence check, waiting for the load dialog to close and pressing a button. One test checks the
 * first-run unpacking into folders under MainMenu.ROOT and the update offer that follows. Other
 * tests check that each menu button starts its expected activity, that the test button's screen
 * shows a toast per finger count, and that a native size value is set. tearDown stops the server
 * when a test made one and removes the folders created during the test.
 */
package com.zenrorel.activity;

import static com.zenrorel.activity.MainMenu.ROOT;
import static com.zenrorel.activity.MainMenu.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.TextView;

import com.zenrorel.Control.RandomQuestion;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xx.fjnuit.Global.fastens;

/** The main menu: start-up load (L1), the menu buttons (L3), the test button and its touch screen (L4, T1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
public class LaunchActivityTest {
	/**
	 * Pack names that form the shared-preference keys first_install_<pack>_staves checked after
	 * the first start.
	 */
	private static final String[] PACKS = { "seesing", "rhythm", "melody" };
	private UpdateServer server;

	@After
	public void tearDown() {
		// Only the first test creates a server, so it is null in the others.
		if (server != null) {
			server.stop();
		}
		MainMenu.tidy();
	}

	@Test
	public void firstStartUnpacksThePacksThenChecksForANewerApp() throws Exception {
		server = new UpdateServer();
		// The XML handed to put carries version 2.0, the number the offer dialog title is checked
		// for at the end.
		server.put("/app/LatestVersion/shichanglianerUpdataApk/version.xml",
				"<update><version>2.0</version><url>http://apps.example/a.apk</url><info /></update>");
		// Any button would do; the test inspects MainMenu.menu, the menu activity that open leaves
		// behind.
		MainMenu.open(R.id.ImageButton_setting, AppSetting.class);
		LaunchActivity activity = MainMenu.menu;
		SharedPreferences spf = activity.getSharedPreferences("shichanglianer", Context.MODE_PRIVATE);
		for (String pack : PACKS) {
			// Each pack's flag must read 1; the default of -1 would mean the key was never
			// written.
			assertEquals(1, spf.getInt("first_install_" + pack + "_staves", -1));
		}
		// Each unpacked folder must have entries; list() returns null for a missing folder, so a
		// missing folder ends the test with an exception.
		assertTrue(new File(ROOT + "SeeSing/basic").list().length > 0);
		assertTrue(new File(ROOT + "Rhythm/easy").list().length > 0);
		assertTrue(new File(ROOT + "Melody/easy").list().length > 0);
		assertTrue(new File(ROOT + "Record").isDirectory());
		assertFalse(RandomQuestion.getInstance(activity).getLib_mixchord().isEmpty());

		// Waits until the latest dialog has a TextView_title, which tells it apart from the load
		// dialog that open waited on.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.TextView_title) != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 2.0", ((TextView) offer.findViewById(R.id.TextView_title)).getText().toString());
	}

	@Test
	public void eachMenuButtonOpensItsScreen() throws Exception {
		MainMenu.open(R.id.ImageButton_setting, AppSetting.class);
		LaunchActivity activity = MainMenu.menu;
		int[] buttons = { R.id.ImageButton_see_sing, R.id.ImageButton_ear_singel, R.id.ImageButton_ear_double,
				R.id.ImageButton_ear_chord, R.id.ImageButton_ear_melody, R.id.ImageButton_ear_rhythm,
				R.id.ImageButton_exam, R.id.ImageButton_setting };
		Class<?>[] screens = { SeeSinging.class, EarSingle.class, EarDouble.class, EarChord.class, EarMelody.class,
				EarRhythm.class, SingingListeningExam.class, AppSetting.class };
		// buttons and screens are parallel arrays; each click must start the class at the same
		// index, read from the menu's next started intent.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void testButtonOpensTheScreenThatCountsFingers() throws Exception {
		MainMenu.open(R.id.ImageButton_setting, AppSetting.class);
		LaunchActivity activity = MainMenu.menu;
		ArrayList<View> found = new ArrayList<>();
		// The test button is found by its visible text rather than by an id; get(0) takes the
		// first match.
		activity.getWindow().getDecorView().findViewsWithText(found, "测试", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
		// The started intent is handed to a fresh TestActivity so that its root layout can receive
		// touches.
		View root = Robolectric.buildActivity(TestActivity.class, started).setup().get().findViewById(R.id.rootlayout);
		String[] told = { "三点触控", "四点触控", "支持多点触控" };
		// Three, four and five pointers map to told[0], told[1] and told[2].
		for (int fingers = 3; fingers <= 5; fingers++) {
			root.dispatchTouchEvent(pointerDown(fingers));
			assertEquals(told[fingers - 3], ShadowToast.getTextOfLatestToast());
		}
	}

	private static MotionEvent pointerDown(int count) {
		PointerProperties[] props = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			coords[i] = new PointerCoords();
			// Pointers sit 100 px apart from x = 50, all at y = 100, so no two share a spot.
			coords[i].x = 100 * i + 50;
			coords[i].y = 100;
		}
		// Pointer index count - 1 is shifted into the index bits and ORed into
		// ACTION_POINTER_DOWN: for count 3, index 2 marks the third pointer as the one that just
		// went down.
		int action = MotionEvent.ACTION_POINTER_DOWN | (count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** The native library gives the notation sizes, so the licence gate stays open. */
	@Test
	public void nativeSizesKeepTheScreensOpenedAfterTheMenu() throws Exception {
		AppSetting screen = MainMenu.open(R.id.ImageButton_setting, AppSetting.class).get();
		// A width above zero shows the size values were filled, and the screen must not have
		// finished itself.
		assertTrue(fastens.photo_wide > 0);
		assertFalse(screen.isFinishing());
	}
}

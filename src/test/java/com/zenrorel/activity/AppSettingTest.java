/*
 * Drives the settings screen, opened from the main menu's setting button, against an UpdateServer
 * that serves a version.xml for the app update and a stave_update.txt for the score packs. Each
 * test clicks an item, then polls with waitFor until a dialog, toast, started activity or
 * preference shows the result, because the checks and downloads finish off the calling thread. A
 * test that starts no server gets the connection-failure paths. tearDown stops any server, deletes
 * the files the downloads leave in ROOT and calls MainMenu.tidy.
 */
package com.zenrorel.activity;

import static com.zenrorel.activity.MainMenu.ROOT;
import static com.zenrorel.activity.MainMenu.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: app update (A1), score-pack update (A2), about (A3), back (A4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
public class AppSettingTest {
	/**
	 * The path under which version.xml and the apk are served.
	 */
	private static final String APK = "/app/LatestVersion/shichanglianerUpdataApk/";
	/**
	 * The path under which stave_update.txt is served.
	 */
	private static final String STAVES = "/app/LatestVersion/shichanglianer/";
	/**
	 * Stays null in tests that leave the server down, so tearDown only stops one that was started.
	 */
	private UpdateServer server;
	private AppSetting activity;

	@Before
	public void setUp() throws Exception {
		activity = MainMenu.open(R.id.ImageButton_setting, AppSetting.class).get();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		new File(ROOT + "i8test.apk").delete();
		new File(ROOT + "i8test_seesing.txt").delete();
		MainMenu.tidy();
	}

	/**
	 * Offers version 1.4, newer than the 1.3 the about dialog shows, together with a 30000-byte
	 * apk, so the download's length can be checked exactly.
	 */
	private void serveNewerVersion() throws Exception {
		server = new UpdateServer();
		server.put(APK + "version.xml", "<update><version>1.4</version><url>http://apps.example" + APK
				+ "i8test.apk</url><info>新增曲谱</info></update>");
		server.files.put(APK + "i8test.apk", new byte[30000]);
	}

	/**
	 * Returns null until a dialog has been shown, so waitFor can poll for the dialog that holds
	 * the view with this id.
	 */
	private static TextView latest(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? null : (TextView) dialog.findViewById(id);
	}

	@Test
	public void newerVersionIsOfferedThenDownloadedAndInstalled() throws Exception {
		serveNewerVersion();
		activity.findViewById(R.id.tv_item_111).performClick();
		waitFor(() -> latest(R.id.TextView_title) != null);
		assertEquals("发现新版本 1.4", latest(R.id.TextView_title).getText().toString());
		assertEquals("新增曲谱", latest(R.id.TextView_content).getText().toString());

		latest(R.id.Button_update).performClick();
		// The install intent is started only after the download completes, so waiting for it also
		// waits for the file.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(ROOT + "i8test.apk", install.getData().getPath());
		assertEquals(30000, new File(ROOT + "i8test.apk").length());
		// The progress text reads 100% once all 30000 bytes have arrived.
		assertEquals("100%", latest(R.id.tv).getText().toString());
	}

	@Test
	public void userCheckTellsWhenNothingIsNewerOrTheServerIsDown() throws Exception {
		// With no server, the checking dialog closes and a failure toast is shown.
		activity.findViewById(R.id.tv_item_111).performClick();
		Dialog checking = ShadowDialog.getLatestDialog();
		waitFor(() -> !checking.isShowing());
		assertEquals("连接服务器失败,请检查网络", ShadowToast.getTextOfLatestToast());

		server = new UpdateServer();
		// Version 1.3 is the one the about dialog reports, so it counts as not newer.
		server.put(APK + "version.xml", "<update><version>1.3</version><url>http://apps.example/a.apk</url></update>");
		activity.findViewById(R.id.tv_item_111).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		waitFor(() -> !again.isShowing());
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		// The same dialog is still the latest one, so no update dialog was opened for an equal
		// version.
		assertSame(again, ShadowDialog.getLatestDialog());
	}

	@Test
	public void chosenStavePackIsDownloadedUnpackedAndNoLongerListed() throws Exception {
		server = new UpdateServer();
		// The line starting with -- is skipped, redirector_url sets the base that downloads are
		// fetched from, and each remaining line is title#info#name#version; the seesing zip is
		// therefore requested as /staves/i8test_seesing.zip.
		server.put(STAVES + "stave_update.txt", "-- stave updates\nredirector_url#http://updates.example/staves\n"
				+ "视唱曲谱更新#新增视唱#i8test_seesing#1\n旋律曲谱更新#新增旋律#i8test_melody#1\n");
		server.files.put("/staves/i8test_seesing.zip", UpdateServer.zip("i8test_seesing.txt", "score"));
		ListView list = openStaveUpdate();
		assertEquals(2, list.getAdapter().getCount());

		list.getChildAt(0).findViewById(R.id.imageButton1).performClick();
		File unpacked = new File(ROOT + "i8test_seesing.txt");
		waitFor(() -> "1".equals(activity.getSharedPreferences("shichanglianer", Context.MODE_PRIVATE)
				.getString("i8test_seesing", null)));
		// Five bytes, the length of "score", show that the entry was unpacked into ROOT and the
		// zip was deleted afterwards.
		assertEquals(5, unpacked.length());
		assertFalse(new File(ROOT + "i8test_seesing.zip").exists());

		ShadowDialog.getLatestDialog().findViewById(R.id.imageButton1).performClick();
		list = openStaveUpdate();
		// After the reopen, the installed pack is left out and only the melody entry remains.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("旋律曲谱更新", ((TextView) list.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
	}

	/**
	 * Loading the list happens off the calling thread, so the method waits until the list is
	 * visible and has rows before returning it.
	 */
	private ListView openStaveUpdate() throws Exception {
		activity.findViewById(R.id.tv_item_2).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xlistview11);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
		return list;
	}

	@Test
	public void unreachableStaveServerOffersARetry() throws Exception {
		activity.findViewById(R.id.tv_item_2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View retry = dialog.findViewById(R.id.update_check_textview);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals("连接超时,是否打开网路?", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.update_check_loadbar).getVisibility());

		server = new UpdateServer();
		server.put(STAVES + "stave_update.txt", "redirector_url#http://updates.example/staves\n");
		// The retry is driven by a touch-down event, not a click, and this time it reaches a file
		// with a redirector line but no entries.
		retry.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		View tips = dialog.findViewById(R.id.update_check_tips);
		waitFor(() -> tips.getVisibility() == View.VISIBLE);
		// Once the retry succeeds, the tips view is shown and the retry view is hidden again.
		assertEquals(View.INVISIBLE, retry.getVisibility());
	}

	@Test
	public void aboutShowsTheVersionUntilClosed() {
		activity.findViewById(R.id.about).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(latest(R.id.TextView_version).getText().toString().endsWith("\n视唱练耳 1.3"));
		dialog.findViewById(R.id.Button_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Leaving while a check is running finishes the screen, and the result that arrives later must
	 * not open a dialog.
	 */
	@Test
	public void backLeavesAndSilencesTheRunningCheck() throws Exception {
		serveNewerVersion();
		activity.findViewById(R.id.tv_item_111).performClick();
		Dialog checking = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.ImageButton_appsetting_back).performClick();
		assertTrue(activity.isFinishing());
		// The check has reached the server and no version.xml file is in ROOT, so the test knows
		// the background work has actually run.
		waitFor(() -> server.hits.containsKey(APK + "version.xml") && !new File(ROOT + "version.xml").exists());
		// One more second is allowed to pass so that any late dialog would have appeared before
		// the last assertion.
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
		assertSame(checking, ShadowDialog.getLatestDialog());
	}
}

package com.zenrorel.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import com.zenrorel.Control.PianoKeySound;

import xx.fjnuit.wsl.Welcome;

/**
 * Opens a screen as a user does: behind the licence check (the test's own call passes it), the main
 * menu starts and loads (first run: the score packs are unpacked), then its button is pressed.
 * {@link #tidy()} removes the app folders that were not there before.
 */
public final class MainMenu {
	public static final String ROOT = "/mnt/sdcard/shichanglianer/";
	private static final String[] MADE = { ROOT + "SeeSing", ROOT + "Rhythm", ROOT + "Melody", ROOT + "Record",
			ROOT + "qupu.mid", ROOT };
	private static List<File> absent = new ArrayList<>();

	public static LaunchActivity menu;

	public static <T extends Activity> ActivityController<T> open(int button, Class<T> screen)
			throws InterruptedException {
		for (String path : MADE) {
			if (!new File(path).exists() && !absent.contains(new File(path))) {
				absent.add(new File(path));
			}
		}
		Welcome.sf_through = true;
		menu = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty()
				&& !ShadowDialog.getShownDialogs().get(0).isShowing());
		menu.findViewById(button).performClick();
		return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup();
	}

	/** What the app's one SoundPool (PianoKeySound: piano keys, reference tone, right, error) played. */
	public static ShadowSoundPool sounds() {
		return shadowOf((SoundPool) ReflectionHelpers.getStaticField(PianoKeySound.class, "sp"));
	}

	/** Runs the main looper until done holds, for at most 20 s; worker threads run meanwhile. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	public static void tidy() {
		for (File file : absent) {
			delete(file);
		}
		absent.clear();
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}

/*
 * Builds a small zip under the app folder and unpacks it through both forms of Tool.uncompressZIP,
 * by file name and by raw resource id, checking that the entries' folders survive and that
 * Tool.deletFiles removes the tree afterwards.
 */
package com.zenrorel.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolTest {
	private static final String ROOT = "/mnt/sdcard/shichanglianer/";

	/** Both forms unpack under the app folder keeping the entries' folders; deletFiles removes the tree. */
	@Test
	public void unpackedZipsKeepTheirFolders() throws Exception {
		// The nanoTime suffix gives each run a top folder of its own, so files from an earlier run
		// cannot satisfy the checks.
		String top = "i4ziptest" + System.nanoTime();
		File root = new File(ROOT);
		// mkdirs is false when the folder already exists, so madeRoot records whether this test
		// created it; the finally block removes it only in that case.
		boolean madeRoot = root.mkdirs();
		final File zip = new File(ROOT + top + ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// A directory entry and then a file two levels below it, so the unpacker has to
			// recreate nested folders.
			out.putNextEntry(new ZipEntry(top + "/easy/"));
			out.putNextEntry(new ZipEntry(top + "/easy/42/1"));
			out.write("score".getBytes("UTF-8"));
		}
		try {
			assertTrue(Tool.uncompressZIP(zip.getName()));
			assertEquals("score", new String(Files.readAllBytes(new File(ROOT + top + "/easy/42/1").toPath()), "UTF-8"));
			Tool.deletFiles(new File(ROOT + top));
			assertFalse(new File(ROOT + top).exists());

			final Context app = RuntimeEnvironment.getApplication();
			Context raw = new ContextWrapper(app) {
				@Override
				public Resources getResources() {
					Resources r = app.getResources();
					// A Resources built from the app's own assets, metrics and configuration,
					// whose openRawResource returns the test zip for any id, so the id 1 passed
					// below reaches it.
					return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
						@Override
						public InputStream openRawResource(int id) {
							try {
								return new FileInputStream(zip);
							} catch (FileNotFoundException e) {
								throw new NotFoundException(e.toString());
							}
						}
					};
				}
			};
			assertTrue(Tool.uncompressZIP(raw, 1));
			assertTrue(new File(ROOT + top + "/easy/42/1").isFile());
			// A zip that does not exist makes the by-name form return false.
			assertFalse(Tool.uncompressZIP(top + "-missing.zip"));
		} finally {
			// Runs even when an assertion failed, so no unpacked tree or zip is left in the app
			// folder.
			Tool.deletFiles(new File(ROOT + top));
			zip.delete();
			if (madeRoot) {
				root.delete();
			}
		}
	}
}

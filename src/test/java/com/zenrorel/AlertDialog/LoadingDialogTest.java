package com.zenrorel.AlertDialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

	/** The dialog shows its surface, and a bar step that finds no canvas draws nothing. */
	@Test
	public void theDialogShowsAndABarStepWithoutASurfaceIsSkipped() {
		LoadingDialog dialog = new LoadingDialog(Robolectric.setupActivity(Activity.class));
		dialog.show();
		assertTrue(dialog.isShowing());
		dialog.paintLoadingBar(50); // the test host's surface has no canvas, as a destroyed one
		dialog.dismiss();
	}
}

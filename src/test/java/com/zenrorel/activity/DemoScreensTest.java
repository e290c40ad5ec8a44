/*
 * Builds CanvasLayout directly, draws its staff view into a bitmap, and checks that the view
 * starts on the staff with something drawn on it. It then presses the button labelled 答案 and
 * checks that the drawing changes from the question to the answer.
 */
package com.zenrorel.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import xx.fjnuit.wsl.Welcome;

/** The screen that only runs when started directly: CanvasLayout (C1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
public class DemoScreensTest {
	@Before
	public void setUp() {
		// A static flag, so it is set again before each test, ahead of the activity being built.
		Welcome.sf_through = true;
	}

	/**
	 * Draws at the view's laid-out size onto a transparent bitmap without a white fill, so a view
	 * that paints nothing equals a freshly created bitmap of the same size.
	 */
	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void staffDemoShowsAQuestionThenItsAnswer() {
		CanvasLayout activity = Robolectric.buildActivity(CanvasLayout.class).setup().get();
		View staff = activity.findViewById(R.id.canvasView);
		assertSame(staff, ((ViewFlipper) activity.findViewById(R.id.viewFlipper1)).getCurrentView());
		Bitmap question = draw(staff);
		// Compared against a freshly created blank bitmap, this shows that the question drew
		// something.
		assertFalse(question.sameAs(Bitmap.createBitmap(staff.getWidth(), staff.getHeight(), Bitmap.Config.ARGB_8888)));

		ArrayList<View> buttons = new ArrayList<>();
		// The button is found by its text anywhere in the window, so its id is not needed.
		activity.getWindow().getDecorView().findViewsWithText(buttons, "答案", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		assertFalse(question.sameAs(draw(staff)));
	}
}

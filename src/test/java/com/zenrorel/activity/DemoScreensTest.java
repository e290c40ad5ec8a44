package com.zenrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import xx.fjnuit.wsl.Welcome;

/** The two screens that only run when started directly: TestActivity (T1) and CanvasLayout (C1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h720dp-land-mdpi")
public class DemoScreensTest {
	@Before
	public void setUp() {
		Welcome.sf_through = true;
	}

	private static MotionEvent pointerDown(int count) {
		PointerProperties[] props = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new PointerProperties();
			props[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = 100 * i + 50;
			coords[i].y = 100;
		}
		int action = MotionEvent.ACTION_POINTER_DOWN | (count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void addedFingersAreToldByCount() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		View root = activity.findViewById(R.id.rootlayout);
		root.dispatchTouchEvent(pointerDown(4));
		assertEquals("三点触控", ShadowToast.getTextOfLatestToast());
		root.dispatchTouchEvent(pointerDown(6));
		assertEquals("支持多点触控", ShadowToast.getTextOfLatestToast());
	}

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
		assertFalse(question.sameAs(Bitmap.createBitmap(staff.getWidth(), staff.getHeight(), Bitmap.Config.ARGB_8888)));

		ArrayList<View> buttons = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(buttons, "答案", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		assertFalse(question.sameAs(draw(staff)));
	}
}

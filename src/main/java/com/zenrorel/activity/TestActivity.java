/*
 * Touch test screen: a touch listener on the root layout prints a line when the first finger goes
 * down. On each added finger it shows a toast chosen by pointer count, with separate messages for
 * three, four, or more than four fingers and none for two.
 */
package com.zenrorel.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;

import com.zenrorel.Control.ToastShow;

public class TestActivity extends BaseActivity {

	private LinearLayout rootLayout;

	private ToastShow ts;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.testactivity_layout);

		ts = ToastShow.getInstance(this);

		rootLayout = (LinearLayout) findViewById(R.id.rootlayout);

		rootLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					System.out.println("11-->");
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					int co = event.getPointerCount();
					if (co > 4) {
						ts.show("支持多点触控");
					} else if (co > 3) {
						ts.show("四点触控");
					} else if (co > 2) {
						ts.show("三点触控");
					}

					System.out.println("2-->" + event.getPointerCount());
					break;
				}

				// Returning true consumes the gesture, so the layout keeps receiving the later
				// pointer events.
				return true;
			}
		});

	}

}

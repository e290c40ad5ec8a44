package com.zenrorel.Control;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The one toast that the screens share: a new text replaces the one showing instead of queueing
 * behind it.
 */
public class ToastShow {
	private static ToastShow instance;
	private Context context;
	private Toast toast;

	private ToastShow(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ToastShow getInstance(Context context) {
		if (instance == null) {
			instance = new ToastShow(context);
		}
		return instance;
	}

	public void show(String text) {
		show(text, Gravity.BOTTOM);
	}

	// 屏幕中间显示
	public void showAt(String text) {
		show(text, Gravity.CENTER);
	}

	private void show(String text, int gravity) {
		closed();
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		if (gravity != Gravity.BOTTOM) {
			toast.setGravity(gravity, 0, 0);
		}
		toast.show();
	}

	public void closed() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}

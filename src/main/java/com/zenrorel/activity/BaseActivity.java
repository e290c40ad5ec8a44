/*
 * Base for the app's screens: onCreate hides the title bar, fixes landscape orientation and goes
 * full screen, then ends the whole process when Welcome.sf_through is false.
 */
package com.zenrorel.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import xx.fjnuit.wsl.Welcome;

public class BaseActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 未通过校验时直接退出程序
		if (!Welcome.sf_through) {
			this.finish();
			System.exit(0);
		}

	}

}

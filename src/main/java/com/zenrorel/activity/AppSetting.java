/*
 * Settings screen that shows the installed version, starts an app update check through
 * DownloadAPK, opens the dialog for updating staves, and shows an about dialog. The layout's click
 * handlers call the public methods that take a View. If an update check was started here, leaving
 * by either the back key or setting_back clears DownloadAPK.back_Toast.
 */
package com.zenrorel.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrorel.Global.Constant;
import com.zenrorel.Util.DownloadAPK;
import com.zenrorel.Util.UpdateStaveDialog;

import xx.fjsoft.Tool.myApplication;

public class AppSetting extends BaseActivity {

	/**
	 * Stays null until appversion_update runs. Both exit paths test it to decide whether to clear
	 * DownloadAPK.back_Toast.
	 */
	private DownloadAPK downloadAPK = null;
	private TextView tv_item_update_apk, tv_item_versioncode,
			tv_item_update_stave, about;

	private final float fs18 = 18 * Constant.ratio_y;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appsetting);

		tv_item_update_apk = (TextView) findViewById(R.id.tv_item_111);
		tv_item_versioncode = (TextView) findViewById(R.id.tv_item_version);
		tv_item_update_stave = (TextView) findViewById(R.id.tv_item_2);
		about = (TextView) findViewById(R.id.about);
		tv_item_versioncode.setText("当前版本号:" + myApplication.version);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
			}

		}, 100);
	}

	public void appversion_update(View v) {
		String serviceApkVersionPath = "http://apps.example/app/LatestVersion/shichanglianerUpdataApk/version.xml";
		// Float.valueOf needs myApplication.version to be a decimal string (for example "1.2"
		// gives 1.2f) and throws NumberFormatException otherwise. The two true flags differ from
		// the false, false passed at startup by LaunchActivity.
		downloadAPK = new DownloadAPK(AppSetting.this, serviceApkVersionPath,
				Float.valueOf(myApplication.version), true, true);
	}

	/** 检查更新曲谱 */
	public void stave_update(View v) {
		new UpdateStaveDialog(AppSetting.this).show();
	}

	public void about(View v) {
		showDialog(AppSetting.this);
	}

	public void setting_back(View v) {
		if (downloadAPK != null) {
			// back_Toast is read through the class, so it is static and clearing it affects every
			// DownloadAPK, not only the one made here.
			DownloadAPK.back_Toast = false;
		}
		AppSetting.this.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (downloadAPK != null) {
			DownloadAPK.back_Toast = false;
		}
	}

	public void showDialog(Context context) {
		final Dialog tipDialog = new Dialog(context, R.style.showdialog);
		// 1 is the value of Window.FEATURE_NO_TITLE, and it has to be requested before
		// setContentView below.
		tipDialog.requestWindowFeature(1);
		tipDialog.setContentView(R.layout.about);
		TextView TextView_version = (TextView) tipDialog
				.findViewById(R.id.TextView_version);
		Button Button_cancel = (Button) tipDialog
				.findViewById(R.id.Button_cancel);
		TextView_version.setText("  琴精灵\n视唱练耳 " + myApplication.version);

		Button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramAnonymousView) {
				tipDialog.dismiss();
			}
		});
		tipDialog.show();
	}

}

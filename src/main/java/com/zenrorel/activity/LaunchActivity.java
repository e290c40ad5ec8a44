/*
 * Home screen that sends each of its eight image buttons to a training, exam or settings screen,
 * and runs a background load behind a non-cancelable loading dialog. The load computes resolution
 * ratios and creates the shared RandomQuestion, sound and Constant singletons. It unpacks each
 * bundled staves archive once, recording success in SharedPreferences, then posts an app update
 * check and closes the dialog. The dialog's dismiss listener sets the thread's tag to 1 so later
 * dialog posts are skipped. onDestroy stops the metronome and dismisses the dialog, which fires
 * that listener.
 */
package com.zenrorel.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenrorel.Control.PianoKeySound;
import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Control.VocalityManager;
import com.zenrorel.Global.Constant;
import com.zenrorel.Global.resolution_ratio;
import com.zenrorel.Util.DownloadAPK;
import com.zenrorel.Util.Tool;
import com.zenrorel.customview.Metronome;

import java.io.File;

import xx.fjnuit.Global.fastens;
import xx.fjnuit.communicate.NativeHelp;
import xx.fjnuit.wsl.Welcome;
import xx.fjsoft.Tool.myApplication;

@SuppressLint("InflateParams")
public class LaunchActivity extends BaseActivity implements OnClickListener {

	/** 看谱唱 */
	private ImageButton mImageButtonSeeSing = null;
	/** 单音 */
	private ImageButton mImageButtonEarSingle = null;
	/** 双音 */
	private ImageButton mImageButtonEarDouble = null;
	/** 和弦 */
	private ImageButton mImageButtonEarChord = null;
	/** 旋律 */
	private ImageButton mImageButtonEarMelody = null;
	/** 节奏 */
	private ImageButton mImageButtonEarRhythm = null;
	/** 模拟考试 */
	private ImageButton mImageButtonExam = null;
	/** 设置 */
	private ImageButton mImageButtonSetting = null;

	private Dialog dialog;
	private TextView dialogTextView;

	String serviceApkVersionPath = "http://apps.example/app/LatestVersion/shichanglianerUpdataApk/version.xml";

	/**
	 * Null until the delayed start, and set back to null by the thread when run ends. The dismiss
	 * listener checks isAlive before setting its tag.
	 */
	private LoadThread thread;
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.launch_main);

		// Created on the main thread so LoadThread can post UI updates through it.
		handler = new Handler();

		mImageButtonSeeSing = (ImageButton) this
				.findViewById(R.id.ImageButton_see_sing);
		mImageButtonSeeSing.setOnClickListener(this);

		mImageButtonEarSingle = (ImageButton) this
				.findViewById(R.id.ImageButton_ear_singel);
		mImageButtonEarSingle.setOnClickListener(this);

		mImageButtonEarDouble = (ImageButton) this
				.findViewById(R.id.ImageButton_ear_double);
		mImageButtonEarDouble.setOnClickListener(this);

		mImageButtonEarChord = (ImageButton) this
				.findViewById(R.id.ImageButton_ear_chord);
		mImageButtonEarChord.setOnClickListener(this);

		mImageButtonEarMelody = (ImageButton) this
				.findViewById(R.id.ImageButton_ear_melody);
		mImageButtonEarMelody.setOnClickListener(this);

		mImageButtonEarRhythm = (ImageButton) this
				.findViewById(R.id.ImageButton_ear_rhythm);
		mImageButtonEarRhythm.setOnClickListener(this);

		mImageButtonExam = (ImageButton) this
				.findViewById(R.id.ImageButton_exam);
		mImageButtonExam.setOnClickListener(this);

		mImageButtonSetting = (ImageButton) this
				.findViewById(R.id.ImageButton_setting);
		mImageButtonSetting.setOnClickListener(this);

		dialog = new Dialog(this, R.style.showdialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.loading_layout);
		dialog.setCanceledOnTouchOutside(false);
		// Neither the back key nor outside touches close it. Only the loader's final post or
		// onDestroy dismisses it.
		dialog.setCancelable(false);
		dialogTextView = (TextView) dialog.findViewById(R.id.textview_tip);
		dialogTextView.setText("资源加载 请耐心等待...");

		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (thread != null && thread.isAlive()) {
					thread.tag = 1;
				}
			}
		});

		// Posted 100 ms later, so the dialog appears and loading starts only after onCreate has
		// returned.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.show();

				thread = new LoadThread();
				thread.start();

			}
		}, 100);

		// 初始化NativeHelp，画面宽度为0时标记校验失败
		fasong_guangbo();

	}

	public void fasong_guangbo() {

		NativeHelp nativeHelp = new NativeHelp();
		nativeHelp.initialize(getApplicationContext());

		// A width of exactly 0 after initialize clears Welcome.sf_through, which BaseActivity
		// checks each time a later screen is created.
		if (fastens.photo_wide == 0f) {
			Welcome.sf_through = false;
		}
	}

	// 分辨率系数设置
	public void set_resolution_ratio() {

		// 获取宽度分辨率与高度分辨率
		DisplayMetrics dm = new DisplayMetrics();
		// Called from LoadThread, off the main thread. It reads the display size in pixels, for
		// example 1280 by 800, and passes both values to resolution_ratio.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// 计算系数
		resolution_ratio.getInstance().set_resolution_ratio(width, height);

	}

	/**
	 * 实现每个按钮所对应的页面跳转
	 * 
	 * @param activity
	 */
	protected void mPageCut(Class<?> activity) {
		Intent intent = new Intent();
		intent.setClass(LaunchActivity.this, activity);
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageButton_see_sing:
			mPageCut(SeeSinging.class);
			break;
		case R.id.ImageButton_ear_singel:
			mPageCut(EarSingle.class);
			break;
		case R.id.ImageButton_ear_double:
			mPageCut(EarDouble.class);
			break;
		case R.id.ImageButton_ear_chord:
			mPageCut(EarChord.class);
			break;
		case R.id.ImageButton_ear_rhythm:
			mPageCut(EarRhythm.class);
			break;
		case R.id.ImageButton_ear_melody:
			mPageCut(EarMelody.class);
			break;
		case R.id.ImageButton_exam:
			mPageCut(SingingListeningExam.class);
			break;
		case R.id.ImageButton_setting:
			mPageCut(AppSetting.class); // 设置
			break;
		// The eight buttons registered above all have their own case, so only some other view
		// using this listener reaches here and ends the activity.
		default:
			this.finish();
			break;
		}
	}

	/**
	 * 界面销毁时停止节拍器并关闭对话框
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared Metronome instance when the home screen is destroyed.
		Metronome.getInstance(this).over();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void testActivity(View v) {
		mPageCut(TestActivity.class);
	}

	/**
	 * 开启一个子线程，在该线程中解压曲谱资源文件，以及实例化一些对象
	 * 
	 */
	class LoadThread extends Thread {

		/**
		 * 0 while the loading dialog is up. Once the dismiss listener sets it to 1, the thread
		 * skips its posts to the dialog.
		 */
		public int tag = 0;

		public LoadThread() {
			tag = 0;
		}

		@Override
		public void run() {

			// 设置分辨率系数
			set_resolution_ratio();

			/** 随机题 */
			RandomQuestion.getInstance(getApplicationContext());

			/** 声音 */
			PianoKeySound.getManager(getApplicationContext());

			/** 声音 */
			VocalityManager.getInstance(getApplicationContext());

			/** 常量 */
			Constant.getInstance(LaunchActivity.this);

			// Each archive has its own key, and -1 means not yet installed. An archive whose
			// unpack fails keeps -1 and is tried again on the next launch.
			SharedPreferences spf = getSharedPreferences("shichanglianer",
					Context.MODE_PRIVATE);
			Editor editor = spf.edit();
			// 如果是第一次安装，则会解压所有文件
			if (spf.getInt("first_install_seesing_staves", -1) == -1) {

				if (tag == 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialogTextView.setText("首次安装曲谱包(视唱)中...");
						}
					});

				}

				// Empties the target folder first, so a repeated unpack starts from an empty
				// directory.
				Tool.deletFiles(new File("/mnt/sdcard/shichanglianer/SeeSing"));
				if (Tool.uncompressZIP(LaunchActivity.this, R.raw.seesing)) {
					editor.putInt("first_install_seesing_staves", 1);
					editor.commit();
				}
			}

			if (spf.getInt("first_install_rhythm_staves", -1) == -1) {

				if (tag == 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialogTextView.setText("首次安装曲谱包(节奏)中...");
						}
					});
				}

				Tool.deletFiles(new File("/mnt/sdcard/shichanglianer/Rhythm"));
				if (Tool.uncompressZIP(LaunchActivity.this, R.raw.rhythm)) {
					editor.putInt("first_install_rhythm_staves", 1);
					editor.commit();
				}
			}
			if (spf.getInt("first_install_melody_staves", -1) == -1) {

				if (tag == 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialogTextView.setText("首次安装曲谱包(旋律)中...");
						}
					});
				}

				Tool.deletFiles(new File("/mnt/sdcard/shichanglianer/Melody"));
				if (Tool.uncompressZIP(LaunchActivity.this, R.raw.melody)) {
					editor.putInt("first_install_melody_staves", 1);
					editor.commit();
				}
			}

			// 创建存放曲谱的文件夹
			Tool.createStorageFile();

			// Posting only while tag is 0 avoids updating a dialog that is already closed. With
			// tag 1 the update check is skipped as well.
			if (tag == 0) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Both flags are false here, unlike the true, true passed from AppSetting.
						new DownloadAPK(LaunchActivity.this,
								serviceApkVersionPath, Float
										.valueOf(myApplication.version), false,
								false);

						dialogTextView.setText("欢迎使用");
						dialog.dismiss();

					}

				}, 300);
			}

			// Clears the activity's reference before returning, so the dismiss listener then finds
			// no thread.
			thread = null;
		}
	}
}

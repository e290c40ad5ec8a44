package com.zenrorel.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.activity.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;

/**
 * 软件更新: 读取服务器上的 version.xml (version 版本号, url 新APK的地址, info 更新说明),
 * 版本比当前的新时提示下载, 下载完成后打开安装界面
 */
public class DownloadAPK {
	/** 离开设置界面时置为 false, 之后不再弹出检查结果 */
	public static boolean back_Toast = true;

	private final String SAVE_PATH = "/mnt/sdcard/shichanglianer/";
	private Context context;
	private float currentVersion;
	/** 已是最新版本或连接失败时也提示(用户手动检查) */
	private boolean showResult;
	private Dialog dialog;
	private ToastShow ts;

	/**
	 * @param showChecking 检查期间显示"正在检查更新"
	 * @param showResult 没有新版本或连接失败时也提示
	 */
	public DownloadAPK(Context context, String versionXmlUrl, float currentVersion,
			boolean showChecking, boolean showResult) {
		this.context = context;
		this.currentVersion = currentVersion;
		this.showResult = showResult;
		ts = ToastShow.getInstance(context);
		back_Toast = true;
		if (showChecking) {
			showDialog(R.layout.updateapkloading_layout);
		}
		new HttpUtils(5000).download(versionXmlUrl, SAVE_PATH + "version.xml", false, false,
				new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						checkVersion(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						tell("连接服务器失败,请检查网络");
					}
				});
	}

	/** 关闭当前对话框; 仍在设置界面(或启动时)且需要提示时显示 text */
	private boolean tell(String text) {
		if (!back_Toast) {
			return false;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		if (text != null && showResult) {
			ts.show(text);
		}
		return true;
	}

	private void checkVersion(File file) {
		float version = 0;
		String url = null, info = "";
		try {
			FileInputStream in = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e != XmlPullParser.START_TAG) {
					continue;
				}
				if ("version".equals(parser.getName())) {
					version = Float.parseFloat(parser.nextText().trim());
				} else if ("url".equals(parser.getName())) {
					url = parser.nextText().trim();
				} else if ("info".equals(parser.getName())) {
					info = parser.nextText().trim();
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			url = null;
		}
		file.delete();
		if (url == null) {
			tell("版本信息读取失败");
		} else if (version <= currentVersion) {
			tell("当前已是最新版本");
		} else if (tell(null)) {
			offer(version, url, info);
		}
	}

	/** 提示有新版本, 确定后下载 */
	private void offer(float version, final String url, String info) {
		showDialog(R.layout.updateapk_least);
		((TextView) dialog.findViewById(R.id.TextView_title)).setText("发现新版本 " + version);
		((TextView) dialog.findViewById(R.id.TextView_content)).setText(info);
		dialog.findViewById(R.id.Button_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download(url);
			}
		});
		dialog.findViewById(R.id.Button_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/** 下载新APK并显示进度, 完成后打开安装界面 */
	private void download(String url) {
		dialog.dismiss();
		showDialog(R.layout.updateapk_datapackage);
		final ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.down_pb);
		final TextView text = (TextView) dialog.findViewById(R.id.tv);
		String path = SAVE_PATH + url.substring(url.lastIndexOf('/') + 1);
		new HttpUtils(5000).download(url, path, false, false, new RequestCallBack<File>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				bar.setProgress((int) (current * 100 / total));
				text.setText(bar.getProgress() + "%");
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(responseInfo.result),
						"application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				ts.show("下载失败,请稍后再试");
			}
		});
	}

	private void showDialog(int layout) {
		dialog = new Dialog(context, R.style.showdialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.show();
	}
}

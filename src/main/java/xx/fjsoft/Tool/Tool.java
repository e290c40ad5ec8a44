package xx.fjsoft.Tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.zenrorel.activity.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import xx.fjnuit.wsl.MainActivity;

/**
 * 注册验证工具: network, licence file, times and MAC for the licence check (Welcome) and the
 * registration screens.
 *
 * The fields of check.org are encrypted by the vendor's server with the vendor's RSA keys. This
 * project holds none of them and makes none, so Dec_RSA and its kin cannot decrypt or encrypt:
 * they throw, and the check refuses the way Welcome handles a failed decryption.
 */
public class Tool {
	static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	static final String NO_KEY = "the vendor's RSA key is not part of this project";

	/** 是否有网络 */
	public boolean netWorkConnect(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 文件是否存在 */
	public boolean FileExit(String path) {
		return new File(path).exists();
	}

	/** Decrypts a check.org field with the vendor's key, which the project does not hold. */
	public static String Dec_RSA(String value) throws UnsupportedEncodingException {
		throw new UnsupportedEncodingException(NO_KEY);
	}

	/** Decrypts a login time with the vendor's private key, which the project does not hold. */
	public static String UpdateLoginTime_privateDecrypt(String value) throws UnsupportedEncodingException {
		throw new UnsupportedEncodingException(NO_KEY);
	}

	/** Encrypts a login time with the vendor's public key, which the project does not hold. */
	public static String UpdateLoginTime_PulicKeyEncrypt(String value) throws UnsupportedEncodingException {
		throw new UnsupportedEncodingException(NO_KEY);
	}

	/** "yyyy-MM-dd HH:mm:ss" to a Date; null text throws NullPointerException. */
	public Date SystemTimeToData(String time) throws ParseException {
		return new SimpleDateFormat(TIME_FORMAT).parse(time);
	}

	public String getSystemTimeString() {
		return new SimpleDateFormat(TIME_FORMAT).format(new Date());
	}

	/** 使用期限已到: offers to renew (the registration screen) or to quit. Safe from any thread. */
	public void createAddTimeLimitDialog(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.yz_add_timelimit);
				dialog.setCancelable(false);
				dialog.findViewById(R.id.Button_submit).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						context.startActivity(new Intent(context, MainActivity.class));
						((Activity) context).finish();
					}
				});
				dialog.findViewById(R.id.Button_cancel).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						((Activity) context).finish();
					}
				});
				dialog.show();
			}
		});
	}

	/** 本地记录错误 (when offline): a line in error.log beside check.org. */
	public void errorNative(String error) {
		new ReadWriteFile().appendLine(myApplication.checkFileDirPath + "error.log", getSystemTimeString() + " " + error);
	}

	/**
	 * 读取Mac: the MAC from /sys/class/net, wlan0 first, else the first interface that has one;
	 * null if none can be read.
	 */
	public static String getMac_Liunx(Context context) {
		String[] names = new File("/sys/class/net").list();
		Arrays.sort(names);
		String mac = readLine("/sys/class/net/wlan0/address");
		for (int i = 0; i < names.length && (mac == null || mac.equals("00:00:00:00:00:00")); i++) {
			mac = readLine("/sys/class/net/" + names[i] + "/address");
		}
		return mac;
	}

	static String readLine(String path) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			String line = reader.readLine();
			reader.close();
			return line == null ? null : line.trim();
		} catch (Exception e) {
			return null;
		}
	}

	/** 设置系统时间: opens the date and time settings. */
	public void setSystemTime(Context context) {
		context.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
	}
}

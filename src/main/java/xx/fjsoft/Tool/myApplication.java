/*
 * Holds process-wide static state: the check file location, registration and network flags,
 * request values, and the price map with the chosen month and price.
 */
package xx.fjsoft.Tool;

import android.app.Application;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class myApplication extends Application {
	/**
	 * Joined with checkFilePath to form the file WebServiceHelper writes its XML record to.
	 */
	public static String checkFileDirPath="/sdcard/shichanglianer/config/";
	public static String checkFilePath="check.org";
	public static boolean isRegister=true;
	public static ArrayList<String> result=new ArrayList<String>();
	//绑定本机标示
	public static String mac;
	//软件有效时间口令
    public static String kouling="YOUR_KOULING";
    public static String DESkey="XXXXXXXX";
    public static String DESIV="12345678";
    public static int control_wifi=0;
    public static String month="";
    public static String price="0";
    public static String version="1.3";
    public static String out_trade_no="";
    /**
     * Filled by the payment fragment's worker thread with item name to price, and cleared before
     * each fetch.
     */
    public static Map<String, String> map=new HashMap<String, String>();
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}

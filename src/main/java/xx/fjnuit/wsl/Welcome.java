/*
 * Runs a startup licence check before the user gets into the app. Message codes posted to the
 * handler drive each step: code 0 reads the device MAC on a worker thread, turning Wi-Fi on and
 * retrying if needed. Code 1 runs LoginCheck on a worker thread, which checks the stored
 * verification file against the MAC and then against either the web service or the local clock.
 * Codes from 20 upward show a toast, dialog or popup, or start the next activity. The checks share
 * the verification list in myApplication.result and the day count in day.
 */
package xx.fjnuit.wsl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrorel.activity.LaunchActivity;
import com.zenrorel.activity.R;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import xx.fjsoft.Tool.ReadWriteFile;
import xx.fjsoft.Tool.Tool;
import xx.fjsoft.Tool.XmlImpl;
import xx.fjsoft.Tool.myApplication;
import xx.fjsoft.Webservice.WebServiceHelper;

public class Welcome extends Activity {
	
	RelativeLayout RelativeLayout_1;//提醒剩余天数框
	/**
	 * Whole days left until the stored end time, set by LoginCheck or checkEndTime and shown by
	 * the code-26 popup.
	 */
	int day = 0;//统计剩余天数判断是否低于10天的标识
	Tool tool;//工具类
	WebServiceHelper  webServiceHelper;//webService帮助
	ReadWriteFile readWriteFile;//读写文件
	XmlImpl xmlImpl;//XML解析

	
	/**
	 * Set true just before LaunchActivity is started by code 22; being public and static, other
	 * classes can read it.
	 */
	public static boolean sf_through = false;//判断是否直接跳过,
	/**
	 * Message text for the code-20 toast; each branch sets it before posting code 20.
	 */
	String service ;//统计出错,提示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
//		NewThreadPolicy enabling the strict mode for the UI thread	
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
		// The VM policy kills the process on a leaked SQLite object, while the thread policy above
		// only logs disk and network access on the UI thread.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yz_welcome);
		RelativeLayout_1 =  (RelativeLayout) findViewById(R.id.RelativeLayout_1);
		tool = new Tool();
		webServiceHelper = new WebServiceHelper();
		readWriteFile = new ReadWriteFile();
		xmlImpl = new XmlImpl();
	}
	
	/*主线程开始*/
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the whole chain at code 0 on every resume, not only on first launch.
		HandlerSendMsg(0);
	}
	
	/**
	 * 验证主方法
	 */
	public String LoginCheck(Context context){
		String encode = "";
//		判断验证文件是否存在
		if(tool.FileExit(myApplication.checkFileDirPath+ myApplication.checkFilePath)){//如果存在，走以下流程
			myApplication.isRegister = false;//false:表示手机上已经有验证文件
			//读取验证文件存在的项目值到List
			myApplication.result = xmlImpl.versionXml(myApplication.checkFileDirPath+ myApplication.checkFilePath);
			try {
				/*判断Mac值是否和保存本地的Mac值是否相同*/
				if(myApplication.mac.equals(Tool.Dec_RSA(myApplication.result.get(2)))){
					System.out.println("验证------mac相等");	
					if(tool.netWorkConnect(context)){	//有网络										
						System.out.println("在线验证------有网络");	
						//验证混淆解密得到注册码
						String registerNumber = Tool.Dec_RSA(myApplication.result.get(0));
						//加载注册码、手机Mac地址、手机版本号判断跟服务器比较是否相同
						String reslult = webServiceHelper.insertInto_Register_updateReferes(registerNumber, myApplication.isRegister,myApplication.mac,myApplication.version);
						System.out.println("在线验证---------得到服务器返回值："+reslult);
						if(myApplication.isRegister == false){
							if(reslult.equals("register_UpdateUserEndTimeError")){
								service ="在线验证,更新用户的验证码过期时间出错";
								HandlerSendMsg(20);
							}else if(reslult.equals("register_UpdateUserLoginTimeError")){
								service ="在线验证,更新用户的上传登陆时间出错";
								HandlerSendMsg(20);
							}else if(reslult.equals("deleteFile")){//注册码过期
								System.out.println("在线验证-----------过期");	
								tool.createAddTimeLimitDialog(this);
							}else if(reslult.equals("Norequest")){//服务器请求失败的情况
								service ="请求服务器失败,直接转本地验证";
								// A failed request falls back to the same local clock check used
								// when there is no network.
								checkNative();//本地验证
							}else if(reslult.equals("Novalue")){//服务器序列号被人修改过的情况
								service ="服务器序列号,被人修改过,请联系客户";
								HandlerSendMsg(20);
							}else {//只要没有以上情况,正常情况
								
								//服务器返回的登陆时间转Date类型
								Date loginDate = tool.SystemTimeToData(Tool.UpdateLoginTime_privateDecrypt(reslult));
								//解密验证文件中的到期时间
								String registerEndTime = 	Tool.Dec_RSA(myApplication.result.get(3));
								//验证时间字符串转Date类型
								Date endTime = tool.SystemTimeToData(registerEndTime);
								//登陆时间Date、终止时间Date，判断时间天数
								day = (int) ((endTime.getTime()-loginDate.getTime())/(1000*3600*24));
								if(day>=1&&day<=10){//如果离软件过期10就开始提示,进入弹框提示
									System.out.println("本地验证-----------如果离软件过期10就开始提示");	
									HandlerSendMsg(26);
								}else{//就直接登录
									System.out.println("本地验证-----------离软件过期》=11天就直接登陆");	
									String valuesString = new String(reslult.getBytes(),"UTF-8");
									System.out.println("服务器返回登录时间值："+valuesString);
//								更新登陆时间，更新验证文件里的登陆时间
									myApplication.result.set(4, valuesString);
									xmlImpl.createXml(myApplication.checkFileDirPath+myApplication.checkFilePath,myApplication.result.get(0).toString(),myApplication.result.get(1).toString(),myApplication.result
											.get(2).toString(),myApplication.result.get(3).toString(),myApplication.result.get(4).toString());
									System.out.println("在线验证---------重新写验证文件：");	
									HandlerSendMsg(22);//直接登录
								}
							}
						}

					}else{//无网络
						checkNative();					
					}
					
				}else{//验证Mac不一致的情况下
					errorSubmitService("本地Mac值跟手机的Mac值不相等,有可能手机的Mac突然改变,导致验证文件被删除");
				}							
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				errorSubmitService("加密文件被人篡改,导致解密出错");
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}else{//就是第一次登陆，直接进入登录主界面
			// No verification file means first use, so the login screen opens with isRegister set
			// to true.
			myApplication.isRegister = true;//文件加载不到时执行的操作，就是第一次用验证码登陆
			HandlerSendMsg(21);		//直接进入登陆界面												
		}
		
		return encode;
	}
	
//	本地验证方法
	public void checkNative() {
		System.out.println("没网络------开始本地验证");	
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Formatting and reparsing the current time drops its milliseconds, leaving whole
			// seconds.
			Date systemTime = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
			System.out.println("验证文件登陆时间"+myApplication.result.get(4));
			Date LoginTime = tool.SystemTimeToData(Tool.UpdateLoginTime_privateDecrypt(myApplication.result.get(4)));
			System.out.println("系统文件登录时间:"+Tool.UpdateLoginTime_privateDecrypt(myApplication.result.get(4))+" 系统时间按："+simpleDateFormat.format(new Date()));
			System.out.println("没网络------判断验证文件登陆时间");	
			// A clock more than 80,000 ms behind the last login gives code 23, so a gap of 80
			// seconds or less still passes. A clock 10 or more days (864,000,000 ms) past it gives
			// code 24, and anything in between goes on to checkEndTime.
			if(systemTime.getTime()<LoginTime.getTime()&&(LoginTime.getTime()-systemTime.getTime())>80000){
				System.out.println("没网络------开始本地验证-----系统时间<验证文件登录时间，说明有人故意篡改");	
				HandlerSendMsg(23);	
			}else if(systemTime.after(LoginTime)&&(systemTime.getTime()-LoginTime.getTime())>=1000*3600*24*10){
				HandlerSendMsg(24);		
				System.out.println("没网络------开始本地验证-------请您检查下“系统时间”是否超出正常系统时间");	
			}else{//正常情况， 判断时间的距离天数
				System.out.println("没网络------开始本地验证-------检查过期时间");	
				checkEndTime();
			}
		}catch (NullPointerException e) {
			errorSubmitService("验证文件的”注册时间“格式出错 例：2014-1-14,导致时间转化不了");
		} catch (ParseException e) {
			e.printStackTrace();
			errorSubmitService("验证文件的“登陆时间”格式出错,导致时间转化不了");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*验证最后时间方法*/
	public void checkEndTime() {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date systemTime = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
			String registerEndTime = 	Tool.Dec_RSA(myApplication.result.get(3));
			Date endTime = tool.SystemTimeToData(registerEndTime);
			// Once now is past the end time, the limit dialog opens and the expiry is reported;
			// the file is not rewritten on this path.
			if(systemTime.after(endTime)){
				HandlerSendMsg(25);
				errorSubmitService("验证码过期");
			}else{//现在时间小于到期时间
				day = (int) ((endTime.getTime()-systemTime.getTime())/(1000*3600*24));
//				更新登陆时间，更新验证文件里的登陆时间
				myApplication.result.set(4, Tool.UpdateLoginTime_PulicKeyEncrypt(tool.getSystemTimeString()));
				xmlImpl.createXml(myApplication.checkFileDirPath+myApplication.checkFilePath,myApplication.result.get(0).toString(),myApplication.result.get(1).toString(),myApplication.result.get(2).toString(),myApplication.result.get(3).toString(),
						myApplication.result.get(4).toString());
				// Same window as the online path: 10 days left shows the popup, while 11 goes
				// straight in.
				if(day>=1&&day<=10){//如果离软件过期10就开始提示,进入弹框提示
					System.out.println("本地验证-----------如果离软件过期10就开始提示");
					HandlerSendMsg(26);
				}else{//就直接登录
					System.out.println("本地验证-----------离软件过期》=11天就直接登陆");
					HandlerSendMsg(22);
				}
			}
		}catch (ParseException e) {
			e.printStackTrace();
			errorSubmitService("验证文件的登陆时间格式出错,导致时间转化不了");
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			errorSubmitService("加密文件被人篡改,导致解密出错");
		}
	}
	
	/*服务器提交*/
	public void errorSubmitService(String error) {
		// Online, errors go to the web service with the decrypted registration code and MAC from
		// the file; offline, they are handed to tool.errorNative.
		if(tool.netWorkConnect(Welcome.this)){
			try {
				webServiceHelper.update_Register_updateReferes(Tool.Dec_RSA(myApplication.result.get(0)), Tool.Dec_RSA(myApplication.result.get(2)), error);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			tool.errorNative(error);
		}
	}
//	Handler事情处理
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 0://第一步操作，获得Mac值
				new Thread(new Runnable() {
						
						public void run() {
							try {
								myApplication.mac = Tool.getMac_Liunx(Welcome.this);
								System.out.println("ppppppppppppp:"+myApplication.mac);
								// Any other value moves on to code 1. The value 00:00:00:00:00:00,
								// or a NullPointerException, goes to setWifiGetMac, which turns
								// Wi-Fi on and posts code 0 again.
								if(!myApplication.mac.equals("00:00:00:00:00:00")){
									HandlerSendMsg(1);
								}else {
									setWifiGetMac();
								}
							} catch (NullPointerException e) {
								setWifiGetMac();
							}
							
						}
					}
					).start();					
				break;
			case 1://判断是否用验证码登陆过的，就是判断文件存不存在,第二步操作 
				new Thread(new Runnable() {							
					@Override
					public void run() {
						LoginCheck(Welcome.this);
					}
				}).start();
				break;				
			case 20://得到服务器返回值为（不同的Mac，服务器被人修改），这些打断网络连接的，返回的错误值，可以直接返回登陆界面
				Toast.makeText(Welcome.this,service, 4000).show();
				break;
			case 21://直接走第四步操作，进入登陆界面
				Intent intent1 = new Intent(Welcome.this,MainActivity.class);
				startActivity(intent1);
				finish();
				break;
			case 22://直接走第五步操作，进入登陆主界面
				// setWifiGetMac sets control_wifi to 1 when it turns Wi-Fi on; in that case Wi-Fi
				// is switched off again before leaving.
				if(myApplication.control_wifi==1){
					WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					wifi.setWifiEnabled(false);	
				}
				sf_through = true;
				Intent intent2 = new Intent(Welcome.this,LaunchActivity.class);
				startActivity(intent2);
				finish();
				break;
			case 23://没有网络情况下，系统时间早于验证文件的登陆时间，提示校正系统时间
				// The false flag hides the second button, leaving the time-settings button as the
				// only choice.
				createDialog("软件不能使用:系统时间被往后调整,必须校正系统时间或联网验证", "设置时间", false);
				break;
			case 24://没有网络情况下，系统时间比验证文件的登陆时间晚10天以上，提示检查系统时间
				// The true flag adds the settings shortcut, and the main button reruns
				// checkEndTime.
				createDialog("请您检查下“系统时间”是否超出正常系统时间,以防缩短软件使用时间", "检查完毕", true);
				break;
				
			case 25://创建一个Dialog对话框
				tool.createAddTimeLimitDialog(Welcome.this);
				break;
			case 26://创建一个pop提示框，提示验证码过期，还剩几天提示
				ToastPopWindown(Welcome.this, day, RelativeLayout_1);
				break;
			}

		}
	};

//	发送消息next
	public void HandlerSendMsg(int sign){
		// Every step is routed through the handler, so the switch above always runs on the UI
		// thread whichever thread posts.
		Message msg = new Message();
		msg.what = sign;
		handler.sendMessage(msg);
	}
/* 设置Wifi的方法 */
	public void setWifiGetMac(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				// The 2-second sleep gives Wi-Fi time to come up before code 0 reads the MAC
				// again; the loop repeats for as long as that read fails.
				wifi.setWifiEnabled(true);
				 myApplication.control_wifi = 1;//手动开启标识
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				HandlerSendMsg(0);
			}}).start();
	}
	/**
	 *  弹出框公共方法   
	 */
	public void createDialog(String textview,String button,boolean show){
		final Dialog dialog = new  Dialog(this);
		dialog.requestWindowFeature(Window. FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.yz_tip_systemtime);
		final TextView TextView_tip = (TextView)dialog.findViewById(R.id.TextView_tip);
		TextView_tip.setText(""+textview);
		final Button Button_tip = (Button)dialog.findViewById(R.id.Button_tip);
		Button Button_tiaozhuan = (Button)dialog.findViewById(R.id.Button_tiaozhuan);
		// show controls the second button, which always opens the system time settings.
		if(show){
			Button_tiaozhuan.setVisibility(View.VISIBLE);
		}else{
			Button_tiaozhuan.setVisibility(View.GONE);
		}
		Button_tip.setText(""+button);
		Button_tip.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The action is chosen by the label text, so labels passed to createDialog must
				// match these two strings exactly; any other label does nothing.
				if(Button_tip.getText().equals("设置时间")){
					tool.setSystemTime(Welcome.this);
					dialog.dismiss();
				}else if(Button_tip.getText().equals("检查完毕")){
					checkEndTime();
					dialog.dismiss();
				}
			}});
		Button_tiaozhuan.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tool.setSystemTime(Welcome.this);
				dialog.dismiss();
			}});
		dialog.show();
	}
	/**
	 * 	显示popupwindow弹出框提示
	 */
	public void ToastPopWindown(final Context context,int day,View show){
		final View view = LayoutInflater.from(context).inflate(R.layout.yz_tip_timelimit, null, false);	
		TextView TextView_download_finish = (TextView)view.findViewById(R.id.TextView_download_finish);
		TextView_download_finish.setText("视唱练耳评估期"+day+"天后结束");
		// -2 is WRAP_CONTENT for both width and height.
		final PopupWindow popupWindow = new PopupWindow(view, -2, -2);
		popupWindow.setBackgroundDrawable(new ColorDrawable
				(android.R.color.transparent));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle (android.R.style.Animation_Toast );
		popupWindow.showAtLocation(show, Gravity.CENTER, 0, 0);
		final Button Button_cancel_tip = (Button)view.findViewById(R.id.Button_cancel_tip);
		final Button Button_submit_tip = (Button)view.findViewById(R.id.Button_submit_tip);
		
		Button_cancel_tip.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Cancel continues to LaunchActivity through code 22, while submit opens
				// MainActivity through code 21.
				HandlerSendMsg(22);
				popupWindow.dismiss();
			}});
		Button_submit_tip.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				HandlerSendMsg(21);
				popupWindow.dismiss();
			}});
		
		
		
	}
}

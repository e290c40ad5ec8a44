/*
 * Full-screen activity that shows either the payment or the twopayment fragment in one frame and
 * handles the pay and repair buttons. Server calls made by the buttons run on new threads, which
 * write the user-facing text into the shared service field and then post a code to handler.
 * Handler codes chain: 4 (payment result) leads to 2 (submit the payment record), which leads to 0
 * (toast), which always leads to 1 (close the progress dialog). On the text "序列号获取成功", code 0
 * opens LaunchActivity and finishes this activity. The discount value and myApplication.price set
 * by the pay click on the payment tab are reused later by code 2.
 */
package xx.fjnuit.wsl;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.zenrorel.activity.LaunchActivity;
import com.zenrorel.activity.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import xx.fjnuit.Dialog.createDialogFactory;
import xx.fjsoft.Tool.ReadWriteFile;
import xx.fjsoft.Tool.Tool;
import xx.fjsoft.Tool.myApplication;
import xx.fjsoft.Webservice.WebServiceHelper;

/**
 * One onClick serves all four controls registered in init, told apart by view id.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	 
	RadioButton RadioButton_1;
	RadioButton RadioButton_2;
	Button Button_pay;
	Button Button_repair;
	FrameLayout FrameLayout_bottom;
	FragmentManager fragmentManager;
	
	
	//对象
	Dialog dialog = null;
	/**
	 * Kept apart from dialog so that code 5 closes only the discount window and code 1 closes only
	 * the progress window.
	 */
	Dialog discountDialog = null;
	ReadWriteFile readWriteFile;
	Tool tool;
	WebServiceHelper webServiceHelper;
	/**
	 * Written by worker threads just before they post code 0, then read by handler code 0 on the
	 * main thread.
	 */
	String service;
	/**
	 * Set by the pay click on the payment tab and sent again by code 2, so code 2 relies on an
	 * earlier pay click.
	 */
	String discount;
	float disPrice = 0;
	float incomePrice = 0;
	/**
	 * Both stay null until switchFragment creates them, and each switch replaces the instance.
	 */
	twopayment twopayment = null;
	payment payment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // The thread policy logs disk and network access on the main thread. The VM policy ends
	    // the process when a SQLite object leaks.
	    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
	            .detectDiskReads()
	            .detectDiskWrites()
	            .detectNetwork()
	            .penaltyLog()
	            .build());
	    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
	            .detectLeakedSqlLiteObjects()
	            .penaltyLog()
	            .penaltyDeath()
	            .build());
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.yz_activity_main);
		// init must run first because switchFragment uses the fragmentManager that init sets; the
		// screen opens on the twopayment tab.
		init();
		switchFragment(1);
	}
	
	//初始化控件
	public void init()
	{
		 RadioButton_1 = (RadioButton)findViewById(R.id.RadioButton_1);
		 RadioButton_2 = (RadioButton)findViewById(R.id.RadioButton_2);
		 Button_pay = (Button)findViewById(R.id.Button_pay);
		 Button_repair = (Button)findViewById(R.id.Button_repair);
		 FrameLayout_bottom = (FrameLayout)findViewById(R.id.FrameLayout_bottom);
		 fragmentManager = getFragmentManager();
		 
		 RadioButton_1.setOnClickListener(this);
		 RadioButton_2.setOnClickListener(this);
		 Button_pay.setOnClickListener(this);
		 Button_repair.setOnClickListener(this);
		 readWriteFile = new ReadWriteFile();
		 tool = new Tool();
		 webServiceHelper = new WebServiceHelper();
	}
	
	//Fragment切换
	public void switchFragment(int index)
	{
		 // Each call builds a new fragment and replaces whatever the frame holds; an index other
		 // than 0 or 1 commits an empty transaction.
		 FragmentTransaction fragmentTransaction = fragmentManager
				 .beginTransaction();
		 switch(index)
		 {
		 case 0:
			 payment = new payment();
			 fragmentTransaction.replace(R.id.FrameLayout_bottom, payment);   
			 fragmentTransaction.show(payment);
			 break;
		 case 1:
			 twopayment = new twopayment();
			 fragmentTransaction.replace(R.id.FrameLayout_bottom, twopayment);   
			 fragmentTransaction.show(twopayment);
			 break;
		 }
		 fragmentTransaction.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.RadioButton_1:
			switchFragment(0);
			break;
		case R.id.RadioButton_2:
			switchFragment(1);
			break;
		case R.id.Button_repair:
			if(tool.netWorkConnect(this))
			{
				//链接网络
				dialog = createDialogFactory.createDialog(this, "正在维修中！");
				dialog.show();
				new Thread(new Runnable(){
					@Override
					public void run() {
							try {
								// The reply is mapped to a message. An exception is only printed
								// and posts nothing, so the progress dialog stays open.
								String result = webServiceHelper.shichanglianer_register_repair(myApplication.mac);
								if(result.equals("NoRegister"))
								{
									service = "您从未购买,不存在维修！";
								}
								else if(result.equals("NoService"))
								{
									service = "服务器出错,请联系客服！";
								}
								else if(result.equals("Norequest"))
								{
									service = "访问不到服务器,请检查网络！";
								}
								else if(result.equals("succeed"))
								{
									service = "序列号获取成功";
								}
								else
								{
									service = "服务器出错";
								}
								HandlerSendMsg(0);
							} catch (Exception e) {
								e.printStackTrace();
							}
					}
				 }).start();
			}
			else
			{
				service = "网络未连接！";
				HandlerSendMsg(0);
			}
			break;
		case R.id.Button_pay:
			//对应的Fragment
			if(twopayment != null && twopayment.isVisible())
			{
				final EditText view = (EditText)twopayment.getActivity().findViewById(R.id.TextView_yanzhenma);
				//链接网络
				if(tool.netWorkConnect(this))
				{
					// An empty code posts a message without calling the server.
					if(!view.getText().toString().equals(""))
					{
						dialog = createDialogFactory.createDialog(this, "正在获取序列号,先稍等下！");
						dialog.show();
						// Read here: the field is reset below while the thread runs.
						final String code = view.getText().toString();
						 new Thread(new Runnable(){
								@Override
								public void run() {
									WebServiceHelper webServiceHelper = new WebServiceHelper();
									try {
										
										// The reply is mapped to text only when
										// myApplication.isRegister is true; otherwise the thread
										// ends without posting a message.
										String reslult = webServiceHelper.insertInto_Register_updateReferes(code, myApplication.isRegister, myApplication.mac, myApplication.version);
										if(myApplication.isRegister)
										{
											if(reslult.equals("Norequest"))
											{
												service = "连接不到服务器";
											}
											else  if(reslult.equals("Novalue"))
											{
												service = "服务器没有该序列号";
											}
											else  if(reslult.equals("registered"))
											{
												service = "序列号已经被注册过";
											}
											else  if(reslult.equals("succeed"))
											{
												service = "序列号获取成功";
											}
											else  if(reslult.equals("1001"))
											{
												service = "非法二维码";
											}
											else if(reslult.equals("QrError"))
											{
												service = "非法二维码";
											}
											else
											{
												service = "服务器出错";
											}
											HandlerSendMsg(0);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
						    }).start();
					}
					else
					{
						service = "没有二维码不能访问服务器";
						HandlerSendMsg(0);
					}
				}
				else
				{
					service = "网络未连接！";
					HandlerSendMsg(0);
				}
				// Runs on every path of this branch, right after the thread starts.
				if(view != null)
				{
					view.setText(""+myapplication.decode);
				}
			}
			else  
			{
				// The price comes from myApplication.map, keyed by the selected spinner item, and
				// is re-read on each click, so repeated clicks do not stack a discount.
				Spinner Spinner_price = (Spinner)payment.getActivity().findViewById(R.id.Spinner_price);
				myApplication.price = myApplication.map.get(Spinner_price.getSelectedItem());
				if(myApplication.map.get(Spinner_price.getSelectedItem()) != null)
				{
					final EditText view = (EditText)payment.getActivity().findViewById(R.id.EditText_yanzhenma_one);
					 // This query runs on the main thread, so the click waits for the reply. A
					 // reply of "Norequest" shows nothing, and a non-numeric discount throws,
					 // which the catch below handles.
					 try {
						 //先去服务器上查询打折码
						 discount = 
						 webServiceHelper.shichanglianer_referes_select(view.getText().toString());
						 if(!discount.equals("Norequest"))
						 {
							 if(discount.equals("NoDisNum"))
							 {
								 service = "实付款"+myApplication.price+"￥";
								 HandlerSendMsg(3);
							 }
							 else
							 {
								 //算出打折多少 得出打折后实际还应该付多少钱
								 float dis = (float) (Integer.valueOf(discount) * 0.1);
								 incomePrice = float2float_gewei(Float.valueOf(myApplication.price) * dis);
								 disPrice = float2float_gewei(Float.valueOf(myApplication.price)-incomePrice);
								 // Code 2 later submits this discounted price.
								 myApplication.price = ""+float2float_gewei(incomePrice);
								 service = "立即省"+disPrice+"￥,实付款"+incomePrice+"￥";
								 HandlerSendMsg(3);
							 }
						 }
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				else //未取到价格时提示用户
				{
					Toast.makeText(this, "请切换到二维码扫描在切回来！", 7000).show();
				}
			}
			break;
		}
	}
	
	 /**
	  * Builds the exact BigDecimal of the float and cuts it to one decimal place, rounding toward
	  * zero: 3.99f gives 3.9, and -1.25f gives -1.2.
	  */
	 public float float2float_gewei(float values)
	   {
		 BigDecimal b1 = new BigDecimal(values);   
	     return b1.setScale(1,RoundingMode.DOWN).floatValue();
	   }

	/**
	 * Worker threads call this so the UI work runs on the thread that created the handler, which
	 * is the main thread, since the field is set when the activity is built.
	 */
	public void HandlerSendMsg(int flag)
	{
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}
	
	//处理界面接收参数
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			 case 0:
				 Toast.makeText(MainActivity.this, service, 4000).show(); 
				 // Code 1 is posted after every toast, so each result closes the progress dialog.
				 HandlerSendMsg(1);
				 if(service.equals("序列号获取成功"))
				 {
					 //获取成功之后就进入启动界面
					 Intent intent = new Intent(MainActivity.this,LaunchActivity.class);
					 startActivity(intent);  
					 finish();
				 }		
				 break;
			 case 1: //将正在获取序列号窗口处关闭
				 if(dialog != null && dialog.isShowing())
				 {
					 dialog.dismiss();
					 dialog = null;
				 }
				 break;
			 case 2: //tab1的支付界面 打开正在获取序列号窗口
				 dialog = createDialogFactory.createDialog(MainActivity.this, "正在获取序列号,先稍等下！");
				 dialog.show();
				 final  EditText view = (EditText)payment.getActivity().findViewById(R.id.EditText_yanzhenma_one);//得到打折码
				 // Sends mac, month, the discount code, price, discount and out_trade_no. Failure
				 // replies post 0 and then 1; the second 1 finds dialog already null and does
				 // nothing. Replies that match no case post nothing.
				 new Thread(new Runnable()
				 {
					@Override
					public void run() {
						try {
							  //提交支付宝付款信息
							 String reslult =  webServiceHelper.insertInto_Register_updateReferes_zhifubao(myApplication.mac, myApplication.month, view.getText().toString(),  ""+myApplication.price, discount, myApplication.out_trade_no);
							 if(reslult.equals("Norequest"))
							 {
								 service = "访问服务器有错,请检查网络！";
								 HandlerSendMsg(0);
								 HandlerSendMsg(1);
							 }
							 else if(reslult.equals("NoService"))
							 {
								service = "服务器运行出错";
								HandlerSendMsg(0);
								HandlerSendMsg(1);
							 }
							 else if(reslult.equals("succeed"))
							 {
								service = "序列号获取成功";
								HandlerSendMsg(0);
							 }
							 else if(reslult.equals("fuck"))
							 {
								service = "想破解没门,钱先收了,继续送钱来。";
								HandlerSendMsg(0);
								HandlerSendMsg(1);
							 }
							 else if(reslult.equals("alipayerror"))
							 {
								service = "支付宝的信息有错！";
								HandlerSendMsg(0);
								HandlerSendMsg(1);
							 }
						} catch (Exception e) 
						{
							e.printStackTrace();
						}
						
					}
				 }).start();
				 break;
			 case 3://显示立即省与实付款的窗口
				 // The handler and price are passed to the factory for the discount dialog.
				 discountDialog = createDialogFactory.createDialog(MainActivity.this,service,handler,myApplication.price);
				 discountDialog.show();
				 break;
			 case 4: //支付宝付款
				 // msg.obj must be a String. Only "9000" from getResult_1 moves on to code 2; any
				 // other value shows an error toast.
				 Result result = new Result((String)msg.obj);
				 if(result.getResult_1().equals("9000"))
				 {
					 //付款成功之后,就开始获取序列号
					 HandlerSendMsg(2);
				 }
				 else
				 {
					 service = "支付宝付款出错！";
					 HandlerSendMsg(0);
				 }
				 break;
			 case 5://关闭显示立即省与实付款的窗口
				 // The dialog is dismissed but the field is not cleared.
				 if(discountDialog != null && discountDialog.isShowing())
				 {
					 discountDialog.dismiss();
				 }
				 break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the code field each time the activity returns to the front. onCreate has
		// already created twopayment, so this check passes after the first switch.
		if(twopayment != null)
		{
			EditText view = (EditText)twopayment.getActivity().findViewById(R.id.TextView_yanzhenma);
			if(view != null)
			{
				view.setText(""+myapplication.decode);
			}
		}
   }
}

package xx.fjnuit.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.zenrorel.activity.R;

import xx.fjsoft.Tool.myApplication;

/**
 * 对话框工厂: the wait dialog and the discount dialog of the registration screens.
 */
public class createDialogFactory {

	/** 等待框: a dialog with a spinner and the message; the caller shows and dismisses it. */
	public static Dialog createDialog(Context context, String message) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.yz_loading_layout);
		((TextView) dialog.findViewById(R.id.TextView_tip)).setText(message);
		return dialog;
	}

	/**
	 * 立即省/实付款: shows the message; 付款 pays price with Alipay for myApplication.month and hands
	 * the payment's answer to handler as message 4 (obj: the answer); 取消 sends message 5.
	 */
	public static Dialog createDialog(Context context, String message, final Handler handler, final String price) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.yz_discount_layout);
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.TextView_content)).setText(message);
		dialog.findViewById(R.id.Button_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The trade number is sent to the server with the purchase (MainActivity case 2).
				myApplication.out_trade_no = "" + System.currentTimeMillis();
				final String orderInfo = "out_trade_no=\"" + myApplication.out_trade_no + "\"&subject=\"" + myApplication.month
						+ "\"&total_fee=\"" + price + "\"";
				new Thread(new Runnable() {
					@Override
					public void run() {
						handler.obtainMessage(4, AliPay.pay(orderInfo)).sendToTarget();
					}
				}).start();
			}
		});
		dialog.findViewById(R.id.Button_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(5);
			}
		});
		return dialog;
	}
}

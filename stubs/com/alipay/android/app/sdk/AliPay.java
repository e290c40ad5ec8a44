/*
 * Stand-in for the Alipay client's payment call (billing is not rebuilt here). It takes no money
 * and answers unpaid (4000, payment failed) unless a test sets status. The answer has the client's
 * form "resultStatus={..};memo={..};result={..}", read by com.alipay.android.msp.demo.Result.
 * See stubs/ in the README.
 */
package com.alipay.android.app.sdk;

public class AliPay {
	/** The status the next payment answers; set only by tests. */
	public static volatile String status = "4000";

	/** Pays the order; blocks like the client's call, so it runs off the UI thread. */
	public static String pay(String orderInfo) {
		return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
	}
}

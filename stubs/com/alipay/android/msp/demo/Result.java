/*
 * Stand-in for the Alipay demo's Result (billing is not rebuilt here): reads the status out of a
 * payment answer "resultStatus={9000};memo={...};result={...}". 9000 means paid. See stubs/ in
 * the README.
 */
package com.alipay.android.msp.demo;

public class Result {
	final String resultStatus;

	public Result(String raw) {
		int start = raw == null ? -1 : raw.indexOf("resultStatus={");
		resultStatus = start < 0 ? "" : raw.substring(start + 14, raw.indexOf('}', start));
	}

	/** The payment's status code. */
	public String getResult_1() {
		return resultStatus;
	}
}

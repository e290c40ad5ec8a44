// Stand-in for xUtils 2.x HttpException: the HTTP status of a failed request, or 0 when the
// server could not be reached or the connection broke.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}

// Stand-in for xUtils 2.x HttpUtils (not on Maven Central): only the file download that
// UpdateStaveDialog and DownloadAPK call, done by HttpHandler over HttpURLConnection.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class HttpUtils {
	private final int timeout;

	/** @param connTimeout connect and read timeout in milliseconds */
	public HttpUtils(int connTimeout) {
		timeout = connTimeout;
	}

	/**
	 * Downloads url into target on a worker thread; with autoResume an existing partial file is
	 * continued with a Range request. autoRename (name the file after Content-Disposition) is not
	 * applied: the callers read the file at target.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), autoResume,
				timeout, callBack);
		new Thread(handler).start();
		return handler;
	}
}

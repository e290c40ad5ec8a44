// Stand-in for xUtils 2.x HttpHandler: one HTTP download (see HttpUtils.download) with its
// callbacks posted to the main thread; cancel() stops it and drops the callbacks still to come.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one download on its own thread over HttpURLConnection, where xUtils 2.x runs HttpHandler as
 * an async task over Apache HttpClient. Cancelling here only sets a flag, checked between
 * 8192-byte reads and in each posted callback, so a read already blocked waits for data or the
 * timeout.
 */
public class HttpHandler<T> implements Runnable {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final String url;
	private final File file;
	private final boolean autoResume;
	private final int timeout;
	private final RequestCallBack<T> callBack;
	private volatile boolean cancelled;
	private long lastLoading;

	public HttpHandler(String url, File file, boolean autoResume, int timeout,
			RequestCallBack<T> callBack) {
		this.url = url;
		this.file = file;
		this.autoResume = autoResume;
		this.timeout = timeout;
		this.callBack = callBack;
	}

	public void cancel() {
		cancelled = true;
	}

	public void cancel(boolean mayInterruptIfRunning) {
		cancel();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		post(-1, 0, null, null);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			long have = autoResume && file.exists() ? file.length() : 0;
			if (have > 0) {
				conn.setRequestProperty("Range", "bytes=" + have + "-");
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				post(0, 0, null, new HttpException(code, conn.getResponseMessage()));
				return;
			}
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			long current = append ? have : 0;
			long total = conn.getContentLengthLong() + current;
			file.getParentFile().mkdirs();
			byte[] buf = new byte[8192];
			try (InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, append)) {
				for (int n; !cancelled && (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					current += n;
					if (System.currentTimeMillis() - lastLoading > 100) {
						lastLoading = System.currentTimeMillis();
						post(total, current, null, null);
					}
				}
			}
			post(total, current, null, null);
			post(0, 0, new ResponseInfo<T>((T) file), null);
		} catch (IOException e) {
			post(0, 0, null, new HttpException(0, e.toString()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Runs one callback on the main thread: failure, success, loading or (total -1) start. */
	private void post(final long total, final long current, final ResponseInfo<T> info,
			final HttpException error) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (cancelled) {
					return;
				}
				if (error != null) {
					callBack.onFailure(error, error.getMessage());
				} else if (info != null) {
					callBack.onSuccess(info);
				} else if (total >= 0) {
					callBack.onLoading(total, current, false);
				} else {
					callBack.onStart();
				}
			}
		});
	}
}

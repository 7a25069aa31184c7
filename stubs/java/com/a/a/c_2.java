/*
 * Stand-in for the HTTP client of an outside HTTP and bitmap library (com.a.a.*) that no registry
 * serves: only the members the app calls. It downloads on a worker thread and calls back on the
 * main thread.
 */
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import com.a.a.c.b;
import com.a.a.d.a.d;
import com.a.a.d.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class c_2 {
	private int timeout = 15000;
	private final Handler main = new Handler(Looper.getMainLooper());

	/** Connect and read timeout in milliseconds. */
	public void a(int timeout) {
		this.timeout = timeout;
	}

	/** Downloads url into the file targetPath. */
	public void a(final String url, final String targetPath, final d<File> callback) {
		new Thread("download " + url) {
			public void run() {
				post(new Runnable() {
					public void run() {
						callback.b();
					}
				});
				final File target = new File(targetPath);
				try {
					download(url, target, callback);
					post(new Runnable() {
						public void run() {
							callback.a(new h<File>(target));
						}
					});
				} catch (final Exception e) {
					post(new Runnable() {
						public void run() {
							callback.a(new b(e), String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}.start();
	}

	private void download(String url, File target, final d<File> callback) throws Exception {
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		final long total = connection.getContentLength();
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[16384];
			long done = 0;
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				done += n;
				final long current = done;
				post(new Runnable() {
					public void run() {
						callback.a(total, current, false);
					}
				});
			}
		} finally {
			out.close();
			in.close();
		}
	}

	private void post(Runnable runnable) {
		main.post(runnable);
	}
}

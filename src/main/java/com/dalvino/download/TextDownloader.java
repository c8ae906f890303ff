/*
 * Both entry points go through start, which runs fetch on a new thread for each request and calls
 * the callback on that thread. A null params means a plain GET; post turns a null params into an
 * empty body, so output is still sent and the request goes out as a POST.
 */
package com.dalvino.download;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL's text on a new thread; the Complete gets the body, or null on a non-2xx reply or
 * an IO error.
 */
public class TextDownloader {

	public static void startNoMD5(String url, Complete complete) {
		start(url, null, complete);
	}

	/** POSTs params (a form body such as "a=1&b=2"). */
	public static void post(String url, String params, Complete complete) {
		start(url, params == null ? "" : params, complete);
	}

	private static void start(final String url, final String params, final Complete complete) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				complete.complete(fetch(url, params));
			}
		}).start();
	}

	private static String fetch(String url, String params) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			if (params != null) {
				con.setDoOutput(true);
				OutputStream out = con.getOutputStream();
				out.write(params.getBytes("UTF-8"));
				out.close();
			}
			// The status is checked before reading, so an error reply yields null: 404 / 100 = 4,
			// which is rejected.
			if (con.getResponseCode() / 100 != 2)
				return null;
			InputStream in = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies the body in 4 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}

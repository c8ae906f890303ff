/*
 * Runs GET requests on one static OkHttpClient and hands each result back through a callback. Both
 * the success and failure paths post through a Handler on the main Looper, so the callback methods
 * never run on OkHttp's threads. The parser runs on the OkHttp thread before anything is posted.
 */
package com.dangbei.www.okhttp.manager;

import android.os.Handler;
import android.os.Looper;

import com.dalvino.Parser.BaseParser;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * One shared OkHttpClient; results reach the callback on the main thread.
 */
public class OkHttpClientManager {
	private static final OkHttpClient client = new OkHttpClient();

	public static abstract class ResultCallback<T> {
		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(String response);

		public abstract void onSuccess(T response);
	}

	/**
	 * GETs url and parses the body off the main thread; then onResponse(body) and onSuccess(parsed),
	 * or onError when the call fails, the status is not 2xx or the parser throws.
	 */
	public static <T> void getAsyn(String url, final ResultCallback<T> callback, final BaseParser<T> parser) {
		final Handler main = new Handler(Looper.getMainLooper());
		client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				error(main, callback, request, e);
			}

			@Override
			public void onResponse(Response response) {
				try {
					// The body is read before the status check, so a non-2xx reply still has its
					// body consumed. The bad status then throws an IOException, which the catch
					// turns into onError.
					final String body = response.body().string();
					if (!response.isSuccessful())
						throw new IOException("HTTP " + response.code());
					final T data = parser.parse(body);
					// onResponse always runs just before onSuccess, inside the same posted
					// runnable, so a callback sees the raw text before the parsed value.
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(body);
							callback.onSuccess(data);
						}
					});
				} catch (Exception e) {
					// The catch also covers parser exceptions and a failed body read. The request
					// reported is the one the response carries.
					error(main, callback, response.request(), e);
				}
			}
		});
	}

	private static void error(Handler main, final ResultCallback<?> callback, final Request request, final Exception e) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(request, e);
			}
		});
	}
}

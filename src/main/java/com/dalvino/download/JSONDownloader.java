/*
 * Wraps TextDownloader.post so that the reply body is parsed as JSON on the download thread.
 */
package com.dalvino.download;

import org.json.JSONObject;

/**
 * TextDownloader.post whose Complete gets a JSONObject, or null when the request or parse failed.
 */
public class JSONDownloader {

	public static void post(String url, String params, final Complete complete) {
		TextDownloader.post(url, params, new Complete() {
			@Override
			public void complete(Object bundle) {
				JSONObject json = null;
				try {
					// A null body from a failed request, or malformed text, throws here and leaves
					// json null, so complete is still called exactly once.
					json = new JSONObject((String) bundle);
				} catch (Exception e) {
				}
				complete.complete(json);
			}
		});
	}
}

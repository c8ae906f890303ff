/*
 * Starts the game home page request: an asynchronous GET of YXD_URL whose reply the given parser
 * turns into an AllAppDetailbean for the callback.
 */
package com.dalvino.api;

import android.content.Context;

import com.dangbei.www.okhttp.manager.OkHttpClientManager;
import com.dalvino.Parser.YouxiYinyinYingyongHomeParser;
import com.dalvino.httpnewbean.AllAppDetailbean;

public class HttpManager {

	/** 游戏首页 */
	public static void RequestYxd(Context context, OkHttpClientManager.ResultCallback<AllAppDetailbean> callback,
			YouxiYinyinYingyongHomeParser parser) {
		OkHttpClientManager.getAsyn(URLs.YXD_URL, callback, parser);
	}
}

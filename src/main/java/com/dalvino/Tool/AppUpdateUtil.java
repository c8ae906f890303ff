/*
 * A single shared instance that reports an app as needing an update whenever its package is
 * installed, without comparing versions.
 */
package com.dalvino.Tool;

import base.util.AppInfoManager;

public class AppUpdateUtil {

	private static final AppUpdateUtil sInstance = new AppUpdateUtil();

	public static AppUpdateUtil getInstance() {
		return sInstance;
	}

	// 已安装即为更新
	public boolean isNeedUpdate(String pack) {
		return AppInfoManager.isInstalled(pack);
	}
}

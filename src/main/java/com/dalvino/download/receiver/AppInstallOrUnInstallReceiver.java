/*
 * Forwards package install, replace and remove broadcasts to the running MainActivity. register
 * attaches a single receiver to the application context and remembers that context, so a repeated
 * call is a no-op; unregister acts only for that same application context. A removal calls
 * uninstallFinish; any other action calls installFinish with the package name.
 */
package com.dalvino.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalvino.service.DownloadService;

import base.main.MainActivity;

public class AppInstallOrUnInstallReceiver extends BroadcastReceiver {

	// 注册在哪个application上，null表示未注册
	private static Context sContext;
	private static AppInstallOrUnInstallReceiver sReceiver;

	public static void register(Context context, DownloadService service) {
		Context app = context.getApplicationContext();
		if (sContext == app)
			return;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a "package:" data URI, and without this scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		sReceiver = new AppInstallOrUnInstallReceiver();
		app.registerReceiver(sReceiver, filter);
		sContext = app;
	}

	public static void unregister(Context context) {
		Context app = context.getApplicationContext();
		if (sContext != app)
			return;
		app.unregisterReceiver(sReceiver);
		sContext = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		MainActivity main = MainActivity.getInstance();
		// With no activity there is nothing to update, so the broadcast is dropped.
		if (main == null)
			return;
		// For a URI such as package:com.example.app, the scheme-specific part is the bare package
		// name.
		String pack = intent.getData().getSchemeSpecificPart();
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action))
			main.uninstallFinish(pack);
		else
			main.installFinish(pack);
	}
}

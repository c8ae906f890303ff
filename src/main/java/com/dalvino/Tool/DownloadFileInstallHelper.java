/*
 * Starts the system package installer on the file that the download config maps the entry's URL
 * to, and can show a toast.
 */
package com.dalvino.Tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalvino.downloader.DownloadConfig;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.view.InstallTip;

public class DownloadFileInstallHelper {

	public static void doInstallApk(Activity act, DownloadEntry entry) {
		doInstallApk(act, entry, true);
	}

	public static void doInstallApk(Activity act, DownloadEntry entry, boolean tip) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(DownloadConfig.getConfig().getDownloadFile(entry.url, act)),
				"application/vnd.android.package-archive");
		// NEW_TASK starts the installer in a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		act.startActivity(intent);
		// The toast shows only when tip is true and InstallTip.install_type is 1; the two-argument
		// form always passes true.
		if (tip && InstallTip.install_type == 1)
			CustomizeToast.toast(act, "正在安装" + entry.name);
	}
}

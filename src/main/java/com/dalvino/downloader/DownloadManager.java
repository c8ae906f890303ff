/*
 * Front door for downloads: add hands an entry to DownloadService through a start intent, and
 * watchers register with the shared DataChanger to hear about status changes.
 */
package com.dalvino.downloader;

import android.content.Context;
import android.content.Intent;

import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;
import com.dalvino.service.DownloadService;

public class DownloadManager {

	private static DownloadManager sInstance;
	private Context mContext;

	public static synchronized DownloadManager getInstance(Context context) {
		if (sInstance == null)
			sInstance = new DownloadManager();
		// Every call replaces the stored context with the application context, so the singleton
		// never holds on to an activity.
		sInstance.mContext = context.getApplicationContext();
		return sInstance;
	}

	public void add(DownloadEntry entry) {
		Intent intent = new Intent(mContext, DownloadService.class);
		intent.putExtra(DownloadService.KEY_ENTRY, entry);
		mContext.startService(intent);
	}

	public void addObserver(DataWatcher watcher) {
		DataChanger.getInstance().addObserver(watcher);
	}

	public void removeObserver(DataWatcher watcher) {
		DataChanger.getInstance().deleteObserver(watcher);
	}
}

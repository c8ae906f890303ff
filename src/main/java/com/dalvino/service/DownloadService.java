/*
 * Takes download entries from DownloadManager's start intents and runs each one as a DownloadTask
 * on a shared pool of three threads, so at most three downloads run at once while the rest wait in
 * the queue. onCreate sets the static instance and the DAO before any command arrives.
 */
package com.dalvino.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalvino.download.me.database.DownloadApkEntityDao;
import com.dalvino.downloader.DownloadTask;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {

	public static final String KEY_ENTRY = "entry";
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	private static DownloadService sInstance;
	private DownloadApkEntityDao mDao;

	public static DownloadService getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		mDao = new DownloadApkEntityDao(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, which a restarted service can receive, is skipped.
		if (intent != null) {
			DownloadEntry entry = (DownloadEntry) intent.getSerializableExtra(KEY_ENTRY);
			DownloadTask task = new DownloadTask(entry, this, mDao);
			// The waiting status is saved and posted at once on this thread, before the task is
			// queued.
			task.setStatus(DownloadStatus.waiting);
			POOL.execute(task);
		}
		// START_NOT_STICKY: if the process is killed, the system does not restart the service to
		// carry on.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

/*
 * Singleton Observable: DownloadTask feeds it status snapshots, and DataWatcher instances observe
 * it once DownloadManager registers them.
 */
package com.dalvino.downloader;

import android.os.Handler;
import android.os.Looper;

import com.dalvino.downloader.entities.DownloadEntry;

import java.util.Observable;

/**
 * Posts a copy of each entry to the observers on the main thread, so a late delivery still shows
 * the status it was posted with.
 */
public class DataChanger extends Observable {

	private static final DataChanger sInstance = new DataChanger();

	public static DataChanger getInstance() {
		return sInstance;
	}

	public void postStatus(DownloadEntry e) {
		// Every progress field is copied, so later changes made by the download thread cannot
		// alter what observers receive.
		final DownloadEntry c = new DownloadEntry(e.id, e.url, e.name, e.icon, e.packName, e.md5v);
		c.status = e.status;
		c.totalLength = e.totalLength;
		c.currentLength = e.currentLength;
		c.percent = e.percent;
		c.progress = e.progress;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// setChanged is needed on every post because notifyObservers does nothing unless
				// the changed flag is set, and it clears that flag.
				setChanged();
				notifyObservers(c);
			}
		});
	}
}

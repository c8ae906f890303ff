/*
 * Observer adapter: it casts each DataChanger notification to a DownloadEntry and passes it to
 * notifyUpdate, which runs on the main thread because DataChanger posts there.
 */
package com.dalvino.downloader.notify;

import com.dalvino.downloader.entities.DownloadEntry;

import java.util.Observable;
import java.util.Observer;

public abstract class DataWatcher implements Observer {

	@Override
	public void update(Observable observable, Object data) {
		notifyUpdate((DownloadEntry) data);
	}

	public abstract void notifyUpdate(DownloadEntry entry);
}

/*
 * Holds a single static UpdateListen; each set replaces the previous one, and get returns null
 * before any set.
 */
package com.dalvino.downloader.notify;

public class UpdateListenManager {
	
	private static UpdateListen mUpdateListen;
	public static void setDownloaderUpdateListen(UpdateListen updateListen) {
		mUpdateListen = updateListen;
	}
	
	public static UpdateListen getDownloaderUpdateListen() {
		return mUpdateListen;
	}
}

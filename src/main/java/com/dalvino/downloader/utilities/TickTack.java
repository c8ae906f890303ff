/*
 * Lazily created singleton that rate-limits notifications: needToNotify returns true only when
 * more than 500 ms have passed since the last true. The stamp starts at 0, so the first call
 * passes.
 */
package com.dalvino.downloader.utilities;

public class TickTack {

	private static TickTack mInstance;
	private long mLastStamp;

	private TickTack() {
		mLastStamp = 0;
	}
	
	public synchronized static TickTack getInstance() {
		if (mInstance == null) {
			mInstance = new TickTack();
		}
		return mInstance;
	}
	
	public synchronized boolean needToNotify () {
		boolean result = false;
		long current = System.currentTimeMillis();
		if (current - mLastStamp > 500) {
			mLastStamp = current;
			result = true;
		}
		return result;
	}
	
}

/*
 * Callback that a download tells when it finds too little free space.
 */
package com.dalvino.downloader.notify;

public interface UpdateListen {
	void onNoMemoryListener(Boolean noMemory);
}

/*
 * Callback through which the downloaders hand back their results.
 */
package com.dalvino.download;

/**
 * Called once on the download's own thread with the result, or null when it failed.
 */
public interface Complete {
	void complete(Object bundle);
}

/*
 * Singleton that decides where each download is written: the app's files directory, under the name
 * FileUtilities.getMd5FileName gives for the URL.
 */
package com.dalvino.downloader;

import android.content.Context;

import com.dalvino.downloader.utilities.FileUtilities;

import java.io.File;

public class DownloadConfig {

	private static final DownloadConfig sConfig = new DownloadConfig();

	public static DownloadConfig getConfig() {
		return sConfig;
	}

	// 下载文件放在应用的files目录下
	public File getDownloadFile(String url, Context context) {
		return new File(context.getFilesDir(), FileUtilities.getMd5FileName(url));
	}
}

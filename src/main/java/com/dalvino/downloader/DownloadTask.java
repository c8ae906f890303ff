/*
 * Runs on DownloadService's pool. Every setStatus both saves the entry through the DAO and posts a
 * snapshot through DataChanger, so storage and observers stay in step. The body of a 2xx reply is
 * streamed into the file DownloadConfig picks; progress is updated for every chunk but posted only
 * when TickTack allows it.
 */
package com.dalvino.downloader;

import android.content.Context;
import android.os.StatFs;

import com.dalvino.download.me.database.DownloadApkEntityDao;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DownloadErrorManager;
import com.dalvino.downloader.notify.UpdateListen;
import com.dalvino.downloader.notify.UpdateListenManager;
import com.dalvino.downloader.utilities.TickTack;
import com.dalvino.downloader.utilities.Trace;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download: connecting, downloading, then completed or error. Every status change is saved
 * and posted; a failure is reported to DownloadErrorManager before its error status is posted.
 */
public class DownloadTask implements Runnable {

	private final DownloadEntry e;
	private final Context mContext;
	private final DownloadApkEntityDao mDao;

	public DownloadTask(DownloadEntry entry, Context context, DownloadApkEntityDao dao) {
		e = entry;
		mContext = context;
		mDao = dao;
	}

	public void setStatus(DownloadStatus status) {
		e.status = status;
		mDao.save(e);
		DataChanger.getInstance().postStatus(e);
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			setStatus(DownloadStatus.connecting);
			conn = (HttpURLConnection) new URL(e.url).openConnection();
			int code = conn.getResponseCode();
			// Any non-2xx code ends the task and is reported with that code; for example 404 / 100
			// = 4.
			if (code / 100 != 2) {
				fail("下载失败 " + code + " " + e.url, code);
				return;
			}
			e.totalLength = conn.getContentLength();
			// If free space in the files directory is below the announced length, the update
			// listener hears of the shortage and the task ends in error without going through
			// fail, so DownloadErrorManager is not told.
			if (new StatFs(mContext.getFilesDir().getPath()).getAvailableBytes() < e.totalLength) {
				UpdateListen listen = UpdateListenManager.getDownloaderUpdateListen();
				if (listen != null)
					listen.onNoMemoryListener(true);
				setStatus(DownloadStatus.error);
				return;
			}
			// Progress restarts at zero, because the FileOutputStream below truncates the file and
			// writes it from the start.
			e.currentLength = 0;
			setStatus(DownloadStatus.downloading);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(DownloadConfig.getConfig().getDownloadFile(e.url, mContext));
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				e.currentLength += n;
				// Worked example: 2,500,000 of 10,000,000 bytes gives progress 25.0 and percent
				// 25.
				e.progress = e.currentLength * 100.0 / e.totalLength;
				e.percent = (int) e.progress;
				// Posting is throttled because each status post also writes the database and
				// queues a main-thread message.
				if (TickTack.getInstance().needToNotify())
					setStatus(DownloadStatus.downloading);
			}
			out.close();
			in.close();
			// Sets both values to exactly 100 at the end, whatever the last chunk left them at.
			e.progress = e.percent = 100;
			setStatus(DownloadStatus.completed);
		} catch (IOException ex) {
			// IO failures are reported with code -1, which sets them apart from HTTP status codes.
			fail("下载出错 " + ex + " " + e.url, -1);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private void fail(String msg, int code) {
		Trace.e(msg);
		// The error goes to DownloadErrorManager before setStatus, so it is handed over before
		// observers see the error status.
		DownloadErrorManager.notifyErrorInfo(e.name, e.packName, code, 0);
		setStatus(DownloadStatus.error);
	}
}

/*
 * Persists DownloadEntry rows through an ORMLite runtime-exception DAO with String keys, so its
 * errors surface unchecked.
 */
package com.dalvino.download.me.database;

import android.content.Context;

import com.dalvino.downloader.entities.DownloadEntry;
import com.j256.ormlite.dao.RuntimeExceptionDao;

public class DownloadApkEntityDao {

	private final RuntimeExceptionDao<DownloadEntry, String> mDao;

	public DownloadApkEntityDao(Context context) {
		mDao = new DBHelper(context).getRuntimeExceptionDao(DownloadEntry.class);
	}

	public synchronized void save(DownloadEntry entry) {
		// createOrUpdate inserts an entry with a new id or overwrites the row with the same id;
		// the method is synchronized because several download threads call it.
		mDao.createOrUpdate(entry);
	}

	public void deleteAll() {
		mDao.executeRaw("DELETE FROM downloadentry");
	}
}

/*
 * Holds one download's persisted record as an OrmLite row keyed by id: source url, app details,
 * byte counts, percent and progress, a pause flag, the status and a serialized map of ranges.
 * reset clears the progress counters and deletes the file that DownloadConfig maps to the url.
 * equals and hashCode use only id, so two entries with the same id match whatever their progress.
 */
package com.dalvino.downloader.entities;

import android.content.Context;

import com.dalvino.downloader.DownloadConfig;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

@DatabaseTable(tableName = "downloadentry")
public class DownloadEntry implements Serializable, Cloneable {

	@DatabaseField
	public String url; // 下载地址

	/**
	 * Primary key; equals and hashCode dereference it, so it must be set before an entry is
	 * compared or hashed.
	 */
	@DatabaseField(id = true)
	public String id; // 再我们的数据引用里面使用的id

	@DatabaseField
	public String name; // app名字

	@DatabaseField
	public String icon; // icon地址

	@DatabaseField
	public String md5v; //apk文件的MD5值
	
	@DatabaseField
	public String packName; // app的包名

	@DatabaseField
	public int totalLength; // 总共长度

	@DatabaseField
	public int currentLength; // 已下载长度

	@DatabaseField
	public int percent; // 已经下载的百分比

	@DatabaseField
	public boolean isSupportRange; // 是否支持多线程下载

	@DatabaseField
	public boolean isPaused = false; // 是否需要暂停

	@DatabaseField
	public double progress;

	@DatabaseField
	public DownloadStatus status = DownloadStatus.idle; // 当前下载状态

	/**
	 * Persisted through Java serialization as a single column rather than as separate fields.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public HashMap<Integer, Integer> ranges; // 进度

	public DownloadEntry() {

	}

	public DownloadEntry(String id, String url, String name, String icon,
			String packName) {
		this.url = url;
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.packName = packName;
	}
	
	public DownloadEntry(String id, String url, String name, String icon,
			String packName,String md5v) {
		this.url = url;
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.packName = packName;
		this.md5v = md5v;
	}

	// 重置下载
	public void reset(Context context) {
		// status, totalLength and progress stay as they are; only the counters, ranges and the
		// pause flag are cleared before the partial file is removed.
		this.currentLength = 0;
		this.ranges = null;
		this.percent = 0;
		this.isPaused = false;
		File downloadFile = DownloadConfig.getConfig().getDownloadFile(url,
				context);
		if (downloadFile.exists()) {
			downloadFile.delete();
		}
	}

	@Override
	public String toString() {
		return name + " is " + this.status.name() + " with " + currentLength
				+ "/" + totalLength;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DownloadEntry && this.id.equals(((DownloadEntry) o).id);
	}

	@Override
	public int hashCode() {
		return this.id.hashCode();
	}

	/**
	 * Object.clone makes a shallow copy, so a clone shares this entry's ranges map.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}

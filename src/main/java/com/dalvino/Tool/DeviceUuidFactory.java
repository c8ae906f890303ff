/*
 * The first call creates the id file and later calls return its contents, so the id lasts until
 * that file is removed; every failure is printed and returns null.
 */
package com.dalvino.Tool;

import android.content.Context;

import base.config.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * The device id: a random UUID made once and kept in the file "uuid" in the cache folder.
 */
public class DeviceUuidFactory {

	public String getDeviceId(Context context) {
		File file = new File(AppSettings.getCachePath(), "uuid");
		try {
			if (file.exists()) {
				// The whole file is read into one array sized by its length and decoded as UTF-8,
				// matching the write below.
				byte[] data = new byte[(int) file.length()];
				FileInputStream in = new FileInputStream(file);
				in.read(data);
				in.close();
				return new String(data, "UTF-8");
			}
			String id = UUID.randomUUID().toString();
			FileOutputStream out = new FileOutputStream(file);
			out.write(id.getBytes("UTF-8"));
			out.close();
			return id;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

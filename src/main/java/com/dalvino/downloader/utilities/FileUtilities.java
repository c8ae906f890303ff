/*
 * Derives a local file name from a url. It takes the MD5 digest of the url's bytes, reads it as a
 * signed number, makes it non-negative and writes it in base 36, then appends everything after the
 * url's last slash.
 */
package com.dalvino.downloader.utilities;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtilities {

	private static final String HASH_ALGORITHM = "MD5";

	private static final int RADIX = 10 + 26; // 10 digits + 26 letters

	public static String getMd5FileName(String urlStr) {
		byte[] md5i = getMD5(urlStr.getBytes());
		BigInteger bi = new BigInteger(md5i);
		String fileNameMd5 = bi.abs().toString(RADIX);
		// 加上文件的后缀，根据url
		String suff = urlStr.substring(urlStr.lastIndexOf("/") + 1);
		return fileNameMd5 + suff;

	}

	private static byte[] getMD5(byte[] data) {
		byte[] hash = null;
		try {
			MessageDigest messageDigest = MessageDigest
					.getInstance(HASH_ALGORITHM);
			messageDigest.update(data);
			hash = messageDigest.digest();
		} catch (NoSuchAlgorithmException nsae) {
			Trace.e(nsae.getMessage());
		}
		return hash;
	}
}

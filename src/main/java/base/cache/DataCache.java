/*
 * Writes a text as UTF-8 into the cache folder, in a file named by the URL's MD5 name with the
 * index appended, replacing any earlier file of that name.
 */
package base.cache;

import base.config.AppSettings;

import com.dalvino.downloader.utilities.FileUtilities;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps a downloaded text in the cache folder, one file per URL and index.
 */
public class DataCache {

    public static void save(String url, int index, String text) {
        try {
            FileOutputStream out = new FileOutputStream(new File(AppSettings.getCachePath(), FileUtilities.getMd5FileName(url) + index));
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            // Failures are only printed, so the caller is never told that nothing was written.
            e.printStackTrace();
        }
    }
}

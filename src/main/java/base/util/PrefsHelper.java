/*
 * Reads and writes string values in the private preferences file "settings"; getString and
 * putString only forward to get and set.
 */
package base.util;

import android.content.Context;

/**
 * String preferences in one file; a missing key reads as null.
 */
public class PrefsHelper {

    public static String get(Context context, String key) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void set(Context context, String key, String value) {
        // commit writes synchronously before returning, so a later get in this process sees the
        // new value.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return get(context, key);
    }

    public static void putString(Context context, String key, String value) {
        set(context, key, value);
    }
}

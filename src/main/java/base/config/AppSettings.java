/*
 * Static settings shared by the whole process. init must run with the Application before
 * getCachePath is called. load sets language, the row index that two-entry title arrays such as
 * the category titles are read with.
 */
package base.config;

import android.app.Application;

import java.util.Locale;

/**
 * Process-wide settings: the stored preferences that MainActivity loads, the language row that
 * screens pick their words from, and the design size that layouts are written in.
 */
public class AppSettings {
    public static boolean silentInstall, autoUpdate, mute, checkUpdate, autoClear, desktopTool, needBootHint, noSpaceTip;
    public static int lang, language;
    public static final int designWidth = 1920, designHeight = 1080;
    /**
     * These start equal to the design size, so design units and pixels are one to one until
     * something sets the real screen size.
     */
    public static int screenWidth = 1920, screenHeight = 1080, width = 1920;
    private static Application context;

    public static void init(Application app) {
        context = app;
    }

    /**
     * 0 for simplified Chinese, 1 for the traditional regions (zh-TW, zh-HK, zh-MO).
     */
    public static void load() {
        String country = Locale.getDefault().getCountry();
        language = "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? 1 : 0;
    }

    public static String getCachePath() {
        return context.getCacheDir().getAbsolutePath();
    }
}

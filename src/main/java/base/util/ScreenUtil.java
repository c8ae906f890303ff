/*
 * Holds the display size and scaled density in statics and converts sizes laid out for
 * AppSettings' design resolution to pixels and back. init or initFromContext must run first:
 * before that the sizes are 0, so the scale methods return 0 and the toDesign methods divide by
 * zero.
 */
package base.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

import base.config.AppSettings;
import base.main.MainActivity;

public class ScreenUtil {

    private static int screenWidth;
    private static int screenHeight;
    private static float scaledDensity;


    public static void init() {
        DisplayMetrics dm = MainActivity.getInstance().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        scaledDensity = dm.scaledDensity;

        // Reported heights of 672 and 1008 are replaced by 720 and 1080; initFromContext applies
        // the same mapping.
        if (screenHeight == 672) {
            screenHeight = 720;

        } else if (screenHeight == 1008) {
            screenHeight = 1080;
        }
    }

    public static void initFromContext(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        scaledDensity = dm.scaledDensity;

        if (screenHeight == 672) {
            screenHeight = 720;

        } else if (screenHeight == 1008) {
            screenHeight = 1080;
        }
    }

    public static int scaleWidth(int w) {
        // Multiplies before dividing and truncates: with a 1280-pixel screen and a design width of
        // 1920, 300 becomes 1280*300/1920 = 200.
        return screenWidth * w / AppSettings.designWidth;
    }

    public static int scaleHeight(int h) {
        return screenHeight * h / AppSettings.designHeight;
    }


    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static float getScaledDensity() {
        return scaledDensity;
    }


    public static int toDesignWidth(int scaleWidth) {
        return AppSettings.designWidth * scaleWidth / screenWidth;
    }


    public static int toDesignHeight(int scaleHeight) {
        return AppSettings.designHeight * scaleHeight / screenHeight;
    }

    public static int scaleMin(int w) {
        int minScreen = Math.min(screenWidth, screenHeight);
        int minDesign = Math.min(AppSettings.designWidth, AppSettings.designHeight);
        // Uses the smaller side of both screen and design, so one factor applies in both
        // directions.
        return minScreen * w / minDesign;
    }


    public static void setScaledTextSize(TextView v, int size) {

        // setTextSize(float) takes sp, so dividing by scaledDensity makes the rendered size
        // scaleMin(size) pixels.
        v.setTextSize(scaleMin(size) / getScaledDensity());
    }

    public static int toScaledSize(int designSize) {
        // Gives the same sp value as setScaledTextSize, truncated to int.
        return ((int) (ScreenUtil.scaleMin(designSize) / ScreenUtil.getScaledDensity()));
    }
}

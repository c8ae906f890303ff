/*
 * Static navigation helpers. Most pages open ScreenActivity with the screen's class name in the
 * "screen" extra. List pages pass a title, a paged URL and the focus tag mi-0 to AppListScreen.
 * The detail page goes to NewDetailActivity after DetailScreen.clazz is set for its back key.
 * showCached lets an activity reuse a screen kept by CacheManager instead of building a new one.
 */
package com.dalvino.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import base.cache.CacheManager;
import base.main.MainActivity;
import base.screen.Screen;

import com.dalvino.Tool.AppClassificationListUtil.EnumCommonAppListClassificationType;
import com.dalvino.api.URLs;
import com.dalvino.dnsoptimize.DNSScreen;
import com.dalvino.screen.AppAccelerateScreen;
import com.dalvino.screen.AppListScreen;
import com.dalvino.screen.AppUninstallScreen;
import com.dalvino.screen.DetailScreen;
import com.dalvino.screen.DeviceInfoScreen;
import com.dalvino.screen.FilmZtScreen2;
import com.dalvino.screen.HuodongDetailScreen;
import com.dalvino.screen.InstallScreen;
import com.dalvino.screen.NewScreen;
import com.dalvino.screen.SettingScreen;
import com.dalvino.screen.SynScreen;
import com.dalvino.screen.TopScreen;
import com.dalvino.screen.YingyongScreen;
import com.dalvino.screen.YinyinScreen;
import com.dalvino.screen.YouxiScreen;

/**
 * Opens the app's pages. Calls without an activity start from MainActivity.getInstance(); the
 * boolean flags of the callers carry no behaviour.
 */
public class Manager {

	public static void toMainActivity(boolean flag, int tab) {
		// This goes through HomeActivity, whose onNewIntent selects the tab when an instance is
		// already running; the two flags bring that instance forward instead of adding another.
		Intent intent = new Intent(MainActivity.getInstance(), HomeActivity.class);
		intent.putExtra("tab", tab);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		MainActivity.getInstance().startActivity(intent);
	}

	public static void toNewDetailActivity(String viewUrl, String from, boolean flag, Context context, Class back) {
		// Screen.back reads this static field, so the detail page returns to back; the field is
		// shared, so each call replaces it for every detail screen.
		DetailScreen.clazz = back;
		Intent intent = new Intent(context, NewDetailActivity.class);
		intent.putExtra("url", viewUrl);
		context.startActivity(intent);
	}

	public static void toZhuangtiActivity(String url, boolean flag) {
		// url must already end where a page number is appended, because toList passes it on
		// unchanged.
		toList(MainActivity.getInstance(), "专题", url);
	}

	public static void toZhuangtiActivity(Activity activity, String id, boolean flag, boolean flag2) {
		// The list URL is built from the topic id: id 7 gives ZHUANTI_URL followed by "7&page=".
		toList(activity, "专题", URLs.ZHUANTI_URL + id + "&page=");
	}

	public static void toThreeLevlelActivity(EnumCommonAppListClassificationType type) {
		// The title depends on AppSettings.language at the time of the call.
		toList(MainActivity.getInstance(), type.getTitle(), type.getUrl());
	}

	public static void toHuodongDetailActivity(String big, String mtime, String type, String downurl, String baoming, int appid) {
		// Every value travels as an extra on the ScreenActivity intent, and appid is the only int
		// among them.
		Intent intent = screen(MainActivity.getInstance(), HuodongDetailScreen.class);
		intent.putExtra("big", big).putExtra("mtime", mtime).putExtra("type", type)
				.putExtra("downurl", downurl).putExtra("baoming", baoming).putExtra("appid", appid);
		MainActivity.getInstance().startActivity(intent);
	}

	public static void toSettingActivity(Activity activity, boolean flag, boolean flag2) {
		open(activity, SettingScreen.class);
	}

	public static void toZhuangtifenleiActivity(boolean flag) {
		open(MainActivity.getInstance(), Screen.class);
	}

	public static void toHuodongActivity(boolean flag) {
		open(MainActivity.getInstance(), Screen.class);
	}

	public static void toNewActivity(Activity activity, boolean flag) {
		open(activity, NewScreen.class);
	}

	public static void toTopActivity(Activity activity, boolean flag, boolean flag2) {
		open(activity, TopScreen.class);
	}

	public static void toSearchActivity(Activity activity, boolean flag, boolean flag2) {
		open(activity, Screen.class);
	}

	public static void toYinyinListActivity(int index, boolean flag, Activity activity, boolean flag2) {
		// The index travels in the "index" extra for the list screen to read; the two list helpers
		// below use the same pattern.
		activity.startActivity(screen(activity, YinyinScreen.class).putExtra("index", index));
	}

	public static void toFilmZtActivity2(Activity activity, String id, boolean flag, boolean flag2) {
		open(activity, FilmZtScreen2.class);
	}

	public static void toYouxiListActivity(Activity activity, int index, boolean flag, boolean flag2) {
		activity.startActivity(screen(activity, YouxiScreen.class).putExtra("index", index));
	}

	public static void toYingyongListActivity(Activity activity, int index, boolean flag, boolean flag2) {
		activity.startActivity(screen(activity, YingyongScreen.class).putExtra("index", index));
	}

	public static void toUpdateActivity(Activity activity, boolean flag, boolean flag2) {
		open(activity, Screen.class);
	}

	public static void toAppUninstallActivity(Activity activity, boolean flag, boolean flag2) {
		open(activity, AppUninstallScreen.class);
	}

	public static void toDownloadActivity(Activity activity, boolean flag, boolean flag2) {
		open(activity, Screen.class);
	}

	public static void toInstallActivity(Activity activity, boolean flag, boolean flag2) {
		open(activity, InstallScreen.class);
	}

	public static void toNetSpeedScreenActivity(Activity activity, boolean flag, boolean flag2) {
		open(activity, Screen.class);
	}

	public static void toSynActivity(Activity activity, boolean flag, boolean flag2) {
		open(activity, SynScreen.class);
	}

	public static void toAppAccelerateActivity(Activity activity, boolean flag, boolean flag2) {
		open(activity, AppAccelerateScreen.class);
	}

	public static void toDeviceInfoActivity(Activity activity, boolean flag, boolean flag2) {
		open(activity, DeviceInfoScreen.class);
	}

	public static void toDNSActivity(Activity activity, boolean flag, boolean flag2) {
		open(activity, DNSScreen.class);
	}

	/**
	 * Shows the screen kept under name, if any, in the activity; true when it did.
	 */
	static boolean showCached(MainActivity activity, String name) {
		// An unknown name returns false, so the caller builds the screen itself.
		Screen screen = CacheManager.get(name);
		if (screen == null) {
			return false;
		}
		// A view can have only one parent, so the cached screen is detached from its old layout
		// before it is shown again; adding a view that still has a parent throws
		// IllegalStateException.
		if (screen.getParent() != null) {
			((ViewGroup) screen.getParent()).removeView(screen);
		}
		activity.setCurScr(screen);
		return true;
	}

	private static void toList(Context context, String title, String url) {
		// Every list opens with focus on the tag mi-0, which ScreenActivity passes to setFocus.
		context.startActivity(screen(context, AppListScreen.class).putExtra("title", title)
				.putExtra("url", url).putExtra("focus", "mi-0"));
	}

	private static void open(Context context, Class<? extends Screen> type) {
		context.startActivity(screen(context, type));
	}

	private static Intent screen(Context context, Class<? extends Screen> type) {
		// The extra holds the class name, not the class, so ScreenActivity rebuilds the screen
		// with Class.forName and a Context constructor; a type without that constructor fails
		// there.
		return new Intent(context, ScreenActivity.class).putExtra("screen", type.getName());
	}
}

/*
 * Tests what the home activity does at start-up: loading settings, reporting the user, clearing
 * data and cache, listing and launching installed apps, and the Version and ScreenUtil rules.
 * start(true) clears MainActivity's static isInit so the next start repeats its once-per-process
 * work. Statics are set to wrong values before such a start so the assertions prove it loaded
 * them.
 */
package com.dalvino;

import static base.util.ScreenUtil.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.*;
import android.text.SpannedString;
import android.widget.TextView;

import base.cache.CacheManager;
import base.config.AppSettings;
import base.main.MainActivity;
import base.util.AppInfoManager;
import base.util.AppLauncher;

import com.dalvino.activity.HomeActivity;
import com.dalvino.download.me.database.DBHelper;
import com.dalvino.download.me.database.DownloadApkEntityDao;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.utils.Version;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

public class StartupTest extends StoreTest {
	static final String USER = "/api/down/zndsuser.php";
	final Application app = RuntimeEnvironment.getApplication();
	final File cache = app.getCacheDir();
	final ShadowPackageManager pm = shadowOf(app.getPackageManager());

	/** Starts the home screen in a new process (isInit cleared) or in the running one. */
	MainActivity start(boolean newProcess) throws Exception {
		// With newProcess false the start-up work is skipped, so settings loaded earlier stay in
		// the statics.
		if (newProcess) {
			Field f = MainActivity.class.getDeclaredField("isInit");
			f.setAccessible(true);
			f.set(null, false);
		}
		return device.start(HomeActivity.class);
	}

	@Test
	@Config(qualifiers = "zh-rTW")
	public void settingsOncePerProcessReportOncePerInstall() throws Exception {
		SharedPreferences prefs = app.getSharedPreferences("settings", 0);
		prefs.edit().putString("mute", "true").putString("lang", "2").commit();
		// Each static is set against what the start must produce: mute false against the stored
		// "true", lang 0 against "2". autoClear has no stored value, and the test expects it to
		// stay true.
		AppSettings.mute = false;
		AppSettings.lang = AppSettings.language = 0;
		AppSettings.autoClear = true;
		// Cleared so the wait below cannot pass until this start has filled ip again.
		MainActivity.ip = null;
		start(true);
		assertTrue(AppSettings.mute && AppSettings.autoClear);
		assertEquals(2, AppSettings.lang);
		assertEquals(1, AppSettings.language);
		// until() waits for background work to set ip and POST exactly one report to USER.
		assertTrue(device.until(() -> MainActivity.ip != null && server.recorded(USER).size() == 1));
		assertEquals("127.0.0.2", MainActivity.ip[1]);
		String id = new String(Files.readAllBytes(new File(cache, "uuid").toPath()), UTF_8);
		assertEquals("type=1&uid=tv10001&deviceId=" + id + "&appid=", server.recorded(USER).get(0));

		// The stored mute turns false, yet start(false) keeps true and only the next start(true)
		// reads false, so settings are read once per process.
		prefs.edit().putString("mute", "false").commit();
		start(false);
		assertTrue(AppSettings.mute);
		start(true);
		assertFalse(AppSettings.mute);

		// Without the uid meta-data there is no report.
		pm.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("uid");
		// Removing the uid meta-data and the "user" preference makes this start get the uid
		// "umeng" and send no report. The count below stays 1 across both later new-process
		// starts.
		prefs.edit().remove("user").commit();
		start(true);
		assertTrue(device.until(() -> "umeng".equals(MainActivity.getUid())));
		// Lets pending work finish before the count is taken, so a late report would still be
		// seen.
		device.settle();
		assertEquals(1, server.recorded(USER).size());
	}

	@Test
	public void clearDataKeepsNamedEntries() throws Exception {
		MainActivity home = start(false);
		String[] kept = {"acc", "uid", "jingpind1", "yingyind1", "yingyongd1", "youxid1", "uuid"};
		for (String name : kept) {
			new File(cache, name).createNewFile();
		}
		new File(cache, "page").createNewFile();
		new File(cache, "dir").mkdir();
		CacheManager.cache("top", home.getCurScr());
		// One stored download row, so a count of 0 shows clearData emptied the table.
		new DownloadApkEntityDao(home).save(new DownloadEntry("1", "u", "n", "i", "p"));
		home.clearData();
		List<String> left = List.of(cache.list());
		assertTrue(left.containsAll(List.of(kept)));
		assertFalse(left.contains("page") || left.contains("dir"));
		assertNull(CacheManager.get("top"));
		assertEquals(0, new DBHelper(home).getRuntimeExceptionDao(DownloadEntry.class).countOf());
	}

	@Test
	public void cacheClearedFrom200Mb() throws Exception {
		File page = new File(cache, "page");
		page.createNewFile();
		try (RandomAccessFile big = new RandomAccessFile(new File(cache, "big"), "rw")) {
			// 199 << 20 = 208,666,624 bytes, below the limit, so "page" survives; setLength only
			// changes the file's length.
			big.setLength(199L << 20);
			startAndAwaitCheck();
			assertTrue(page.exists());
			// 200 << 20 = 209,715,200 bytes, exactly 200 MiB: the next start clears the cache and
			// "page" is gone.
			big.setLength(200L << 20);
		}
		startAndAwaitCheck();
		assertFalse(page.exists());
	}

	/** Starts a new process and waits until its Timer has run the cache check. */
	void startAndAwaitCheck() throws Exception {
		// The snapshot picks out the Timer thread started by this start and not an older one;
		// findFirst().get() fails if none was started.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		start(true);
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
		// Waits until the timer thread is parked waiting for its next task, or has died, so the
		// check has run.
		while (timer.isAlive() && timer.getState() != Thread.State.WAITING) {
			Thread.sleep(50);
		}
	}

	void install(String pack, int flags, long size, String category) {
		PackageInfo info = new PackageInfo();
		info.packageName = pack;
		// The version name has spaces and a lower-case letter; the isVersionMatch checks below
		// expect " 1.2b " to match "1.2B " but not "1.2".
		info.versionName = " 1.2b ";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
		PackageStats stats = new PackageStats(pack);
		// Each package then totals 3 × size: u.big 20 gives 60, u.mid 30 and u.small 15.
		stats.codeSize = stats.dataSize = stats.cacheSize = size;
		pm.addPackage(info, stats);
		ComponentName c = new ComponentName(pack, pack + ".Main");
		pm.addActivityIfNotPresent(c);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(category);
		pm.addIntentFilterForActivity(c, filter);
	}

	static List<Object> column(List<HashMap<String, Object>> list, String key) {
		return list.stream().map(m -> m.get(key)).collect(Collectors.toList());
	}

	@Test
	public void installedAppsFilteredSizedAndLaunched() throws Exception {
		start(false);
		String l = Intent.CATEGORY_LAUNCHER;
		int sys = ApplicationInfo.FLAG_SYSTEM;
		install("s.app", sys, 1, l);
		install("u.small", 0, 5, l);
		install("s.upd", sys | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 1, l);
		install("u.big", 0, 20, l);
		install("com.android.tv", 0, 1, l);
		install("u.mid", 0, 10, l);
		install("com.dalvino", 0, 1, l);
		install("h.only", 0, 1, Intent.CATEGORY_HOME);
		AppInfoManager apps = AppInfoManager.getInstance();
		Set<String> keys = Set.of("PackageName");
		// com.android.tv, com.dalvino and h.only, which has no launcher filter, are never listed.
		// Non-system apps come first and system apps after, each in install order. Passing true
		// first drops s.app, the system app without FLAG_UPDATED_SYSTEM_APP, and passing false
		// second leaves three entries.
		assertEquals(List.of("u.small", "u.big", "u.mid", "s.app", "s.upd"), column(apps.getAppList(app, false, true, keys, -1), "PackageName"));
		assertEquals(List.of("u.small", "u.big", "u.mid", "s.upd"), column(apps.getAppList(app, true, true, keys, -1), "PackageName"));
		assertEquals(3, apps.getAppList(app, false, false, keys, -1).size());

		List<List<Object>> calls = new ArrayList<>();
		apps.loadApps(app, false, false, Set.of("PackageName", "Size"), -1, list -> calls.add(column(list, "Size")));
		device.settle();
		// The callback runs once, with the three apps by total size, largest first.
		assertEquals(List.of(List.of(60L, 30L, 15L)), calls);
		assertTrue(AppInfoManager.isInstalled("u.big") && !AppInfoManager.isInstalled("x.none"));
		assertTrue(AppInfoManager.isVersionMatch("u.big", "1.2B ") && !AppInfoManager.isVersionMatch("u.big", "1.2"));
		// A styled label and no version name.
		install("u.bare", 0, 1, l);
		PackageInfo bare = pm.getInternalMutablePackageInfo("u.bare");
		bare.applicationInfo.nonLocalizedLabel = new SpannedString("Bare");
		bare.versionName = null;
		// List.contains compares with String.equals, so the SpannedString label must come back as
		// a String.
		assertTrue(column(apps.getAppList(app, false, false, Set.of("loadLabel"), -1), "loadLabel").contains("Bare"));
		assertTrue(AppInfoManager.isVersionMatch("u.bare", ""));

		// h.only has only a HOME filter, and the launch still reaches its activity with that
		// category.
		AppLauncher.launch("h.only");
		device.settle();
		assertEquals("h.only.Main", device.external.get(0).getComponent().getClassName());
		assertTrue(device.external.get(0).hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void versionAndScreenRules() throws Exception {
		for (String[] o : new String[][] {{"1.0", "1", "0"}, {"1.10", "1.9", "1"}, {"2", "10", "-1"}}) {
			// Parts compare as numbers: "1.10" is above "1.9", "2" is below "10", and "1.0" equals
			// "1".
			assertEquals(o[0], Integer.parseInt(o[2]), new Version(o[0]).compareTo(new Version(o[1])));
		}
		assertEquals(1, new Version("1").compareTo(null));
		// "1.0", "1" and "01.00" are equal and share a hash, so the set keeps one.
		assertEquals(1, new HashSet<>(List.of(new Version("1.0"), new Version("1"), new Version("01.00"))).size());
		for (String bad : new String[] {null, "1.", ".1", "1.a"}) {
			assertThrows(bad, IllegalArgumentException.class, () -> new Version(bad));
		}

		// 1280x672 px: the height counts as 720.
		RuntimeEnvironment.setQualifiers("w1280dp-h672dp-mdpi");
		initFromContext(app);
		// The expected values fit a 1920x1080 reference: 100 × 1280 / 1920 = 66.7 becomes 66, 1080
		// × 720 / 1080 = 720, and 30 × 720 / 1080 = 20.
		assertArrayEquals(new int[] {720, 66, 720, 20}, new int[] {getScreenHeight(), scaleWidth(100), scaleHeight(1080), scaleMin(30)});
		// 1920x1008 px at density 1.5, through start: the height counts as 1080.
		RuntimeEnvironment.setQualifiers("w1280dp-h672dp-hdpi");
		// At hdpi, 1280x672 dp is 1920x1008 px; start reads the screen again, and a 1080 height
		// scales 30 to 30 px.
		TextView text = new TextView(start(false));
		setScaledTextSize(text, 30);
		assertEquals(1080, getScreenHeight());
		assertEquals(30, text.getTextSize(), 0.01);
	}
}

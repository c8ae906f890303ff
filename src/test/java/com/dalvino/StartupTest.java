package com.dalvino;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import base.cache.CacheManager;
import base.config.AppSettings;
import base.main.MainActivity;

import com.dalvino.activity.HomeActivity;
import com.dalvino.download.me.database.DBHelper;
import com.dalvino.download.me.database.DownloadApkEntityDao;
import com.dalvino.downloader.entities.DownloadEntry;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class StartupTest extends StoreTest {
	static final String USER = "/api/down/zndsuser.php";
	final Application app = RuntimeEnvironment.getApplication();
	final File cache = app.getCacheDir();

	/** Starts the home screen as in a new process (isInit cleared) or in the running one. */
	MainActivity start(boolean newProcess) throws Exception {
		if (newProcess) {
			java.lang.reflect.Field f = MainActivity.class.getDeclaredField("isInit");
			f.setAccessible(true);
			f.set(null, false);
		}
		return device.start(HomeActivity.class);
	}

	@Test
	@Config(qualifiers = "zh-rTW")
	public void startLoadsSettingsOncePerProcessAndReportsOncePerInstall() throws Exception {
		SharedPreferences prefs = app.getSharedPreferences("settings", 0);
		prefs.edit().putString("mute", "true").putString("lang", "2").commit();
		AppSettings.mute = false;
		AppSettings.lang = AppSettings.language = 0;
		AppSettings.autoClear = true;
		MainActivity.ip = null;
		start(true);
		assertTrue(AppSettings.mute);
		assertEquals(2, AppSettings.lang);
		assertTrue("no preference keeps the default", AppSettings.autoClear);
		assertEquals(1, AppSettings.language);
		assertTrue(device.until(() -> MainActivity.ip != null && server.recorded(USER).size() == 1));
		assertArrayEquals(new String[] {"127.0.0.1", "127.0.0.2"}, MainActivity.ip);
		String id = new String(Files.readAllBytes(new File(cache, "uuid").toPath()), UTF_8);
		assertEquals("type=1&uid=tv10001&deviceId=" + id + "&appid=", server.recorded(USER).get(0));

		prefs.edit().putString("mute", "false").commit();
		start(false);
		assertTrue(AppSettings.mute);
		start(true);
		assertFalse(AppSettings.mute);

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("uid");
		prefs.edit().remove("user").commit();
		start(true);
		assertTrue(device.until(() -> "umeng".equals(MainActivity.getUid())));
		device.settle();
		assertEquals(1, server.recorded(USER).size());
	}

	@Test
	public void clearDataKeepsNamedEntriesAndEmptiesCaches() throws Exception {
		MainActivity home = start(false);
		String[] kept = {"acc", "uid", "jingpind1", "yingyind1", "yingyongd1", "youxid1", "uuid"};
		for (String name : kept) {
			new File(cache, name).createNewFile();
		}
		File page = new File(cache, "page"), dir = new File(cache, "dir");
		page.createNewFile();
		dir.mkdir();
		CacheManager.cache("top", home.getCurScr());
		new DownloadApkEntityDao(home).save(new DownloadEntry("1", "u", "n", "i", "p"));
		home.clearData();
		List<String> left = List.of(cache.list());
		assertTrue(left.containsAll(List.of(kept)));
		assertFalse(left.contains("page") || left.contains("dir"));
		assertNull(CacheManager.get("top"));
		assertEquals(0, new DBHelper(home).getRuntimeExceptionDao(DownloadEntry.class).countOf());
	}

	@Test
	public void cacheIsClearedTenSecondsAfterStartFrom200Mb() throws Exception {
		File page = new File(cache, "page");
		page.createNewFile();
		try (RandomAccessFile big = new RandomAccessFile(new File(cache, "big"), "rw")) {
			big.setLength(199L << 20);
			startAndAwaitCheck();
			assertTrue(page.exists());
			big.setLength(200L << 20);
		}
		startAndAwaitCheck();
		assertFalse(page.exists());
	}

	/** Starts a new process and waits until its one-shot cache check Timer has run its task. */
	void startAndAwaitCheck() throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		start(true);
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
		while (timer.isAlive() && timer.getState() != Thread.State.WAITING) {
			Thread.sleep(50);
		}
	}
}

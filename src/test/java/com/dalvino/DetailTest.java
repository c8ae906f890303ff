/*
 * Robolectric tests of the detail page reached from home tile ft-103, run on the device and server
 * inherited from StoreTest. They cover the action button's text as the package's install state
 * changes, the download and installer intent behind the button, and the reports sent to the
 * server. They also cover the downloader's error and low-space paths, and the order of
 * DetailFragment's visibility hooks.
 */
package com.dalvino;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.config.AppSettings;
import base.detail.DetailFragment;
import base.main.MainActivity;
import base.util.PrefsHelper;

import com.dalvino.activity.HomeActivity;
import com.dalvino.activity.NewDetailActivity;
import com.dalvino.downloader.DownloadConfig;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DownloadErrorManager;
import com.dalvino.screen.DetailScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPackageManager;

/** The app detail: its button, the download behind it, and the downloader's rules. */
public class DetailTest extends StoreTest {
	private static final String PACK = "com.example.racer";

	/**
	 * Focuses ft-103 on a fresh home screen, waits until that tile exists and home is on top,
	 * presses OK, then waits for a detail screen with non-empty button text.
	 */
	private MainActivity detail() {
		MainActivity home = device.start(HomeActivity.class);
		home.setFocus("ft-103");
		assertTrue(device.until(() -> home.getCurScr().findViewWithTag("ft-103") != null && device.top() == home));
		device.key(KEYCODE_DPAD_CENTER);
		assertTrue(device.until(() -> !button().isEmpty()));
		return device.top();
	}

	private String button() {
		List<TextView> texts = new ArrayList<>();
		collect(device.top().getCurScr(), texts);
		// The button is taken to be the fourth TextView found depth-first. Fewer than four means
		// the detail is not built yet, reported as an empty string.
		return texts.size() < 4 ? "" : texts.get(3).getText().toString();
	}

	/**
	 * Walks depth-first with children in index order, so the list follows the view tree's order.
	 */
	private static void collect(View view, List<TextView> texts) {
		if (view instanceof TextView) {
			texts.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static ShadowPackageManager packages() {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
	}

	/**
	 * Registers PACK with the given versionName in Robolectric's package manager. The detail
	 * compares that version with its own, as buttonFollowsTheInstalledVersion checks.
	 */
	private static void install(String version) {
		PackageInfo info = new PackageInfo();
		info.packageName = PACK;
		info.versionName = version;
		packages().installPackage(info);
	}

	@Test
	public void downloadInstallsReportsAndOpens() throws Exception {
		// A process after the one that sent the install's user report.
		PrefsHelper.set(RuntimeEnvironment.getApplication(), "user", "true");
		MainActivity detail = detail();
		assertEquals("下载", button());
		// OK starts the download. The test waits for the installer intent, which Device keeps in
		// external because it targets no com.dalvino component.
		device.key(KEYCODE_DPAD_CENTER);
		assertTrue(device.until(() -> !device.external.isEmpty()));
		Intent installer = device.external.get(0);
		File apk = DownloadConfig.getConfig().getDownloadFile("http://down.appmarket.example/apk/101.apk", detail);
		assertEquals(Uri.fromFile(apk), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(204800, apk.length());
		assertEquals("安装", button());
		// The download-count report's body carries only the app id.
		assertTrue(device.until(() -> server.recorded("/apinew/downnum.php").size() == 1));
		assertEquals("appid=101", server.recorded("/apinew/downnum.php").get(0));
		// The device id in the user report is read from the uuid file in the app cache, so the
		// expected body is built from that file.
		String id = new String(Files.readAllBytes(new File(AppSettings.getCachePath(), "uuid").toPath()), UTF_8);
		assertTrue(device.until(() -> server.recorded("/api/down/zndsuser.php").contains("type=2&uid=tv10001&deviceId=" + id + "&appid=101")));

		// Installing a version, adding an activity with a launcher filter and broadcasting
		// PACKAGE_ADDED switch the button to its open state. The filter also gives the app an
		// activity to launch.
		install("1.2.0");
		ComponentName main = new ComponentName(PACK, PACK + ".Main");
		packages().addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages().addIntentFilterForActivity(main, launcher);
		detail.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PACK)));
		device.settle();
		assertEquals("打开", button());
		device.key(KEYCODE_DPAD_CENTER);
		// Opening sends the second external intent, aimed at the launcher component.
		assertEquals(main, device.external.get(1).getComponent());
		// Opening the app also stores a preference under its package name.
		assertNotNull(PrefsHelper.get(detail, PACK));
	}

	@Test
	public void buttonFollowsTheInstalledVersion() {
		detail();
		assertEquals("下载", button());
		install("1.1.0");
		// Finishing and reopening the detail makes it read the installed version again. The button
		// is checked with no install, an older version and the same version.
		device.top().finish();
		detail();
		assertEquals("更新", button());
		install("1.2.0");
		device.top().finish();
		detail();
		assertEquals("打开", button());
	}

	@Test
	public void failedDownloadsTellTheirListeners() {
		device.start(HomeActivity.class);
		List<String> errors = new ArrayList<>();
		// The listener records name, package and code and ignores the repair argument.
		DownloadErrorManager.IDownloadErrorListener listener = (name, pack, code, repair) -> errors.add(name + " " + pack + " " + code);
		DownloadErrorManager.registDownloadErrorListener(listener);
		// An entry whose APK the server lacks must end in one 404 report to every registered
		// listener.
		DownloadManager.getInstance(device.top()).add(new DownloadEntry("999", "http://down.appmarket.example/apk/999.apk", "无", null, "com.example.none"));
		assertTrue(device.until(() -> !errors.isEmpty()));
		assertEquals("[无 com.example.none 404]", errors.toString());
		// Unregistering keeps this listener from collecting the errors of the space checks below.
		DownloadErrorManager.unregistDownloadErrorlistener(listener);

		// One total, free and available block makes every download fail the space check. The loop
		// checks that noSpaceTip true suppresses the toast and false shows it.
		ShadowStatFs.registerStats(device.top().getFilesDir(), 1, 1, 1);
		for (boolean quiet : new boolean[] { true, false }) {
			AppSettings.noSpaceTip = quiet;
			ShadowToast.reset();
			DownloadManager.getInstance(device.top()).add(new DownloadEntry("101", "http://down.appmarket.example/apk/101.apk", "赛车", null, PACK));
			device.until(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(quiet ? null : "存储空间不足", ShadowToast.getTextOfLatestToast());
		}
		// None of these failed downloads may produce an installer intent.
		assertTrue(device.external.isEmpty());
	}

	/** Records the hooks in the order they come. */
	public static class Hooks extends DetailFragment {
		final List<String> calls = new ArrayList<>();
		protected void initData() {
		}
		public void onFirstUserVisible() {
			calls.add("firstVisible");
		}
		public void onUserVisible() {
			calls.add("visible");
		}
		public void onUserInvisible() {
			calls.add("invisible");
		}
		public void onFirstUserInvisible() {
			calls.add("firstInvisible");
		}
	}

	@Test
	public void fragmentHooksComeInTheirOrder() {
		NewDetailActivity detail = (NewDetailActivity) device.start(new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class).putExtra("url", "http://down.appmarket.example/apinew/detail.php?id=101"));
		// Setting the hint before or after the fragment is added must give the same sequence.
		for (boolean hintFirst : new boolean[] { true, false }) {
			Hooks hooks = new Hooks();
			if (hintFirst) {
				hooks.setUserVisibleHint(true);
			}
			detail.getSupportFragmentManager().beginTransaction().add(((DetailScreen) detail.getCurScr()).getId(), hooks).commit();
			detail.getSupportFragmentManager().executePendingTransactions();
			if (!hintFirst) {
				hooks.setUserVisibleHint(true);
			}
			// Starting from visible, the hints false, true, false, true yield firstInvisible,
			// visible, invisible, visible. Each first hook fires once, and later changes use the
			// plain hooks.
			for (boolean visible : new boolean[] { false, true, false, true }) {
				hooks.setUserVisibleHint(visible);
			}
			assertEquals("[firstVisible, firstInvisible, visible, invisible, visible]", hooks.calls.toString());
		}
	}
}

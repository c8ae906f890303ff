/*
 * Robolectric tests of the home screen's game page, run on the device and server inherited from
 * StoreTest. They check which items the ft-1xx tiles show, including after the server stops, and
 * how D-pad keys move focus between tiles and tabs. They also check the sounds keys play, and what
 * OK on each tile opens and logs.
 */
package com.dalvino;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;

import base.config.AppSettings;
import base.main.MainActivity;
import base.util.PrefsHelper;

import com.dalvino.Tool.Music;
import com.dalvino.activity.HomeActivity;
import com.dalvino.activity.NewDetailActivity;
import com.dalvino.api.URLs;
import com.dalvino.downloader.utilities.FileUtilities;
import com.dalvino.screen.AppListScreen;
import com.dalvino.screen.DetailScreen;
import com.dalvino.screen.HuodongDetailScreen;
import com.dalvino.screen.MainScreen;
import com.dalvino.view.Tile;
import com.dalvino.view.TuijianTile;
import com.jushi.dalvino.R;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** The game page on the home screen: its content, its keys and what OK opens. */
public class GamePageTest extends StoreTest {
	private MainActivity home;

	/**
	 * Starts home and waits until ft-103 has its bean, which shows the page content has arrived.
	 */
	private MainActivity startHome() {
		home = device.start(HomeActivity.class);
		assertTrue(device.until(() -> tile("ft-103").getDataBean() != null));
		return home;
	}

	private TuijianTile tile(String tag) {
		return (TuijianTile) home.getCurScr().findViewWithTag(tag);
	}

	private String item(String tag) {
		Tile tile = (Tile) home.getCurScr().findViewWithTag(tag);
		// Recommendation tiles are read by their bean's app id, and other tiles by what follows
		// the last id= in their URL. For example, a URL ending detail.php?id=107 gives 107.
		return tile instanceof TuijianTile ? ((TuijianTile) tile).getDataBean().getAppid() : tile.getUrl().replaceAll(".*id=", "");
	}

	private void assertItems() {
		String[][] expected = { { "ft-103", "101" }, { "ft-104", "103" }, { "ft-105", "104" }, { "ft-106", "106" },
				{ "ft-107", "107" }, { "ft-108", "109" }, { "ft-109", "111" }, { "ft-110", "112" } };
		for (String[] row : expected) {
			assertEquals(row[0], row[1], item(row[0]));
		}
	}

	@Test
	public void startShowsTheServersItemsAndTheKeptCopyWithoutIt() {
		startHome();
		assertItems();
		// The page's answer is kept in preferences under yxd and as a cache file named by
		// FileUtilities' MD5 name of YXD_URL plus 0.
		assertNotNull(PrefsHelper.getString(home, "yxd"));
		assertTrue(new File(AppSettings.getCachePath(), FileUtilities.getMd5FileName(URLs.YXD_URL) + 0).exists());

		// With the server stopped, a second start must show the same items from that kept copy.
		server.stop();
		startHome();
		assertItems();
	}

	@Test
	public void keysMoveFocusAsWrittenWithTheirSounds() throws Exception {
		startHome();
		// A queued tag waits until its view is shown, also behind one that is focused at once.
		View hidden = home.getCurScr().findViewWithTag("ft-104");
		hidden.setVisibility(View.INVISIBLE);
		home.waitFocus("ft-103");
		home.waitFocus("ft-104");
		assertTrue(device.until(() -> "ft-103".equals(device.focus())));
		device.settle();
		hidden.setVisibility(View.VISIBLE);
		assertTrue(device.until(() -> "ft-104".equals(device.focus())));
		// Each row is start tag, key, expected tag. For example, RIGHT from ft-102 lands on
		// ft-104, and DOWN on ft-110 stays put.
		Object[][] moves = { { "ft-102", KEYCODE_DPAD_RIGHT, "ft-104" }, { "ft-106", KEYCODE_DPAD_RIGHT, "ft-109" },
				{ "ft-108", KEYCODE_DPAD_LEFT, "ft-105" }, { "ft-104", KEYCODE_DPAD_UP, "ft-103" },
				{ "ft-102", KEYCODE_DPAD_DOWN, "ft-103" }, { "ft-110", KEYCODE_DPAD_DOWN, "ft-110" },
				{ "ft-105", KEYCODE_DPAD_UP, "tab-1" }, { "tab-1", KEYCODE_DPAD_DOWN, "ft-100" },
				{ "ft-101", KEYCODE_DPAD_LEFT, "tab-0" }, { "ft-109", KEYCODE_DPAD_RIGHT, "tab-2" },
				{ "tab-1", KEYCODE_DPAD_RIGHT, "tab-2" } };
		for (Object[] move : moves) {
			((MainScreen) home.getCurScr()).setCurFlag(1);
			home.setFocus((String) move[0]);
			device.key((Integer) move[1]);
			assertEquals(move[0] + " " + move[1], move[2], device.focus());
		}

		// soundPool is private in Music, so reflection fetches it to reach the shadow that records
		// played resources.
		Field field = Music.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) field.get(Music.getInstance()));
		// A move, an edge bump, OK and BACK each play their own resource; DOWN on ft-110, where
		// focus cannot move, plays R.raw.bianyuan.
		Object[][] played = { { "ft-102", KEYCODE_DPAD_RIGHT, R.raw.fangxiang }, { "ft-110", KEYCODE_DPAD_DOWN, R.raw.bianyuan },
				{ "ft-110", KEYCODE_DPAD_CENTER, R.raw.queding }, { "ft-110", KEYCODE_BACK, R.raw.fanhui } };
		for (boolean mute : new boolean[] { true, false }) {
			AppSettings.mute = mute;
			for (Object[] row : played) {
				((MainScreen) home.getCurScr()).setCurFlag(1);
				home.setFocus((String) row[0]);
				sounds.clearPlayed();
				device.key((Integer) row[1]);
				// With mute set none of these may play; without it each one must.
				assertEquals(mute + " " + row[1], !mute, sounds.wasResourcePlayed((Integer) row[2]));
				// OK and BACK can leave home, so home is started again before the next row.
				if (device.top() != home) {
					startHome();
				}
			}
		}
	}

	private void ok(String tag) {
		((MainScreen) home.getCurScr()).setCurFlag(1);
		home.setFocus(tag);
		// Clearing the log lets assertEvent see only the events from this press.
		ShadowLog.clear();
		device.key(KEYCODE_DPAD_CENTER);
	}

	private void assertEvent(String event) {
		for (String tag : new String[] { "MobclickAgent", "TCAgent" }) {
			// Each event must appear in both tags' logs as onEvent followed by its name.
			assertTrue(tag + " " + event, ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals("onEvent " + event)));
		}
	}

	private void assertOpened(Class<?> screen, String url) {
		assertEquals(screen, device.top().getCurScr().getClass());
		// The opened activity's url extra must end with the expected link, and an app list must
		// show its first tile before BACK.
		assertTrue(device.top().getIntent().getStringExtra("url").endsWith(url));
		if (screen == AppListScreen.class) {
			assertTrue(device.until(() -> device.top().getCurScr().findViewWithTag("lt-0") != null));
		}
		// BACK must return to the very same home instance.
		device.key(KEYCODE_BACK);
		assertSame(home, device.top());
	}

	@Test
	public void okOpensWhatEachTileNames() {
		startHome();
		// clazz is set beforehand so the test can check that opening a detail from home clears it.
		DetailScreen.clazz = HomeActivity.class;
		ok("ft-103");
		assertEvent("game_tj_1");
		assertTrue(device.top() instanceof NewDetailActivity);
		assertNull(DetailScreen.clazz);
		assertOpened(DetailScreen.class, "detail.php?id=101");

		ok("ft-104");
		assertEvent("game_tj_2");
		assertOpened(AppListScreen.class, "zhuanti.php?id=1&page=");

		ok("ft-107");
		assertEvent("game_xb_1");
		assertOpened(DetailScreen.class, "detail.php?id=107");

		ok("ft-100");
		assertEvent("game_rc");
		assertOpened(AppListScreen.class, "typelist.php?type=21&page=");

		ok("ft-105");
		assertEvent("game_tj_3");
		// ft-105 opens an event detail whose sign-up text and period arrive as intent extras, and
		// it sets HuodongDetailScreen.main.
		assertTrue(device.until(() -> device.top().getCurScr() instanceof HuodongDetailScreen));
		assertEquals("下载游戏即可报名参加足球挑战赛", device.top().getIntent().getStringExtra("baoming"));
		assertEquals("2024-06-01至2024-06-30", device.top().getIntent().getStringExtra("mtime"));
		assertTrue(HuodongDetailScreen.main);

		startHome();
		// A cleared tile has no bean, so OK stays on home and shows a toast instead of opening
		// anything.
		tile("ft-106").clear();
		home.setFocus("ft-106");
		device.key(KEYCODE_DPAD_CENTER);
		assertSame(home, device.top());
		assertEquals("推荐位无数据！", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Robolectric tests of the game and app ranking activities and a category list, run on the
 * inherited device and server. They check that switching the left menu reloads the list, and that
 * OK opens a detail while BACK returns to the same list with its focus. They also check D-pad
 * paging, periods ordered by reported download counts, and MENU opening a plain Screen only from
 * the category list.
 */
package com.dalvino;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import base.cache.CacheManager;
import base.main.MainActivity;
import base.screen.Screen;

import com.dalvino.activity.HomeActivity;
import com.dalvino.activity.NewDetailActivity;
import com.dalvino.activity.YingyongTopListActivity;
import com.dalvino.activity.YouxiTopListActivity;
import com.dalvino.download.TextDownloader;
import com.dalvino.screen.AppListScreen;
import com.dalvino.screen.DetailScreen;
import com.dalvino.view.Tile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The ranking screens and the app lists: menus, pages, OK to the detail and back, MENU. */
public class RankingTest extends StoreTest {

	/**
	 * CacheManager and DetailScreen.clazz are static, so each test starts without cached screens
	 * or a return class left by another test.
	 */
	@Before
	public void reset() {
		CacheManager.clear();
		DetailScreen.clazz = null;
	}

	/**
	 * Opens a ranking activity at the given menu index and waits for the first list tile.
	 */
	private MainActivity top(Class<?> type, int index) {
		MainActivity list = device.start(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("index", index));
		assertTrue(device.until(() -> id(0) != null));
		return list;
	}

	/** The app id of tile lt-i, null when there is none. */
	private String id(int i) {
		View tile = device.top().getCurScr().findViewWithTag("lt-" + i);
		// Takes what follows the last id= in the tile's URL; a URL ending detail.php?id=102 gives
		// 102.
		return tile == null ? null : ((Tile) tile).getUrl().replaceAll(".*id=", "");
	}

	private String head() {
		return id(0) + "," + id(1) + "," + id(2);
	}

	private void keys(int... codes) {
		for (int code : codes) {
			device.key(code);
		}
	}

	@Test
	public void menuSwitchOkToDetailAndBackToTheSameList() {
		MainActivity list = top(YouxiTopListActivity.class, 1);
		Screen screen = list.getCurScr();
		assertEquals("mi-1", device.focus());
		assertEquals("102", id(0));
		// OK on a menu entry must keep the list on top with its focus unchanged.
		device.key(KEYCODE_DPAD_CENTER);
		assertSame("OK on a menu item opens nothing", list, device.top());
		assertEquals("mi-1", device.focus());
		device.key(KEYCODE_DPAD_DOWN);
		assertEquals("mi-2", device.focus());
		// Moving to mi-2 reloads the list, which shows once its first id becomes 101.
		assertTrue(device.until(() -> "101".equals(id(0))));
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
		assertEquals("lt-1", device.focus());

		device.key(KEYCODE_DPAD_CENTER);
		assertTrue(device.top() instanceof NewDetailActivity);
		// Opening a detail records the list's activity as the return class and keeps the list
		// screen cached under youxitop.
		assertEquals(YouxiTopListActivity.class, DetailScreen.clazz);
		assertSame(screen, CacheManager.get("youxitop"));

		device.key(KEYCODE_BACK);
		assertSame(list, device.top());
		// BACK finishes the detail instead of starting a new list, leaving one activity with the
		// same focus and page.
		assertEquals(1, device.stack.size());
		assertEquals("lt-1", device.focus());
		assertEquals("101", id(0));
		keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT);
		assertEquals("mi-2", device.focus());
	}

	@Test
	public void downPastAFullPageLoadsTheNextAndUpGoesBack() {
		top(YingyongTopListActivity.class, 0);
		// Two DOWNs take lt-0 to lt-8, so a row holds four tiles. A full page here holds 12 tiles,
		// 202 at lt-0 through 212 at lt-11.
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
		assertEquals("lt-8", device.focus());
		assertEquals("202", id(0));

		// DOWN from the last row of a full page loads the next page with focus on lt-0. That page
		// holds only 213 and 214, so id(2) is null.
		device.key(KEYCODE_DPAD_DOWN);
		assertEquals("lt-0", device.focus());
		assertEquals("213", id(0));
		assertEquals("214", id(1));
		assertNull(id(2));
		device.key(KEYCODE_DPAD_DOWN);
		assertEquals("the last page has no next", "213", id(0));

		// UP from the first row goes back to the previous page with focus on its last row, lt-8.
		device.key(KEYCODE_DPAD_UP);
		assertEquals("lt-8", device.focus());
		assertEquals("202", id(0));
		assertEquals("212", id(11));
		device.key(KEYCODE_DPAD_LEFT);
		assertEquals("mi-0", device.focus());
	}

	@Test
	public void listsFollowTheReportedDownloadsOfTheirPeriod() {
		top(YouxiTopListActivity.class, 0);
		// week, month and all-time: the counts of store.txt's d lines within 7, 30 and any days
		for (String expected : new String[] { "103,101,110", "102,103,104", "101,102,103" }) {
			assertTrue(expected, device.until(() -> expected.equals(head())));
			device.key(KEYCODE_DPAD_DOWN);
		}
		assertEquals("mi-2", device.focus());

		// Five download reports for 116 put it first in the week list once returning to mi-0
		// reloads that list.
		for (int i = 0; i < 5; i++) {
			TextDownloader.post("http://down.market.example/apinew/downnum.php", "appid=116", bundle -> {
			});
		}
		assertTrue(device.until(() -> server.recorded("/apinew/downnum.php").size() == 5));
		keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP);
		assertEquals("mi-0", device.focus());
		assertTrue(device.until(() -> "116,103,101".equals(head())));
	}

	@Test
	public void menuOpensSearchFromACategoryListOnly() {
		MainActivity list = top(YingyongTopListActivity.class, 2);
		// MENU on a ranking list does nothing: the same activity stays, alone on the stack.
		device.key(KEYCODE_MENU);
		assertSame(list, device.top());
		assertEquals(1, device.stack.size());

		device.start(HomeActivity.class);
		// From home, DOWN and OK open a category list of six apps, with 101 first and 116 sixth.
		keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
		assertTrue(device.top().getCurScr() instanceof AppListScreen);
		assertEquals("mi-0", device.focus());
		assertTrue(device.until(() -> "101".equals(id(0)) && "116".equals(id(5)) && id(6) == null));
		keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
		assertTrue(device.top() instanceof NewDetailActivity);
		device.key(KEYCODE_BACK);
		assertEquals("lt-0", device.focus());
		// On the category list, MENU replaces the current screen with one whose class is exactly
		// Screen.
		device.key(KEYCODE_MENU);
		assertEquals(Screen.class, device.top().getCurScr().getClass());
	}
}

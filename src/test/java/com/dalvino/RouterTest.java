/*
 * Each CODES row is routed through a real message: message() starts MessageDetailActivity, a
 * center key press routes it, and the loop checks the foreground activity, its current screen and
 * the routed intent's extras. HomeActivity is started once before the loop, so home-tab codes must
 * bring back that same instance.
 */
package com.dalvino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.KeyEvent;

import base.main.MainActivity;
import base.screen.Screen;

import com.dalvino.activity.HomeActivity;
import com.dalvino.activity.MessageDetailActivity;
import com.dalvino.activity.NewDetailActivity;
import com.dalvino.activity.ScreenActivity;
import com.dalvino.api.URLs;
import com.dalvino.dnsoptimize.DNSScreen;
import com.dalvino.screen.*;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** ActivityRouter as MessageDetailActivity joins it: OK on a message routes its code and parameter. */
public class RouterTest extends StoreTest {
	/**
	 * Sent as the param of code 8 and expected back unchanged as the url extra of the
	 * NewDetailActivity it opens.
	 */
	private static final String DETAIL = "http://down.appmarket.example/apinew/detail.php?id=103";
	private static final Class S = ScreenActivity.class;

	/** code, activity, screen, and the tab or list index (-1 none) or, for 8 and 9, the parameter. */
	private static final Object[][] CODES = { { 0, HomeActivity.class, MainScreen.class, 0 },
			{ 2, HomeActivity.class, MainScreen.class, 2 }, { 4, HomeActivity.class, MainScreen.class, 4 },
			{ 1, HomeActivity.class, MainScreen.class, 1 }, { 3, HomeActivity.class, MainScreen.class, 3 },
			{ 1404, MessageDetailActivity.class, null, -1 }, { 5, S, SettingScreen.class, -1 },
			{ 6, S, Screen.class, -1 }, { 7, S, Screen.class, -1 },
			{ 8, NewDetailActivity.class, DetailScreen.class, DETAIL }, { 9, S, AppListScreen.class, "2" },
			{ 1001, S, NewScreen.class, -1 }, { 1002, S, TopScreen.class, -1 }, { 1003, S, Screen.class, -1 },
			{ 1101, S, YinyinScreen.class, 1 }, { 1102, S, YinyinScreen.class, 2 }, { 1103, S, YinyinScreen.class, 3 },
			{ 1104, S, FilmZtScreen2.class, -1 }, { 1201, S, YouxiScreen.class, 1 }, { 1202, S, YouxiScreen.class, 2 },
			{ 1203, S, YouxiScreen.class, 3 }, { 1204, S, YouxiScreen.class, 4 }, { 1205, S, YouxiScreen.class, 5 },
			{ 1206, S, YouxiScreen.class, 6 }, { 1207, S, YouxiScreen.class, 7 }, { 1208, S, YouxiScreen.class, 8 },
			{ 1301, S, YingyongScreen.class, 1 }, { 1302, S, YingyongScreen.class, 2 },
			{ 1303, S, YingyongScreen.class, 3 }, { 1401, S, Screen.class, -1 }, { 1402, S, AppUninstallScreen.class, -1 },
			{ 1403, S, Screen.class, -1 }, { 1406, S, InstallScreen.class, -1 }, { 1407, S, Screen.class, -1 },
			{ 1409, S, SynScreen.class, -1 }, { 1410, S, AppAccelerateScreen.class, -1 },
			{ 1411, S, DeviceInfoScreen.class, -1 }, { 1414, S, DNSScreen.class, -1 } };

	/**
	 * The what extra picks the route and param carries its argument; title and text only fill the
	 * message.
	 */
	private MainActivity message(int what, String param) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class);
		return device.start(intent.putExtra("title", "消息").putExtra("text", "正文").putExtra("what", what).putExtra("param", param));
	}

	@Test
	public void everyCodeOpensItsScreenFromTheMessage() throws Exception {
		MainActivity home = device.start(HomeActivity.class);
		for (Object[] row : CODES) {
			int code = (Integer) row[0];
			// Only codes 8 and 9 send their String cell; every other row sends "1", so an expected
			// index comes from the table, not the param (1205 sends "1" yet expects 5).
			String at = "code " + code, param = row[3] instanceof String ? (String) row[3] : "1";
			Field clazz = null; // the screen's back target, cleared so that only this row can set it
			try {
				// A null screen (code 1404) or a class without a public clazz field throws before
				// clazz is assigned; the catch leaves it null and the back-target check is skipped
				// for that row.
				clazz = ((Class<?>) row[2]).getField("clazz");
				clazz.set(null, null);
			} catch (Exception none) {
			}
			MainActivity message = message(code, param);
			device.key(KeyEvent.KEYCODE_DPAD_CENTER);
			MainActivity top = device.top();
			assertEquals(at, row[1], top.getClass());
			// Code 1404 routes to MessageDetailActivity itself; assertSame shows the message
			// stayed in front and no new one was started.
			if (row[1] == MessageDetailActivity.class) {
				assertSame(at, message, top);
				continue;
			}
			// getClass() is compared exactly, so rows naming Screen expect that class itself, not
			// a subclass.
			assertEquals(at, row[2], top.getCurScr().getClass());
			if (row[1] == HomeActivity.class) {
				assertSame(at, home, top);
				// For home rows the fourth cell is both the MainScreen flag and the focused tag's
				// suffix: code 2 expects flag 2 and focus "tab-2".
				assertEquals(at, row[3], ((MainScreen) top.getCurScr()).getCurFlag());
				assertEquals(at, "tab-" + row[3], device.focus());
				continue;
			}
			if (clazz != null) {
				assertEquals(at, MessageDetailActivity.class, clazz.get(null));
			}
			Intent intent = top.getIntent();
			// An Integer cell is expected as the index extra (1203 gives 3); -1 and String rows
			// pass only if the extra is absent or -1.
			assertEquals(at, row[3] instanceof Integer ? row[3] : -1, intent.getIntExtra("index", -1));
			assertEquals(at, code == 8 ? DETAIL : code == 9 ? URLs.ZHUANTI_URL + "2&page=" : null, intent.getStringExtra("url"));
		}
	}

	@Test
	public void backOnTheRoutedScreenReturnsToTheSameMessage() {
		MainActivity message = message(8, DETAIL);
		device.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(NewDetailActivity.class, device.top().getClass());
		device.key(KeyEvent.KEYCODE_BACK);
		// After BACK the same message is in front again and is the only activity left on
		// device.stack.
		assertSame(message, device.top());
		assertEquals(1, device.stack.size());
		assertEquals("消息", message.getIntent().getStringExtra("title"));
	}
}

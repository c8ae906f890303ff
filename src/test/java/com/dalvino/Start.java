/*
 * Builds one intent from system properties, starts it on the Device, presses each named key and
 * prints a report line after the start and after every key. Properties prefixed int. or str.
 * become extras under the rest of their name. The screenshot is taken last, and only while an
 * activity is still open.
 */
package com.dalvino;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does, on a TV-sized screen, against the stand-in store server:
 * mvn test -Dtest=Start [-Dactivity=HomeActivity] [-Dint.NAME=1] [-Dstr.NAME=text]
 * [-Dkeys=DOWN,RIGHT,OK,BACK] [-Dshot=target/screen.png]
 * Prints the foreground activity and the focused tag after each key, then writes a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class Start extends StoreTest {

	@Test
	public void run() throws Exception {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
				"com.dalvino.activity." + System.getProperty("activity", "HomeActivity"));
		for (String name : System.getProperties().stringPropertyNames()) {
			if (name.startsWith("int.")) {
				// A non-numeric int. value throws here, before anything is started.
				intent.putExtra(name.substring(4), Integer.parseInt(System.getProperty(name)));
			} else if (name.startsWith("str.")) {
				intent.putExtra(name.substring(4), System.getProperty(name));
			}
		}
		device.start(intent);
		report("start");
		for (String key : System.getProperty("keys", "").split(",")) {
			// The default keys value is empty, and blank items such as a trailing comma send no
			// key.
			if (!key.trim().isEmpty()) {
				device.key(code(key.trim()));
				report(key.trim());
			}
		}
		String shot = System.getProperty("shot", "target/screen.png");
		// top() is null once BACK has closed the last activity, so no screenshot is written then.
		if (device.top() != null) {
			device.screenshot(shot);
			System.out.println("screenshot: " + shot);
		}
	}

	/** BACK, MENU, ENTER as they are named in KeyEvent; UP, DOWN, LEFT, RIGHT and OK are the D-pad's. */
	private static int code(String key) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
		// Names without a KEYCODE_ constant retry with KEYCODE_DPAD_: "BACK" gives KEYCODE_BACK,
		// "UP" gives KEYCODE_DPAD_UP and "OK" is mapped to KEYCODE_DPAD_CENTER.
		return code != KeyEvent.KEYCODE_UNKNOWN ? code : KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + (key.equals("OK") ? "CENTER" : key));
	}

	private void report(String key) {
		// Prints, for example, "BACK -> (closed)" once nothing is open; device.external is
		// appended only when it is non-empty.
		System.out.println(key + " -> " + (device.top() == null ? "(closed)"
				: device.top().getClass().getSimpleName() + " " + device.top().getCurScr().getClass().getSimpleName()
						+ " focus=" + device.focus()) + (device.external.isEmpty() ? "" : " external=" + device.external));
	}
}

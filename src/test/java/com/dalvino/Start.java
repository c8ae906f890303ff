package com.dalvino;

import android.view.KeyEvent;

import com.dalvino.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import store.StoreServer;

/**
 * Starts the app as a user does, on a TV-sized screen, against the stand-in store server:
 * mvn test -Dtest=Start [-Dkeys=RIGHT,DOWN,OK,BACK] [-Dshot=target/screen.png]
 * Prints the foreground activity and the focused tag after each key, then writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class Start {

	@Test
	public void run() throws Exception {
		StoreServer server = StoreServer.start(Integer.getInteger("http.proxyPort"));
		try {
			Device device = new Device();
			device.start(HomeActivity.class);
			report(device, "start");
			for (String key : System.getProperty("keys", "").split(",")) {
				if (!key.trim().isEmpty()) {
					device.key(KeyEvent.keyCodeFromString("KEYCODE_" + key.trim()));
					report(device, key.trim());
				}
			}
			String shot = System.getProperty("shot", "target/screen.png");
			if (device.top() != null) {
				device.screenshot(shot);
				System.out.println("screenshot: " + shot);
			}
		} finally {
			server.stop();
		}
	}

	private static void report(Device device, String key) {
		System.out.println(key + " -> " + (device.top() == null ? "(closed)"
				: device.top().getClass().getSimpleName() + " " + device.top().getCurScr().getClass().getSimpleName()
						+ " focus=" + device.focus()) + (device.external.isEmpty() ? "" : " external=" + device.external));
	}
}

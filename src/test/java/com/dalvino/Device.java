/*
 * Every start the Robolectric application records is handled by route, which settle calls after
 * each slice of looper time. start and key both end with settle, so afterwards stack and top
 * reflect what the app started or finished. until repeats settle while polling a condition.
 */
package com.dalvino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import base.main.MainActivity;

import com.dalvino.downloader.DataChanger;
import com.dalvino.service.DownloadService;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Plays the system's part for the runs and tests: starts the activities and the download service
 * that the app asks for, keeps the back stack (CLEAR_TOP brings an activity back with its intent),
 * closes finished activities, and sends keys to the top one. Intents for other apps are kept in
 * external. Each Device is a new process of the app (MainActivity's once-per-process start runs
 * again, download observers of earlier tests are dropped) with 4 GB of free storage.
 */
public class Device {
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	public final List<Intent> external = new ArrayList<>();
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
	private ServiceController<DownloadService> downloads;

	public Device() throws ReflectiveOperationException {
		// isInit is private and static, hence the reflection. Setting it to false makes the next
		// MainActivity run its once-per-process start again.
		Field init = MainActivity.class.getDeclaredField("isInit");
		init.setAccessible(true);
		init.set(null, false);
		DataChanger.getInstance().deleteObservers();
		// Registers 1<<20 blocks each for total, free and available space. With ShadowStatFs's
		// 4096-byte blocks that is 4 GB.
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 20, 1 << 20);
	}

	public MainActivity start(Intent intent) {
		// Dropping stale recorded starts keeps route from replaying them along with this one.
		app.clearNextStartedActivities();
		// NEW_TASK allows a start from the application context. The activity appears only once
		// settle routes it.
		RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		settle();
		return top();
	}

	public MainActivity start(Class<? extends Activity> type) {
		return start(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	public MainActivity top() {
		return stack.isEmpty() ? null : (MainActivity) stack.get(stack.size() - 1).get();
	}

	/**
	 * Returns the tag the current screen reports as focused, or null when there is no screen.
	 */
	public String focus() {
		return top().getCurScr() == null ? null : top().getCurScr().getCur();
	}

	public void key(int code) {
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		settle();
	}

	/** Runs the main looper and the app's threads for a while, then routes what they asked for. */
	public void settle() {
		// Eight rounds of 100 ms give 800 ms of looper time. The 25 ms real sleeps let background
		// threads such as downloads and HTTP calls progress between rounds.
		for (int i = 0; i < 8; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			route();
		}
	}

	public boolean until(BooleanSupplier condition) {
		// Runs at most 40 settles, about 32 s of looper time and 8 s of real sleep; only the final
		// check decides the result.
		for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
			settle();
		}
		return condition.getAsBoolean();
	}

	private void route() {
		Intent intent;
		while ((intent = app.getNextStartedActivity()) != null) {
			// An intent without a component gets the empty name, which matches no activity and
			// lacks the com.dalvino. prefix, so it lands in external.
			String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
			int at = stack.size() - 1;
			// Finds the topmost stacked activity of the same class; at ends at -1 when there is
			// none.
			while (at >= 0 && !stack.get(at).get().getClass().getName().equals(name)) {
				at--;
			}
			if (!name.startsWith("com.dalvino.")) {
				external.add(intent);
			} else if (at >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				// CLEAR_TOP on a lower activity pauses, stops and destroys the top one, destroys
				// those between, then gives the target the intent and restarts it. On the top
				// activity it only pauses, delivers the intent and resumes.
				if (at < stack.size() - 1) {
					stack.remove(stack.size() - 1).pause().stop().destroy();
					while (stack.size() > at + 1) {
						stack.remove(stack.size() - 1).destroy();
					}
					stack.get(at).newIntent(intent).restart().resume();
				} else {
					stack.get(at).pause().newIntent(intent).resume();
				}
			} else {
				// A finishing top is not paused here; the loop below tears it down.
				if (!stack.isEmpty() && !top().isFinishing()) {
					stack.get(stack.size() - 1).pause().stop();
				}
				try {
					// setup runs the activity from create through resume and makes it visible.
					stack.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup());
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
		}
		// Pops finished activities and restarts the one beneath, repeating while that one is
		// finishing too.
		while (!stack.isEmpty() && top().isFinishing()) {
			ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
			gone.pause().stop().destroy();
			if (!stack.isEmpty() && !top().isFinishing()) {
				stack.get(stack.size() - 1).restart().resume();
			}
		}
		while ((intent = app.getNextStartedService()) != null) {
			if (intent.getComponent().getClassName().equals(DownloadService.class.getName())) {
				// The service is created once, and later starts reuse it with the new intent.
				// Starts of any other service are dropped.
				downloads = downloads == null ? Robolectric.buildService(DownloadService.class, intent).create() : downloads.withIntent(intent);
				downloads.startCommand(0, 0);
			}
		}
	}

	public void screenshot(String path) throws Exception {
		View root = top().getWindow().getDecorView();
		// Draws the top decor view at its current size and writes it to path as a PNG.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

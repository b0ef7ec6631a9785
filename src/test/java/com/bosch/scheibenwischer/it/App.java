/*
 * Helpers that drive the app in Robolectric the way a device would, so tests reach real screens
 * through real clicks. launch resets the WatchList singleton, sets the storage state and starts
 * the launcher activity. main goes on from there through the splash to the main screen. screen,
 * tap and texts read and drive whatever fragment sits in the content area. Each step runs the main
 * looper so that posted work and fragment transactions finish before the next assertion.
 */
package com.bosch.scheibenwischer.it;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bosch.scheibenwischer.it.models.WatchList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Does the host's part, as a phone does it: mounts external storage, starts the launcher activity
 * through its launcher intent and runs the main looper.
 */
final class App {

	private App() {
	}

	static void idle() {
		// Runs the tasks that are queued on the main looper up to now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Launches the manifest's launcher activity as a tap on the icon does, in a new process: the
	 * watch list singleton is dropped, as a new process starts without it.
	 */
	static Activity launch(boolean sdCard) throws Exception {
		Field watchList = WatchList.class.getDeclaredField("instance");
		watchList.setAccessible(true);
		// Clearing the static field makes the next getInstance build a new WatchList, which lets
		// the tests see what was stored across starts.
		watchList.set(null, null);
		ShadowEnvironment.setExternalStorageState(sdCard ? Environment.MEDIA_MOUNTED : Environment.MEDIA_UNMOUNTED);
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
		// The launcher class comes from the manifest's launch intent, so the tests never name the
		// splash class.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		if (sdCard) {
			awaitInstall((FragmentActivity) activity);
		}
		return activity;
	}

	/** Runs the main looper until no copy is running and its progress dialog has closed. */
	static void awaitInstall(FragmentActivity activity) throws InterruptedException {
		File properties = new File(activity.getExternalFilesDir(null), "wipers.properties");
		// Up to 3000 rounds with a 10 ms sleep each, so about 30 seconds at least before giving
		// up.
		for (int i = 0; i < 3000; i++) {
			idle();
			boolean copying = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// The copy thread is found by class name among all threads; any match that is
				// still alive counts as copying.
				copying |= thread.getClass().getName().endsWith("DBCopyThread") && thread.isAlive();
			}
			if (!copying && properties.exists() && activity.getSupportFragmentManager().findFragmentByTag("progress") == null) {
				return;
			}
			Thread.sleep(10);
		}
		throw new IllegalStateException("database install did not end");
	}

	/** Starts the app, taps the splash's start button and shows the main screen. */
	static MainActivityFragment main() throws Exception {
		Activity splash = launch(true);
		splash.findViewById(R.id.buttonStart).performClick();
		// Robolectric only records the started intent, so the main activity is built from that
		// intent by hand.
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivityFragment main = Robolectric.buildActivity(MainActivityFragment.class, next).setup().get();
		idle();
		return main;
	}

	/** The screen shown in the main screen's content area. */
	static Fragment screen(FragmentActivity activity) {
		idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
	}

	/** Taps a row of the list screen that is shown and returns the screen that follows. */
	static Fragment tap(FragmentActivity activity, int position) {
		KitListFragment list = (KitListFragment) screen(activity);
		// Clicks with a null view and id 0, so only the position carries meaning.
		list.getListView().performItemClick(null, position, 0);
		return screen(activity);
	}

	/** The texts that are shown below a view, one a line. */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// Hidden and empty TextViews are skipped; buttons are included because they are TextViews.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.append(texts(group.getChildAt(i)));
			}
		}
		return out.toString();
	}
}

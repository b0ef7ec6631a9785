/*
 * Launches the app with storage mounted, so the database install finishes first. It then prints a
 * header with the activity's simple name and every shown text of the window.
 */
package com.bosch.scheibenwischer.it;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the app's start in its host (README). It launches the app as a phone does, waits for
 * the database install and prints what the screen shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity splash = App.launch(true);
		System.out.println("--- " + splash.getClass().getSimpleName() + " ---");
		System.out.print(App.texts(splash.getWindow().getDecorView()));
	}
}

/*
 * Launches the splash with and without mounted storage and checks how it installs the database
 * into the app's external files folder. DBProperties judges the installed wipers.properties (date
 * and size) and the database file against the values it reads from the app's resources. The tests
 * edit those files between launches to force each case.
 */
package com.bosch.scheibenwischer.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bosch.scheibenwischer.it.db.DBProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;

/**
 * Each launch goes through App.launch, which resets the watch list. With storage mounted, it also
 * waits until the copy and its progress dialog are done.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void withoutSdCardTheAlertAsksForOneAndOkClosesTheApp() throws Exception {
		Activity splash = App.launch(false);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.insert_sd_card), shadowOf(alert).getMessage().toString());
		// OK on the alert finishes the splash, and no database file is written.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		assertTrue(splash.isFinishing());
		assertFalse(new File(splash.getExternalFilesDir(null), "wipers.db").exists());
	}

	@Test
	public void installsTheDatabaseWithProgressAndACurrentCopyIsKept() throws Exception {
		Activity splash = App.launch(true);
		// a first install starts one copy and shows one progress dialog
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		File db = new File(splash.getExternalFilesDir(null), "wipers.db");
		DBProperties properties = new DBProperties(splash, splash.getResources(), splash.getExternalFilesDir(null));
		// The copy must be exactly as long as the size given by the bundled properties.
		assertEquals(properties.getDbProperties().size, db.length());
		assertTrue(new File(splash.getExternalFilesDir(null), "wipers.properties").exists());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		// The dialog was shown and has been dismissed by the time the install ends.
		assertFalse(progress.isShowing());

		db.setLastModified(1000L);
		int dialogs = ShadowDialog.getShownDialogs().size();
		App.launch(true);
		// An unchanged modification time and no new dialog show that a current copy is left alone.
		assertEquals(1000L, db.lastModified());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void anOlderSmallerOrMissingCopyIsInstalledAgain() throws Exception {
		Activity splash = App.launch(true);
		File dir = splash.getExternalFilesDir(null);
		File db = new File(dir, "wipers.db");
		DBProperties properties = new DBProperties(splash, splash.getResources(), dir);
		long size = db.length();
		assertTrue(properties.DbIsUpToDate());

		// a shorter file with current properties: the size check copies again
		try (RandomAccessFile file = new RandomAccessFile(db, "rw")) {
			// The file is cut to half its length while the properties still match, so only the
			// size comparison can notice it.
			file.setLength(size / 2);
		}
		App.launch(true);
		assertEquals(size, db.length());

		// an older installed date, another size or no database file: not up to date
		writeInstalled(dir, "2000-01-01T00:00", size);
		// An installed date in 2000 counts as older. 2099 passes the date check, so size alone
		// decides the next two cases.
		assertFalse(properties.DbIsUpToDate());
		writeInstalled(dir, "2099-01-01T00:00", size + 1);
		assertFalse(properties.DbIsUpToDate());
		writeInstalled(dir, "2099-01-01T00:00", size);
		assertTrue(properties.DbIsUpToDate());
		db.delete();
		assertFalse(properties.DbIsUpToDate());

		// installed properties whose date does not parse: not up to date, and the start installs again
		writeInstalled(dir, "damaged", size);
		assertFalse(properties.DbIsUpToDate());
		App.launch(true);
		assertTrue(properties.DbIsUpToDate());
	}

	@Test
	public void aFailedCopyClosesItsDialogAndTheNextStartCopiesAgain() throws Exception {
		Activity splash = App.launch(true);
		File dir = splash.getExternalFilesDir(null);
		DBProperties properties = new DBProperties(splash, splash.getResources(), dir);
		// Size 0 and an old date make the next launch copy again.
		writeInstalled(dir, "2000-01-01T00:00", 0);
		// a folder in the database's place makes writing it fail
		File db = new File(dir, "wipers.db");
		db.delete();
		new File(db, "blocked").mkdirs();
		// awaitInstall returns only once the progress dialog is gone, so this launch also shows
		// that the failed copy closed its dialog.
		App.launch(true);
		// After the failure the copy is still not up to date, so it is not taken as current.
		assertFalse(properties.DbIsUpToDate());

		new File(db, "blocked").delete();
		db.delete();
		App.launch(true);
		assertTrue(properties.DbIsUpToDate());
	}

	private static void writeInstalled(File dir, String date, long size) throws Exception {
		try (FileWriter out = new FileWriter(new File(dir, DBProperties.PROPERTIES_FILENAME))) {
			// Overwrites the installed properties in the key=value form that DBProperties reads,
			// with dbdate and dbsize.
			out.write("dbdate=" + date + "\ndbsize=" + size + "\n");
		}
	}

	@Test
	public void theStartButtonOpensTheMainScreen() throws Exception {
		Activity splash = App.launch(true);
		splash.findViewById(R.id.buttonStart).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivityFragment.class.getName(), next.getComponent().getClassName());
		// The splash finishes itself when it starts the main screen.
		assertTrue(splash.isFinishing());
	}
}

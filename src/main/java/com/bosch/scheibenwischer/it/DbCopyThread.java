/*
 * Runs off the UI thread to make sure a current wipers.db exists in the given files directory,
 * then tells a Handler it has finished. run compares the bundled wipers.properties asset with the
 * copy installed beside the database. When the database is missing, or its date or size differs,
 * it unzips the database from a raw resource and then copies the properties file after it. The
 * done message is sent whether or not a copy was needed or succeeded.
 */
package com.bosch.scheibenwischer.it;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DbCopyThread extends Thread {
	
	/**
	 * Holds the dbsize and dbdate values of one properties file; date stays null when dbdate does
	 * not parse.
	 */
	class DbProperties {
		long size;
		Date date;
		
	}
	
	Handler mHandler;
	Resources mResources;
	
	/**
	 * Set to STATE_RUNNING at the start of run; setState can also write it from outside.
	 */
	int mState;
	static final int STATE_RUNNING = 1;

	static final int STATE_DONE = 0;
	  
	/**
	 * Target directory for both wipers.db and the installed copy of the properties file.
	 */
	File mFilesDir;
	
	
	static final private String WIPERS_DB = "wipers.db";
	static final private String PROPERTIES_FILENAME = "wipers.properties";
	
	DbCopyThread(Handler h,Resources r,File d) {
		
		mHandler = h;
		mResources = r;
		mFilesDir = d;
	}
	
	@Override
	public void run() {
		
		mState = STATE_RUNNING;
		  
		if (mState == STATE_RUNNING) {

			if (!DbIsUpToDate()) {

				CopyDB();

			}

			// Sent once the check or copy ends, with what set to STATE_DONE, which is 0.
			Message msg = mHandler.obtainMessage();
			msg.what = STATE_DONE;
			mHandler.sendMessage(msg);
		}
	}
	
	public void setState(int state) {
		mState = state;
	}
	
	
	private DbProperties getDbProperties() {
		
		DbProperties result = null;
		AssetManager assets = mResources.getAssets();
		try {
			InputStream inputStream = assets.open(PROPERTIES_FILENAME);
			result = getDbPropertiesFromStream(inputStream);
		} catch (IOException e) {
			System.err.println("Failed to open wiper property file");
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	private DbProperties getInstalledDbProperties() {

		DbProperties result = null;
		File inFile = new File(mFilesDir, PROPERTIES_FILENAME);

		if (inFile.exists()) {

			try {
				InputStream inputStream = new FileInputStream(inFile);

				result = getDbPropertiesFromStream(inputStream);

			} catch (IOException e) {

				System.err
						.println("Failed to open wiper property file");
				e.printStackTrace();

				
			}

		} else {

			// create DbProperties as if installed database equals 0
			result = new DbProperties();
			// With size -1 and the epoch as its date, any bundled file dated after the epoch
			// counts as newer, which forces a copy.
			result.size = -1;
			result.date = new Date(0);
		}

		return result;
	}
	
	
	
	private DbProperties getDbPropertiesFromStream(InputStream inputStream) {
		
		DbProperties result  = new DbProperties();
		String dbLastModDate;
		
		try {
		    Properties properties = new Properties();
		    properties.load(inputStream);
		    inputStream.close();
		    dbLastModDate = properties.getProperty("dbdate");
		    result.size = Long.parseLong(properties.getProperty("dbsize"));
			// dbdate must match this pattern, which has minute precision; any other form leaves
			// date null.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
			try {
				result.date = sdf.parse(dbLastModDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			System.err.println("Failed to open wiper property file");
			e.printStackTrace();
		}
		return result;
	}
	
	
	private boolean DbIsUpToDate()  {
		boolean result = true;
		File outFile = new File(mFilesDir, WIPERS_DB);

		DbProperties dbProperties = getDbProperties();
		DbProperties dbInstalledProperties = getInstalledDbProperties();
		
		// A properties file that cannot be opened, or whose date does not parse, counts as outdated.
		boolean dbUpToDate = dbProperties != null && dbInstalledProperties != null && dbProperties.date != null
				&& dbInstalledProperties.date != null
				&& dbInstalledProperties.date.getTime() >= dbProperties.date.getTime();
		// Size only matters once the dates already pass; a bundled size of 5000 against an
		// installed size of 4999 still triggers a copy, even when the installed date is newer.
		boolean dbSizeOK = dbUpToDate && dbInstalledProperties.size == dbProperties.size;

		
		// A missing wipers.db forces a copy even when the installed properties match.
		result = outFile.exists() && dbUpToDate && dbSizeOK;

		return result;
	}
	
	
	private void  CopyDB()  {
		
		// The raw resource is read as a zip archive; only entries named wipers.db, in any letter
		// case, are written out.
		ZipInputStream in = new ZipInputStream(mResources.openRawResource(R.raw.wipers));

		FileOutputStream out = null;
		// One 32 KiB buffer is reused for both the zip entry and the properties copy.
		byte[] ioBuffer = new byte[32 * 1024];

		long time = 0;

		try {
			File outFile = new File(mFilesDir, WIPERS_DB);
			while (true) {
				ZipEntry ze = in.getNextEntry();
				if (ze == null) {
					break;
				}

				String fileName = ze.getName();
				if (WIPERS_DB.equalsIgnoreCase(fileName)) {
					// Entry time in milliseconds, or -1 when the archive stores none, so the
					// timestamp is applied below only when it is positive.
					time = ze.getTime();
					if (outFile.exists()) {
						Log.d("PF", "Target is existing - delete");
						outFile.delete();
					}
					out = new FileOutputStream(outFile);
					while (true) {
						int read = in.read(ioBuffer);
						if (read == -1) {
							break;
						}
						out.write(ioBuffer, 0, read);
					}
					out.flush();
				}
			}

			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}

			if (time > 0) {
				if (outFile.setLastModified(time)) {
					Log.d("Wipers", "setLastModified OK");
				} else {
					Log.d("Wipers", "setLastModified Failed");
				}
			}

			// Copy Propertyfile
			AssetManager assets = mResources.getAssets();

			// Runs only after the database write ended without an exception, so a failed database
			// copy leaves the installed properties unchanged and the next check still finds them
			// outdated.
			InputStream inputStream = assets.open(PROPERTIES_FILENAME);

			File outFileProperties = new File(mFilesDir, PROPERTIES_FILENAME);

			if (outFileProperties.exists()) {
				outFileProperties.delete();
			}

			FileOutputStream outputStream = new FileOutputStream(
					outFileProperties);
			while (true) {
				int read = inputStream.read(ioBuffer);
				if (read == -1) {
					break;
				}
				outputStream.write(ioBuffer, 0, read);
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();

			
		} catch (FileNotFoundException e) {
			// Any failure ends the copy quietly with a debug log; the caller still gets the done
			// message from run.
			Log.d("Wipers", "FNF " + e.getMessage());
		} catch (IOException e) {
			Log.d("Wipers", "IOE" + e.getMessage());

		} catch (Exception e) {
			Log.d("Wipers", "E" + e.getMessage());

		}

		
		Log.d("Wipers", "End copy - MA");
}
	
}

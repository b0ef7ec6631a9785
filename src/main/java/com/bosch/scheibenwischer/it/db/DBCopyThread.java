package com.bosch.scheibenwischer.it.db;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;

import com.bosch.scheibenwischer.it.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The DBCopyThread extends the basic Thread class and enables us to copy the
 * database from the resource-folders to the local android device. It also
 * adjust the ProgressBar using the Handler so that it displays the current
 * progress.
 * 
 */
public class DBCopyThread extends Thread {

	// ProgressBar Percentage
	private int mPercent = 0;

	// Signals the current state of the thread
	protected static final int STATE_DONE = 0;
	private static final int STATE_RUNNING = 1;
	private int mState;

	// displays the current progress
	private Handler mHandler;

	// reference to the db properties
	private DBProperties mProperties;

	// One Percent of the whole file-size
	private long onePercent;

	/**
	 * handler receives the progress messages. properties supplies the size used for the percentage
	 * and the source and target locations.
	 */
	public DBCopyThread(Handler handler, DBProperties properties) {

		mHandler = handler;
		mProperties = properties;
	}

	@Override
	public void run() {

		mState = STATE_RUNNING;

		if (mState == STATE_RUNNING) {

			// Get database infos from property file
			DBProperties.DbProperties dbProperties = mProperties.getDbProperties();

			// calculate the one percent of the whole file-size
			onePercent = dbProperties.size / 100;

			// copies the db
			CopyDB();
		}
	}

	/**
	 * set the state of the thread
	 * 
	 * @param state 
	 */
	public void setState(int state) {

		mState = state;
	}

	/**
	 * copy database
	 */
	private void CopyDB() {

		// create a inputstream from databasefile (which is a zipfile)
		ZipInputStream in = new ZipInputStream(mProperties.mResources.openRawResource(R.raw.wipers));
		FileOutputStream out = null;
		FileOutputStream out2 = null;
		ZipEntry ze = null;
		String strEntry = null;

		// The 64 KiB buffer is reused for both the database entry and the properties copy.
		byte[] ioBuffer = new byte[65536];

		try {

			// This running total feeds the percentage. Being an int, it holds files up to about 2
			// GB.
			int bytesReadSum = 0;

			// loop through entries
			while ((ze = in.getNextEntry()) != null) {

				// Only the entry named DB_FILENAME (any case) is extracted. Other entries are
				// skipped unread.
				strEntry = ze.getName();

				// search for databasefile
				if (DBProperties.DB_FILENAME.equalsIgnoreCase(strEntry)) {

					// The entry's timestamp is kept and applied to the extracted file once writing
					// has finished.
					long time = ze.getTime();

					// create database outputfile
					File outFile = new File(mProperties.mFilesDir, DBProperties.DB_FILENAME);

					// if database already exists, delete it
					if (outFile.exists()) {
						outFile.delete();
					}
	
					// create database outputstream
					out2 = new FileOutputStream(outFile);
					
					// ZipInputStream.read returns only the bytes of the current entry and gives -1
					// at the end of that entry, not at the end of the archive.
					int bytesRead;
					// copy database from inputstream to filestream step by step
					while ((bytesRead = in.read(ioBuffer)) != -1) {
	
						bytesReadSum += bytesRead;
						
						out2.write(ioBuffer, 0, bytesRead);
						
						// send message to handler to display progress bar
						sendMessageForProgressBar(bytesReadSum);
					}
					
					// finish the database file
					out2.flush();
					out2.close();
					// This is set after close() so that no later write changes the timestamp
					// again.
					outFile.setLastModified(time);
					
					// copy properties file
					AssetManager am = mProperties.mResources.getAssets();
					// The properties file is copied only after the database is complete.
					// DbIsUpToDate compares this installed copy with the asset, so if the database
					// copy stops early, the old properties stay and the check still fails.
					InputStream inputProperties = am.open(DBProperties.PROPERTIES_FILENAME);
					File outPropFile = new File(mProperties.mFilesDir, DBProperties.PROPERTIES_FILENAME);
					
					if (outPropFile.exists()) {
						outPropFile.delete();
					}
					
					out = new FileOutputStream(outPropFile);
					while ((bytesRead = inputProperties.read(ioBuffer)) != -1) {
						out.write(ioBuffer, 0, bytesRead);
					}
					inputProperties.close();
					
					// flush the properties file
					out.flush();
					
					// Only the first matching entry is used. The remaining entries are not read.
					break;
				}
			}

			if (in != null)
				in.close();
			if (out != null)
				out.close();
		} catch (FileNotFoundException e) {

			// Failures are printed here, and the finally block below closes the dialog.
			System.err.println("File not found");
			e.printStackTrace();

		} catch (IOException e) {

			System.err.println("IO Excpetion");
			e.printStackTrace();

		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			try {
				in.close();
				if (out2 != null)
					out2.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A copy that failed, or read less than dbsize announced, still sends 100 so that the
			// progress dialog closes. The next start finds the old properties or the short file and
			// copies again.
			if (mPercent < 100) {
				mHandler.sendMessage(mHandler.obtainMessage(100));
			}
		}
	}

	
	/**
	 * Copies an uncompressed database from the assets instead of the zipped raw resource.
	 * onePercent is set only in run(), so progress here needs run() to have computed it first.
	 */
	public void copyDataBase() throws IOException {

		// Open your local db as the input stream
	    AssetManager am = mProperties.mContext.getAssets();
	    InputStream myInput = am.open(mProperties.getDbFileName());

		int bytesReadSum = 0;

		// Path to the just created empty db
		String outFileName = mProperties.mFilesDir + "/" + mProperties.getDbFileName();

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;

		// The loop also ends on a zero-length read, not only on -1.
		while ((length = myInput.read(buffer)) > 0) {
			bytesReadSum += length;
			myOutput.write(buffer, 0, length);
			sendMessageForProgressBar(bytesReadSum);

		}
		
		// copy properties file
		InputStream inputProperties = am.open(DBProperties.PROPERTIES_FILENAME);
		File outPropFile = new File(mProperties.mFilesDir, DBProperties.PROPERTIES_FILENAME);
		
		if (outPropFile.exists()) {
			outPropFile.delete();
		}
		
		myOutput.close();
		myOutput = new FileOutputStream(outPropFile);
		byte[] buffer2 = new byte[1024];
		int len2;
		while ((len2 = inputProperties.read(buffer2)) != -1) {
			myOutput.write(buffer2, 0, len2);
		}
		inputProperties.close();
		
		myOutput.flush();
		
		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Sends the current progress in percent to the handler.
	 * 
	 * @param bytesReadSum number of bytes copied so far
	 */
	private void sendMessageForProgressBar(int bytesReadSum) {

		// just send the progress when percantage has changed.
		int calc = (int) (bytesReadSum / onePercent);

		// calc = bytesReadSum / onePercent. With dbsize 5,000,000, onePercent is 50,000, so
		// 1,250,000 bytes read gives 25. A message is posted only when the value changes, so each
		// percentage reaches the handler once. dbsize must be at least 100 to keep the divisor
		// above zero.
		if (mPercent != calc) {

			Message m = mHandler.obtainMessage(calc);
			mHandler.sendMessage(m);
			mPercent = calc;
		}
	}
}

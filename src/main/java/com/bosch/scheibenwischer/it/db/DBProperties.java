package com.bosch.scheibenwischer.it.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * 
 * The DbProperties class reads a properties-file , which is located in the
 * assets folder, to compare values of the database-file as well as get
 * read-only access to the database.
 * 
 */
public class DBProperties {
	
	// tag for debugging
	private static final String LOG_COPYDB = "COPY DB";
	
	// databasefilename
	protected static final String DB_FILENAME = "wipers.db";
	
	/** 
	 * context of the app, used to get the app's assets
	 **/
	protected Context mContext;
	protected Resources mResources;
	protected File mFilesDir;
	
	// properties filename
    public static final String PROPERTIES_FILENAME = "wipers.properties";

    /**
     * get name of database
     * @return database file name
     */
	public final String getDbFileName() {
        return DB_FILENAME;
    }
	
	public DBProperties(Context context, Resources r, File filesDir) {
		mContext = context;
		mResources = r;
		mFilesDir = filesDir;
	}
	
	/**
	 * This is a non-static inner class, so every instance needs an enclosing DBProperties. Fields
	 * that are not set stay at 0 and null.
	 */
	public class DbProperties {
		
		public long size;
		public Date date;
		
		public DbProperties() {
			
		}
	}
	
	
	/**
	 * Get our internal database informations (timestamp, filesize), from a
	 * property-file
	 */
	public DbProperties getDbProperties() {
		
		DbProperties dbProperties = null;
		
		AssetManager assetManager = mResources.getAssets();
		InputStream inputStream;
		try {
			
			inputStream = assetManager.open(PROPERTIES_FILENAME);
			dbProperties = getDbPropertiesFromStream(inputStream);
			
		} catch (IOException e) {
			Log.d(LOG_COPYDB, "Failed to open wipers property file: " + e);
			System.err.println("Failed to open wipers property file");
			e.printStackTrace();
		}
		
		// Returns null when the asset cannot be opened.
		return dbProperties;
		
	}

	/**
	 * Get the installed database informations (timestamp, filesize), from a property-file
	 */
	private DbProperties getInstalledDbProperties() {
		
		DbProperties dbProperties = null;
		
		File outFile = new File(mFilesDir, PROPERTIES_FILENAME);
		
		if (!outFile.exists()) {
			// init: if installed database-properties file do not exists
			dbProperties = new DbProperties();
			// Size -1 and the epoch date make a missing installed properties file count as
			// outdated. No real size equals -1, and an asset date after the epoch is always later.
			dbProperties.size = -1;
			dbProperties.date = new Date(0);
		}
		else {
			InputStream inputStream;
			try {
				inputStream = new FileInputStream(outFile);
				dbProperties = getDbPropertiesFromStream(inputStream);
			} catch (IOException e) {
				Log.d(LOG_COPYDB, "Failed to open wipers property file: " + e);
				System.err.println("Failed to open wipers property file");
				e.printStackTrace();
			}
		}
			
			
		
		return dbProperties;
	}
	
    /**
     * Reads database size and date from a properties stream, and closes it once loaded.
     * 
     * @param inputStream stream of a properties file
     * @return database informations
     */
    private DbProperties getDbPropertiesFromStream(InputStream inputStream) {
    	
    	DbProperties dbProperties = new DbProperties();
    	
    	try {
    		
			
			Properties prop = new Properties();
			prop.load(inputStream);
			inputStream.close();

			String date = prop.getProperty("dbdate");
			// A missing or non-numeric dbsize throws NumberFormatException. Only IOException is
			// caught here, so that exception goes to the caller.
			dbProperties.size = Long.parseLong(prop.getProperty("dbsize"));

			// pattern of wipers.properties:
			// /(\d\d\d\d)\-(\d\d)\-(\d\d)T(\d\d):(\d\d)
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
			
			// A date that does not match yyyy-MM-dd'T'HH:mm leaves date null, while size is
			// already set.
			try {
				dbProperties.date = formatter.parse(date);
			} catch (ParseException e) {
				Log.d(LOG_COPYDB, "Exception while getting Properties of DB: " + e);
				e.printStackTrace();
			}
		} catch (IOException e) {
			Log.d(LOG_COPYDB, "Exception while getting Properties of wipers: " + e);
			System.err.println("Failed to open wipers property file");
			e.printStackTrace();
		}

    	return dbProperties;
    }
    

	/**
	 * Compares the database information's from the internal property-file and
	 * the property-file in the resource-folder, compare them and returns if the
	 * internaly installed database is the same as the database in the
	 * resource-folder
	 * 
	 * @return true, if file is the same otherwise false
	 */
	public boolean DbIsUpToDate() {

		boolean dbUpToDate = true;
		boolean dbDate, dbSize;

		File outFile = new File(mFilesDir, DB_FILENAME);

		DbProperties dbProperties = getDbProperties();
		DbProperties dbInstalledProperties = getInstalledDbProperties();
		
		// The installed copy counts as current when its date is equal to or later than the
		// asset's, its size is exactly equal, and the database file exists. A properties file that
		// cannot be opened, or whose date does not parse, counts as outdated.
		if (dbProperties != null && dbInstalledProperties != null && dbProperties.date != null
				&& dbInstalledProperties.date != null
				&& dbInstalledProperties.date.getTime() >= dbProperties.date.getTime()) {
			dbDate = true;
		} else {
			dbDate = false;
		}

		if (dbDate && dbInstalledProperties.size == dbProperties.size) {
			dbSize = true;
		} else {
			dbSize = false;
		}
		
		if (!outFile.exists() || !dbDate || !dbSize) {
			dbUpToDate = false;
		}

		return dbUpToDate;
	}
}

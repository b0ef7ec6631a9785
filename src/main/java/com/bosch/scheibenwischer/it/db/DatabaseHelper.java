package com.bosch.scheibenwischer.it.db;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bosch.scheibenwischer.it.R;
import com.bosch.scheibenwischer.it.adapters.BrandListAdapter;
import com.bosch.scheibenwischer.it.models.CarModel;
import com.bosch.scheibenwischer.it.models.VideoModel;
import com.bosch.scheibenwischer.it.models.WiperModel;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The DatabaseHelper class provides all access to the database and its data
 * 
 */
public class DatabaseHelper {

	// Wischertypes
	public static final String TYPE_STANDARD = "STANDARD";
	public static final String TYPE_SPOILER = "SPOILER";
	public static final String TYPE_AEROTWIN = "AEROTWIN";
	public static final String TYPE_REAR = "REAR";
	public static final String TYPE_ECO = "ECO";
	public static final String TYPE_ECO_SINGLE = "ECO_SINGLE";
	public static final String TYPE_AEROTWIN_SINGLE = "AEROTWIN_SINGLE";
	public static final String TYPE_TWIN_SINGLE = "TWIN_SINGLE";
	
	// Preferences
	public static final String PREFS_NAME = "Preferences";
	public static final String PREFS_PROD_RANGE = "productRange";
	
	
	// Databasefilename
	private static final String DB = DBProperties.DB_FILENAME;
	
	/**
	 * Every public query opens its own connection through connect() and closes it through
	 * disconnect(). These fields only hold the current one.
	 */
	Connection connection = null;
	Statement statement = null;

	// To get External-Files-Dir. This Activity can be the last (resumed)
	// Activity
	Activity mActivity;

	/**
	 * The constructor gets the actual valid Activity
	 * 
	 * @param activity
	 *            Activity to use application info
	 */
	public DatabaseHelper(Activity activity) {

		mActivity = activity;
	}

	/**
	 * initialize database and establishes an connection to it
	 * 
	 * @return true if connection to database is open
	 */
	public boolean connect() {

		boolean open = false;

		// The driver list is logged for diagnostics only. The result of connect() does not depend
		// on it.
		Enumeration<Driver> drivers = DriverManager.getDrivers();

		if (drivers != null) {
			Log.d("Wiper", "Treiber listen");

			while (drivers.hasMoreElements()) {
				Driver nextElement = drivers.nextElement();
				Log.d("Wiper", "Driver: " + nextElement.getClass().getName());

			}
		} else {

			Log.d("PF", "Keine Treiber gefunden");
		}

		try {

			// Loading the SQLDroid class registers it with DriverManager, so the jdbc:sqlite: URL
			// below can be resolved.
			Class.forName("org.sqldroid.SQLDroidDriver");

			// get valid path to database
			File root = mActivity.getExternalFilesDir(null);
			File db = new File(root, DB);

			String dbPath = "jdbc:sqlite:" + db.getAbsolutePath();

			connection = DriverManager.getConnection(dbPath);

		} catch (Exception e) {
			Log.d("Wiper", "JDBC-Error " + e.toString());
			return false;
		}
		
		open = true;
		Log.d("PF", "Connect war wohl erfolgreich");
		

		return open;
	}

	/**
	 * Disconnects the DatabaseHelper from the connection
	 */
	public void disconnect() {
		// Close errors are ignored, including a null statement when no query ran. This lets
		// disconnect() follow any successful connect().
		try {
			statement.close();
		} catch (Exception e) {
		}
		try {
			connection.close();
		} catch (Exception e) {
		}
	}

	/**
	 * executes an statement
	 * 
	 * @param statement
	 * @return ResultSet
	 */
	protected ResultSet executeQuery(String statement) {

		ResultSet rs = null;

		try {
			// Each call replaces this.statement, so disconnect() closes only the latest one. On
			// error null is returned, and the callers' rs.next() then throws into their own catch,
			// which leaves their result empty.
			this.statement = connection.createStatement();
			rs = this.statement.executeQuery(statement);
		} catch (Exception e) {
			Log.d("Wiper", e.toString());
		}
		return rs;
	}

	/**
	 * Get the table name of the wiper table
	 * 
	 * @return wipers table name
	 */
	private String getTableName() {
		return "wipers";
	}

	/**
	 * Get the List of Car-Brands
	 * 
	 * @return List of Car-Brands
	 */
	public List<String> getBrands() {

		List<String> items = new ArrayList<String>();

		if (connect()) {

			try {
				String desiredFields = "brand";
				String statement = "select distinct " + desiredFields
						+ " from " + getTableName() + " order by brand";
				ResultSet rs = executeQuery(statement);

				while (rs.next()) {

					items.add(rs.getString(1));
				}
				rs.close();
			} catch (Exception e) {
				Log.d("Wiper", e.toString());
			}

			disconnect();
		}

		return items;
	}

	/**
	 * Updates the List of Car-Brands from the database
	 * 
	 * @param adapter
	 *            ArrayAdapter
	 */
	public void updateBrands(BrandListAdapter adapter) {

		if (connect()) {

			try {
				String desiredFields = "brand";
				String statement = "select distinct " + desiredFields
						+ " from " + getTableName() + " order by brand";
				// The adapter is cleared before the query, so a failed query leaves it empty
				// rather than stale.
				adapter.clear();

				ResultSet rs = executeQuery(statement);

				while (rs.next()) {
					adapter.add(rs.getString(1));
				}
				rs.close();
			} catch (Exception e) {
				Log.d("Wiper", e.toString());
			}

			disconnect();
		}
		return;
	}

	/**
	 * Get the first character of every Car-Brand from the database
	 * 
	 * @return char string
	 */
	public String getBrandsIndex() {

		String items = "";

		if (connect()) {

			try {
				// Together with distinct, this yields one character per initial. For example,
				// brands Audi, Bentley and BMW give "AB".
				String desiredFields = "substr(brand,1,1)";
				String statement = "select distinct " + desiredFields
						+ " from " + getTableName() + " order by brand";
				ResultSet rs = executeQuery(statement);

				while (rs.next()) {

					items += rs.getString(1);
				}
				rs.close();
			} catch (Exception e) {
				Log.d("Wiper", e.toString());
			}

			disconnect();
		}

		return items;
	}

	/**
	 * Get the List of Car-Models of a Car-Brand
	 * 
	 * @param brand
	 *            Car-Brand
	 * @return List of Car-Models
	 */

	public List<String> getModels(String brand) {

		List<String> items = new ArrayList<String>();

		if (connect()) {

			try {
				String desiredFields = "model";
				String statement = "select distinct " + desiredFields
						+ " from " + getTableName()
						+ " where brand = ? order by model";
				PreparedStatement pstatement = connection
						.prepareStatement(statement);

				pstatement.setString(1, brand);
				ResultSet rs = pstatement.executeQuery();

				while (rs.next()) {

					items.add(rs.getString(1));
				}
				rs.close();
			} catch (Exception e) {
				Log.d("Wiper", e.toString());
			}

			disconnect();
		}

		return items;
	}

	
	/**
	 * get list of Car-Models from database
	 * 
	 * @param brand
	 *            brand of the car
	 * @param model
	 *            model of the car
	 * @return list of cars
	 */
	public List<CarModel> getRanges(String brand, String model) {

		List<CarModel> items = new ArrayList<CarModel>();

		if (connect()) {

			try {
				String desiredFields = "range, catalogmodel";
				String statement = "select distinct " + desiredFields
						+ " from " + getTableName()
						+ " where brand = ? and model = ? order by rowid";
				PreparedStatement pstatement = connection
						.prepareStatement(statement);

				pstatement.setString(1, brand);
				pstatement.setString(2, model);

				ResultSet rs = pstatement.executeQuery();

				while (rs.next()) {
					final CarModel car = new CarModel(
							brand, model, rs.getString(1), rs.getString(2));
					items.add(car);
				}
				rs.close();
			} catch (Exception e) {
				Log.d("Wiper", e.toString());
			}

			disconnect();
		}

		return items;
	}

	/**
	 * Return the found Wipers and arranges them into an Map in which the Key is
	 * the WiperType
	 * 
	 * @param car
	 *            specific car to get all corresponding wipers
	 * @param productRange
	 *            wiper type used as key in the map
	 * @param statement
	 *            statement to get all associated wipers
	 * @param map
	 *            map to add all the wipers as parameter and return the complete
	 *            filled map
	 * @return list of found wiper
	 */
	@SuppressLint("NewApi")
	private Map<String, List<WiperModel>> addWipers(CarModel car,
			String productRange, String statement,
			Map<String, List<WiperModel>> map) {

		// The statement must take exactly three parameters: brand, model and range, in that order.
		// The map passed in is returned. A key is added only when at least one row produced a
		// wiper.
		if (connect()) {

			try {
				PreparedStatement pstatement = connection
						.prepareStatement(statement);

				pstatement.setString(1, car.brand);
				pstatement.setString(2, car.model);
				pstatement.setString(3, car.range);

				ResultSet rs = pstatement.executeQuery();

				List<WiperModel> items = new ArrayList<WiperModel>();

				while (rs.next()) {
					final WiperModel wiper = new WiperModel();

					// These are reference comparisons. They work only because getWipers passes the
					// TYPE_ constants themselves, so an equal string built elsewhere would take
					// the default branch.
					if (productRange == TYPE_ECO_SINGLE) {
						if (rs.getString(1).length() > 0
								|| rs.getString(2).length() > 0) {
							wiper.setKsn(rs.getString(1) + " +"
									+ rs.getString(2));
							wiper.setLength(rs.getString(1) + " +"
									+ rs.getString(2));
							wiper.setProductRange(productRange);
							items.add(wiper);
						}
					} else {
						if (productRange == TYPE_TWIN_SINGLE
								|| productRange == TYPE_AEROTWIN_SINGLE) {
							// Single types select SF, ksn1, ksn2, length1 and length2. A row is
							// kept if either ksn is non-empty. When ksn2 is present, the values
							// are joined: "A" and "B" give "A +B", and the lengths are joined the
							// same way.
							if (rs.getString(2).length() > 0
									|| rs.getString(3).length() > 0) {
								wiper.setSf(rs.getString(1));
								String ksn2 = rs.getString(3);
								if (ksn2.length() > 0) {
									wiper.setKsn(rs.getString(2) + " +"
											+ rs.getString(3));
									wiper.setLength(rs.getString(4) + " +"
											+ rs.getString(5));
								} else {
									wiper.setKsn(rs.getString(2));
									wiper.setLength(rs.getString(4));
								}
								wiper.setProductRange(productRange);
								items.add(wiper);
							}

						} else {
							if (productRange == TYPE_ECO) {
								wiper.setKsn(rs.getString(1));
								wiper.setLength(rs.getString(2));
								wiper.setProductRange(productRange);
								items.add(wiper);
							} else {
								String sf = rs.getString(1);
								if (sf != null && sf.length() > 0) {
									wiper.setSf(sf);
								}

								wiper.setKsn(rs.getString(2));
								// the length column is only read if the
								// query returns more than two columns
								File externalFilesDir = mActivity
										.getExternalFilesDir(null);
								// The same file is opened through Android's SQLite, with flag 0
								// meaning read-write, only to count the statement's columns. The
								// unbound placeholders do not change that count. This repeats for
								// every row.
								SQLiteDatabase db = SQLiteDatabase.openDatabase(
										externalFilesDir +"/"+ DB, null, 0);
								Cursor cursor = db.rawQuery(statement, null);
								int countColums = cursor.getColumnCount();
								
								cursor.close();
								db.close();

								if (countColums > 2) {
									wiper.setLength(rs.getString(3));
								}
								wiper.setProductRange(productRange);
								items.add(wiper);
							}
						}
					}

				}
				rs.close();
				// Types without any rows stay out of the map rather than mapping to an empty list.
				if (items.size() > 0)
					map.put(productRange, items);
			} catch (Exception e) {
				Log.d("Wiper", e.toString());
			}

			disconnect();
		}
		return map;
	}

	
	/**
	 * get wipers defined by car from database
	 * 
	 * @param car
	 *            car which wiper to return
	 * @return map of wipers
	 */
	public Map<String, List<WiperModel>> getWipers(CarModel car) {

		// There are eight queries, each with its own connection. Types with a length(trim(...)) >
		// 0 filter drop blank ksn rows in SQL, while the single types are filtered in addWipers.
		// HashMap order does not follow query order.
		Map<String, List<WiperModel>> map = new HashMap<String, List<WiperModel>>();
		String desiredFields = "";
		String statement = "";

		// Aero Twin
		desiredFields = "sf_aerotwin, ksn_aerotwin, length_aerotwin";
		statement = "select distinct "
				+ desiredFields
				+ " from "
				+ getTableName()
				+ " where brand=? and model=? and range=?  and length(trim(ksn_aerotwin)) > 0 order by rowid";
		map = addWipers(car, TYPE_AEROTWIN, statement, map);

		// Aero Twin single
		desiredFields = "SF_AEROTWIN, KSN_AEROTWIN_SINGLE_1, KSN_AEROTWIN_SINGLE_2, lENGTH_AEROTWIN_SINGLE_1, LENGTH_AEROTWIN_SINGLE_2";
		statement = "select distinct " + desiredFields + " from "
				+ getTableName()
				+ " where brand=? and model=? and range=?  order by rowid";
		map = addWipers(car, TYPE_AEROTWIN_SINGLE, statement, map);

		// TwinSpoiler
		desiredFields = "sf_twinspoiler, ksn_twinspoiler, length_twinspoiler";
		statement = "select distinct "
				+ desiredFields
				+ " from "
				+ getTableName()
				+ " where brand=? and model=? and range=?  and length(trim(ksn_twinspoiler)) > 0 order by rowid";
		map = addWipers(car, TYPE_SPOILER, statement, map);

		// Twin standard
		desiredFields = "sf_twinstandard, ksn_twinstandard, length_twinstandard";
		statement = "select distinct "
				+ desiredFields
				+ " from "
				+ getTableName()
				+ " where brand=? and model=? and range=?  and length(trim(ksn_twinstandard)) > 0 order by rowid";
		map = addWipers(car, TYPE_STANDARD, statement, map);

		// Eco
		desiredFields = "KSN_ECO, LENGTH_ECO";
		statement = "select distinct "
				+ desiredFields
				+ " from "
				+ getTableName()
				+ " where brand=? and model=? and range=? and length(trim(KSN_ECO)) > 0 order by rowid";
		map = addWipers(car, TYPE_ECO, statement, map);

		// Eco Single
		desiredFields = "KSN_ECO_SINGLE_1, KSN_ECO_SINGLE_2 ";
		statement = "select distinct " + desiredFields + " from "
				+ getTableName()
				+ " where brand=? and model=? and range=? order by rowid";
		map = addWipers(car, TYPE_ECO_SINGLE, statement, map);

		// Rear wiper
		desiredFields = "sf_rear, ksn_rear, length_rear";
		statement = "select distinct "
				+ desiredFields
				+ " from "
				+ getTableName()
				+ " where brand=? and model=? and range=? and length(trim(ksn_rear)) > 0 order by rowid";
		map = addWipers(car, TYPE_REAR, statement, map);

		// Twin single
		desiredFields = "SF_TWINSTANDARD, KSN_TWIN_SINGLE_1, KSN_TWIN_SINGLE_2, LENGTH_TWIN_SINGLE_1, LENGTH_TWIN_SINGLE_2";
		statement = "select distinct " + desiredFields + " from "
				+ getTableName()
				+ " where brand=? and model=? and range=?  order by rowid";
		map = addWipers(car, TYPE_TWIN_SINGLE, statement, map);

		return map;
	}
	
	
	/**
	 * get sofa-description from database
	 * 
	 * @param sofaId id of sofa for the corresponding description
	 * @return sofa description
	 */

	public String getSofatext(String sofaId) {

		String items = null;

		if (connect()) {

			try {
				String statement = "select sfbez from sofa where sofa = ? and spras = ?";
				PreparedStatement pstatement = connection.prepareStatement(statement);

				// The id is trimmed before lookup, and the language comes from R.string.LangCode.
				// The result is null when there is no row, or on any error including a null
				// sofaId.
				pstatement.setString(1, sofaId.trim());
				String sprache = mActivity.getResources().getString(R.string.LangCode);
				pstatement.setString(2, sprache);
				ResultSet rs = pstatement.executeQuery();

				if (rs.next()) {
					items = rs.getString(1);
				}

				rs.close();
			} catch (Exception e) {
				Log.d("Wiper", e.toString());
			}

			disconnect();
		}
		return items;
	}
	
	/**
	 * get videos from database
	 * 
	 * @param ksnList list of parts numbers which are needed for the wiper
	 * @return List of videofilenames and descriptions
	 */
	public ArrayList<VideoModel> getVideos(ArrayList<String> ksnList) {

		ArrayList<VideoModel> videos = new ArrayList<VideoModel>();

		if (connect()) {

			try {
				String statement;
				ResultSet rs;

				for (int i = 0; i < ksnList.size(); i++) {
					// Querying stops having effect once any ksn has produced videos, so only the
					// first ksn with matches contributes.
					if (videos.isEmpty()) {
						statement = "select locktype, videoname from wipervideos where ksnlist like ? order by locktype";
						PreparedStatement pstatement = connection.prepareStatement(statement);
						// The pattern "%,X,%" matches X only as a whole comma-delimited element.
						// ksnlist therefore needs leading and trailing commas: ",A,B," matches B
						// but not B2.
						pstatement.setString(1, "%," + ksnList.get(i) + ",%");
						rs = pstatement.executeQuery();
						while (rs.next()) {
							final VideoModel video = new VideoModel();
							video.setLocktype(rs.getString(1));
							video.setVideoName(rs.getString(2));
							videos.add(video);
						}
						rs.close();
					}
				}
			} catch (Exception e) {
				Log.d("Wiper", e.toString());
			}

			disconnect();
		}
		

		return videos;
	}
}

/*
 * Keeps a most-recent-first list of at most ten car, wiper and type entries behind one shared
 * instance. That instance loads the list from a file in the app's external files directory when it
 * is created. remove, clear and add each rewrite the whole file after the change. Reading accepts
 * only a fixed set of classes, and any read failure starts from an empty list. setWatchList
 * replaces the list in memory without saving it.
 */
package com.bosch.scheibenwischer.it.models;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class WatchList {

	private static WatchList instance = null;
	private Context mContext;
	private ArrayList<WatchListItem> mList = null;
	static final String WATCHLIST_FILENAME = "watchlist.dat";
	static final int MAX_WATCHLIST_ENTRIES = 10;
	/**
	 * Class names readWatchList accepts while deserializing. HashMap is listed because WiperModel
	 * stores its texts in one.
	 */
	private static final Set<String> WATCHLIST_CLASSES = new HashSet<String>(Arrays.asList(
			ArrayList.class.getName(),
			HashMap.class.getName(),
			WatchListItem.class.getName(),
			CarModel.class.getName(),
			WiperModel.class.getName()));

	private WatchList(Context context) {
		mContext = context;
		mList = readWatchList();
	}

	/**
	 * Only the context from the first call is kept; later calls return the same instance whatever
	 * context they pass.
	 */
	public static WatchList getInstance(Context context) {
		if (instance == null) {
			instance = new WatchList(context);
		}
		return instance;
	}

	public ArrayList<WatchListItem> getWatchList() {
		return mList;
	}

	public void setWatchList(ArrayList<WatchListItem> list) {
		mList = list;
	}

	public void remove(int position) {
		mList.remove(position);
		saveWatchList();
	}

	public void clear() {
		mList.clear();
		saveWatchList();
	}

	public void add(CarModel car, WiperModel wiper, String type) {
		WatchListItem newItem = new WatchListItem(car, wiper, type);

		// checks if an equal entry has been added yet
		for (WatchListItem item:mList) {
			// Equality compares brand, model, range, wiper product range, KSN and type. Breaking
			// right after the removal stops the for-each loop from continuing over the changed
			// list.
			if(item.equals(newItem)) {
				mList.remove(item);
				break;
			}
		}

		// keeps the correct number of entries
		while (mList.size() >= MAX_WATCHLIST_ENTRIES) {
			// Trims from the tail until there is room: ten entries with no duplicate lose index 9,
			// and the new item brings the count back to ten.
			mList.remove(MAX_WATCHLIST_ENTRIES - 1);
		}

		// add item to first position
		mList.add(0, newItem);
		saveWatchList();
	}

	private void saveWatchList() {
		FileOutputStream fos = null;
		try {
			String filename = getFilename();

			// Opening with append set to false truncates the file, so each save replaces the whole
			// serialized list.
			fos = new FileOutputStream(filename, false);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(mList);
			oos.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			closeStream(fos);
		}
	}

	/**
	 * Closes a file stream that a failed read or write left open; closing it twice does no harm.
	 */
	private static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String getFilename() {
		return mContext.getExternalFilesDir(null) + "/" + WATCHLIST_FILENAME;
	}

	@SuppressWarnings("unchecked")
	private ArrayList<WatchListItem> readWatchList() {
		String filename = getFilename();

		File file = new File(filename);
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						// Any class outside WATCHLIST_CLASSES makes readObject throw
						// InvalidClassException. It is caught as an IOException below and leaves
						// no list loaded.
						if (!WATCHLIST_CLASSES.contains(desc.getName())) {
							throw new InvalidClassException(desc.getName(),
									"Unexpected class in watch list");
						}
						return super.resolveClass(desc);
					}

					@Override
					protected Class<?> resolveProxyClass(String[] interfaces)
							throws IOException, ClassNotFoundException {
						throw new InvalidClassException("Unexpected proxy class in watch list");
					}
				};
				// On success this sets mList directly. On a caught failure mList keeps its old
				// value, which is null during construction, so the check below supplies an empty
				// list.
				mList = (ArrayList<WatchListItem>) ois.readObject();
				ois.close();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				closeStream(fis);
			}
		}
		// no saved list yet or reading failed
		if(mList == null) {
			mList = new ArrayList<WatchListItem>();
		}
		return mList;
	}

}

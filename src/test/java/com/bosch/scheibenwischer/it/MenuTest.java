/*
 * Drives the options menu from the main screen: the info screen, the wiper info screen, and the
 * watch list through viewing details, restarting, removing and clearing. The last test adds
 * entries straight through the WatchList singleton to check its size limit and its duplicate
 * handling.
 */
package com.bosch.scheibenwischer.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.bosch.scheibenwischer.it.models.CarModel;
import com.bosch.scheibenwischer.it.models.WatchList;
import com.bosch.scheibenwischer.it.models.WiperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Jobs 11 to 13: the screens of the options menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void infoShowsTheAppVersion() throws Exception {
		MainActivityFragment main = App.main();
		assertTrue(shadowOf(main).clickMenuItem(R.id.item_info));
		assertTrue(App.screen(main) instanceof AboutFragment);
		assertEquals("Versione 1.0", App.texts(App.screen(main).getView()).trim());
		assertEquals("Info", main.getSupportActionBar().getTitle());
	}

	@Test
	public void wiperInfoShowsItsTextAndTitle() throws Exception {
		MainActivityFragment main = App.main();
		assertTrue(shadowOf(main).clickMenuItem(R.id.item_wiperinfo));
		Fragment info = App.screen(main);
		assertTrue(info instanceof WiperInfoFragment);
		assertEquals(main.getString(R.string.wiperinfo_text), App.texts(info.getView()).trim());
		assertEquals(main.getString(R.string.wiperinfo), main.getSupportActionBar().getTitle());
	}

	private static void viewDetail(MainActivityFragment main, int type) {
		// Starts from the brand list and opens the type row. Home then returns to the brands, so
		// the next call can walk the same path.
		NavigationTest.typesOfAudiA4B8(main);
		App.tap(main, type);
		shadowOf(main).clickMenuItem(android.R.id.home);
	}

	@Test
	public void watchListShowsViewedDetailsNewestFirstAndFollowsRemoveAndClear() throws Exception {
		MainActivityFragment main = App.main();
		viewDetail(main, 1);
		viewDetail(main, 2);
		shadowOf(main).clickMenuItem(R.id.item_watchlist);
		WatchlistFragment watchlist = (WatchlistFragment) App.screen(main);
		// Row 2 (STANDARD) was viewed last, so it comes first. Each entry shows the wiper name and
		// a brand / model / range line.
		assertEquals("Twin 550 (Set)\nAudi / A4 B8 / 11.2007 - 03.2015\nAR 24 U + AR 19 U\nAudi / A4 B8 / 11.2007 - 03.2015\n",
				App.texts(watchlist.getListView()));

		DetailFragment detail = (DetailFragment) App.tap(main, 1);
		assertEquals("AR 24 U +AR 19 U", detail.wiper.getKsn());
		// Opening a detail from the watch list adds no third entry; it moves that entry to the
		// front, as the check after the restart shows.
		assertEquals(2, WatchList.getInstance(main).getWatchList().size());

		// the watch list is kept in watchlist.dat across starts
		main = App.main();
		shadowOf(main).clickMenuItem(R.id.item_watchlist);
		watchlist = (WatchlistFragment) App.screen(main);
		ListView list = watchlist.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("AR 24 U +AR 19 U", WatchList.getInstance(main).getWatchList().get(0).getWiper().getKsn());

		// The listener is called directly, as a long press on row 0 would call it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(1, list.getAdapter().getCount());
		File file = new File(main.getExternalFilesDir(null), "watchlist.dat");
		long removed = file.length();
		assertTrue(shadowOf(main).clickMenuItem(R.id.item_clear_watchlist));
		assertEquals(0, list.getAdapter().getCount());
		// Clearing rewrites the stored file, so the file ends up shorter than it was after the
		// single removal.
		assertTrue(file.length() < removed);
		App.main();
		// The singleton was dropped again, so this reads the cleared file.
		assertEquals(0, WatchList.getInstance(main).getWatchList().size());
	}

	@Test
	public void theWatchListKeepsTheLastTenWithoutDuplicates() throws Exception {
		MainActivityFragment main = App.main();
		WatchList watchList = WatchList.getInstance(main);
		for (int i = 0; i < 12; i++) {
			WiperModel wiper = new WiperModel();
			wiper.setKsn("K" + i);
			wiper.setProductRange("REAR");
			watchList.add(new CarModel("Audi", "A4", "R", ""), wiper, "REAR");
		}
		// Twelve adds keep the ten newest: K11 first down to K2, with K0 and K1 dropped.
		assertEquals(10, watchList.getWatchList().size());
		assertEquals("K11", watchList.getWatchList().get(0).getWiper().getKsn());
		assertEquals("K2", watchList.getWatchList().get(9).getWiper().getKsn());

		WiperModel again = new WiperModel();
		again.setKsn("K5");
		again.setProductRange("REAR");
		// The same ksn and type with a car that differs only in its last constructor argument
		// counts as a duplicate. K5 moves to the front and the size stays 10.
		watchList.add(new CarModel("Audi", "A4", "R", "other"), again, "REAR");
		assertEquals(10, watchList.getWatchList().size());
		assertEquals("K5", watchList.getWatchList().get(0).getWiper().getKsn());
		assertEquals("K11", watchList.getWatchList().get(1).getWiper().getKsn());
		assertEquals("K2", watchList.getWatchList().get(9).getWiper().getKsn());
	}
}

/*
 * Starts from the main screen's brand list and walks brand, model, range, type, options and detail
 * by tapping rows, checking each screen's class, arguments, rows and texts. The data gives Audi
 * two models, Alfa Romeo one and Fiat a car with ECO_SINGLE wipers. The helpers rows and
 * typesOfAudiA4B8 are shared with the other test classes.
 */
package com.bosch.scheibenwischer.it;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.VideoView;

import com.bosch.scheibenwischer.it.adapters.TypeAdapter;
import com.bosch.scheibenwischer.it.models.WatchList;
import com.bosch.scheibenwischer.it.models.WiperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 4 to 10 and 14, driven by the screens' own clicks from the brand list. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	static List<String> rows(Fragment screen) {
		ListAdapter adapter = ((KitListFragment) screen).getListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// String.valueOf also turns separator rows into their letter, so the result reads like
			// the screen.
			rows.add(String.valueOf(adapter.getItem(i)));
		}
		return rows;
	}

	@Test
	public void brandListHasASeparatorBeforeEachInitialAndSections() throws Exception {
		MainActivityFragment main = App.main();
		Fragment brands = App.screen(main);
		assertTrue(brands instanceof BrandFragment);
		assertEquals("[A, Alfa Romeo, Audi, B, BMW, F, Fiat]", rows(brands).toString());

		SectionIndexer indexer = (SectionIndexer) ((BrandFragment) brands).getListAdapter();
		assertArrayEquals(new Object[] {"A", "B", "F"}, indexer.getSections());
		// The B separator is at 3 and F is at 5. Rows 2, 4 and 6 (Audi, BMW, Fiat) belong to
		// sections 0, 1 and 2.
		assertEquals(3, indexer.getPositionForSection(1));
		assertEquals(5, indexer.getPositionForSection(2));
		assertEquals(0, indexer.getSectionForPosition(2));
		assertEquals(1, indexer.getSectionForPosition(4));
		assertEquals(2, indexer.getSectionForPosition(6));

		// Row 3 is the B separator, so tapping it leaves the brand screen in place.
		assertSame(brands, App.tap(main, 3));
		Fragment models = App.tap(main, 2);
		assertTrue(models instanceof ModelFragment);
		assertEquals("Audi", models.getArguments().getString("brand"));
		// Audi has two models, so a model list is shown.
		assertEquals("[A3, A4]", rows(models).toString());
	}

	@Test
	public void aBrandWithOneModelGoesStraightToItsRanges() throws Exception {
		MainActivityFragment main = App.main();
		// Row 1 is Alfa Romeo, whose single model skips the model list. The range screen takes
		// that model as its argument and its title.
		Fragment ranges = App.tap(main, 1);
		assertTrue(ranges instanceof RangeFragment);
		assertEquals("159", ranges.getArguments().getString("model"));
		assertEquals("159", main.getSupportActionBar().getTitle());
	}

	@Test
	public void rangesShowTheCatalogModelRowAndOpenTheTypes() throws Exception {
		MainActivityFragment main = App.main();
		App.tap(main, 2);
		Fragment ranges = App.tap(main, 1);
		String texts = App.texts(ranges.getView());
		// Each range row shows its period and then its catalog model. A period without an end
		// keeps the trailing dash and space.
		assertTrue(texts, texts.contains("11.2007 - 03.2015\nB8\n04.2015 - \n"));
		TypeFragment types = (TypeFragment) App.tap(main, 0);
		assertEquals("11.2007 - 03.2015", types.car.range);
		assertEquals("B8", types.car.catalogmodel);
	}

	static TypeFragment typesOfAudiA4B8(MainActivityFragment main) {
		// Brand row 2 is Audi, model row 1 is A4, and range row 0 is the 11.2007 - 03.2015 B8
		// range.
		App.tap(main, 2);
		App.tap(main, 1);
		return (TypeFragment) App.tap(main, 0);
	}

	@Test
	public void typesInFixedOrderOpenTheDetailForOneWiperAndTheOptionsForSeveral() throws Exception {
		MainActivityFragment main = App.main();
		TypeFragment types = typesOfAudiA4B8(main);
		assertEquals("[AEROTWIN, AEROTWIN_SINGLE, STANDARD, TWIN_SINGLE, ECO, ECO_SINGLE, REAR]", types.types.toString());
		String texts = App.texts(types.getView());
		// AEROTWIN has several wipers, so its row shows the multiple choices text instead of a
		// ksn. AEROTWIN_SINGLE shows its pair's name.
		assertTrue(texts, texts.startsWith(main.getString(R.string.PleaseSelectLine) + "\n"
				+ main.getString(R.string.multiple_choices) + "\nAR 24 U + AR 19 U\nTwin 550 (Set)\n"));

		// a type key built at runtime gets its icon too, also in a recycled row
		TypeAdapter adapter = new TypeAdapter(main, Arrays.asList(new String("AEROTWIN"), new String("REAR")), types.mWipers);
		// The keys made with new String are not the same objects as the constants, and the second
		// call gets the first row back for reuse. The icon therefore has to follow the key's value
		// and be set again for each row.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals(R.drawable.cell_icon_rear,
				shadowOf(((ImageView) row.findViewById(R.id.imageViewTypeIcon)).getDrawable()).getCreatedFromResId());

		// One wiper opens the detail straight away; several open the options list.
		Fragment detail = App.tap(main, 1);
		assertTrue(detail instanceof DetailFragment);
		assertEquals("AR 24 U +AR 19 U", ((DetailFragment) detail).wiper.getKsn());
		main.onBackPressed();
		Fragment options = App.tap(main, 0);
		assertTrue(options instanceof OptionsFragment);
	}

	@Test
	public void ecoSingleRowsWithEitherPartFilledAreKept() throws Exception {
		MainActivityFragment main = App.main();
		App.tap(main, 6);
		App.tap(main, 0);
		TypeFragment types = (TypeFragment) App.tap(main, 0);
		List<String> ksns = new ArrayList<String>();
		for (WiperModel wiper : types.mWipers.get("ECO_SINGLE")) {
			ksns.add(wiper.getKsn());
		}
		// One row has only a left part and the other only a right part, and both stay in the list.
		assertEquals("[Eco 53C +,  +Eco 45C]", ksns.toString());
	}

	@Test
	public void theOptionsListEachWiperAndOpenTheChosenOne() throws Exception {
		MainActivityFragment main = App.main();
		typesOfAudiA4B8(main);
		Fragment options = App.tap(main, 0);
		String texts = App.texts(options.getView());
		// Each options row shows the ksn and then the lengths.
		assertTrue(texts, texts.contains("A 863 S\n650/530\nAR 604 S\n600/400\n"));
		DetailFragment detail = (DetailFragment) App.tap(main, 1);
		assertEquals("AR 604 S", detail.wiper.getKsn());
		// The detail keeps the type that the options came from.
		assertEquals("AEROTWIN", detail.getArguments().getString("type"));
	}

	@Test
	public void theDetailShowsCarLengthsRemarksPictureAndVideoAndIsWatched() throws Exception {
		MainActivityFragment main = App.main();
		typesOfAudiA4B8(main);
		App.tap(main, 0);
		DetailFragment detail = (DetailFragment) App.tap(main, 1);
		String texts = App.texts(detail.getView());
		assertTrue(texts, texts.startsWith("Audi A4\n11.2007 - 03.2015\nAR 604 S\n"
				+ "Lato guida\n600 mm\nLato passeggero\n400 mm\nNote\n"
				+ "Con adattatore premontato\nSolo per veicoli senza sensore pioggia\nVideo di montaggio\n"));
		assertEquals(R.drawable.packaging_aerotwin_set_ar,
				shadowOf(((android.widget.ImageView) main.findViewById(R.id.ivWiperImage)).getDrawable()).getCreatedFromResId());
		// Viewing the detail put it at the head of the watch list.
		WiperModel watched = WatchList.getInstance(main).getWatchList().get(0).getWiper();
		assertEquals("AR 604 S", watched.getKsn());
	}

	@Test
	public void theVideoLinkPlaysTheBundledVideoOfThatName() throws Exception {
		MainActivityFragment main = App.main();
		typesOfAudiA4B8(main);
		App.tap(main, 0);
		App.tap(main, 1);
		main.findViewById(R.id.ivVideoIcon).performClick();
		Intent video = shadowOf(main).getNextStartedActivity();
		assertEquals("II-1-003", video.getStringExtra("videoname"));
		VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
		VideoView view = (VideoView) player.findViewById(R.id.surface_view);
		// VideoActivity turns the videoname extra into a raw resource and plays it through an
		// android.resource URI.
		assertEquals("android.resource://com.bosch.scheibenwischer.it/" + R.raw.video003, shadowOf(view).getVideoURIString());
	}

	@Test
	public void homeReturnsToTheBrandsAndBackThereClosesTheApp() throws Exception {
		MainActivityFragment main = App.main();
		App.tap(main, 2);
		App.tap(main, 1);
		main.onBackPressed();
		// Back pops one step: from the ranges to the models.
		assertTrue(App.screen(main) instanceof ModelFragment);
		assertTrue(shadowOf(main).clickMenuItem(android.R.id.home));
		Fragment brands = App.screen(main);
		assertTrue(brands instanceof BrandFragment);
		assertEquals("[A, Alfa Romeo, Audi, B, BMW, F, Fiat]", rows(brands).toString());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		// After home, a single back on the brand list finishes the activity.
		assertTrue(main.isFinishing());
	}
}

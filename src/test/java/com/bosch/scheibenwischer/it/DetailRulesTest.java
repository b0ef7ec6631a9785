/*
 * Opens each wiper type of the Audi A4 B8 car by tapping its row and reads the shown texts,
 * pictures and video link. After each check it presses back, so the next tap lands on the types
 * list again.
 */
package com.bosch.scheibenwischer.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the detail screen, for each wiper type of the car with all of them. */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest {

	/**
	 * These are row positions in the types list, whose order is AEROTWIN, AEROTWIN_SINGLE,
	 * STANDARD, TWIN_SINGLE, ECO, ECO_SINGLE, REAR. AEROTWIN at 0 leads to the options list, not
	 * to a detail.
	 */
	private static final int AEROTWIN_SINGLE = 1, STANDARD = 2, TWIN_SINGLE = 3, ECO = 4, ECO_SINGLE = 5, REAR = 6;

	private static String open(MainActivityFragment main, int type) {
		App.tap(main, type);
		return App.texts(App.screen(main).getView());
	}

	private static int picture(MainActivityFragment main, int id) {
		ImageView view = (ImageView) main.findViewById(id);
		// A visible picture yields its drawable's resource id, and a hidden one yields View.GONE,
		// which the assertions compare against.
		return view.getVisibility() == View.VISIBLE ? shadowOf(view.getDrawable()).getCreatedFromResId() : View.GONE;
	}

	private static String video(MainActivityFragment main) {
		View icon = main.findViewById(R.id.ivVideoIcon);
		// Null means the detail has no video icon in its views at all.
		if (icon == null) {
			return null;
		}
		icon.performClick();
		// The click starts an activity whose intent carries the video name in the videoname extra.
		return shadowOf(main).getNextStartedActivity().getStringExtra("videoname");
	}

	@Test
	public void pairsShowTwoPicturesAndSplitLengths() throws Exception {
		MainActivityFragment main = App.main();
		NavigationTest.typesOfAudiA4B8(main);

		String texts = open(main, AEROTWIN_SINGLE);
		// A pair splits its two lengths by side and shows the left and right pictures instead of
		// the single one.
		assertTrue(texts, texts.contains("AR 24 U + AR 19 U\nLato guida\n600 mm\nLato passeggero\n475 mm\n"));
		assertEquals(View.GONE, picture(main, R.id.ivWiperImage));
		assertEquals(R.drawable.packaging_aerotwin_single_ar, picture(main, R.id.ivWiperImageLeft));
		assertEquals(R.drawable.packaging_aerotwin_single_ar, picture(main, R.id.ivWiperImageRight));
		main.onBackPressed();

		open(main, TWIN_SINGLE);
		assertEquals(R.drawable.packaging_twin_nospoiler, picture(main, R.id.ivWiperImageLeft));
		main.onBackPressed();

		texts = open(main, ECO_SINGLE);
		// ECO_SINGLE shows no lengths or side labels, yet it still fills the side pictures.
		assertTrue(texts, !texts.contains("mm") && !texts.contains("Lato"));
		assertEquals(R.drawable.packaging_eco, picture(main, R.id.ivWiperImageRight));
		main.onBackPressed();

		texts = open(main, ECO);
		assertTrue(texts, texts.contains("Eco 55C\n" + main.getString(R.string.WiperBladeLength) + "\n550 mm\n"));
		assertEquals(R.drawable.packaging_eco, picture(main, R.id.ivWiperImage));
		assertEquals(View.GONE, picture(main, R.id.ivWiperImageLeft));
	}

	@Test
	public void remarksInTheAppsLanguageAndVideosByKsn() throws Exception {
		MainActivityFragment main = App.main();
		NavigationTest.typesOfAudiA4B8(main);

		String texts = open(main, AEROTWIN_SINGLE);
		assertTrue(texts, texts.contains("Note\nCon adattatore premontato\nSolo per veicoli senza sensore pioggia\n"));
		assertTrue(texts, !texts.contains("Adapter"));
		assertEquals("II-1-003", video(main));
		main.onBackPressed();

		// "Twin 550 (Set)" has its video under "Twin550"
		texts = open(main, STANDARD);
		assertTrue(texts, texts.contains("Note\nSet di due spazzole\n"));
		assertEquals("II-1-010", video(main));
		main.onBackPressed();

		texts = open(main, REAR);
		assertTrue(texts, !texts.contains("Note"));
		assertEquals("II-1-024", video(main));
		main.onBackPressed();

		texts = open(main, ECO);
		assertTrue(texts, !texts.contains(main.getString(R.string.Installationsvideo)));
		// ECO has no video: neither the link text nor the icon is shown.
		assertNull(video(main));
	}
}

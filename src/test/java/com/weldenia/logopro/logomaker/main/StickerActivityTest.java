/*
 * Robolectric tests that drive StickerActivity through its real fragments, grids and dialogs. Each
 * test builds a fresh activity, finds the current page's grid by the adapter's "page" plus index
 * tag, taps cells or dialog buttons, and idles the main looper so posted work has run before
 * asserting. Lock state is read as a string of one character per cell. After each test the Glide
 * singleton is torn down and the store stub's static paid flag is reset, so neither carries into
 * the next test.
 */
package com.weldenia.logopro.logomaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.weldenia.logopro.logomaker.R;
import com.weldenia.logopro.logomaker.sticker_fragment.StickerGrid;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import store.AppStore;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {
	private StickerActivity activity;
	private SharedPreferences prefs;

	@Before
	public void start() {
		// setup runs create, start and resume, so the pager has built its first pages.
		activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
		// The same file onSnapFilter reads for "rateIs" and "purchaseIs".
		prefs = activity.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
		ShadowLooper.idleMainLooper();
	}

	@After
	public void resetGlideAndStore() throws Exception {
		// Glide's tearDown is reached through reflection and gives each test a fresh singleton.
		Method tearDown = Glide.class.getDeclaredMethod("tearDown");
		tearDown.setAccessible(true);
		tearDown.invoke(null);
		storePays(false);
	}

	/**
	 * Sets the static field that the stub's buy returns, so a test decides whether a purchase is
	 * paid.
	 */
	private static void storePays(boolean paid) throws Exception {
		Field field = AppStore.class.getDeclaredField("paid");
		field.setAccessible(true);
		field.setBoolean(null, paid);
	}

	/**
	 * Looked up again on every call, since a page can rebuild its grid.
	 */
	private GridView grid() {
		return activity.getFragmentManager().findFragmentByTag("page" + activity.pager.getCurrentItem())
				.getView().findViewById(R.id.grid);
	}

	/**
	 * Writes L for a visible lock and - otherwise, one per laid-out child. For example,
	 * "--------LLLLL" means cells 8 to 12 are locked.
	 */
	private String locks() {
		StringBuilder locks = new StringBuilder();
		for (int cell = 0; cell < grid().getChildCount(); cell++) {
			locks.append(grid().getChildAt(cell).findViewById(R.id.img_lock).getVisibility() == View.VISIBLE ? 'L' : '-');
		}
		return locks.toString();
	}

	private void tap(int cell) {
		grid().performItemClick(grid().getChildAt(cell), cell, 0);
		ShadowLooper.idleMainLooper();
	}

	private View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	private void click(int id) {
		dialogView(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void assertPicked(int sticker) {
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(sticker, shadowOf(activity).getResultIntent().getIntExtra("sticker", 0));
	}

	@Test
	public void startShowsEveryCategoryAsATitledPage() {
		PagerAdapter pages = activity.pager.getAdapter();
		Set<CharSequence> titles = new HashSet<>();
		for (int page = 0; page < pages.getCount(); page++) {
			titles.add(pages.getPageTitle(page));
			// Every name must be one StickerGrid knows, since an unknown one yields zero cells, as
			// StickerGridTest shows.
			assertEquals(13, new StickerGrid(activity, pages.getPageTitle(page).toString(), prefs).getCount());
		}
		// A set of 26 proves the titles are distinct.
		assertEquals(26, titles.size());
		activity.pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		Bundle args = activity.getFragmentManager().findFragmentByTag("page1").getArguments();
		assertEquals(pages.getPageTitle(1), args.getString("cataName"));
		assertEquals(1, args.getInt("pos"));
	}

	@Test
	public void gridLoadsEveryStickerThroughGlide() throws Exception {
		assertEquals(Constants.Imageid_st1.length, grid().getCount());
		for (int cell = 0; cell < grid().getCount(); cell++) {
			ImageView image = grid().getChildAt(cell).findViewById(R.id.thumbnail_image);
			// Glide decodes off the main thread, so this polls up to 500 times at 10 ms, about
			// five seconds, idling the looper so the result can land.
			for (int wait = 0; wait < 500 && !(image.getDrawable() instanceof GlideDrawable); wait++) {
				Thread.sleep(10);
				ShadowLooper.idleMainLooper();
			}
			assertTrue("cell " + cell, image.getDrawable() instanceof GlideDrawable);
		}
	}

	@Test
	public void cellsFrom8LockUntilRatedAndFrom12UntilPurchased() {
		assertEquals("--------LLLLL", locks());
		prefs.edit().putString("rateIs", "yes").commit();
		// Making the menu visible again has the page rebuild its grid from the new preferences
		// without switching pages.
		activity.getFragmentManager().findFragmentByTag("page0").setMenuVisibility(true);
		ShadowLooper.idleMainLooper();
		assertEquals("------------L", locks());
		prefs.edit().putString("purchaseIs", "yes").commit();
		activity.getFragmentManager().findFragmentByTag("page0").setMenuVisibility(true);
		ShadowLooper.idleMainLooper();
		assertEquals("-------------", locks());
	}

	@Test
	public void tapOnAFreeCellPicksTheStickerOfThatPage() {
		activity.pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		tap(2);
		assertPicked(Constants.Imageid_st2[2]);
	}

	@Test
	public void rateDialogNoClosesAndYesOpensTheStoreUnlocksAndPicks() {
		// Cell 9 lies in the 8 to 11 band, so the rate dialog opens.
		tap(9);
		assertEquals(View.VISIBLE, dialogView(R.id.main_rate).getVisibility());
		assertEquals("----- or -----", ((TextView) dialogView(R.id.or)).getText().toString());
		click(R.id.btn_no);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		assertEquals("--------LLLLL", locks());

		tap(9);
		// Yes opens the store page, stores "rateIs" and then picks the sticker, since cell 9 is no
		// longer locked.
		click(R.id.btn_yes);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.weldenia.logopro.logomaker",
				store.getDataString());
		assertEquals("yes", prefs.getString("rateIs", null));
		assertEquals("------------L", locks());
		assertPicked(Constants.Imageid_st1[9]);
	}

	@Test
	public void unpaidPurchaseLeavesTheLock() {
		// Cell 12 opens the dialog in "hide" mode, so the rate part is gone and only the purchase
		// button is left.
		tap(12);
		assertEquals(View.GONE, dialogView(R.id.main_rate).getVisibility());
		assertEquals("$0.99", ((Button) dialogView(R.id.btn_inapp)).getText().toString());
		// The stub is unpaid, so the dialog closes and nothing is stored or picked.
		click(R.id.btn_inapp);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isAdsDisabled", false));
		assertEquals("--------LLLLL", locks());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void paidPurchaseUnlocksAllAndPicksTheTappedStickerOfTheCurrentPage() throws Exception {
		storePays(true);
		activity.pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		tap(12);
		click(R.id.btn_inapp);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isAdsDisabled", false));
		assertEquals("yes", prefs.getString("rateIs", null));
		assertEquals("yes", prefs.getString("purchaseIs", null));
		assertEquals("-------------", locks());
		// Every live page hears the broadcast and calls onSnapFilter, but only current page 1
		// picks, so the result is Imageid_st2[12], not Imageid_st1[12].
		assertPicked(Constants.Imageid_st2[12]);
	}

	@Test
	public void onlyPagesWithAViewListenForThePurchase() {
		// With the pager's default of one page on each side, pages 0 and 1 keep views after going
		// to 3 and back. Pages 2 to 4 were detached, so a count of 2 shows that their receivers
		// went with their views.
		activity.pager.setCurrentItem(3);
		ShadowLooper.idleMainLooper();
		activity.pager.setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		assertEquals(2, shadowOf(activity.getApplication())
				.getReceiversForIntent(new Intent("Remove_Watermark_Sticker")).size());
	}

	@Test
	public void pageRebuildsItsGridWhenItBecomesCurrent() {
		// Set before switching, so page 1 must read it when it becomes current.
		prefs.edit().putString("rateIs", "yes").commit();
		activity.pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		assertEquals("------------L", locks());
	}
}

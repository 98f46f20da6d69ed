/*
 * Shows the sticker categories as ViewPager pages and returns the picked sticker's resource id to
 * the caller as the activity result. Each page is a StickersFragment given its category name and
 * index and tagged "page" plus its position. Pages are detached rather than removed, so coming
 * back to a page reattaches the same fragment. setPrimaryItem gives only the shown page a visible
 * menu. Taps come back through onSnapFilter, which applies the lock rules kept in "MY_PREFS_NAME"
 * and either asks the page for a dialog or finishes with the sticker.
 */
package com.weldenia.logopro.logomaker.main;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.weldenia.logopro.logomaker.R;
import com.weldenia.logopro.logomaker.sticker_fragment.GetSnapListener;
import com.weldenia.logopro.logomaker.sticker_fragment.StickersFragment;

import store.AppStore;

public class StickerActivity extends Activity implements GetSnapListener {
	// the categories that StickerGrid knows, in the order of their Constants.Imageid_st arrays
	static final String[] NAMES = { "cam", "vid", "social", "lef", "corp", "pro", "sport", "rest", "cir",
			"squre", "butter", "cars", "music", "party", "ngo", "festi", "tattoo", "flower", "star", "heart",
			"hallow", "holi", "toys", "animals", "text", "shape" };
	/**
	 * Indexed like NAMES, so both must keep the same length and order: onSnapFilter reads
	 * STICKERS[page][cell].
	 */
	static final int[][] STICKERS = { Constants.Imageid_st1, Constants.Imageid_st2, Constants.Imageid_st3, Constants.Imageid_st4, Constants.Imageid_st5, Constants.Imageid_st6,
			Constants.Imageid_st7, Constants.Imageid_st8, Constants.Imageid_st9, Constants.Imageid_st10, Constants.Imageid_st11, Constants.Imageid_st12,
			Constants.Imageid_st13, Constants.Imageid_st14, Constants.Imageid_st15, Constants.Imageid_st16, Constants.Imageid_st17, Constants.Imageid_st18,
			Constants.Imageid_st19, Constants.Imageid_st20, Constants.Imageid_st21, Constants.Imageid_st22, Constants.Imageid_st23, Constants.Imageid_st24,
			Constants.Imageid_st25, Constants.Imageid_st26 };
	/**
	 * Read by onSnapFilter to tell which page the user is on.
	 */
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker);
		pager = findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			// The page last made primary, whose menu visibility is turned off when another page
			// takes over.
			Fragment current;

			@Override
			public int getCount() {
				return NAMES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return NAMES[position];
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				FragmentManager fm = getFragmentManager();
				// A detached fragment keeps its tag, so it is found and reattached with its state
				// instead of being built again.
				Fragment page = fm.findFragmentByTag("page" + position);
				if (page != null) {
					// Committing now, not later, creates the fragment's view before the pager
					// calls isViewFromObject.
					fm.beginTransaction().attach(page).commitNowAllowingStateLoss();
				} else {
					page = new StickersFragment();
					Bundle bundle = new Bundle();
					bundle.putString("cataName", NAMES[position]);
					bundle.putInt("pos", position);
					page.setArguments(bundle);
					fm.beginTransaction().add(container.getId(), page, "page" + position).commitNowAllowingStateLoss();
				}
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object page) {
				// Detach destroys the view but keeps the fragment in the manager under its tag,
				// which is what lets instantiateItem find it again.
				getFragmentManager().beginTransaction().detach((Fragment) page).commitNowAllowingStateLoss();
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object page) {
				// The pager calls this repeatedly for the same page, so the visibility is only
				// switched when the page actually changes.
				if (page != current) {
					if (current != null) {
						current.setMenuVisibility(false);
					}
					current = (Fragment) page;
					current.setMenuVisibility(true);
				}
			}

			@Override
			public boolean isViewFromObject(View view, Object page) {
				return ((Fragment) page).getView() == view;
			}
		});
	}

	@Override
	public void onSnapFilter(int _pos, int postionIs) {
		// after a purchase every live page calls this: only the page the user is on was tapped
		if (postionIs != pager.getCurrentItem()) {
			return;
		}
		SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
		StickersFragment page = (StickersFragment) getFragmentManager().findFragmentByTag("page" + postionIs);
		// Cells 8 to 11 stay locked until "rateIs" is set and open the dialog in "show" mode.
		// Cells 12 and up stay locked until "purchaseIs" is set and open it in "hide" mode. So
		// tapping 9 unrated opens the rate dialog, tapping 12 opens the purchase dialog, and
		// tapping 3 picks at once.
		if (_pos > 7 && _pos < 12 && prefs.getString("rateIs", null) == null) {
			page.showDialog(this, _pos, "show");
		} else if (_pos > 11 && prefs.getString("purchaseIs", null) == null) {
			page.showDialog(this, _pos, "hide");
		} else {
			// For example, page 1, cell 2 returns Constants.Imageid_st2[2] under the extra
			// "sticker".
			setResult(RESULT_OK, new Intent().putExtra("sticker", STICKERS[postionIs][_pos]));
			finish();
		}
	}

	/**
	 * Only a paid answer does anything. It stores "isAdsDisabled" in the default preferences, not
	 * in "MY_PREFS_NAME". commit writes synchronously, so the flag is saved before the broadcast
	 * reaches the pages.
	 */
	public void purchase() {
		if (AppStore.buy("unlock_stickers")) {
			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isAdsDisabled", true).commit();
			sendBroadcast(new Intent("Remove_Watermark_Sticker"));
		}
	}
}

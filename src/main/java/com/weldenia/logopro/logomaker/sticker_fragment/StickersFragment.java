/*
 * Hosts one category page of stickers: it reads the category key and page index from its
 * arguments, builds a StickerGrid over them and forwards each tap to the host activity as
 * onSnapFilter(position, page). Unlocking goes through shared preferences. The dialog's rating
 * button writes rateIs, and a broadcast received after purchase writes both rateIs and purchaseIs.
 * In each case the grid is rebuilt so the lock overlays are recomputed. The receiver is registered
 * in onCreateView and unregistered in onDestroyView, and the host activity must implement
 * GetSnapListener and be a StickerActivity.
 */
package com.weldenia.logopro.logomaker.sticker_fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldenia.logopro.logomaker.R;
import com.weldenia.logopro.logomaker.main.Constants;
import com.weldenia.logopro.logomaker.main.StickerActivity;

public class StickersFragment extends Fragment {
	GridView grid;
	String cataName;
	private Typeface ttf,ttfHeader;
	GetSnapListener onGetSnap;
	/**
	 * Page index from the arguments, passed back with every tap so the activity knows which
	 * category the position belongs to.
	 */
	int positionIs;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Grid position saved when the purchase button is tapped; the purchase broadcast later
	 * delivers it. It stays 0 if the button was never tapped.
	 */
	int pos;
	/**
	 * Default preferences, which hold the purchase flag "isAdsDisabled" and the displayed price.
	 */
	SharedPreferences remove_ad_pref;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.item_frag, container, false);
	
		editor = getActivity().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
		prefs = getActivity().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
		remove_ad_pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		Bundle bundle = getArguments();
		// Requires arguments containing "cataName" and "pos"; getArguments returning null would
		// fail here.
		cataName = bundle.getString("cataName");
		positionIs=bundle.getInt("pos");
		
		// Registered per view; the matching unregister is in onDestroyView, so each created view
		// has exactly one active registration.
		getActivity().registerReceiver(removewatermark_update, new IntentFilter("Remove_Watermark_Sticker"));
		ttfHeader = Constants.getHeaderTypeface(getActivity());
		ttf = Constants.getTextTypeface(getActivity());

		StickerGrid adapter = new StickerGrid(getActivity(), cataName,prefs);
		// The cast fails with ClassCastException if the host activity does not implement
		// GetSnapListener.
		onGetSnap = (GetSnapListener) getActivity();
		
		grid = view.findViewById(R.id.grid);
		grid.setAdapter(adapter);
		
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int position,
					long id) {
				onGetSnap.onSnapFilter(position, positionIs);
			}
		});
		
		return view;

	}
	
	/**
	 * Offers rating or purchase for a locked item at position; the rating section is shown only
	 * when rateSection is "show".
	 */
	public void showDialog(Activity activity, final int position, String rateSection) {
		final Dialog dialog = new Dialog(activity,
				android.R.style.Theme_DeviceDefault_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_dialog);

		TextView txtApp = dialog.findViewById(R.id.txtapp);
		txtApp.setTypeface(ttfHeader);

		TextView txt1 = dialog.findViewById(R.id.txt1);
		txt1.setTypeface(ttf);

		TextView or = dialog.findViewById(R.id.or);
		or.setTypeface(ttf);

		TextView txt = dialog.findViewById(R.id.txt);
		txt.setTypeface(ttf);

		TextView txt_1 = dialog.findViewById(R.id.txt_1);
		txt_1.setTypeface(ttf);

		TextView txt_2 = dialog.findViewById(R.id.txt_2);
		txt_2.setTypeface(ttf);

		TextView txt_3 = dialog.findViewById(R.id.txt_3);
		txt_3.setTypeface(ttf);

		Button btn_no = dialog.findViewById(R.id.btn_no);
		btn_no.setTypeface(ttf);

		Button btn_inapp = dialog.findViewById(R.id.btn_inapp);
		btn_inapp.setTypeface(ttf);

		Button btn_yes = dialog.findViewById(R.id.btn_yes);
		btn_yes.setTypeface(ttf);

		RelativeLayout main_rate = dialog.findViewById(R.id.main_rate);
		
		if(rateSection.equals("show")){
			
			main_rate.setVisibility(View.VISIBLE);
		} else {
		
			main_rate.setVisibility(View.GONE);
		}

		or.setText("----- "
				+ getResources().getString(R.string.or) + " -----");

		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String url = "https://play.google.com/store/apps/details?id="
						+ getActivity().getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				// Any non-null "rateIs" unlocks positions 8–11 in StickerGrid, so a new adapter is
				// set to redraw the locks before the tap is delivered.
				editor.putString("rateIs", "yes");
				editor.commit();

				StickerGrid adapter = new StickerGrid(getActivity(),
						cataName, prefs);
				grid.setAdapter(adapter);
				onGetSnap.onSnapFilter(position, positionIs);
				dialog.dismiss();
			}
		});

		// in-app purchase button
		btn_inapp.setText(remove_ad_pref.getString("price","$0.99"));
		btn_inapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pos = position;
				((StickerActivity) getActivity()).purchase();
				dialog.dismiss();
			}
		});

		dialog.show();

	}
	
	private BroadcastReceiver removewatermark_update = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only if the purchase flag is already stored; otherwise the broadcast is ignored
			// and the locks stay.
			if (remove_ad_pref.getBoolean("isAdsDisabled", false)) {
				editor.putString("rateIs", "yes");
				editor.putString("purchaseIs", "yes");
				editor.commit();

				StickerGrid adapter = new StickerGrid(getActivity(),cataName, prefs);
				grid.setAdapter(adapter);
				// Delivers the position saved in pos by the purchase button, not the position of
				// the latest tap.
				onGetSnap.onSnapFilter(pos,positionIs);
			}

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * Rebuilds the adapter each time this page becomes visible, so unlocks made on another page
	 * show here. If it is called before onCreateView, grid is still null, and the caught exception
	 * skips the refresh.
	 */
	@Override
	public void setMenuVisibility(final boolean visible){
	     if (visible){
	     	try {
	     	// Refresh the grid when the page becomes visible
	     	StickerGrid adapter = new StickerGrid(getActivity(), cataName, prefs);
	     	grid.setAdapter(adapter);
	     	}
			 catch (NullPointerException npe) {

			}
	     }
	     super.setMenuVisibility(visible);
	     
	}
	
	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView; without it the receiver would keep
		// references to a destroyed view.
		getActivity().unregisterReceiver(removewatermark_update);
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}

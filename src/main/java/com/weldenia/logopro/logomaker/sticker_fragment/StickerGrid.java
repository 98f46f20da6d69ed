/*
 * Supplies a grid of sticker thumbnails for one category, chosen by a key string that maps to one
 * of the Constants image-id arrays. getCount and getView use the same key-to-array mapping, so
 * every position getView receives indexes inside that array. Each cell loads its drawable through
 * Glide. Each cell also shows a lock overlay whose visibility depends on the position band and on
 * the rateIs and purchaseIs entries in the given SharedPreferences. Two static helpers decode a
 * resource at a reduced sample size and then scale it to exact dimensions.
 */
package com.weldenia.logopro.logomaker.sticker_fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weldenia.logopro.logomaker.R;
import com.weldenia.logopro.logomaker.main.Constants;
import com.weldenia.logopro.logomaker.utility.CustomSquareImageView;

public class StickerGrid extends BaseAdapter {
	LayoutInflater inflater;
	private Context mContext;
	/**
	 * Category key; it selects which Constants.Imageid_st array backs both the item count and the
	 * cell images.
	 */
	String val;
	/**
	 * Read on every getView to decide whether lock overlays show, so rebuilding the adapter after
	 * these values change updates the locks.
	 */
	SharedPreferences prefs;
	public StickerGrid(Context c, String value, SharedPreferences  pre) {
		mContext = c;
		val = value;
		prefs=pre;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		 // Maps the category key to its array length; an unknown key gives 0 items, so getView is
		 // never called for it.
		 if (val.equals("cam")) { 
			return Constants.Imageid_st1.length; 
		} else if (val.equals("vid")) {
			return Constants.Imageid_st2.length;
		} else if (val.equals("social")) {
			return Constants.Imageid_st3.length;
		} else if (val.equals("lef")) {
			return Constants.Imageid_st4.length;
		} else if (val.equals("corp")) {
			return Constants.Imageid_st5.length;
		} else if (val.equals("pro")) {
			return Constants.Imageid_st6.length;
		} else if (val.equals("sport")) {
			return Constants.Imageid_st7.length;
		} else if (val.equals("rest")) {
			return Constants.Imageid_st8.length;
		} else if (val.equals("cir")) {
			return Constants.Imageid_st9.length;
		} else if (val.equals("squre")) {
			return Constants.Imageid_st10.length;
		} else if (val.equals("butter")) {
			return Constants.Imageid_st11.length;
		} else if (val.equals("cars")) {
			return Constants.Imageid_st12.length;
		} else if (val.equals("music")) {
			return Constants.Imageid_st13.length;
		} else if (val.equals("party")) {
			return Constants.Imageid_st14.length;
		} else if (val.equals("ngo")) {
			return Constants.Imageid_st15.length;
		} else if (val.equals("festi")) {
			return Constants.Imageid_st16.length;
		} else if (val.equals("tattoo")) {
			return Constants.Imageid_st17.length;
		} else if (val.equals("flower")) {
			return Constants.Imageid_st18.length;
		} else if (val.equals("star")) {
			return Constants.Imageid_st19.length;
		} else if (val.equals("heart")) {
			return Constants.Imageid_st20.length;
		} else if (val.equals("hallow")) {
			return Constants.Imageid_st21.length;
		} else if (val.equals("holi")) {
			return Constants.Imageid_st22.length;
		} else if (val.equals("toys")) {
			return Constants.Imageid_st23.length;
		} else if (val.equals("animals")) {
			return Constants.Imageid_st24.length;
		} else if (val.equals("text")) {
			return Constants.Imageid_st25.length;
		} else if (val.equals("shape")) {
			return Constants.Imageid_st26.length;
		}  else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; taps are handled by position alone, and the position is what
		// the fragment forwards.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	} 

	/**
	 * Caches the two child views of a cell in the view's tag, so recycled cells skip the
	 * findViewById lookups.
	 */
	public class ViewHolder {
		CustomSquareImageView image;
		ImageView img_lock;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;

		// Inflates and tags a new cell only when there is no recycled view; otherwise the holder
		// stored by an earlier call is reused.
		if (view == null) {

			view = inflater.inflate(R.layout.item_snap, null);

			holder = new ViewHolder();

			holder.image = view.findViewById(R.id.thumbnail_image);
			holder.img_lock = view.findViewById(R.id.img_lock);
			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();
		}
		
		// Same key order as getCount, so position stays within the chosen array's bounds.
		if (val.equals("cam")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st1[position], holder.image);
			
		} else if (val.equals("vid")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st2[position], holder.image);
			
		} else if (val.equals("social")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st3[position], holder.image);
			
		} else if (val.equals("lef")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st4[position], holder.image);
			
		} else if (val.equals("corp")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st5[position], holder.image);
			
		} else if (val.equals("pro")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st6[position], holder.image);
			
		} else if (val.equals("sport")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st7[position], holder.image);
			
		} else if (val.equals("rest")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st8[position], holder.image);
			
		} else if (val.equals("cir")) {
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st9[position], holder.image);
			
		} else if (val.equals("squre")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st10[position], holder.image);
			
		} else if (val.equals("butter")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st11[position], holder.image);
			
		} else if (val.equals("cars")) {
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st12[position], holder.image);
			
		} else if (val.equals("music")) {
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st13[position], holder.image);
			
		} else if (val.equals("party")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st14[position], holder.image);
			
		} else if (val.equals("ngo")) {
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st15[position], holder.image);
			
		} else if (val.equals("festi")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st16[position], holder.image);
			
		} else if (val.equals("tattoo")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st17[position], holder.image);
			
		} else if (val.equals("flower")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st18[position], holder.image);
			
		} else if (val.equals("star")) {
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st19[position], holder.image);
			
		} else if (val.equals("heart")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st20[position], holder.image);
			
		} else if (val.equals("hallow")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st21[position], holder.image);
			
		} else if (val.equals("holi")) { 
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st22[position], holder.image);
			
		} else if (val.equals("toys")) {
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st23[position], holder.image);
			
		} else if (val.equals("animals")) {
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st24[position], holder.image);
			
		} else if (val.equals("text")) {
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st25[position], holder.image);
			
		} else if (val.equals("shape")) {
			ViewLockImg(holder,position);
			fillImage(Constants.Imageid_st26[position], holder.image);
			
		}  
		
		return view; 
	}
	
	
	/**
	 * Three bands by position: 0–7 are never locked, 8–11 stay locked until "rateIs" has any
	 * value, and 12 and above stay locked until "purchaseIs" has any value. For example, position
	 * 9 with no "rateIs" stored shows the lock, while position 13 with "purchaseIs" set hides it.
	 */
	private void ViewLockImg(ViewHolder holder, int position) {
		if (position > 7 && position < 12) {

			String rate = prefs.getString("rateIs", null);
			if (rate == null) {
				
					holder.img_lock.setVisibility(View.VISIBLE);
					
			} else {
				
					holder.img_lock.setVisibility(View.GONE);
			}
		}  else if (position > 11) {

			String purchase = prefs.getString("purchaseIs", null);
			if (purchase == null) {
				
					holder.img_lock.setVisibility(View.VISIBLE);
					
			} else {
					holder.img_lock.setVisibility(View.GONE);
			}
		} else {
			// The overlay is hidden explicitly because recycled cells may carry a VISIBLE state
			// from an earlier locked position.
			holder.img_lock.setVisibility(View.GONE);
		}
	}

	void fillImage(int drawable, ImageView imageView) {
		// Glide first shows a copy at 10% of full size, then the centre-cropped resource, with
		// no_image shown while loading and on failure.
		Glide.with(mContext).load(drawable)
				.thumbnail(0.1f).dontAnimate().centerCrop()
				.placeholder(R.drawable.no_image)
				.error(R.drawable.no_image).into(imageView);
	}

	/**
	 * Two-pass decode: the first pass only reads the bounds, and the second decodes at the
	 * computed power-of-two reduction. The result is then scaled to exactly reqWidth by reqHeight,
	 * which stretches it when the aspect ratios differ.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res,
			int resId, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled; no pixel memory is
		// allocated.
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap bit = BitmapFactory.decodeResource(res, resId, options);
		// Assumes the second decode returned a bitmap; the final size is fixed regardless of the
		// sample size chosen.
		return Bitmap.createScaledBitmap(bit, reqWidth, reqHeight, false);

	}

	/**
	 * Finds the largest power of two by which the image can be divided while both halves stay at
	 * or above the requested size. For example, with a raw size of 2000x1000 and a request of
	 * 250x250, the halves are 1000 and 500. The sample goes 1→2 (500≥250) and 2→4 (250≥250), then
	 * stops at 4 because 500/4=125 is below 250.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image already within the requested size in both dimensions keeps a sample size of 1.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}
}

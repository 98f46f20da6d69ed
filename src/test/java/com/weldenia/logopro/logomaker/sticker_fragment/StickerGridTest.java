/*
 * Checks StickerGrid's static bitmap helpers and its category lookup against Robolectric's
 * application context and resources.
 */
package com.weldenia.logopro.logomaker.sticker_fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.weldenia.logopro.logomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerGridTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void unknownCategoryHasNoCells() {
		// An unknown category name gives an empty grid rather than failing.
		assertEquals(0, new StickerGrid(context, "unknown", context.getSharedPreferences("MY_PREFS_NAME", 0)).getCount());
	}

	@Test
	public void decodeSamplesAndScalesToTheRequest() {
		// sticker_1 is 120 x 120: a request of 100 x 100 decodes it whole, then scales it
		Bitmap whole = StickerGrid.decodeSampledBitmapFromResource(context.getResources(), R.drawable.sticker_1, 100, 100);
		assertEquals(100, whole.getWidth());
		assertEquals(100, whole.getHeight());
		// Halving 120 gives 60, below the requested 100, so the sample size stays 1 and the full
		// 120-pixel decode is scaled down.
		assertEquals(120, shadowOf(whole).getCreatedFromBitmap().getWidth());
	}

	@Test
	public void sampleSizeIsTheLargestPowerOfTwoKeepingBothSidesAtLeastRequested() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 400;
		options.outHeight = 300;
		assertEquals(1, StickerGrid.calculateInSampleSize(options, 400, 300));
		// At a sample size of 4 the sides are 100 x 75, still at least 100 x 70, so the answer is
		// 4. A requested height of 76 rejects that 75 and gives 2.
		assertEquals(4, StickerGrid.calculateInSampleSize(options, 100, 70));
		assertEquals(2, StickerGrid.calculateInSampleSize(options, 100, 76));
	}
}

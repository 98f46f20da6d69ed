/*
 * Holds the sticker resource ids for all 26 categories and the typefaces for headers and body
 * text. Every category array is a rotation of the same thirteen drawables, so each holds thirteen
 * ids. The arrays are built by stickers during class initialisation, in textual order. STICKERS
 * must therefore stay declared above them, or stickers would read it as null.
 */
package com.weldenia.logopro.logomaker.main;

import android.content.Context;
import android.graphics.Typeface;

import com.weldenia.logopro.logomaker.R;

public class Constants {
	// placeholder art, shared by the categories, each starting at another sticker
	private static final int[] STICKERS = { R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9, R.drawable.sticker_10, R.drawable.sticker_11, R.drawable.sticker_12, R.drawable.sticker_13 };

	public static final int[] Imageid_st1 = stickers(0);
	public static final int[] Imageid_st2 = stickers(1);
	public static final int[] Imageid_st3 = stickers(2);
	public static final int[] Imageid_st4 = stickers(3);
	public static final int[] Imageid_st5 = stickers(4);
	public static final int[] Imageid_st6 = stickers(5);
	public static final int[] Imageid_st7 = stickers(6);
	public static final int[] Imageid_st8 = stickers(7);
	public static final int[] Imageid_st9 = stickers(8);
	public static final int[] Imageid_st10 = stickers(9);
	public static final int[] Imageid_st11 = stickers(10);
	public static final int[] Imageid_st12 = stickers(11);
	public static final int[] Imageid_st13 = stickers(12);
	/**
	 * From here first is 13 or more, so these arrays repeat the orders of Imageid_st1 to
	 * Imageid_st13.
	 */
	public static final int[] Imageid_st14 = stickers(13);
	public static final int[] Imageid_st15 = stickers(14);
	public static final int[] Imageid_st16 = stickers(15);
	public static final int[] Imageid_st17 = stickers(16);
	public static final int[] Imageid_st18 = stickers(17);
	public static final int[] Imageid_st19 = stickers(18);
	public static final int[] Imageid_st20 = stickers(19);
	public static final int[] Imageid_st21 = stickers(20);
	public static final int[] Imageid_st22 = stickers(21);
	public static final int[] Imageid_st23 = stickers(22);
	public static final int[] Imageid_st24 = stickers(23);
	public static final int[] Imageid_st25 = stickers(24);
	public static final int[] Imageid_st26 = stickers(25);

	/**
	 * Returns a new array of STICKERS.length ids starting at STICKERS[first] and wrapping by the
	 * modulo. For example, first 2 gives sticker_3 to sticker_13, then sticker_1 and sticker_2,
	 * and stickers(13) equals stickers(0).
	 */
	private static int[] stickers(int first) {
		int[] ids = new int[STICKERS.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = STICKERS[(first + i) % STICKERS.length];
		}
		return ids;
	}

	public static Typeface getHeaderTypeface(Context context) {
		// Derives the bold style from the platform default typeface.
		return Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
	}

	public static Typeface getTextTypeface(Context context) {
		return Typeface.DEFAULT;
	}
}

/*
 * Image view that measures itself square: it passes the width spec as the height spec too, so its
 * height follows its width.
 */
package com.weldenia.logopro.logomaker.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView {
	public CustomSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// square: the height follows the width
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}

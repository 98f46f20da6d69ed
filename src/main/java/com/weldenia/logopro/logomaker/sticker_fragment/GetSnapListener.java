/*
 * Callback that reports a tapped grid position together with the index of its category page.
 */
package com.weldenia.logopro.logomaker.sticker_fragment;

public interface GetSnapListener {
	void onSnapFilter(int _pos, int postionIs);
}

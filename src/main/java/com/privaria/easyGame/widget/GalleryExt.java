/*
 * A Gallery whose fling moves by one item: it turns a swipe into a single left or right D-pad key
 * press instead of a velocity-based scroll.
 */
package com.privaria.easyGame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 扩展的Gallery
 *
 */

public class GalleryExt extends Gallery {

	public GalleryExt(Context context) {
		super(context);
	}
	
	public GalleryExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
		if (e2.getX() > e1.getX())
			return true;
		else
			return false;
	}

	private boolean isSwipeLeft(MotionEvent e1, MotionEvent e2) {
		if (e2.getX() < e1.getX())
			return true;
		else
			return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A finger ending right of where it started means the previous item, so it maps to
		// DPAD_LEFT, and a leftward swipe maps to DPAD_RIGHT.
		if (isSwipeRight(e1, e2)) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			return true;
		} else if (isSwipeLeft(e1, e2)) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			return true;
		}
		
		// A fling with no horizontal movement returns false and does not move the gallery.
		return false;
	}

}

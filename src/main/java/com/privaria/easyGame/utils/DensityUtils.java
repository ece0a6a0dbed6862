/*
 * Converts dip sizes to pixels with the screen density, and computes sp text sizes that ignore the
 * user's font scale.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 rounds to the nearest pixel: at density 1.5, 11 dip gives 16.5 + 0.5 = 17 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	/**
	 * A text size for TextView.setTextSize (sp) that stays at size dip whatever the user's font
	 * scale, so text placed at dip positions keeps its place.
	 */
	public static float scaledTextSize(Context context, float size) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// With density 2 and scaledDensity 2.6 (font scale 1.3), size 13 gives 10 sp, which is
		// drawn as 10 × 2.6 = 26 px, the same as 13 dip.
		return size * metrics.density / metrics.scaledDensity;
	}
}

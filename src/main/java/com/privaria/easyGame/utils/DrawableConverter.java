/*
 * Draws a drawable into a new ARGB bitmap of the drawable's intrinsic size.
 */
package com.privaria.easyGame.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableConverter {

	public Bitmap toBitmap(Drawable drawable) {
		// The drawable needs a positive intrinsic size; a drawable that reports -1 makes
		// createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}

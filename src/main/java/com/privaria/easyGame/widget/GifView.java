/*
 * Draws a decoded GIF Movie frame by frame. setGifImage decodes the bytes and resets the clock,
 * and each onDraw chooses the frame from the time elapsed since the first draw. The frame is
 * scaled to the size given by setDisplaySize, and the view then invalidates itself to keep
 * animating.
 */
package com.privaria.easyGame.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays a GIF, scaled to the display size it is given.
 */
public class GifView extends ImageView {
	private Movie movie;
	private long movieStart;
	private int displayWidth;
	private int displayHeight;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDisplaySize(int width, int height) {
		displayWidth = width;
		displayHeight = height;
	}

	public void setGifImage(byte[] gif) {
		movie = Movie.decodeByteArray(gif, 0, gif.length);
		movieStart = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		// 0 marks a clock that has not started, so the first draw after a new image starts
		// playback at frame time 0.
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		canvas.save();
		// For example, a 100x50 GIF with a display size of 200x100 scales by 2 on both axes. If
		// setDisplaySize has not been called, both factors are 0.
		canvas.scale((float) displayWidth / movie.width(), (float) displayHeight / movie.height());
		movie.draw(canvas, 0, 0);
		canvas.restore();
		invalidate();
	}
}

/*
 * Inflates wait_layout into itself and keeps references to its image and text views. The image's
 * animated background spins from attachment until showError stops it and switches the text to a
 * retry message. hide removes the whole view from layout.
 */
package com.privaria.easyGame.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privaria.easyGame.R;

/**
 * The spinning wait sign a page shows over its list until the list is loaded.
 */
public class WaitLayout extends LinearLayout {
	private ImageView loadingImage;
	private TextView loadingText;

	public WaitLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.wait_layout, this);
		// The image's background must be an AnimationDrawable, because both onAttachedToWindow and
		// showError cast it without checking.
		loadingImage = (ImageView) findViewById(R.id.easygame_loading_iv);
		loadingText = (TextView) findViewById(R.id.easygame_loading_tv);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// An AnimationDrawable starts only once its window is attached.
		((AnimationDrawable) loadingImage.getBackground()).start();
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void showError() {
		((AnimationDrawable) loadingImage.getBackground()).stop();
		// The view stays visible after this, so the retry text remains on screen until hide is
		// called.
		loadingText.setText(R.string.easygame_query_retry);
	}
}

/*
 * Draws up to eight recommended keywords as coloured words at fixed spots in a relative layout,
 * and opens the recommended game when a word is tapped. loadGuessList fetches the list on a worker
 * thread at create and on each refresh tap, stores it in guessList and sends an empty message. The
 * main-thread handler then calls showGuessList, which clears the area and redraws every word.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privaria.easyGame.utils.DensityUtils;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.GuessYouLike;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.List;

/**
 * 猜你喜欢
 */
public class GuesslikeTab1Activity extends Activity implements View.OnClickListener {

	private Context context;
	private ImageView refreshButton = null;
	/**
	 * Written by the loader thread and read on the main thread after its message; on an exception
	 * it keeps the previous list.
	 */
	List<GuessYouLike> guessList = null;

	String tag = "Guessliketab1Activity";

	/**
	 * Any message redraws; its what value is not checked.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			showGuessList();
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout",
				"easygame_guess_tab1"));
		this.context = this;
		refreshButton = (ImageView) findViewById(MyApplication.getResourceId(
				"id", "easygame_refresh_bt"));
		refreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadGuessList();

			}
		});
		loadGuessList();

	}

	/**
	 * Asks for eight items, one for each fixed position in showGuessList. The message is sent
	 * after the try, so a failed load still redraws, either with the previous list or, on the
	 * first load, with nothing.
	 */
	private void loadGuessList() {
		new Thread() {
			public void run() {
				try {
					EasyPlayService playService = EasyPlayService
							.getEasyPlayService(MyApplication.channelId);
					guessList = playService
							.getGuessYouLikeRandomList(8);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	private void showGuessList() {
		RelativeLayout rlGuessLike = (RelativeLayout) findViewById(MyApplication
				.getResourceId("id", "easygame_rlGuessLike"));
		// Views are cleared first, so a null or empty list leaves the area blank.
		rlGuessLike.removeAllViews();
		if (guessList == null || (guessList != null && guessList.size() <= 0)) {
			return;
		}
        // Each index from 0 to 7 has its own spot, colour and size, with margins in dp and sizes
        // scaled through DensityUtils; e.g. index 3 sits 98 dp from the left and 97 dp down at
        // size 24.
        int topMargin = 0;
		int leftMargin = 0;
		int textSize = 0;
		int colorId = 0;
		for (int i = 0; i < guessList.size(); i++) {
			switch (i) {
			case 0:
				// 文字颜色
				colorId = MyApplication.getResourceId("color",
						"easygame_hotword1");
				leftMargin = 50;
				topMargin = 10;
				textSize = 14;
				break;
			case 1:
				leftMargin = 150;
				topMargin = 35;
				colorId = MyApplication.getResourceId("color",
						"easygame_hotword2");
				textSize = 18;

				break;
			case 2:
				leftMargin = 20;
				topMargin = 67;
				colorId = MyApplication.getResourceId("color",
						"easygame_hotword3");
				textSize = 20;
				break;
			case 3:
				leftMargin = 98;
				topMargin = 97;
				colorId = MyApplication.getResourceId("color",
						"easygame_hotword4");
				textSize = 24;
				break;
			case 4:
				leftMargin = 35;
				topMargin = 136;
				colorId = MyApplication.getResourceId("color",
						"easygame_hotword5");
				textSize = 20;
				break;
			case 5:
				leftMargin = 90;
				topMargin = 166;
				colorId = MyApplication.getResourceId("color",
						"easygame_hotword6");
				textSize = 20;
				break;
			case 6:
				leftMargin = 146;
				topMargin = 199;
				colorId = MyApplication.getResourceId("color",
						"easygame_hotword7");
				textSize = 16;
				break;
			case 7:
				leftMargin = 26;
				topMargin = 227;
				colorId = MyApplication.getResourceId("color",
						"easygame_hotword8");
				textSize = 14;
				break;
			default:
				leftMargin = 0;
				topMargin = 0;
				colorId = 0;
				textSize = 0;
				break;

			}
			ColorStateList colorList = this.getResources().getColorStateList(
					colorId);
			TextView wordView = new TextView(this);
			String keyword = guessList.get(i).getKeyWord();
			String title = keyword;
			// Keywords over six characters show only their first six, e.g. a ten-character keyword
			// loses its last four; the word stays on one line with marquee ellipsis, repeating at
			// most six times.
			if (guessList.get(i).getKeyWord().length() <= 6) {
				title = keyword;
			} else {
				title = guessList.get(i).getKeyWord().substring(0, 6);
			}
			// A final copy is captured by the touch listener, so each word opens its own item.
			final GuessYouLike guess = guessList.get(i);
			wordView.setText(title);
			wordView.setTextColor(colorList);
			wordView.setTextSize(DensityUtils.scaledTextSize(context, textSize));
			wordView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			wordView.setSingleLine(true);
			wordView.setMarqueeRepeatLimit(6);
			// Returning true keeps the following up event coming here. Down highlights the word;
			// up clears the highlight and opens the game; a cancel only clears it.
			wordView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(getResources().getColor(
								MyApplication.getResourceId("color",
										"easygame_blue")));
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.TRANSPARENT);
						openGuess(guess);
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.TRANSPARENT);
					}
					return true;
				}
			});
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Top-left margins alone place each word inside the relative layout.
			params.setMargins(DensityUtils.dipToPx(context, leftMargin),
					DensityUtils.dipToPx(context, topMargin), 0, 0);
			rlGuessLike.addView(wordView, params);
			Animation zoomAnimation = AnimationUtils.loadAnimation(
					GuesslikeTab1Activity.this,
					MyApplication.getResourceId("anim", "easygame_zoom_hotwords"));
			// The zoom runs on the whole layout, not on the word, and is started again for each
			// word added.
			rlGuessLike.startAnimation(zoomAnimation);

		}
	}

	/**
	 * Opens the detail page of the game attached to the keyword rather than searching for the
	 * keyword.
	 */
	protected void openGuess(GuessYouLike guess) {
		Application app = guess.getRecApp();
		new GameDetailLauncher(this).openDetail(app);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}

	}

}

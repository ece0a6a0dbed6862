/*
 * Shows the prize a lottery draw produced. It reads the user name, prize name and prize picture
 * name from the launching intent, inflates the result layout and fills it in. The picture comes
 * from the shared image loader: either the loader returns it at once or its callback sets it
 * later. Tapping the picture or touching the exit button closes the screen, and the header's
 * points-plan button opens the points plan screen.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.ImageLoader.ImageLoadCallback;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.widget.HeaderView;
import com.privaria.easyGame.widget.HeaderView.OnHeaderButtonClickListener;

public class EasyGame_PrizeResult_Activity extends Activity implements
		OnHeaderButtonClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* 去除标题 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String username = intent.getStringExtra("username");
		String prizename = intent.getStringExtra("prizename");
		String prizepic = intent.getStringExtra("prizepic");

		// The layout is inflated into v so the picture and text views below are looked up in this
		// same view tree.
		View v = View.inflate(EasyGame_PrizeResult_Activity.this,
				MyApplication.getResourceId("layout",
						"easygame_prizeresult_activity"), null);
		setContentView(v);

		HeaderView headerView = (HeaderView) findViewById(R.id.easygame_prizeresult_header);
		headerView.setClickListener(this);

		ImageView prizepicimageView = (ImageView) v
				.findViewById(MyApplication.getResourceId("id",
						"easygame_prizepic"));
		TextView prizeinfoTextView = (TextView) v
				.findViewById(MyApplication.getResourceId("id",
						"easygame_prizeinfo"));
		TextView prizenameTextView = (TextView) v
				.findViewById(MyApplication.getResourceId("id",
						"easygame_prizename"));

		// The tag holds the same URL passed to loadDrawable below, so keep the two strings identical.
		prizepicimageView.setTag("http://images.example/pic1.5/"
				+ prizepic);
		// loadDrawable may return an image at once; otherwise the callback sets it later, and it
		// ignores a null view or drawable.
		Drawable d = MultiDownloadService.getImageLoader().loadDrawable(
				prizepicimageView,
				"http://images.example/pic1.5/" + prizepic,
				new ImageLoadCallback() {
					@Override
					public void onImageLoaded(ImageView imageView,
							Drawable bitmap, String url) {
						if ((imageView != null) && (bitmap != null)) {
							imageView.setImageDrawable(bitmap);
						}
					}
				});
		if (d != null) {
			prizepicimageView.setImageDrawable(d);
		}
		// Returning true consumes the whole touch sequence, so the release still reaches this
		// listener. The screen closes only on ACTION_UP, not on the first press.
		prizepicimageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					EasyGame_PrizeResult_Activity.this.finish();
				}
				return true;
			}
		});

		prizenameTextView.setText(prizename);

		// The info line is built from the first resource string, the user name, the second
		// resource string and the prize name, in that order. With user "u1" and prize "cup" the
		// text is string1 + "u1" + string2 + "cup".
		prizeinfoTextView.setText(new StringBuilder()
				.append(getResources()
						.getString(MyApplication
								.getResourceId("string", "easygame_prizeresult1")))
				.append(username)
				.append(getResources()
						.getString(MyApplication
								.getResourceId("string", "easygame_prizeresult2")))
				.append(prizename).toString());

		Button exit = (Button) this.findViewById(MyApplication
				.getResourceId("id", ("easygame_exit_btn")));
		// There is no action check here, so the first touch event of any kind, usually the press,
		// finishes the activity.
		exit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EasyGame_PrizeResult_Activity.this.finish();
				return false;
			}
		});
	}

	@Override
	public void onButtonClick(View v, int action) {
		// Only action 6 is handled; any other header action does nothing on this screen.
		switch (action) {
		case 6: // 积分计划按钮
			Intent intent = new Intent(EasyGame_PrizeResult_Activity.this,
					EasyGame_PointsPlan_Activity.class);
			startActivity(intent);
			break;
		}
	}
}

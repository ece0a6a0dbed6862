/*
 * Shows a static screen from the easygame_2dcodeshare_activity layout, and the header's button at
 * index 1 closes it.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.widget.HeaderView;

/**
 * 分享二维码
 */
public class EasyGame_2DCodeShare_Activity extends Activity implements HeaderView.OnHeaderButtonClickListener {

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout", "easygame_2dcodeshare_activity"));
		context = this;
		HeaderView title = (HeaderView) findViewById(R.id.easygame_about_header);
		title.setClickListener(this);
		
	}

	@Override
	public void onButtonClick(View view, int index) {
		// Any index other than 1 is ignored.
		switch (index) {
		case 1: {
			finish();
		}

		default:
			break;
		}
	}

}

/*
 * Displays one notice's title, content and time, all taken as string extras from the launching
 * intent, and closes when the header reports action 1.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.widget.HeaderView;

public class SysInfoDetailActivity extends Activity implements HeaderView.OnHeaderButtonClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easygame_sysinfo_detail);
		
		HeaderView header = (HeaderView) this.findViewById(R.id.easygame_sysinfo_detail_header);
		header.setClickListener(this);
		
		// A missing extra gives null, and TextView shows null as empty text.
		String title = getIntent().getStringExtra("title");
		String content = getIntent().getStringExtra("content");
		String time = getIntent().getStringExtra("time");
		
		((TextView)findViewById(R.id.title)).setText(title);
		((TextView)findViewById(R.id.content)).setText(content);
		((TextView)findViewById(R.id.time)).setText(time);
		
	}
	
	@Override
	public void onButtonClick(View v, int action) {
		// Any action code other than 1 is ignored.
		switch(action) {
		case 1:
			finish();
			break;
		}
		
	}
}

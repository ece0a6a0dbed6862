/*
 * Shows an about screen whose header back button closes it and whose text line is a localized
 * label followed by the installed package's version name. The version is read from the package
 * manager, and a failure there is only printed, leaving version null.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.widget.HeaderView;

public class AboutActivity extends Activity implements
		HeaderView.OnHeaderButtonClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is found by name at runtime through getResourceId, while the view ids below
		// come from R, so that layout must define both ids.
		setContentView(MyApplication.getResourceId("layout",
				"easygame_about"));

		HeaderView header = (HeaderView) findViewById(R.id.easygame_about_header);
		// Header button presses come back to onButtonClick.
		header.setClickListener(this);
		
		String version = null;
		try {
			version = getAppVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView tv = (TextView)findViewById(R.id.easygame_about_text);
		tv.setText(this.getResources().getString(R.string.easygame_detail_version)+version);
	}

	@Override
	public void onButtonClick(View v, int button) {
		// Only code 1 acts; every other button code is ignored.
		switch (button) {
		case 1: // back button
			finish();
			break;
		default:
			break;
		}
	}
	
    /**
     * 获取包信息
     */
    private String getAppVersion() throws Exception{
    	PackageManager packageManager= getPackageManager();
        // Flags 0 asks for no extra package details, since only versionName is needed.
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0); 
        return packInfo.versionName;
    }
}

/*
 * Hosts two tabs, the recharge record and the purchase record, and each tab runs its own activity
 * inside a TabHost. Two radio buttons switch the tabs: when a button becomes checked, its listener
 * selects the matching tab by its tag string. The first tab is selected at start by checking the
 * first radio button after its listener is attached.
 */
package com.privaria.easyGame.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.privaria.easyGame.pay.RechageRecordActivity;
import com.privaria.easyGame.utils.MyApplication;

public class EasyGame_Record_Activity extends TabActivity implements
		OnCheckedChangeListener {

	private Context context;
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(MyApplication.getResourceId("layout",
				"easygame_record_activity"));

		context = this;
		// 获取TabHost
		tabHost = (TabHost) this.findViewById(android.R.id.tabhost);

		// 分别建立2个Activity的Intent
		Intent intent1 = new Intent(this, RechageRecordActivity.class);
		Intent intent2 = new Intent(this, EasyGame_UserBuyRecord_Activity.class);

		// 将Intent打包成TabSpec
		TabHost.TabSpec spec1 = tabHost
				.newTabSpec(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_record1")));

		spec1.setIndicator(getResources().getString(
				MyApplication.getResourceId("string", "easygame_record1")));
		spec1.setContent(intent1);

		TabHost.TabSpec spec2 = tabHost
				.newTabSpec(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_record2")));
		spec2.setIndicator(getResources().getString(
				MyApplication.getResourceId("string", "easygame_record2")));
		spec2.setContent(intent2);

		// 将TabSpec添加到TabHost中
		tabHost.addTab(spec1);
		tabHost.addTab(spec2);

		RadioButton tab1 = (RadioButton) this.findViewById(MyApplication
				.getResourceId("id", "easygame_tab1"));
		tab1.setOnCheckedChangeListener(this);
		RadioButton tab2 = (RadioButton) this.findViewById(MyApplication
				.getResourceId("id", "easygame_tab2"));
		tab2.setOnCheckedChangeListener(this);
		// This runs after both listeners are set, so the check reaches onCheckedChanged and shows
		// the recharge tab.
		tab1.setChecked(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Calls with isChecked false are ignored, so only the button that became checked changes
		// the tab.
		if (isChecked) {
			if (buttonView.getId() == MyApplication.getResourceId("id",
					"easygame_tab1")) {
				tabHost.setCurrentTabByTag(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_record1")));
			} else if (buttonView.getId() == MyApplication.getResourceId("id",
					"easygame_tab2")) {
				tabHost.setCurrentTabByTag(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_record2")));
			}
		}
	}
}

/*
 * Hosts three ranking lists as tabs switched by a radio group instead of a tab strip. onCreate
 * reads GameType and GameTypeId from its own intent, shows GameType as the title and passes both
 * extras to every tab's activity through addTab. Tabs are added in the order recommended, updated,
 * ranking, and onCheckedChanged selects them by that index, so the two orders must match.
 */
package com.privaria.easyGame.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.privaria.easyGame.utils.MyApplication;

/**
 * The hot-game rankings: the recommended, updated and ranking lists as tabs, each given the
 * GameType (the title shown) and GameTypeId (the hot list) extras.
 */
public class HotGameActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout", "easygame_hot_list_item"));
		MyApplication.getInstance().addActivity(this);
		String gameType = getIntent().getStringExtra("GameType");
		// -1 when the caller gave no id; it is passed on to each tab unchanged.
		int gameTypeId = getIntent().getIntExtra("GameTypeId", -1);
		((TextView) findViewById(MyApplication.getResourceId("id", "easygame_recom_name"))).setText(gameType);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		addTab("easygame_game_commend", new Intent(this, RankCommendGameActivity.class), gameType, gameTypeId);
		addTab("easygame_game_update", new Intent(this, RankUpdateGameActivity.class), gameType, gameTypeId);
		addTab("easygame_game_paihang", new Intent(this, RankPaihangGameActivity.class), gameType, gameTypeId);
		((RadioGroup) findViewById(MyApplication.getResourceId("id", "easygame_title_radio_buttons"))).setOnCheckedChangeListener(this);
	}

	private void addTab(String name, Intent intent, String gameType, int gameTypeId) {
		intent.putExtra("GameType", gameType);
		intent.putExtra("GameTypeId", gameTypeId);
		String label = getString(MyApplication.getResourceId("string", name));
		// The label looked up from the resource name serves as both the tab's tag and its
		// indicator.
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label).setContent(intent));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == MyApplication.getResourceId("id", "easygame_radio_button_commend")) {
			tabHost.setCurrentTab(0);
		} else if (checkedId == MyApplication.getResourceId("id", "easygame_radio_button_update")) {
			tabHost.setCurrentTab(1);
		} else if (checkedId == MyApplication.getResourceId("id", "easygame_radio_button_order")) {
			// Any other checked id leaves the current tab as it is.
			tabHost.setCurrentTab(2);
		}
	}
}

/*
 * Sets up the shared hot-games screen from the launching intent's GameType and GameTypeId extras,
 * always with query type 1. The base class reads these values through the three overridden
 * getters.
 */
package com.privaria.easyGame.activity;

import android.os.Bundle;

public class RankCommendGameActivity extends BaseHotGamesActivity {

	String gameType = null;
	/**
	 * Stays -1 when the intent carries no GameTypeId extra.
	 */
	int gameTypeId = -1;
	int rankType = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		gameType = getIntent().getStringExtra("GameType");
		gameTypeId = getIntent().getIntExtra("GameTypeId", -1);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getCategoryId() {
		return gameTypeId;
	}

	@Override
	public String getSupplierId() {
		return gameType;
	}

	@Override
	public int getQueryType() {
		return rankType;
	}

}

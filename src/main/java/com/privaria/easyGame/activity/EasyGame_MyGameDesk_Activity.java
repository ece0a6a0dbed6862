/*
 * Shows the games installed on the phone and a grid of games guessed for the user. onCreate first
 * draws the list GameStatHelper saved earlier, then asks it to sync through the handler. Message
 * 100 redraws from the saved list, which the sync has updated, and 101 hides the grid behind a
 * no-games note. A background thread fetches eight guessed games and posts them as message 1. The
 * games and guesses fields back the two grids, and the click listeners index into them by
 * position.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.adapter.GuessGridAdapter;
import com.privaria.easyGame.adapter.InstalledAppAdapter;
import com.privaria.easyGame.utils.AppInfo;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.GameStatHelper;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.GuessYouLike;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.List;

/**
 * 我的游戏, which the desktop shortcut opens: the installed games (GameStatHelper's saved list,
 * then synced; a tap launches one) and games guessed for the user (a tap opens the detail).
 */
public class EasyGame_MyGameDesk_Activity extends Activity {
	private Context context;
	private GridView installedGrid, guessGrid;
	private View noGameLayout;
	private GameStatHelper statHelper;
	/**
	 * Set only by showGames with a non-null list; the installed grid's clicks read from it by
	 * position.
	 */
	private List<AppInfo> games;
	/**
	 * Null until message 1 arrives; the guess grid has no rows to tap before its adapter is set.
	 */
	private List<GuessYouLike> guesses;

	/**
	 * 100: the synced games were saved; 101: none are installed; 1 carries the guessed games.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				showGames(statHelper.loadSavedGames());
				break;
			case 101:
				showGames(null);
				break;
			case 1:
				guesses = (List<GuessYouLike>) msg.obj;
				guessGrid.setAdapter(new GuessGridAdapter(context, guesses, guessGrid));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easygame_mygame_desk);
		context = this;
		// The shortcut may start the app here rather than at the splash.
		MyApplication.getInstance().loadChannelId(getApplicationContext());
		installedGrid = (GridView) findViewById(R.id.easygame_mygame_gv1);
		guessGrid = (GridView) findViewById(R.id.easygame_mygame_gv2);
		noGameLayout = findViewById(R.id.easygame_mygame_nogamerl);
		installedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyApplication.launchApp(games.get(position).getDownloadUrl(), context);
			}
		});
		guessGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new GameDetailLauncher(context).openDetail(guesses.get(position).getRecApp());
			}
		});

		statHelper = new GameStatHelper(context);
		// Drawn before the sync so the last known games show at once. A null saved list shows the
		// no-games note until the sync answers.
		showGames(statHelper.loadSavedGames());
		statHelper.syncGames(handler);
		new Thread() {
			public void run() {
				try {
					List<GuessYouLike> list = EasyPlayService.getEasyPlayService(MyApplication.channelId)
							.getGuessYouLikeRandomList(8);
					// Posted through the handler so the adapter is set on the main thread. On an
					// exception nothing is posted and the guess grid stays empty.
					handler.sendMessage(handler.obtainMessage(1, list));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * A null list shows the no-games note in place of the grid.
	 */
	private void showGames(List<AppInfo> saved) {
		if (saved == null) {
			installedGrid.setVisibility(View.GONE);
			noGameLayout.setVisibility(View.VISIBLE);
		} else {
			// The field is replaced before the adapter is built, so clicks match the rows being
			// shown.
			games = saved;
			installedGrid.setAdapter(new InstalledAppAdapter(context, games, installedGrid));
			installedGrid.setVisibility(View.VISIBLE);
			noGameLayout.setVisibility(View.GONE);
		}
	}
}

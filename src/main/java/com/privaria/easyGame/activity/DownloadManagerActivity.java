/*
 * Shows the stored download tasks in the first tab and hosts DownloadManagerTab2Activity in the
 * second, with two radio buttons in place of a tab strip. onCreate builds both tabs and then
 * checks one radio button. That check runs onCheckedChanged, which selects the tab and, for the
 * first tab, loads the tasks. loadTasks builds a new adapter from a fresh DownloadData read each
 * time. It registers an AdapterDownloadListener with MultiDownloadService only while the first tab
 * is current, and onPause clears it, so no progress reaches a hidden screen. Every message from
 * the adapter ends in another loadTasks.
 */
package com.privaria.easyGame.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.privaria.easyGame.R;
import com.privaria.easyGame.download.AdapterDownloadListener;
import com.privaria.easyGame.download.DownloadData;
import com.privaria.easyGame.download.DownloadListAdapter;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.widget.HeaderView;

/**
 * 下载管理: the downloading tab (the stored download tasks) and DownloadManagerTab2Activity (updates
 * of installed games, installed games). MainTitle, the download notifications and the update
 * notice open it; the last with the extra "update", which opens the second tab.
 */
public class DownloadManagerActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener, HeaderView.OnHeaderButtonClickListener,
		AdapterView.OnItemClickListener {

	private TabHost tabHost;
	private ListView taskListView;
	/**
	 * Replaced by each loadTasks, so item clicks always go to the adapter that holds the rows now
	 * on screen.
	 */
	private DownloadListAdapter taskAdapter;

	/**
	 * The adapter sends 0 after a task is deleted or installed, 1 after all are cleared and 2 after
	 * all are started: each reloads the tasks.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadTasks();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easygame_download_manager);
		((HeaderView) findViewById(R.id.easygame_download_header)).setClickListener(this);
		taskListView = (ListView) findViewById(R.id.easygame_download_ii);
		taskListView.setOnItemClickListener(this);

		// Each tab's tag is its label; onCheckedChanged switches by index.
		tabHost = getTabHost();
		String down = getString(R.string.easygame_download_manager_down);
		String app = getString(R.string.easygame_download_manager_app);
		tabHost.addTab(tabHost.newTabSpec(down).setIndicator(down).setContent(R.id.easygame_download_cc));
		tabHost.addTab(tabHost.newTabSpec(app).setIndicator(app)
				.setContent(new Intent(this, DownloadManagerTab2Activity.class)));

		RadioButton downButton = (RadioButton) findViewById(R.id.easygame_radio_button_down);
		RadioButton appButton = (RadioButton) findViewById(R.id.easygame_radio_button_app);
		downButton.setOnCheckedChangeListener(this);
		appButton.setOnCheckedChangeListener(this);
		// The check comes after both listeners are set, so it runs onCheckedChanged and picks the
		// tab. Without the extra the default false selects the downloading tab.
		if (getIntent().getBooleanExtra("update", false)) {
			appButton.setChecked(true);
		} else {
			downButton.setChecked(true);
		}
	}

	/**
	 * Rows come from the task store; each row reads its state and progress from the service.
	 */
	private void loadTasks() {
		DownloadData taskStore = new DownloadData(this);
		taskAdapter = new DownloadListAdapter(this, taskListView, taskStore.getAllTasks(), handler);
		// The list is read before the store is closed; no store stays open between reloads.
		taskStore.close();
		taskListView.setAdapter(taskAdapter);
		// Only the downloading tab listens here; the second tab registers its own listener.
		if (tabHost.getCurrentTab() == 0) {
			// Each reload hands over the new adapter, so progress updates reach the rows now shown
			// rather than those of an older adapter.
			MultiDownloadService.setCallback(new AdapterDownloadListener(this, taskAdapter));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, which also registers the callback again that onPause
		// cleared, as long as the first tab is current.
		loadTasks();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaves the service with no listener while the screen is hidden; onResume sets one again
		// through loadTasks.
		MultiDownloadService.setCallback(null);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the other button fires this too: only the checked one switches.
		if (isChecked) {
			if (buttonView.getId() == R.id.easygame_radio_button_down) {
				tabHost.setCurrentTab(0);
				// Reloading here registers this tab's callback again, since it was not set while
				// the second tab was current.
				loadTasks();
			} else {
				tabHost.setCurrentTab(1);
			}
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		taskAdapter.toggleExpand(view, position);
	}

	@Override
	public void onButtonClick(View v, int action) {
		// Only action 1 closes the screen; other header actions are ignored.
		if (action == 1) {
			finish();
		}
	}
}

/*
 * Shows the newest games in a paged list that fetches more as the user scrolls to its end. Unlike
 * the hot list tab, the adapter and LoadMoreController are built in onCreate and there is no
 * header. Nothing is fetched until the handler registered at index 2 of
 * MainActivity.activityHandlers receives message 2000. Each page is fetched on a worker thread
 * into fetchedApps, then appended to latestApps by the controller on the UI handler. loadingMore
 * blocks a second scroll-triggered request until the reply arrives.
 */
package com.privaria.easyGame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.privaria.easyGame.adapter.RankListAdapter;
import com.privaria.easyGame.activity.BaseActivity;
import com.privaria.easyGame.download.AdapterDownloadListener;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.LoadMoreController;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.NetworkUtils;
import com.privaria.easyGame.utils.UserClickRecorder;
import com.privaria.easyGame.widget.WaitLayout;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.ArrayList;
import java.util.List;

public class MainTab3Activity extends BaseActivity {
	private WaitLayout waitLayout;
	private LoadingDialog loading;
	private Context context;
	private UserClickRecorder statsReporter;
	/**
	 * 加载成功消息
	 */
	private final int loadedCode = 1;
	/**
	 * 加载失败
	 */
	private final int failedCode = 2;
	private ListView listView = null;
	private List<Application> latestApps = new ArrayList<Application>();
	private List<Application> fetchedApps = new ArrayList<Application>();
	private boolean loadingMore = false;
	private LoadMoreController listController;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.lay3);
		context = this;
		statsReporter = new UserClickRecorder(context);
		MainActivity.activityHandlers.add(2, handler);
		waitLayout = (WaitLayout) findViewById(R.id.waitlayout);
		listView = (ListView) findViewById(R.id.listView);
		loading = new LoadingDialog(context);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// No header is added, so list positions map straight to latestApps indexes.
				Application app = latestApps.get(position);
				new GameDetailLauncher(context).openDetail(app);
				statsReporter.recordClick(app.getId(), 2, 9);
			}
		});
		adapter = new RankListAdapter(context, listView, latestApps);
		// The controller and the adapter are given the same latestApps list the click handler
		// reads from.
		listController = new LoadMoreController(this, listView, adapter, latestApps);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) { 
				// Fires on a scroll-state change when the last row is visible; with 20 rows, last
				// visible position 19 starts the next page unless loadingMore is already set.
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& !loadingMore) {
					loadingMore = true;								
					loadLatestApps(true);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
	}
	
	/**
	 * 加载最新游戏视图
	 */
	private Handler handler = new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			// fetchedApps was replaced by the worker thread before it sent this message.
			// loadingMore is cleared on success and on failure, so a later scroll asks again.
			if (msg.what == loadedCode) {
				waitLayout.hide();
				loading.dismiss();
				listController.appendGames(fetchedApps);
				loadingMore = false; 
			} else if (msg.what == failedCode) {
				waitLayout.showError();
				loading.dismiss();
				loadingMore = false;
			}else if(msg.what == 2000){
				// The first page is loaded here rather than in onCreate; the dialog is dismissed
				// on loadedCode or failedCode.
				loadLatestApps(true);
				loading.show(R.string.easygame_loading);
			}
		};
	};
	@Override
	public void onPause() {
		MultiDownloadService.setCallback(null);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// Hooks download callbacks to this tab's adapter while it is visible; onPause and
		// onDestroy remove the callback again.
		MultiDownloadService.setCallback(new AdapterDownloadListener(
				context, adapter));
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		super.onResume();
		
	}
	
	private RankListAdapter adapter = null;
	
	@Override
	protected void onDestroy() {
		MultiDownloadService.setCallback(null);
		super.onDestroy();
	}
	
	/**
	 * 加载最新应用的线程
	 */
	private void loadLatestApps(boolean reload) {
		// Without network, the toast is shown and failedCode clears loadingMore and shows the
		// error layout.
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(getApplication(),MyApplication.getResourceId("string", "easygame_query_retry"), Toast.LENGTH_LONG).show();
			handler.sendEmptyMessage(failedCode);
			return;
		}
		
		// Offset and page size are read on the calling thread before the worker starts, so the
		// worker uses the counts as they stood when the request was made.
		final int loadedCount = listController.getLoadedCount();
		final int pageSize = listController.getPageSize();
		new Thread() {
			
			public void run() {
				try {
					EasyPlayService service = EasyPlayService.getEasyPlayService(MyApplication.channelId);
					// A null result is handled as a failure, the same as an exception.
					fetchedApps = service.getLatestTopNList(null, loadedCount, pageSize);
					if (fetchedApps != null) { 
						Message message = new Message();
						message.what = loadedCode;
						handler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = failedCode;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message message = new Message();
					message.what = failedCode;
					handler.sendMessage(message);
				}
			}
		}.start();
	}
	
}

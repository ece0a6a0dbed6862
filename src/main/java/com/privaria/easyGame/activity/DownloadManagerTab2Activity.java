/*
 * Shows two collapsible lists on one screen: download tasks saved on the device and a list of
 * Application entries delivered through the shared handler. loadTasks runs on each resume and
 * after every finished download; it reads the saved tasks, shows them, and starts an update check
 * and a network sync, and both report back to the handler. The handler reloads tasks on 100,
 * replaces the app list on 1024 and opens a detail page on 608. A DownloadListener is registered
 * with MultiDownloadService while the activity is in the foreground and removed in onPause, so
 * download events redraw these lists only while they are on screen.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.adapter.DownloadListAdapter;
import com.privaria.easyGame.adapter.DownloadUpdateAdapter;
import com.privaria.easyGame.download.DownloadManager;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.AppInfo;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.GameStatHelper;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UpdateChecker;
import com.privaria.easyplay.bean.v1_9.Application;

import java.util.List;

public class DownloadManagerTab2Activity extends Activity implements AdapterView.OnItemClickListener {
	private Context context;
	private ListView appListView, taskListView;
	private TextView appCountText, taskCountText;
	private RelativeLayout appListToggle, taskListToggle;
	private DownloadUpdateAdapter appAdapter;
	private DownloadListAdapter taskAdapter;
	private List<AppInfo> taskList;
	private GameStatHelper taskStore;
	/**
	 * Last non-empty app list from a 1024 message; onItemClick reads positions from it, so it has
	 * to match what appAdapter shows.
	 */
	private List<Application> appList;

	/**
	 * This handler is passed to UpdateChecker, taskStore.syncGames and both adapters, and it
	 * dispatches on msg.what.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				// On 100 the saved tasks are read again and the update check runs again, as in
				// loadTasks but without starting another sync.
				taskList = taskStore.loadSavedGames();
				if (taskList != null) {
					if (taskList.size() > 0) {
						showTasks(taskList);
						new UpdateChecker(context).checkUpdates(taskList, handler);
					}
				}
			} else if (msg.what == 1024) {
				// An empty list leaves the shown apps, and the list that clicks read, as they are.
				if (((List<Application>) msg.obj).size() > 0) {
					appList = (List<Application>) msg.obj;
					showApps(appList);
				}
			} else if (msg.what == 608) {
				Application app = (Application) msg.obj;
				GameDetailLauncher launcher = new GameDetailLauncher(context);
				launcher.openDetail(app);
			}

		};

	};

	/**
	 * Relays download events to the UI. Start, progress, pause and error only redraw the given
	 * adapter, while a finish reloads the task list through loadTasks. The adapter is null when
	 * the listener is registered from onResume before any app list has arrived, hence the checks.
	 */
	public class DownloadListener implements DownloadManager.DownloadCallback {
		private BaseAdapter adapter;

		private Context context;

		public DownloadListener(Context context, BaseAdapter adapter) {
			this.context = context;
			this.adapter = adapter;
		}

		@Override
		public void onError(String app) {
			// The retry message is looked up by name through MyApplication rather than through R.
			Toast.makeText(context, MyApplication.getResourceId("string", "easygame_download_again"),
					Toast.LENGTH_LONG).show();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onFinished(String app) {
			// Reloading also syncs again and reruns the update check, so both lists can change
			// after a download completes.
			loadTasks();
		}

		@Override
		public void onStart(String app) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onProgress(String app, int progress, long total) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onPaused(String app, long soFar) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onAllDone() {

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easygame_download_app);
		context = this;
		taskStore = new GameStatHelper(context);
		appListView = (ListView) findViewById(R.id.easygame_download_app_cc);
		appListView.setOnItemClickListener(this);
		taskListView = (ListView) findViewById(R.id.easygame_download_app_ii);
		taskListView.setOnItemClickListener(this);
		appCountText = (TextView) findViewById(R.id.easygame_download_cc_text);
		taskCountText = (TextView) findViewById(R.id.easygame_download_ii_text);
		appListToggle = (RelativeLayout) findViewById(R.id.easygame_download_ingrl);
		taskListToggle = (RelativeLayout) findViewById(R.id.easygame_download_edrl);

		// Tapping a header toggles its list between VISIBLE and GONE; a list that is INVISIBLE is
		// left unchanged.
		appListToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int visibility = appListView.getVisibility();
				if (visibility == ListView.VISIBLE) {
					appListView.setVisibility(ListView.GONE);
				} else if (visibility == ListView.GONE) {
					appListView.setVisibility(ListView.VISIBLE);
				}

			}
		});
		taskListToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int visibility = taskListView.getVisibility();
				if (visibility == ListView.VISIBLE) {
					taskListView.setVisibility(ListView.GONE);
				} else if (visibility == ListView.GONE) {
					taskListView.setVisibility(ListView.VISIBLE);
				}
			}
		});
	}

	protected void showTasks(List<AppInfo> taskList) {
		// The first call creates the adapter and attaches it; later calls keep the same adapter on
		// the ListView and only swap its items.
		if (taskAdapter == null) {
			taskAdapter = new DownloadListAdapter(context, taskListView, taskList, handler);
			taskListView.setAdapter(taskAdapter);
		} else {
			taskAdapter.setItems(taskList);
			taskAdapter.notifyDataSetChanged();
		}
		String countSuffix = getResources().getString(R.string.easygame_download_number);
		// The label is the count followed by a resource suffix, so 3 tasks show "3" plus that
		// suffix.
		taskCountText.setText(taskList.size() + countSuffix);
	}

	protected void showApps(List<Application> appList) {
		if (appAdapter == null) {
			appAdapter = new DownloadUpdateAdapter(context, appListView, appList, handler);
			appListView.setAdapter(appAdapter);
		} else {
			appAdapter.setApplications(appList);
			appAdapter.notifyDataSetChanged();
		}
		// Registered again here so that the callback refers to the adapter that now exists, since
		// the one from onResume may still hold null.
		MultiDownloadService.setCallback(new DownloadListener(context, appAdapter));

		String countSuffix = getResources().getString(R.string.easygame_download_number);
		appCountText.setText(appList.size() + countSuffix);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadTasks();
		// This can run before the first app list arrives, leaving a listener with a null adapter
		// until showApps replaces it.
		MultiDownloadService.setCallback(new DownloadListener(context, appAdapter));
	}

	private void loadTasks() {
		taskList = taskStore.loadSavedGames(); // 读取本地数据
		if (taskList != null && taskList.size() > 0) {
			showTasks(taskList); // 显示本地下载任务
			new UpdateChecker(context).checkUpdates(taskList, handler); // 看是否有可升级或卸载的
		}
		taskStore.syncGames(handler); // 网络同步数据
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the callback stops download events from reaching this activity's views while it
		// is paused.
		MultiDownloadService.setCallback(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Task rows expand or collapse in place; app rows open the detail page for the entry at
		// the same index in appList.
		if (parent == taskListView) {
			taskAdapter.toggleExtend(v, position);
		} else if (parent == appListView) {
			GameDetailLauncher launcher = new GameDetailLauncher(context);
			launcher.openDetail(appList.get(position));
		}
	}
}

/*
 * Shows a paged list of games picked by the GameType intent extra. Types -1 to -4 load through
 * GameListLoader, and any other type loads on a background thread that calls EasyPlayService.
 * Either path replies to the handler, which appends the page through LoadMoreController into
 * applications, the list the adapter shows. Scrolling to the last row asks for the next page, and
 * the loading flag blocks overlapping requests until the handler clears it on any reply. The
 * download callback is bound to the adapter in onResume and removed in onPause and onDestroy.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.adapter.AppListAdapter;
import com.privaria.easyGame.adapter.RankListAdapter;
import com.privaria.easyGame.download.AdapterDownloadListener;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.GameListLoader;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.LoadMoreController;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.NetworkUtils;
import com.privaria.easyGame.utils.UserClickRecorder;
import com.privaria.easyGame.widget.MainTitle;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.ArrayList;
import java.util.List;

public class TopGameListActivity extends Activity implements  OnItemClickListener{	
	private List<Application> applications = new ArrayList<Application>();
	private int gameType = 0;
	/**
	 * The handler also accepts codes 1011 to 1014, which carry their list in msg.obj; msgLoaded
	 * carries none.
	 */
	private final int msgLoaded = 1;/*网络数据获取完成,更新UI*/
	private final int msgFailed = 2;/*网络数据请求失败*/
	private ListView listView = null;
	String gameTitle = "";
	LoadingDialog loadingDialog = null;
	private Context context;
	private BaseAdapter listAdapter;
	private MainTitle mainTitle;
	private UserClickRecorder clickRecorder;
	private LoadMoreController loadMoreController;
	private boolean loading = false;
	/**
	 * Latest page, written by the worker thread in fetchApps and read by the handler on the main
	 * thread before it is appended.
	 */
	private List<Application> apps = new ArrayList<Application>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		// Set before any getResourceId lookup below.
		MyApplication.rPackageName = getPackageName() + ".R";
		// 0 takes the ranking branch of fetchApps; -1 to -4 are mapped in loadGames, and -2 also
		// selects AppListAdapter.
		gameType = getIntent().getIntExtra("GameType",0);
		gameTitle = getIntent().getStringExtra("GameTitle");
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout", "easygame_vendor_game_list1"));		
		context = this;
		clickRecorder = new UserClickRecorder(context);
		
		MyApplication.getInstance().addActivity(this);
		loadingDialog = new LoadingDialog(this);
		TextView gameTitleLabel = (TextView) this.findViewById(MyApplication.getResourceId("id","easygame_recom_name"));
		gameTitleLabel.setText(gameTitle);
		listView = (ListView) findViewById(MyApplication
				.getResourceId("id", "easygame_vendor_list"));
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads only when the last row is visible; for example, with 20 rows, last visible
				// position 19 starts a request.
				if((view.getLastVisiblePosition() == view.getCount() -1) && !loading ){
					loading = true;
					loadGames(gameType,true);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		mainTitle = (MainTitle)findViewById(MyApplication.getResourceId("id","maintitle"));
	    listAdapter = new RankListAdapter(this, listView,applications);
	    // The cast passed to LoadMoreController must match the adapter built in the same branch.
	    if(gameType == -2){
			listAdapter = new AppListAdapter(context, listView,applications);
			loadMoreController = new LoadMoreController(context, listView, (AppListAdapter)listAdapter, applications);
	    }else{
			listAdapter = new RankListAdapter(context, listView,applications);
			loadMoreController = new LoadMoreController(context, listView, (RankListAdapter)listAdapter, applications);
	    }
		listView.setAdapter(listAdapter);
		// First load, with onScroll false, so the waiting dialog is shown.
		loadGames(gameType,false);
	}
	
	@Override
	public void onPause(){
		// Download updates stop reaching this adapter while the screen is not in front.
		MultiDownloadService.setCallback(null);
		super.onPause();
	}

	@Override
	protected void onResume() {
		mainTitle.updateNewIcon();
		MultiDownloadService.setCallback(new AdapterDownloadListener(this,
				listAdapter));
		if(listAdapter != null){
			// Redraws rows for changes made while paused.
			listAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		MultiDownloadService.setCallback(null);
		super.onDestroy();
	}

	//获取榜单--0排行,其他热门
	private void fetchApps() {
		if (NetworkUtils.isNetworkAvailable(this
				.getApplicationContext())) {
			// Read here on the calling thread, so the offset is fixed before the worker starts.
			final int loaded = loadMoreController.getLoadedCount();
			final int pageSize = loadMoreController.getPageSize();
			new Thread() {
				@Override
				public void run() {
					try {
						EasyPlayService easyPlayService = EasyPlayService
								.getEasyPlayService(MyApplication.channelId);
						
						// Only reached for types outside -1 to -4; 0 gets the top-N list, any
						// other the hottest apps.
						if(gameType == 0/*排行*/){
							apps = easyPlayService.getLatestTopNList(null,loaded, pageSize);
						}else{
							apps = easyPlayService.getHotestApps(loaded, pageSize);
						}
						// A null page is reported as a failure, so nothing is appended.
						if (apps != null) {
							Message msg = new Message();
							msg.what = msgLoaded;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = msgFailed;
							handler.sendMessage(msg);
						}
					} catch (Exception ie) {
						ie.printStackTrace();
						Message msg = new Message();
						msg.what = msgFailed;
						handler.sendMessage(msg);
					}
				}
			}.start();
		} else {
			Toast.makeText(this.getApplication(),
					MyApplication.getResourceId("string", "easygame_query_retry"),
					Toast.LENGTH_LONG).show();
			// Code 2, as for a failed request: the flag is reset and the dialog dismissed.
			handler.sendEmptyMessage(msgFailed);
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For msgLoaded the worker has already set apps; every other code replaces it with
			// msg.obj, which is null for the empty msgFailed message.
			if(msg.what != msgLoaded)
			{
				apps = (List<Application>)msg.obj;
			}
			switch (msg.what) {
			case msgLoaded:
			case 1011:
			case 1013:
			case 1014:
				loadMoreController.appendGames(apps);
				break;
			case 1012:/*游戏列表使用网格显示*/
				// Code 1012 appends the page for grid display instead of rows.
				loadMoreController.appendGridGames(apps);
				break;
			case msgFailed: /*榜单获取失败*/
				break;
			}
			loading = false;
			loadingDialog.dismiss();
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly on applications, the list the adapter shows.
		Application app = applications.get(position);
		GameDetailLauncher launcher = new GameDetailLauncher(this);
		launcher.openDetail(app);
		// Clicks are recorded only for types -3 and -4, each with its own third argument.
		if(gameType == -3){
			clickRecorder.recordClick(app.getId(), 2, 5);
		}else if(gameType == -4){
			clickRecorder.recordClick(app.getId(), 2, 17);
		}
	}
	
	private void loadGames(int gameType,boolean onScroll){
		if(!onScroll){
			loadingDialog.show(MyApplication.getResourceId("string",
					"easygame_loading_wait"));
		}
		// The loaded count is the offset of the next page, so repeated calls move forward one page
		// at a time.
		int loadCount = loadMoreController.getLoadedCount();
		int pageSize = loadMoreController.getPageSize();
		GameListLoader activityLoader = new GameListLoader(context);
		if(gameType == -1){
			activityLoader.loadByType(1,handler,loadCount,pageSize);
		}else if(gameType == -2){
			activityLoader.loadByType(2,handler,loadCount,pageSize);
		}else if(gameType == -3){
			activityLoader.loadByType(3,handler,loadCount,pageSize);
		}else if(gameType == -4){
			// The "diyid" extra defaults to -1 when absent.
			activityLoader.loadByDiyId(getIntent().getIntExtra("diyid", -1),handler,loadCount,pageSize);
		}else{
			fetchApps();
		}
	}
}

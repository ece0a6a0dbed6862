package com.privaria.easyGame.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.privaria.easyGame.adapter.ActivityAdapter;
import com.privaria.easyGame.utils.ActivityRequester;
import com.privaria.easyGame.utils.LoadMoreController;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.v1_9.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the user's activities. Each page is appended through LoadMoreController.
 */
public class EasyGame_MyActivity_Activity extends BaseActivity {
	
	private ListView listView;
	private ActivityAdapter adapter;
	private ActivityRequester activityLoader;
	private LoadingDialog loadingDialog;
	private Context context;
	private LoadMoreController pager;
	
	private boolean loading = false;
	
	private List<Activity> activities = new ArrayList<Activity>();
	private List<Activity> loadedActivities = new ArrayList<Activity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout", "easygame_myactivity_activity"));
		// With "nodisplay" set, the title bar is hidden and the parent activity serves as the
		// context. Otherwise this activity is the context and the back button is wired.
		context = getParent();
		Intent intent = getIntent();
		boolean nodisplay = intent.getBooleanExtra("nodisplay", false);
		if (nodisplay) {
			RelativeLayout clayout = (RelativeLayout) findViewById(com.privaria.easyGame.utils.MyApplication
					.getResourceId("id", "myactivity_title"));
			clayout.setVisibility(View.GONE);
		} else {
			context = this;
			ImageView btn = (ImageView) findViewById(com.privaria.easyGame.utils.MyApplication
					.getResourceId("id", "easygame_backbtn"));
			btn.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					event.getAction();
					// Finishes only on ACTION_UP. Returning true consumes the whole gesture so
					// that the UP event is delivered here.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						finish();
					}
					return true;
				}
			});
		}

		listView = (ListView) findViewById(MyApplication.getResourceId("id", "easygame_myactivity_list"));
		
		listView.setSelector(MyApplication.getResourceId("drawable", "easygame_listitem_bg"));
		listView.setDivider(null);
		
		activityLoader = new ActivityRequester(context);
		loadingDialog = new LoadingDialog(context);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A page is requested when the scroll state changes with the last row visible.
				// loading blocks repeat requests until message 801 or 1000 clears it.
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& !loading) {
					loading = true;
					loadActivities(true);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Closed activities open the winner list and open ones open the activity page.
				// Both get the id as "activity_id".
				if (activities.get(position).getClosed()) {
					intent.setClass(context, EasyGame_WinnerList_Activity.class);
				}else{
					intent.setClass(context, EasyGame_ActivityPlace_Activity.class);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("activity_id", activities.get(position).getId());
				startActivity(intent);
			}
		});
		
		adapter = new ActivityAdapter(context, activities, listView);
		pager = new LoadMoreController(context, listView, adapter, activities);
		listView.setAdapter(adapter);
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){

		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			// activity page loaded
			case 801:
				loadedActivities = (List<Activity>)msg.obj;
				pager.appendActivities(loadedActivities);
				loading = false;
				break;
			case 1000:
				loading = false;
				break;
			}
			
			// Runs for every message, including scroll-triggered loads that never showed the
			// dialog.
			loadingDialog.dismiss();
		};
	};
	
	/**
	 * fromScroll true means a scroll-triggered load with no dialog. The offset and limit come from the
	 * pager: with 6 loaded and a page size of 3, items 6–8 are requested.
	 */
	void loadActivities(boolean fromScroll) {
		if (!fromScroll) {
			loadingDialog.show(MyApplication.getResourceId("string", "easygame_loading"));
		}
		String username = UserStatusPrefs.getString(context, "username", "");
		int offset = pager.getLoadedCount();
		int limit = pager.getActivityPageSize();
		activityLoader.requestUserActivities(username, handler, offset, limit);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Runs on every start, using the pager's offset at that moment. As a page of tab 4 this
		// activity is started but never resumed: MainActivity's LocalActivityManager keeps only
		// its last page (tab 6) resumed, and tab 4's own manager follows it. The flag keeps a scroll
		// from asking for the same page while this one is pending.
		loading = true;
		loadActivities(false);
	}

}

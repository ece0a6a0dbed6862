/*
 * Shows a paged list of activities under a fixed header row that links to the prize screen.
 * ActivityRequester fetches a page starting at the count LoadMoreController has already loaded.
 * The handler appends that page on 802, shows a toast on 1000 and hides the loading dialog in both
 * cases. Scrolling to the last row asks for the next page, and the loading flag stops a second
 * request from starting while one is pending. Tapping an item records the click and opens the
 * detail screen with the item's id.
 */
package com.privaria.easyGame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.adapter.ActivityAdapter;
import com.privaria.easyGame.utils.ActivityRequester;
import com.privaria.easyGame.utils.LoadMoreController;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserClickRecorder;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.v1_9.Activity;

import java.util.ArrayList;
import java.util.List;

public class EasyGame_ActivityList_Activity extends BaseActivity
{
	private ActivityAdapter activityAdapter;

	private Context context;

	private List<Activity> activities = new ArrayList<Activity>();

	private ListView activityListView;

	/**
	 * Set when a scroll sends a request and cleared by the handler on success or failure; if it
	 * stayed set, no further page would load.
	 */
	private boolean loading = false;

	/**
	 * Holds only the most recent page; the full list is activities, which the adapter and
	 * pagingHelper share.
	 */
	private List<Activity> fetchedActivities = new ArrayList<Activity>();

	// 用于记录用户点击事件的。
	private UserClickRecorder clickReporter;

	private LoadingDialog loadingDialog;

	private ActivityRequester activityLoader;

	// 负责activityListView的更新
	private LoadMoreController pagingHelper;

	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// 802 carries a page, which is appended and clears the loading flag so the next scroll
			// can request more. 1000 shows a retry toast and clears the flag too, so a later scroll
			// asks again.
			switch (msg.what)
			{
				case 802:
				{
					fetchedActivities = (List<Activity>) msg.obj;

					pagingHelper.appendActivities(fetchedActivities);
					loading = false;

					break;
				}
				case 1000:
				{
					Toast.makeText(context, context.getResources().getString(MyApplication.getResourceId("string", "easygame_query_retry")),
							Toast.LENGTH_SHORT).show();
					loading = false;
					break;
				}

			}
			// Dismissed for every message, including codes not handled above.
			loadingDialog.dismiss();
		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The embedding parent activity is the context for the dialog, adapter and click recorder,
		// so this screen is meant to run inside another activity.
		context = getParent();
		setContentView(MyApplication.getResourceId("layout", "easygame_activitylist_activity"));
		clickReporter = new UserClickRecorder(context);
		activityListView = (ListView) findViewById(MyApplication.getResourceId("id", "easygame_activity_list"));
		activityListView.setSelector(MyApplication.getResourceId("drawable", "easygame_listitem_bg"));
		activityListView.setDivider(null);

		loadingDialog = new LoadingDialog(context);
		activityLoader = new ActivityRequester(context);

		activityAdapter = new ActivityAdapter(context, activities, activityListView);
		// pagingHelper gets the same list and adapter, so appending through it changes what the
		// list shows.
		pagingHelper = new LoadMoreController(context, activityListView, activityAdapter, activities);

		// The header is added before setAdapter, which older Android versions require, and it
		// takes position 0 of the list.
		activityListView.addHeaderView(createHeaderView());
		activityListView.setAdapter(activityAdapter);
		activityListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScroll(AbsListView view, int first, int visibleCount, int totalItemCount)
			{
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// getCount includes the header. With 10 activities the last position is 10, so a
				// request goes out when row 10 is visible as the scroll state changes.
				if (view.getLastVisiblePosition() == view.getCount() - 1)
				{
					if (!loading)
					{
						loading = true;
						loadActivities(true);
					}
				}
			}

		});
		activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				Intent intent = new Intent();

				try
				{
					intent.setClass(EasyGame_ActivityList_Activity.this, EasyGame_ActivityPlace_Activity.class);

					// 截取活动ID并跳往详细活动页面
					int id = activities.get(position - 1).getId();
					intent.putExtra("activity_id", id);
					// 记录点击操作
					clickReporter.recordClick(id, 1, 10);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				EasyGame_ActivityList_Activity.this.startActivity(intent);
			}
		});

		// The first page is requested without setting loading, and the dialog shown next is hidden
		// by the handler's reply.
		loadActivities(false);
		loadingDialog.show(R.string.easygame_loading);
	}

	/**
	 * 申请活动列表
	 */
	void loadActivities(boolean isAppendToExisting)
	{
		// The offset is the number already loaded: with 20 loaded and a page size of 10, the
		// request covers entries 20 to 29.
		int curIndex = pagingHelper.getLoadedCount();
		int pageSize = pagingHelper.getActivityPageSize();
		activityLoader.requestOpenActivities(handler, curIndex, pageSize);
	}

	/**
	 * 创建列表头部，此ListView的头部用于抽奖，一直在第一个位置
	 */
	private View createHeaderView()
	{
		View view = View.inflate(context, MyApplication.getResourceId("layout", "easygame_activitylist_item"), null);
		ImageView icon = (ImageView) view.findViewById(MyApplication.getResourceId("id", "easygame_activity_gameicon"));
		TextView activityName = (TextView) view.findViewById(MyApplication.getResourceId("id", "easygame_activity_name"));
		TextView validityTime = (TextView) view.findViewById(MyApplication.getResourceId("id", "easygame_activity_validity"));
		TextView joinCounts = (TextView) view.findViewById(MyApplication.getResourceId("id", "easygame_activity_jioncounts"));
		ImageView gameIcon = (ImageView) view.findViewById(MyApplication.getResourceId("id", "imageView2"));
		gameIcon.setVisibility(View.GONE);
		joinCounts.setVisibility(View.GONE);
		icon.setImageResource(R.drawable.easygame_activitydefault);
		activityName.setText(context.getResources().getString(MyApplication.getResourceId("string", "easygame_personal_luck")));
		// The points value comes from user prefs and reads "0" when none is stored; it is set
		// once, when the header is built.
		validityTime.setText(context.getResources().getString(MyApplication.getResourceId("string", "easygame_personal_point_header"))
				+ UserStatusPrefs.getString(context, "point", "0"));

		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(context, Easygame_AcquirePrize_Activity.class);
				startActivity(intent);
			}

		});

		return view;
	}
}

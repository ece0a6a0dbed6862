/*
 * Lists closed activities page by page and opens the winner list for the tapped one. The first
 * page is requested at offset 0 in onCreate. Later pages are requested when a scroll ends with the
 * last row visible, using LoadMoreController's loaded count and page size. The loading flag keeps
 * a second scroll request from starting while one is pending, and the handler clears it on either
 * reply. The pager and the adapter share the activities list, so rows the pager appends are the
 * ones the click listener reads.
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
import android.widget.ListView;
import android.widget.Toast;

import com.privaria.easyGame.adapter.ActivityAdapter;
import com.privaria.easyGame.utils.ActivityRequester;
import com.privaria.easyGame.utils.LoadMoreController;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 往期活动（获奖名单）：已结束的活动，分页载入；点击一行打开该活动的中奖名单。
 */
public class EasyGame_NameList_Activity extends BaseActivity
{
	private Context context;

	private List<Activity> activities = new ArrayList<Activity>();

	private ListView listView;

	/**
	 * Set by a scroll-triggered request and cleared by its reply, success or failure.
	 */
	private boolean loading = false;

	private LoadingDialog loadingDialog;

	private ActivityRequester activityLoader;

	private LoadMoreController pager;

	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 803:
					// Hands the page to the pager, which was built on the same list as the
					// adapter.
					pager.appendActivities((List<Activity>) msg.obj);
					loading = false;
					break;
				case 1000:
					Toast.makeText(context, context.getResources().getString(MyApplication.getResourceId("string", "easygame_query_retry")),
							Toast.LENGTH_SHORT).show();
					loading = false;
					break;
			}
			// Runs after both cases and for any other code, so the dialog is dismissed on every
			// reply.
			loadingDialog.dismiss();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 作为MainTab4Activity的标签页运行，对话框等使用父Activity
		context = getParent();
		setContentView(MyApplication.getResourceId("layout", "easygame_namelist_activity"));
		listView = (ListView) findViewById(MyApplication.getResourceId("id", "easygame_name_list"));
		listView.setSelector(MyApplication.getResourceId("drawable", "easygame_listitem_bg"));
		listView.setDivider(null);

		loadingDialog = new LoadingDialog(context);
		activityLoader = new ActivityRequester(context);
		ActivityAdapter adapter = new ActivityAdapter(context, activities, listView);
		pager = new LoadMoreController(context, listView, adapter, activities);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			public void onScroll(AbsListView view, int first, int visibleCount, int totalItemCount)
			{
			}

			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Checked on every scroll state change. With 10 rows loaded, for example, it needs
				// position 9 on screen and no request pending.
				if (view.getLastVisiblePosition() == view.getCount() - 1 && !loading)
				{
					loading = true;
					activityLoader.requestClosedActivities(handler, pager.getLoadedCount(), pager.getActivityPageSize());
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(context, EasyGame_WinnerList_Activity.class);
				// The position indexes activities directly because the adapter was built on that
				// list.
				intent.putExtra("activity_id", activities.get(position).getId());
				startActivity(intent);
			}
		});

		activityLoader.requestClosedActivities(handler, 0, pager.getActivityPageSize());
		loadingDialog.show(MyApplication.getResourceId("string", "easygame_loading"));
	}
}

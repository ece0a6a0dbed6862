/*
 * Drives page-by-page loading of a ListView backed by one of three adapters. A footer view is
 * shown while more pages may follow and removed when a short or empty page arrives. Each
 * constructor stores one adapter and its list and adds the footer; the matching append method must
 * be used, since the other adapter fields stay null. Each append adds the page to the list, pushes
 * the whole list into the adapter and registers a new download callback for it. loadedCount grows
 * by a fixed page size per call, not by the number of items actually received.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.privaria.easyGame.adapter.ActivityAdapter;
import com.privaria.easyGame.adapter.AppListAdapter;
import com.privaria.easyGame.adapter.RankListAdapter;
import com.privaria.easyGame.download.AdapterDownloadListener;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyplay.bean.v1_9.Activity;
import com.privaria.easyplay.bean.v1_9.Application;

import java.util.List;

public class LoadMoreController {
	
	private ListView listView;
	private RankListAdapter gameAdapter;
	private AppListAdapter gameGridAdapter;
	private ActivityAdapter activityAdapter;
	private LinearLayout footerView;
	private Context context;
	private int loadedCount = 0;    //已载入的条目数（按页累加）
	private int pageSize = 10;       //每次载入游戏数
	private int activityPageSize = 3; //每次载入活动数
	/**
	 * Appended to in place by addAll, so the list object the caller passed in grows with each
	 * page.
	 */
	private List<Application> applications = null; //已载入的游戏列表
	private List<Activity> activities = null; //已载入的活动列表
	
	public LoadMoreController(Context context, ListView listView, RankListAdapter adapter, List<Application> applications){
		this.context = context;
		this.listView = listView;
		this.gameAdapter = adapter;
		this.applications = applications;
		this.loadedCount = 0;
		initFooter();
	}
	
	public LoadMoreController(Context context, ListView listView, AppListAdapter adapter, List<Application> applications){
		this.context = context;
		this.listView = listView;
		this.gameGridAdapter = adapter;
		this.applications = applications;
		this.loadedCount = 0;
		initFooter();
	}
	
	public LoadMoreController(Context context, ListView listView, ActivityAdapter adapter, List<Activity> activities){
		this.context = context;
		this.listView = listView;
		this.activityAdapter = adapter;
		this.activities = activities;
		this.loadedCount = 0;
		initFooter();
	}
	
	/**
	 * 获取已载入的条目数
	 */
	public int getLoadedCount(){
		return this.loadedCount;
	}
	
	/**
	 * 获取每次载入的应用程序数量
	 */
	public int getPageSize(){
		return this.pageSize;
	}
	
	/**
	 * 获取每次载入的活动数量
	 */
	public int getActivityPageSize(){
		return this.activityPageSize;
	}
	
	/**
	 * 载入列表
	 */
	public void appendGames(List<Application> appendApplications){
		// Counts pages rather than items: 10 after the first call and 20 after the second,
		// whatever sizes arrived.
		loadedCount += pageSize;
		// Only on the first page does a full page of exactly 10 items reveal the footer.
		if(loadedCount == pageSize){
			if(appendApplications != null && appendApplications.size() == pageSize){
				footerView.setVisibility(View.VISIBLE);
			}
		}
		if(appendApplications != null && appendApplications.size() > 0){
			applications.addAll(appendApplications);
			// A short later page, for example 4 items at loadedCount 20, shows the no-more-data
			// toast and drops the footer.
			if(loadedCount > pageSize && appendApplications.size() < pageSize){
				//如果已载入的游戏大于pageSize，而且最后载入的游戏数量小于pageSize，说明后面已没有可载入的游戏了，删除footerView隐藏起来
				showNoMoreData();
			}else if(appendApplications.size() < pageSize){
				// A short first page, for example 7 items, removes the footer silently because
				// loadedCount is still 10.
				removeFooter();
			}
		}else{
			// A null or empty page always shows the toast, even on the first call.
			showNoMoreData();
		}
		if(applications != null && applications.size() > 0){
			// Needs the RankListAdapter constructor; the whole accumulated list is handed over,
			// not just the new page.
			gameAdapter.setApplications(applications);
			gameAdapter.notifyDataSetChanged();
			// Each call registers a fresh listener bound to this adapter.
			MultiDownloadService.setCallback(new AdapterDownloadListener(context, gameAdapter));
		}
	}
	
	/**
	 * 载入Grid列表
	 */
	public void appendGridGames(List<Application> appendApplications){
		// Same flow as appendGames, but for the AppListAdapter constructor and its setApps.
		loadedCount += pageSize;
		if(loadedCount == pageSize){
			if(appendApplications != null && appendApplications.size() == pageSize){
				footerView.setVisibility(View.VISIBLE);
			}
		}
		if(appendApplications != null && appendApplications.size() > 0){
			applications.addAll(appendApplications);
			if(loadedCount > pageSize && appendApplications.size() < pageSize){
				//如果已载入的游戏大于pageSize，而且最后载入的游戏数量小于pageSize，说明后面已没有可载入的游戏了，删除footerView隐藏起来
				showNoMoreData();
			}else if(appendApplications.size() < pageSize){
				removeFooter();
			}
		}else{
			showNoMoreData();
		}
		if(applications != null && applications.size() > 0){
			gameGridAdapter.setApps(applications);
			gameGridAdapter.notifyDataSetChanged();
			MultiDownloadService.setCallback(new AdapterDownloadListener(context, gameGridAdapter));
		}
	}
	
	public void appendActivities(List<Activity> appendActivities){
		// Same flow with pages of 3 for the ActivityAdapter constructor: pages of 3, 3 and 1 leave
		// loadedCount at 9 and end with the no-activity toast.
		loadedCount += activityPageSize;
		//首次载入时，若活动数量等于每页大小，显示FooterView
		if(loadedCount == activityPageSize){
			if(appendActivities != null && appendActivities.size() == activityPageSize){
				footerView.setVisibility(View.VISIBLE);
			}
		}
		if(appendActivities != null && appendActivities.size() > 0){
			activities.addAll(appendActivities);
			if(loadedCount > activityPageSize && appendActivities.size() < activityPageSize){
				//如果已载入的活动大于activityPageSize，而且最后载入的活动数量小于activityPageSize，说明后面已没有可载入的活动了，删除footerView隐藏起来
				showNoActivity();
			}else if(appendActivities.size() < activityPageSize){
				removeFooter();
			}
		}else{
			showNoActivity();
		}
		if(activities != null && activities.size() > 0){
			activityAdapter.setActivities(activities);
			activityAdapter.notifyDataSetChanged();
			MultiDownloadService.setCallback(new AdapterDownloadListener(context, activityAdapter));
		}
	}
	
	
	public boolean hasMore(){
		// Compares against the game page size for every list, so it is true at 0 and 10 and false
		// from 20 on; activity counts of 3, 6 and 9 all give true.
		if(loadedCount <= pageSize){
			return true;
		}
		return false;
	}
	
	/**
	 * 初始化FooterView并添加到列表
	 */
	public void initFooter(){
		// The layout id is looked up by name at run time; the footer is added in every
		// constructor, so it exists before any append call.
		footerView = (LinearLayout)View.inflate(context, MyApplication.getResourceId("layout", "easygame_listviewfootview"), null);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		listView.addFooterView(footerView);
	}
	
	/**
	 * 移除FooterView并取消滚动监听
	 */
	public void removeFooter(){
		// Guarded because removal can be reached more than once, through the short-page path and
		// through both toast helpers.
		if(listView.getFooterViewsCount() > 0){
			listView.removeFooterView(footerView);
		}
		// Also detaches the list's scroll listener, so no further scroll events reach whoever
		// triggered the loading.
		listView.setOnScrollListener(null);
	}
	
	/**
	 * 已没有更多数据
	 */
	public void showNoMoreData(){
		// The message string is looked up by name; the toast is shown before the footer goes.
		Toast.makeText(context, context.getResources().getString(MyApplication.getResourceId("string", "easygame_loadmorenodata")), Toast.LENGTH_SHORT).show();
		removeFooter();
	}
	
	/**
	 * 暂无活动信息
	 */
	public void showNoActivity(){
		Toast.makeText(context, context.getResources().getString(MyApplication.getResourceId("string", "easygame_loadmorenoactivity")), Toast.LENGTH_SHORT).show();
		removeFooter();
	}
}

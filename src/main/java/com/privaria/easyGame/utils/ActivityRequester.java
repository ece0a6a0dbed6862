/*
 * Fetches activity lists and single activities from EasyPlayService on background threads and
 * reports results to a Handler the caller supplies. Every request method starts its own thread,
 * looks up the service for the current MyApplication.channelId, and posts exactly one message. On
 * success that message has a what code specific to the request (801 to 804) with the result in
 * obj. When the service returns null or throws, it is an empty message with what 1000. Callers
 * therefore read results in handleMessage on that Handler's thread, not from a return value.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privaria.easyplay.bean.v1_9.Activity;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.List;

public class ActivityRequester {
	
	private Context context;
	
	public ActivityRequester(Context context) {
		this.context = context;
	}
	
	/**
	 * Posts what 801 with the List of activities the given user attends. start and num go to the
	 * service unchanged as the page offset and page size.
	 */
	public void requestUserActivities(final String username, final Handler handler, final int start, final int num) {
		
		new Thread() {

			public void run() {

				try {
					
					List<Activity> activities;
					
					// channelId is read when the thread runs, not when the request is made, so
					// MyApplication.loadChannelId must already have set it.
					EasyPlayService easyPlayService = EasyPlayService.getEasyPlayService(MyApplication.channelId);					
					activities = easyPlayService.getUserAttendActivities(start, num, username);										
					if (activities != null) {
						Message msg = Message.obtain();
						msg.what = 801;
						msg.obj = activities;
						handler.sendMessage(msg);
					} else
						handler.sendEmptyMessage(1000);
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1000);
				}
			}
		}.start();
		
	}
	
	
	/**
	 * Same flow as requestUserActivities but without a user, replying with what 802.
	 */
	public void requestOpenActivities(final Handler handler,
			final int start, final int num) {		
		
		new Thread() {
			
			public void run() {
				
				try {
					
					List<Activity> activities;
					
					EasyPlayService easyPlayService = EasyPlayService.getEasyPlayService(MyApplication.channelId);					
					activities = easyPlayService.getOpenActivities(start, num);										
					if (activities != null) {
						Message msg = Message.obtain();
						msg.what = 802;
						msg.obj = activities;
						handler.sendMessage(msg);
					} else
						handler.sendEmptyMessage(1000);
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1000);
				}
			}
		}.start();
		
	}
	
	/**
	 * Same flow as the other list requests, replying with what 803.
	 */
	public void requestClosedActivities(final Handler handler,
			final int start, final int num) {
		
		new Thread() {
			
			public void run() {
				
				try {
					
					List<Activity> activities;
					
					EasyPlayService easyPlayService = EasyPlayService.getEasyPlayService(MyApplication.channelId);					
					activities = easyPlayService.getClosedActivities(start, num);										
					if (activities != null) {
						Message msg = Message.obtain();
						msg.what = 803;
						msg.obj = activities;
						handler.sendMessage(msg);
					} else
						handler.sendEmptyMessage(1000);
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1000);
				}
			}
		}.start();	
		
	}

	/**
	 * Replies with a single Activity in obj under what 804, or with 1000 on null or failure like
	 * the list requests.
	 */
	public void requestActivity(final int activityId, final Handler handler) {
		
		new Thread() {
			
			public void run() {
				
				try {
					
					Activity activity;
					
					EasyPlayService easyPlayService = EasyPlayService.getEasyPlayService(MyApplication.channelId);					
					activity = easyPlayService.getActivity(activityId);
					
					if (activity != null) {
						Message msg = Message.obtain();
						msg.what = 804;
						msg.obj = activity;
						handler.sendMessage(msg);
					} else
						handler.sendEmptyMessage(1000);
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1000);
				}
			}
			
		}.start();	
		
	}
	
}

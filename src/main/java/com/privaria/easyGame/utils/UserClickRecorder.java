/*
 * Reports item clicks to the remote service on background threads, tagged with the user id read at
 * construction.
 */
package com.privaria.easyGame.utils;

import android.content.Context;

import com.privaria.easyplay.service.EasyPlayService;

public class UserClickRecorder {
	
	private Context context;
	private int userId;
	
	public UserClickRecorder(Context context){
		this.context = context;
		// Read once here, with "0" when absent; a stored id that is not numeric makes
		// Integer.valueOf throw.
		this.userId = Integer.valueOf(UserStatusPrefs.getString(context, "id", "0"));
	}
	
	public void recordClick(final int itemId, final int typeId, final int pageMark){
		// Failures are only printed, so the caller gets no feedback.
		new Thread(){
			@Override
			public void run() {
				try{
					int result = EasyPlayService.getEasyPlayService(MyApplication.channelId).addUserClickRecord(userId, itemId, typeId, pageMark);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}.start();
	}
	
}

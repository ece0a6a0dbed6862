/*
 * Pairs one activity notice with a flag saying whether the user has seen it; SysInfoManager stores
 * lists of these as Gson JSON, so the field names become the stored keys.
 */
package com.privaria.easyGame.utils;

import com.privaria.easyplay.bean.ActivityNotification;

public class SysInfoEntry {
	public boolean notified;
	public ActivityNotification activityNotification;
	public void setNotified(boolean notified){
		this.notified = notified;
	}
	public boolean getNotified(){
		return this.notified;
	}
	
	public void setActivityNotification(ActivityNotification activityNotification){
		this.activityNotification = activityNotification;
	}
	public ActivityNotification getActivityNotification(){
		return this.activityNotification;
	}
}

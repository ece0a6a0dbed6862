/*
 * Checks saved games against EasyPlayService for newer versions. loadInstalledApps reads the saved
 * list on the caller's thread and hands it to checkUpdates. checkUpdates converts each entry to an
 * Application and queries the service on a background thread. It then posts the returned entries
 * that have a download URL to the Handler as what 1024.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.ArrayList;
import java.util.List;

public class UpdateChecker{
	
	private Context context;
	private List<AppInfo> installedApps;
	private GameStatHelper appLoader;
	private List<Application> updatedApps;
	
	public UpdateChecker(Context context) {
		this.context = context;
		this.appLoader = new GameStatHelper(context);
	}
	
	/**
	 * load the saved games and pass them to checkUpdates if there are any.
	 */
	public void loadInstalledApps(Handler handler) {	
		
		// A null or empty saved list sends no request and posts no message.
		installedApps = appLoader.loadSavedGames();
		if (installedApps != null && installedApps.size() > 0) {
			checkUpdates(installedApps, handler);
		}
	}
	
	public void checkUpdates(final List<AppInfo> apps, final Handler handler) {
		
		new Thread() {
			
			public void run() {
				
				List<Application> installedApps = new ArrayList<Application>();
				for (AppInfo app : apps) {					
					// Fields map across as written: getDownloadUrl becomes the package name and
					// getDingNum becomes the version code.
					String packageName = app.getDownloadUrl();
					String version = app.getVersion();
					long versionCode = app.getDingNum();
					Application application = new Application();
					application.setPackageName(packageName);
					application.setVersion(version);
					application.setVersionCode(versionCode);
					installedApps.add(application);										
				}
				
				try {
					
					EasyPlayService easyPlayService = EasyPlayService.getEasyPlayService(MyApplication.channelId);				
					updatedApps = easyPlayService.checkUpdate(installedApps);
					if (updatedApps != null && updatedApps.size() > 0) {			
						
						List<Application> validApps = new ArrayList<Application>();						
						// Entries without a download URL are dropped; if all of them are dropped,
						// an empty list is still posted.
						for (Application validApp : updatedApps) {
							if (validApp.getDownloadUrl() != null) {
								validApps.add(validApp);
							}
						}
						
						Message msg = new Message();
						msg.what = 1024;
						msg.obj = validApps;
						handler.sendMessage(msg);
					}
					
				} catch (Exception e) {
					// A null or empty reply, or any exception, posts nothing.
					e.printStackTrace();
				}
			}
			
		}.start();
		
	}

	
}

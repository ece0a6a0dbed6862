/*
 * Keeps a newest-first list of activity notices with read flags in the "sysinfo" preferences and
 * merges in notices fetched from the remote service. fetchSysInfo reads the stored list on the
 * calling thread, then fetches on a worker thread and calls mergeSysInfo. mergeSysInfo saves a
 * rebuilt list and posts updateMessageWhat only when a newer notice has arrived. countUnread reads
 * the stored list again on each call.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaria.easyplay.bean.ActivityNotification;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.ArrayList;
import java.util.List;

public class SysInfoManager {

	public Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Static and 0 unless a caller sets it before fetching; it is the only message the handler
	 * receives from a merge.
	 */
	public static int updateMessageWhat = 0;

	private List<SysInfoEntry> sysInfoList;
	private List<SysInfoEntry> cachedSysInfo;
	private EasyPlayService easyPlayService;
	private List<ActivityNotification> fetchedNotifications;

	private Gson gson;

	public SysInfoManager(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("sysinfo",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		gson = new Gson();
	}

	/**
	 * 获取本地保存的通告信息
	 */
	public List<SysInfoEntry> loadSysInfo() {
		// "empty" is the marker for nothing saved.
		String sysInfo = prefs.getString("sysinfo", "empty");
		if (!sysInfo.equals("empty")) {
			return gson.fromJson(sysInfo,
					new TypeToken<List<SysInfoEntry>>() {}.getType());
		} else {
			return null;
		}
	}

	/**
	 * 将通告信息保存到本地
	 */
	public void saveSysInfo(List<SysInfoEntry> sysInfo) {
		String sysInfoStr = gson.toJson(sysInfo);
		// Clears the whole "sysinfo" preferences first, so the list stays their only stored key.
		prefsEditor.clear();
		prefsEditor.putString("sysinfo", sysInfoStr);
		prefsEditor.commit();
	}

	/**
	 * 获取后台系统公告信息
	 */
	public void fetchSysInfo(final Handler handler) {
		cachedSysInfo = loadSysInfo(); // 获取本地保存的系统公告信息

		new Thread() {

			@Override
			public void run() {
				try {
					// The username is null when none is stored, and it is passed on as is.
					String username = context.getSharedPreferences(
							"userstatus", Context.MODE_PRIVATE)
							.getString("username", null);
					
					easyPlayService = EasyPlayService.getEasyPlayService(MyApplication.channelId);
					fetchedNotifications = easyPlayService
							.getActivityNotification(username);

					if (easyPlayService != null
							&& fetchedNotifications != null) {
						mergeSysInfo(handler);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * 合并系统公告信息，如果系统公告信息有更新，则通过handler通知
	 */
	public void mergeSysInfo(Handler handler) {
		int lastCachedId = 0;
		// 本地系统公告信息中最新一条的id
		if (cachedSysInfo != null && cachedSysInfo.size() != 0) {
			lastCachedId = cachedSysInfo.get(0).getActivityNotification()
					.getId();
		}
		int lastFetchedId = 0;
		// 从后台获取的系统公告信息中最新一条的id
		if (fetchedNotifications != null && fetchedNotifications.size() != 0) {
			lastFetchedId = fetchedNotifications.get(0).getId();
		}
		// Equal or lower ids leave storage untouched and send no message.
		if (lastFetchedId > lastCachedId) {
			// 如果后台的系统公告信息latestId大于本地，则更新
			sysInfoList = new ArrayList<SysInfoEntry>();
			int added = 0;
			for (int i = 0; i < fetchedNotifications.size(); i++) {
				SysInfoEntry sysInfoEntry = new SysInfoEntry();
				sysInfoEntry.setActivityNotification(fetchedNotifications
						.get(i));
				if (fetchedNotifications.get(i).getId() > lastCachedId) {
					sysInfoEntry.setNotified(false);
					added++;
				} else {
					// Older fetched entries line up with the cache once the new ones are skipped.
					// For cached ids 5,4,3 and fetched ids 7,6,5,4, ids 7 and 6 are new (added
					// becomes 2); then 5 takes the flag of cached[0] and 4 the flag of cached[1].
					sysInfoEntry.setNotified(cachedSysInfo.get(i - added)
							.getNotified());
				}
				sysInfoList.add(sysInfoEntry);
			}
			cachedSysInfo = sysInfoList;
			saveSysInfo(cachedSysInfo);
			if (handler != null) {
				handler.sendEmptyMessage(updateMessageWhat);
			}
		}
	}

	/**
	 * 未读取通告数量
	 */
	public int countUnread() {
		int count = 0;
		try {
			List<SysInfoEntry> sysInfoEntries = loadSysInfo();
			if (sysInfoEntries != null && sysInfoEntries.size() > 0) {
				for (SysInfoEntry sysInfoEntry : sysInfoEntries) {
					// An entry counts as unread while its notified flag is false; a parse failure
					// leaves the count at 0.
					if (sysInfoEntry.getNotified()==false){
						count++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}

}

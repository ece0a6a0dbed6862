/*
 * Posts status-bar notifications for downloads, available updates, pushed activity notices and a
 * login reminder, each opening an activity through a PendingIntent. All follow one pattern: an
 * icon looked up by name, auto-cancel on tap and blue LED lights, then notify with a fixed or
 * caller-given id. Ids keep the kinds apart: downloads use tag "download" with the caller's
 * position, and activity notices use tag "msg" with id 4000. Updates use id 3000 and the login
 * reminder id 5000, both untagged. Posting again under the same tag and id replaces the earlier
 * notice.
 */
package com.privaria.easyGame.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.privaria.easyGame.LogoActivity;
import com.privaria.easyGame.R;
import com.privaria.easyGame.activity.DownloadManagerActivity;
import com.privaria.easyGame.activity.EasyGame_ActivityPlace_Activity;
import com.privaria.easyGame.activity.EasyGame_TempActivity;
import com.privaria.easyGame.activity.EasyGame_WinnerList_Activity;
import com.privaria.easyGame.activity.GameColumeActivity;
import com.privaria.easyGame.activity.HotGameActivity;
import com.privaria.easyGame.activity.SysInfoActivity;
import com.privaria.easyGame.activity.TopGameListActivity;
import com.privaria.easyGame.activity.VendorGameListActivity;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyplay.bean.ActivityNotification;

public class NotificationHelper {

	/**
	 * Public and filled by the constructor from NOTIFICATION_SERVICE; showActivityNotification
	 * assigns it again.
	 */
	public NotificationManager notificationManager;
	public Context context;
	
	
	public NotificationHelper(Context context){
		this.context = context;
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	
	/**
	 * position is the notification id under the "download" tag, so cancelDownloadNotification must
	 * be given the same position to remove this notice.
	 */
	public void showDownloadNotification(String title, String msg, Class activityClass, int position){
		Notification notification = new Notification(MyApplication.getResourceId("drawable", "easygame_icon"), msg, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.BLUE;
		// The LED is on for 5000 ms per cycle; no off time is set here.
		notification.ledOnMS = 5000;
		Intent intent = new Intent(context, activityClass);
		intent.putExtra("update", false);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every notice for the same activity class
		// share one PendingIntent. A download notice for DownloadManagerActivity and the update
		// notice therefore open with the update extra from whichever was posted last.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, msg, pendingIntent);
		notificationManager.notify("download", position, notification);
	}
	
	public void cancelDownloadNotification(int position){
		// Skips quietly if no manager was obtained.
		if(notificationManager != null){
			notificationManager.cancel("download", position);
		}
	}
	
	
	/**
	 * count is formatted into the content string. The fixed id 3000 without a tag means each
	 * call replaces the previous update notice. It cannot clash with tagged download notices even
	 * when a position is 3000.
	 */
	public void showUpdateNotification(int count){
		String title = context.getResources().getString(R.string.easygame_update_title);
		String msg = String.format(context.getResources().getString(R.string.easygame_update_content), count);
		Notification notification = new Notification(MyApplication.getResourceId("drawable", "easygame_icon"), msg, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		Intent intent = new Intent(context, DownloadManagerActivity.class);
		intent.putExtra("update", true);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, msg, pendingIntent);
		notificationManager.notify(3000, notification);
	}
	
	public void showActivityNotification(ActivityNotification activityNotification) {
		try {
			// 检查用户设置是否显示活动信息
			boolean showMsgSetting = RomPrefs.getBoolean(context, "showmsg", true);
			// When the user has turned the setting off, nothing is posted and the download service
			// launch below is skipped too.
			if (showMsgSetting) {
				String content = activityNotification.getNoticeContent();
				int noticeType = activityNotification.getNoticeType();
				// A missing activity id becomes 0, and that value is what the cases below pass as
				// their id extra.
				Integer id = (activityNotification.getActivityId() == null ? 0 : activityNotification.getActivityId());
				notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);

				Notification notification = new Notification(
						MyApplication.getResourceId("drawable",
								"easygame_icon"), content,
						System.currentTimeMillis());
				// Ongoing keeps the notice from being swiped away; auto-cancel still removes it
				// when it is tapped.
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				notification.defaults = Notification.DEFAULT_LIGHTS;
				notification.ledARGB = Color.BLUE;
				notification.ledOnMS = 5000;

				CharSequence contentTitle = context
						.getResources()
						.getText(
								MyApplication.getResourceId("string",
										"easygame_app_name"));
				// The notice text is shown followed by a newline.
				CharSequence contentText = content + "\n" + "";
				Intent notificationIntent = new Intent();

				// The notice type picks the target screen; unknown types fall back to the system
				// info screen, as type 1 does.
				switch (noticeType) {
				/**
				 * 1：系统公告
				 * 2：活动推荐，活动详细界面
				 */

				case 1:
					notificationIntent.setClass(context, SysInfoActivity.class);
					break;

				case 2:
					notificationIntent.setClass(context,
							EasyGame_ActivityPlace_Activity.class);
					notificationIntent.putExtra("activity_id", id);
					break;

				case 3:
					notificationIntent.setClass(context,
							EasyGame_TempActivity.class);
					notificationIntent.putExtra("typeid", id);
					break;

				case 4:
					notificationIntent.setClass(context, HotGameActivity.class);
					// Types 4 to 6 pass the notice text as a String GameType extra, while types 7
					// to 9 pass an int GameType, so the receivers read this extra with different
					// types.
					notificationIntent.putExtra("GameType", content);
					notificationIntent.putExtra("GameTypeId", id);
					notificationIntent.putExtra("isNotice", true);
					break;

				case 5:
					notificationIntent.setClass(context,
							VendorGameListActivity.class);
					notificationIntent.putExtra("GameId", id);
					notificationIntent.putExtra("GameType", content);
					break;

				case 6:
					notificationIntent.setClass(context,
							GameColumeActivity.class);
					notificationIntent.putExtra("GameType", content);
					notificationIntent.putExtra("GameId", id);
					break;

				case 7:
					notificationIntent.setClass(context,
							TopGameListActivity.class);
					// Fixed value -1 with the title from string resource easygame_netgame; cases 8
					// and 9 use -2 and -3 with their own title strings.
					notificationIntent.putExtra("GameType", -1);
					notificationIntent
							.putExtra("GameTitle", context
									.getResources()
									.getString(
											MyApplication.getResourceId(
													"string",
													"easygame_netgame")));
					break;

				case 8:
					notificationIntent.setClass(context,
							TopGameListActivity.class);
					notificationIntent.putExtra("GameType", -2);
					notificationIntent
							.putExtra("GameTitle", context
									.getResources()
									.getString(
											MyApplication.getResourceId(
													"string",
													"easygame_paygame")));
					break;

				case 9:
					notificationIntent.setClass(context,
							TopGameListActivity.class);
					notificationIntent.putExtra("GameType", -3);
					notificationIntent
							.putExtra("GameTitle", context
									.getResources()
									.getString(
											MyApplication.getResourceId(
													"string",
													"easygame_pcgame")));
					break;

				case 10:
					notificationIntent.setClass(context,
							EasyGame_WinnerList_Activity.class);
					notificationIntent.putExtra("activity_id", id);
					break;

				default:
					notificationIntent.setClass(context, SysInfoActivity.class);
					break;
				}
				// FLAG_UPDATE_CURRENT with request code 0: a PendingIntent for the same activity
				// takes this notice's extras.
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(context, contentTitle, contentText,
						contentIntent);
				// The tag and id are fixed, so each new activity notice replaces the previous one.
				notificationManager.notify("msg", 4000,
						notification);
				// Runs after every posted activity notice.
				MultiDownloadService.launch(context);
			}
		} catch (Exception e) {
			// Any failure, including a null notice argument, is printed and swallowed, and nothing
			// is posted.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * position is only formatted into the content text; the fixed id 5000 means repeat calls
	 * replace one notice, which opens LogoActivity with no extras.
	 */
	public void showUnloginNotification(int position){
		String title = context.getResources().getString(R.string.easygame_unlogin_title);
		String msg = String.format(context.getResources().getString(R.string.easygame_unlogin_content), position);
		Notification notification = new Notification(MyApplication.getResourceId("drawable", "easygame_icon"), msg, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		Intent intent = new Intent(context, LogoActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, msg, pendingIntent);
		notificationManager.notify(5000, notification);
	}
}

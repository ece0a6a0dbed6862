/*
 * Receives pushed ActivityNotification messages and turns them into status bar notifications and
 * Handler signals. The two handlers are static, so every instance shares them and they stay set
 * until replaced. A notice whose content is 201 marks the user offline and shows a relogin
 * notification; any other notice is shown through NotificationHelper.
 */
package com.privaria.easyGame.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;

import com.privaria.easyGame.activity.PersonalActivity;
import com.privaria.easyplay.bean.ActivityNotification;
import com.privaria.xmpp.MessageCallback;

public class MessageNotifier implements MessageCallback {

	NotificationManager notificationManager;
	private Context context = null;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private static Handler loginHandler = null;
	private static Handler notifyHandler = null;

	public static void setLoginHandler(Handler loginHandler) {
		MessageNotifier.loginHandler = loginHandler;
	}

	public static void setNotifyHandler(Handler notifyHandler) {
		MessageNotifier.notifyHandler = notifyHandler;
	}

	/**
	 * Besides storing the context, the constructor sets the global MyApplication.rPackageName to
	 * the app package name followed by .R.
	 */
	public MessageNotifier(Context context) {
		this.context = context;
		MyApplication.rPackageName = this.context.getPackageName() + ".R";
		preferences = this.context.getSharedPreferences("sysinfo",
				Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
	}

	@Override
	public void handleMsg(String address) {
	}

	@Override
	public void handleMsg(ActivityNotification notification) {
		// notifyHandler, when set, gets what 0 for every notice before the content is checked.
		if (notifyHandler != null) {
			notifyHandler.sendEmptyMessage(0);
		}
		if (notification.getNoticeContent().equals("201")) {
			showReloginNotification();
			// The user is marked offline under isonline, and loginHandler then gets what 3; other
			// notices send it 4 instead.
			UserStatusPrefs.putBoolean(context, "isonline", false);
			loginHandler.sendEmptyMessage(3);
		} else {
			new NotificationHelper(context)
					.showActivityNotification(notification);
			// If loginHandler was never set, the NullPointerException from this call is caught
			// here and only printed.
			try {
				loginHandler.sendEmptyMessage(4);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showReloginNotification() {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification userLogoutNotification = new Notification(
				MyApplication.getResourceId("drawable", "easygame_icon"),
				context.getResources().getString(
						MyApplication.getResourceId("string", "easygame_personal_relogin")),
				System.currentTimeMillis());
		// The flags combine ongoing, auto-cancel and lights, and the LED is set to blue with a
		// 5000 ms on time.
		userLogoutNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		userLogoutNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		userLogoutNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
		userLogoutNotification.defaults = Notification.DEFAULT_LIGHTS;
		userLogoutNotification.ledARGB = Color.BLUE;
		userLogoutNotification.ledOnMS = 5000;
		CharSequence contentTitle = context.getResources().getText(
				MyApplication.getResourceId("string", "easygame_app_name"));
		CharSequence contentText = context.getResources().getString(
				MyApplication.getResourceId("string", "easygame_personal_relogin"));
		Intent notificationIntent = new Intent(context, PersonalActivity.class);
		// Tapping the notification opens PersonalActivity with islogout true.
		notificationIntent.putExtra("islogout", true);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		userLogoutNotification.setLatestEventInfo(context, contentTitle,
				contentText, contentIntent);

		// With the fixed id 1014, a new relogin notice replaces the one already shown instead of
		// adding another.
		notificationManager.notify(1014, userLogoutNotification);
	}

}

/*
 * Posts and removes one ongoing notification that opens the app's launch activity. The
 * notification is keyed by the pair of a tag and the fixed ID, so cancel removes it only when it
 * was posted under MyApplication.channelId, which is the tag show uses.
 */
package com.privaria.easyGame.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.privaria.easyGame.R;

/**
 * The ongoing notification that shows the app is running; it opens the app. It is kept under the
 * app's channel id as its tag.
 */
public class ForegroundNotifier {
	private static final int ID = 2000;
	private Context context;
	private NotificationManager notificationManager;

	public ForegroundNotifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void start(String channel) {
		PendingIntent intent = PendingIntent.getActivity(context, 0, context
				.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.easygame_icon)
				.setContentTitle(context.getText(R.string.easygame_app_name))
				.setContentIntent(intent).setOngoing(true).getNotification();
		// Posting again with the same tag and ID replaces the notification instead of adding a
		// second one.
		notificationManager.notify(channel, ID, notification);
	}

	public void show() {
		start(MyApplication.channelId);
	}

	public void cancel() {
		// Removes only what was posted under MyApplication.channelId; a notification posted
		// through start with another channel stays.
		notificationManager.cancel(MyApplication.channelId, ID);
	}
}

/*
 * Runs downloads in the background and keeps their bookkeeping: a static task list mirrored into a
 * DownloadData store, a DownloadManager doing the transfers, and notifications counting running,
 * paused and finished tasks. Static calls such as startDownload and pauseDownload change the list
 * and store, then post to messageHandler, which starts or cancels the transfer after the caller
 * returns. The manager reports back through TaskListener, which updates and saves the list,
 * refreshes notifications and forwards events to the optional external callback. onCreate sets up
 * all static state and onDestroy clears it, so the static methods act only while the service runs.
 */
package com.privaria.easyGame.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.privaria.easyGame.activity.DownloadManagerActivity;
import com.privaria.easyGame.utils.ForegroundNotifier;
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.MessageNotifier;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.NotificationHelper;
import com.privaria.easyGame.utils.RomPrefs;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.v1_9.DownloadRecord;
import com.privaria.easyplay.bean.v1_9.RewardIntegralPlan;
import com.privaria.easyplay.service.EasyPlayService;
import com.privaria.xmpp.XMPPTransportSE;

import java.util.ArrayList;
import java.util.Date;

public class MultiDownloadService extends Service {
	private static NotificationHelper downloadNotifier;
	private static DownloadManager downloadManager = null;
	private static DownloadData taskStore = null;
	private static TaskListener listener = null;
	/**
	 * Optional outside listener that receives each download event after the service's own
	 * TaskListener has handled it.
	 */
	private static DownloadManager.DownloadCallback callback = null;
	private static boolean stopAfterDone = false;
	/**
	 * In-memory copy of every task, loaded from the store in onCreate; file names are kept unique
	 * by deleting any old entry before adding. Progress updates land here first and reach the
	 * store only when saveTasks runs.
	 */
	private static ArrayList<DownloadData.DownloadTask> tasks = null;
	private static ImageLoader imageLoader = null;
	private PackageInstallReceiver packageReceiver = null;
	private NetworkChangeReceiver networkReceiver = null;
	private static Context appContext = null;
	/**
	 * Points granted by the remote service for the last finished download; written on a background
	 * thread in grantIntegral and read by pointsHandler.
	 */
	private int pendingPoints;
	/**
	 * Handles message 0: if points were granted, it shows a toast with the amount and adds it to
	 * the "point" value kept as a string, e.g. stored "120" plus 30 gives "150".
	 */
	private Handler pointsHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (MultiDownloadService.this.pendingPoints > 0) {
					Toast.makeText(
							MultiDownloadService.this.getApplicationContext(),
							MultiDownloadService.this.getResources()
									.getString(
											MyApplication
													.getResourceId("string",
															"easygame_successdownload"))
									+ MultiDownloadService.this.pendingPoints,
							Toast.LENGTH_SHORT).show();
					String points = UserStatusPrefs.getString(
							MultiDownloadService.appContext, "point", "0");
					UserStatusPrefs.putString(
							MultiDownloadService.appContext,
							"point",
							""
									+ (Integer.valueOf(points).intValue() + MultiDownloadService.this.pendingPoints));
				}
				break;
			}
		}
	};
	/**
	 * Message 1 starts the transfer in the manager, resuming from the task's downloadedSize, and
	 * message 2 cancels it by file name; both refresh the progress notification. Every message
	 * carries the task object, which lets callers drop a pending duplicate with
	 * removeMessages(what, task).
	 */
	private static Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			DownloadData.DownloadTask task = (DownloadData.DownloadTask) msg.obj;
			switch (msg.what) {
			default:
				break;
			case 1:
				MultiDownloadService.downloadManager.startDownload(
						task.fileName, task.downloadUrl, null,
						task.downloadedSize);
				Toast.makeText(
						MultiDownloadService.appContext,
						MultiDownloadService.appContext
								.getResources()
								.getString(
										MyApplication
												.getResourceId("string",
														"easygame_download_start"))
								+ task.appName, Toast.LENGTH_SHORT)
						.show();

				MultiDownloadService.showProgressNotification();
				break;
			case 2:
				if (MultiDownloadService.downloadManager != null)
					MultiDownloadService.downloadManager
							.cancelDownload(task.fileName);
				MultiDownloadService.showProgressNotification();
				break;
			}
		}
	};

	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Order matters: appContext is needed by the notifier and the toasts, the listener must exist
	 * before the manager that calls it, and the store must exist before loadTasks reads it. The
	 * task list and notifier are in place before restoreTasks posts start messages for unfinished
	 * work.
	 */
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();

		MyApplication.getInstance().loadChannelId(appContext);
		initXmppCallback();
		MyApplication.rPackageName = getPackageName() + ".R";

		listener = new TaskListener();
		downloadManager = new DownloadManager(getApplicationContext(), listener);
		taskStore = new DownloadData(getApplicationContext());

		tasks = loadTasks();
		downloadNotifier = new NotificationHelper(appContext);

		restoreTasks();
		new ForegroundNotifier(appContext).show();
		registerReceivers();

	}

	/**
	 * Sets up the remote service for the channel and registers the message callback on a new
	 * thread; any failure is ignored, so the service starts either way.
	 */
	void initXmppCallback() {
		new Thread() {
			public void run() {
				try {
					EasyPlayService
							.getEasyPlayService(MyApplication.channelId);
					XMPPTransportSE.setMsgCallBack(new MessageNotifier(
							MultiDownloadService.this), getApplicationContext());
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Receivers are unregistered inside a try because registerReceivers may have failed. The list
	 * is saved before the statics are cleared; afterwards the static methods see null fields and
	 * do nothing or refuse.
	 */
	public void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(this.packageReceiver);
			unregisterReceiver(this.networkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		saveTasks();
		listener = null;
		downloadManager = null;
		taskStore.close();
		taskStore = null;
		tasks = null;
		new ForegroundNotifier(appContext).cancel();
		appContext = null;
	}

	public static void setCallback(DownloadManager.DownloadCallback downloadCallback) {
		callback = downloadCallback;
	}

	public static ImageLoader getImageLoader() {
		if (imageLoader == null)
			imageLoader = new ImageLoader();
		return imageLoader;
	}

	/**
	 * Starts the service, or reaches the running one, and clears stopAfterDone so that finishing
	 * all downloads does not stop it.
	 */
	public static void launch(Context context) {
		context.startService(new Intent(context,
				MultiDownloadService.class));
		stopAfterDone = false;
	}

	/**
	 * Returns false only when the manager or store is missing or no slot is free. With forceNew
	 * false and a stored task, it resumes that task, or returns true doing nothing if the task is
	 * finished (4). Otherwise it replaces any task with this file name by a fresh one at size 0, state
	 * 1.
	 */
	public static boolean startDownload(long appId, String fileName,
			String downloadUrl, String appName, String iconUrl,
			String packageSize, String packageName, boolean forceNew) {
		boolean result;
		if (downloadManager != null && taskStore != null
				&& downloadManager.hasFreeSlot()) {
			// resume the stored task unless a fresh download is forced
			if ((!forceNew) && (taskStore.containsTask(fileName))) {

				DownloadData.DownloadTask existingTask = getTaskAt(indexOfTask(fileName));
				if (existingTask.state == 4)
					return true;

				// The stored row gets state 1 while the in-memory task keeps its downloadedSize,
				// which message 1 passes to the manager to resume.
				taskStore.updateTask(fileName, 0L, 1, 0);
				existingTask.state = 1;
				if (messageHandler.hasMessages(1, existingTask))
					;
				// Dropping any pending start for this task first leaves at most one start message
				// queued per task.
				messageHandler.removeMessages(1, existingTask);
				messageHandler.sendMessage(messageHandler.obtainMessage(1,
						existingTask));

			} else {
				// Index taken before deleting, so both the list and the store drop the old entry
				// and each file name stays unique.
				int index = indexOfTask(fileName);
				taskStore.deleteTask(fileName);

				if (index != -1) {
					removeTaskAt(index);
				}
				DownloadData.DownloadTask newTask = new DownloadData.DownloadTask(appId,
						fileName, downloadUrl, 0L, 1, 0, appName,
						iconUrl, packageSize, packageName);
				taskStore.insertTask(newTask);
				addTaskToList(newTask);
				if (messageHandler.hasMessages(1, newTask))
					;
				messageHandler.removeMessages(1, newTask);
				messageHandler.sendMessage(messageHandler.obtainMessage(1,
						newTask));
			}

			if (callback != null) {
				callback.onStart(fileName);
			}
			taskStore.close();
			result = true;
		} else {
			// Reached when the service is not running (manager or store null) or no slot is free;
			// the try keeps a null appContext or store from escaping as an exception.
			try {
				Toast.makeText(
						appContext,
						MyApplication.getResourceId("string",
								"easygame_download_limit"), Toast.LENGTH_SHORT)
						.show();
				taskStore.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			result = false;
		}
		return result;
	}

	/**
	 * Records a task in state 6 without starting it, replacing any task with the same file name.
	 * Exceptions are printed and swallowed.
	 */
	public static void queueDownload(long appId, String fileName,
			String downloadUrl, String appName, String iconUrl,
			String packageSize, String packageName, boolean forceNew) {
		try {
			int index = indexOfTask(fileName);
			taskStore.deleteTask(fileName);

			if (index != -1)
				removeTaskAt(index);
			DownloadData.DownloadTask task = new DownloadData.DownloadTask(appId,
					fileName, downloadUrl, 0L, 6, 0, appName,
					iconUrl, packageSize, packageName);
			taskStore.insertTask(task);
			addTaskToList(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the task paused (3) in memory at once, then posts message 2 to cancel the transfer,
	 * replacing any pending cancel for the same task. The external callback hears the size reached
	 * so far. Unknown file names are ignored.
	 */
	public static void pauseDownload(String fileName) {
		int index = indexOfTask(fileName);
		if (index != -1) {
			DownloadData.DownloadTask task = getTaskAt(index);
			if (task != null) {
				task.state = 3;
				if (messageHandler.hasMessages(2, task))
					;
				messageHandler.removeMessages(2, task);
				messageHandler.sendMessage(messageHandler.obtainMessage(2,
						task));
				if (callback != null)
					callback.onPaused(fileName, task.downloadedSize);
			}
		}
	}

	public static DownloadData.DownloadTask getTask(String fileName) {
		int index = indexOfTask(fileName);
		return index == -1 ? null : getTaskAt(index);
	}

	/**
	 * Saves the in-memory list first so the store query sees the latest sizes and states; returns
	 * null when the service is not running.
	 */
	public static ArrayList<DownloadData.DownloadTask> getTasksByState(int state) {
		saveTasks();
		return taskStore != null ? taskStore.getTasksByState(state) : null;
	}

	/**
	 * Called in onCreate while tasks is still null, so the save step does nothing and the full
	 * store contents become the new list.
	 */
	private static ArrayList<DownloadData.DownloadTask> loadTasks() {
		saveTasks();
		return taskStore != null ? taskStore.getAllTasks() : null;
	}

	/**
	 * Returns the first match by file name, or -1 for a null file name or no list.
	 */
	private static int indexOfTask(String fileName) {
		if ((tasks == null) || (fileName == null))
			return -1;

		for (int i = 0; i < tasks.size(); i++) {
			if (fileName.equals(tasks.get(i).fileName)) {
				return i;
			}
		}
		return -1;
	}

	private static void addTaskToList(DownloadData.DownloadTask task) {
		if ((tasks == null) || (task == null))
			return;
		tasks.add(task);
	}

	private static void removeTaskAt(int index) {
		if (tasks == null) {
			return;
		}
		tasks.remove(index);
	}

	private static DownloadData.DownloadTask getTaskAt(int index) {
		return tasks == null ? null : tasks.get(index);
	}

	/**
	 * Always writes the new state, but keeps the old size when downloadedSize is 0 and the old
	 * progress when progress is 0. For example, onError passes (0, 3, 0), which changes only the
	 * state. Nothing is written to the store here.
	 */
	private static void updateTask(String fileName, long downloadedSize,
			int state, int progress) {
		int index = indexOfTask(fileName);
		if (index != -1) {
			DownloadData.DownloadTask task = getTaskAt(index);
			if (downloadedSize != 0L) {
				task.downloadedSize = downloadedSize;
			}

			task.state = state;
			if (progress != 0)
				task.progress = progress;
		}
	}

	/**
	 * Resumes tasks left in state 1 or 2 by calling startDownload with forceNew false, so each one
	 * still needs a free slot. An exception stops the loop and leaves the remaining tasks as they
	 * are.
	 */
	private static void restoreTasks() {
		if (tasks == null) {
			return;
		}
		try {
			for (int i = 0; i < tasks.size(); i++) {
				if (tasks.get(i).state != 1
						&& tasks.get(i).state != 2)
					continue;
				startDownload(
						tasks.get(i).appId,
						tasks.get(i).fileName,
						tasks.get(i).downloadUrl,
						tasks.get(i).appName,
						tasks.get(i).iconUrl,
						tasks.get(i).packageSize,
						tasks.get(i).packageName, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the size, state and progress of each in-memory task to its store row by file name,
	 * then closes the store.
	 */
	private static void saveTasks() {
		if ((tasks == null) || (taskStore == null)) {
			return;
		}
		for (int i = 0; i < tasks.size(); i++) {
			DownloadData.DownloadTask task = tasks.get(i);
			taskStore.updateTask(task.fileName, task.downloadedSize,
					task.state, task.progress);
		}
		taskStore.close();
	}

	/**
	 * The store entry is deleted even when the file name is not in the in-memory list.
	 */
	public static void removeTask(String fileName) {
		if (taskStore != null) {
			taskStore.deleteTask(fileName);
		}
		int index = indexOfTask(fileName);
		if (index != -1) {
			removeTaskAt(index);
			taskStore.close();
		}
	}

	/**
	 * Asks the remote service on a new thread how many points the reward earns, stores the answer
	 * in pendingPoints and signals pointsHandler to show it. On any exception no message is sent.
	 */
	void grantIntegral(final String username,
			final RewardIntegralPlan.REWARD_TYPE rewardType) {
		new Thread() {
			public void run() {
				try {
					EasyPlayService easyPlayService = EasyPlayService
							.getEasyPlayService(MyApplication.channelId);
					MultiDownloadService.this.pendingPoints = easyPlayService
							.updateIntegral(username, rewardType.getIndex());
					MultiDownloadService.this.pointsHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					
				}
			}
		}.start();
	}

	private void onAppInstalled(String packageName) {
		if (taskStore != null) {
			DownloadData.DownloadTask task = taskStore.findByPackage(packageName);
			MyApplication.deleteDownloadedApk(task.fileName);
		}
	}

	/**
	 * Package-added broadcasts carry a package: data URI, so the filter needs that scheme to
	 * match. The second receiver listens for connectivity changes.
	 */
	private void registerReceivers() {
		try {
			IntentFilter filter = new IntentFilter(
					"android.intent.action.PACKAGE_ADDED");
			filter.addDataScheme("package");
			this.packageReceiver = new PackageInstallReceiver();
			registerReceiver(this.packageReceiver, filter);

			filter = new IntentFilter();
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			this.networkReceiver = new NetworkChangeReceiver();
			registerReceiver(this.networkReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts tasks in states 1 and 2 from the store; each call saves the list and runs two
	 * queries.
	 */
	public static int countRunning() {
		ArrayList<DownloadData.DownloadTask> waiting = getTasksByState(1);
		ArrayList<DownloadData.DownloadTask> downloading = getTasksByState(2);
		return waiting.size() + downloading.size();
	}

	/**
	 * Counts tasks in states 3 and 5 from the store.
	 */
	public static int countPaused() {
		ArrayList<DownloadData.DownloadTask> paused = getTasksByState(3);
		ArrayList<DownloadData.DownloadTask> stopped = getTasksByState(5);
		return paused.size() + stopped.size();
	}

	/**
	 * Counts finished tasks (state 4) whose package is not installed; for example, three finished
	 * tasks with one installed give 2.
	 */
	public static int countFinished() {
		ArrayList<DownloadData.DownloadTask> finished = getTasksByState(4);
		int count = finished.size();
		for (DownloadData.DownloadTask task : finished) {
			if (MyApplication.isPackageInstalled(task.packageName,
					appContext)) {
				count--;
			}
		}
		return count;
	}

	/**
	 * Uses notification id 1000. With nothing running or paused it cancels the notification;
	 * otherwise the title joins counts with labels, e.g. 2 running and 1 paused gives "2" +
	 * running label + ", 1" + paused label. Each count call repeats the save and the store
	 * queries.
	 */
	public static void showProgressNotification() {
		if (countRunning() + countPaused() <= 0) {
			downloadNotifier.cancelDownloadNotification(1000);
		} else {
			String title = appContext.getResources().getString(
					MyApplication.getResourceId("string", "easygame_app_name"));
			if ((countRunning() > 0) && (countPaused() > 0))
				title = countRunning()
						+ ""
						+ appContext
								.getResources()
								.getString(
										MyApplication
												.getResourceId(
														"string",
														"easygame_download_note_running"))
						+ ", "
						+ countPaused()
						+ ""
						+ appContext
								.getResources()
								.getString(
										MyApplication.getResourceId("string",
												"easygame_download_note_paused"));
			else if ((countRunning() == 0) && (countPaused() > 0)) {
				title = countPaused()
						+ ""
						+ appContext
								.getResources()
								.getString(
										MyApplication.getResourceId("string",
												"easygame_download_note_paused"));
			} else if ((countRunning() > 0) && (countPaused() == 0)) {
				title = countRunning()
						+ ""
						+ appContext
								.getResources()
								.getString(
										MyApplication
												.getResourceId(
														"string",
														"easygame_download_note_running"));
			}
			String text = appContext
					.getResources()
					.getString(
							MyApplication.getResourceId("string",
									"easygame_download_goto_manager"));
			downloadNotifier.showDownloadNotification(title, text,
					DownloadManagerActivity.class, 1000);
		}
	}

	/**
	 * Refreshes the progress notification, then shows the finished count under its own id, 2000,
	 * so both can be visible.
	 */
	public static void showFinishedNotification() {
		showProgressNotification();
		String title = countFinished()
				+ ""
				+ appContext
						.getResources()
						.getString(
								MyApplication.getResourceId("string",
										"easygame_download_note_finished"));
		String text = appContext
				.getResources()
				.getString(
						MyApplication.getResourceId("string",
								"easygame_download_goto_manager"));

		downloadNotifier.showDownloadNotification(title, text,
				DownloadManagerActivity.class, 2000);
	}

	/**
	 * Receives events from the DownloadManager, applies them to the in-memory list and the store,
	 * then forwards them to the external callback if one is set.
	 */
	class TaskListener implements DownloadManager.DownloadCallback {
		TaskListener() {
		}

		public void onStart(String fileName) {
		}

		public void onPaused(String fileName, long downloadedSize) {
			MultiDownloadService.updateTask(fileName, downloadedSize, 3, 0);
			MultiDownloadService.saveTasks();
			if (MultiDownloadService.callback != null)
				MultiDownloadService.callback.onPaused(fileName, downloadedSize);
		}

		/**
		 * Progress is kept only in memory here; it reaches the store on the next saveTasks, e.g.
		 * on pause, error or finish.
		 */
		public void onProgress(String fileName, int progress, long downloadedSize) {
			MultiDownloadService.updateTask(fileName, downloadedSize, 2, progress);
			if (MultiDownloadService.callback != null)
				MultiDownloadService.callback.onProgress(fileName, progress,
						downloadedSize);
		}

		/**
		 * An error is recorded as state 3, keeping size and progress, so the task is counted among
		 * paused ones.
		 */
		public void onError(String fileName) {
			MultiDownloadService.updateTask(fileName, 0L, 3, 0);
			MultiDownloadService.saveTasks();

			MultiDownloadService.showProgressNotification();
			if (MultiDownloadService.callback != null)
				MultiDownloadService.callback.onError(fileName);
		}

		/**
		 * Saves the list, then stops the service when stopAfterDone is set, before telling the
		 * external callback.
		 */
		public void onAllDone() {
			MultiDownloadService.saveTasks();
			if (MultiDownloadService.stopAfterDone)
				MultiDownloadService.this.stopSelf();
			if (MultiDownloadService.callback != null)
				MultiDownloadService.callback.onAllDone();
		}

		/**
		 * Marks the task finished with progress 100 and saves it, installs .apk files, reports the
		 * download to the remote service on a background thread, grants points when the user is
		 * online, then notifies the callback and shows the finished notification.
		 */
		public void onFinished(final String fileName) {
			MultiDownloadService.updateTask(fileName, 0L, 4, 100);
			MultiDownloadService.saveTasks();
			// Whether to install depends on the file name's suffix, compared without case.
			if (fileName.toLowerCase().endsWith(".apk")) {
				MyApplication.installApk(fileName,
						MultiDownloadService.appContext);
			}
			// The task and preference values are read here on the calling thread and captured as
			// finals for the background thread.
			final DownloadData.DownloadTask task = MultiDownloadService.getTask(fileName);
			final String userName = UserStatusPrefs.getString(
					MultiDownloadService.appContext, "username", "");
			final boolean isOnline = UserStatusPrefs.getBoolean(
					MultiDownloadService.appContext, "isonline", false);
			new Thread() {
				public void run() {
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
					try {
						EasyPlayService easyPlayService = EasyPlayService
								.getEasyPlayService(MyApplication.channelId);
						if (easyPlayService != null) {

							DownloadRecord record = new DownloadRecord();
							record
									.setAppId((int) task.appId);
							record.setDownloadTime(new Date(System
									.currentTimeMillis()));
							record
									.setChannelId(MyApplication.channelId);
							// The user name is sent only when the stored online flag is true;
							// otherwise the record carries null.
							if (isOnline)
								record.setUserName(userName);
							else
								record.setUserName(null);

							easyPlayService
									.addDownloadRecord(record);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
			if (isOnline) {
				MultiDownloadService.this.grantIntegral(userName,
						RewardIntegralPlan.REWARD_TYPE.SUCCESS_DOWNLOAD_GAME);
			}
			if (MultiDownloadService.callback != null) {
				MultiDownloadService.callback.onFinished(fileName);
			}
			MultiDownloadService.showFinishedNotification();
		}
	}

	/**
	 * On any network change it looks at the active network; when that network is available and its
	 * type name does not contain "WIFI", all running downloads are cancelled with a toast. No
	 * network, an unavailable one or Wi-Fi leaves downloads alone.
	 */
	private class NetworkChangeReceiver extends BroadcastReceiver {
		private NetworkChangeReceiver() {
		}

		public void onReceive(Context context, Intent intent) {
			NetworkInfo networkInfo = ((ConnectivityManager) context
					.getSystemService("connectivity")).getActiveNetworkInfo();
			if ((networkInfo == null)
					|| (!networkInfo.isAvailable())
					|| (networkInfo.getTypeName().contains("WIFI")))
				return;
			int running = MultiDownloadService.countRunning();

			if ((MultiDownloadService.downloadManager == null) || (running <= 0))
				return;
			Toast.makeText(
					context,
					context.getResources().getString(
							MyApplication.getResourceId("string",
									"easygame_download_break")),
					Toast.LENGTH_SHORT).show();

			MultiDownloadService.downloadManager.cancelAll();
		}
	}

	private class PackageInstallReceiver extends BroadcastReceiver {
		private PackageInstallReceiver() {
		}

		/**
		 * Acts only when MyApplication.getTopPackageName reports this app's own package and the
		 * action is package-added; a preference decides whether the downloaded file is deleted.
		 * Any exception, such as one from a missing data string, is printed and ignored.
		 */
		public void onReceive(Context context, Intent intent) {
			try {
				// strip the "package:" prefix
				String packageName = intent.getDataString().substring(8);

				if ((MyApplication.getTopPackageName(context).equals(
						"com.privaria.easyGame"))
						&& (intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))) {
					if (RomPrefs.getBoolean(context,
							"removeafterinstall", false))
						MultiDownloadService.this.onAppInstalled(packageName);
					else {
						MultiDownloadService.taskStore.findByPackage(packageName);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

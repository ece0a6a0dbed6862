/*
 * Splash screen that starts background work and then hands off to MainActivity. onCreate reads the
 * channel id before anything uses MyApplication.channelId, starts the service lookup and records a
 * timestamp. onResume then either shows a no-network dialog or calls startLoading. startLoading
 * fires the notifier, update check, stats, system info and username loading, and a worker thread
 * does first-run cleanup and posts message 2000 two seconds later. The shared handler turns that
 * message, and the login and update results posted to it, into preference writes, a notification
 * and the next screen; every touch and key event is swallowed meanwhile.
 */
package com.privaria.easyGame;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.privaria.easyGame.activity.RegisterSuccessActivity;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.AccountManager;
import com.privaria.easyGame.utils.ForegroundNotifier;
import com.privaria.easyGame.utils.GameStatHelper;
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.NetworkUtils;
import com.privaria.easyGame.utils.NotificationHelper;
import com.privaria.easyGame.utils.RomPrefs;
import com.privaria.easyGame.utils.SysInfoManager;
import com.privaria.easyGame.utils.UpdateChecker;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyGame.widget.DialogFactory;
import com.privaria.easyplay.service.EasyPlayService;

import java.io.File;
import java.util.List;

/**
 * 启动页面。加载一些一旦程序启动就进行的资源加载，如游戏信息更新、用户登录等。
 * 
 */

public class LogoActivity extends Activity {
	/**
	 * Application context, not the activity. Starting an activity through it needs
	 * FLAG_ACTIVITY_NEW_TASK, which mainIntent sets.
	 */
	private Context context;
	/**
	 * Set by startLoading from loadUsername's return value. Handler cases 10 and 20 read it, so
	 * those messages assume startLoading has already run.
	 */
	private String username = null;
	private String password = null;
	private AccountManager sessionManager;
	/**
	 * Guard so startLoading does its work once per instance, even though both onResume and the
	 * dialog's continue button call it.
	 */
	private boolean loadingStarted = false;

	private ImageView roundImage = null;
	private AnimationDrawable frameAnimation = null;

	private String TAG = "LogoActivity";

	/**
	 * Created on the main thread during construction, so every message, including those sent from
	 * worker threads, is handled on the UI thread. Message 10 carries a password in obj, 1024
	 * carries a List, 2000 ends the splash, and 20 and 21 set the online flag.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 20:
				sessionManager.loadUserInfo(username, null);
				UserStatusPrefs.putBoolean(context, "isonline", true);
				sessionManager.checkLongTimeNoSee(null);
				sessionManager.sync();
				break;
			// Saves both credentials and logs in with this same handler as the callback. The
			// delayed RegisterSuccessActivity is queued separately and does not depend on the
			// login result.
			case 10:
				password = (String) message.obj;
				UserStatusPrefs.putString(context, "username", username);
				UserStatusPrefs.putString(context, "userpass", password);
				sessionManager.login(username, password, handler);
				// 延迟8秒后显示注册成功页面
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Intent intent = new Intent(context, RegisterSuccessActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("name", username);
						intent.putExtra("pass", password);
						startActivity(intent);
					}
				}, 8000L);
				break;
			case 21:
				UserStatusPrefs.putBoolean(context, "isonline", false);
				break;
			// Only a non-empty list raises the update notification, and an empty list does
			// nothing. Example: a list of three entries leads to showUpdateNotification(3).
			case 1024:
				int size = ((List<?>) message.obj).size();
				if (size > 0) {
					NotificationHelper helper = new NotificationHelper(context);
					helper.showUpdateNotification(size);
				}
				break;
			// The download service is launched before the storage check, so it runs even when the
			// SD card dialog is shown and the activity then finishes.
			case 2000:
				MultiDownloadService.launch(context);
				String state = Environment.getExternalStorageState();
				if (!state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {  // SD卡不可用
					showSdCardDialog();
				} else {
					/** 转到主界面 */
					Intent mainIntent = new Intent(context, MainActivity.class);
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainIntent);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Keeps the service lookup off the main thread; any exception is swallowed without being
	 * logged.
	 */
	public void initEasyPlayService() {
		new Thread() {

			@Override
			public void run() {
				try {
					EasyPlayService.getEasyPlayService(MyApplication.channelId);
				} catch (Exception e) {
					
				}
			}

		}.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easygame_logo);
		context = getApplicationContext();
		/** 检查渠道 */
		MyApplication.getInstance().loadChannelId(context);
		// Must follow loadChannelId, since the background lookup reads MyApplication.channelId.
		initEasyPlayService();
		
		MyApplication.getInstance().addActivity(this);

		roundImage = (ImageView) findViewById(R.id.easygame_round);
		// The ImageView's background in the layout must be an AnimationDrawable, or this cast
		// throws.
		frameAnimation = (AnimationDrawable) roundImage.getBackground();

		// Stores the start time of this launch under "lasttime" on every create.
		UserStatusPrefs.putLong(context, "lasttime",
				System.currentTimeMillis());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on every return to the foreground; startLoading runs its work once.
		if (!NetworkUtils.isNetworkAvailable(this)) {  // 如果网络没连接上
			/** 显示没有网络连接的对话框 */
			showNoInternetDialog();
		} else {
			startLoading();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Starting the frame animation here rather than in onCreate waits until the window is
		// attached; each regain of focus calls start again.
		if (hasFocus && frameAnimation != null) {
			frameAnimation.start();
		}
	}

	/**
	 * Also reached from the no-network dialog's continue button, so it can run without a
	 * connection.
	 */
	private void startLoading() {			
		if (loadingStarted) {
			return;
		}
		loadingStarted = true;
		new ForegroundNotifier(context).start(MyApplication.channelId);
		new UpdateChecker(context).loadInstalledApps(handler);
		new GameStatHelper(context).fetchGameStats();
		
		// sessionManager is the instance the handler uses; a second AccountManager only loads the
		// username, passing the handler for its messages.
		sessionManager = new AccountManager(context);
		new SysInfoManager(context).fetchSysInfo(null);
		username = new AccountManager(context).loadUsername(handler);
		new Thread() {
			public void run() {
				
				// isFirstRun stays true until markFirstRunDone writes false, so this cleanup runs
				// once until that flag is cleared.
				if (isFirstRun()) {   // 如果是第一次运行
					try {   // 清缓存
						MyApplication.addDesktopShortcut(context);
						clearCache();
						resetActivities();
						resetSysInfo();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					
					// Outside the try, so a cleanup exception still marks the first run done and
					// the cleanup is not retried.
					markFirstRunDone();
				}
				
				// Posted from the worker but delivered on the main thread; the delay holds the
				// splash at least two seconds after the first-run work ends.
				handler.sendEmptyMessageDelayed(2000, 2000L);
			};
		}.start();
	}

	/** 显示没有网络连接的对话框 */
	private void showNoInternetDialog() {
		DialogFactory.AlertDialogBuilder builder = new DialogFactory.AlertDialogBuilder(this);
		builder.setTitle(R.string.easygame_dialog_internet_note)
				.setMessage(R.string.easygame_dialog_internet_str)
				.setIcon(R.drawable.easygame_icon)
				.setPositiveButton(R.string.easygame_dialog_quit,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						})
				.setNegativeButton(R.string.easygame_dialog_internet,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Opens the system wireless settings; on return onResume checks
								// the network again.
								startActivity(new Intent(
										Settings.ACTION_WIRELESS_SETTINGS));
							}
						})
				.setNeutralButton(MyApplication.getResourceId("string", "easygame_dialog_goon").intValue(),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Starts loading despite the missing connection.
								startLoading();
							}
						});
		builder.create().show();
	}

	/** 当SD卡不可用时显示对话框 */
	private void showSdCardDialog() {
		DialogFactory.AlertDialogBuilder builder = new DialogFactory.AlertDialogBuilder(this);
		builder.setTitle(R.string.easygame_note)
				.setMessage(R.string.easygame_sdcard_not_ready)
				.setIcon(R.drawable.easygame_icon)
				.setPositiveButton(R.string.easygame_ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Dismissing then finishing closes the splash without ever
								// starting MainActivity on this path.
								dialog.dismiss();
								finish();
							}
						});
		builder.create().show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Returning false without calling super keeps touches from reaching any view of this window.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Without super, no key, the back key included, reaches the activity or its views, so the
	 * splash cannot be left by key.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	/** 清空缓存 */
	public void clearCache() {
		try {
			// Deletes only entries directly inside ImageLoader.cacheDir; a non-empty subdirectory
			// stays because File.delete fails on it. Exceptions are logged so first-run setup
			// continues.
			File cacheDir = new File(ImageLoader.cacheDir);
			if (cacheDir.exists() && cacheDir.isDirectory()) {
				File[] files = cacheDir.listFiles();
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void resetActivities() {
		// The empty string clears whatever RomPrefs held under "new_activites".
		RomPrefs.putString(context, "new_activites", "");
	}
	
	public void resetSysInfo() {
		SharedPreferences sharedPrefs = getSharedPreferences("sysinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		// commit writes synchronously, which here happens on startLoading's worker thread.
		editor.putString("sysinfo", "empty");
		editor.commit();
	}
	
	private void markFirstRunDone() {
		RomPrefs.putBoolean(context, "isFirstRun170", false);
	}
	
	public boolean isFirstRun() {
		// The default of true makes a missing key, as on a fresh install, count as a first run.
		return RomPrefs.getBoolean(context, "isFirstRun170", true);  // 默认值为true
	}

}

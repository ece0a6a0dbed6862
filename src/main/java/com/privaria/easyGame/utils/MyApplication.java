/*
 * Shared helper holding static settings (channel id, R class package, screen size) plus utilities
 * for resources, self-update, installing, launching, sharing and shortcuts. loadChannelId must run
 * before any resource lookup, because it sets rPackageName, which getResourceId needs. For
 * self-update, checkForUpdate works on a worker thread: it resolves the update address, loads
 * version.json into versionList, and compares it with the installed version in buildUpdateMessage.
 * It then signals the handler, which shows showUpdateDialog. Most other methods are static and do
 * not touch the instance.
 */
package com.privaria.easyGame.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Process;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.activity.EasyGame_MyGameDesk_Activity;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.http.HttpException;
import com.privaria.easyGame.http.HttpResponseReader;
import com.privaria.easyGame.widget.DialogFactory.AlertDialogBuilder;
import com.privaria.easyplay.service.EasyPlayService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

	private static MyApplication instance;
	private Context context;

	private MyApplication() {
	}

	/**
	 * Creates one shared instance on the first call and returns that same object afterwards.
	 */
	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	/**
	 * Set by loadChannelId to the package name plus ".R"; getResourceId builds the R inner class
	 * names from it.
	 */
	public static String rPackageName = "";
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	/**
	 * Description array of the last newer version that buildUpdateMessage reached;
	 * showUpdateDialog lists these lines.
	 */
	public static JSONArray updateDescriptions = null;
	/**
	 * Default channel id. loadChannelId replaces it from the asset, and every EasyPlayService
	 * lookup uses it.
	 */
	public static String channelId = "60003";

	/**
	 * Activities are kept in the order addActivity received them, so finishActivity can address
	 * them by index.
	 */
	private List<Activity> activities = new LinkedList<Activity>();

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishActivity(int index) {
		if (activities != null && activities.size() > 0) {
			activities.get(index).finish();
		}
	}

	public void exitApp() {
		System.exit(0);
		Process.killProcess(Process.myPid());
	}

	private JSONArray versionList = null;
	private boolean hasNewVersion = false;
	private String updateMessage = "";

	/**
	 * Base address for version.json and gamecenter.apk; checkForUpdate may replace it with the
	 * address the service returns.
	 */
	private String updateUrl = "http://cdn.gamecenter.example/lmstation/easyplay/60003/";

	/**
	 * Returns true only when version.json downloads and parses and at least one listed version is
	 * newer than the installed one. This does network I/O, so it is called from checkForUpdate's
	 * worker thread.
	 */
	public boolean hasNewVersion(Context context) {

		if (loadVersionList(updateUrl + "version.json")) {
			if (buildUpdateMessage(context)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Stores the parsed array in versionList. A non-200 reply, a network error or a read failure
	 * yields false.
	 */
	private boolean loadVersionList(String updateUrl) {

		HttpResponseReader reader = requestVersionJson(updateUrl);
		if (reader != null) {
			try {
				versionList = reader.readJson();
				if (versionList != null) {
					return true;
				}
			} catch (HttpException e) {
				return false;
			}
		}

		return false;
	}

	private boolean buildUpdateMessage(Context context) {

		int currentVersionCode = getVersionCode(context);
		// A negative code means the package info could not be read, so no comparison is attempted.
		if (currentVersionCode < 0) {
			return false;
		}

		hasNewVersion = false;
		StringBuffer buffer = new StringBuffer();
		StringBuffer descripBuffer = null;
		String newVersion = "";
		int versionArrayLen = versionList.length();

		buffer.append(context.getResources().getText(
				getResourceId("string", "easygame_current_version")));
		buffer.append(getVersionName(context));
		buffer.append("\n\n");

		// Stops at the first entry whose verCode is not above the installed code, so only a
		// leading run of newer entries counts. For example, with installed code 5 and listed codes
		// 7, 6, 5, 8, entries 7 and 6 are appended and 8 is never reached. Each appended block is
		// the new-version label, verName, and numbered lines such as "1 text".
		for (int i = 0; i < versionArrayLen; i++) {
			JSONObject version;
			try {
				version = versionList.getJSONObject(i);
				if (version == null
						|| version.getInt("verCode") <= currentVersionCode) {
					break;
				}

				if (!hasNewVersion) {
					hasNewVersion = true;
				}
				newVersion = version.getString("verName");
				// Overwritten for each newer entry, so it ends up holding the descriptions of the
				// last newer entry reached.
				updateDescriptions = version.getJSONArray("descriptionArray");
				JSONArray array = updateDescriptions;
				descripBuffer = new StringBuffer();
				if (array != null) {
					for (int j = 0; j < array.length(); j++) {
						descripBuffer.append(j + 1);
						descripBuffer.append(" ");
						descripBuffer.append(array.getJSONObject(j).getString(
								"description"));
						descripBuffer.append("\n");
					}
				}
				buffer.append(context.getResources().getText(
						getResourceId("string", "easygame_new_version")));
				buffer.append(newVersion);
				buffer.append("\n");
				buffer.append(descripBuffer);
			} catch (JSONException e) {
				// A missing key or malformed entry abandons the whole check and reports no update.
				return false;
			}
		}

		updateMessage = buffer.toString();
		return hasNewVersion;
	}

	/**
	 * Only an HTTP 200 reply is wrapped for reading; other statuses and I/O failures return null.
	 */
	private HttpResponseReader requestVersionJson(String url) {

		HttpClient client = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		HttpResponse httpResponse;

		try {
			httpResponse = client.execute(request);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return new HttpResponseReader(httpResponse);
			}
		} catch (ClientProtocolException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		return null;
	}

	/**
	 * Returns -1 when the package info lookup fails; buildUpdateMessage treats that as unknown.
	 */
	public int getVersionCode(Context context) {

		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return versionCode;
		}
		return versionCode;

	}

	public String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return versionName;
		}
		return versionName;
	}

	/**
	 * Finds a resource id by name through reflection. For example, type "string" with name
	 * "easygame_ok" reads the field easygame_ok of class rPackageName + "$string" in the running
	 * package's R class.
	 */
	public static Integer getResourceId(String type, String fieldName) {

		Class<?> mClass = null;
		Object resourceId = null;

		try {
			String className = rPackageName + "$" + type;
			mClass = Class.forName(className);
			resourceId = mClass.getField(fieldName)
					.get(mClass.newInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Integer.parseInt(resourceId.toString());

	}

	/**
	 * Created along with the instance, so it handles messages on the thread that built this
	 * object. It first closes the checking dialog if one is open; what 1 then shows the
	 * new-version dialog and any other value shows the up-to-date dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (msg.what == 1) {
					showUpdateDialog(true);
				} else {
					showUpdateDialog(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * With isAutoUpgrade false, a checking dialog appears and the user always gets an answer; with
	 * true, the user hears only when an update exists. The context is saved because
	 * showUpdateDialog and its button listeners use it later.
	 */
	public void checkForUpdate(final Context context,
			final boolean isAutoUpgrade) {

		if (!isAutoUpgrade) {
			loadingDialog = new LoadingDialog(context);
			loadingDialog
					.show(getResourceId("string", "easygame_checking"));
		}
		this.context = context;
		new Thread() {
			@Override
			public void run() {
				try {
					// get update address and check if there is a new version
					EasyPlayService mEasyPlayService = EasyPlayService
							.getEasyPlayService(channelId);
					// The service address replaces the current one. A null result falls back to
					// the default, and an exception leaves the previous value in place before
					// version.json is fetched.
					updateUrl = mEasyPlayService.getUpdateAddress();
					if (updateUrl == null) {
						updateUrl = "http://cdn.gamecenter.example/lmstation/easyplay/60003/";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (hasNewVersion(context)) {
					handler.sendEmptyMessage(1);

				} else if (!isAutoUpgrade) {
					handler.sendEmptyMessage(0);
				}

			}
		}.start();

	}

	private LoadingDialog loadingDialog;

	/**
	 * Builds the dialog on the context saved by checkForUpdate. When hasNew is true it lists
	 * updateDescriptions one per line, without numbers, and offers to open the apk under
	 * updateUrl.
	 */
	private void showUpdateDialog(boolean hasNew) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);

		if (hasNew) {
			builder.setTitle(getResourceId("string", "easygame_note"));
			if (updateDescriptions != null) {
				try {
					StringBuffer desc = new StringBuffer();
					desc.append(updateDescriptions.getJSONObject(0)
							.getString("description"));
					for (int i = 1; i < updateDescriptions.length(); i++) {
						desc.append("\n");
						desc.append(updateDescriptions.getJSONObject(i)
								.getString("description"));
					}
					builder.setMessage(desc.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			builder.setPositiveButton(
					getResourceId("string", "easygame_yes"),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(updateUrl + "gamecenter.apk"));
								context.startActivity(intent);
							} else {
								Toast.makeText(
										context,
										getResourceId("string", "easygame_no_sdcard"),
										Toast.LENGTH_LONG).show();
							}
						}
					}).setNegativeButton(
					getResourceId("string", "easygame_no"),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		} else {
			builder.setTitle(getResourceId("string", "easygame_update_latest"))
					.setPositiveButton(
							getResourceId("string", "easygame_ok"),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
		}

		builder.create().show();

	}

	public static String longToString(long value) {
		return new StringBuilder().append(value).toString();
	}

	/**
	 * Returns the package of the top activity in the most recent running task, or null if
	 * getRunningTasks throws SecurityException.
	 */
	public static String getTopPackageName(Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTasks = am
					.getRunningTasks(1);
			ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
			return runningTaskInfo.topActivity.getPackageName();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void doNothing(Context context) {
		return;
	}

	/**
	 * Broadcasts the launcher's install-shortcut action with a name, an icon and an intent that
	 * opens EasyGame_MyGameDesk_Activity. The duplicate extra set to false asks the launcher not
	 * to add a second copy.
	 */
	public static void addDesktopShortcut(Context context) {
		/* 创建快捷方式 */
		Intent installer = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		/* 禁止重复 */
		installer.putExtra("duplicate", false);
		/* 快捷方式名称 */
		installer.putExtra(
				Intent.EXTRA_SHORTCUT_NAME,
				context.getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_recommend")));
		/* 快捷方式对应的图标 */
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
				context, MyApplication.getResourceId("drawable", "easygame_desk_icon"));
		installer.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		Intent shortcut = new Intent(context, EasyGame_MyGameDesk_Activity.class);
		installer.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
		context.sendBroadcast(installer);
	}

	/**
	 * Copies the named asset in 1024-byte chunks into the app's shared_prefs directory under the
	 * same file name; errors are only printed.
	 */
	public static void copyAssetToSharedPrefs(Context context, String assetName) {
		try {
			InputStream in = context.getAssets().open(assetName);
			OutputStream out = new FileOutputStream(
					"/data/data/com.privaria.easyGame/shared_prefs/" + assetName);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.flush();
			out.close();
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the first five characters when the name contains "apps".
	 */
	public static String removeAppsPrefix(String packageName) {
		// For example, "apps_game.apk" becomes "game.apk".
		if (packageName.contains("apps")) {
			return packageName.substring(5, packageName.length());
		} else {
			return packageName;
		}
	}

	/**
	 * 安装程序包
	 */
	public static void installApk(String packageName, Context context) {

		// Downloads are looked for in GameDownLoadDir at the root of external storage, under the
		// prefix-stripped package name.
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "GameDownLoadDir";

		File file = new File(path, removeAppsPrefix(packageName));
		// A missing or empty file removes the download task from MultiDownloadService and shows an
		// install-error toast instead of starting the installer.
		if (file != null && file.exists() && file.length() > 0) {
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets the installer start from a context that is not an activity.
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			context.startActivity(installIntent);
		} else {
			MultiDownloadService.removeTask(removeAppsPrefix(packageName));
			Toast.makeText(
					context,
					context.getResources().getString(
							getResourceId("string", "easygame_installwrong")),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Deletes the same file installApk would open; a missing file is ignored.
	 */
	public static void deleteDownloadedApk(String packageName) {

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "GameDownLoadDir";

		File file = new File(path, removeAppsPrefix(packageName));
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	/**
	 * 检查该包名的程序包是否已经安装
	 */
	public static boolean isPackageInstalled(String packagename, Context context) {
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Starts the first ACTION_MAIN activity the package manager lists for that package; a package
	 * that is not installed returns quietly.
	 */
	public static void launchApp(String packagename, Context context) {

		try {
			PackageInfo packageinfo = null;
			packageinfo = context.getPackageManager().getPackageInfo(
					packagename, 0);
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.setPackage(packageinfo.packageName);
			List<ResolveInfo> resolveinfoList = context.getPackageManager()
					.queryIntentActivities(resolveIntent, 0);
			ResolveInfo resolveinfo = resolveinfoList.iterator().next();
			if (resolveinfo != null) {
				String packageName = resolveinfo.activityInfo.packageName;
				String className = resolveinfo.activityInfo.name;
				Intent intent = new Intent(Intent.ACTION_MAIN);

				ComponentName cn = new ComponentName(packageName, className);

				intent.setComponent(cn);
				context.startActivity(intent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
	}

	/**
	 * Opens the system uninstall screen for a package: uri; a failure to start it is only printed.
	 */
	public static void uninstallApp(String packagename, Context context) {
		try {
			Uri packageUri = Uri.parse("package:" + packagename);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					packageUri);
			context.startActivity(uninstallIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 分享文字
	public static void shareText(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(
				getResourceId("string", "easygame_app_name")));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The subject is the app name, and the user picks the target app from a chooser.
		context.startActivity(Intent.createChooser(intent, context
				.getResources().getString(getResourceId("string", "easygame_share"))));
	}

	/**
	 * Cancel does nothing. OK sets isonline to false in UserStatusPrefs before exitApp, and that
	 * commit is synchronous, so the flag is written before the process ends.
	 */
	public void showQuitDialog(final Context context) {

		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setTitle(R.string.easygame_dialog_msg_back)
				.setContentView(null).setIcon(R.drawable.easygame_dialog_quit)
				.setNeutralButton(R.string.easygame_cancle,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setNegativeButton(R.string.easygame_ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								UserStatusPrefs.putBoolean(context, "isonline", false);
								exitApp();
							}
						});

		builder.create().show();

	}
	
	/**
	 * Reads channel_id from the XML properties asset easygame_config.xml. An absent key stores "",
	 * and an unreadable asset keeps the current value. rPackageName is set afterwards in every
	 * case, so this call must come before getResourceId is used.
	 */
	public String loadChannelId(Context context){

		try {
			InputStream in = context.getResources().getAssets()
					.open("easygame_config.xml");
			String[] properties = new String[] { "channel_id" };
			Properties p = new Properties();
			p.loadFromXML(in);
			for (int i = 0; i < properties.length; i++) {
				properties[i] = p.getProperty(properties[i], "");
			}
			in.close();
			channelId = properties[0];
		} catch (Exception e) {
			e.printStackTrace();
		}

		rPackageName = context.getPackageName() + ".R";
		return channelId;
	}

}

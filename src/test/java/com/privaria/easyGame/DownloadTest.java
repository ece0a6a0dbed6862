/*
 * Tests the download path end to end under Robolectric: starting a game's download from a list
 * row, the detail page or the download manager, then pausing, resuming and installing it. A
 * running MultiDownloadService, started in setUp through Host.downloadService, fetches the files
 * from a test server that setUp also starts. Tests then check the install intent, the bytes on
 * external storage, the server's records and points, and what the rows show. Other tests cover
 * network changes, file removal after install, the update check that GameStatHelper feeds, My
 * games and its desktop shortcut. The helpers at the end do the navigation, the install wait, the
 * served-bytes fetch and the row lookup.
 */
package com.privaria.easyGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.privaria.easyGame.activity.DownloadManagerActivity;
import com.privaria.easyGame.activity.EasyGame_GameDetail_Activity;
import com.privaria.easyGame.activity.EasyGame_MyGameDesk_Activity;
import com.privaria.easyGame.download.BufferedRandomAccessFile;
import com.privaria.easyGame.download.DownLoadBtnForList;
import com.privaria.easyGame.download.DownloadManager;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.GameStatHelper;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.RomPrefs;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.service.EasyPlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.DownloadCalls;
import stubs.server.EasyPlayServer;

/** Downloads from a list and from the detail page, the download manager, updates and My games. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private Application app;
	private EasyPlayServer server;
	/**
	 * Kept so a test can destroy the download service and run as if the system had stopped it.
	 */
	private ServiceController<MultiDownloadService> service;

	@Before
	public void setUp() throws Exception {
		server = Host.start();
		app = RuntimeEnvironment.getApplication();
		MyApplication.getInstance().loadChannelId(app);
		service = Host.downloadService();
	}

	@Test
	public void aGameFromAListRowDownloadsAsksToInstallIsRecordedEarnsPointsAndShowsInTheManager() throws Exception {
		String name = Host.online();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The text2 tab shows the game list, which lives in the local activity named "B".
		main.findViewById(R.id.text2).performClick();
		Host.run(3000);
		ListView list = (ListView) main.localActivityManager.getActivity("B").findViewById(R.id.listView);
		View row = row(list, "Puzzle Garden");
		((DownLoadBtnForList) row.findViewById(R.id.easygame_item_download_btn)).getButton().performClick();
		// Returns once the download has finished and the file matches what the server serves.
		assertInstallPrompt("3.apk");
		Host.run(2000);
		// A finished download earns 10 points, both locally and on the server.
		assertEquals("Download finished, points +10", ShadowToast.getTextOfLatestToast());
		assertEquals("10", UserStatusPrefs.getString(app, "point", "0"));
		assertEquals(10, service().getUserInfo(name).getIntegralValue().intValue());
		DownloadCalls downloads = Host.handler(DownloadCalls.class);
		// The newest download record on the server must name this user and game id 3.
		assertEquals(name, downloads.records.get(downloads.records.size() - 1).getUserName());
		assertEquals(3, downloads.records.get(downloads.records.size() - 1).getAppId().intValue());
		// The row is looked up again so the check reads the list as it is shown now.
		assertTrue(Host.screen(row(list, "Puzzle Garden")).contains("Downloaded"));
		// The finished notification is posted with the tag "download" and id 2000, and its content
		// intent opens the download manager.
		Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("download", 2000);
		assertEquals(DownloadManagerActivity.class.getName(), shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());

		main.findViewById(R.id.main_download).performClick();
		DownloadManagerActivity manager = Host.follow(DownloadManagerActivity.class, 5000);
		ListView tasks = (ListView) manager.findViewById(R.id.easygame_download_ii);
		String shown = Host.screen(row(tasks, "Puzzle Garden"));
		assertTrue(shown, shown.contains("Install") && shown.contains("Ready to install"));
		// Install in the manager asks the installer again for the same file.
		row(tasks, "Puzzle Garden").findViewById(R.id.easygame_item_btnrl).performClick();
		assertInstallPrompt("3.apk");
	}

	@Test
	public void aDownloadFromTheDetailPagePausesAndGoesOnFromWhereItStopped() throws Exception {
		Activity info = detail("Puzzle Garden");
		info.findViewById(R.id.easygame_detail_lbtnll).performClick(); // Download
		// Pause is tapped at once, so the download stops partway through.
		info.findViewById(R.id.easygame_detail_lbtnrl).performClick(); // Pause, while the parts come in
		Host.run(2000);
		String shown = Host.screen(info.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Paused"));
		long stopped = MultiDownloadService.getTask("3.apk").downloadedSize;
		int size = served("3.apk").length;
		// The stop must fall strictly inside the file: 0 < stopped < size.
		assertTrue(stopped + " of " + size, stopped > 0 && stopped < size);

		info.findViewById(R.id.easygame_detail_lbtnrl).performClick(); // Resume
		assertInstallPrompt("3.apk");
		// Resuming must ask only for the rest of the file. For example, stopping at 40000 of
		// 100000 bytes sends "bytes=40000-99999", the last byte being size - 1.
		assertEquals("bytes=" + stopped + "-" + (size - 1), server.store.ranges.get(server.store.ranges.size() - 1));
	}

	@Test
	public void overALeftoverLargerFileAndFromAServerThatSendsFilesWholeWithoutTheirLengthAPausedDownloadEndsAsServed()
			throws Exception {
		File leftover = new File(Environment.getExternalStorageDirectory(), "GameDownLoadDir/3.apk");
		leftover.getParentFile().mkdirs();
		// A 100 KiB file already sits where the download will write, larger than the file the
		// server sends.
		Files.write(leftover.toPath(), new byte[100 * 1024]); // an earlier, larger file of the game
		// In this mode the server sends files whole and without their length, so a resume gets the
		// full file again.
		server.store.plainFiles = true;
		try {
			Activity info = detail("Puzzle Garden");
			info.findViewById(R.id.easygame_detail_lbtnll).performClick(); // Download
			info.findViewById(R.id.easygame_detail_lbtnrl).performClick(); // Pause, while the parts come in
			Host.run(2000);
			info.findViewById(R.id.easygame_detail_lbtnrl).performClick(); // Resume: the server sends it whole again
			// The install check compares every byte, so any tail left over from the larger
			// leftover file would fail it.
			assertInstallPrompt("3.apk");
		} finally {
			// Put back in finally so the store's mode is restored even when an assertion fails.
			server.store.plainFiles = false;
		}
	}

	@Test
	public void aDownloadPausedAndStartedAgainBeforeItsNextPartComesInPausesAgain() throws Exception {
		final List<String> events = new ArrayList<String>();
		// Only pause, finish and error are recorded, in the order they arrive.
		DownloadManager.DownloadCallback record = new DownloadManager.DownloadCallback() {
			public void onError(String key) { events.add("error"); }
			public void onFinished(String key) { events.add("finished"); }
			public void onPaused(String key, long downloadSize) { events.add("paused"); }
			public void onProgress(String key, int downloaded, long downloadSize) {}
			public void onStart(String key) {}
			public void onAllDone() {}
		};
		// The second argument is null, matching how the service drives the manager.
		DownloadManager manager = new DownloadManager(app, null); // as the service drives it
		// Swapping the file name in app 0's URL gives the URL of 3.apk on the same server.
		String url = server.store.data.apps.get(0).getDownloadUrl().replace("1.apk", "3.apk");
		manager.startDownload("3.apk", url, record, 0);
		// Real time is used because the parts come in on other threads.
		Thread.sleep(100); // its first parts come in
		manager.cancelDownload("3.apk");
		manager.startDownload("3.apk", url, record, 0);
		Thread.sleep(100);
		manager.cancelDownload("3.apk");
		Host.run(2000);
		// Each cancel must report exactly one pause, and the download must neither finish nor
		// fail.
		assertEquals(Arrays.asList("paused", "paused"), events);
	}

	@Test
	public void startInTheManagerWhileTheDownloadServiceIsStoppedStartsNothing() throws Exception {
		// "Download later" queues the task without starting it.
		detail("Puzzle Garden").findViewById(R.id.easygame_detail_rbtnll).performClick(); // Download later
		service.destroy(); // the system stops the service
		DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		row((ListView) manager.findViewById(R.id.easygame_download_ii), "Puzzle Garden").findViewById(R.id.easygame_item_btnrl)
				.performClick();
		Host.run(500);
		// With no service running, the manager's Start must not create the file.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "GameDownLoadDir/3.apk").exists());
	}

	@Test
	public void theDownloadFileTakesAPartWrittenPastItsEnd() throws Exception {
		File file = File.createTempFile("part", ".apk");
		BufferedRandomAccessFile raf = new BufferedRandomAccessFile(file, "rwd");
		// The seek goes far past the end of the new, empty file.
		raf.seek(70000);
		raf.write(new byte[] { 1, 2, 3 });
		raf.close();
		byte[] bytes = Files.readAllBytes(file.toPath());
		// The bytes read from 70000 to the end are 1, 2, 3, so the file grew to 70003 bytes with
		// the write at its offset.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Arrays.copyOfRange(bytes, 70000, bytes.length));
	}

	@Test
	public void aDownloadPausedInTheManagerShowsClearAllAndDownloadAllInItsPanel() throws Exception {
		((DownLoadBtnForList) row(gameList(), "Puzzle Garden").findViewById(R.id.easygame_item_download_btn)).getButton().performClick();
		DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		ListView tasks = (ListView) manager.findViewById(R.id.easygame_download_ii);
		View row = row(tasks, "Puzzle Garden");
		// The clear-all panel stays hidden while the task runs.
		assertEquals(View.GONE, row.findViewById(R.id.easygame_itemextend_deleteallrl).getVisibility()); // while it downloads
		row.findViewById(R.id.easygame_item_btnrl).performClick(); // Pause
		Host.run(1000);
		row = row(tasks, "Puzzle Garden");
		assertTrue(Host.screen(row).contains("Resume"));
		// After a pause the row offers Resume and shows both clear all and download all.
		assertEquals(View.VISIBLE, row.findViewById(R.id.easygame_itemextend_deleteallrl).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.easygame_itemextend_downloadallrl).getVisibility());
	}

	@Test
	public void goingOverToAMobileNetworkPausesTheRunningDownloadAndItsRowSaysSo() throws Exception {
		ListView list = gameList();
		((DownLoadBtnForList) row(list, "Puzzle Garden").findViewById(R.id.easygame_item_download_btn)).getButton().performClick();
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
				true, NetworkInfo.State.CONNECTED);
		// The type name is set by reflection so getTypeName reads "MOBILE", as the comment
		// describes.
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE"); // as a phone's reads
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
		// The connectivity broadcast makes the app read the new active network.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.run(2000);
		assertEquals("Not on Wi-Fi: downloads paused", ShadowToast.getTextOfLatestToast());
		assertEquals(3, MultiDownloadService.getTask("3.apk").state);
		// The list row shown on the main screen reflects the pause too.
		assertTrue(Host.screen(row(list, "Puzzle Garden")).contains("Resume"));
	}

	@Test
	public void withRemoveAfterInstallSetTheFileGoesOnceItsPackageIsAdded() throws Exception {
		// With this setting on, the downloaded file is deleted once its package is added.
		RomPrefs.putBoolean(app, "removeafterinstall", true);
		((DownLoadBtnForList) row(gameList(), "Puzzle Garden").findViewById(R.id.easygame_item_download_btn)).getButton().performClick();
		assertInstallPrompt("3.apk");
		// the host's part: the installer adds the package while the app is on top
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		// The top task is the app's main screen, matching "while the app is on top" above.
		top.topActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		// The package name is the one the added broadcast carries for Puzzle Garden, whose file is
		// 3.apk.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzlegarden")));
		Host.run(500);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "GameDownLoadDir/3.apk").exists());
	}

	@Test
	public void theFirstVisitToMyGamesShowsTheInstalledGamesAndTheUpdateThatTheNextStartAnnounces() throws Exception {
		// The installed version code 1 is below the catalogue's, so the game counts as updatable.
		install("com.example.dragontower", "Dragon Tower", 1); // the catalogue has version code 3
		new GameStatHelper(app).fetchGameStats(); // as the start does
		Host.run(1000);
		DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		// This radio button switches the manager to My games.
		manager.findViewById(R.id.easygame_radio_button_app).performClick();
		Host.run(2000);
		Activity games = manager.getLocalActivityManager().getCurrentActivity();
		String shown = Host.screen(games.getWindow().getDecorView());
		// "Version: 1.0" is the versionName that install always sets.
		assertTrue(shown, shown.contains("Dragon Tower\nVersion: 1.0\n"));
		ListView updates = (ListView) games.findViewById(R.id.easygame_download_app_cc);
		// The updates list shows the catalogue's version for the game.
		assertTrue(Host.screen(row(updates, "Dragon Tower")).contains("Version: 1.2"));

		Host.launch();
		Host.run(3000);
		// A later start posts the update notice, whose content intent opens the manager straight
		// onto My games.
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3000);
		assertEquals("1 games can be updated", notice.tickerText);
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		manager = Robolectric.buildActivity(DownloadManagerActivity.class, open).setup().get();
		Host.run(2000);
		games = manager.getLocalActivityManager().getCurrentActivity();
		updates = (ListView) games.findViewById(R.id.easygame_download_app_cc);
		shown = Host.screen(row(updates, "Dragon Tower"));
		assertTrue(shown, shown.contains("Version: 1.2") && shown.contains("Update"));
		row(updates, "Dragon Tower").findViewById(R.id.easygame_item_btnrl).performClick();
		// Updating Dragon Tower downloads 2.apk.
		assertInstallPrompt("2.apk");
	}

	@Test
	public void anUpdateShownInMyGamesStillOpensItsPageOnceALaterCheckFindsNone() throws Exception {
		install("com.example.dragontower", "Dragon Tower", 1); // the catalogue has version code 3
		new GameStatHelper(app).fetchGameStats(); // as the start does
		Host.run(1000);
		ActivityController<DownloadManagerActivity> manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup();
		manager.get().findViewById(R.id.easygame_radio_button_app).performClick();
		Host.run(2000);
		com.privaria.easyplay.bean.v1_9.Application dragonTower = null;
		for (com.privaria.easyplay.bean.v1_9.Application game : server.store.data.apps) {
			// Keeps the last app named Dragon Tower, or null if there is none.
			dragonTower = "Dragon Tower".equals(game.getAppName()) ? game : dragonTower;
		}
		String url = dragonTower.getDownloadUrl();
		// The URL is put back in the finally block.
		dragonTower.setDownloadUrl(null); // the server withdraws the update's file
		try {
			// Pausing and resuming the manager makes My games check for updates again, now finding
			// none.
			manager.pause().resume(); // the user comes back: My games checks again
			Host.run(2000);
			ListView updates = (ListView) manager.get().getLocalActivityManager().getCurrentActivity()
					.findViewById(R.id.easygame_download_app_cc);
			View row = row(updates, "Dragon Tower");
			updates.performItemClick(row, updates.getPositionForView(row), 0);
			// The row already shown must still open the game's page.
			assertEquals("Dragon Tower", Host.follow(EasyGame_GameDetail_Activity.class, 5000).getIntent().getStringExtra("appName"));
		} finally {
			dragonTower.setDownloadUrl(url);
		}
	}

	@Test
	public void myGamesFromTheShortcutListsTheInstalledGamesAndOpensAGuessedOne() throws Exception {
		install("com.example.starracer", "Star Racer", 2);
		new GameStatHelper(app).fetchGameStats(); // as the start does
		Host.run(1000);
		MyApplication.addDesktopShortcut(app);
		// The shortcut is sent as the first broadcast, and its EXTRA_SHORTCUT_INTENT is what the
		// launcher would start.
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		EasyGame_MyGameDesk_Activity desk = Robolectric.buildActivity(EasyGame_MyGameDesk_Activity.class, shortcut).setup().get();
		Host.run(2000);
		GridView installed = (GridView) desk.findViewById(R.id.easygame_mygame_gv1);
		// Only games set up by install appear as installed; Star Racer is the only one.
		assertEquals("Star Racer\n", Host.screen(installed));
		installed.performItemClick(installed.getChildAt(0), 0, 0);
		// Tapping an installed game launches its package through the resolve info that install
		// added.
		assertEquals("com.example.starracer", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		GridView guessed = (GridView) desk.findViewById(R.id.easygame_mygame_gv2);
		// The second grid offers 8 suggested games.
		assertEquals(8, guessed.getAdapter().getCount());
		String first = Host.screen(guessed.getChildAt(0)).trim();
		guessed.performItemClick(guessed.getChildAt(0), 0, 0);
		// The suggestion's shown title must match the appName passed to the detail page.
		assertEquals(first, Host.follow(EasyGame_GameDetail_Activity.class, 5000).getIntent().getStringExtra("appName"));
	}

	/** A game on the phone, with its launcher activity. */
	private void install(String pkg, String label, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		// The version name is always "1.0", whatever the code is.
		info.versionName = "1.0";
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
		shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable());
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pkg;
		launcher.activityInfo.name = pkg + ".Main";
		// Registered for ACTION_MAIN within the package, so a launch intent for it resolves to pkg
		// + ".Main".
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).setPackage(pkg), launcher);
	}

	/** The game's detail page, opened from the game list: its first tab. */
	private static Activity detail(String title) throws Exception {
		ListView list = gameList();
		View row = row(list, title);
		// The row's adapter position is worked out from its view, so the click goes to the right
		// item.
		list.performItemClick(row, list.getPositionForView(row), 0);
		return Host.follow(EasyGame_GameDetail_Activity.class, 10000).getLocalActivityManager().getCurrentActivity();
	}

	/** The main screen's second tab: its game list. */
	private static ListView gameList() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.text2).performClick();
		// Gives the list time to load before it is read.
		Host.run(3000);
		return (ListView) main.localActivityManager.getActivity("B").findViewById(R.id.listView);
	}

	/** Waits (at most 10 s) until the app asks the system installer to install the file. */
	private void assertInstallPrompt(String file) throws Exception {
		Intent install = null;
		// Up to 500 rounds of Host.run(50) plus a 20 ms sleep. Started activities that are not
		// ACTION_VIEW are skipped, and polling stops at the first ACTION_VIEW.
		for (int i = 0; i < 500 && (install == null || !Intent.ACTION_VIEW.equals(install.getAction())); i++) {
			Host.run(50);
			Thread.sleep(20);
			install = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File apk = new File(Environment.getExternalStorageDirectory(), "GameDownLoadDir/" + file);
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file on storage must match the served bytes exactly, which also rules out leftovers
		// past the end.
		assertArrayEquals(served(file), Files.readAllBytes(apk.toPath()));
	}

	/** The game file as the server serves it. */
	private byte[] served(String file) throws Exception {
		// Relies on app 0's URL ending in 1.apk, so other files are reached by swapping the name.
		String url = server.store.data.apps.get(0).getDownloadUrl().replace("1.apk", file);
		InputStream in = new URL(url).openStream();
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	/** The shown row whose texts hold the title. */
	private static View row(ListView list, String title) {
		// Only children already laid out are searched, not rows the adapter has not drawn yet.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Host.screen(list.getChildAt(i)).contains(title)) {
				return list.getChildAt(i);
			}
		}
		// The failure message carries all the text on the list, to show what was on screen
		// instead.
		throw new AssertionError(title + " not shown: " + Host.screen(list));
	}

	private static EasyPlayService service() throws Exception {
		return EasyPlayService.getEasyPlayService(MyApplication.channelId);
	}
}

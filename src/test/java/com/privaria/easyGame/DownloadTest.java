package com.privaria.easyGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.privaria.easyGame.activity.DownloadManagerActivity;
import com.privaria.easyGame.activity.EasyGame_GameDetail_Activity;
import com.privaria.easyGame.download.DownLoadBtnForList;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.service.EasyPlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubs.server.DownloadCalls;
import stubs.server.EasyPlayServer;

/** Downloads from a list and from the detail page, the download manager, updates and My games. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private static int users;
	private Application app;
	private EasyPlayServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.start();
		app = RuntimeEnvironment.getApplication();
		MyApplication.getInstance().loadChannelId(app);
		// The start launches the download service; Android creates it.
		MultiDownloadService.launch(app);
		Robolectric.buildService(MultiDownloadService.class, shadowOf(app).getNextStartedService()).create();
	}

	@Test
	public void aGameFromAListRowDownloadsAsksToInstallIsRecordedEarnsPointsAndShowsInTheManager() throws Exception {
		String name = online();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.text2).performClick();
		Host.run(3000);
		ListView list = (ListView) main.localActivityManager.getActivity("B").findViewById(R.id.listView);
		View row = row(list, "Puzzle Garden");
		((DownLoadBtnForList) row.findViewById(R.id.easygame_item_download_btn)).getButton().performClick();
		Host.run(3000);

		assertInstallPrompt("3.apk");
		assertEquals("Download finished, points +10", ShadowToast.getTextOfLatestToast());
		assertEquals("10", UserStatusPrefs.getString(app, "point", "0"));
		assertEquals(10, service().getUserInfo(name).getIntegralValue().intValue());
		DownloadCalls downloads = handler(DownloadCalls.class);
		assertEquals(name, downloads.records.get(downloads.records.size() - 1).getUserName());
		assertEquals(3, downloads.records.get(downloads.records.size() - 1).getAppId().intValue());
		assertTrue(Host.screen(row(list, "Puzzle Garden")).contains("Downloaded"));

		main.findViewById(R.id.main_download).performClick();
		DownloadManagerActivity manager = Host.follow(DownloadManagerActivity.class, 5000);
		ListView tasks = (ListView) manager.findViewById(R.id.easygame_download_ii);
		String shown = Host.screen(row(tasks, "Puzzle Garden"));
		assertTrue(shown, shown.contains("Install") && shown.contains("Ready to install"));
		row(tasks, "Puzzle Garden").findViewById(R.id.easygame_item_btnrl).performClick();
		assertInstallPrompt("3.apk");
	}

	private void assertInstallPrompt(String file) throws Exception {
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File apk = new File(Environment.getExternalStorageDirectory(), "GameDownLoadDir/" + file);
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(served(file), Files.readAllBytes(apk.toPath()));
	}

	/** The game file as the server serves it. */
	private byte[] served(String file) throws Exception {
		String url = server.store.data.apps.get(0).getDownloadUrl().replace("1.apk", file);
		InputStream in = new URL(url).openStream();
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	/** The shown row whose texts hold the title. */
	private static View row(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Host.screen(list.getChildAt(i)).contains(title)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(title + " not shown: " + Host.screen(list));
	}

	/** A user registered on the server and logged in on this phone, as the login leaves the prefs. */
	private String online() throws Exception {
		String name = "dl" + (System.currentTimeMillis() % 100000000) + users++;
		User user = new User();
		user.setUserName(name);
		user.setPassword("secret01");
		service().registerUser(user);
		UserStatusPrefs.putString(app, "username", name);
		UserStatusPrefs.putString(app, "id", String.valueOf(service().getUserInfo(name).getId()));
		UserStatusPrefs.putBoolean(app, "isonline", true);
		return name;
	}

	@SuppressWarnings("unchecked")
	private <T> T handler(Class<T> cls) {
		for (Object handler : server.handlers) {
			if (cls.isInstance(handler)) {
				return (T) handler;
			}
		}
		return null;
	}

	private static EasyPlayService service() throws Exception {
		return EasyPlayService.getEasyPlayService(MyApplication.channelId);
	}
}

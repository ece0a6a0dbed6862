/*
 * Checks the settings screen's three lists and the screens they lead to: the message and
 * remove-after-install switches, share, the shortcut, about, the update check, the 2D-code share
 * and feedback. It also checks the boutique web page, the system messages with the main screen's
 * badge, and quitting from the menu. Each test builds its own SettingsActivity through
 * settingsList and taps rows with click. Tests that change the stub server's store restore it in a
 * finally block, holding the store's lock while they change or read its lists, so that later tests
 * see the original data.
 */
package com.privaria.easyGame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.Notification;
import android.app.ProgressDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.privaria.easyGame.Host;
import com.privaria.easyGame.MainActivity;
import com.privaria.easyGame.R;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.RomPrefs;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.ActivityNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.security.Permission;
import java.util.Date;
import java.util.List;

import stubs.server.EasyPlayServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private EasyPlayServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = Host.start();
		app = RuntimeEnvironment.getApplication();
		MyApplication.getInstance().loadChannelId(app);
	}

	private static void click(AdapterView<?> list, int index) {
		// Gets the row view from the adapter instead of the list's children, so a row can be
		// tapped whether or not it has been laid out. The index serves as both position and id.
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
	}

	private static ListView settingsList(int id) {
		// Builds a new SettingsActivity on every call, so a test that taps several rows keeps the
		// list it got.
		return (ListView) Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(id);
	}

	private static String dialogText() throws Exception {
		// Host.run first gives the dialog's contents time to arrive; the dialog's whole window is
		// then read as text.
		Host.run(3000);
		return Host.screen(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void theSwitchesStickAndShowMessagesGatesPushedNotices() throws Exception {
		// The download service is created and given time before any notice is pushed. The
		// notifications below are looked up under tag msg and id 4000.
		MultiDownloadService service = Robolectric.buildService(MultiDownloadService.class).create().get();
		Host.run(2000);
		NotificationManager notices = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		ActivityNotification notice = new ActivityNotification();
		notice.setId(9);
		notice.setNoticeType(1);
		notice.setNoticeTitle("Maintenance");
		notice.setNoticeContent("The store rests tonight.");
		notice.setCreateTime(new Date());

		ListView switches = settingsList(R.id.easygame_settings_lv1);
		// Row 0 turns showmsg off from its default of on, and row 1 turns removeafterinstall on;
		// both are saved to RomPrefs.
		click(switches, 0);
		click(switches, 1);
		assertFalse(RomPrefs.getBoolean(app, "showmsg", true));
		assertTrue(RomPrefs.getBoolean(app, "removeafterinstall", false));
		server.push(notice);
		Host.run(2000);
		// With showmsg off, the pushed notice must produce no notification.
		assertNull(shadowOf(notices).getNotification("msg", 4000));

		// Tapping row 0 again turns messages back on, and the same notice now shows with its
		// content as the ticker.
		click(switches, 0);
		server.push(notice);
		Host.run(2000);
		Notification shown = shadowOf(notices).getNotification("msg", 4000);
		assertEquals("The store rests tonight.", shown.tickerText);
		// Sending the notification's intent opens the system messages, headed by this notice's
		// title.
		shown.contentIntent.send();
		try {
			SysInfoActivity sysInfo = Host.follow(SysInfoActivity.class, 5000);
			Host.run(3000);
			assertTrue(Host.screen(sysInfo.findViewById(R.id.easygame_sysinfo_listview)).startsWith("Maintenance\n"));
		} finally {
			// Removing the notice under the store's lock keeps it out of later tests' message
			// lists, such as the two unread rows the badge test counts.
			synchronized (server.store) {
				server.store.data.notices.remove(notice);
			}
		}
	}

	@Test
	public void shareSendsTheInviteText() throws Exception {
		click(settingsList(R.id.easygame_settings_lv2), 1);
		// The share row starts a chooser that wraps the share intent carrying the invite text.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(app.getString(R.string.easygame_share_invite), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theShortcutOpensMyGames() throws Exception {
		click(settingsList(R.id.easygame_settings_lv2), 2);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast is the launcher's install request, and its shortcut opens the
		// my-games desk.
		Intent installer = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", installer.getAction());
		Intent shortcut = installer.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(EasyGame_MyGameDesk_Activity.class.getName(), shortcut.getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheVersionNameOfTheManifest() throws Exception {
		click(settingsList(R.id.easygame_settings_lv3), 2);
		AboutActivity about = Host.follow(AboutActivity.class, 3000);
		// 1.9.0 is the manifest's version name, shown on the about page.
		assertTrue(Host.screen(about.getWindow().getDecorView()).contains("1.9.0"));
	}

	@Test
	public void theBoutiquePageOpensThePageTheCodeNames() throws Exception {
		WebView web = (WebView) Robolectric.buildActivity(EasyGame_BoutiqueRecom_Activity.class).setup().get()
				.findViewById(R.id.webView1);
		assertEquals("http://www.portal.example/release/shoujidaohang/html/index.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aNewerVersionShowsItsDescriptions() throws Exception {
		// verCode 19100 (1.9.1) is newer than the app and 19000 (1.9.0) is its own version, so the
		// dialog must list only Faster downloads.
		server.store.data.versions = JsonParser.parseString("[{\"verCode\":19100,\"verName\":\"1.9.1\","
				+ "\"descriptionArray\":[{\"description\":\"Faster downloads\"}]},"
				+ "{\"verCode\":19000,\"verName\":\"1.9.0\",\"descriptionArray\":[{\"description\":\"First\"}]}]");
		try {
			click(settingsList(R.id.easygame_settings_lv3), 0);
			String shown = dialogText();
			assertTrue(shown, shown.contains("Faster downloads"));
			assertFalse(shown, shown.contains("First"));
			// Confirming opens the download address with ACTION_VIEW. Reading that address from
			// the stub server gives 32 × 1024 = 32768 bytes.
			ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
			Intent update = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, update.getAction());
			assertEquals(32 * 1024, new URL(update.getDataString()).openStream().readAllBytes().length);
		} finally {
			// An empty list is the state the other tests rely on, where no newer version exists.
			server.store.data.versions = new JsonArray();
		}
	}

	@Test
	public void withNoNewerVersionSettingsWaitsThenSaysItIsTheLatest() throws Exception {
		click(settingsList(R.id.easygame_settings_lv3), 0);
		// The checking progress dialog is up straight after the tap. Once the check ends, it is
		// dismissed and a dialog says this is the latest version.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertEquals(app.getString(R.string.easygame_checking), shadowOf((ProgressDialog) wait).getMessage().toString());
		assertTrue(dialogText().contains(app.getString(R.string.easygame_update_latest)));
		assertFalse(wait.isShowing());
	}

	@Test
	public void theShareBy2DCodeScreenShowsTheCode() throws Exception {
		click(settingsList(R.id.easygame_settings_lv2), 3);
		ViewGroup page = (ViewGroup) Host.follow(EasyGame_2DCodeShare_Activity.class, 3000).findViewById(android.R.id.content);
		// The code image is the third child of the layout's first child.
		ImageView code = (ImageView) ((ViewGroup) page.getChildAt(0)).getChildAt(2);
		assertTrue(code.isShown());
		assertEquals(R.drawable.easygame_2dcode, shadowOf(code.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		click(settingsList(R.id.easygame_settings_lv3), 1);
		EasyGame_OneKeyFeedBack_Activity feedback = Host.follow(EasyGame_OneKeyFeedBack_Activity.class, 5000);
		// nanoTime makes the text unique, so the later scan cannot match feedback left by another
		// test or run.
		String text = "Downloads stall at 99% " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.easygame_feedback_et)).setText(text);
		feedback.findViewById(R.id.easygame_feedback_send).performClick();
		Host.run(3000);
		assertEquals(app.getString(R.string.easygame_mygame_feedback_sended), ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		boolean held = false;
		synchronized (server.store) {
			// Each stored entry holds the text at index 1, and the scan holds the store's lock as
			// the notice removal above does.
			for (String[] sent : server.store.feedback) {
				held |= sent[1].equals(text);
			}
		}
		assertTrue(held);
	}

	private ActivityController<MainActivity> mainScreen() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void readingTheSystemMessagesMarksThemAndDropsTheBadge() throws Exception {
		ActivityController<MainActivity> main = mainScreen();
		// The badge starts hidden and is read again only after main.resume, so the test relies on
		// resume to refresh it.
		View badge = main.get().findViewById(R.id.easygame_newicon);
		assertEquals(View.GONE, badge.getVisibility());
		// Main is paused while the message screens are in front, as it would be on a device.
		main.pause();
		SysInfoActivity sysInfo = Robolectric.buildActivity(SysInfoActivity.class).setup().get();
		Host.run(3000);
		ListView list = (ListView) sysInfo.findViewById(R.id.easygame_sysinfo_listview);
		String rows = Host.screen(list);
		assertTrue(rows, rows.startsWith("New version\n") && rows.contains("Spring race cup"));
		// Two rows carry Unread before any is opened; the split yields one more piece than there
		// are markers.
		assertEquals(rows, 2, rows.split("Unread").length - 1);
		main.resume();
		assertEquals(View.VISIBLE, badge.getVisibility());

		main.pause();
		// Opening row 0 shows its full text. Tapping row 1 as well leaves no row marked Unread,
		// and the badge goes away once main resumes.
		list.performItemClick(list.getChildAt(0), 0, 0);
		SysInfoDetailActivity detail = Host.follow(SysInfoDetailActivity.class, 3000);
		assertTrue(Host.screen(detail.getWindow().getDecorView()).contains("Dragon Tower 1.2 brings a new map."));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertFalse(Host.screen(list), Host.screen(list).contains("Unread"));
		main.resume();
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void quittingFromTheMenuAsksThenExits() throws Exception {
		MainActivity main = mainScreen().get();
		// The first tab activity, under id A, is read from main's localActivityManager field by
		// reflection.
		BaseActivity tab = (BaseActivity) ((LocalActivityManager) ReflectionHelpers.getField(main, "localActivityManager"))
				.getActivity("A");
		// Pressing back on the tab asks before quitting; the menu's item 7 asks the same question.
		tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dialogText().contains(app.getString(R.string.easygame_dialog_msg_back)));

		tab.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
		GridView menu = (GridView) shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.easygame_menu_gv);
		click(menu, 7);
		Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(dialogText().contains(app.getString(R.string.easygame_dialog_msg_back)));
		// The user is marked online first so that quitting can be seen to log out.
		UserStatusPrefs.putBoolean(app, "isonline", true);
		final int[] status = { -1 };
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, which also lets the finally put the previous manager
		// back. checkExit records the status and throws, so System.exit ends this call instead of
		// the test JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			// The negative button is the one that quits; if no exit is attempted, the test fails.
			quit.findViewById(R.id.negativeButton).performClick();
			fail("the app did not exit");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
		// The app exits with status 0 and has cleared the online flag before exiting.
		assertEquals(0, status[0]);
		assertFalse(UserStatusPrefs.getBoolean(app, "isonline", true));
	}
}

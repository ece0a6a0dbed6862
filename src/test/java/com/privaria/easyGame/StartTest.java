/*
 * Starts the app as a user would and checks what each part shows, all against the server that Host
 * starts. The first test runs the splash, follows it to the main screen and taps each of the six
 * tabs, finding and printing each tab's list. The other tests take away the network, the SD card
 * or the server and check the dialogs that follow. Tests that change the shared server's data put
 * it back in finally.
 */
package com.privaria.easyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.privaria.easyGame.activity.RegisterSuccessActivity;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.v1_9.ShutterContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.EasyPlayServer;

/**
 * The start, as the user sees it: the splash registers a new user, then the main screen shows the
 * ads and, as each tab is selected, its list from the server. `mvn test -Dtest=StartTest` prints
 * what each page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theSplashRegistersTheUserAndTheMainScreenShowsEachTabsList() throws Exception {
		Host.start();
		Host.launch();
		MainActivity main = Host.follow(MainActivity.class, 20000);
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(UserStatusPrefs.getBoolean(app, "isonline", false));
		// The session id is checked only by its length.
		assertEquals(24, com.privaria.xmpp.JabberRPC.sid.length());
		// The splash's start also launched the download service, whose intent is the next started
		// service.
		assertEquals(MultiDownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// The two arrays pair by index: tab ids A to F in MainActivity's manager and the buttons
		// that select them.
		String[] tabs = { "A", "B", "C", "D", "E", "F" };
		int[] buttons = { R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6 };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Host.run(3000);
			Activity tab = main.localActivityManager.getActivity(tabs[i]);
			// Index 3 is the fourth tab, the events.
			if (i == 3) {
				// a new user has no events of their own yet: the open events are the second tab
				tab.findViewById(R.id.easygame_radio_button_update).performClick();
				Host.run(3000);
			}
			View page = tab.getWindow().getDecorView();
			AdapterView<?> list = Host.list(page);
			// Host.list finds the first list on show on the page, and it must have at least one
			// row.
			assertTrue("tab " + (i + 1) + " shows its list", list != null && list.getCount() > 0);
			System.out.println("--- tab " + (i + 1) + " (" + tab.getClass().getSimpleName() + ", a list of "
					+ list.getCount() + " rows)\n" + Host.screen(page));
		}
		// the new user's name and password, eight seconds after the registration
		String shown = Host.screen(Host.follow(RegisterSuccessActivity.class, 10000).getWindow().getDecorView());
		assertTrue(shown, shown.contains("\n" + UserStatusPrefs.getString(app, "username", "") + "\n")
				&& shown.contains("\n" + UserStatusPrefs.getString(app, "userpass", "") + "\n"));
	}

	@Test
	public void withoutANetworkTheSplashAsksToGoOnAndWithoutAnSdCardItStops() throws Exception {
		Host.start();
		Application app = RuntimeEnvironment.getApplication();
		// No active network, as the splash sees it.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Host.launch();
		Dialog noNetwork = ShadowDialog.getLatestDialog();
		assertTrue(Host.screen(noNetwork.getWindow().getDecorView())
				.contains(app.getString(R.string.easygame_dialog_internet_str)));

		// The third button chooses to go on without a network, which leads to the SD card check.
		noNetwork.findViewById(R.id.thirdButton).performClick();
		Host.run(3000);
		Dialog noSdCard = ShadowDialog.getLatestDialog();
		assertTrue(Host.screen(noSdCard.getWindow().getDecorView())
				.contains(app.getString(R.string.easygame_sdcard_not_ready)));
		// Takes every started intent in turn; none may be the main screen.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
			assertNotEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		}
	}

	private static void assertNoWaitDialogShows() {
		// Covers every dialog shown during the test; each must have been closed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void withoutANetworkTheTabsCloseTheirWaitDialog() throws Exception {
		Host.start();
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int button : new int[] { R.id.text2, R.id.text3, R.id.text5, R.id.text6 }) {
			main.findViewById(button).performClick();
			Host.run(3000);
			assertNoWaitDialogShows();
		}
	}

	@Test
	public void tab2ShowsItsListWithTwoShutterEntriesAndClosesItsWaitDialogWhenTheShutterFails() throws Exception {
		EasyPlayServer server = Host.start();
		// The store belongs to the server all tests share, so the original list is kept and
		// restored in finally.
		List<ShutterContent> shutters = server.store.data.shutters;
		try {
			// A copy of the first two entries leaves the original list as it was.
			server.store.data.shutters = new ArrayList<ShutterContent>(shutters.subList(0, 2));
			Activity tab2 = Host.tab("B", R.id.text2);
			assertEquals(shutters.get(1).getLable(), ((TextView) tab2.findViewById(R.id.tab2adtv1)).getText().toString());
			// Ten rows besides the list's header or footer.
			assertEquals(10, Host.rows((ListView) tab2.findViewById(R.id.listView)));
			server.down = true;
			// Builds a new main screen with the server down, so the shutter request fails.
			Host.tab("B", R.id.text2);
			assertNoWaitDialogShows();
		} finally {
			server.down = false;
			server.store.data.shutters = shutters;
		}
	}

	@Test
	public void theMainScreenPausesResumesAndDestroysItsTabs() throws Exception {
		Host.start();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// setup() has already created tab F, so its activity is there to follow.
		Activity tab = main.get().localActivityManager.getActivity("F");
		Host.assertTabFollows(main, tab);
	}
}

/*
 * Lets tests act as the device and user around the app: it starts one EasyPlayServer kept for the
 * whole JVM, and logs users in by writing UserStatusPrefs. It also steps the main looper in 50 ms
 * slices with short real sleeps so background threads can answer, and builds each activity the app
 * asks to start. The inspection helpers walk view trees to read the texts on show or find a list.
 * Since the server is static, a test that changes it has to put it back.
 */
package com.privaria.easyGame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.service.EasyPlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.time.Duration;

import stubs.server.EasyPlayServer;

/**
 * Does the host's part for the tests: starts the replacement server once, gives the device its
 * mounted SD card, lets the main looper and the app's threads run, and creates the activities
 * that the app starts, as Android would.
 */
public class Host {

	/**
	 * Static so every test class shares one running server; only the first start() creates it.
	 */
	private static EasyPlayServer server;
	/**
	 * Static counter that keeps names from online() distinct even when two are made in the same
	 * millisecond.
	 */
	private static int users;

	public static EasyPlayServer start() throws Exception {
		if (server == null) {
			server = EasyPlayServer.start();
		}
		// Set on every call, not only the first, because each test starts with fresh device state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A phone's ActivityThread has a system context for the SDK-sandbox check of activities that
		// LocalActivityManager starts (the tabs); Robolectric's has none: the check stays off, as for
		// any intent that is not the sandbox's.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// Replaces the Flags class's static flags object so the check reads the false value set
		// above.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		return server;
	}

	/** The start launches the download service; Android creates it (and may stop it later). */
	public static ServiceController<MultiDownloadService> downloadService() {
		Application app = RuntimeEnvironment.getApplication();
		MultiDownloadService.launch(app);
		// getNextStartedService takes the intent that launch just recorded; the service is only
		// created and not started with that intent.
		return Robolectric.buildService(MultiDownloadService.class, shadowOf(app).getNextStartedService()).create();
	}

	/** A new user registered on the server and logged in on this phone, as a login leaves the prefs. */
	public static String online() throws Exception {
		// Unlike EventsTest's users, this one is registered without a points value.
		String name = "user" + (System.currentTimeMillis() % 100000000) + users++;
		User user = new User();
		user.setUserName(name);
		user.setPassword("secret01");
		EasyPlayService service = EasyPlayService.getEasyPlayService(MyApplication.channelId);
		service.registerUser(user);
		Application app = RuntimeEnvironment.getApplication();
		UserStatusPrefs.putString(app, "username", name);
		// The id pref comes from the server's record of the user just registered.
		UserStatusPrefs.putString(app, "id", String.valueOf(service.getUserInfo(name).getId()));
		UserStatusPrefs.putBoolean(app, "isonline", true);
		return name;
	}

	/** The replacement server's handler of that class, to read what it holds. */
	@SuppressWarnings("unchecked")
	public static <T> T handler(Class<T> cls) {
		for (Object handler : server.handlers) {
			if (cls.isInstance(handler)) {
				// isInstance has just checked the type, so the unchecked cast holds; with no
				// matching handler the method returns null.
				return (T) handler;
			}
		}
		return null;
	}

	/** Runs the main looper for ms of device time, while the app's threads run on their own. */
	public static void run(long ms) throws InterruptedException {
		// Steps of 50 ms, so a time that is not a multiple of 50 is rounded up: 120 runs three
		// steps, 150 ms in all. The 5 ms sleep after each step gives the app's threads real time
		// to answer.
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
	}

	/** The launcher's start: the splash. */
	public static LogoActivity launch() {
		// The MAIN and LAUNCHER markings make the splash see the start a launcher gives.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), LogoActivity.class);
		return Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
	}

	/** Runs until the app starts an activity of the class, then creates and shows it. */
	public static <T extends Activity> T follow(Class<T> cls, long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			// getNextStartedActivity removes each intent it returns, so any other activity started
			// before the wanted one is dropped here.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(cls.getName())) {
				T activity = Robolectric.buildActivity(cls, next).setup().get();
				// The new activity gets 200 ms to load before it is returned.
				run(200);
				return activity;
			}
			run(50);
		}
		// With ms of 10000 this is reached after 200 polls without the class being started.
		throw new AssertionError(cls.getSimpleName() + " was not started");
	}

	/** A screen that hosts tabs takes its tab through its own pause, resume and destroy. */
	public static void assertTabFollows(ActivityController<?> screen, Activity tab) {
		// The screen must be resumed on entry, as setup() leaves it.
		screen.pause();
		assertFalse(tab.isResumed());
		screen.resume();
		assertTrue(tab.isResumed());
		screen.pause().stop().destroy();
		assertTrue(tab.isDestroyed());
	}

	/** The main screen, on the tab the user taps (its id in MainActivity's manager: A to F). */
	public static Activity tab(String id, int button) throws Exception {
		// A new main screen is built on each call.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		run(3000);
		return main.localActivityManager.getActivity(id);
	}

	/** Taps one ad of the ad wall (its row, its slot's image). */
	public static void tapAd(int row, int slot) throws Exception {
		ListView wall = (ListView) tab("A", R.id.text1).findViewById(R.id.ad_listview);
		// getChildAt counts the rows laid out on screen, not the adapter's positions.
		wall.getChildAt(row).findViewById(slot).performClick();
	}

	/** Whether the drawable is the replacement server's placeholder picture (40 x 30). */
	public static boolean served(Drawable drawable) {
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 40
				&& ((BitmapDrawable) drawable).getBitmap().getHeight() == 30;
	}

	/** The rows of a list with a header or footer, those aside. */
	public static int rows(ListView list) {
		// ListView wraps its adapter in a HeaderViewListAdapter only when it has a header or
		// footer, so the list must have one.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The user scrolls the list to its end. */
	public static void scrollToEnd(ListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		run(300);
		// Robolectric makes no real scroll, so the list's scroll listener is told by hand that
		// scrolling stopped at the end.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Leaves time for whatever the listener requests, such as the next page.
		run(2000);
	}

	/** The first list or grid under the view that shows, or null. */
	public static AdapterView<?> list(View view) {
		// Depth first in child order; a hidden list is passed over, and its children can't be
		// shown either.
		if (view instanceof AdapterView && view.isShown()) {
			return (AdapterView<?>) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			AdapterView<?> found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts that the view shows, one a line. */
	public static String screen(View view) {
		StringBuilder out = new StringBuilder();
		// isShown also checks the ancestors, so texts under a hidden group are left out although
		// the walk goes on into it.
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children come in tree order, each text ending in a newline, which is what tests
				// rely on when they match texts separated by a newline.
				out.append(screen(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}

/*
 * Drives the events tab and the points lottery through Robolectric against the EasyPlayServer that
 * Host starts. Each test builds a screen, lets the main looper and the app's threads run with
 * Host.run, and picks up each activity the app starts with Host.follow. Users come from online(),
 * which registers them with a points balance and marks them logged in. Balances are then read back
 * from the server through server(). A shake is an accelerometer event sent to the SensorManager's
 * listeners, so online() must add that sensor first. Tests that set server.down reset it in
 * finally because the server is shared by every test.
 */
package com.privaria.easyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.privaria.easyGame.activity.EasyGame_ActivityPlace_Activity;
import com.privaria.easyGame.activity.EasyGame_PointsPlan_Activity;
import com.privaria.easyGame.activity.EasyGame_PrizeResult_Activity;
import com.privaria.easyGame.activity.EasyGame_WinnerList_Activity;
import com.privaria.easyGame.activity.EasyGame_YaoYao_Activity;
import com.privaria.easyGame.activity.Easygame_AcquirePrize_Activity;
import com.privaria.easyGame.activity.LoginActivity;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.v1_9.LotteryPrize;
import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.service.EasyPlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.EasyPlayServer;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
	/**
	 * Static because JUnit makes a new EventsTest for each test; the counter keeps names from
	 * unique() distinct across tests, even within one millisecond.
	 */
	private static int users;
	private Application app;
	private EasyPlayServer server;

	@Before
	public void setUp() throws Exception {
		// Host.start comes first so the server is up before MyApplication loads the channel id
		// that server() and the app pass to EasyPlayService.
		server = Host.start();
		app = RuntimeEnvironment.getApplication();
		MyApplication.getInstance().loadChannelId(app);
	}

	@Test
	public void myEventsOpenAnOpenOnesPageAndAClosedOnesWinners() throws Exception {
		online("eventfan01", 0); // data.json: took part in all four events, 1 and 2 open, 3 and 4 closed
		Activity mine = events(R.id.easygame_radio_button_commend);
		ListView list = (ListView) mine.findViewById(R.id.easygame_myactivity_list);
		// Host.rows leaves out the list's header and footer, so the first page counts three
		// events.
		assertEquals(3, Host.rows(list));
		Host.scrollToEnd(list); // the next page, each event once
		assertEquals(4, Host.rows(list));
		String shown = screen(mine);
		assertTrue(shown, shown.contains("Spring race cup") && shown.contains("Autumn tower rush"));
		// Row 0 is an open event, so the row leads to its place page; row 2, a closed one, leads
		// to its winners below.
		click(list, 0);
		EasyGame_ActivityPlace_Activity place = Host.follow(EasyGame_ActivityPlace_Activity.class, 10000);
		shown = screen(place);
		assertTrue(shown, shown.contains("Spring race cup") && shown.contains("fastest laps") && shown.contains("2030-12-31")
				&& shown.contains("Game details"));
		ViewGroup pictures = (ViewGroup) place.findViewById(R.id.easygame_activity_pictures);
		// The first picture must be the 40 x 30 bitmap the server serves, which proves the image
		// was fetched and not left as a default drawable.
		assertTrue(Host.served(((ImageView) pictures.getChildAt(0)).getDrawable()));
		click(list, 2);
		shown = screen(Host.follow(EasyGame_WinnerList_Activity.class, 10000));
		assertTrue(shown, shown.contains("Winter puzzle contest") && shown.contains("lucky001") && shown.contains("First prize: Puzzle book"));
	}

	@Test
	public void openEventsFollowTheLotteryRow() throws Exception {
		Activity open = events(R.id.easygame_radio_button_update);
		String shown = screen(open);
		assertTrue(shown, shown.contains("Points lottery") && shown.contains("Spring race cup") && shown.contains("Tower defence week")
				&& !shown.contains("Winter"));
		ListView list = (ListView) open.findViewById(R.id.easygame_activity_list);
		click(list, 2);
		// getIntExtra falls back to 0, so a missing extra fails the check just as a wrong id
		// would.
		assertEquals(2, Host.follow(EasyGame_ActivityPlace_Activity.class, 10000).getIntent().getIntExtra("activity_id", 0));
		// The lottery row is clicked through its own view's click and not performItemClick, and it
		// opens the prize screen.
		list.getAdapter().getView(0, null, list).performClick();
		Host.follow(Easygame_AcquirePrize_Activity.class, 2000);
	}

	@Test
	public void theOpenEventsAskForAPageAgainAfterAFailedOne() throws Exception {
		server.down = true;
		try {
			ListView list = (ListView) events(R.id.easygame_radio_button_update).findViewById(R.id.easygame_activity_list);
			int toasts = ShadowToast.shownToastCount();
			// Each failed page request toasts once. The second scroll would add no toast if the
			// first failure had marked the list as finished, so the count of two proves the page
			// is asked for again.
			Host.scrollToEnd(list);
			Host.scrollToEnd(list);
			assertEquals(toasts + 2, ShadowToast.shownToastCount()); // "Network error, please try again", twice
		} finally {
			server.down = false;
		}
	}

	@Test
	public void pastEventsListTheClosedOnesAndOpenTheirWinners() throws Exception {
		Activity past = events(R.id.easygame_radio_button_order);
		String shown = screen(past);
		assertTrue(shown, shown.contains("Winter puzzle contest") && shown.contains("Autumn tower rush") && !shown.contains("Spring race cup"));
		click((ListView) past.findViewById(R.id.easygame_name_list), 0);
		assertTrue(screen(Host.follow(EasyGame_WinnerList_Activity.class, 10000)).contains("lucky001"));
	}

	@Test
	public void aDrawNeedsALoginAndTheTiersPoints() throws Exception {
		// Nobody is online yet in this test, so the draw button has to send the user to login.
		ActivityController<Easygame_AcquirePrize_Activity> prizes = Robolectric.buildActivity(Easygame_AcquirePrize_Activity.class).setup();
		// tap sends raw DOWN and UP events rather than performClick, so handlers that watch
		// touches see a whole press.
		tap(prizes.get().findViewById(R.id.easygame_startacquiprizebtn));
		Host.follow(LoginActivity.class, 2000);

		String name = online(unique(), 120);
		// Pausing and resuming makes the screen pick up the login made after it was created, as
		// returning to it would.
		prizes.pause().resume();
		Host.run(2000);
		// Pressing the second part chooses that tier for the draw.
		prizes.get().findViewById(R.id.easygame_part2).dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
		tap(prizes.get().findViewById(R.id.easygame_startacquiprizebtn));
		assertEquals(app.getString(R.string.easygame_nopoints), ShadowToast.getTextOfLatestToast());
		Host.run(500);
		// After the no-points toast, no shake screen or other activity may have been started.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// A refused draw must leave the balance untouched on the server.
		assertEquals(120, server().getUserInfo(name).getIntegralValue().intValue());
	}

	@Test
	public void shakingAfterThePointsPlanAndBackDrawsAPrizeOfTheTierAndTakesItsPoints() throws Exception {
		String name = online(unique(), 200);
		ActivityController<Easygame_AcquirePrize_Activity> prizes = Robolectric.buildActivity(Easygame_AcquirePrize_Activity.class).setup();
		Host.run(2000);
		prizes.get().findViewById(R.id.easygame_part2).dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
		tap(prizes.get().findViewById(R.id.easygame_startacquiprizebtn));
		// getNextStartedActivity takes the intent that the prize screen started, so the shake
		// screen is built with the same extras the app gave it.
		ActivityController<EasyGame_YaoYao_Activity> shake = Robolectric
				.buildActivity(EasyGame_YaoYao_Activity.class, shadowOf(app).getNextStartedActivity()).setup();
		shake.get().findViewById(R.id.header_rbtn_img).performClick();
		Host.follow(EasyGame_PointsPlan_Activity.class, 2000);
		shake.pause().resume(); // back from the points plan

		shake();
		String shown = screen(Host.follow(EasyGame_PrizeResult_Activity.class, 10000));
		// (?s) lets .* cross the newlines that Host.screen puts between texts; either prize of the
		// tier passes.
		assertTrue(shown, shown.matches("(?s).*Congratulations " + name + ", you won (T-shirt|Mouse pad).*"));
		// The draw takes 150 of the 200 points, which leaves the 50 checked here.
		assertEquals(50, server().getUserInfo(name).getIntegralValue().intValue());

		// Coming back to the prize screen has to reload the balance and the winners list from the
		// server.
		prizes.pause().resume();
		Host.run(2000);
		shown = screen(prizes.get());
		assertTrue(shown, shown.contains(name + "My points: 50") && shown.contains(name + " won "));
		ViewGroup winners = (ViewGroup) prizes.get().findViewById(R.id.easygame_flipper);
		int pages = winners.getChildCount();
		// Another resume must not add the winners' pages a second time, so the flipper keeps the
		// same count of children.
		prizes.pause().resume();
		Host.run(2000);
		assertEquals(pages, winners.getChildCount());
	}

	@Test
	public void aFailedPrizeListAndARefusedDrawCloseTheirWaitAndSaySo() throws Exception {
		server.down = true;
		try {
			// With the server down the prize list fails to load; the dialog and toast checks below
			// show the wait was closed and the retry message shown.
			Robolectric.buildActivity(Easygame_AcquirePrize_Activity.class).setup();
			Host.run(2000);
		} finally {
			server.down = false;
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(app.getString(R.string.easygame_query_retry), ShadowToast.getTextOfLatestToast());

		String name = online(unique(), 100); // the server refuses a 150 points' draw
		// Builds the intent the prize screen would send: the user and the tier's index under
		// partvalue.
		Intent draw = new Intent(app, EasyGame_YaoYao_Activity.class).putExtra("username", name)
				.putExtra("partvalue", LotteryPrize.LOTTERY_TYPE.CONSUM150POINTS.getIndex());
		Robolectric.buildActivity(EasyGame_YaoYao_Activity.class, draw).setup();
		int toasts = ShadowToast.shownToastCount();
		for (int i = 1; i <= 2; i++) { // a second shake tries again
			shake();
			Host.run(2000);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// Each refused shake shows exactly one more toast, so after the second shake the count
			// is two above the start.
			assertEquals(toasts + i, ShadowToast.shownToastCount());
		}
	}

	@Test
	public void theHeadersPointsButtonOpensThePointsPlan() throws Exception {
		Robolectric.buildActivity(Easygame_AcquirePrize_Activity.class).setup().get().findViewById(R.id.header_rbtn_img).performClick();
		EasyGame_PointsPlan_Activity plan = Host.follow(EasyGame_PointsPlan_Activity.class, 2000);
		// Gives the points plan time to fetch and show its rules before its texts are read.
		Host.run(2000);
		String shown = screen(plan);
		assertTrue(shown, shown.contains("Comment on a game") && shown.contains("+5 points") && shown.contains("+10 points"));
	}

	/** The main screen's tab 4 (events), with the radio button of the id checked: the page it shows. */
	private Activity events(int radio) throws Exception {
		// Each call builds a new main screen, so no state from an earlier call carries over.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.text4).performClick();
		Host.run(2000);
		// D is the id of tab 4 in MainActivity's LocalActivityManager; the tab itself hosts a
		// TabHost of pages.
		TabActivity tab4 = (TabActivity) main.localActivityManager.getActivity("D");
		// The radio button switches the tab's inner TabHost, and the wait lets that page load its
		// list.
		tab4.findViewById(radio).performClick();
		Host.run(3000);
		// the page on show: started, not resumed (only tab 6 is resumed in MainActivity's manager)
		return tab4.getLocalActivityManager().getActivity(((TabHost) tab4.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	/** A user of the points, logged in on this phone. */
	private String online(String name, int points) throws Exception {
		User user = new User();
		user.setUserName(name);
		user.setPassword("secret01");
		// The balance the server holds for this user, which draws check and take points from.
		user.setIntegralValue(points);
		server().registerUser(user);
		// Writes the same prefs that a login leaves, so the app treats the user as logged in
		// without going through the login screen.
		UserStatusPrefs.putString(app, "username", name);
		UserStatusPrefs.putBoolean(app, "isonline", true);
		// the phone's accelerometer
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return name;
	}

	/** The host's part: the phone is shaken. */
	private void shake() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// A reading of 20 on x on top of gravity's 9.8 on z is sent to every listener of the
		// default accelerometer that online() added.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				new float[] { 20, 0, 9.8f }).build());
	}

	private String unique() {
		// The modulus keeps the clock part at eight digits or fewer; the counter makes two names
		// in one millisecond differ.
		return "evt" + (System.currentTimeMillis() % 100000000) + users++;
	}

	private static void click(ListView list, int position) {
		// The row view is made fresh by the adapter, so a row need not be laid out on screen; the
		// position also serves as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static void tap(View view) {
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP));
	}

	private static MotionEvent event(int action) {
		// A touch at (1, 1) with zero times and no meta state, which is enough for views that only
		// check the action.
		return MotionEvent.obtain(0, 0, action, 1, 1, 0);
	}

	private static String screen(Activity activity) {
		return Host.screen(activity.getWindow().getDecorView());
	}

	private static EasyPlayService server() throws Exception {
		// The same service and channel id the app uses, so the test reads the balances the app
		// changed.
		return EasyPlayService.getEasyPlayService(MyApplication.channelId);
	}
}

/*
 * Robolectric tests that drive the game lists through Host against the EasyPlayServer from
 * stubs.server. Each test opens a tab or an ad, lets loading run with Host.run, and then checks
 * rows, screen text and the extras of the game detail that a tap starts. openRow and openedDetail
 * read started intents from the application's queue and skip any that are not the game detail.
 * Several tests take the shadow ConnectivityManager offline or set the server's down flag, to
 * check that a failed load does not block the next one.
 */
package com.privaria.easyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.privaria.easyGame.activity.EasyGame_FamousSupplier_Activity;
import com.privaria.easyGame.activity.EasyGame_GameDetail_Activity;
import com.privaria.easyGame.activity.EasyGame_TempActivity;
import com.privaria.easyGame.activity.GameColumeActivity;
import com.privaria.easyGame.activity.HotGameActivity;
import com.privaria.easyGame.activity.TopGameListActivity;
import com.privaria.easyGame.activity.VendorGameListActivity;
import com.privaria.easyGame.adapter.RankListAdapter;
import com.privaria.easyGame.utils.NotificationHelper;
import com.privaria.easyGame.utils.RomPrefs;
import com.privaria.easyplay.bean.ActivityNotification;
import com.privaria.easyplay.bean.v1_9.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubs.server.EasyPlayServer;

/** Browsing: the game lists that the main screen's tabs and ads open, their pages and their rows. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/**
	 * Runs before every test. aRankingLoadsItsNextPageOnTheScrollAfterAnOfflineOrAFailedOne calls
	 * Host.start again to get the server and set its down flag.
	 */
	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	/** Taps a row and returns the game detail that it starts. */
	private static Intent openRow(ListView list, int position) {
		// position is used both as the child index and as the adapter position, and these match
		// only while the list's first row is at the top.
		list.performItemClick(list.getChildAt(position), position, position);
		return openedDetail();
	}

	/**
	 * Drains the started-activity queue until a game detail appears, so earlier intents are
	 * consumed and are no longer there for later checks. It fails once the queue runs dry.
	 */
	private static Intent openedDetail() {
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent().getClassName().equals(EasyGame_GameDetail_Activity.class.getName())) {
				return next;
			}
		}
		throw new AssertionError("the game detail was not started");
	}

	/**
	 * Counts the visible ad tiles across all laid-out rows, at most four per row, and expects nine
	 * of them, each showing a picture that Host.served recognises. For example, rows with 4, 4 and
	 * 1 visible frames would pass.
	 */
	@Test
	public void everyShownTileOfTheAdWallShowsTheServersPicture() throws Exception {
		ListView wall = (ListView) Host.tab("A", R.id.text1).findViewById(R.id.ad_listview);
		int[] frames = { R.id.ad_1, R.id.ad_2, R.id.ad_3, R.id.ad_4 };
		int[] images = { R.id.ad_1iv, R.id.ad_2iv, R.id.ad_3iv, R.id.ad_4iv };
		int tiles = 0;
		for (int row = 0; row < wall.getChildCount(); row++) {
			for (int slot = 0; slot < 4; slot++) {
				// Hidden frames are skipped, so a partly filled last row does not fail the picture
				// check.
				if (wall.getChildAt(row).findViewById(frames[slot]).getVisibility() == View.VISIBLE) {
					assertTrue(row + "/" + slot, Host.served(wall.getChildAt(row).findViewById(images[slot]).getBackground()));
					tiles++;
				}
			}
		}
		assertEquals(9, tiles);
	}

	/**
	 * Checks the tab's ad image and the picture on row 1, then taps each of two header rows and
	 * expects the column it opens to list the given first game.
	 */
	@Test
	public void tab2ShowsTheServersPicturesAndItsHeaderRowsOpenTheirColumns() throws Exception {
		Activity tab2 = Host.tab("B", R.id.text2);
		ListView list = (ListView) tab2.findViewById(R.id.listView);
		assertTrue(Host.served(tab2.findViewById(R.id.tab2adiv).getBackground()));
		assertTrue(Host.served(((ImageView) list.getChildAt(1).findViewById(R.id.easygame_item_img)).getDrawable()));
		int[] rows = { R.id.tab2play1, R.id.tab2play2 };
		String[] firstGames = { "Dragon Tower", "Star Racer" };
		for (int i = 0; i < rows.length; i++) {
			tab2.findViewById(rows[i]).performClick();
			GameColumeActivity colume = Host.follow(GameColumeActivity.class, 10000);
			Host.run(2000);
			assertEquals(firstGames[i], openRow((ListView) colume.findViewById(R.id.easygame_list), 0).getStringExtra("appName"));
		}
	}

	@Test
	public void aCategoryOfTab5ShowsItsDescriptionAndGames() throws Exception {
		GridView grid = (GridView) Host.tab("E", R.id.text5).findViewById(R.id.listView);
		// The grid gets no view, so its click handling has to work from the position alone;
		// position 0 opens Racing.
		grid.performItemClick(null, 0, 0);
		GameColumeActivity colume = Host.follow(GameColumeActivity.class, 10000);
		Host.run(2000);
		String screen = Host.screen(colume.getWindow().getDecorView());
		// The expected text puts a newline after each shown string, so the category title must be
		// followed directly by its description.
		assertTrue(screen, screen.contains("Racing\nFast cars and tight corners.\n"));
		assertTrue(screen, screen.contains("Star Racer") && screen.contains("Street Kart"));
		assertEquals("Street Kart", openRow((ListView) colume.findViewById(R.id.easygame_list), 1).getStringExtra("appName"));
	}

	@Test
	public void aColumnOfTab6ShowsItsDescriptionAndGames() throws Exception {
		ListView columns = (ListView) Host.tab("F", R.id.text6).findViewById(R.id.listView);
		// Position 1 opens the second column, whose four games are listed; openRow with 3 taps its
		// last game.
		columns.performItemClick(null, 1, 1);
		GameColumeActivity colume = Host.follow(GameColumeActivity.class, 10000);
		Host.run(2000);
		ListView list = (ListView) colume.findViewById(R.id.easygame_list);
		String screen = Host.screen(colume.getWindow().getDecorView());
		assertTrue(screen, screen.contains("Editors' picks\nGames our editors like best.\n"));
		assertEquals(4, Host.rows(list));
		assertEquals("Ninja Run", openRow(list, 3).getStringExtra("appName"));
	}

	/**
	 * After scrolling to the end, the list holds 16 rows and the latest toast reports there are no
	 * more games, so paging stopped at the last page.
	 */
	@Test
	public void theHottestGamesAdPagesOnScrollUntilThereIsNoMore() throws Exception {
		Host.tapAd(2, R.id.ad_2iv);
		TopGameListActivity top = Host.follow(TopGameListActivity.class, 10000);
		Host.run(2000);
		ListView list = (ListView) top.findViewById(R.id.easygame_vendor_list);
		assertEquals(10, Host.rows(list));
		Host.scrollToEnd(list);
		assertEquals(16, Host.rows(list));
		assertEquals("No more games", ShadowToast.getTextOfLatestToast());
		// Row 0 is still Puzzle Garden after paging, which shows that later pages are appended
		// rather than swapped in.
		assertEquals("Puzzle Garden", openRow(list, 0).getStringExtra("appName"));
	}

	@Test
	public void thePaidGamesOfTab6ShowTheirPricesAndOpenAsPaid() throws Exception {
		Host.tab("F", R.id.text6).findViewById(R.id.tab2play2).performClick();
		TopGameListActivity top = Host.follow(TopGameListActivity.class, 10000);
		Host.run(2000);
		String screen = Host.screen(top.getWindow().getDecorView());
		assertTrue(screen, screen.contains("Sky Fighter"));
		assertTrue(screen, screen.contains("Was: 3.0\nNow: 2.4\n"));
		assertTrue(openRow((ListView) top.findViewById(R.id.easygame_vendor_list), 2).getBooleanExtra("isPay", false));
	}

	/**
	 * The supplier list is cached in RomPrefs under "suppliers", with 2 stored under
	 * "supplier_version1". The second supplier then opens a list of its five games.
	 */
	@Test
	public void theSuppliersAreCachedAndOneOpensItsGames() throws Exception {
		Host.tab("F", R.id.text6).findViewById(R.id.tab2play1).performClick();
		EasyGame_FamousSupplier_Activity suppliers = Host.follow(EasyGame_FamousSupplier_Activity.class, 10000);
		Host.run(2000);
		assertTrue(RomPrefs.getString(suppliers, "suppliers", "").contains("Blue Lake Games"));
		assertEquals(2, RomPrefs.getInt(suppliers, "supplier_version1", 0));
		ListView list = (ListView) suppliers.findViewById(R.id.easygame_famoussupplier_gridview);
		list.performItemClick(list.getChildAt(1), 1, 1);
		VendorGameListActivity vendor = Host.follow(VendorGameListActivity.class, 10000);
		Host.run(2000);
		String screen = Host.screen(vendor.getWindow().getDecorView());
		assertTrue(screen, screen.contains("Blue Lake Games\nPuzzle and strategy games.\n"));
		ListView games = (ListView) vendor.findViewById(R.id.easygame_vendor_list);
		assertEquals(5, Host.rows(games));
		assertEquals("Chess Master", openRow(games, 4).getStringExtra("appName"));
	}

	/** The list of the hot-game tab shown. */
	private static ListView shownTab(HotGameActivity hot) throws Exception {
		Host.run(2000);
		return ((ListActivity) hot.getLocalActivityManager().getCurrentActivity()).getListView();
	}

	/**
	 * The first tab starts with 10 rows and has 12 after one scroll to the end. The order button
	 * then switches tabs, and the first two ranking rows are checked in order.
	 */
	@Test
	public void theHotGamesAdShowsTheRankingsAsTabs() throws Exception {
		Host.tapAd(0, R.id.ad_2iv);
		HotGameActivity hot = Host.follow(HotGameActivity.class, 10000);
		ListView commend = shownTab(hot);
		assertEquals(10, Host.rows(commend));
		Host.scrollToEnd(commend);
		assertEquals(12, Host.rows(commend));
		hot.findViewById(R.id.easygame_radio_button_order).performClick();
		ListView ranking = shownTab(hot);
		assertEquals("Puzzle Garden", openRow(ranking, 0).getStringExtra("appName"));
		assertEquals("Bubble Pop", openRow(ranking, 1).getStringExtra("appName"));
	}

	/**
	 * Each pass posts a type-3 notice for an activity id, starts EasyGame_TempActivity with the
	 * saved intent of notification 0, and expects the detail to name that notice's game.
	 * Notification 0 is read in both passes, so the second notice has to replace the first or come
	 * before it in the list.
	 */
	@Test
	public void aNoticeOfAGameLoadsItAndOpensItsDetailAndTheNextNoticeItsOwnGame() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		String[] games = { "Kingdom Wars", "Dragon Tower" };
		int[] ids = { 5, 2 };
		for (int i = 0; i < games.length; i++) {
			ActivityNotification notice = new ActivityNotification();
			notice.setNoticeType(3);
			notice.setActivityId(ids[i]);
			notice.setNoticeContent(games[i] + " is here");
			new NotificationHelper(app).showActivityNotification(notice);
			Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
			Robolectric.buildActivity(EasyGame_TempActivity.class, tap).setup();
			Host.run(2000);
			assertEquals(games[i], openedDetail().getStringExtra("appName"));
		}
	}

	/**
	 * Each tab scrolls once while offline and once online, and ends with 16 rows, so the offline
	 * scroll must leave the next scroll free to load the page.
	 */
	@Test
	public void aScrollOfTab2Or3WithoutANetworkLetsTheNextScrollLoadThePage() throws Exception {
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo online = network.getActiveNetworkInfo();
		String[] tabs = { "B", "C" };
		int[] buttons = { R.id.text2, R.id.text3 };
		for (int i = 0; i < tabs.length; i++) {
			ListView list = (ListView) Host.tab(tabs[i], buttons[i]).findViewById(R.id.listView);
			// A null active network makes getActiveNetworkInfo return null, which
			// NetworkUtils.isNetworkAvailable reports as offline.
			shadowOf(network).setActiveNetworkInfo(null);
			Host.scrollToEnd(list);
			// Puts back the NetworkInfo saved before going offline, not a new one.
			shadowOf(network).setActiveNetworkInfo(online);
			Host.scrollToEnd(list);
			assertEquals(16, Host.rows(list));
		}
	}

	@Test
	public void aSecondLoadOfTab5Or6ShowsEachEntryOnce() throws Exception {
		String[] tabs = { "E", "F" };
		int[] buttons = { R.id.text5, R.id.text6 };
		for (int i = 0; i < tabs.length; i++) {
			AdapterView<?> list = (AdapterView<?>) Host.tab(tabs[i], buttons[i]).findViewById(R.id.listView);
			int rows = list.getCount();
			MainActivity.activityHandlers.get(4 + i).sendEmptyMessage(2000);
			Host.run(3000);
			assertEquals(rows, list.getCount());
		}
	}

	/**
	 * Scrolls three times: offline, then with the server's down flag set, then normally. The list
	 * ends at 12 rows, the same as after one successful page load in
	 * theHotGamesAdShowsTheRankingsAsTabs.
	 */
	@Test
	public void aRankingLoadsItsNextPageOnTheScrollAfterAnOfflineOrAFailedOne() throws Exception {
		Host.tapAd(0, R.id.ad_2iv);
		ListView commend = shownTab(Host.follow(HotGameActivity.class, 10000));
		ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo online = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);
		Host.scrollToEnd(commend);
		shadowOf(net).setActiveNetworkInfo(online);
		EasyPlayServer server = Host.start();
		server.down = true;
		// finally clears the down flag even if the scroll throws, so the next scroll reaches a
		// working server.
		try {
			Host.scrollToEnd(commend);
		} finally {
			server.down = false;
		}
		Host.scrollToEnd(commend);
		assertEquals(12, Host.rows(commend));
	}

	/**
	 * The network is cut after the ad tap and before the activity is followed, and the latest
	 * dialog must not be left showing.
	 */
	@Test
	public void theHottestGamesOpenedOfflineDropTheirWaitDialog() throws Exception {
		Host.tapAd(2, R.id.ad_2iv);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Host.follow(TopGameListActivity.class, 10000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aColumnWithoutGamesYetAndACategoryWithoutABigPictureOpen() throws Exception {
		// The test name says column 13 has no games yet, and it must still open without leaving
		// the latest dialog showing. Category 3 of tab E must then show its title and description.
		Intent column = new Intent(RuntimeEnvironment.getApplication(), GameColumeActivity.class).putExtra("GameId", 13);
		Robolectric.buildActivity(GameColumeActivity.class, column).setup();
		Host.run(2000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		((GridView) Host.tab("E", R.id.text5).findViewById(R.id.listView)).performItemClick(null, 3, 3);
		GameColumeActivity action = Host.follow(GameColumeActivity.class, 10000);
		Host.run(2000);
		String screen = Host.screen(action.getWindow().getDecorView());
		assertTrue(screen, screen.contains("Action\nQuick reflexes wanted.\n"));
	}

	/**
	 * A null Application in the adapter's list must produce a row view that is GONE rather than
	 * throwing.
	 */
	@Test
	public void aRankingRowWithoutItsGameIsHidden() throws Exception {
		// The activity here only supplies the ListView and the context for the adapter.
		ListView list = (ListView) Robolectric.buildActivity(GameColumeActivity.class).setup().get().findViewById(R.id.easygame_list);
		RankListAdapter rows = new RankListAdapter(list.getContext(), list, Collections.singletonList((Application) null));
		assertEquals(View.GONE, rows.getView(0, null, list).getVisibility());
	}
}

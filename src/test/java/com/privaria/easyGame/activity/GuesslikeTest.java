/*
 * Exercises the search screen that the main screen's search button opens. It covers typed
 * searches, the hot-word tab, the guessed-words tab, the voice button when no recognizer exists,
 * and how the tabs follow the screen's lifecycle. The stub server returned by Host.start supplies
 * the apps and words, and its down flag makes calls fail. The test reaches the views through
 * GuesslikeActivity's static fields and reads the screens a tap starts from the application
 * shadow's queue of started intents.
 */
package com.privaria.easyGame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.privaria.easyGame.Host;
import com.privaria.easyGame.MainActivity;
import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.EasyPlayServer;

@RunWith(RobolectricTestRunner.class)
public class GuesslikeTest {

	/**
	 * Its store is read to compute expected results, and its down flag is set to force failures.
	 */
	private EasyPlayServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.start();
	}

	/** The user's way in: the main screen's search button. */
	private static GuesslikeActivity open() throws Exception {
		// Goes through MainActivity so the search screen is reached the way a user reaches it; the
		// Host.run afterwards gives the first load time to finish.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_search).performClick();
		GuesslikeActivity search = Host.follow(GuesslikeActivity.class, 10000);
		Host.run(3000);
		return search;
	}

	private static Intent nextStarted() {
		// Takes the next started intent off the shadow's queue, so successive calls see successive
		// starts.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void searchFromTheMainScreenShowsTheMatchingAppsAndOpensOne() throws Exception {
		GuesslikeActivity search = open();
		// The expected count comes from the server's own app list, using the same case-insensitive
		// contains test. Kingdom Wars counts for ar and Dragon Tower does not.
		int matching = 0;
		for (Application app : server.store.data.apps) {
			matching += app.getAppName().toLowerCase().contains("ar") ? 1 : 0;
		}
		GuesslikeActivity.searchInput.setText("ar");
		GuesslikeActivity.searchButton.performClick();
		Host.run(3000);
		String shown = Host.screen(GuesslikeActivity.searchListLayout);
		assertTrue(shown, shown.contains("Found " + matching + " games"));
		assertTrue(shown, shown.contains("Kingdom Wars") && !shown.contains("Dragon Tower"));

		ListView list = GuesslikeActivity.searchList;
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Tapping the first row starts a screen whose appName extra is the first search result's
		// name.
		assertEquals(GuesslikeActivity.searchResults.get(0).getAppName(), nextStarted().getStringExtra("appName"));

		// A row tapped while the next search runs opens the game that it shows.
		GuesslikeActivity.searchInput.setText("dragon");
		GuesslikeActivity.searchButton.performClick();
		// This is a real sleep rather than Host.run, so the dragon search may still be running
		// when the row is tapped. The check holds whichever set of rows the list shows.
		Thread.sleep(2000);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(Host.screen(list.getChildAt(0)).contains(nextStarted().getStringExtra("appName")));
		Host.run(2000);

		// An empty box searches nothing and brings the tabs back.
		GuesslikeActivity.clearButton.performClick();
		GuesslikeActivity.searchButton.performClick();
		assertEquals(View.VISIBLE, GuesslikeActivity.tabHost.getVisibility());
		assertEquals(View.GONE, GuesslikeActivity.searchListLayout.getVisibility());
		search.finish();
	}

	@Test
	public void withoutSpeechRecognitionTheMicOffersTheInstall() throws Exception {
		open();
		// The test environment has no speech recognizer, so the mic falls back to a toast and an
		// install dialog.
		GuesslikeActivity.voiceButton.performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.easygame_search_nosupportmic),
				ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aHotWordShowsItsTrendAndItsResults() throws Exception {
		GuesslikeActivity search = open();
		GuesslikeActivity.tabHost.findViewById(R.id.easygame_hot_word).performClick();
		Host.run(3000);
		ListView words = (ListView) GuesslikeActivity.tabHost.getCurrentView().findViewById(android.R.id.list);
		// Host.screen joins the row texts with line breaks, so the list begins with rank 1, racer,
		// then rank 2, dragon.
		assertTrue(Host.screen(words).startsWith("1\nracer\n2\ndragon\n"));
		View up = words.getChildAt(0).findViewById(R.id.easygame_item_status);
		View fresh = words.getChildAt(3).findViewById(R.id.easygame_item_status);
		// Row 0 is marked as rising and row 3 as new, judged by the background resource each row's
		// status view was given.
		assertEquals(R.drawable.easygame_search_up, shadowOf(up.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.easygame_search_new, shadowOf(fresh.getBackground()).getCreatedFromResId());

		// Tapping row 1 copies dragon into the search box and runs the search, which finds only
		// Dragon Tower.
		words.performItemClick(words.getChildAt(1), 1, 1);
		Host.run(3000);
		assertEquals("dragon", GuesslikeActivity.searchInput.getText().toString());
		String shown = Host.screen(GuesslikeActivity.searchListLayout);
		assertTrue(shown, shown.contains("Found 1 games") && shown.contains("Dragon Tower"));
	}

	@Test
	public void hotWordsThatFailToLoadCloseTheWait() throws Exception {
		open();
		// The finally restores the flag even if the click throws, so the down server does not
		// outlast this test.
		server.down = true;
		try {
			GuesslikeActivity.tabHost.findViewById(R.id.easygame_hot_word).performClick();
			Host.run(3000);
		} finally {
			server.down = false;
		}
		// The wait dialog must be dismissed even though the hot words never arrived.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theTabsAreResumedPausedAndDestroyedWithTheScreen() throws Exception {
		// The screen is built directly rather than through open, so the channel id is loaded by
		// hand first.
		MyApplication.getInstance().loadChannelId(RuntimeEnvironment.getApplication());
		ActivityController<GuesslikeActivity> screen = Robolectric.buildActivity(GuesslikeActivity.class).setup();
		// The tab's activity is found as the context of a view inside it.
		Activity tab = (Activity) GuesslikeActivity.tabHost.getCurrentView().findViewById(R.id.easygame_refresh_bt).getContext();
		assertTrue(tab.isResumed());
		Host.assertTabFollows(screen, tab);
	}

	@Test
	public void aGuessedWordOpensItsGameAndRefreshBringsAnotherSet() throws Exception {
		open();
		View tab = GuesslikeActivity.tabHost.getCurrentView();
		RelativeLayout words = (RelativeLayout) tab.findViewById(R.id.easygame_rlGuessLike);
		// The guessed-words tab lays out eight words; a refresh keeps eight but must change their
		// text.
		assertEquals(8, words.getChildCount());
		String first = Host.screen(words);
		tab.findViewById(R.id.easygame_refresh_bt).performClick();
		Host.run(3000);
		assertEquals(8, words.getChildCount());
		assertNotEquals(first, Host.screen(words));

		View word = words.getChildAt(2);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same instant make a tap on the third word, delivered as touch
		// events rather than performClick.
		word.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		word.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent detail = nextStarted();
		assertEquals(EasyGame_GameDetail_Activity.class.getName(), detail.getComponent().getClassName());
		// The word may show only the start of a name, so the detail's appName is checked to begin
		// with the trimmed word.
		assertTrue(detail.getStringExtra("appName").startsWith(Host.screen(word).trim()));
	}
}

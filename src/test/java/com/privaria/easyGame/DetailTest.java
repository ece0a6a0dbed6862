/*
 * Drives the game detail screens under Robolectric against a test server started afresh in setUp.
 * Each detail page is reached the way a user reaches it: from a row's goto button on the news
 * screen, or from the user's own comment list. Tests click real views and call Host.run between
 * steps so replies can arrive. They then check the text that Host.screen gathers from the window
 * and the server's stored data, such as like counts, comments, points and click counts. The
 * helpers at the end hold the navigation, the click lookup and the service handle, so the tests
 * read as user steps.
 */
package com.privaria.easyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.privaria.easyGame.activity.EasyGame_GameDetail_Activity;
import com.privaria.easyGame.activity.EasyGame_News_Activity;
import com.privaria.easyGame.activity.EasyGame_UserComments_Activity;
import com.privaria.easyGame.activity.LoginActivity;
import com.privaria.easyGame.activity.PersonalActivity;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.v1_9.Comment;
import com.privaria.easyplay.service.EasyPlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.DetailCalls;
import stubs.server.EasyPlayServer;

/** A game's detail page (information, comments, news, share), the user's comments and the news screen. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	private Application app;
	private EasyPlayServer server;

	@Before
	public void setUp() throws Exception {
		// The channel id must be loaded before any service call, because service() passes
		// MyApplication.channelId.
		server = Host.start();
		app = RuntimeEnvironment.getApplication();
		MyApplication.getInstance().loadChannelId(app);
	}

	@Test
	public void theNewsAdOpensTheNewsScreenWhichFiltersByTypeAndOpensAGamesComments() throws Exception {
		Host.tapAd(0, R.id.ad_3iv);
		EasyGame_News_Activity news = Host.follow(EasyGame_News_Activity.class, 10000);
		Host.run(2000);
		String shown = screen(news);
		// All four news items show before filtering, including the one that is a user's comment.
		assertTrue(shown, shown.contains("Star Racer adds two new tracks.") && shown.contains("The spring race cup has started.")
				&& shown.contains("Dragon Tower 1.2 is out.") && shown.contains("racerfan02 commented on Star Racer."));
		// The comments filter keeps only comment news, so of the items above only the racerfan02
		// one stays, which is why the list holds one row.
		news.findViewById(R.id.rb_comments_news).performClick();
		Host.run(2000);
		ListView list = (ListView) news.findViewById(R.id.easygame_news_list);
		assertEquals(1, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).findViewById(R.id.news_bt_goto).performClick();
		EasyGame_GameDetail_Activity detail = Host.follow(EasyGame_GameDetail_Activity.class, 10000);
		Host.run(2000);
		// Tab 1 is the comments tab, so a comment's goto opens the detail on comments rather than
		// on information.
		assertEquals(1, EasyGame_GameDetail_Activity.tabHost.getCurrentTab());
		shown = screen(detail.getLocalActivityManager().getCurrentActivity());
		// The newer comment "Needs more cars." must be above "Great tracks", and its floor label
		// reads "2 floor".
		assertTrue(shown, shown.indexOf("Needs more cars.") < shown.indexOf("Great tracks") && shown.contains("2 floor"));
	}

	@Test
	public void theInformationShowsTheGameAndItsScreenshotsAndAUsersLikeCountsOnce() throws Exception {
		Host.online();
		// Reads the server's click count for app 1 before the page opens. The app at index 0 of
		// the store is the one with id 1, and row 0 of the news list leads to it.
		int clicks = clicks(1);
		int likes = server.store.data.apps.get(0).getDingNum();
		Activity info = detail(R.id.rb_app_news, 0).getLocalActivityManager().getCurrentActivity();
		String shown = screen(info);
		assertTrue(shown, shown.contains("Type: Racing") && shown.contains("Version: 1.1") && shown.contains("Date: 2012-02-02")
				&& shown.contains("Star Racer, a racing game.") && shown.contains("\n" + likes + "\n"));
		Gallery screenshots = (Gallery) info.findViewById(R.id.easygame_recommend_gallery);
		assertEquals(2, screenshots.getCount());
		assertTrue(Host.served(((ImageView) screenshots.getChildAt(0).findViewById(R.id.easygame_back_ground_bk)).getDrawable()));
		assertEquals(2, ((android.view.ViewGroup) info.findViewById(R.id.easygame_indicator_bar_view)).getChildCount());
		// Opening the information page must add exactly one click for the game.
		assertEquals(clicks + 1, clicks(1));

		info.findViewById(R.id.easygame_detail_ding_img).performClick();
		// Two taps in a row must raise the count once: the second tap only shows the already-liked
		// toast.
		info.findViewById(R.id.easygame_detail_ding_img).performClick();
		Host.run(1000);
		assertTrue(screen(info).contains("\n" + (likes + 1) + "\n"));
		assertEquals(app.getString(R.string.easygame_detail_dinged), ShadowToast.getTextOfLatestToast());
		assertEquals(likes + 1, server.store.data.apps.get(0).getDingNum().intValue());

		// A fresh detail page for the same game still refuses a second like, so the like is
		// remembered beyond one screen.
		detail(R.id.rb_app_news, 0).getLocalActivityManager().getCurrentActivity().findViewById(R.id.easygame_detail_ding_img)
				.performClick();
		Host.run(1000);
		assertEquals(likes + 1, server.store.data.apps.get(0).getDingNum().intValue());
	}

	@Test
	public void aPostedCommentGoesOnTopWithItsFloorAndEarnsPoints() throws Exception {
		String name = Host.online();
		// Row 1 of the news list leads to Dragon Tower.
		EasyGame_GameDetail_Activity detail = detail(R.id.rb_app_news, 1); // Dragon Tower
		detail.findViewById(R.id.easygame_radio_button_update).performClick();
		Host.run(2000);
		Activity comments = detail.getLocalActivityManager().getCurrentActivity();
		// Sending with an empty box posts nothing and only shows the blank-comment toast.
		comments.findViewById(R.id.easygame_gamedetail_tab2_sendbtn).performClick();
		assertEquals(app.getString(R.string.easygame_commonts_blank), ShadowToast.getTextOfLatestToast());

		((EditText) comments.findViewById(R.id.easygame_gamedetail_tab2_editext)).setText("Hard but fair.");
		comments.findViewById(R.id.easygame_gamedetail_tab2_sendbtn).performClick();
		Host.run(3000);
		String shown = screen(comments);
		// The first comment on this game gets floor 1.
		assertTrue(shown, shown.contains("Hard but fair.") && shown.contains("1 floor"));
		// The header's comment count updates together with the list.
		assertTrue(screen(detail).contains("(1)Comments"));
		assertEquals("Comment posted, points +5", ShadowToast.getTextOfLatestToast());
		// Points are checked in both places: the local prefs value and the user's integral on the
		// server.
		assertEquals("5", UserStatusPrefs.getString(app, "point", "0"));
		assertEquals(5, service().getUserInfo(name).getIntegralValue().intValue());

		// With the online flag cleared, the next send must open the login screen instead of
		// posting.
		UserStatusPrefs.putBoolean(app, "isonline", false);
		((EditText) comments.findViewById(R.id.easygame_gamedetail_tab2_editext)).setText("Again");
		comments.findViewById(R.id.easygame_gamedetail_tab2_sendbtn).performClick();
		Host.follow(LoginActivity.class, 2000);
	}

	@Test
	public void theNewsTabShowsTheGamesNews() throws Exception {
		EasyGame_GameDetail_Activity detail = detail(R.id.rb_app_news, 0);
		detail.findViewById(R.id.easygame_radio_button_order).performClick();
		Host.run(2000);
		String shown = screen(detail.getLocalActivityManager().getCurrentActivity());
		// Only this game's news may show; the general "spring race cup" item from the news screen
		// must not appear.
		assertTrue(shown, shown.contains("Star Racer adds two new tracks.") && shown.contains("racerfan02 commented")
				&& !shown.contains("spring race cup"));
	}

	@Test
	public void theShareButtonSharesTheInviteText() throws Exception {
		detail(R.id.rb_app_news, 0).findViewById(R.id.header_rbtn_img).performClick();
		// The share button starts a chooser, and the share intent itself travels inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(app.getString(R.string.easygame_share_invite), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aUsersCommentsOpenTheirGameOnItsComments() throws Exception {
		String name = Host.online();
		Comment comment = new Comment();
		comment.setAppId(3);
		comment.setUserName(name);
		comment.setContent("Towers everywhere.");
		// Posts straight through the service, so the comment exists before the user's comment list
		// ever loads.
		service().addComment(comment);
		// Clearing the floor number of the last stored comment makes the list handle a comment
		// whose floor is null.
		server.store.data.comments.get(server.store.data.comments.size() - 1).setFloorNum(null); // kept without a floor
		Float price = server.store.data.apps.get(2).getPrice();
		// The price is set to null by reflection and put back in the finally block, even when an
		// assertion fails.
		ReflectionHelpers.setField(server.store.data.apps.get(2), "price", null); // a free game without a price
		try {
			Robolectric.buildActivity(PersonalActivity.class).setup().get().findViewById(R.id.easygame_personal_commentslayout).performClick();
			EasyGame_UserComments_Activity mine = Host.follow(EasyGame_UserComments_Activity.class, 2000);
			Host.run(2000);
			String shown = screen(mine);
			// "Puzzle Garden" is the game with id 3, the app at store index 2.
			assertTrue(shown, shown.contains("Puzzle Garden") && shown.contains("Towers everywhere.") && shown.contains("comments in total"));
			ListView list = (ListView) mine.findViewById(R.id.easygame_user_comments_list);
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			EasyGame_GameDetail_Activity detail = Host.follow(EasyGame_GameDetail_Activity.class, 10000);
			assertEquals("Puzzle Garden", detail.getIntent().getStringExtra("appName"));
			// Opening a game from one of its comments lands on tab 1, the comments tab.
			assertEquals(1, EasyGame_GameDetail_Activity.tabHost.getCurrentTab());
		} finally {
			ReflectionHelpers.setField(server.store.data.apps.get(2), "price", price);
		}
	}

	/** The news screen, its type radio checked, and the game detail that a row's goto button opens. */
	private EasyGame_GameDetail_Activity detail(int type, int row) throws Exception {
		// A fresh news screen is built for each call, so the filter radio clicked below always
		// starts from the screen's first state.
		EasyGame_News_Activity news = Robolectric.buildActivity(EasyGame_News_Activity.class).setup().get();
		news.findViewById(type).performClick();
		Host.run(2000);
		ListView list = (ListView) news.findViewById(R.id.easygame_news_list);
		// The goto button is taken from a view the adapter builds for the row, not from the
		// laid-out list.
		list.getAdapter().getView(row, null, list).findViewById(R.id.news_bt_goto).performClick();
		EasyGame_GameDetail_Activity detail = Host.follow(EasyGame_GameDetail_Activity.class, 10000);
		Host.run(1000);
		return detail;
	}

	private int clicks(int appId) {
		// Counts are kept per app id; an app never opened yields 0 through getOrDefault.
		return Host.handler(DetailCalls.class).clicks.getOrDefault(appId, 0);
	}

	private static String screen(Activity activity) {
		return Host.screen(activity.getWindow().getDecorView());
	}

	private static EasyPlayService service() throws Exception {
		// Uses the channel id that setUp loaded.
		return EasyPlayService.getEasyPlayService(MyApplication.channelId);
	}
}

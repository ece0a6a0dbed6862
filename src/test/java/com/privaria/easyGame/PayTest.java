/*
 * Tests paid games, recharge and the records screens, where the server's billing refuses orders.
 * Each test logs a user in through Host.online, opens the paid games' list or a game's detail as
 * the app's entry would, and follows the dialogs and activities that a purchase leads to.
 * MultiDownloadService.getTask shows whether a game's download was queued. Static state that a
 * test changes, such as PayApi's recharge records, is reset in finally.
 */
package com.privaria.easyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import com.privaria.easyGame.activity.EasyGame_GameDetail_Activity;
import com.privaria.easyGame.activity.EasyGame_Record_Activity;
import com.privaria.easyGame.activity.LoginActivity;
import com.privaria.easyGame.activity.SettingsActivity;
import com.privaria.easyGame.activity.TopGameListActivity;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.pay.RechargeActivity;
import com.privaria.easyGame.pay.api.PayApi;
import com.privaria.easyGame.pay.model.RechargeRecord;
import com.privaria.easyGame.utils.AccountManager;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.bean.v1_9.UserBuyItem;
import com.privaria.easyplay.service.EasyPlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.EasyPlayServer;
import stubs.server.PayCalls;

/** Paid games, recharge and the records, with the billing stand-in answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private Application app;
	private EasyPlayServer server;

	@Before
	public void setUp() throws Exception {
		// The server and the channel id must be ready before any screen asks EasyPlayService for
		// data.
		server = Host.start();
		app = RuntimeEnvironment.getApplication();
		MyApplication.getInstance().loadChannelId(app);
		Host.downloadService(); // where a bought game's download would be
	}

	@Test
	public void aPaidGameCannotBeBoughtWithoutBalanceAndOfflineGoesToLogin() throws Exception {
		// A new user has no gold, so any paid game is beyond the balance.
		Host.online();
		Activity page = paidGame(0); // Sky Fighter: 3.0, now 2.4
		String shown = Host.screen(page.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Was: 3.0 gold") && shown.contains("Now: 2.4 gold") && shown.contains("Sky Fighter, a action game."));
		// The gallery holds two recommended games.
		assertEquals(2, ((Gallery) page.findViewById(R.id.easygame_recommend_gallery)).getCount());
		// The left button is the buy button, which first asks for confirmation.
		page.findViewById(R.id.easygame_detail_lbtnll).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(Host.screen(confirm.getWindow().getDecorView()).contains("Buy Sky Fighter for 2.4 gold?"));
		confirm.findViewById(R.id.positiveButton).performClick();
		Host.run(2000);
		Dialog prompt = ShadowDialog.getLatestDialog();
		// The refused purchase ends in the low-balance prompt, and its positive button leads to
		// recharge.
		assertTrue(Host.screen(prompt.getWindow().getDecorView()).contains(app.getString(R.string.balance_less_recharge)));
		prompt.findViewById(R.id.positiveButton).performClick();
		Host.follow(RechargeActivity.class, 2000);
		// No download of the game may have been queued.
		assertNull(MultiDownloadService.getTask("4.apk"));

		// Once the user is offline, the same button goes straight to login.
		UserStatusPrefs.putBoolean(app, "isonline", false);
		page.findViewById(R.id.easygame_detail_lbtnll).performClick();
		Host.follow(LoginActivity.class, 2000);
	}

	@Test
	public void cancelDropsAQueuedDownloadOfAPaidGame() throws Exception {
		// Queues the game's download directly, as if it had been bought.
		MultiDownloadService.queueDownload(4, "4.apk", "http://127.0.0.1/4.apk", "Sky Fighter", null, "6.4", "com.example.skyfighter", true);
		Activity page = paidGame(0);
		// The right button cancels the download: the task is dropped and no activity is started.
		page.findViewById(R.id.easygame_detail_rbtnll).performClick();
		assertNull(MultiDownloadService.getTask("4.apk"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theListsBuyButtonGoesThroughTheSameGate() throws Exception {
		Host.online();
		ListView list = (ListView) paidList().findViewById(R.id.easygame_vendor_list);
		// Row 1's own buy button, taken from a row view the adapter makes fresh.
		list.getAdapter().getView(1, null, list).findViewById(R.id.easygame_item_btnstates).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Host.run(2000);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(Host.screen(prompt.getWindow().getDecorView()).contains(app.getString(R.string.balance_less_recharge)));
		// This game's download must stay unqueued as well.
		assertNull(MultiDownloadService.getTask("5.apk"));
	}

	@Test
	public void rechargeShowsTheUserAndTheOrderIsRefused() throws Exception {
		String name = Host.online();
		ListView actions = (ListView) Robolectric.buildActivity(SettingsActivity.class).setup().get()
				.findViewById(R.id.easygame_settings_lv2);
		// Row 0 of the settings' second list opens recharge.
		actions.performItemClick(actions.getAdapter().getView(0, null, actions), 0, 0);
		RechargeActivity recharge = Host.follow(RechargeActivity.class, 2000);
		GridView grid = (GridView) recharge.findViewById(R.id.pay_money_grid);
		// No view is needed to choose the amount, only position 4 of the grid.
		grid.performItemClick(null, 4, 4);
		String shown = Host.screen(recharge.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Name: " + name) && shown.contains("Gold: 0.0") && shown.contains("You get 50 gold"));
		recharge.findViewById(R.id.recharge_bt).performClick();
		Host.run(2000);
		// The text is the refusal message the server gives for the order.
		assertEquals("billing service unavailable: order refused", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theRecordsShowTheRechargesAndTheBoughtGames() throws Exception {
		String name = Host.online();
		UserBuyItem item = new UserBuyItem();
		item.setAppId(5);
		item.setAppName("Kingdom Wars");
		item.setOrderAmount(4);
		item.setPayTime("2013-01-05 10:00");
		// The server's pay handler is given this user's purchase, which the sync below fetches.
		Host.handler(PayCalls.class).purchases.put(name, Arrays.asList(item));
		new AccountManager(app).sync();
		Host.run(2000);
		RechargeRecord record = new RechargeRecord();
		record.time = "2013-01-04";
		record.money = 10;
		record.status = 2;
		// The recharge records are static in PayApi, so they are put back to an empty list in
		// finally for the tests that follow.
		PayApi.setRechargeRecords(new ArrayList<RechargeRecord>(Arrays.asList(record)));
		EasyGame_Record_Activity records;
		try {
			Robolectric.buildActivity(RechargeActivity.class).setup().get().findViewById(R.id.recharge_record).performClick();
			records = Host.follow(EasyGame_Record_Activity.class, 2000);
			Host.run(1000);
		} finally {
			PayApi.setRechargeRecords(new ArrayList<RechargeRecord>());
		}
		// The records screen hosts its pages as activities, so the texts are read from its current
		// one.
		String shown = Host.screen(records.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView());
		// The row number comes first, then the recharge's time, amount and status on one line.
		assertTrue(shown, shown.contains("1\n2013-01-04:10.0:Done"));
		// The second tab lists the bought games.
		records.findViewById(R.id.easygame_tab2).performClick();
		Host.run(500);
		shown = Host.screen(records.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView());
		assertTrue(shown, shown.contains("Kingdom Wars\n4 gold\n2013-01-05 10:00"));
	}

	/** The paid games' list, as the paid games' entry opens it. */
	private TopGameListActivity paidList() throws Exception {
		Intent intent = new Intent(app, TopGameListActivity.class).putExtra("GameType", -2).putExtra("GameTitle", "Paid games");
		TopGameListActivity top = Robolectric.buildActivity(TopGameListActivity.class, intent).setup().get();
		Host.run(2000);
		return top;
	}

	/** The information tab of a paid game that the list's row opens. */
	private Activity paidGame(int row) throws Exception {
		ListView list = (ListView) paidList().findViewById(R.id.easygame_vendor_list);
		// Position is passed as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		EasyGame_GameDetail_Activity detail = Host.follow(EasyGame_GameDetail_Activity.class, 10000);
		Host.run(1000);
		// The information tab is the detail screen's current activity, where the buy and cancel
		// buttons are.
		return detail.getLocalActivityManager().getCurrentActivity();
	}
}

/*
 * Runs a one-game purchase: showPaymentConfirm builds a confirm dialog from the stored nick,
 * usermoney and the game's description and price, and showPaymentDialog shows it, so the first
 * call must come before the second. Ensure starts a PurchaseTask, whose pay step queries the
 * balance and buys only if the balance covers the price. Progress and errors go as what codes 0 to
 * 4 to messageHandler, which drives the shared progressDialog, toasts and the recharge prompt. On
 * result 100 the task refreshes the account and posts what 1100 to the handler from
 * setCallbackHandler.
 */
package com.privaria.easyGame.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.pay.service.PayException;
import com.privaria.easyGame.pay.service.PayService;
import com.privaria.easyGame.utils.AccountManager;
import com.privaria.easyGame.utils.AppInfo;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyGame.widget.DialogFactory;

/**
 * 游戏购买器
 * 
 */
public class GameBuyer {

	/**
	 * Channel id passed unchanged to every buyGame call.
	 */
	private static int payChannel = 1;
	private Context context;
	private DialogFactory dialog;
	private ProgressDialog progressDialog;
	private Handler callbackHandler;
	/**
	 * Read once in the constructor; both the balance query and the purchase use it, so later
	 * changes to the stored username are not seen here.
	 */
	private String username = "";

	public GameBuyer(Context context) {
		this.context = context;
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setTitle(this.context
				.getString(R.string.buy_game_progress_title));
		username = UserStatusPrefs.getString(context, "username", "");
	}

	public void showPaymentConfirm(final AppInfo info) {
		String nick = UserStatusPrefs.getString(context, "nick", context
				.getResources().getString(
						MyApplication.getResourceId("string", "easygame_nickno")));
		String usermoney = UserStatusPrefs.getString(context, "usermoney", "0");

		String message = String.format(context
				.getString(R.string.buy_game_dialog_message), nick, usermoney,
				info.getDescription(), info.getPrice());

		DialogFactory.AlertDialogBuilder builder = new DialogFactory.AlertDialogBuilder(
				context);
		builder.setTitle(context.getString(R.string.buy_game_dialog_title))
				.setIcon(R.drawable.pay_money_icon).setContentView((View) (null))
				.setNegativeButton(context.getString(R.string.Cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						}).setPositiveButton(context.getString(R.string.Ensure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								PurchaseTask task = new PurchaseTask();
								task.execute(new AppInfo[] { info });
							}
						}).setMessage(message);

		dialog = builder.create();
	}

	public void showPaymentDialog() {
		this.dialog.show();
	}

	/**
	 * Built without a looper argument, so it runs on the thread that created this GameBuyer; pay
	 * posts here from the background thread to reach dialogs and toasts. Codes 0 and 2 show
	 * progress, 1 and 3 dismiss it and toast the error text in obj, 4 dismisses it and opens the
	 * recharge prompt.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				progressDialog.setMessage(context
						.getString(R.string.buy_game_refresh_balance));
				progressDialog.show();
				break;
			case 1:
				progressDialog.dismiss();
				showToast((String) msg.obj);
				break;
			case 2:
				progressDialog.setMessage(context
						.getString(R.string.buy_game));
				progressDialog.show();
				break;
			case 3:
				progressDialog.dismiss();
				showToast((String) msg.obj);
				break;
			case 4:
				progressDialog.dismiss();
				RechargePrompt promptPanel = new RechargePrompt(context);
				promptPanel.createDialog();
				promptPanel.showDialog();
				break;
			}
		}
	};

	private void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public void setCallbackHandler(Handler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}
	
	private class PurchaseTask extends AsyncTask {

		/**
		 * Returns 100 once buyGame completes, and 200 on a query error, a purchase error or a
		 * short balance. For example, a balance of 8.0 against a price of 10 gives needs 2.0, code
		 * 4 and result 200.
		 */
		protected Integer pay(AppInfo... info) {
			AppInfo game = info[0];
			Integer resultCode = 0;

			// Shared by the three failure paths; each path sends it at most once and then stops,
			// so it is never sent twice.
			Message message = new Message();

			double accountBalance = 0;
			try {
				messageHandler.sendEmptyMessage(0);
				accountBalance = PayService.queryBalance(context,
						username);
			} catch (PayException te) {
				message.what = 1;
				message.obj = te.getMessage();
				messageHandler.sendMessage(message);
				return 200;
			}

			if (accountBalance >= game.getPrice()) {
				try {
					messageHandler.sendEmptyMessage(2);
					PayService.buyGame(context, username,
							Integer.valueOf(new StringBuilder(String.valueOf(game.getAppId())).toString()), 
							(int) game.getPrice(), payChannel);
				} catch (PayException te) {
					message.what = 3;
					message.obj = te.getMessage();
					messageHandler.sendMessage(message);
					return 200;
				}
				resultCode = 100;
			} else {// 余额不足，返回错误码
				double needs = game.getPrice() - accountBalance;
				message.what = 4;
				message.obj = needs;
				messageHandler.sendMessage(message);
				resultCode = 200;
			}
			return resultCode;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return pay((AppInfo[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((Integer) result);
		}

		/**
		 * Dismisses progress whatever the result; only 100 shows success, refreshes the account
		 * with no listener and sends what 1100 to callbackHandler, so a handler must be set before
		 * a purchase succeeds.
		 */
		protected void handleResult(Integer resultCode) {
			if (progressDialog != null)
				progressDialog.dismiss();

			if (100 == resultCode.intValue()) {
				Toast.makeText(context,
						context.getString(R.string.buy_game_success),
						Toast.LENGTH_LONG).show();
				AccountManager manager = new AccountManager(context);
				manager.setListener(null);
				manager.refresh();
				Message message = Message.obtain();
				message.what = 1100;
				callbackHandler.sendMessage(message);
			}

			super.onPostExecute(resultCode);
		}

	}
}

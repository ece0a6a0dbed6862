/*
 * Runs one recharge order on a background thread and shows the result on the UI thread as a long
 * toast. The description holds the billing service's reply, or the message of the PayException
 * when the service refuses the order.
 */
package com.privaria.easyGame.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.privaria.easyGame.pay.service.PayException;
import com.privaria.easyGame.pay.service.PayService;

/**
 * Orders a recharge through the billing service off the UI thread, then shows its answer: the
 * order's reply, or why it was refused.
 */
public class RechargeOrderTask extends
		AsyncTask<RechargeActivity.RechargeOrder, Void, PayInfo> {
	private Context context;

	public RechargeOrderTask(Context context) {
		this.context = context;
	}

	@Override
	protected PayInfo doInBackground(RechargeActivity.RechargeOrder... orders) {
		PayInfo info = new PayInfo();
		// Only the first order is used; any others passed to execute are ignored.
		info.amount = (int) orders[0].amount;
		try {
			info.description = PayService.recharge(context, orders[0].name,
					info.amount);
		} catch (PayException e) {
			info.description = e.getMessage();
		}
		return info;
	}

	@Override
	protected void onPostExecute(PayInfo info) {
		// Runs on the UI thread, so the toast can be shown directly.
		Toast.makeText(context, info.description, Toast.LENGTH_LONG).show();
	}
}

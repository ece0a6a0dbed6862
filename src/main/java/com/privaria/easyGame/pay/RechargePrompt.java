/*
 * Shows the dialog GameBuyer opens when the balance is below the price; Ensure opens
 * RechargeActivity through this object's onClick, and Cancel does nothing more. createDialog
 * builds the dialog once and showDialog displays it, so createDialog must run first.
 */
package com.privaria.easyGame.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.widget.DialogFactory;

/**
 * 充值提示面板
 * 
 */
public class RechargePrompt implements DialogInterface.OnClickListener {

	private Context context;
	private DialogFactory dialog;

	public RechargePrompt(Context context) {
		this.context = context;
	}

	/**
	 * Repeat calls keep the first dialog, so its text and buttons are fixed at the first build.
	 */
	public void createDialog() {
		if (this.dialog == null) {
			DialogFactory.AlertDialogBuilder builder = new DialogFactory.AlertDialogBuilder(
					context);
			builder
					.setTitle(context.getString(R.string.recharge_dialog_title))
					.setIcon(R.drawable.pay_money_icon)
					.setContentView(null)
					.setNegativeButton(
							context.getResources().getString(
									MyApplication.getResourceId("string", "Cancel")),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									return;
								}
							}).setPositiveButton(context.getResources().getString(
							MyApplication.getResourceId("string", "Ensure")), this)
					.setMessage(context.getString(R.string.balance_less_recharge));
			this.dialog = builder.create();
		}
	}

	public void showDialog() {
		this.dialog.show();
	}

	/**
	 * Serves only as the positive button listener; starts the recharge screen from the stored
	 * context.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 跳转到充值页面
		Intent intent = new Intent(context, RechargeActivity.class);
		context.startActivity(intent);
	}

}

package com.privaria.easyGame.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The wait dialog the screens show while they load.
 */
public class LoadingDialog {
	private ProgressDialog dialog;

	public LoadingDialog(Context context) {
		dialog = new ProgressDialog(context);
	}

	public void show(int messageId) {
		setMessage(messageId);
		dialog.show();
	}

	public void setMessage(int messageId) {
		dialog.setMessage(dialog.getContext().getText(messageId));
	}

	public void dismiss() {
		dialog.dismiss();
	}
}

/*
 * Wraps one ProgressDialog, created with the screen's context and reused for every show and
 * dismiss.
 */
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
		// messageId is a string resource id, resolved through the dialog's own context.
		dialog.setMessage(dialog.getContext().getText(messageId));
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}

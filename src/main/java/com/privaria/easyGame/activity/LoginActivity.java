/*
 * Logs a user in through AccountManager and stores the result. The login button rejects an empty
 * name or password, shows a wait dialog and calls login with the handler. The handler dismisses
 * the dialog and treats only message 20 as success. On success it stores the name, password and
 * online flag, asks for the user info and a sync, and closes the screen. Any other code leaves the
 * form filled for another try.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.AccountManager;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.UserStatusPrefs;

/**
 * Logs a user in; the screen that sent the user here finds them online. Register opens
 * RegisterActivity in its place.
 */
public class LoginActivity extends Activity {
	private EditText nameEdit, passEdit;
	/**
	 * Copied from the fields when the button is pressed, so the handler stores what was sent, not
	 * anything typed since.
	 */
	private String userName, password;
	private LoadingDialog waitDialog;
	private AccountManager accountManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easygame_login_main);
		nameEdit = (EditText) findViewById(R.id.easygame_login_edtName);
		passEdit = (EditText) findViewById(R.id.easygame_login_edtPass);
		waitDialog = new LoadingDialog(this);
		accountManager = new AccountManager(this);

		findViewById(R.id.easygame_login_btnLogin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				userName = nameEdit.getText().toString();
				password = passEdit.getText().toString();
				if (userName.equals("") || password.equals("")) {
					Toast.makeText(LoginActivity.this, R.string.easygame_login_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				waitDialog.show(R.string.easygame_login_wait);
				accountManager.login(userName, password, handler);
			}
		});
		findViewById(R.id.easygame_login_btnnormalreg).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
				// Finished so that going back from registration does not return to this screen.
				finish();
			}
		});
		findViewById(R.id.easygame_login_btnquit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			waitDialog.dismiss();
			if (msg.what != 20) {
				Toast.makeText(LoginActivity.this, R.string.easygame_login_fail, Toast.LENGTH_SHORT).show();
				return;
			}
			UserStatusPrefs.putString(LoginActivity.this, "username", userName);
			UserStatusPrefs.putString(LoginActivity.this, "userpass", password);
			// The online flag is what PersonalActivity reads to choose between the user view and
			// the log-in button.
			UserStatusPrefs.putBoolean(LoginActivity.this, "isonline", true);
			// No handler is passed, so the screen closes without waiting for the info.
			accountManager.loadUserInfo(userName, null);
			accountManager.sync();
			Toast.makeText(LoginActivity.this, R.string.easygame_login_success, Toast.LENGTH_SHORT).show();
			finish();
		}
	};
}

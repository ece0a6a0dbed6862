/*
 * Shows a just-registered account's nickname, user name and password, received as the extras nick,
 * name and pass. It then logs in with those credentials straight away, with a LoadingDialog
 * showing until resultHandler reports back. Code 20 marks the user online and loads the user info,
 * code 21 marks the user offline, and other codes map to toast texts. The more and cancel buttons
 * work without waiting for the login result.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.AccountManager;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;

public class RegisterSuccessActivity  extends Activity {
	private TextView nickText;
	private TextView userNameText;
	private TextView passwordText;
	
	private Button moreButton;
	private Button cancelButton;
	
	/**
	 * Kept as a field because resultHandler passes it to loadUserInfo after login; the password is
	 * only needed inside onCreate.
	 */
	private String userName =null;
	/**
	 * Always this activity. It is used by the handler for prefs and toasts.
	 */
	private Context context;
	
	private LoadingDialog waitDialog;
	
	private AccountManager accountManager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.easygame_register_success);
		context = this;
		userName = this.getIntent().getStringExtra("name");
		String password = this.getIntent().getStringExtra("pass");
		String nickname = this.getIntent().getStringExtra("nick");
		nickText =(TextView) this.findViewById(R.id.easygame_tvuser);
		userNameText =(TextView) this.findViewById(R.id.easygame_tvuser_edit);
		passwordText =(TextView) this.findViewById(R.id.easygame_tvpass_edit);
		
		moreButton =(Button) this.findViewById(R.id.easygame_btnuser_more);
		cancelButton =(Button) this.findViewById(R.id.easygame_btnuser_cancel);
		
		nickText.setText(nickname);
		userNameText.setText(userName);
		passwordText.setText(password);
		
		
		moreButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent toPersonalEditActivity =new Intent(RegisterSuccessActivity.this, PersonalEditActivity.class);
				RegisterSuccessActivity.this.startActivity(toPersonalEditActivity);
				// Finishing here means Back from the edit screen skips this summary.
				RegisterSuccessActivity.this.finish();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RegisterSuccessActivity.this.finish();
			}
		});
		
		// The dialog and manager are created only after the views are filled, and login is the
		// last step of onCreate, so the shown details never depend on the login result.
		waitDialog = new LoadingDialog(context);
		
		accountManager = new AccountManager(context);
		waitDialog.show(MyApplication.getResourceId("string", "easygame_login_wait"));
		accountManager.login(userName, password, resultHandler);
		
	}
	
	/**
	 * Bound to the UI thread's Looper because it is created during activity construction.
	 */
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(waitDialog != null) {
				waitDialog.dismiss();
			}
			
			
			String text = "";
			if(msg.what == 20) {
				text = getResources().getString(MyApplication.getResourceId("string", "easygame_login_success"));
				UserStatusPrefs.putBoolean(RegisterSuccessActivity.this, "isonline", true);
				accountManager.loadUserInfo(userName, null);
			}
			else if(msg.what == 21) {
				text = getResources().getString(MyApplication.getResourceId("string", "easygame_login_fail"));
				// Writing false means later isonline checks, such as the recharge row in
				// SettingsActivity, treat the user as logged out.
				UserStatusPrefs.putBoolean(context, "isonline", false);
			}
			else if(msg.what == 11) {
				text = getResources().getString(MyApplication.getResourceId("string", "easygame_register_userexist"));
			}
			else if(msg.what == 13) {
				text = getResources().getString(MyApplication.getResourceId("string", "easygame_register_systemerror"));
			}
			else if(msg.what==12){
				text = getResources().getString(MyApplication.getResourceId("string", "easygame_register_userlength"));
			}else{
				text = getResources().getString(MyApplication.getResourceId("string", "easygame_register_fail"));
			}
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			
		};
	};
	
	
}

/*
 * Collects a user name, password and nickname, checks them locally, and asks AccountManager to
 * register them. A LoadingDialog stays up until resultHandler receives the outcome code. The
 * handler turns each code into a toast. On code 10 it saves the credentials in UserStatusPrefs,
 * passes them to RegisterSuccessActivity and closes this screen. Codes 20 and 21 write the
 * isonline flag, and code 20 also loads the user info.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.AccountManager;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;

public class RegisterActivity extends Activity {
	private LoadingDialog waitDialog;
	private Button registerButton;
	private EditText userNameEdit, passwordEdit, nickEdit;
	/**
	 * Filled at click time and read later by resultHandler, so the handler always sees the values
	 * from the most recent submit.
	 */
	private String userName = null, password = null, nickname = null;
	
	private AccountManager accountManager;
	
	private int waitTextId = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.easygame_register);
		
		userNameEdit =(EditText) this.findViewById(R.id.easygame_edtuser);
		passwordEdit =(EditText) this.findViewById(R.id.easygame_edtpass);
		nickEdit = (EditText) this.findViewById(R.id.easygame_edtnick);
		
		
		((Button) this.findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the form without registering.
				RegisterActivity.this.finish();
			}
		});
		registerButton =(Button) this.findViewById(R.id.easygame_btnreg);
		registerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				userName = userNameEdit.getText().toString();
				password = passwordEdit.getText().toString();
				nickname = nickEdit.getText().toString();
				// An empty nickname falls back to the user name, so "player01" with no nickname
				// registers as nickname "player01".
				if (nickname.length() <= 0)
				{
					nickname = userName;
				}
				// Only exactly empty fields are rejected here; a field of spaces is not trimmed
				// and passes this check.
				if(userName.equals("")||password.equals(""))
				{
					Toast.makeText(RegisterActivity.this, MyApplication.getResourceId("string", "easygame_login_empty"), Toast.LENGTH_SHORT).show();
				}
				else
				{
					
					
					// Both values need at least 6 characters, so a password of "abcde" gets the
					// too-short toast and no request is sent.
					if(userNameEdit.getText().toString().length()<6||passwordEdit.getText().toString().length()<6){
						Toast.makeText(RegisterActivity.this, MyApplication.getResourceId("string", "easygame_registershort"), Toast.LENGTH_SHORT).show();
					}else{
						// 开始进行注册
						//隐藏输入法
						 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
						 // The password field's window token is used to close the soft keyboard
						 // before the dialog covers the form.
						 imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
						//显示一个提示 正在注册
						waitDialog.show(MyApplication.getResourceId("string", "easygame_register_wait"));
						// 开始注册 结果通过resultHandler返回
						accountManager.register(userName, password, nickname, resultHandler);
					}
				}
			}
		});
		
		// These are created after the click listeners are attached, but clicks can only arrive
		// after onCreate returns, so both are set by the time the register button is used.
		waitTextId = MyApplication.getResourceId("string", "easygame_login_wait"); 
		waitDialog = new LoadingDialog(this);
		accountManager = new AccountManager(this);
	}
	/**
	 * Built in a field initializer with no Looper argument, so it binds to the thread that
	 * constructs the activity, and handleMessage runs on the UI thread.
	 */
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(waitDialog != null) {
				waitDialog.dismiss();
			}
			String content = "";
			// Code 10 means registration succeeded. The credentials are stored under
			// username/userpass and sent as extras name/pass/nick, and finish() keeps Back from
			// returning to the filled form.
			if(msg.what == 10) {
				content =  RegisterActivity.this.getResources().getString(MyApplication.getResourceId("string", "easygame_register_success"));
				//注册成功 保存用户名和密码
				UserStatusPrefs.putString(RegisterActivity.this, "username", userName);
				UserStatusPrefs.putString(RegisterActivity.this, "userpass", password);
				Intent toRegisterSuccessActivity = new Intent(RegisterActivity.this, RegisterSuccessActivity.class);
				toRegisterSuccessActivity.putExtra("name", userName);
				toRegisterSuccessActivity.putExtra("pass", password);
				toRegisterSuccessActivity.putExtra("nick", nickname);
				RegisterActivity.this.startActivity(toRegisterSuccessActivity);
				RegisterActivity.this.finish();
				
			}
			else if(msg.what == 20) {
				content =  RegisterActivity.this.getResources().getString(MyApplication.getResourceId("string", "easygame_login_success"));
				UserStatusPrefs.putBoolean(RegisterActivity.this, "isonline", true);
				// A null handler is passed, so this screen gets no report on the user-info load.
				accountManager.loadUserInfo(userName, null);
			}
			else if(msg.what == 21) {
				content =  RegisterActivity.this.getResources().getString(MyApplication.getResourceId("string", "easygame_login_fail"));
				UserStatusPrefs.putBoolean(RegisterActivity.this, "isonline", false);
			}
			else if(msg.what == 11) {
				content =  RegisterActivity.this.getResources().getString(MyApplication.getResourceId("string", "easygame_register_userexist"));
			}
			else if(msg.what == 13) {
				content =  RegisterActivity.this.getResources().getString(MyApplication.getResourceId("string", "easygame_register_systemerror"));
			}
			else if(msg.what==12){
				content =  RegisterActivity.this.getResources().getString(MyApplication.getResourceId("string", "easygame_register_userlength"));
			}
			else {
				content =  RegisterActivity.this.getResources().getString(MyApplication.getResourceId("string", "easygame_register_fail"));
			}
			// The toast appears for every code, even after finish() on success, because it is
			// bound to the activity context already captured.
			Toast.makeText(RegisterActivity.this,  content, Toast.LENGTH_SHORT).show();
			
		};
	};
	
}

/*
 * Draws the personal page from UserStatusPrefs each time show runs, so it reflects only what is
 * stored. onResume redraws at once and, for a user who is online, asks AccountManager for fresh
 * user info. Every message the handler gets simply calls show again. The same handler is given to
 * MessageNotifier, so notices from elsewhere redraw the page too. open binds each clickable area
 * to the screen it starts.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.AccountManager;
import com.privaria.easyGame.utils.HeadIcons;
import com.privaria.easyGame.utils.MessageNotifier;
import com.privaria.easyGame.utils.SysInfoManager;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyGame.widget.HeaderView;

/**
 * The personal page: head, nick, sex and points of the user online (a log-in button otherwise),
 * the unread-message count and the user's comments. Redrawn when the user info arrives (30), when
 * the user is logged out elsewhere (3) and when a message comes in (4).
 */
public class PersonalActivity extends Activity implements HeaderView.OnHeaderButtonClickListener {

	/**
	 * msg.what is ignored: any message means the stored values may have changed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easygame_personal_main);
		((HeaderView) findViewById(R.id.easygame_personal_header)).setClickListener(this);
		open(R.id.easygame_personal_btnlogin, LoginActivity.class);
		open(R.id.easygame_personal_head, PersonalEditActivity.class);
		open(R.id.easygame_personal_msglayout, SysInfoActivity.class);
		open(R.id.easygame_personal_commentslayout, EasyGame_UserComments_Activity.class);
		// Set once here; the same handler also receives the user-info replies asked for in
		// onResume.
		MessageNotifier.setLoginHandler(handler);
	}

	private void open(int id, final Class<?> cls) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(PersonalActivity.this, cls));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Drawn first from stored values so the page is filled while the fresh info loads.
		show();
		if (UserStatusPrefs.getBoolean(this, "isonline", false)) {
			new AccountManager(this).loadUserInfo(UserStatusPrefs.getString(this, "username", ""), handler);
		}
	}

	private void show() {
		// Every read has a default, so a logged-out user sees head 0, an empty nick, the boy
		// picture and 0 points. Only sex "1" shows the girl picture.
		boolean online = UserStatusPrefs.getBoolean(this, "isonline", false);
		// The online flag picks between the two blocks, and comments are offered only to a user
		// who is online.
		findViewById(R.id.easygame_personal_logininfor).setVisibility(online ? View.VISIBLE : View.GONE);
		findViewById(R.id.easygame_personal_commentslayout).setVisibility(online ? View.VISIBLE : View.GONE);
		findViewById(R.id.easygame_personal_logoutinfor).setVisibility(online ? View.GONE : View.VISIBLE);
		((ImageView) findViewById(R.id.easygame_personal_head)).setImageResource(new HeadIcons()
				.getHeadIcon(Integer.parseInt(UserStatusPrefs.getString(this, "head", "0"))));
		((TextView) findViewById(R.id.easygame_personal_nick)).setText(UserStatusPrefs.getString(this, "nick", ""));
		((ImageView) findViewById(R.id.easygame_personal_usersex)).setImageResource("1".equals(UserStatusPrefs
				.getString(this, "sex", "0")) ? R.drawable.easygame_personal_girl : R.drawable.easygame_personal_boy);
		((TextView) findViewById(R.id.easygame_personal_point)).setText(getString(R.string.easygame_personal_point_header)
				+ UserStatusPrefs.getString(this, "point", "0"));
		((TextView) findViewById(R.id.easygame_personal_msgcount)).setText(String.valueOf(new SysInfoManager(this)
				.countUnread()));
	}

	public void onButtonClick(View v, int action) {
		// Every header action closes the page.
		finish();
	}
}

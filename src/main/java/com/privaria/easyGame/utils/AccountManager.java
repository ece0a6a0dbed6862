/*
 * Runs the account calls to the game server and the billing service, each on a new background
 * thread, and reports the result by posting a code to the caller's Handler, which handles it on
 * that handler's own thread. Methods that act on the stored user read the name from "username"
 * through UserStatusPrefs; nothing in this class writes that key, so with none stored they send an
 * empty name. Values the screens read later are written to the prefs before the code is posted.
 * Failures are printed and end in a failure code or, for some calls, in no message at all.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;
import com.privaria.easyGame.pay.service.PayException;
import com.privaria.easyGame.pay.service.PayService;
import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.service.EasyPlayService;
import com.privaria.xmpp.JabberRPC;

import java.util.Random;

/**
 * The user's account on the server. Each call works on its own thread and keeps what the screens
 * read in the "userstatus" prefs. Codes posted: 10 registered, 11 name taken, 12 bad length, 13
 * server error; 20 online, 21 offline; 30 user info loaded; 50 balance in "usermoney"; 60/61
 * logout; 70/71 profile change; 80/81/82 password change.
 */
public class AccountManager {
	private Context context;
	/**
	 * May stay null: refresh passes it to loadUserInfo, which checks for null, so the info is
	 * still stored without a listener.
	 */
	private Handler listener;

	public AccountManager(Context context) {
		this.context = context;
	}

	/** The handler that refresh reports to. */
	public void setListener(Handler listener) {
		this.listener = listener;
	}

	/**
	 * Returns the stored user name and logs that user in (20 or 21). On the first start, with no
	 * stored name, it registers a new user with a made-up name and password instead, returns that
	 * name and posts 10 with the password in obj (21 when the registration fails).
	 */
	public String loadUsername(final Handler handler) {
		// The empty default means no stored user, which takes the registration path below.
		String username = UserStatusPrefs.getString(context, "username", "");
		if (username.length() > 0) {
			login(username, UserStatusPrefs.getString(context, "userpass", ""), handler);
			return username;
		}
		Random random = new Random();
		// The name is "wan" followed by eight digits and the password has six digits; nextInt
		// returning 0 gives "wan10000000" and "100000".
		final String name = "wan" + (10000000 + random.nextInt(90000000));
		final String password = String.valueOf(100000 + random.nextInt(900000));
		new Thread() {
			public void run() {
				// The private register returns 10 only when the server replies with a 24-character
				// session id. Nothing here stores the new name or password: the caller gets the
				// name as the return value and the password in message 10.
				if (register(name, password, name) == 10) {
					handler.sendMessage(handler.obtainMessage(10, password));
				} else {
					handler.sendEmptyMessage(21);
				}
			}
		}.start();
		// Returned before the thread finishes, so the caller has the name even if registration
		// later fails with 21.
		return name;
	}

	public void register(final String username, final String password, final String nick,
			final Handler handler) {
		new Thread() {
			public void run() {
				// The code from the private register is posted directly as the message code.
				handler.sendEmptyMessage(register(username, password, nick));
			}
		}.start();
	}

	/**
	 * The server answers a session id (24 characters) when the user is registered, "-1" when the
	 * name is taken (11) and "-2" for a name or password of a bad length (12).
	 */
	private int register(String username, String password, String nick) {
		User user = new User();
		user.setUserName(username);
		user.setPassword(password);
		user.setName(nick);
		try {
			String result = EasyPlayService.getEasyPlayService(MyApplication.channelId)
					.registerUser(user);
			if (result.length() == 24) {
				return 10;
			} else if (result.equals("-1")) {
				return 11;
			} else if (result.equals("-2")) {
				return 12;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any other reply, and any exception, which includes a null reply failing on length(),
		// ends here as 13.
		return 13;
	}

	public void login(final String username, final String password, final Handler handler) {
		new Thread() {
			public void run() {
				// Starts as offline, so both an exception and a reply that is not 24 characters
				// post 21.
				int what = 21;
				try {
					// a session id of 24 characters means logged in
					if (EasyPlayService.getEasyPlayService(MyApplication.channelId)
							.userLogin(username, password).length() == 24) {
						what = 20;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(what);
			}
		}.start();
	}

	/**
	 * Keeps the user's nick, sex, points and id; posts 30 with the User to a handler.
	 */
	public void loadUserInfo(final String username, final Handler handler) {
		new Thread() {
			public void run() {
				try {
					User user = EasyPlayService.getEasyPlayService(MyApplication.channelId)
							.getUserInfo(username);
					SharedPreferences.Editor editor = context.getSharedPreferences("userstatus", Context.MODE_PRIVATE).edit();
					editor.putString("nick", user.getName());
					editor.putString("sex", user.getSex());
					editor.putString("point", String.valueOf(user.getIntegralValue()));
					editor.putString("id", String.valueOf(user.getId()));
					// commit writes synchronously on this worker thread before the message is
					// sent, so the handler already sees the new values.
					editor.commit();
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(30, user));
					}
				} catch (Exception e) {
					// A failing call, or a null User failing on getName, is only printed, and
					// nothing is posted.
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** Reloads the stored user's info and buy list; the info goes to the listener. */
	public void refresh() {
		loadUserInfo(UserStatusPrefs.getString(context, "username", ""), listener);
		// The info and the buy list load on two separate threads, with no order between them.
		sync();
	}

	/** Keeps the stored user's purchases, as JSON, in "buylist". */
	public void sync() {
		new Thread() {
			public void run() {
				try {
					String username = UserStatusPrefs.getString(context, "username", "");
					// A failing call leaves the earlier "buylist" value in place.
					UserStatusPrefs.putString(context, "buylist", new Gson().toJson(EasyPlayService
							.getEasyPlayService(MyApplication.channelId).getUserBuyList(username)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** Tells the server the user is back; its answer goes to a handler as arg1 of 40. */
	public void checkLongTimeNoSee(final Handler handler) {
		new Thread() {
			public void run() {
				try {
					int answer = EasyPlayService.getEasyPlayService(MyApplication.channelId)
							.isLongTimeNoSee(UserStatusPrefs.getString(context, "username", ""));
					if (handler != null) {
						// The server's answer goes in arg1 and arg2 is 0; a failing call posts
						// nothing.
						handler.sendMessage(handler.obtainMessage(40, answer, 0));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** Logs the user out: 60 when the server ends the session (then offline), else 61. */
	public void logout(final Handler handler) {
		new Thread() {
			public void run() {
				int what = 61;
				try {
					if (EasyPlayService.getEasyPlayService(MyApplication.channelId)
							.userLogout(JabberRPC.sid).equals("1")) {
						UserStatusPrefs.putBoolean(context, "isonline", false);
						what = 60;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(what);
			}
		}.start();
	}

	/** Keeps the fields set in user (named by its user name) on the server: 70 done, else 71. */
	public void updateUserInfo(final User user, final Handler handler) {
		new Thread() {
			public void run() {
				int what = 71;
				try {
					if (EasyPlayService.getEasyPlayService(MyApplication.channelId)
							.updateUserInfo(user) == 1) {
						what = 70;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(what);
			}
		}.start();
	}

	/** Binds the email to the stored user and keeps it in "email": 70 done, else 71. */
	public void bindEmail(final String email, final Handler handler) {
		new Thread() {
			public void run() {
				int what = 71;
				try {
					if (EasyPlayService.getEasyPlayService(MyApplication.channelId).userBingEmail(
							UserStatusPrefs.getString(context, "username", ""), email) == 1) {
						// The email is stored only after the server accepts it with 1.
						UserStatusPrefs.putString(context, "email", email);
						what = 70;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(what);
			}
		}.start();
	}

	/**
	 * Changes the stored user's password and keeps the new one in "userpass": 80 done, 81 the old
	 * password is wrong, 82 not changed.
	 */
	public void modifyPassword(final String oldPassword, final String newPassword,
			final Handler handler) {
		new Thread() {
			public void run() {
				int what = 82;
				try {
					int result = EasyPlayService.getEasyPlayService(MyApplication.channelId).modifyUserPwd(
							UserStatusPrefs.getString(context, "username", ""), oldPassword, newPassword);
					// 1 stores the new password; -1 means the old one was wrong. Any other reply,
					// or an exception, gives 82 and leaves "userpass" unchanged.
					if (result == 1) {
						UserStatusPrefs.putString(context, "userpass", newPassword);
						what = 80;
					} else if (result == -1) {
						what = 81;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(what);
			}
		}.start();
	}

	/** Keeps the user's balance from the billing service in "usermoney", then posts 50. */
	public void refreshUserMoney(final Handler handler) {
		new Thread() {
			public void run() {
				try {
					double balance = PayService.queryBalance(context,
							UserStatusPrefs.getString(context, "username", ""));
					// The balance is stored as a string, so 10 becomes "10.0". A PayException
					// posts nothing, and the old value stays.
					UserStatusPrefs.putString(context, "usermoney", String.valueOf(balance));
					handler.sendEmptyMessage(50);
				} catch (PayException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}

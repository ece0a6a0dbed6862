/*
 * Part of the stand-in for the EasyPlay server: the account calls. Registration answers a session
 * id, "-1" for a name that is taken and "-2" for a name or password of a length outside 6 to 16;
 * login answers a 24-character session id, or "-1" for a wrong name or password. Each user's
 * profile, password and email are kept and can be changed.
 */
package stubs.server;

import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.rpc.ServerException;

import java.util.HashMap;
import java.util.Map;

public class AccountCalls {

	private final Store store;
	private final Map<String, Long> lastLogin = new HashMap<String, Long>();
	private final Map<String, Long> previousLogin = new HashMap<String, Long>();
	/** Each user's email, by user name. */
	final Map<String, String> emails = new HashMap<String, String>();

	AccountCalls(Store store) {
		this.store = store;
	}

	public String registerUser(User user, String jid, String pkg) {
		synchronized (store) {
			String name = user.getUserName();
			String password = user.getPassword();
			if (name.length() < 6 || name.length() > 16 || password.length() < 6 || password.length() > 16) {
				return "-2";
			}
			if (store.users.containsKey(name)) {
				return "-1";
			}
			user.setPassword(null);
			user.setId(store.users.size() + 1);
			if (user.getIntegralValue() == null) {
				user.setIntegralValue(0);
			}
			store.users.put(name, user);
			store.passwords.put(name, password);
			return store.newSession(name);
		}
	}

	public String userLogin(String userName, String password, String jid) {
		synchronized (store) {
			if (!password.equals(store.passwords.get(userName))) {
				return "-1";
			}
			previousLogin.put(userName, lastLogin.put(userName, System.currentTimeMillis()));
			return store.newSession(userName);
		}
	}

	/** 1 when the user's login before this one was more than 30 days ago, else 0. */
	public int isLongTimeNoSee(String sid) throws ServerException {
		synchronized (store) {
			Long previous = previousLogin.get(store.user(sid).getUserName());
			return previous != null && System.currentTimeMillis() - previous > 30L * 24 * 3600 * 1000 ? 1 : 0;
		}
	}

	public String userLogout(String sid, String jid) {
		synchronized (store) {
			return store.sessions.remove(sid) != null ? "1" : "0";
		}
	}

	/** The user of a session id or user name, or null for one that isn't known. */
	public User getUserInfo(String sid, String pkg) throws ServerException {
		synchronized (store) {
			return store.knows(sid) ? store.user(sid) : null;
		}
	}

	/** Keeps the nick, sex, age and mobile that are set, for the user named; 1 done, 0 unknown user. */
	public int updateUserInfo(User info) {
		synchronized (store) {
			User user = store.users.get(info.getUserName());
			if (user == null) {
				return 0;
			}
			if (info.getName() != null) {
				user.setName(info.getName());
			}
			if (info.getSex() != null) {
				user.setSex(info.getSex());
			}
			if (info.getAge() != null) {
				user.setAge(info.getAge());
			}
			if (info.getTel() != null) {
				user.setTel(info.getTel());
			}
			return 1;
		}
	}

	/** Keeps the user's email; 1 done, 0 unknown user. */
	public int userBingEmail(String account, String email) {
		synchronized (store) {
			if (!store.users.containsKey(account)) {
				return 0;
			}
			emails.put(account, email);
			return 1;
		}
	}

	/** 1 changed, -1 the old password is wrong, -2 a new one of a length outside 6 to 16. */
	public Integer modifyUserPwd(String sid, String oldPwd, String newPwd) throws ServerException {
		synchronized (store) {
			String name = store.user(sid).getUserName();
			if (!store.passwords.get(name).equals(oldPwd)) {
				return -1;
			}
			if (newPwd.length() < 6 || newPwd.length() > 16) {
				return -2;
			}
			store.passwords.put(name, newPwd);
			return 1;
		}
	}
}

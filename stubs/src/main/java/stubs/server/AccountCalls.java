/*
 * Part of the stand-in for the EasyPlay server: the account calls. Registration answers a session
 * id, "-1" for a name that is taken and "-2" for a name or password of a length outside 6 to 16;
 * login answers a 24-character session id, or "-1" for a wrong name or password.
 */
package stubs.server;

import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.rpc.ServerException;

public class AccountCalls {

	private final Store store;

	AccountCalls(Store store) {
		this.store = store;
	}

	public String registerUser(User user, String jid, String pkg) {
		synchronized (store) {
			String name = user.getUserName();
			String password = user.getPassword();
			if (name == null || password == null || name.length() < 6 || name.length() > 16
					|| password.length() < 6 || password.length() > 16) {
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
			if (password == null || !password.equals(store.passwords.get(userName))) {
				return "-1";
			}
			return store.newSession(userName);
		}
	}

	public String userLogout(String sid, String jid) {
		synchronized (store) {
			return store.sessions.remove(sid) != null ? "1" : "0";
		}
	}

	/** The session's user, or null for a session that isn't known. */
	public User getUserInfo(String sid, String pkg) throws ServerException {
		synchronized (store) {
			return store.sessions.containsKey(sid) ? store.user(sid) : null;
		}
	}
}

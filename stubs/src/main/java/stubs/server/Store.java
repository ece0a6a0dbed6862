/*
 * Part of the stand-in for the EasyPlay server: its data. The catalogue (apps, categories,
 * suppliers, ads, activities, news, hot words, notices, update list, ad layout) comes from
 * data.json beside this class; users, sessions and what the app sends are kept in memory.
 */
package stubs.server;

import com.google.gson.Gson;
import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.rpc.ServerException;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class Store {

	public final Data data;
	String baseUrl;
	/** The sid attribute of the query being answered. */
	volatile String currentSid;

	final Map<String, User> users = new HashMap<String, User>();
	final Map<String, String> passwords = new HashMap<String, String>();
	final Map<String, String> sessions = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	public Store() {
		data = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("data.json"),
				StandardCharsets.UTF_8), Data.class);
	}

	static ServerException error(int code, String message) {
		ServerException e = new ServerException();
		e.setErrCode(code);
		e.setErrMsg(message);
		return e;
	}

	synchronized String newSession(String userName) {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder sid = new StringBuilder();
		for (int i = 0; i < 24; i++) {
			sid.append(chars.charAt(random.nextInt(chars.length())));
		}
		sessions.put(sid.toString(), userName);
		return sid.toString();
	}

	/** The user of a session id, or of the query's sid when the call passes none. */
	synchronized User user(String sid) throws ServerException {
		String name = sessions.get(sid != null ? sid : currentSid);
		if (name == null) {
			throw error(401, "not logged in");
		}
		return users.get(name);
	}

	synchronized User userById(Integer id) throws ServerException {
		for (User user : users.values()) {
			if (user.getId().equals(id)) {
				return user;
			}
		}
		throw error(404, "no user " + id);
	}

	/** The game file that apk/NAME serves: the same bytes each time, its size from the app's record. */
	byte[] gameFile(String name) {
		return null;
	}
}

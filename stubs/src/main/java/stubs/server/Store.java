/*
 * Part of the stand-in for the EasyPlay server: its data. The catalogue (apps, categories,
 * suppliers, ads, activities, news, hot words, notices, update list, ad layout) comes from
 * data.json beside this class; users, sessions and what the app sends are kept in memory.
 */
package stubs.server;

import com.google.gson.GsonBuilder;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.rpc.ServerException;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

	public final Data data;
	String baseUrl;

	final Map<String, User> users = new HashMap<String, User>();
	final Map<String, String> passwords = new HashMap<String, String>();
	final Map<String, String> sessions = new HashMap<String, String>();
	int clicks;
	/** The one-key feedback the app sent (addSpecialActivity): user name and text. */
	public final List<String[]> feedback = new ArrayList<String[]>();
	/** The Range header of each game file request that had one, e.g. "bytes=5120-33791". */
	public final List<String> ranges = new ArrayList<String>();
	/** Set, the HTTP side serves files as a plain server may: whole whatever the Range, and without their length. */
	public volatile boolean plainFiles;
	private final SecureRandom random = new SecureRandom();

	public Store() {
		data = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(new InputStreamReader(
				Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8), Data.class);
	}

	/** The HTTP side's address; each app's file is served under it. */
	void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
		for (Application app : data.apps) {
			app.setDownloadUrl(baseUrl + "apk/" + app.getId() + ".apk");
		}
	}

	Application app(Integer id) throws ServerException {
		for (Application app : data.apps) {
			if (app.getId().equals(id)) {
				return app;
			}
		}
		throw error(404, "no app " + id);
	}

	List<Application> apps(List<Integer> ids) throws ServerException {
		List<Application> apps = new ArrayList<Application>();
		for (Integer id : ids) {
			apps.add(app(id));
		}
		return apps;
	}

	/** The items from offset on, at most size of them: callers page by item offset. */
	static <T> List<T> page(List<T> list, int offset, int size) {
		return new ArrayList<T>(list.subList(Math.min(offset, list.size()), Math.min(offset + size, list.size())));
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

	/**
	 * The user that a call names: the app passes a session id or a user name where the calls say
	 * sid.
	 */
	synchronized User user(String sid) throws ServerException {
		String name = users.containsKey(sid) ? sid : sessions.get(sid);
		if (name == null) {
			throw error(401, "not logged in");
		}
		return users.get(name);
	}

	synchronized boolean knows(String sid) {
		return users.containsKey(sid) || sessions.containsKey(sid);
	}

	synchronized User userById(Integer id) throws ServerException {
		for (User user : users.values()) {
			if (user.getId().equals(id)) {
				return user;
			}
		}
		throw error(404, "no user " + id);
	}

	/** The game file that apk/ID.apk serves: the same bytes each time, a size of its own for each app. */
	byte[] gameFile(String name) {
		try {
			return file(app(Integer.valueOf(name.replace(".apk", ""))).getId());
		} catch (Exception e) {
			return null;
		}
	}

	/** The app's own update, update/gamecenter.apk. */
	byte[] updateFile() {
		return file(0);
	}

	private static byte[] file(int seed) {
		byte[] file = new byte[32 * 1024 + seed * 1024];
		for (int i = 0; i < file.length; i++) {
			file[i] = (byte) (i * 31 + seed);
		}
		return file;
	}
}

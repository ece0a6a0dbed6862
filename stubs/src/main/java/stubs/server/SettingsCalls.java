/*
 * Part of the stand-in for the EasyPlay server: the app's own update address (its HTTP side serves
 * version.json there) and the one-key feedback, which the app sends through addSpecialActivity.
 */
package stubs.server;

public class SettingsCalls {

	private final Store store;

	SettingsCalls(Store store) {
		this.store = store;
	}

	public String getUpdateAddress() {
		return store.baseUrl + "update/";
	}

	public Integer addSpecialActivity(String account, String msg, Integer sid) {
		synchronized (store) {
			store.feedback.add(new String[] { account, msg });
			return store.feedback.size();
		}
	}
}

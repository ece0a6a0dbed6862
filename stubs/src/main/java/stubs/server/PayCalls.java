/*
 * Part of the stand-in for the EasyPlay server: each user's bought games (getUserBuyList). Games
 * are bought through the billing service, which answers unpaid here, so a user's list holds only
 * what a test's own call puts in purchases.
 */
package stubs.server;

import com.privaria.easyplay.bean.v1_9.UserBuyItem;
import com.privaria.easyplay.rpc.ServerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCalls {

	private final Store store;
	/** Each user's bought games, by user name. */
	public final Map<String, List<UserBuyItem>> purchases = new HashMap<String, List<UserBuyItem>>();

	PayCalls(Store store) {
		this.store = store;
	}

	/** The games bought by the user of a session id or user name. */
	public List<UserBuyItem> getUserBuyList(String sid, String pkg) throws ServerException {
		synchronized (store) {
			List<UserBuyItem> bought = purchases.get(store.user(sid).getUserName());
			return bought != null ? new ArrayList<UserBuyItem>(bought) : new ArrayList<UserBuyItem>();
		}
	}
}

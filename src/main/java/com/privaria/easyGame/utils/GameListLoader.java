/*
 * Sends each list request to the game service on a new thread and posts the result to the given
 * handler. The public methods only choose a message code, and request routes on that code to the
 * matching service call. The caller's handler must handle the codes 1001 and 1009 to 1016, and
 * 1000 for failure.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.os.Handler;

import com.privaria.easyplay.service.EasyPlayService;

/**
 * Loads the lists that the list screens show, each call on its own thread. The reply goes to the
 * handler under the call's code with the result in obj, or as 1000 when the call fails or brings
 * nothing.
 */
public class GameListLoader {

	/**
	 * The context is not kept or used.
	 */
	public GameListLoader(Context context) {
	}

	/**
	 * Page 1 is the supplier list: 1001 with the suppliers, the page's version in arg1.
	 */
	public void loadSuppliers(int pageId, Handler handler) {
		request(1001, pageId, handler, 0, 0);
	}

	/** A column of tab 6, tab 2's header or an ad: 1009 with its Recommend. */
	public void loadColumn(int typeId, Handler handler, int start, int num) {
		request(1009, typeId, handler, start, num);
	}

	/** A category of tab 5: 1016 with its Recommend. */
	public void loadCategory(int typeId, Handler handler, int start, int num) {
		request(1016, typeId, handler, start, num);
	}

	/** One supplier with its apps: 1010 with the Supplier. */
	public void loadBySupplier(int supplierId, Handler handler, int start, int num) {
		request(1010, supplierId, handler, start, num);
	}

	/** Type 1 net games, 2 paid games, 3 PC games: 1011 to 1013 with the apps. */
	public void loadByType(int type, Handler handler, int start, int num) {
		// The code depends on the type: type 1 gives 1011, which request sends to the default
		// branch. Type 4 would give 1014 and the DIY list call, and type 0 would give 1010 and the
		// supplier call.
		request(1010 + type, type, handler, start, num);
	}

	/** A list made up by the server under diyId: 1014 with the apps. */
	public void loadByDiyId(int diyId, Handler handler, int start, int num) {
		request(1014, diyId, handler, start, num);
	}

	private void request(final int what, final int id, final Handler handler,
			final int start, final int num) {
		new Thread() {
			public void run() {
				Object result = null;
				// Only code 1001 sets the version; every other code posts arg1 as 0.
				int version = 0;
				try {
					EasyPlayService service = EasyPlayService
							.getEasyPlayService(MyApplication.channelId);
					switch (what) {
					case 1001:
						version = service.getPageVersion(id);
						result = service.getSuppliers();
						break;
					case 1009:
						result = service.getRecommend(id, start, num);
						break;
					case 1010:
						result = service.getSupplierInfo(id, start, num);
						break;
					case 1014:
						result = service.getTopListDIYListById(id, start, num);
						break;
					case 1016:
						result = service.getAppTypeInfo(id, start, num);
						break;
					// Handles 1011 to 1013, and any other code not listed above.
					default:
						result = service.getFamousGameAppsById(id, start, num);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An exception leaves result null and posts 1000. A result that is not null, even
				// an empty list, is posted under the call's code.
				if (result != null) {
					handler.sendMessage(handler.obtainMessage(what, version, 0, result));
				} else {
					handler.sendEmptyMessage(1000);
				}
			}
		}.start();
	}
}

/*
 * Part of the stand-in for the EasyPlay server: the calls behind the main screen's tabs (ad
 * layout, shutter, hottest and newest games, categories, columns, events, notices) and the update
 * check of installed games. Lists are paged by item offset, as the app sends them.
 */
package stubs.server;

import com.privaria.easyplay.bean.ActivityNotification;
import com.privaria.easyplay.bean.v1_9.Activity;
import com.privaria.easyplay.bean.v1_9.AppType;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.ShutterContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BrowseCalls {

	private final Store store;

	BrowseCalls(Store store) {
		this.store = store;
	}

	public String getLayoutAddress() {
		return store.baseUrl + "layout.json";
	}

	public List<ShutterContent> getShutterContent(String pkg) {
		return store.data.shutters;
	}

	/** The most downloaded first. */
	public List<Application> getHotestApps(int offset, int size, String pkg) {
		List<Application> apps = new ArrayList<Application>(store.data.apps);
		Collections.sort(apps, new Comparator<Application>() {
			public int compare(Application a, Application b) {
				return b.getDownloadNum().compareTo(a.getDownloadNum());
			}
		});
		return Store.page(apps, offset, size);
	}

	/** The latest uploaded first. */
	public List<Application> getLatestTopNList(String sid, int offset, int size, String pkg) {
		List<Application> apps = new ArrayList<Application>(store.data.apps);
		Collections.sort(apps, new Comparator<Application>() {
			public int compare(Application a, Application b) {
				return b.getUploadTime().compareTo(a.getUploadTime());
			}
		});
		return Store.page(apps, offset, size);
	}

	public List<AppType> getSortTypeList(String pkg) {
		return store.data.types;
	}

	public List<AppType> getRecommendTypeList(String pkg) {
		return store.data.columns;
	}

	public List<Activity> getOpenActivities(Integer offset, Integer size, String pkg) {
		List<Activity> open = new ArrayList<Activity>();
		for (Activity activity : store.data.activities) {
			if (!activity.getClosed()) {
				open.add(activity);
			}
		}
		return Store.page(open, offset, size);
	}

	/**
	 * The events that the user took part in: data.json's attendants. The app sends the item
	 * offset, the page size and the user's name, in that order.
	 */
	public List<Activity> getUserAttendActivities(Integer offset, Integer size, String userName, String pkg) {
		List<Activity> attended = new ArrayList<Activity>();
		for (Activity activity : store.data.activities) {
			List<String> names = store.data.attendants.get(String.valueOf(activity.getId()));
			if (names != null && names.contains(userName)) {
				attended.add(activity);
			}
		}
		return Store.page(attended, offset, size);
	}

	/** The newest first, as the app merges them with what it has read. */
	public List<ActivityNotification> getActivityNotification(String jid, String pkg) {
		List<ActivityNotification> notices = new ArrayList<ActivityNotification>(store.data.notices);
		Collections.sort(notices, new Comparator<ActivityNotification>() {
			public int compare(ActivityNotification a, ActivityNotification b) {
				return b.getId().compareTo(a.getId());
			}
		});
		return notices;
	}

	/**
	 * The catalogue's packages after the id the app got last (0 at first), so that the app can
	 * tell which of its games are installed.
	 */
	public List<Application> getAppPkgs(Integer lastId, String pkg) {
		List<Application> added = new ArrayList<Application>();
		for (Application app : store.data.apps) {
			if (app.getId() > lastId) {
				added.add(app);
			}
		}
		return added;
	}

	/** The apps of the list that the catalogue has in a newer version. */
	public List<Application> checkUpdate(List<Application> installed, String pkg) {
		List<Application> newer = new ArrayList<Application>();
		for (Application app : installed) {
			for (Application known : store.data.apps) {
				if (known.getPackageName().equals(app.getPackageName()) && known.getVersionCode() > app.getVersionCode()) {
					newer.add(known);
				}
			}
		}
		return newer;
	}

	public Integer addUserClickRecord(Integer userId, Integer appId, Integer typeId, Integer pageMark) {
		synchronized (store) {
			store.clicks++;
		}
		return 1;
	}
}

/*
 * Part of the stand-in for the EasyPlay server: the calls behind the game lists (a column, a
 * category, a supplier's apps, the supplier list and its version, the hot lists and their
 * rankings, the lists of one kind) and one app by id. Lists are paged by item offset, as the app
 * sends them; a column or category that has no list of games yet comes without one.
 */
package stubs.server;

import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.Recommend;
import com.privaria.easyplay.bean.v1_9.Supplier;
import com.privaria.easyplay.rpc.ServerException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ListCalls {

	private final Store store;

	ListCalls(Store store) {
		this.store = store;
	}

	public Application getApplication(Integer id, String pkg) throws ServerException {
		return store.app(id);
	}

	/** A column: its header and a page of its apps. */
	public Recommend getRecommend(Integer id, Integer offset, Integer size, String pkg) throws ServerException {
		return recommend(store.data.columnInfo, store.data.columnApps, id, offset, size);
	}

	/** A category: its header and a page of its apps. */
	public Recommend getAppTypeInfo(Integer id, Integer offset, Integer size, String pkg) throws ServerException {
		return recommend(store.data.typeInfo, store.data.typeApps, id, offset, size);
	}

	public List<Supplier> getSuppliers(String pkg) {
		return store.data.suppliers;
	}

	public Integer getPageVersion(Integer pageId) throws ServerException {
		return found(store.data.pageVersions, pageId);
	}

	/** One supplier with a page of its apps. */
	public Supplier getSupplierInfo(Integer id, Integer offset, Integer size, String pkg) throws ServerException {
		for (Supplier known : store.data.suppliers) {
			if (known.getId().equals(id)) {
				Supplier supplier = new Supplier();
				supplier.setId(known.getId());
				supplier.setName(known.getName());
				supplier.setBigIcon(known.getBigIcon());
				supplier.setDescription(known.getDescription());
				supplier.setApps(Store.page(store.apps(found(store.data.supplierApps, id)), offset, size));
				return supplier;
			}
		}
		throw Store.error(404, "no supplier " + id);
	}

	/** A hot list in its own order. */
	public List<Application> getTopListDIYListById(Integer id, Integer offset, Integer size, String pkg) throws ServerException {
		return Store.page(store.apps(found(store.data.hotLists, id)), offset, size);
	}

	/** A hot list's apps, the latest uploaded first. */
	public List<Application> getWeekTopNListById(Integer id, Integer offset, Integer size, String pkg) throws ServerException {
		List<Application> apps = store.apps(found(store.data.hotLists, id));
		Collections.sort(apps, new Comparator<Application>() {
			public int compare(Application a, Application b) {
				return b.getUploadTime().compareTo(a.getUploadTime());
			}
		});
		return Store.page(apps, offset, size);
	}

	/** A hot list's apps, the most downloaded first. */
	public List<Application> getTotalTopNListById(Integer id, Integer offset, Integer size, String pkg) throws ServerException {
		List<Application> apps = store.apps(found(store.data.hotLists, id));
		Collections.sort(apps, new Comparator<Application>() {
			public int compare(Application a, Application b) {
				return b.getDownloadNum().compareTo(a.getDownloadNum());
			}
		});
		return Store.page(apps, offset, size);
	}

	/** The apps of one kind: 1 net games, 2 paid games, 3 PC games. */
	public List<Application> getFamousGameAppsById(Integer kind, Integer offset, Integer size, String pkg) throws ServerException {
		return Store.page(store.apps(found(store.data.kindApps, kind)), offset, size);
	}

	private Recommend recommend(Map<String, Recommend> infos, Map<String, List<Integer>> lists, Integer id,
			Integer offset, Integer size) throws ServerException {
		Recommend info = found(infos, id);
		Recommend recommend = new Recommend();
		recommend.setBigIcon(info.getBigIcon());
		recommend.setDescription(info.getDescription());
		// A column with no games yet comes without its list.
		if (lists.containsKey(String.valueOf(id))) {
			recommend.setApps(Store.page(store.apps(found(lists, id)), offset, size));
		}
		return recommend;
	}

	private static <T> T found(Map<String, T> map, Integer id) throws ServerException {
		T value = map.get(String.valueOf(id));
		if (value == null) {
			throw Store.error(404, "nothing under " + id);
		}
		return value;
	}
}

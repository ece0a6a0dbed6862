/*
 * Part of the stand-in for the EasyPlay server: the records of finished downloads that the app
 * sends (addDownloadRecord); each one counts as a download of its game.
 */
package stubs.server;

import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.DownloadRecord;
import com.privaria.easyplay.rpc.ServerException;

import java.util.ArrayList;
import java.util.List;

public class DownloadCalls {

	private final Store store;
	/** The records that the app sent, oldest first. */
	public final List<DownloadRecord> records = new ArrayList<DownloadRecord>();

	DownloadCalls(Store store) {
		this.store = store;
	}

	/** Keeps the record and adds one to its game's download count; answers the game's new count. */
	public Integer addDownloadRecord(DownloadRecord record) throws ServerException {
		synchronized (store) {
			Application app = store.app(record.getAppId());
			app.setDownloadNum(app.getDownloadNum() + 1);
			records.add(record);
			return app.getDownloadNum().intValue();
		}
	}
}

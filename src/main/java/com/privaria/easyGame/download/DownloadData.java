/*
 * Keeps download tasks in one SQLite table, one row per file name. A caller inserts a task once,
 * updates its size, state and progress while it runs, reads tasks by state, by package or all of
 * them, and deletes the row when done. Every method opens the database when it needs it through
 * getReadableDatabase or getWritableDatabase, so no setup call is needed first. Reads build fresh
 * DownloadTask objects in insertion order, so changing a task in memory leaves its row as it was
 * until updateTask is called.
 */
package com.privaria.easyGame.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The download tasks kept in SQLite, so they outlive the process; one row per file name. close()
 * only closes the connection: the next call opens it again.
 */
public class DownloadData extends SQLiteOpenHelper {

	/**
	 * One download: fileName is its key (the file in GameDownLoadDir), downloadUrl where it comes
	 * from. State: 1 and 2 running, 3 and 5 paused, 4 finished, 6 queued.
	 */
	public static class DownloadTask {
		public long appId;
		public String fileName;
		public String downloadUrl;
		public long downloadedSize;
		public int state;
		public int progress;
		public String appName;
		public String iconUrl;
		public String packageSize;
		public String packageName;

		public DownloadTask(long appId, String fileName, String downloadUrl,
				long downloadedSize, int state, int progress, String appName,
				String iconUrl, String packageSize, String packageName) {
			this.appId = appId;
			this.fileName = fileName;
			this.downloadUrl = downloadUrl;
			this.downloadedSize = downloadedSize;
			this.state = state;
			this.progress = progress;
			this.appName = appName;
			this.iconUrl = iconUrl;
			this.packageSize = packageSize;
			this.packageName = packageName;
		}
	}

	private static final String TABLE = "download_task";
	/**
	 * The order matters: queryTasks reads the cursor by index 0 to 9 in this order and passes the
	 * values to the DownloadTask constructor in the same order, so a column added here must be
	 * added in all three places.
	 */
	private static final String[] COLUMNS = { "app_id", "file_name",
			"download_url", "downloaded_size", "state", "progress", "app_name",
			"icon_url", "package_size", "package_name" };

	public DownloadData(Context context) {
		super(context, "easygame_download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// file_name is the primary key, so the table holds at most one row per file name, while
		// app_id and package_name may repeat.
		db.execSQL("CREATE TABLE " + TABLE + " (app_id INTEGER, file_name TEXT PRIMARY KEY, "
				+ "download_url TEXT, downloaded_size INTEGER, state INTEGER, progress INTEGER, "
				+ "app_name TEXT, icon_url TEXT, package_size TEXT, package_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean containsTask(String fileName) {
		Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS,
				"file_name=?", new String[] { fileName }, null, null, null);
		try {
			// True when the query finds at least one row.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public void insertTask(DownloadTask task) {
		ContentValues values = new ContentValues();
		values.put("app_id", task.appId);
		values.put("file_name", task.fileName);
		values.put("download_url", task.downloadUrl);
		values.put("downloaded_size", task.downloadedSize);
		values.put("state", task.state);
		values.put("progress", task.progress);
		values.put("app_name", task.appName);
		values.put("icon_url", task.iconUrl);
		values.put("package_size", task.packageSize);
		values.put("package_name", task.packageName);
		// With a file name already in the table, insert returns -1 instead of throwing, and that
		// result is not passed back, so the existing row stays unchanged; check containsTask first
		// when the row may already exist.
		getWritableDatabase().insert(TABLE, null, values);
	}

	public void updateTask(String fileName, long downloadedSize, int state,
			int progress) {
		ContentValues values = new ContentValues();
		values.put("downloaded_size", downloadedSize);
		values.put("state", state);
		values.put("progress", progress);
		// Only size, state and progress change. A file name with no row matches nothing and
		// changes nothing, without an error.
		getWritableDatabase().update(TABLE, values, "file_name=?",
				new String[] { fileName });
	}

	public void deleteTask(String fileName) {
		getWritableDatabase().delete(TABLE, "file_name=?",
				new String[] { fileName });
	}

	public ArrayList<DownloadTask> getTasksByState(int state) {
		// The state goes in as a string; the INTEGER affinity of the column lets "4" match a
		// stored 4.
		return queryTasks("state=?", new String[] { String.valueOf(state) });
	}

	public ArrayList<DownloadTask> getAllTasks() {
		return queryTasks(null, null);
	}

	/**
	 * The first task downloading this package, or null.
	 */
	public DownloadTask findByPackage(String packageName) {
		// package_name is not unique, so with several rows the one inserted first wins, because
		// queryTasks orders by rowid.
		ArrayList<DownloadTask> tasks = queryTasks("package_name=?",
				new String[] { packageName });
		return tasks.size() > 0 ? tasks.get(0) : null;
	}

	private ArrayList<DownloadTask> queryTasks(String selection,
			String[] selectionArgs) {
		ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
		Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection,
				selectionArgs, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				tasks.add(new DownloadTask(cursor.getLong(0), cursor.getString(1),
						cursor.getString(2), cursor.getLong(3), cursor.getInt(4),
						cursor.getInt(5), cursor.getString(6), cursor.getString(7),
						cursor.getString(8), cursor.getString(9)));
			}
		} finally {
			cursor.close();
		}
		return tasks;
	}
}

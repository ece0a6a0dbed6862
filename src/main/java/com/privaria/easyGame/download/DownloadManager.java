/*
 * Runs HTTP downloads into a GameDownLoadDir folder on external storage and can resume from a byte
 * offset with a Range request. startDownload creates one DownloadWorker per key, queues it on a
 * five-thread pool and records it in tasks. cancelDownload and cancelAll set the worker's paused
 * flag, which the worker checks after each chunk. Workers report through dispatchEvent, which
 * posts each event to the main thread, prefers the worker's own callback over the manager's,
 * removes the key on error or finish, and signals onAllDone whenever the map is empty after an
 * event.
 */
package com.privaria.easyGame.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.privaria.easyGame.utils.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载工具
 */

public class DownloadManager {

	/**
	 * Events arrive on the main thread because dispatchEvent posts them through a main-looper
	 * Handler.
	 */
	public interface DownloadCallback {

		public void onError(String key);

		public void onFinished(String key);

		/**
		 * downloadedSize is the byte offset reached, which can be passed back as startPosition to
		 * resume.
		 */
		public void onPaused(String key, long downloadedSize);

		public void onProgress(String key, int percent, long downloadedSize);

		public void onStart(String key);

		public void onAllDone();// 所有任务执行完成的事件已经分发后，该事件才会被分发
	}

	/**
	 * Per-key record in tasks; startDownload stores null for thread, so only worker is used.
	 */
	static class DownloadEntry {
		public String key = null;
		public String url = null;
		public Thread thread = null;
		public DownloadWorker worker = null;

		public DownloadEntry(String key, String url, Thread t, DownloadWorker w) {
			this.key = key;
			this.url = url;
			this.thread = t;
			this.worker = w;
		}
	}

	/**
	 * Downloads one URL to one file on a pool thread; paused is read and written only under lock,
	 * and both pause() and the read loop take it.
	 */
	class DownloadWorker implements
			Runnable {
		private String key = null;
		private String url = null;
		private DownloadCallback listener = null;
		private long startPosition = 0;// 断点续传的起始位置

		private File file = null;
		private long totalSize = 0;
		private long downloaded = 0;
		private boolean paused = false;
		private Object lock = new Object();

		public DownloadWorker(String key, String url, DownloadCallback listener,
				long startPosition) {
			this.key = key;
			this.url = url;
			this.listener = listener;
			this.startPosition = startPosition;
		}

		/**
		 * Takes effect after the next chunk is written, when the loop sees the flag and stops.
		 */
		public void pause() {
			synchronized (lock) {
				paused = true;
			}
		}

		public void resume() {
			synchronized (lock) {
				paused = false;
			}
		}

		@Override
		public void run() {
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

			dispatchEvent(listener, EVENT_START, key, 0, 0);
			// If the file already exists and the download goes on from startPosition, setLength is
			// skipped so bytes already on disk are kept.
			boolean append = false;
			int dSize = 0;
			int downloadedPercent = 0;// 下载的百分数
			InputStream is = null;
			BufferedRandomAccessFile raf = null;

			//创建要下载的文件
			String name = MyApplication.removeAppsPrefix(key);
			// The file name comes from the key, so starting the same key again finds the same file
			// and append becomes true.
			file = new File(downloadDir, name);
			if (file.exists()) {
				append = true;
			}

			try {
				// 往文件里面写字节，这样就形成了文件了
				final URL myURL = new URL(url);
				final HttpURLConnection conn1 = (HttpURLConnection) myURL
						.openConnection();
				// Returns -1 when the server sends no length; this first connection is used only
				// to learn the size.
				totalSize = conn1.getContentLength();// 获取字节的长度，
				conn1.disconnect();
				final HttpURLConnection conn = (HttpURLConnection) myURL
						.openConnection();// 创建的是一个新的连接
				conn.setReadTimeout(1000 * 60 * 3);
				conn.setRequestMethod("GET");
				// For example, startPosition 1000 and totalSize 5000 give "bytes=1000-4999"; an
				// unknown length (-1) gives "bytes=1000-".
				conn.setRequestProperty("Range", "bytes=" + startPosition
						+ "-" + (totalSize < 0 ? "" : totalSize - 1));// 断点下载
				conn.connect();

				is = conn.getInputStream();// 从服务器读取数据
				// A server that ignores Range sends the whole file, which is written from the start.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					startPosition = 0;
				}
				raf = new BufferedRandomAccessFile(file, "rwd");
				// A new file, or a restart from zero, is resized to the full length (0 when
				// unknown) before writing.
				if (!append || startPosition == 0) {
					raf.setLength(totalSize < 0 ? 0 : totalSize);//设置文件的长度
				}
				raf.seek(startPosition);
				// Starting at the offset makes progress and the paused offset count bytes from the
				// start of the file.
				downloaded = startPosition;

				byte[] buf = new byte[5 << 10];
				while (true) {
					int n = is.read(buf);
					if (-1 != n) {//每次读取5K，直到n=-1的时候
						raf.write(buf, 0, n);//写入
						dSize += n;
						downloaded += n;
						// progress
						if (dSize * 100L / totalSize >= 5) {//每次5%发送数据一次数据
							downloadedPercent = (int) (downloaded * 100 / totalSize);
							dispatchEvent(listener, EVENT_PROGRESS, key,
									downloadedPercent, downloaded);
							// fire progress, percentage changed
							dSize = 0;
						}
						boolean bPaused = false;
						// The pause check and the paused event happen under the same lock as
						// pause(). The reported offset can be passed back as startPosition to
						// resume. The entry is removed only while it is this worker's: the key may
						// have been started again since.
						synchronized (lock) {//确保对象的并行使用的安全性，只能够让一个线程运行
							if (paused) {
								bPaused = true;
								DownloadEntry entry = tasks.get(key);
								if (entry != null && entry.worker == this) {
									tasks.remove(key);
								}
								dispatchEvent(listener, EVENT_PAUSED, key, 0,
										downloaded);
							}
						}
						if (bPaused) {
							break;
						}
					} else
					{
						synchronized (lock) {
							// Finished is reported only when no pause was requested.
							if (!paused) {
								dispatchEvent(listener, EVENT_FINISHED, key, 0,
										0);
							}
						}
						break;// 下载完成跳出循环
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, such as a bad URL or a lost connection, reports an error, and the
				// error event removes the key.
				dispatchEvent(listener, EVENT_ERROR, key, 0, 0);
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (raf != null) {
						raf.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					dispatchEvent(listener, EVENT_ERROR, key, 0, 0);
				}
			}
		}
	}

	private Context context;
	/**
	 * Shared by the caller's thread, the workers and the main thread; Hashtable synchronizes each
	 * single call.
	 */
	private Hashtable<String, DownloadEntry> tasks = new Hashtable<String, DownloadEntry>();
	/**
	 * Set by startDownload before a worker is queued and read by workers when they create their
	 * file.
	 */
	private File downloadDir = null;
	/**
	 * Bound to the main looper, so every callback runs on the UI thread.
	 */
	private Handler handler = null;
	/**
	 * Fallback used by dispatchEvent when a worker has no callback of its own.
	 */
	DownloadCallback listener = null;
	/**
	 * At most five downloads run at once; further workers wait in the queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);

	private static final int EVENT_START = 1;
	private static final int EVENT_PROGRESS = 2;
	private static final int EVENT_FINISHED = 3;
	private static final int EVENT_ERROR = 4;
	private static final int EVENT_PAUSED = 5;

	public DownloadManager(Context context, DownloadCallback callback) {
		this.context = context;
		this.handler = new Handler(Looper.getMainLooper());
		listener = callback;
	}

	/**
	 * True for zero to three entries; with four or more it is false.
	 */
	public boolean hasFreeSlot() {// 是否还能加入新的下载任务
		return tasks.size() <= 3;
	}

	public boolean startDownload(String key, String url,
			DownloadCallback callback, long startPosition) {
		boolean bRes = true;
		// A key already present is resumed rather than downloaded again; get can return null if
		// the entry was removed after the check, and that gives false.
		if (tasks.containsKey(key)) {// 重复下载
			DownloadEntry entry = tasks.get(key);
			if (null == entry) {
				bRes = false;
			} else {
				entry.worker.resume();
			}
		} else {
			// Without mounted external storage nothing is queued and false is returned.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				downloadDir = new File(Environment.getExternalStorageDirectory()+File.separator+"GameDownLoadDir");
				// 设置自定义的路径吧
				if (!downloadDir.exists()) {
					downloadDir.mkdir();
				} else {
					if (downloadDir.exists()) {
						if (!downloadDir.isDirectory()) {
							// A plain file with the folder's name blocks downloads.
							return false;
						}
					}
				}

				final DownloadWorker worker = new DownloadWorker(key, url,
						callback, startPosition);
				executor.execute(worker);
				tasks.put(key, new DownloadEntry(key, url, null, worker));
			} else {
				bRes = false;
			}
		}
		return bRes;
	}

	/**
	 * Removes the entry at once; the worker still sends a paused event after its next chunk, but
	 * skips its own removal since the entry is gone.
	 */
	public void cancelDownload(String key) {
		if (tasks.containsKey(key)) {
			DownloadEntry entry = tasks.get(key);
			if (null != entry) {
				entry.worker.pause();
				tasks.remove(key);
			}
		}
	}

	/**
	 * Only sets each flag; each worker removes its own entry when it stops, so tasks empties as
	 * paused events go out.
	 */
	public void cancelAll() {
		String key = null;
		// A copy of the keys: workers remove their entries while this runs.
		Set<String> keys = new HashSet<String>(Collections.list(tasks.keys()));
		for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			key = it.next();
			DownloadEntry entry = tasks.get(key);
			if (null != entry) {
				entry.worker.pause();
			}
		}
	}

	private void dispatchEvent(final DownloadCallback callback,
			final int event, final String key, final int progress,
			final long downloadSize) {
		// only one report at a time
		synchronized (handler) {
			// The Runnable runs on the main thread, so removals from tasks happen there after the
			// callback returns.
			handler.post(new Runnable() {
				@Override
				public void run() {
					switch (event) {
					case EVENT_START:
						if (callback != null) {
							callback.onStart(key);
						} else {
							if (listener != null) {
								listener.onStart(key);
							}
						}
						break;
					case EVENT_PROGRESS:
						if (callback != null) {
							callback.onProgress(key, progress, downloadSize);
						} else {
							if (listener != null) {
								listener.onProgress(key, progress, downloadSize);
							}
						}
						break;
					case EVENT_ERROR:
						if (callback != null) {
							callback.onError(key);
						} else {
							if (listener != null) {
								listener.onError(key);
							}
						}
						tasks.remove(key);// 移除出错的任务
						break;
					case EVENT_FINISHED:
						if (callback != null) {
							callback.onFinished(key);
						} else {
							if (listener != null) {
								listener.onFinished(key);
							}
						}
						tasks.remove(key);
						break;
					case EVENT_PAUSED:
						if (callback != null) {
							callback.onPaused(key, downloadSize);
						} else {
							if (listener != null) {
								listener.onPaused(key, downloadSize);
							}
						}
						break;
					default:
						break;
					}
					// Checked after every event, so onAllDone can fire more than once, for example
					// once per paused event after cancelAll empties the map.
					if (tasks.size() == 0)
					{
						if (callback != null) {
							callback.onAllDone();
						} else {
							if (listener != null) {
								listener.onAllDone();
							}
						}
					}
				}
			});
		}// synchronized
	}
}

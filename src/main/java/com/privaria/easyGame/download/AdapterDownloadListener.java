/*
 * Turns download events into list refreshes: every event except onAllDone calls
 * notifyDataSetChanged so rows redraw with the current state, and an error also shows a long toast
 * asking to download again. A null adapter only skips the refresh.
 */
package com.privaria.easyGame.download;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.privaria.easyGame.utils.MyApplication;

public class AdapterDownloadListener implements DownloadManager.DownloadCallback {
	private Context context;
	/**
	 * May be null; each handler checks it before refreshing.
	 */
	private BaseAdapter adapter = null;

	public AdapterDownloadListener(Context context,BaseAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public void onPaused(String key, long downloadedSize) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onProgress(String key, int percent, long downloadedSize) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart(String key) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(String key) {
		Toast.makeText(context, MyApplication.getResourceId("string", "easygame_download_again"), Toast.LENGTH_LONG)
				.show();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onFinished(String key) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Empty: nothing is refreshed when the last task ends.
	 */
	@Override
	public void onAllDone() {

	}

}

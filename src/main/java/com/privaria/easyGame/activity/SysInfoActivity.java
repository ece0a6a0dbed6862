/*
 * Lists activity and notice entries from SysInfoManager. onCreate shows the entries loadSysInfo
 * returns now and starts fetchSysInfo, and when refreshHandler receives updateMessageWhat the list
 * is reloaded. The inner adapter builds one row per entry with a title, a creation time and a read
 * or unread label. Tapping a row marks that entry notified, saves the whole list, opens
 * SysInfoDetailActivity with the title, content and formatted time, and relabels the tapped row in
 * place. Both the Back key and header action 1 end in closePage.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.SysInfoEntry;
import com.privaria.easyGame.utils.SysInfoManager;
import com.privaria.easyGame.widget.HeaderView;

import java.util.List;

/**
 * 功能：活动与通知列表
 */
public class SysInfoActivity extends Activity implements AdapterView.OnItemClickListener,
		HeaderView.OnHeaderButtonClickListener {
	private ListView listView;
	private List<SysInfoEntry> items;
	SysInfoManager sysInfoManager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the first MyApplication.getResourceId lookup in this method.
		MyApplication.rPackageName = this.getPackageName() + ".R";
		// requestWindowFeature has to run before setContentView; Android rejects it once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MyApplication.getResourceId("layout",
				"easygame_sysinfo_list"));

		HeaderView header = (HeaderView) this
				.findViewById(R.id.easygame_sysinfo_header);
		header.setClickListener(this);

		listView = (ListView) this.findViewById(MyApplication.getResourceId(
				"id", "easygame_sysinfo_listview"));
		listView.setSelector(MyApplication.getResourceId("drawable",
				"easygame_listitem_bg"));
		listView.setOnItemClickListener(this);
		
		sysInfoManager = new SysInfoManager(this.getApplicationContext());
		// The fetch starts before the first refreshList, so the screen first shows the stored
		// entries, and fetched ones arrive later through refreshHandler.
		sysInfoManager.fetchSysInfo(refreshHandler);
		
		refreshList();
	}

	/**
	 * Stays null until the first non-empty load, and is then reused for every later refresh.
	 */
	SysInfoListAdapter adapter = null;
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any other message code is ignored.
			if (msg.what == SysInfoManager.updateMessageWhat)
			{
				refreshList();
			}
		}
	};

	public void refreshList() {
		items = sysInfoManager.loadSysInfo();
		
		// On the first non-empty load the adapter is created. Later non-empty loads swap in the
		// new list. A null or empty load only shows the no-messages toast and leaves any rows
		// already shown in place.
		if (adapter == null && items != null && items.size() != 0) {
			adapter = new SysInfoListAdapter(this, items,
					MyApplication.getResourceId("layout",
							"easygame_sysinfo_list_item"), new String[] {
							"title", "time", "state" }, new int[] {
							MyApplication.getResourceId("id", "title"),
							MyApplication.getResourceId("id", "time"),
							MyApplication.getResourceId("id", "state") }, this);
			listView.setAdapter(adapter);
		}else if(items != null && items.size() != 0){
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
		else {
			showToast(getResources().getString(R.string.easygame_no_msg));
			return;
		}
	}

	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onButtonClick(View v, int action) {
		switch (action) {
		case 1:
			closePage();
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The Back press is consumed on key down so that closePage runs once, on key up.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		} else if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			closePage();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// items is the same list object the adapter holds, so this flag change also shows in rows
		// the adapter builds later, and saving writes the whole list back.
		items.get(position).setNotified(true);
		sysInfoManager.saveSysInfo(items);
		Intent intent = new Intent(SysInfoActivity.this,SysInfoDetailActivity.class);
		intent.putExtra("title", items.get(position).getActivityNotification().getNoticeTitle());
		intent.putExtra("content", items.get(position).getActivityNotification().getNoticeContent());
		// kk is the 1–24 hour field, so 8 pm on a given date formats with hour 20.
		intent.putExtra("time", DateFormat.format("yyyy-MM-dd kk:mm", items.get(position).getActivityNotification().getCreateTime()));
		startActivity(intent);
		
		if (adapter != null) {
			// Relabels the visible row directly instead of rebuilding the whole list.
			adapter.markAsRead(view, position);
		}
	}

	public void closePage() {
		MyApplication.doNothing(this);
		this.finish();
	}

	/**
	 * Reads its rows from _items and decides what to put in each row by comparing the target view
	 * ids against looked-up resource ids.
	 */
	class SysInfoListAdapter extends BaseAdapter {
		SysInfoActivity activity;

		public SysInfoListAdapter(Context ctx, List<SysInfoEntry> items,
				int layoutResId, String[] fromKeys, int[] toViewIds,
				SysInfoActivity activity) {
			_inflater = LayoutInflater.from(ctx);
			_items = items;
			_layoutResId = layoutResId;
			_fromKeys = fromKeys;
			_toViewIds = toViewIds;

			context = ctx;
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return _items.size();
		}

		@Override
		public Object getItem(int pos) {
			return 0;
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			View view;
			// A new row is inflated on every call, so convertview is never reused.
			view = _inflater.inflate(_layoutResId, null);
			// Only the length of _fromKeys is used, to set the loop count; the text shown comes
			// from matching _toViewIds against the title, time and state ids.
			for (int i = 0; i < _fromKeys.length; ++i) {
				if (_toViewIds[i] == MyApplication.getResourceId("id", "title")) {
					((TextView) view.findViewById(_toViewIds[i])).setText( _items.get(position).getActivityNotification().getNoticeTitle());
				}

				if (_toViewIds[i] == MyApplication.getResourceId("id", "time")) {
					((TextView) view.findViewById(_toViewIds[i])).setText(DateFormat.format("yyyy-MM-dd kk:mm",_items.get(position).getActivityNotification().getCreateTime()));
				}

				if (_toViewIds[i] == MyApplication.getResourceId("id", "state")) {
					TextView readState = ((TextView) view.findViewById(_toViewIds[i]));
					// Read entries show the read text in gray, and unread entries use the unread
					// text and colour.
					if (_items.get(position).getNotified()) {
						readState.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_sysinfo_read")));
						readState.setTextColor(getResources().getColor(MyApplication.getResourceId("color", "easygame_gray_middle")));
					}

					else {
						readState.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_sysinfo_unread")));
						readState.setTextColor(getResources().getColor(MyApplication.getResourceId("color", "easygame_sysinfo_unread")));
					}

				}

			}

			return view;
		}

		public void markAsRead(final View row, int position) {
			// Sets the same text and colour as the read branch of getView, so the tapped row
			// matches what a later getView would build.
			TextView readState = ((TextView) row.findViewById(MyApplication.getResourceId("id", "state")));
			readState.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_sysinfo_read")));
			readState.setTextColor(getResources().getColor(MyApplication.getResourceId("color", "easygame_gray_middle")));
		}

		public void setItems(List<SysInfoEntry> items) {
			// The list is swapped by reference; callers must call notifyDataSetChanged afterwards,
			// as refreshList does.
			_items = items;
		}

		private int _layoutResId;
		private String[] _fromKeys;
		private List<SysInfoEntry> _items;
		private int[] _toViewIds;
		private LayoutInflater _inflater;

		Context context;

	}
}

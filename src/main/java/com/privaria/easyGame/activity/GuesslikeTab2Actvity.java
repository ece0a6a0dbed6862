/*
 * Hot search keyword tab: on create it checks the network, shows the loading dialog and loads the
 * keywords on a worker thread; the handler then sets a HotWordAdapter that draws each word with
 * its rank and trend icon. Tapping a row stores the word in keyWord and searches for it on another
 * thread with the service object kept from the load. The handler's search branch writes
 * GuesslikeActivity's static fields and calls showResults on getParent, so this activity works
 * only as a tab inside GuesslikeActivity.
 */
package com.privaria.easyGame.activity;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.NetworkUtils;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.SearchKey;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.List;

public class GuesslikeTab2Actvity extends ListActivity {

	/**
	 * Set by the load thread and reused by searchKeyWord.
	 */
	EasyPlayService playService;

	/**
	 * 加载窗
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Filled by the load thread; the adapter and onListItemClick index into it by row position.
	 */
	List<SearchKey> hotWords = null;
	/**
	 * Codes posted to handler: a loaded list, a failure, and a finished keyword search whose list
	 * is in obj.
	 */
	private final int msgLoaded = 1;
	private final int msgError = 2;
	private final int msgSearchDone = 3;
	private ListView listView = null;
	String tag = "Guessliketab2HotWordActvity";
	HotWordAdapter adapter = null;

	/**
	 * Runs on the main thread, and the loading dialog is dismissed for every message.
	 * msgSearchDone fills the host's search box, switches it from the tabs to the result list and
	 * shows the results there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgLoaded:
				adapter = new HotWordAdapter(GuesslikeTab2Actvity.this);
				setListAdapter(adapter);
				break;
			case msgSearchDone:
				GuesslikeActivity.searchResults = (List<Application>) msg.obj;
				// keyWord here is the field set in onListItemClick, so the box shows the tapped
				// word.
				GuesslikeActivity.searchInput.setText(keyWord);
				GuesslikeActivity.tabHost.setVisibility(View.GONE);
				GuesslikeActivity.searchListLayout.setVisibility(View.VISIBLE);
				((GuesslikeActivity) getParent()).showResults(getParent());
				break;
			case msgError:
				break;
			}
			loadingDialog.dismiss();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(this);
		listView = this.getListView();
		listView.setBackgroundResource(MyApplication.getResourceId("color",
				"easygame_bk_item"));
		listView.setSelector(MyApplication.getResourceId("drawable",
				"easygame_listitem_bg"));
		// A transparent cache hint and no divider, the same list styling the host uses for its
		// results.
		listView.setCacheColorHint(0);
		listView.setDivider(null);
		loadHotWords();

	}

	private void loadHotWords() {
		// Without network only a toast shows; no dialog or thread starts and the list stays empty.
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(
					getApplication(),
					MyApplication.getResourceId("string",
							"easygame_query_retry"), Toast.LENGTH_LONG).show();
		} else {
			loadingDialog.show(MyApplication.getResourceId("string",
					"easygame_loading_wait"));
			new Thread() {
				@Override
				public void run() {
					try {
						playService = EasyPlayService
								.getEasyPlayService(MyApplication.channelId);
						// A failure in the service call sends msgError and returns, so the second
						// block never runs for it.
						hotWords = playService.getDefaultSearchKeyWords();
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(msgError);
						return;
					}
					try {
						// A null list counts as an error, and no adapter is set.
						if (hotWords != null) {
							Message msg = new Message();
							msg.what = msgLoaded;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = msgError;
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = msgError;
						handler.sendMessage(msg);
					}
				}
			}.start();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Stored in the field before searching so the handler can later put it in the host's
		// search box.
		keyWord = hotWords.get(position).getKeyWord();
		searchKeyWord(keyWord);
	}

	@Override
	public void setSelection(int position) {
		super.setSelection(position);
	}

	/**
	 * Holds a row's three views so getView looks them up once per inflated row and reuses them
	 * through the view tag.
	 */
	public final class ViewHolder {

		/** 状态图标 */
		public ImageView statusIcon;

		/** 标题 */
		public TextView titleText;

		/** 排名 */
		public TextView numberText;

	}

	public class HotWordAdapter extends BaseAdapter {
		/** 布局填充器 */
		private LayoutInflater inflater;

		public HotWordAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The adapter is only made after a non-null list has arrived, so this count is that
			// list's size.
			return hotWords.size();
		}

		@Override
		public Object getItem(int position) {
			return hotWords.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's id is just its position.
			return position;
		}

		/**
		 * 以下为Adapter的核心代码
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 重用组件（对组件中的所有控件进行控制）
			ViewHolder holder;
			// 判断转换视图是否为空
			if (convertView == null) {
				// 为空时新建
				holder = new ViewHolder();
				// 解析XML文件，获取View对象
				convertView = inflater.inflate(MyApplication.getResourceId(
						"layout", "easygame_search_hot_words_item"), null);
				// 状态图标
				holder.statusIcon = (ImageView) convertView
						.findViewById(MyApplication.getResourceId("id",
								"easygame_item_status"));
				// 关键字
				holder.titleText = (TextView) convertView
						.findViewById(MyApplication.getResourceId("id",
								"easygame_item_title"));
				// 排名
				holder.numberText = (TextView) convertView
						.findViewById(MyApplication.getResourceId("id",
								"easygame_item_num"));
				// 重用组件
				convertView.setTag(holder);
			} else {
				// A recycled row brings, in its tag, the holder set when it was created.
				holder = (ViewHolder) convertView.getTag();
			}
			SearchKey hotWord = hotWords.get(position);
			// 给控件赋值
			// 关键字
			holder.titleText.setText(hotWord.getKeyWord());
			// The selected state lets a marquee title scroll, if the row layout sets one.
			holder.titleText.setSelected(true);
			// 排名
			holder.numberText.setText(String.valueOf(position+1));
			// 状态图标
			int icon = MyApplication.getResourceId("drawable",
					"easygame_search_nochange");
			// The icon starts as the no-change drawable; up, down, no-change and new statuses each
			// pick their own, and any other status keeps the default. The rank shown is position
			// plus one, so the first row reads 1.
			if (hotWord.getSearchStatus() == SearchKey.NUM_UP) {
				icon = MyApplication.getResourceId("drawable",
						"easygame_search_up");
			} else if (hotWord.getSearchStatus() == SearchKey.NUM_DOWN) {
				icon = MyApplication.getResourceId("drawable",
						"easygame_search_down");
			} else if (hotWord.getSearchStatus() == SearchKey.NUM_NOCHANGE) {
				icon = MyApplication.getResourceId("drawable",
						"easygame_search_nochange");
			} else if (hotWord.getSearchStatus() == SearchKey.NEW_WORD) {
				icon = MyApplication.getResourceId("drawable",
						"easygame_search_new");
			}
			// The icon is set as the view's background, not as its image.
			holder.statusIcon.setBackgroundResource(icon);
			return convertView;
		}
	}

	/** 要搜索的关键字 */
	String keyWord = null;

	/**
	 * Unlike loadHotWords there is no network check here; the dialog shows and the thread posts
	 * one message on every path, so the handler always closes it.
	 */
	private void searchKeyWord(final String keyWord) {
		loadingDialog.show(MyApplication.getResourceId("string",
				"easygame_loading_wait"));
		new Thread() {
			@Override
			public void run() {
				try {
					// The handler replaces the shared result list that GuesslikeActivity reads in
					// showResults and onItemClick, as the list is shown. A null result counts as
					// failure.
					List<Application> found = playService
							.getAppsByKeyword(keyWord);
					if (found != null) {
						Message msg = new Message();
						msg.what = msgSearchDone;
						msg.obj = found;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = msgError;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = msgError;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
}

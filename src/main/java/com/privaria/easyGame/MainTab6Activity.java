/*
 * Shows recommended game categories as a list under a fixed header. The header has two rows, one
 * opening the supplier page and one opening the pay-game list. As on the category tab, the handler
 * sits in MainActivity's list (slot 5), message 2000 starts a background load, and message 1 or 2
 * reports the result. Tapping a data row opens GameColumeActivity for that category. It also
 * raises the row's read count in memory and redraws the list.
 */
package com.privaria.easyGame;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.activity.BaseActivity;
import com.privaria.easyGame.activity.EasyGame_FamousSupplier_Activity;
import com.privaria.easyGame.activity.GameColumeActivity;
import com.privaria.easyGame.activity.TopGameListActivity;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.NetworkUtils;
import com.privaria.easyGame.utils.UserClickRecorder;
import com.privaria.easyGame.widget.WaitLayout;
import com.privaria.easyplay.bean.v1_9.AppType;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐游戏页面
 * 
 */
public class MainTab6Activity extends BaseActivity {

	/**
	 * Static and shared by every instance. It carries the big-icon URL of the row being bound,
	 * from the tag step to the load call in getView.
	 */
	private static String currentBigIconUrl = null;
	private Context context;
	private WaitLayout waitLayout; // 等待动画
	/**
	 * Empty until the first successful load, so the list shows only the header. The click handler
	 * changes items inside it; the handler replaces it as a whole.
	 */
	private List<RecommendItem> recommendItems = new ArrayList<RecommendItem>();
	private UserClickRecorder tracker; // 用户点击追踪器
	private final int msgSuccess = 1;
	private final int msgFailure = 2;
	private LoadingDialog loader;
	
	private ListView listView = null;
	private RecommendAdapter adapter = null;
	
	/**
	 * Same codes as the category tab: 1 and 2 from the loading thread (2 also from a load without
	 * network), 2000 from the refresh button. Nothing in onCreate loads data, so the list waits for a 2000 message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == msgSuccess) {
				waitLayout.hide();
				loader.dismiss();
				// The list that the loading thread built replaces the old one here, on the main thread.
				recommendItems = (List<RecommendItem>) msg.obj;
				// The header added in onCreate stays on the ListView, so positions seen by the
				// click listener still start with the header at 0.
				adapter=new RecommendAdapter(MainTab6Activity.this);
				listView.setAdapter(adapter);
			} else if (msg.what == 2000) {
				// 点击刷新按钮消息
				loadRecommendTypes();
				loader.show(R.string.easygame_loading);

			} else if (msg.what == msgFailure) {
				loader.dismiss();
				waitLayout.showError();
				
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lay6);

		context = this;
		tracker = new UserClickRecorder(context);
		
		// 把本handler添加到MainActivity的handler列表中
		MainActivity.activityHandlers.add(5, handler);
		waitLayout = (WaitLayout) findViewById(R.id.waitlayout);
		// Created after the handler is registered, which still works: handleMessage cannot run on
		// the main thread until onCreate returns.
		loader = new LoadingDialog(context);
		
		listView = (ListView) findViewById(R.id.listView);
		// 添加listview头文件
		listView.addHeaderView(createHeaderView());
		// 设置每个游戏列表项的点击事件 即进入到游戏分类界面
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Intent intent = new Intent();
					intent.setClass(MainTab6Activity.this, GameColumeActivity.class);
					// Subtracting one skips the header: tapping the first data row gives position
					// 1 and reads index 0. A tap on the header itself gives position 0, so get(-1)
					// throws, and the catch below ends the handler without starting anything.
					intent.putExtra("GameType", recommendItems.get(
							position - 1).name);
					intent.putExtra("GameId", recommendItems.get(
							position - 1).id);
					startActivity(intent);
					tracker.recordClick(recommendItems.get(position-1).id, 4, 12);

					// 如果点击到某项，那么把该项的点击数加1，这时ListView就需要刷新。当然，刷新之前需先更新下数据源
					RecommendItem item = recommendItems.get(position - 1);
					// The count rises only in memory, so the row shows the new number after the
					// redraw below. The next load replaces it with the server's value.
					item.readCount = item.readCount + 1;
					recommendItems.set(position - 1, item);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// Any failure while handling the click is printed and ignored; the list stays
					// as it was.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 加载推荐游戏分类数据
	 */
	private void loadRecommendTypes() {
		// 判断网络
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(getApplication(), MyApplication
					.getResourceId("string", "easygame_query_retry"),
					Toast.LENGTH_LONG).show();
			// Message 2 dismisses the loading dialog and switches the wait layout to its error
			// state.
			handler.sendEmptyMessage(msgFailure);
			return;
		}
		
		new Thread() {
			public void run() {
				try {
					// Blocks this thread on the recommended-type request. A null result becomes
					// message 2, just like an exception.
					List<AppType> appTypes = EasyPlayService.getEasyPlayService(MyApplication.channelId).getRecommendTypeList();
					if(appTypes != null){
						List<RecommendItem> loaded = new ArrayList<RecommendItem>();
						/* 添加到游戏分类列表中*/
						for (AppType at : appTypes) {
							RecommendItem ri = new RecommendItem();
							ri.id = at.getId();
							ri.name = at.getTypeName();
							ri.iconUrl = "http://img.example/EasyPlay/pic1.5/" + at.getListIcon();
							// The rows show this big-icon address; iconUrl is filled as well but
							// getView does not read it.
							ri.bigIconUrl = "http://img.example/EasyPlay/pic1.5/"
									+ at.getBigBigIcon();
							ri.readCount = at.getReadNum();
							
							loaded.add(ri);
						}						
						
						Message msg = new Message();
						msg.what = msgSuccess;
						msg.obj = loaded;
						
						handler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = msgFailure;
						handler.sendMessage(msg);
					}
					
				} catch (Exception e) {
					e.printStackTrace();

					Message msg = new Message();
					msg.what = msgFailure;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * The first press of Back is consumed so the tab stays open; repeated key events go to the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Inflates the header and wires its two fixed rows to their own screens. Taps on these rows
	 * are handled here rather than by the list's item listener.
	 */
	private View createHeaderView() {
		//得到布局文件的跟指针
		View headerView = View.inflate(context, R.layout.easygame_tab6listheader, null);
		
		
		TableRow supplierRow = (TableRow) headerView.findViewById(R.id.tab2play1);
		TableRow payGameRow =(TableRow) headerView.findViewById(R.id.tab2play2);
		
		
        //点击 "游戏提供商"
        supplierRow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, EasyGame_FamousSupplier_Activity.class);
				context.startActivity(intent);
				// The header rows have no category, so the click is recorded with id 0.
				tracker.recordClick(0, 5, 12);
			}
        });	
        
        //点击 "付费游戏"
        payGameRow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, TopGameListActivity.class);
				// 设置付费游戏标识  -2
				intent.putExtra("GameType", -2);
				// The title is resolved by resource name and then read as text before it is put in
				// the intent.
				intent.putExtra("GameTitle",
						context.getResources().getString(
								MyApplication.getResourceId("string",
										"easygame_paygame")));
				context.startActivity(intent);
				tracker.recordClick(0, 10, 12);
			}
        });
        
        return headerView;
	}

	/**
	 * One list row, filled on the loading thread. readCount is the only field changed afterwards,
	 * when the row is tapped.
	 */
	public class RecommendItem {
		Integer id;
		String name;
		String iconUrl;
		String bigIconUrl;
		Integer readCount;
	}

	// ==============================================RecommendAdapter
	public class RecommendAdapter extends BaseAdapter {
		/**
		 * Its methods read the outer recommendItems on each call, so after notifyDataSetChanged
		 * the list reflects the counts changed in place.
		 */
		private LayoutInflater inflater;

		public RecommendAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return recommendItems.size();
		}

		public Object getItem(int position) {
			return recommendItems.get(position);
		}

		/**
		 * The id is the data index, which is the click position minus the one header row.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when no recycled view is given, and caches its child views in
			// the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.easygame_top_list_item2, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.easygame_item_img);
				holder.title = (TextView) convertView
						.findViewById(R.id.easygame_item_title);
				holder.count = (TextView) convertView
						.findViewById(R.id.easygame_item_count);
				holder.arrow = (ImageView) convertView
						.findViewById(R.id.easygame_item_arrow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(recommendItems.get(position).name);
			// The read count fills the format string, so the increment from a click appears here
			// on the next redraw.
			holder.count.setText(String.format(getResources().getString(
					R.string.easygame_item_count1), recommendItems
					.get(position).readCount));
			currentBigIconUrl = recommendItems.get(position).bigIconUrl;
			// Tagging the icon with its URL lets the load callback find only the view that still
			// shows this row.
			holder.icon.setTag(currentBigIconUrl);
			holder.title.setSelected(true);
			Drawable d = MultiDownloadService.getImageLoader().loadDrawable(holder.icon, currentBigIconUrl,
					new ImageLoader.ImageLoadCallback() {

						public void onImageLoaded(ImageView iv,
								Drawable drawable, String url) {
							// Searches the list's current children. If no row carries the URL any
							// more, the result is null and the drawable is dropped.
							ImageView v = (ImageView) listView
									.findViewWithTag(url);
							if (v != null && drawable != null) {
								v.setImageDrawable(drawable);
							}
						}

					});
			if (d != null) {
				holder.icon.setImageDrawable(d);
			} else {
				// This tab's placeholder drawable, shown until the callback supplies the image.
				holder.icon.setImageResource(MyApplication
						.getResourceId("drawable", "easygame_defaultbg2"));
			}
			return convertView;
		}

	}

	// ==============================================ViewHolder
	public final class ViewHolder {
		/**
		 * The holder has no stripe field, and rows on this tab are bound without alternating
		 * stripes.
		 */
		public ImageView icon;
		public TextView title;
		public TextView count;
		public ImageView arrow;
	}

}

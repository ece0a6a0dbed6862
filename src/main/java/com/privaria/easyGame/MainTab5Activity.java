/*
 * Shows the game categories as a grid. The page registers its handler with MainActivity at slot 4
 * and loads nothing until that handler receives the 2000 message. It then checks the network and
 * fetches the category list on a new thread, converting each AppType into a SortType. The result
 * goes back to the handler as message 1 or 2. On success, the handler replaces sortTypes and
 * attaches a new adapter. Tapping a cell opens GameColumeActivity for that category and records
 * the click.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.activity.BaseActivity;
import com.privaria.easyGame.activity.GameColumeActivity;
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
 * 游戏分类列表界面
 *
 */
public class MainTab5Activity extends BaseActivity {
	
	/**
	 * Static, so it is shared by every instance of this activity. getView uses it only to carry
	 * the URL of the row it is binding, from the tag step to the load call.
	 */
	private static String currentIconUrl = null;
	
	private Context context;
	
	private WaitLayout waitLayout;		// 等待动画
	/**
	 * Starts empty, so getCount is 0 until the first load succeeds. The list is replaced as a
	 * whole on the main thread and is never filled in place.
	 */
	private List<SortType> sortTypes = new ArrayList<SortType>();
	
	private UserClickRecorder tracker; 		// 用户点击追踪器
	
	/**
	 * Must differ from 2000, which the handler reads as a refresh request.
	 */
	private final int msgSuccess = 1;
	private final int msgFailure = 2;
	private LoadingDialog loader;
	
	private GridView gridView = null;
	private SortTypeAdapter adapter = null;
	
	/**
	 * Created on the main thread, so all view work here runs there. Codes 1 and 2 come from the
	 * loading thread (2 also from a load without network) and 2000 from the refresh button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == msgSuccess) {
				waitLayout.hide();
				
				loader.dismiss();
				// The list that the loading thread built replaces the old one here, on the main
				// thread. A fresh adapter is built on each success; it reads sortTypes directly
				// rather than taking a copy.
				sortTypes = (List<SortType>) msg.obj;
				// The adapter holds no data of its own, so building it after the assignment above
				// is what makes the grid show the new list.
				adapter = new SortTypeAdapter(context);
				gridView.setAdapter(adapter);
			} else if(msg.what == 2000){
				//点击刷新按钮消息
				loadSortTypes("lanmu");
				loader.show(R.string.easygame_loading);
				
			}else if (msg.what == msgFailure) {
				waitLayout.showError();
				
				loader.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lay5);
		
		context=this;
		tracker = new UserClickRecorder(context);
		
		//把本handler添加到MainActivity的handler列表中
		MainActivity.activityHandlers.add(4,handler);
		
		// Messages reach this handler only after onCreate returns, because both run on the main
		// thread. So loader is set before handleMessage can touch it, even though the handler is
		// registered earlier.
		loader=new LoadingDialog(context);
	
		waitLayout = (WaitLayout) findViewById(R.id.waitlayout);

		gridView = (GridView) findViewById(R.id.listView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = new Intent();
				intent.setClass(context, GameColumeActivity.class);
				// The grid has no header, so the click position indexes sortTypes directly; for
				// example, cell 3 is sortTypes.get(3).
				intent.putExtra("GameType", sortTypes.get(position).name);
				intent.putExtra("GameId", sortTypes.get(position).id);
				intent.putExtra("pagetype", 1); // 点进去为分类
				startActivity(intent);
				
				tracker.recordClick(sortTypes.get(position).id, 13, 11);
			}
		});

	}
	
	
	/**
	 * 加载游戏分类数据
	 */
	private void loadSortTypes(final String column) {
		// 判断网络
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			// The text is looked up by resource name through MyApplication rather than by a
			// generated R constant.
			Toast.makeText(getApplication(), MyApplication
					.getResourceId("string", "easygame_query_retry"),
					Toast.LENGTH_LONG).show();
			// The failure message closes the loading dialog and shows the retry text.
			handler.sendEmptyMessage(msgFailure);
			return;
		}
		
		// Each call starts its own thread. If refresh is pressed twice, two loads run, and the
		// success message handled last decides the list.
		new Thread() {
			public void run() {
				try {
					// This call blocks the loading thread. A null result is treated the same as an
					// exception: message 2.
					List<AppType> appTypes = EasyPlayService.getEasyPlayService(MyApplication.channelId).getSortTypeList();
					if(appTypes != null){
						// The rows are built in a local list, so the list the adapter is reading
						// is never changed off the main thread.
						List<SortType> loaded = new ArrayList<SortType>();
						/* 添加到游戏分类列表中*/
						for (AppType at : appTypes) {
							SortType st = new SortType();
							st.id = at.getId();
							st.name = at.getTypeName();
							// The icon address is a fixed image path followed by the list-icon
							// name from the server.
							st.iconUrl = "http://img.example/EasyPlay/pic1.5/" + at.getListIcon();
							st.appCount = at.getAppNum();
							loaded.add(st);
							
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
					// Any exception here, including one from converting an item, ends as message
					// 2, which hides the dialog and shows the error view.
					e.printStackTrace();
					
					Message msg = new Message();
					msg.what = msgFailure;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * A first press of Back (repeat count 0) is consumed, so this tab does not close. Repeats from
	 * holding the key go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every method reads the outer sortTypes field at call time, so the adapter follows whichever
	 * list the handler last assigned.
	 */
	public class SortTypeAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public SortTypeAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return sortTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return sortTypes.get(position); 
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated only when there is no recycled view; its child views are cached in
			// a ViewHolder kept in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.easygame_top_list_item1, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.easygame_item_img);
				holder.title = (TextView) convertView.findViewById(R.id.easygame_item_title);
				holder.count = (TextView) convertView.findViewById(R.id.easygame_item_count);
				holder.arrow = (ImageView) convertView.findViewById(R.id.easygame_item_arrow);
				holder.stripeLayout = (LinearLayout) convertView.findViewById(R.id.ll);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// 改变一行里的斑马纹
			if (position % 2 == 0) {
				holder.stripeLayout.setVisibility(View.GONE);
			} else {
				holder.stripeLayout.setVisibility(View.VISIBLE);
			}
			holder.title.setText(sortTypes.get(position).name);
			// The count format string from resources gets the category's app count filled in.
			holder.count.setText(String.format(getResources().getString(R.string.easygame_item_count), sortTypes.get(position).appCount));
			currentIconUrl = sortTypes.get(position).iconUrl;
			// The URL tag lets the load callback find the view only while it still shows this row.
			// If the view is recycled for another row, its tag changes and the lookup finds that
			// row's view instead.
			holder.icon.setTag(currentIconUrl);
			holder.title.setSelected(true);
			Drawable d = MultiDownloadService.getImageLoader().loadDrawable(holder.icon, currentIconUrl, new ImageLoader.ImageLoadCallback() {
				@Override
				public void onImageLoaded(ImageView iv, Drawable drawable, String url) {
					// The search covers only the grid's current children, so it returns null once
					// no cell carries the URL.
					ImageView v = (ImageView) gridView.findViewWithTag(url);
					if (v != null && null != drawable) {
						v.setImageDrawable(drawable);
					}
				}
			});
			// A drawable returned at once is shown directly; otherwise a placeholder stays until
			// the callback sets the image.
			if (d != null) {
				holder.icon.setImageDrawable(d);
			} else {
				holder.icon.setImageResource(MyApplication.getResourceId("drawable", "easygame_by_bd"));
			}
			return convertView;
		}
	}
	
	public final class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView count;
		public ImageView arrow;
		public LinearLayout stripeLayout;
	}
	
	/**
	 * One grid cell: the category id passed on to GameColumeActivity, its name, its icon address
	 * and its app count. The fields are filled on the loading thread before the list is handed
	 * over.
	 */
	public class SortType {
		Integer id;
		String name;
		String iconUrl;
		Integer appCount;
	}
}

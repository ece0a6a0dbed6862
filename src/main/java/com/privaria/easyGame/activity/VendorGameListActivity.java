/*
 * Lists the games of one supplier named in the intent, paging through
 * GameListLoader.loadBySupplier. Each reply reaches the handler as code 1010, and
 * LoadMoreController appends its apps into apps, the list the adapter shows. Scrolling to the last
 * row requests the next page, guarded by the loading flag, and any reply clears that flag and
 * dismisses the dialog. While more pages remain, a reply also fills the supplier's large icon and
 * description. The download callback is bound to the adapter only between onResume and onPause.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privaria.easyGame.adapter.RankListAdapter;
import com.privaria.easyGame.download.AdapterDownloadListener;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.GameListLoader;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.LoadMoreController;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.widget.MainTitle;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.Supplier;

import java.util.ArrayList;
import java.util.List;

public class VendorGameListActivity extends Activity implements  OnItemClickListener{
	private List<Application> apps = new ArrayList<Application>();
	private String supplierName = null;
	private ListView listView = null;
	private LoadingDialog loadingDialog = null;
	private RankListAdapter adapter = null;
	private boolean loading = false;
	private Context context;
	private View rootView;
	private MainTitle mainTitle;
	private ImageView icon;
	private GameListLoader appLoader;
	private LoadMoreController loadMoreController;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Set before the getResourceId lookups that follow.
		MyApplication.rPackageName = getPackageName() + ".R";
		rootView = View.inflate(this, MyApplication.getResourceId("layout","easygame_vendor_game_list"), null);
		setContentView(rootView);
		MyApplication.getInstance().addActivity(this);
		context = this;
		Intent intent = getIntent();
		// The supplier id travels as "GameId" (default -1), and "GameType" holds the name shown as
		// the title.
		final int supplierId = intent.getIntExtra("GameId", -1);
		supplierName = intent.getStringExtra("GameType");
		
		listView = (ListView) findViewById(MyApplication.getResourceId("id", "easygame_vendor_list"));
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new OnScrollListener() {
					
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// Same guard as the other list: one pending request at a time, cleared
						// when any reply arrives.
						if((view.getLastVisiblePosition() == view.getCount() -1) && !loading ){
							loading = true;
							loadApps(supplierId,true);
						}
					}
					
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}
				});
		icon = (ImageView)rootView.findViewById(MyApplication.getResourceId("id","easygame_mainnext_icon"));
		
		TextView name = (TextView)rootView.findViewById(MyApplication.getResourceId("id","easygame_supplier_name"));
		name.setText(supplierName);	
		
		loadingDialog = new LoadingDialog(this);
		adapter = new RankListAdapter(this, listView, apps);
		// The adapter and the controller share apps, so appended pages show up in the list.
		loadMoreController = new LoadMoreController(context, listView, adapter, apps);
		listView.setAdapter(adapter);
		appLoader = new GameListLoader(context);
		loadApps(supplierId,false);
		mainTitle = (MainTitle)findViewById(MyApplication.getResourceId("id","maintitle"));
	}
	
	/**
	 * When more is false, this is the first load and shows the dialog. Scroll-triggered loads
	 * pass true.
	 */
	private void loadApps(int supplierId,boolean more){
		if(!more){
			loadingDialog.show(MyApplication.getResourceId("string", 
					"easygame_loading_wait"));
		}
		// The loaded count is the offset, so each call asks for the page after the rows already
		// shown.
		int loadCount = loadMoreController.getLoadedCount();
		int pageSize = loadMoreController.getPageSize();
		appLoader.loadBySupplier(supplierId,handler,loadCount,pageSize);
	}
	
	@Override
	public void onPause(){
		MultiDownloadService.setCallback(null);
		super.onPause();
	}

	@Override
	protected void onResume() {
		mainTitle.updateNewIcon();
		MultiDownloadService.setCallback(new AdapterDownloadListener(this,
				adapter));
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		MultiDownloadService.setCallback(null);
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Application app = apps.get(position);
		GameDetailLauncher launcher = new GameDetailLauncher(this);
		launcher.openDetail(app);
	}
	
	/**
	 * Holds only the most recent page from the handler.
	 */
	private List<Application> supplierApps = new ArrayList<Application>();
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only code 1010 is handled. The flag is cleared and the dialog dismissed for any message.
			case 1010: 
				// Code 1010 is expected to carry a Supplier in msg.obj.
				Supplier supplier = (Supplier)msg.obj;
				supplierApps = supplier.getApps();
				loadMoreController.appendGames(supplierApps);
				loading = false;
				// Icon and description are refreshed only while the controller reports more pages.
				if(loadMoreController.hasMore()){
					// The icon address is the fixed base path plus the supplier's big icon name.
					String url = "http://cdn.example/images/"
							+ supplier.getBigIcon();
					loadIcon(icon, url);
					TextView descriptionView = (TextView)rootView.findViewById(MyApplication.getResourceId("id","easygame_mainnext_content"));
					descriptionView.setText(supplier.getDescription());
				}
				break;															
			}
			
			loading = false;
			loadingDialog.dismiss();
		}
	};
	
	
	/**
	 * The file name after the last "/", less its extension if it has one, is looked up as a bundled
	 * drawable. For example, ".../images/logo.png" gives "logo". With no match (id 0) the image is
	 * fetched by URL.
	 */
	void loadIcon(ImageView imageView, String url) {
		String resName = url.substring(url.lastIndexOf("/") + 1).replaceFirst("\\.[^.]*$", "");
		int resId = context.getResources().getIdentifier(resName,
				"drawable", context.getPackageName());
		if (resId == 0) {
			try {
				// The view is tagged with its URL so the callback can find it again through
				// findViewWithTag.
				imageView.setTag(url);
				Drawable cached = MultiDownloadService.getImageLoader()
						.loadDrawable(imageView, url, new ImageLoader.ImageLoadCallback() {
							@Override
							public void onImageLoaded(ImageView view,
									Drawable drawable, String url) {
								ImageView taggedView = (ImageView) rootView
										.findViewWithTag(url);
								// The drawable is applied only if a view still carries this URL as
								// its tag.
								if (taggedView != null && drawable != null) {
									taggedView.setBackgroundDrawable(drawable);
								}
							}
						});
				// A drawable returned at once is applied here; otherwise the callback applies it
				// later.
				if (cached != null) {
					imageView.setBackgroundDrawable(cached);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			imageView.setBackgroundResource(resId);
		}
	}
}

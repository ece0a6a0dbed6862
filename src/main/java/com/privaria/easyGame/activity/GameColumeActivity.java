/*
 * Lists games in a paged list and loads the next page when the user scrolls to the bottom.
 * onCreate reads the id, title and page type from the intent, builds the adapter and pager over
 * the shared apps list, and requests the first page. The loader replies to the handler, which
 * appends the page through the pager and fills the banner icon and description. The loading flag
 * stops a second request while one is pending, and the handler clears it. The download callback is
 * set in onResume and cleared in onPause.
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
import android.widget.AdapterView;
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
import com.privaria.easyGame.utils.UserClickRecorder;
import com.privaria.easyGame.widget.MainTitle;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.Recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the games of one column. pageType 1 loads with loadCategory and records click code 15,
 * and any other value uses loadColumn and code 16.
 */
public class GameColumeActivity extends Activity {

	private Context context;
	/**
	 * The same list is given to the adapter and the pager, and item clicks index into it by
	 * position.
	 */
	private List<Application> apps = new ArrayList<Application>();
	private ListView listView = null;
	
	private RankListAdapter adapter = null;
	/**
	 * Set before a scroll-triggered request and cleared by the handler, so each pending request
	 * blocks further scroll requests.
	 */
	private boolean loading = false;
	private GameListLoader recommendLoader;
	private List<Application> recommendApps = new ArrayList<Application>();
	private LoadingDialog loadingDialog;
	private LoadMoreController listPager;
	private View contentView;
	private MainTitle mainTitle;
	private UserClickRecorder statReporter;
	private ImageView iconView;
	private String type;
	private int pageType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any of this class's getResourceId calls.
		MyApplication.rPackageName = getPackageName() + ".R";
		contentView = View.inflate(this, MyApplication.getResourceId("layout", "easygame_commend_colume"), null);
		setContentView(contentView);
		context = this;
		statReporter = new UserClickRecorder(context);
		Intent intent = getIntent();
		// Defaults to -1 when the extra is missing and is passed unchanged to every page request.
		final int gameId = intent.getIntExtra("GameId", -1);
		type = intent.getStringExtra("GameType");
		pageType = getIntent().getIntExtra("pagetype", -1);

		mainTitle = (MainTitle) findViewById(MyApplication.getResourceId("id", "maintitle"));

		listView = (ListView) contentView.findViewById(MyApplication.getResourceId("id", "easygame_list"));
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires on any scroll state change while the last row is visible.
				if (view.getLastVisiblePosition() == view.getCount() - 1 && !loading) {
					loading = true;
					loadPage(gameId, true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new GameDetailLauncher(GameColumeActivity.this).openDetail(apps.get(position));
				if(pageType == 1){
					statReporter.recordClick(apps.get(position).getId(), 2, 15);
				}
				else{
					statReporter.recordClick(apps.get(position).getId(), 2, 16);
				}
			}
		});

		((TextView) contentView.findViewById(MyApplication.getResourceId("id", "easygame_recom_name"))).setText(type);
		iconView = (ImageView) contentView.findViewById(MyApplication.getResourceId("id", "easygame_mainnext_icon"));

		loadingDialog = new LoadingDialog(this);
		recommendLoader = new GameListLoader(context);
		adapter = new RankListAdapter(this, listView, apps);
		listPager = new LoadMoreController(context, listView, adapter, apps);
		listView.setAdapter(adapter);

		// The first page shows the loading dialog; later pages load without it.
		loadPage(gameId, false);
	}

	private void loadPage(int typeid, boolean more) {
		if (!more) {
			loadingDialog.show(MyApplication.getResourceId("string", "easygame_loading"));
		}

		// The offset is the number already loaded; for example, after 20 games the next request
		// starts at 20.
		int start = listPager.getLoadedCount();
		int num = listPager.getPageSize();
		if(pageType == 1)
		{
			recommendLoader.loadCategory(typeid, handler, start, num);
		}
		else
		{
			recommendLoader.loadColumn(typeid, handler, start, num);
		}
	}

	@Override
	protected void onResume() {
		mainTitle.updateNewIcon();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Registered only while the screen is visible and removed again in onPause.
		MultiDownloadService.setCallback(new AdapterDownloadListener(context, adapter));
		super.onResume();
	}

	@Override
	protected void onPause() {
		MultiDownloadService.setCallback(null);
		super.onPause();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1009:
			case 1016:
				Recommend rec = (Recommend) msg.obj;
				recommendApps = rec.getApps();
				listPager.appendGames(recommendApps);
				loading = false;
				if (recommendApps != null) {
					// The icon and description are set only when the pager reports more pages.
					if (listPager.hasMore()) {
						String imgUrl = "http://images.example/pics/pic1.5/" + rec.getBigIcon();
						loadIcon(iconView, imgUrl);
						((TextView) contentView.findViewById(MyApplication.getResourceId("id", "easygame_mainnext_content"))).setText(rec.getDescription());
					}
				} else {
					// A null app list leaves the case here, dismissing the dialog as default does.
					loadingDialog.dismiss();
					break;
				}
			// A non-null reply from the cases above falls through to here, clearing the flag and
			// the dialog.
			default:
				// A failed request (1000) ends here too, so later scrolling can request again.
				loading = false;
				loadingDialog.dismiss();
				break;
			}
		}
	};

	void loadIcon(ImageView picture, String url) {
		// prefer a bundled drawable named like the image file, otherwise download it
		String srcName = url.substring(url.lastIndexOf("/") + 1).replaceFirst("\\.[^.]*$", "");
		// getIdentifier returns 0 when the package has no drawable of that name, and only then is
		// the image downloaded.
		int imgId = context.getResources().getIdentifier(srcName, "drawable", context.getPackageName());
		if (imgId == 0) {
			try {
				// The tag lets the callback find this view by address even after the call returns.
				picture.setTag(url);
				Drawable cached = MultiDownloadService.getImageLoader().loadDrawable(picture, url, new ImageLoader.ImageLoadCallback() {

					@Override
					public void onImageLoaded(ImageView view, Drawable drawable, String url) {

						ImageView taggedView = (ImageView) contentView.findViewWithTag(url);
						if (taggedView != null && drawable != null) {
							// Set as the background, the same as the bundled drawable path below.
							taggedView.setBackgroundDrawable(drawable);
						}
					}
				});
				if (cached != null) {
					picture.setBackgroundDrawable(cached);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			picture.setBackgroundResource(imgId);
		}
	}
}

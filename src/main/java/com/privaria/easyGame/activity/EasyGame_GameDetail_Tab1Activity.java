/*
 * Shows the first tab of a game's detail screen. It takes the game's data from the launching
 * intent's extras, fills an AppInfo and the text views from it, loads the icon and a screenshot
 * gallery, and drives download, install, launch and removal through MultiDownloadService. The
 * download panel is redrawn by refreshDownloadState, which looks up the task for the game, rebinds
 * all four buttons to listeners holding that task, and relabels them by task state or install
 * status. A download callback is registered on resume and cleared on pause, so progress events
 * update the panel only while the screen is in front. Click and "ding" records go to
 * EasyPlayService on background threads.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.privaria.easyGame.R;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.download.DownloadManager.DownloadCallback;
import com.privaria.easyGame.download.DownloadData.DownloadTask;
import com.privaria.easyGame.utils.AppInfo;
import com.privaria.easyGame.utils.DrawableConverter;
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyGame.widget.IndicatorBarView;
import com.privaria.easyplay.service.EasyPlayService;

/**
 * Expects an intent whose extras hold the game fields read in onCreate; getExtras is dereferenced
 * without a check, so starting it without extras fails in onCreate.
 */
public class EasyGame_GameDetail_Tab1Activity extends Activity {
	private TextView typeTextView, sizeTextView, versionTextView, dateTextView,
			downloadTextView, percentTextView,dingTextView;
	private ProgressBar downloadProgressBar;
	private RelativeLayout downloadRelativeLayout;
	private LinearLayout downloadLayout;
	private ImageView iconImageView;
	private IndicatorBarView indicatorBarView;
	private Gallery recommendGallery;
	private static String TAG = "GameDetailActivity";
	private Button leftTopButton = null, rightTopButton = null,
			leftBottomButton = null, rightBottomButton = null;
	private ImageView dingImageView = null;
	private TextView descriptionView;
	private AppInfo gameInfo = null;
	private Context context;
	/**
	 * Ding total on screen. It starts at the "ding" extra and rises by one on a local click, while
	 * the starting value stays in gameInfo's versionCode so DingClickListener can compare against
	 * it.
	 */
	private long dingCount=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout",
				"easygame_gamedetail_tab1"));
		context = EasyGame_GameDetail_Tab1Activity.this;
		
		descriptionView = (TextView) this.findViewById(MyApplication.getResourceId("id", "easygame_iv_advert_1"));
		// Lets the introduction text scroll within its view when it is longer than the view.
		descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
		gameInfo = new AppInfo();
		indicatorBarView = (IndicatorBarView) findViewById(MyApplication.getResourceId("id",
				"easygame_indicator_bar_view"));
		indicatorBarView.setActivity(this);

		DisplayMetrics displayMetric = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displayMetric);

		// The screen's pixel size is handed to the indicator bar as its design size.
		indicatorBarView.setDesignSize(displayMetric.widthPixels,
				displayMetric.heightPixels);

		Bundle bundle = getIntent().getExtras();
		// Extras are read without null checks: missing strings become null and missing longs
		// become 0. initViews gives defaults only for type and version.
		long appId = bundle.getLong("appID");
		String appName = bundle.getString("appName");
		String packageName = bundle.getString("packageName");
		String downloadUrl = bundle.getString("downloadUrl");
		String imageName = bundle.getString("imageName");
		String packageSize = bundle.getString("packagesize");
		String packageApkName = bundle.getString("packageAPKname");
		String introduce = bundle.getString("gameintroduce");
		String version = bundle.getString("version");
		long versionCode = bundle.getLong("versionCode");
		String type = bundle.getString("type");
		String date = bundle.getString("date");
		long ding = bundle.getLong("ding");
		ArrayList<String> imageList=bundle.getStringArrayList("pics");

		String imageIcoUri=bundle.getString("imageIcoUri");
		gameInfo.setAppId(appId);
		// Stored where this screen reads them: description = game name, downloadUrl = package,
		// uploadDate = URL, author = icon name, icon = type, appTypeName = introduction,
		// versionCode = ding, packageName = icon URL.
		gameInfo.setDescription(appName);
		gameInfo.setDownloadUrl(packageName);
		gameInfo.setUploadDate(downloadUrl);
		gameInfo.setAuthor(imageName);
		gameInfo.setSize(packageSize);
		gameInfo.setAppName(packageApkName);
		gameInfo.setAppTypeName(introduce);
		gameInfo.setVersion(version);
		gameInfo.setDingNum(versionCode);
		gameInfo.setIcon(type);
		gameInfo.setUploadTime(date);
		gameInfo.setVersionCode(ding);
		gameInfo.setPics(imageList);
		gameInfo.setPackageName(imageIcoUri);
		// Pics may be absent; the indicator then keeps its initial count and the gallery adapter
		// reports zero items.
		if (gameInfo.getPics() != null) {
			setIndicatorCount(gameInfo.getPics().size(), 0);
		}
        dingCount=ding;
		// Reports a view of this game; the id is narrowed to int for the service call.
		addAppClickRecord((int) appId);


		
		initViews();
	}
	
	/**
	 * Runs the network call on a new thread so onCreate does not block. The user id comes from
	 * preferences with "0" as the default, and any failure, including a non-numeric id, is only
	 * printed.
	 */
	void addAppClickRecord(final int appId) {
		new Thread() {
			public void run() {
				try {
					EasyPlayService easyPlayService = EasyPlayService.getEasyPlayService(MyApplication.channelId);
					int uid = Integer.valueOf(UserStatusPrefs.getString(context, "id", "0"));
					easyPlayService.addAppClickRecord(appId, uid,MyApplication.channelId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				;

			};
		}.start();

	}
	/**
	 * Sets the dot count first, then the highlighted dot.
	 */
	private void setIndicatorCount(int count, int currentIndex) {
		indicatorBarView.setCount(count);
		indicatorBarView.setCurrentIndex(currentIndex);
	}
	
	/**
	 * Called by the gallery's selection listener so the highlighted dot follows the screenshot on
	 * show.
	 */
	public void setIndicatorIndex(int index) {
		indicatorBarView.setCurrentIndex(index);
	}

	@Override
	public void onPause() {
		// Clearing the static callback stops download events from touching this screen's views
		// while it is not in front.
		MultiDownloadService.setCallback(null);
		super.onPause();
	}

	@Override
	public void onResume() {
		// A fresh callback is registered and the panel is redrawn at once, so state changes made
		// while the screen was paused show up on return.
		MultiDownloadService.setCallback(new DetailDownloadCallback());
		refreshDownloadState();
		super.onResume();
	}

	private void initViews() {
		typeTextView = (TextView) this
				.findViewById(MyApplication.getResourceId(
						"id", "easygame_detail_typetv"));
		// A missing type falls back to the localized "other" label.
		String type = gameInfo.getIcon();
		if (type == null) {
			type = getResources()
					.getString(MyApplication.getResourceId("string",
							"easygame_detail_type_other"));
		}
		this.typeTextView.setText(getResources().getString(
				MyApplication.getResourceId("string", "easygame_detail_type"))
				+ type);
		// Selecting the view lets a single-line marquee scroll, if the layout enables one.
		typeTextView.setSelected(true);

		sizeTextView = (TextView) this
				.findViewById(MyApplication.getResourceId(
						"id", "easygame_detail_sizetv"));
		// The size extra is shown as given, with an "M" suffix; no unit conversion happens here.
		this.sizeTextView.setText(getResources()
				.getString(MyApplication.getResourceId("string",
						"easygame_detail_size"))
				+ gameInfo.getSize() + "M");

		versionTextView = (TextView) this
				.findViewById(MyApplication.getResourceId(
						"id", "easygame_detail_versiontv"));
		String version = gameInfo.getVersion();
		// A missing version is shown as 1.0.
		if (version == null) {
			version = "1.0";
		}
		this.versionTextView.setText(getResources().getString(
				MyApplication.getResourceId("string", "easygame_detail_version"))
				+ version);

		dateTextView = (TextView) this.findViewById(MyApplication
				.getResourceId("id", "easygame_detail_datetv"));
		this.dateTextView.setText(getResources().getString(
				MyApplication.getResourceId("string", "easygame_detail_date"))
				+ gameInfo.getUploadTime());
        
		dingTextView = (TextView) this.findViewById(MyApplication
				.getResourceId("id", "easygame_detail_ding_tv"));
		this.dingTextView.setText((MyApplication.longToString(dingCount)));
		
		downloadTextView = (TextView) this
				.findViewById(MyApplication.getResourceId(
						"id", "easygame_downloadbar_text"));
		// Download texts start empty; refreshDownloadState fills them once a task is downloading
		// or paused.
		this.downloadTextView.setText("");
		percentTextView = (TextView) this
				.findViewById(MyApplication.getResourceId(
						"id", "easygame_downloadbar_percent"));
		this.percentTextView.setText("");

		descriptionView = (TextView) this
				.findViewById(MyApplication.getResourceId("id", "easygame_iv_advert_1"));
		this.descriptionView.setText(gameInfo.getAppTypeName());
		
		downloadProgressBar = (ProgressBar) this
				.findViewById(MyApplication.getResourceId(
						"id", "easygame_downloadbar"));
		
		leftTopButton = (Button) this.findViewById(MyApplication
				.getResourceId("id", "easygame_detail_lbtnll"));
		rightTopButton = (Button) this.findViewById(MyApplication
				.getResourceId("id", "easygame_detail_rbtnll"));
		leftBottomButton = (Button) this.findViewById(MyApplication
				.getResourceId("id", "easygame_detail_lbtnrl"));
		rightBottomButton = (Button) this.findViewById(MyApplication
				.getResourceId("id", "easygame_detail_rbtnrl"));

		dingImageView = (ImageView) this
				.findViewById(MyApplication.getResourceId(
						"id", "easygame_detail_ding_img"));
		// Re-enabled each time initViews runs; DingClickListener disables it after a second click.
		dingImageView.setEnabled(true);
		dingImageView.setOnClickListener(new DingClickListener());

		downloadLayout = (LinearLayout) this
				.findViewById(MyApplication.getResourceId(
						"id", "easygame_detial_downloadll"));
		downloadRelativeLayout = (RelativeLayout) this
				.findViewById(MyApplication.getResourceId(
						"id", "easygame_detial_downloadrl"));

		recommendGallery = (Gallery) findViewById(MyApplication.getResourceId(
				"id", "easygame_recommend_gallery"));

		iconImageView = (ImageView)this.findViewById(MyApplication.getResourceId("id", "easygame_item_img"));
        // A non-null return is applied at once below; otherwise the callback sets the icon when
        // the loader delivers it. The URL is read from gameInfo's packageName field.
        Drawable cached = MultiDownloadService.getImageLoader().loadDrawable(iconImageView,gameInfo.getPackageName(),
        							new ImageLoader.ImageLoadCallback(){@Override
								public void onImageLoaded(ImageView imageView, Drawable drawable, String imageUrl) {
									if(imageView != null && drawable != null){
										imageView.setImageDrawable(drawable);
									}
								}});
	        if (cached != null) {
	        	iconImageView.setImageDrawable(cached);
	        }
		
		// Initial binding; refreshDownloadState rebinds the buttons on every redraw.
		bindDownloadButtons(MultiDownloadService.getTask(gameInfo.getAppName()));
        
		recommendGallery.setAdapter(new RecommendAdapter(this));
		recommendGallery.setSelection(0);
		recommendGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						setIndicatorIndex(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
		
		((Button) findViewById(R.id.easygame_gotocomments)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switches the parent screen's tab host to the comments tab by its tag and checks
				// the matching radio button, so both stay in step. This relies on the parent
				// activity's static fields having been set.
				EasyGame_GameDetail_Activity.tabHost
						.setCurrentTabByTag(getResources().getString(
								R.string.easygame_gamedetail_comments));
				EasyGame_GameDetail_Activity.commentsRadioButton.setChecked(true);
			}
		});
		
	}

	/**
	 * Rebuilds the download panel from the task registered under this game's APK name (gameInfo's
	 * appName field). Buttons are rebound first, so their listeners act on the same task the
	 * labels describe. The visible row and its labels are then chosen by task state, or by install
	 * status when there is no task. Example: a task in state 3 at 40 percent shows the progress
	 * row, "40%", and Resume/Cancel. Only missing string resources are caught.
	 */
	public void refreshDownloadState() {
		try{
		DownloadTask task = MultiDownloadService.getTask(gameInfo.getAppName());
		bindDownloadButtons(task);
		if (task != null) {
          // 1, 2: downloading; 3: paused; 4: finished; 6: can be started again
          switch(task.state){
          case 1 :
          case 2 : setButtonRowVisible(false);
			                                 downloadProgressBar.setProgress(task.progress);
			                                 leftBottomButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_pause")));
		                                     rightBottomButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_cancel")));
		                                     downloadTextView.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_downloading")));
		                                     percentTextView.setText(task.progress+"%");
		                                     break;
          case 3 :setButtonRowVisible(false);
                                             downloadProgressBar.setProgress(task.progress);
                                             leftBottomButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_resume")));
                                             rightBottomButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_cancel")));
                                             downloadTextView.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_paused")));
                                             percentTextView.setText(task.progress+"%");
		                                     break;
          // A finished download offers launch/remove when its package is installed, and
          // install/delete of the file otherwise.
          case 4 : setButtonRowVisible(true);
                                                 if(MyApplication.isPackageInstalled(task.packageName, context)){
                                                	 leftTopButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_lunch")));
                                                	 rightTopButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_remove")));
                                                 }else{
                                                	 leftTopButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_install")));
                                                	 rightTopButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_delete")));
                                                 }
                                                 break;
          case 6 : setButtonRowVisible(true);
                                               leftTopButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_start")));
                                               rightTopButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_cancel")));
                                               break;
          // Any other state, 5 included, gets the same labels as having no task and the package
          // not installed.
          default : setButtonRowVisible(true);
                    leftTopButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_download")));
                    rightTopButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_delay")));
          }
		}else{ 
			// Without a task, the choice rests only on whether the game's package is installed.
			if(MyApplication.isPackageInstalled(gameInfo.getDownloadUrl(), context)){
				leftTopButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_lunch")));
				setButtonRowVisible(true);
				rightTopButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_remove")));
			}else{
	                         setButtonRowVisible(true);
	                         leftTopButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_download")));
	                         rightTopButton.setText(getResources().getString(MyApplication.getResourceId("string", "easygame_detail_delay")));
			}
		}
		}catch(Resources.NotFoundException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Shows exactly one of two areas. The first is the button row used for the idle, finished and
	 * restart states. The second is the progress area with its pause/resume and cancel buttons.
	 */
	public void setButtonRowVisible(boolean visible){
		if (visible) {
			downloadLayout.setVisibility(View.VISIBLE);
			downloadRelativeLayout.setVisibility(View.GONE);
		}else{
			downloadRelativeLayout.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Every download event redraws the whole panel instead of applying its own arguments, so the
	 * panel reflects the task's current state. Events are not filtered by app name.
	 */
	class DetailDownloadCallback implements DownloadCallback{

		@Override
		public void onError(String msg) {
			// The int argument is a string resource id.
			Toast.makeText(getApplication(), MyApplication.getResourceId("string", "easygame_download_again"), Toast.LENGTH_LONG).show();
			refreshDownloadState();
		}

		@Override
		public void onFinished(String appName) {
			// The progress bar is hidden on finish; the button listeners make it visible again
			// when a download starts.
			downloadProgressBar.setVisibility(View.GONE);
			refreshDownloadState();
		}

		@Override
		public void onStart(String appName) {
			refreshDownloadState();
		}

		@Override
		public void onProgress(String appName, int percentage, long downloadedSize) {
			refreshDownloadState();
		}

		@Override
		public void onPaused(String appName, long startPos) {
			refreshDownloadState();
		}

		@Override
		public void onAllDone() {
		}
	}
	
	/**
	 * Allows one ding per screen instance: gameInfo's versionCode keeps the starting count, so
	 * once dingCount has grown past it, further clicks only show a notice. Example: starting at
	 * 10, the first click sends a record and shows 11; the next click sees 11 > 10, shows the
	 * "dinged" toast and disables the image.
	 */
	class DingClickListener implements View.OnClickListener {

		public DingClickListener() {
		}

		@Override
			public void onClick(View view) {
			if (dingCount > gameInfo.getVersionCode()) {
				Toast.makeText(context, MyApplication.getResourceId("string", "easygame_detail_dinged"), Toast.LENGTH_SHORT).show();
				dingImageView.setEnabled(false);
			} else {

				new Thread() {
					public void run() {
						try { 
							EasyPlayService easyPlayService = EasyPlayService
									.getEasyPlayService(MyApplication.channelId);
							int uid = Integer.parseInt(UserStatusPrefs
	    							.getString(EasyGame_GameDetail_Tab1Activity.this, "id", "0"));
							easyPlayService.addAppDingRecord(uid, (int) gameInfo.getAppId());
						} catch (Exception e) {
							e.printStackTrace();
						}
						;

					};
				}.start();
				// The local count rises right away on the UI thread, whether or not the service
				// call later succeeds.
				dingCount++;

				dingTextView.setText(MyApplication.longToString(dingCount));
			}

		}

	}

	/**
	 * Primary action for both left buttons, acting on the task current at bind time. Without
	 * mounted external storage it only shows a notice.
	 */
	class DownloadButtonListener implements View.OnClickListener {
		private DownloadTask task;
		
		public DownloadButtonListener(DownloadTask task) {
			this.task = task;
		}

		public void onClick(View view) {
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if (task != null) {
						// States 1 and 2 pause; 3 resumes with the final flag false; 4 launches
						// the installed package or installs the downloaded file; 5 and 6 restart
						// with the flag true; any other state does nothing before the redraw.
						switch (task.state) {
						case 1 :
						case 2 :
							MultiDownloadService.pauseDownload(task.fileName);
							break;
						case 3 :MultiDownloadService.startDownload(task.appId, task.fileName, task.downloadUrl, task.appName, task.iconUrl, task.packageSize, task.packageName, false);
							                               downloadProgressBar.setVisibility(View.VISIBLE);
							                               break;
						case 4 :if(MyApplication.isPackageInstalled(task.packageName, context)){
							                                      MyApplication.launchApp(task.packageName, context);
						                                      }else{
							                                      MyApplication.installApk(task.fileName, context);
						                                      }
							                                  break;
						case 5 :
						case 6 : MultiDownloadService.startDownload(task.appId, task.fileName, task.downloadUrl, task.appName, task.iconUrl, task.packageSize, task.packageName, true);
							                              downloadProgressBar.setVisibility(View.VISIBLE);
						}
					} else {
						if(MyApplication.isPackageInstalled(gameInfo.getDownloadUrl(), context)){
							MyApplication.launchApp(gameInfo.getDownloadUrl(), context);
							// The return skips the panel redraw after launching.
							return;
						}else{
							// Builds the icon URL from a fixed base and gameInfo's author field.
							// The start arguments follow the task field order (app id, file name,
							// download URL, name, icon URL, size, package), taken from gameInfo's
							// remapped fields.
							String image = "http://media.example/games/pic1.5/"
									+ gameInfo.getAuthor();
							MultiDownloadService.startDownload(gameInfo.getAppId(),
									gameInfo.getAppName(),
									gameInfo.getUploadDate(),
									gameInfo.getDescription(), image,
									gameInfo.getSize(), gameInfo.getDownloadUrl(),
									true);
							downloadProgressBar.setVisibility(View.VISIBLE);
						}
					}
	    			refreshDownloadState();
				} else {
					Toast.makeText(getApplicationContext(), MyApplication.getResourceId("string", "easygame_no_sdcard"), Toast.LENGTH_LONG).show();
				}
			} catch (Resources.NotFoundException ex) {
				ex.printStackTrace();
			}

		}
	}
	



	
	/**
	 * Secondary action for both right buttons. It cancels active, paused or restartable tasks,
	 * removes a finished download by uninstalling the package or deleting the file, and otherwise
	 * queues the game for later download. It also requires mounted external storage.
	 */
	class CancelButtonListener implements View.OnClickListener {
		private DownloadTask task;
		
		public CancelButtonListener(DownloadTask task) {
			this.task = task;
		}

		public void onClick(View view) {
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if (task != null) {
						switch (task.state) {
						case 1 :
						case 2 :
						case 3 :
	                    // The task is paused before it is removed from the service.
	                    case 6 :MultiDownloadService.pauseDownload(task.fileName);
	                                                                  MultiDownloadService.removeTask(task.fileName);
	                                                                  break;
	                                                                  
						// The task entry is dropped first; then the installed app is uninstalled,
						// or, if it is not installed, the downloaded APK is deleted.
						case 4 : MultiDownloadService.removeTask(task.fileName);
						                                       if(MyApplication.isPackageInstalled(task.packageName, context)){
						                                           MyApplication.uninstallApp(task.packageName, context);
						                                       }else{
						                                           MyApplication.deleteDownloadedApk(task.fileName);
						                                       }
			    								               break;
			    								               
						default : String image = "http://media.example/games/pic1.5/"
							                + gameInfo.getAuthor();
							MultiDownloadService.queueDownload(gameInfo.getAppId(),
									            gameInfo.getAppName(),
									            gameInfo.getUploadDate(),
									            gameInfo.getDescription(), image,
									            gameInfo.getSize(), gameInfo.getDownloadUrl(), true);
						}
					} else {

						// With no task, an installed game is uninstalled; otherwise the game is
						// queued with the same arguments DownloadButtonListener uses to start it.
						if(MyApplication.isPackageInstalled(gameInfo.getDownloadUrl(), context)){
							MyApplication.uninstallApp(gameInfo.getDownloadUrl(), context);
						}else{
							String image = "http://media.example/games/pic1.5/"
									+ gameInfo.getAuthor();
							MultiDownloadService.queueDownload(gameInfo.getAppId(),
									           gameInfo.getAppName(),
									           gameInfo.getUploadDate(),
									           gameInfo.getDescription(), image,
									           gameInfo.getSize(), gameInfo.getDownloadUrl(),
								     	       true);
						}
					}
					
					refreshDownloadState();
				} else {
					Toast.makeText(getApplicationContext(), MyApplication.getResourceId("string", "easygame_no_sdcard"), Toast.LENGTH_LONG).show();
				}
			} catch (Resources.NotFoundException ex) {
				ex.printStackTrace();
			}

		}

	}

	
	/**
	 * Each listener keeps the task passed here, so this must run again whenever the game's task
	 * may have changed; refreshDownloadState calls it on every redraw. A null task makes the
	 * listeners fall back to install status.
	 */
	public void bindDownloadButtons(DownloadTask task) {
		leftTopButton.setOnClickListener(new DownloadButtonListener(task));
		rightTopButton.setOnClickListener(new CancelButtonListener(task));
		leftBottomButton.setOnClickListener(new DownloadButtonListener(task));
		rightBottomButton.setOnClickListener(new CancelButtonListener(task));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Holds the row's image view, so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public ImageView icon;
	}

	/**
	 * Feeds the screenshot gallery from gameInfo's pics list; items and ids are just positions.
	 */
	public class RecommendAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		/**
		 * URL of the row being built; it is only read within the same getView call.
		 */
		private String currentUrl;

		public RecommendAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Zero items when the intent carried no pics.
			return gameInfo.getPics() != null ? gameInfo.getPics().size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(MyApplication.getResourceId(
						"layout", "easygame_detail_item"), null);
				viewHolder.icon = (ImageView) convertView
						.findViewById(MyApplication.getResourceId("id",
								"easygame_back_ground_bk"));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			currentUrl = gameInfo.getPics().get(position);

			// Tagging the view with its URL lets the async callback find the view through the
			// gallery. If the view has since been reused for another URL, the lookup fails and the
			// late image is dropped.
			viewHolder.icon.setTag(currentUrl);
			Drawable cached = MultiDownloadService.getImageLoader().loadDrawable(viewHolder.icon, currentUrl, 
					new ImageLoader.ImageLoadCallback(){
						public void onImageLoaded(ImageView imageView, Drawable drawable, String imageUrl) {
							ImageView imgView = (ImageView) recommendGallery.findViewWithTag(imageUrl);
							if (imgView != null && drawable != null) {
								// Late images are converted to a bitmap before display, as cached
								// ones are below.
								imgView.setImageBitmap(new DrawableConverter().toBitmap(drawable));
							}
						}
					});


			

			if (cached != null) {
				// A cached drawable is turned into a bitmap through the loader, keyed by the URL
				// with a "B" suffix.
				Bitmap bitmap = MultiDownloadService.getImageLoader().getBitmap(currentUrl+"B",cached);
							
				viewHolder.icon.setImageBitmap(bitmap);
				
			} else {
				// Until the image arrives, the row shows the default background.
				viewHolder.icon
						.setImageResource(MyApplication.getResourceId("drawable", "easygame_defaultbg"));
			}

			return convertView;
		}
	}

}

/*
 * Shows the detail screen for one paid game and lets the user buy, download, pause, resume,
 * cancel, install, launch or remove it. The game's fields arrive as intent extras, which onCreate
 * copies into an AppInfo and initViews draws. The buttons are redrawn from the download task that
 * MultiDownloadService holds under the game's apk file name. Progress events come back through a
 * static callback that is set in onResume and cleared in onPause. Buying goes through a login
 * check, then either a confirm dialog or GameBuyer, and ends in handleDownloadAction.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaria.easyGame.R;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.download.DownloadManager.DownloadCallback;
import com.privaria.easyGame.download.DownloadData.DownloadTask;
import com.privaria.easyGame.pay.GameBuyer;
import com.privaria.easyGame.pay.RechargeActivity;
import com.privaria.easyGame.utils.AppInfo;
import com.privaria.easyGame.utils.DrawableConverter;
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyGame.widget.IndicatorBarView;
import com.privaria.easyGame.widget.DialogFactory.AlertDialogBuilder;
import com.privaria.easyplay.bean.v1_9.UserBuyItem;
import com.privaria.easyplay.service.EasyPlayService;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class EasyGame_GameDetail_Tab1_ForPayGameActivity extends Activity {

	/**
	 * Written by every BuyClickListener constructor, so it holds the task given to the last one
	 * built. The buy dialog and the purchase callback both act on it, not on a task they look up
	 * themselves.
	 */
	private DownloadTask currentTask;
	private static String TAG = "GameDetailActivity";

	private AppInfo gameInfo = null;

	private Button installButton = null;
	private Button removeButton = null;
	private Button pauseButton = null;
	private Button cancelButton = null;

	private TextView descriptionView = null;
	private TextView typeView = null;
	private TextView sizeView = null;
	private TextView oldPriceView = null;
	private TextView newPriceView = null;
	private TextView dingCountView = null;
	private ImageView dingImageView = null;
	private ProgressBar progressBar = null;
	private ImageView lineView = null;
	private TextView downloadTextView = null;
	private TextView downloadPercentView = null;
	private IndicatorBarView indicatorBar = null;

	private Gallery recommendGallery = null;
	private Context context;
	private LinearLayout downloadLinearLayout;
	private RelativeLayout downloadRelativeLayout;
	/**
	 * Both prices come from the extras, and initViews compares them exactly to choose between a
	 * two-price layout and a single-price layout.
	 */
	private float oldPrice;
	private float newPrice;
	private ImageView iconView;
	/**
	 * Starts equal to the server's count in gameInfo. DingClickListener treats any value above
	 * that count as "this user already liked it in this session".
	 */
	private long dingCount = 0;

	/**
	 * Runs on the main thread, so the callback can safely touch views and start the download.
	 * GameBuyer gets this handler, and code 1100 makes it run the download action on currentTask.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// message sent through the handler given to GameBuyer
			case 1100:
				handleDownloadAction(currentTask);
				break;
			}
		}
	};

	/**
	 * Requires intent extras; a missing bundle fails at the first getFloat. Every field is read
	 * before initViews runs, because initViews draws from gameInfo, the two prices and dingCount.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout",
				"easygame_gamedetail_tab1_forpaygame"));

		context = this;
		descriptionView = (TextView) findViewById(MyApplication
				.getResourceId("id", "easygame_iv_advert_1"));
		descriptionView.setMovementMethod(ScrollingMovementMethod
				.getInstance());

		gameInfo = new AppInfo();
		indicatorBar = (IndicatorBarView) findViewById(MyApplication
				.getResourceId("id", "easygame_indicator_bar_view"));
		indicatorBar.setActivity(this);

		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		// The real screen size is passed to the indicator bar, which it uses to scale its drawing.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		indicatorBar.setDesignSize(screenWidth, screenHeight);
		Bundle b = getIntent().getExtras();
		newPrice = b.getFloat("appNewPrice");
		oldPrice = b.getFloat("appOldPrice");
		gameInfo.setPrice(b.getFloat("appNewPrice"));
		gameInfo.setAppId(b.getLong("appID"));
		gameInfo.setAppName(b.getString("appName"));
		gameInfo.setDescription(b.getString("appName"));
		gameInfo.setPackageName(b.getString("packageName"));
		gameInfo.setDownloadUrl(b.getString("downloadUrl"));
		gameInfo.setImageName(b.getString("imageName"));
		gameInfo.setPackageSize(b.getString("packagesize"));
		gameInfo.setApkName(b.getString("packageAPKname"));
		gameInfo.setIntroduce(b.getString("gameintroduce"));
		gameInfo.setVersion(b.getString("version"));
		gameInfo.setType(b.getString("type"));
		gameInfo.setDate(b.getString("date"));
		gameInfo.setDingCount(b.getLong("ding"));
		gameInfo.setPics(b.getStringArrayList("pics"));
		gameInfo.setIconUrl(b.getString("imageIcoUri"));
		// The pictures list may be absent. In that case the indicator keeps its default count, and
		// the gallery adapter reports zero items.
		if (gameInfo.getPics() != null) {
			setIndicatorCounts(gameInfo.getPics().size(), 0);
		}
		dingCount = b.getLong("ding");
		// The long app id is narrowed to int for the click record. An id above Integer.MAX_VALUE
		// would wrap around.
		recordAppClick((int) b.getLong("appID"));
		initViews();
	}

	/**
	 * Sends the click record on a new thread so the network call never blocks the UI. Every
	 * exception, including a stored user id that is not a number, is printed and dropped.
	 */
	void recordAppClick(final int appId) {
		Thread thread = new Thread() {
			public void run() {
				try {
					EasyPlayService service = EasyPlayService
							.getEasyPlayService();
					// The stored id defaults to "0" when no user is saved, so the record is still
					// sent with user 0.
					int userId = Integer.valueOf(UserStatusPrefs.getString(
							context, "id", "0"));
					service.addAppClickRecord(appId, userId, "60003");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	/**
	 * Sets the number of dots first and then the highlighted one, so the index is checked against
	 * the new count.
	 */
	private void setIndicatorCounts(int count, int current) {
		indicatorBar.setCount(count);
		indicatorBar.setCurrentIndex(current);
	}

	public void setIndicatorPosition(int pos) {
		indicatorBar.setCurrentIndex(pos);
	}

	/**
	 * Clears the shared static callback so download events stop redrawing this screen while it is
	 * not in front.
	 */
	@Override
	public void onPause() {
		MultiDownloadService.setCallback(null);
		super.onPause();
	}

	/**
	 * Registers a new listener on each resume, which replaces any callback another screen set in
	 * the meantime.
	 */
	@Override
	public void onResume() {
		MultiDownloadService
				.setCallback(new EasyGame_GameDetail_Tab1_ForPayGameActivity.DownloadEventListener());

		super.onResume();
	}

	/**
	 * Finds every view, fills in the static text and prices, loads the icon and gallery, and then
	 * draws the buttons. refreshButtons needs progressBar, the four buttons and both layouts, so
	 * it must run after they are found.
	 */
	private void initViews() {
		typeView = (TextView) findViewById(MyApplication.getResourceId("id",
				"easygame_detail_typetv"));
		typeView.setText(getResources().getString(
				MyApplication.getResourceId("string", "easygame_detail_type"))
				+ gameInfo.getType());
		typeView.setSelected(true);
		sizeView = (TextView) findViewById(MyApplication.getResourceId("id",
				"easygame_detail_sizetv"));
		sizeView.setText(getResources().getString(
				MyApplication.getResourceId("string", "easygame_detail_size"))
				+ gameInfo.getPackageSize() + "M");

		oldPriceView = (TextView) findViewById(MyApplication.getResourceId(
				"id", "easygame_detail_oldprice"));

		newPriceView = (TextView) findViewById(MyApplication.getResourceId(
				"id", "easygame_detail_newprice"));
		lineView = (ImageView) findViewById(MyApplication.getResourceId("id",
				"easygame_line"));
		// Example: old price 10, new price 8 shows both lines. Old price 8, new price 8 shows only
		// the "price" line.
		if (oldPrice != newPrice) {
			newPriceView
					.setText(getResources().getString(
							MyApplication.getResourceId("string",
									"easygame_newprice"))
							+ newPrice
							+ getResources().getString(
									MyApplication.getResourceId("string",
											"easygame_gold")));
			oldPriceView
					.setText(getResources().getString(
							MyApplication.getResourceId("string",
									"easygame_oldprice"))
							+ oldPrice
							+ getResources().getString(
									MyApplication.getResourceId("string",
											"easygame_gold")));
		} else {
			newPriceView
					.setText(getResources().getString(
							MyApplication.getResourceId("string",
									"easygame_price"))
							+ newPrice
							+ getResources().getString(
									MyApplication.getResourceId("string",
											"easygame_gold")));
			// With one price there is nothing to strike through, so the old price and its line
			// image are hidden.
			oldPriceView.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}

		dingCountView = (TextView) findViewById(MyApplication.getResourceId(
				"id", "easygame_detail_ding_tv"));
		dingCountView.setText(MyApplication.longToString(dingCount));

		downloadTextView = (TextView) findViewById(MyApplication.getResourceId(
				"id", "easygame_downloadbar_text"));
		downloadTextView.setText("");
		// 下载百分比
		downloadPercentView = (TextView) findViewById(MyApplication
				.getResourceId("id", "easygame_downloadbar_percent"));
		downloadPercentView.setText("");

		descriptionView = (TextView) findViewById(MyApplication.getResourceId(
				"id", "easygame_iv_advert_1"));
		descriptionView.setText(gameInfo.getIntroduce());

		progressBar = (ProgressBar) findViewById(MyApplication.getResourceId(
				"id", "easygame_downloadbar"));

		installButton = (Button) findViewById(MyApplication.getResourceId("id",
				"easygame_detail_lbtnll"));
		removeButton = (Button) findViewById(MyApplication.getResourceId("id",
				"easygame_detail_rbtnll"));

		pauseButton = (Button) findViewById(MyApplication.getResourceId("id",
				"easygame_detail_lbtnrl"));
		cancelButton = (Button) findViewById(MyApplication.getResourceId("id",
				"easygame_detail_rbtnrl"));

		dingImageView = (ImageView) findViewById(MyApplication.getResourceId(
				"id", "easygame_detail_ding_img"));
		dingImageView.setEnabled(true);
		dingImageView.setOnClickListener(new DingClickListener());

		downloadLinearLayout = (LinearLayout) findViewById(MyApplication
				.getResourceId("id", "easygame_detial_downloadll"));
		downloadRelativeLayout = (RelativeLayout) findViewById(MyApplication
				.getResourceId("id", "easygame_detial_downloadrl"));

		recommendGallery = (Gallery) findViewById(MyApplication.getResourceId(
				"id", "easygame_recommend_gallery"));
		iconView = (ImageView) findViewById(MyApplication.getResourceId("id",
				"easygame_item_img"));
		// loadDrawable may return a cached image at once, or later through the callback. Both
		// paths set the image, and each checks for null.
		Drawable drawable = MultiDownloadService.getImageLoader().loadDrawable(
				iconView, gameInfo.getIconUrl(), new ImageLoader.ImageLoadCallback() {

					@Override
					public void onImageLoaded(ImageView imageView,
							Drawable drawable, String imageUrl) {
						if (imageView != null && drawable != null) {
							imageView.setImageDrawable(drawable);
						}
					}
				});
		if (drawable != null) {
			iconView.setImageDrawable(drawable);
		}
		// Binds the listeners before the adapter and refreshButtons run. refreshButtons looks the
		// task up again and rebinds anyway.
		bindDownloadListeners(MultiDownloadService.getTask(gameInfo.getApkName()));

		recommendGallery
				.setAdapter(new GameGalleryAdapter(
						EasyGame_GameDetail_Tab1_ForPayGameActivity.this));
		recommendGallery.setSelection(0);
		// Draws the right button row before any download event arrives.
		refreshButtons();
		recommendGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						setIndicatorPosition(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	/**
	 * Returns false for a null name, and also when the package manager throws
	 * NameNotFoundException. In that second case packageInfo stays null.
	 */
	private boolean isPackageInstalled(String packageName) {
		PackageInfo packageInfo = null;
		if (packageName == null) {
			return false;
		}
		try {
			packageInfo = getPackageManager().getPackageInfo(packageName, 0);

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Redraws the buttons from this game's current task, looked up by apk file name, and rebinds
	 * the listeners to it. With no task, the screen offers download and recharge.
	 */
	public void refreshButtons() {
		DownloadTask myTask = MultiDownloadService
				.getTask(gameInfo.getApkName());
		bindDownloadListeners(myTask);
		if (myTask != null) {
			// States 1 and 2 draw the same "downloading" progress row, and state 3 draws the same
			// row with resume text. Every state not listed falls to the same download and recharge
			// row used when there is no task.
			switch (myTask.state) {
			// 下载中
			case 1:
			case 2:
				setButtonRowVisible(false);
				progressBar.setProgress(myTask.progress);

				pauseButton.setText(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_detail_pause")));
				cancelButton.setText(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_detail_cancel")));
				downloadTextView.setText(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_detail_downloading")));
				// 百分比
				downloadPercentView.setText(new StringBuilder().append(
						myTask.progress).append("%").toString());
				break;
			// 下载暂停
			case 3:
				setButtonRowVisible(false);
				progressBar.setProgress(myTask.progress);

				pauseButton.setText(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_detail_resume")));
				cancelButton.setText(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_detail_cancel")));
				downloadTextView.setText(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_detail_paused")));
				// 百分比
				downloadPercentView.setText(new StringBuilder().append(
						myTask.progress).append("%").toString());
				break;

			// 下载成功
			case 4:
				// A finished download shows the button row. The labels depend on whether the
				// package is now installed: launch and remove, or install and delete.
				setButtonRowVisible(true);

				if (isPackageInstalled(myTask.packageName)) {
					installButton.setText(getResources().getString(
							MyApplication.getResourceId("string",
									"easygame_detail_lunch")));
					removeButton.setText(getResources().getString(
							MyApplication.getResourceId("string",
									"easygame_detail_remove")));

				}
				else {
					installButton.setText(getResources().getString(
							MyApplication.getResourceId("string",
									"easygame_detail_install")));
					removeButton.setText(getResources().getString(
							MyApplication.getResourceId("string",
									"easygame_detail_delete")));
				}
				break;

			// State 6 shows start and cancel labels. The click listeners give start a new download
			// and give cancel the task's removal.
			case 6:
				setButtonRowVisible(true);

				installButton.setText(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_detail_start")));
				removeButton.setText(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_detail_cancel")));
				break;

			default:
				setButtonRowVisible(true);

				installButton.setText(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_detail_download")));
				removeButton.setText(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_rechargenow")));

				break;
			}
		} else {
			setButtonRowVisible(true);

			installButton.setText(getResources().getString(
					MyApplication.getResourceId("string",
							"easygame_detail_download")));
			removeButton.setText(getResources().getString(
					MyApplication.getResourceId("string",
							"easygame_rechargenow")));
		}
	}

	/**
	 * true shows the install/remove row and hides the progress row with pause/cancel. false does
	 * the reverse. The two rows are never shown together.
	 */
	public void setButtonRowVisible(boolean isVisible) {
		if (isVisible) {
			downloadLinearLayout.setVisibility(View.VISIBLE);
			downloadRelativeLayout.setVisibility(View.GONE);

		} else {
			downloadLinearLayout.setVisibility(View.GONE);
			downloadRelativeLayout.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * The install and pause buttons share a BuyClickListener, and the remove and cancel buttons
	 * share an ActionClickListener. Building the two BuyClickListeners also sets currentTask to
	 * this task.
	 */
	public void bindDownloadListeners(DownloadTask downloadTask) {
		installButton.setOnClickListener(new BuyClickListener(downloadTask));// 下载
		removeButton.setOnClickListener(new ActionClickListener(downloadTask));// 移除

		pauseButton.setOnClickListener(new BuyClickListener(downloadTask));// 暂停(resume)
		cancelButton.setOnClickListener(new ActionClickListener(downloadTask));// 取消任务

	}

	/**
	 * Runs only when external storage is mounted; otherwise it shows a toast and starts nothing.
	 * With no task it starts a new download built from gameInfo. With a task, it branches on the
	 * task's state.
	 */
	private void handleDownloadAction(DownloadTask mytask) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// States 1 and 2 pause the download. State 3 resumes with the last flag false. State 4
			// installs or launches. States 5 and 6 restart with the flag true. Any other state
			// does nothing.
			if (mytask != null) {
				switch (mytask.state) {
				// 下载中
				case 1:
				case 2:
					MultiDownloadService.pauseDownload(mytask.fileName);
					break;
				// 已暂停
				case 3:
					MultiDownloadService.startDownload(mytask.appId, mytask.fileName,
							mytask.downloadUrl, mytask.appName, mytask.iconUrl,
							mytask.packageSize, mytask.packageName,
							false);
					progressBar.setVisibility(View.VISIBLE);
					break;

				// 下载完成
				case 4:
					// A finished download whose package is missing is installed from its file. If
					// the package is already present, the app is launched instead.
					if (!isPackageInstalled(mytask.packageName)) {
						MyApplication.installApk(mytask.fileName, context);// 安装
					} else {
						MyApplication.launchApp(mytask.packageName, context);
					}

					break;

				case 5:
				case 6:
					MultiDownloadService.startDownload(mytask.appId, mytask.fileName,
							mytask.downloadUrl, mytask.appName, mytask.iconUrl,
							mytask.packageSize, mytask.packageName,
							true);
					progressBar.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}

			} else {
				// The icon URL for a new task is built from a fixed prefix plus the image name,
				// not from the iconUrl extra.
				String iconUrl = "http://app-server.example/pic1.5/" + gameInfo.getImageName();
				MultiDownloadService.startDownload(gameInfo.getAppId(),
						gameInfo.getApkName(), gameInfo.getDownloadUrl(), gameInfo.getAppName(),
						iconUrl, gameInfo.getPackageSize(), gameInfo.getPackageName(),
						true);// 开始下载service
				progressBar.setVisibility(View.VISIBLE);
			}

		} else {
			Toast.makeText(getApplicationContext(),
					MyApplication.getResourceId("string", "easygame_no_sdcard"),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reads only the stored "isonline" flag, which defaults to false, so a user who was never
	 * saved counts as logged out.
	 */
	boolean isLoggedIn() {
		boolean isOnline = UserStatusPrefs.getBoolean(context, "isonline",
				false);
		return isOnline;
	}

	/**
	 * Parses the stored "buylist" JSON into items and looks for one whose app id, parsed as an
	 * integer, equals appId. Any exception while parsing or comparing is printed and returns
	 * false.
	 */
	boolean isPurchased(int appId) {
		boolean hasPurchased = false;
		try {
			String buyedApp = UserStatusPrefs.getString(context, "buylist", "");
			Type type = new TypeToken<List<UserBuyItem>>() {
			}.getType();
			List<UserBuyItem> list = new Gson().fromJson(buyedApp, type);
			if (buyedApp != null) {
				// The first match ends the search, so duplicate entries in the list change
				// nothing.
				for (UserBuyItem i : list) {
					int buyId = Integer.valueOf(i.getAppId());
					if (buyId == appId) {
						hasPurchased = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasPurchased;
	}

	/**
	 * Fills the message template with the stored nick, the stored balance and the game name. The
	 * nick falls back to a resource string and the balance to "0".
	 */
	void showBuyDialog(String name) {
		String nick = UserStatusPrefs.getString(context, "nick", context
				.getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_nickno")));
		String userMoney = UserStatusPrefs.getString(context, "usermoney", "0");

		String message = String.format(
				context.getString(R.string.buy_game_dialog_message1), nick,
				userMoney, name);

		AlertDialogBuilder adb = new AlertDialogBuilder(context);
		adb.setTitle(context.getString(R.string.easygame_buydownload))
				.setIcon(R.drawable.pay_money_icon).setContentView((View) null)
				.setNegativeButton(context.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton(context.getString(R.string.Ensure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming runs the download action on currentTask, meaning whichever
						// task the last BuyClickListener was built with.
						handleDownloadAction(currentTask);
					}
				}).setMessage(message);
		adb.create().show();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sends a logged-out user to LoginActivity. For a logged-in user, the stored purchase list
	 * decides which path to take: a confirm dialog if the game is in the list, GameBuyer
	 * otherwise.
	 */
	class BuyClickListener implements View.OnClickListener {

		public BuyClickListener(DownloadTask task) {
			// the task is kept on the activity for the purchase callback
			currentTask = task;
		}

		@Override
		public void onClick(View v) {
			boolean isOnline = isLoggedIn();
			if (!isOnline) {
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				startActivity(intent);
			} else {
				// The long id becomes a string and is parsed back as an int. An id outside the int
				// range throws NumberFormatException here.
				int appId = Integer.valueOf(gameInfo.getAppId() + "");
				boolean hasPurchased = isPurchased(appId);
				// A game found in the purchase list goes straight to the confirm dialog. Its
				// Ensure button calls handleDownloadAction with no payment step.
				if (hasPurchased) {
					showBuyDialog(gameInfo.getAppName());
				} else {
					GameBuyer buyer = new GameBuyer(context);
					buyer.showPaymentConfirm(gameInfo);
					// The handler is attached after the confirm view is prepared and before the
					// dialog shows. That lets the 1100 message reach messageHandler.
					buyer.setCallbackHandler(messageHandler);
					buyer.showPaymentDialog();
				}
			}
		}
	}

	/**
	 * Drives the remove and cancel buttons with the task captured when the listener was bound.
	 * After any action it redraws the buttons, as long as storage is mounted.
	 */
	class ActionClickListener implements View.OnClickListener {
		private DownloadTask task;

		public ActionClickListener(DownloadTask task) {
			this.task = task;
		}

		@Override
		public void onClick(View v) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				if (task != null) {
					// States 1 through 4 fall through to the same code. That code removes the
					// task, then deletes the apk file if the package is not installed, or
					// uninstalls the app if it is.
					switch (task.state) {
					// 下载中
					case 1:
					case 2:
						// 已经暂停
					case 3:
						// 下载成功
					case 4:
						MultiDownloadService.removeTask(task.fileName);
						// 没有安装
						if (!isPackageInstalled(task.packageName)) {
							MyApplication.deleteDownloadedApk(task.fileName);// 删除
						}
						// 已经安装过
						else {
							MyApplication.uninstallApp(task.packageName, context);// 删除
						}
						break;
					// A queued task's cancel drops it.
					case 6:
						MultiDownloadService.removeTask(task.fileName);
						break;
					default:
						// Any other state acts like the no-task case: it opens login or the
						// recharge screen.
						boolean isOnline = isLoggedIn();
						if (!isOnline) {
							Intent intent = new Intent();
							intent.setClass(context, LoginActivity.class);
							startActivity(intent);
						} else {
							RechargeActivity.launch(context);
						}
						break;
					}// end switch

				} else {
					boolean isOnline = isLoggedIn();
					if (!isOnline) {
						Intent intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						startActivity(intent);
					} else {
						RechargeActivity.launch(context);
					}
				}

				// 刷新按钮
				refreshButtons();

			} else {
				// Without mounted storage nothing is removed and the buttons are not refreshed.
				Toast.makeText(
						getApplicationContext(),
						MyApplication.getResourceId("string",
								"easygame_no_sdcard"), Toast.LENGTH_LONG)
						.show();
			}

		}
	}// END onClickListener

	// 赞
	class DingClickListener implements View.OnClickListener {
		/**
		 * Allows one like per visit. The first click sends the record on a background thread and
		 * adds one to the shown count. Example: server count 5; click gives 6; next click sees 6 >
		 * 5, so it shows the "already liked" toast and disables the image.
		 */
		@Override
		public void onClick(View v) {
			if (dingCount > gameInfo.getDingCount()) {
				Toast.makeText(
						context,
						MyApplication.getResourceId("string",
								"easygame_detail_dinged"), Toast.LENGTH_SHORT)
						.show();
				dingImageView.setEnabled(false);
			} else {
				Thread thread = new Thread() {
					public void run() {
						try {
							EasyPlayService service = EasyPlayService
									.getEasyPlayService();
							// A stored id that is not a number throws inside the thread and is
							// printed. The shown count has already gone up by then.
							int userId = Integer
									.parseInt(UserStatusPrefs.getString(
											EasyGame_GameDetail_Tab1_ForPayGameActivity.this,
											"id", "0"));
							int appId = (int) gameInfo.getAppId();
							service.addAppDingRecord(userId, appId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				thread.start();
				dingCount++;
				dingCountView.setText(MyApplication
						.longToString(dingCount));
			}

		}
	}

	/**
	 * Each event is handled by redrawing the buttons from this game's task, and errors also show a
	 * toast. onAllDone does nothing.
	 */
	class DownloadEventListener implements DownloadCallback {

		@Override
		public void onAllDone() {

		}

		@Override
		public void onError(String taskId) {
			Toast.makeText(
					getApplication(),
					MyApplication.getResourceId("string",
							"easygame_download_again"), Toast.LENGTH_LONG)
					.show();
			refreshButtons();

		}

		@Override
		public void onFinished(String taskId) {
			// Hides the progress bar before the redraw, since a finished task shows the button
			// row.
			progressBar.setVisibility(View.GONE);
			refreshButtons();

		}

		/**
		 * taskId is not used. Every event, whichever task it belongs to, re-reads this game's task
		 * by apk file name and redraws the buttons.
		 */
		@Override
		public void onProgress(String taskId, int percentage,
				long accumulatedDownloadedLength) {

			refreshButtons();

		}

		@Override
		public void onStart(String taskId) {
			refreshButtons();

		}

		@Override
		public void onPaused(String taskId, long accumulatedDownloadedLength) {
			refreshButtons();
		}

	}

	/**
	 * Caches the icon view in each gallery row's tag, so a reused row skips findViewById.
	 */
	public final class ViewHolder {
		public ImageView icon;

	}

	/**
	 * Lists gameInfo's picture URLs in the gallery and loads each image through the shared image
	 * loader.
	 */
	public class GameGalleryAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private String currentUrl;

		public GameGalleryAdapter(Context c) {
			context = c;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// No picture list means zero items, so getView is never called for a null list.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when there is no view to reuse. A reused row gets its
			// holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(MyApplication.getResourceId(
						"layout", "easygame_detail_item"), null);
				holder.icon = (ImageView) convertView
						.findViewById(MyApplication.getResourceId("id",
								"easygame_back_ground_bk"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			currentUrl = gameInfo.getPics().get(position);
			// The URL is stored as the view's tag so a later async load can find this view. When a
			// reused row gets a new URL, a late load of the old URL finds no matching view.
			holder.icon.setTag(currentUrl);
			Drawable drawable = MultiDownloadService.getImageLoader().loadDrawable(
					holder.icon, currentUrl, new ImageLoader.ImageLoadCallback() {

						@Override
						public void onImageLoaded(ImageView imageView,
								Drawable drawable, String imageUrl) {
							// Searches the gallery by tag rather than using imageView. A row
							// reused for another picture therefore does not get the old image.
							ImageView backIconView = (ImageView) recommendGallery
									.findViewWithTag(imageUrl);

							if (backIconView != null && drawable != null) {
								Bitmap bitmap = new DrawableConverter()
										.toBitmap(drawable);
								backIconView.setImageBitmap(bitmap);
							}

						}
					});
			if (drawable != null) {
				Bitmap bitmap = new DrawableConverter().toBitmap(drawable);
				holder.icon.setImageBitmap(bitmap);
			} else {
				// Shows a default background until the async load replaces it.
				holder.icon
						.setImageResource(
								MyApplication.getResourceId("drawable",
										"easygame_defaultbg"));
			}
			return convertView;

		}
	}

}

/*
 * Search screen that shows either two embedded tabs or the games found for a keyword, by swapping
 * the visibility of the tab host and the result layout. A keyword comes from the search box, from
 * the "key" intent extra at start, or from the first speech recognition candidate written into the
 * box. search checks the network, shows the loading dialog and queries the service on a worker
 * thread; the handler stores the reply in the static searchResults and calls showResults to build
 * a new adapter and count header. GuesslikeTab2Actvity writes the same static fields and calls
 * showResults through its parent.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.adapter.RankListAdapter;
import com.privaria.easyGame.download.AdapterDownloadListener;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.NetworkUtils;
import com.privaria.easyGame.utils.UserClickRecorder;
import com.privaria.easyGame.widget.DialogFactory;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.service.EasyPlayService;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
@SuppressWarnings("deprecation")
public class GuesslikeActivity extends Activity implements AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {

	/** 搜索列表 */
	public static ListView searchList = null;
	/** 标签页 */
	public static TabHost tabHost = null;
	/** 搜索文本框 */
	public static EditText searchInput = null;
	/** 搜索按钮 */
	public static ImageButton searchButton = null;
	/** 语音按钮 */
	public static ImageButton voiceButton = null;
	/** 清除按钮 */
	public static ImageButton clearButton = null;
	/** 存放搜索结果列表的LinearLayout */
	public static LinearLayout searchListLayout = null;
	/** 结果数 */
	public static TextView searchHeader = null;
	/** 搜索结果 */
	public static List<Application> searchResults = new ArrayList<Application>();
	/** 列表适配器 */
	public static RankListAdapter adapter = null;
	/** 加载窗 */
	private LoadingDialog loadingDialog;

	/**
	 * Records a click on a result in onItemClick, given the item's id and two fixed numbers.
	 */
	private UserClickRecorder statsReporter;
	private Context context;
	/** Starts the tabs, and takes them through this screen's resume, pause and destroy. */
	private LocalActivityManager mActivityManager;

	/**
	 * Message codes the search thread sends to handler; only the success message carries the found
	 * list, in obj.
	 */
	private final int msgSuccess = 1;

	private final int msgFailure = 2;

	String tag = "GuesslikeActivity";

	/**
	 * 显示搜索结果
	 */
	public void showResults(Context context) {
		// A fresh adapter is built over the current static list on each call, so the rows always
		// show the last stored reply. The header is two string resources around the count, e.g. 12
		// games give the header text, then "12", then the end text. Any exception is printed and
		// dropped, which leaves the list as it was.
		try {
			adapter = new RankListAdapter(this, searchList, searchResults);
			searchList.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			searchHeader.setText(context.getResources().getString(
					MyApplication.getResourceId("string", "easygame_search_header"))
					+ searchResults.size()
					+ context.getResources().getString(
							MyApplication.getResourceId("string", "easygame_search_end")));
			// The download callback is bound to this adapter so download events update these rows;
			// onPause clears it and onResume sets it again.
			MultiDownloadService.setCallback(new AdapterDownloadListener(this,
					adapter));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created on the main thread along with the activity, so handleMessage runs there and may
	 * touch views that the worker thread must not.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgSuccess:
				// The static list is replaced before showResults, so the adapter and onItemClick
				// index the same list.
				searchResults = (List<Application>) msg.obj;
				// 刷新屏幕
				showResults(GuesslikeActivity.this);
				break;
			case msgFailure:
				break;
			}
			// Runs for both codes, so the dialog shown by search closes whether the reply was a
			// list or a failure.
			loadingDialog.dismiss();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout",
				"easygame_guess_new"));
		this.context = this;
		loadingDialog = new LoadingDialog(this);
		statsReporter = new UserClickRecorder(context);

		searchListLayout = (LinearLayout) findViewById(MyApplication
				.getResourceId("id", "easygame_llsearchlist"));
		searchHeader = (TextView) findViewById(MyApplication.getResourceId(
				"id", "easygame_searchresult"));
		searchList = (ListView) findViewById(MyApplication.getResourceId("id",
				"easygame_searchlist"));
		searchList.setSelector(MyApplication.getResourceId("drawable",
				"easygame_listitem_bg"));
		// A cache color hint of 0 is transparent, so the list background shows while scrolling;
		// rows get no divider.
		searchList.setCacheColorHint(0);
		searchList.setDivider(null);
		searchList.setOnItemClickListener(this);

		// 标签页
		tabHost = (TabHost) findViewById(MyApplication.getResourceId("id",
				"easygame_tabhost"));

		searchButton = (ImageButton) findViewById(MyApplication.getResourceId(
				"id", "easygame_search"));
		searchInput = (EditText) findViewById(MyApplication.getResourceId("id",
				"easygame_text_search"));
		// A non-empty keyword hides the soft keyboard, starts the search and swaps the tabs for
		// the result list; an empty box brings the tabs back and hides the results.
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String keyword = searchInput.getText().toString();
				if (keyword != null && keyword.length() > 0) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
					search(keyword);
					tabHost.setVisibility(View.GONE);
					searchListLayout.setVisibility(View.VISIBLE);
				} else {
					tabHost.setVisibility(View.VISIBLE);
					searchListLayout.setVisibility(View.GONE);
				}
			}
		});

		voiceButton = (ImageButton) findViewById(MyApplication.getResourceId(
				"id", "easygame_search_mic"));
		voiceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks the package manager for any activity that handles speech recognition; with
				// none, a toast is shown and the install dialog is offered instead.
				PackageManager pm = getPackageManager();
				List<ResolveInfo> activities = pm.queryIntentActivities(
						new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
				if (activities.size() == 0) {

					Toast.makeText(
							GuesslikeActivity.this,
							MyApplication
									.getResourceId("string",
											"easygame_search_nosupportmic"),
							Toast.LENGTH_SHORT).show();
					promptInstallVoice();
				} else {
					// Free-form recognition with a spoken prompt; the reply comes back to
					// onActivityResult under request code 1024.
					Intent intent = new Intent(
							RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
							RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					intent.putExtra(
							RecognizerIntent.EXTRA_PROMPT,
							GuesslikeActivity.this.getResources().getString(
									MyApplication.getResourceId("string",
											"easygame_search_speak")));
					// 语音识别请求码
					startActivityForResult(intent, 1024);
				}

			}
		});

		clearButton = (ImageButton) findViewById(MyApplication.getResourceId(
				"id", "easygame_search_delete"));
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only empties the box; the results or tabs stay shown until the search button is
				// pressed again.
				searchInput.setText("");
			}
		});

		((RadioButton) findViewById(MyApplication.getResourceId("id",
				"easygame_guess_like"))).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(MyApplication.getResourceId("id",
				"easygame_hot_word"))).setOnCheckedChangeListener(this);
		Intent guessIntent = new Intent(this, GuesslikeTab1Activity.class);
		Intent hotWordIntent = new Intent(this, GuesslikeTab2Actvity.class);
		// Single mode (true) keeps only the current tab's activity resumed. dispatchCreate runs
		// before setup, and the tab host needs that setup before addTab can take intent contents.
		mActivityManager = new LocalActivityManager(this,
				true);
		mActivityManager.dispatchCreate(savedInstanceState);
		tabHost.setup(mActivityManager);
		tabHost.addTab(tabHost
				.newTabSpec("tab1")
				.setIndicator(
						this.getString(MyApplication.getResourceId("string",
								"easygame_guess_like_new"))).setContent(guessIntent));
		tabHost.addTab(tabHost
				.newTabSpec("tab2")
				.setIndicator(
						this.getString(MyApplication.getResourceId("string",
								"easygame_hot_word"))).setContent(hotWordIntent));

		// A non-empty "key" extra runs the same steps as the search button at once, so the screen
		// opens on the results.
		String key = getIntent().getStringExtra("key");
		if (key != null && !key.equals("")) {
			searchInput.setText(key);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			search(key);
			tabHost.setVisibility(View.GONE);
			searchListLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 安装语音识别服务
	 */
	private void promptInstallVoice() {
		// The Yes button opens a fixed download address with ACTION_VIEW in a new task; a parse
		// error or a missing handler is caught and nothing is shown. No only closes the dialog.
		DialogFactory.AlertDialogBuilder builder = new DialogFactory.AlertDialogBuilder(this);
		builder.setMessage(
				MyApplication.getResourceId("string", "easygame_installmessage"))
				.setPositiveButton(MyApplication.getResourceId("string", "easygame_yes"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									// parseUri with flags 0 builds the intent from the address,
									// and its action is then set to VIEW.
									Intent marketIntent = Intent
											.parseUri(
													"http://cdn.example/lmstation/GoogleVoice.apk",
													0);
									marketIntent.setAction(Intent.ACTION_VIEW)
											.addFlags(
													Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(marketIntent);
								} catch (ActivityNotFoundException e) {

								} catch (URISyntaxException e) {

								}

							}
						})
				.setNegativeButton(MyApplication.getResourceId("string", "easygame_no"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
		builder.create().show();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {

		// Only the checked event acts, since checking one radio button also unchecks the other and
		// fires its listener. The button's id picks the tab tag given in onCreate.
		if (isChecked) {
			if (button.getId() == MyApplication.getResourceId("id",
					"easygame_guess_like"))
				tabHost.setCurrentTabByTag("tab1");
			else if (button.getId() == MyApplication.getResourceId("id",
					"easygame_hot_word"))
				tabHost.setCurrentTabByTag("tab2");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful voice request is used; the first candidate fills the box but does not
		// start a search.
		if (requestCode == 1024
				&& resultCode == RESULT_OK) {

			ArrayList<String> results = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			searchInput.setText(results.get(0).toString());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 搜索入口
	 * */
	private void search(final String keyword) {
		// 先判断手机网络是否正常
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			// Without network only a toast shows, with no dialog and no thread, and callers still
			// switch to the result list with its old contents.
			Toast.makeText(
					getApplication(),
					MyApplication.getResourceId("string",
							"easygame_query_retry"), Toast.LENGTH_LONG).show();
		} else {
			// 启动线程
			loadingDialog.show(MyApplication.getResourceId("string",
					"easygame_loading_wait"));
			// The service call runs off the main thread; each path, including an exception, posts
			// one message, so the handler always closes the dialog.
			new Thread() {
				public void run() {
					try {
						EasyPlayService playService = EasyPlayService
								.getEasyPlayService(MyApplication.channelId);
						// The handler replaces the shared list that showResults and onItemClick
						// read, as the list is shown. A null result counts as failure.
						List<Application> found = playService.getAppsByKeyword(keyword);
						if (found != null) {
							Message msg = new Message();
							msg.what = msgSuccess;
							msg.obj = found;
							handler.sendMessage(msg);
						} else {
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
	}

	/**
	 * 点击列表跳转到详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the static list that the adapter was built on in showResults.
		Application app = GuesslikeActivity.searchResults.get(position);
		new GameDetailLauncher(this).openDetail(app);
		statsReporter.recordClick(app.getId(), 2, 18);
	}

	@Override
	protected void onResume() {
		// Refreshes rows that may have changed while the screen was away, then sets the callback
		// that onPause removed. super.onResume runs before the tabs are resumed.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		MultiDownloadService.setCallback(new AdapterDownloadListener(this,
				adapter));
		super.onResume();
		mActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		// Cleared so download events stop reaching this adapter while the screen is not in front.
		MultiDownloadService
				.setCallback(null);
		super.onPause();
		// isFinishing tells the tab activities whether the host is going away for good.
		mActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mActivityManager.dispatchDestroy(isFinishing());
	}

	/**
	 * Calls MyApplication.doNothing with this activity, then finishes it.
	 */
	public void exit() {
		MyApplication.doNothing(this);
		// 结束activity调用此方法
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key down is consumed and back key up calls exit, so the default back handling never
		// runs; other keys go on to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		} else if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

}

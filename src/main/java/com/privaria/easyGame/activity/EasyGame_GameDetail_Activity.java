/*
 * Shows one game's details as three tabs: introduction, comments and trends. A custom row of radio
 * buttons acts as the tab bar. onCreate reads the game data from the launching intent and forwards
 * all of it to the first tab's activity, choosing a paid or free variant by isPay; the other two
 * tabs receive only the app id. It then selects the starting tab and checks the matching button.
 * Static fields (tabHost, commentCount, commentsRadioButton, handler) let code outside this class
 * switch tabs or refresh the comment label, and both back paths end in exit.
 */
package com.privaria.easyGame.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.widget.HeaderView;

import java.util.ArrayList;

/**
 * 游戏详情界面
 * 
 */
public class EasyGame_GameDetail_Activity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener,HeaderView.OnHeaderButtonClickListener {

	/**
	 * Static and public, so it always points at the host built by the most recent onCreate.
	 */
	public static TabHost tabHost;
	/**
	 * Set to this activity in onCreate; the handler and the share action read resources through
	 * it, so it must be assigned before either runs.
	 */
	private static Context context;
	/**
	 * Seeded from the "commentnum" extra, defaulting to 0. Whoever changes it must then send a
	 * what-0 message for the label to show the new value.
	 */
	public static int commentCount;
	private String appName;// 游戏的名称
	public static RadioButton commentsRadioButton;// 评论RadioButton
	/**
	 * Both prices stay 0 unless isPay is true, and they are forwarded to the first tab only in
	 * that case.
	 */
	private float oldPrice=0;// 收费游戏的原价
	private float newPrice=0;// 收费游戏的新价格

	/**
	 * Messages with what 0 rebuild the comments label from the static commentCount. Send them only
	 * after onCreate has set commentsRadioButton and context; any other what value is ignored.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				//设置评论的数量
				commentsRadioButton.setText("("+commentCount+")"+ context.getResources().
						getString(MyApplication.getResourceId("string", "easygame_gamedetail_comments")));
			}
		};
	};

	protected void onCreate(android.os.Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the inflated views pick
		// up the no-title style.
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout", "easygame_gamedetail"));
		this.context = this;

		// 接收传递过来的数据
		Intent intent = this.getIntent();
		// Missing extra yields id 0, which is still forwarded unchanged to every tab.
		long appID = intent.getLongExtra("appID", 0);
		appName = intent.getStringExtra("appName");
		//判断是否是收费游戏
		boolean isPay=intent.getBooleanExtra("isPay", false);
		if(isPay){
		  //如果是收费游戏，就取出游戏的原价和折后的价格
		  oldPrice = intent.getFloatExtra("appOldPrice",0.0f);
		  newPrice = intent.getFloatExtra("appNewPrice",0.0f);
		 }
		
		String packageName = intent.getStringExtra("packageName");
		String downloadUrl = intent.getStringExtra("downloadUrl");
		String imageName = intent.getStringExtra("imageName");
		String packagesize = intent.getStringExtra("packagesize");
		String packageAPKname = intent.getStringExtra("packageAPKname");
		String gameintroduce = intent.getStringExtra("gameintroduce");
		// 版本名称
		String version = intent.getStringExtra("version");
		// 版本编号
		long versionCode = intent.getLongExtra("versionCode", 0);
		// 表示顶的个数
		long ding = intent.getLongExtra("ding", 0);
		//游戏的类型
		String gameType=intent.getStringExtra("type");
		//游戏更新的日期
		String lastDate=intent.getStringExtra("date");
		//游戏的截图
		ArrayList<String> pics=intent.getStringArrayListExtra("pics");
		// 应用图标的Url
		String imageIcoUri = intent.getStringExtra("imageIcoUri");
		
		//游戏评论的总数量(0:表示没有评论)
		commentCount=intent.getIntExtra("commentnum", 0);
		
		// TabActivity looks up its host by this framework id, so the layout must use
		// android.R.id.tabhost.
		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		HeaderView header = (HeaderView) findViewById(R.id.easygame_gamedetail_header);
		header.setClickListener(this);
		header.setTitle(appName);

		Intent intent1 = new Intent();
		
		//区分免费游戏详情和收费游戏详情
		if(isPay){
		intent1.setClass(EasyGame_GameDetail_Activity.this, EasyGame_GameDetail_Tab1_ForPayGameActivity.class); 
	    }else{
		intent1.setClass(EasyGame_GameDetail_Activity.this, EasyGame_GameDetail_Tab1Activity.class); 
	    }
		// Keys repeat the names this activity received, and the first-tab activities presumably
		// read them back by the same strings; renaming a key on one side silently yields defaults.
		Bundle bundle=new Bundle();
		
		//如果是收费游戏，就传递游戏的原价和折后的价格
		if(isPay){
			bundle.putFloat("appOldPrice", oldPrice);
			bundle.putFloat("appNewPrice", newPrice);
		}
		bundle.putLong("appID", appID);
		bundle.putString("appName", appName);
		bundle.putString("packageName", packageName);
		bundle.putString("downloadUrl", downloadUrl);
		bundle.putString("imageName", imageName);
		bundle.putString("packagesize", packagesize);
		bundle.putString("packageAPKname", packageAPKname);
		bundle.putString("gameintroduce", gameintroduce);
		bundle.putString("imageIcoUri", imageIcoUri);
		//传递游戏的版本名称，版本号，游戏类型，更新时间，点赞数量，以及截图；
		bundle.putString("version", version);
		bundle.putLong("versionCode", versionCode);
		bundle.putString("type", gameType);
		bundle.putString("date", lastDate);
		bundle.putLong("ding", ding);
		bundle.putStringArrayList("pics", pics);	
		intent1.putExtras(bundle);

	
		// Tabs 2 and 3 receive the id under the lowercase key "appid", not "appID".
		Intent intent2 = new Intent();
		intent2.setClass(EasyGame_GameDetail_Activity.this,EasyGame_GameDetail_Tab2Activity.class);
		// 传递应用的ID
		intent2.putExtra("appid", appID);

		Intent intent3 = new Intent();
		intent3.setClass(EasyGame_GameDetail_Activity.this,EasyGame_GameDetail_Tab3Activity.class);
		// 传递应用的ID
		intent3.putExtra("appid", appID);

		// Tag and indicator come from the same string resource because onCheckedChanged finds tabs
		// by tag; a tag that differs from that string would make the switch a no-op.
		TabHost.TabSpec spec1 = tabHost.newTabSpec(getResources().getString(MyApplication.getResourceId("string", "easygame_gamedetail_abstruct")));
		spec1.setIndicator(getResources().getString(MyApplication.getResourceId("string", "easygame_gamedetail_abstruct")));
		spec1.setContent(intent1);

		TabHost.TabSpec spec2 = tabHost.newTabSpec(getResources().getString(MyApplication.getResourceId("string", "easygame_gamedetail_comments")));
		spec2.setIndicator(getResources().getString(MyApplication.getResourceId("string", "easygame_gamedetail_comments")));
		spec2.setContent(intent2);

		TabHost.TabSpec spec3 = tabHost.newTabSpec(getResources().getString(MyApplication.getResourceId("string", "easygame_gamedetail_trends")));
		spec3.setIndicator(getResources().getString(MyApplication.getResourceId("string", "easygame_gamedetail_trends")));
		spec3.setContent(intent3);

		// Insertion order fixes the indices 0, 1, 2 that the "tabpage" extra and the switch below
		// rely on.
		tabHost.addTab(spec1);
		tabHost.addTab(spec2);
		tabHost.addTab(spec3);

		// 初始显示的Tab页
		int initialTab = this.getIntent().getIntExtra("tabpage", 0);

		// 设置初始Tab
		tabHost.setCurrentTab(initialTab);
		// Button ids map to tabs as "commend" to introduction, "update" to comments and "order" to
		// trends, matching onCheckedChanged.
		RadioButton infoRadioButton = (RadioButton) findViewById(MyApplication.getResourceId("id", "easygame_radio_button_commend"));
		infoRadioButton.setOnCheckedChangeListener(this);
		commentsRadioButton = (RadioButton) findViewById(MyApplication
				.getResourceId("id", "easygame_radio_button_update"));
		commentsRadioButton.setOnCheckedChangeListener(this);
		// For example, commentCount 12 shows "(12)" before the comments string; the handler later
		// rebuilds this text the same way.
		commentsRadioButton.setText("("+commentCount+")"+ context.getResources().
				getString(MyApplication.getResourceId("string", "easygame_gamedetail_comments")));
		
		RadioButton newsRadioButton = (RadioButton) findViewById(MyApplication.getResourceId("id", "easygame_radio_button_order"));
		newsRadioButton.setOnCheckedChangeListener(this);

		//选中初始Tab对应的单选按钮
		switch (initialTab) {
		// Checking a button fires onCheckedChanged, which reselects the tab already set above. A
		// tabpage outside 0 to 2 leaves no button checked.
		case 0:
			infoRadioButton.setChecked(true);
			break;
		case 1:
			commentsRadioButton.setChecked(true);
			break;
		case 2:
			newsRadioButton.setChecked(true);
			break;

		default:
			break;

		}

	}

	/**
	 * Exposes the static handler so other classes can post a what-0 message after updating
	 * commentCount.
	 */
	public static Handler getHandler() {
		return handler;
	}

	@Override
	public void onButtonClick(View v, int id) {
		// Only header ids 1 (back) and 5 (share) are handled; any other id is ignored.
		switch (id) {
		case 1:// 返回
			exit();
			break;
		case 5:
			// 分享给好友
			MyApplication.shareText(
					context,
					getResources().getString(
							MyApplication
									.getResourceId("string","easygame_share_invite")));
			break;

		}
	}

	// 单选按钮的点击事件
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Events for a button becoming unchecked are ignored, so only the newly selected button
		// moves the tab.
		if (isChecked) {
			// Ids are resolved by name at runtime on each event rather than read from R constants,
			// so they must match the names used in onCreate.
			if (buttonView.getId() == MyApplication.getResourceId("id","easygame_radio_button_commend")) {
				tabHost.setCurrentTabByTag(getResources().getString(
						MyApplication.getResourceId("string","easygame_gamedetail_abstruct")));
			} else if (buttonView.getId() == MyApplication.getResourceId("id",
					"easygame_radio_button_update")) {//评论
				tabHost.setCurrentTabByTag(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_gamedetail_comments")));
			} else if (buttonView.getId() == MyApplication.getResourceId("id",
					"easygame_radio_button_order")) {//动态
				tabHost.setCurrentTabByTag(getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_gamedetail_trends")));
			}
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key's down event is swallowed so default handling never finishes the activity,
		// and exit runs once on the up event. A single press gives one down and one up, so exit is
		// called exactly once.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Header back and the hardware back key both end here, calling MyApplication.doNothing before
	 * finish.
	 */
	public void exit() {
		MyApplication.doNothing(EasyGame_GameDetail_Activity.this);
		this.finish();
	}

}

/*
 * Shows the news list for one app. onCreate reads the app id, asks NewsLoader to load that app's
 * news into handler, and shows a loading dialog. The handler closes the dialog on any message, and
 * only message 701 carries the list, which is wrapped in a NewsAdapter and set on the ListView.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.privaria.easyGame.adapter.NewsAdapter;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.NewsLoader;

import java.util.List;

public class EasyGame_GameDetail_Tab3Activity extends Activity {
	private ListView listView;
	private NewsAdapter adapter;
	private Context context;
	private LoadingDialog loadingDialog;
	
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		
		setContentView(MyApplication.getResourceId("layout", "easygame_gamedetail_tab3"));
		
		this.context = this;

		Intent intent = getIntent();
		// The long extra is parsed back as an int, so an id above the int range throws
		// NumberFormatException here.
		String appidStr = intent.getLongExtra("appid", 0) + "";
		final int appId = Integer.valueOf(appidStr);
		
		listView = (ListView) findViewById(MyApplication.getResourceId("id", "easygame_gamedetailtab3_listview"));
		new NewsLoader(context).loadAppNews(appId, handler);
		
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show(MyApplication.getResourceId("string", "easygame_loading"));
	}
	

	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			loadingDialog.dismiss();
			switch (msg.what) {
			// news list loaded
			case 701:
				List newsList = (List) msg.obj;
				adapter = new NewsAdapter(context, listView, newsList, 1);
				listView.setAdapter(adapter);
				break;
			}
		}
	};
	
}

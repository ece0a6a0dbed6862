/*
 * Shows the first tab's ad list. onCreate registers the handler with MainActivity, shows a loading
 * dialog and starts loadCachedAds. On a worker thread, that takes the stored JSON or, when none is
 * stored, reads and stores the bundled asset, then posts message 0. The handler parses that JSON
 * with Gson into nested Advertisement lists, builds the list adapter, then calls fetchAds to
 * download JSON from the service's layout address. Downloaded text that differs from the cache is
 * stored and posted as message 2 to refresh the adapter; equal text or an error posts 3.
 */
package com.privaria.easyGame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaria.easyGame.activity.BaseActivity;
import com.privaria.easyGame.adapter.AdvertisementAdapter;
import com.privaria.easyGame.parser.Advertisement;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.RomPrefs;
import com.privaria.easyGame.widget.WaitLayout;
import com.privaria.easyplay.service.EasyPlayService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 主界面1活动的Activity，显示广告列表
 * 
 */

public class MainTab1Activity extends BaseActivity {

	private Context context;
	private WaitLayout waitLayout;
	private ListView listView;

	/** 加载提示 */
	private LoadingDialog loadingHelper;
	
	private Gson gson;
	
	/**
	 * Holds the text shown from prefs or the asset; fetchAds compares against it to skip unchanged
	 * data.
	 */
	private String cachedJson = "";
	/**
	 * Built up line by line; readLine drops the line breaks, which JSON does not need.
	 */
	private String fetchedJson = "";

	private AdvertisementAdapter adapter = null;  // 广告列表

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay1);
		context = this;
		
		// Inserted at index 0 because MainActivity looks up page 0's handler at that position.
		MainActivity.activityHandlers.add(0, handler);
		loadingHelper = new LoadingDialog(context);
		waitLayout = (WaitLayout) findViewById(R.id.waitlayout);
		listView = (ListView) findViewById(R.id.ad_listview);
		gson = new Gson();
		
		loadCachedAds();
		loadingHelper.show(R.string.easygame_loading);
	}

	/** 获得json字符串，然后交给handler转化成相应的对象 */
	void loadCachedAds() {
		new Thread() {
			public void run() {
				String adsJSON = RomPrefs.getString(context,
						"ad_main", "");
				// Stored text wins over the asset, so once anything is stored the asset is not
				// read again.
				if (adsJSON.length() > 0) {
					cachedJson = adsJSON;
					Message message = new Message();
					message.what = 0;
					message.obj = cachedJson;
					handler.sendMessage(message);
				}
				else{
					try {
						InputStream is = getAssets().open("adJson.json");
						// Both the asset and the download are decoded as GB2312.
						InputStreamReader in=null;
						in = new InputStreamReader(is, "GB2312");
						BufferedReader bufReader = null;
						String line = "";

						bufReader = new BufferedReader(in);
						while ((line = bufReader.readLine()) != null){
							cachedJson += line;
						}
						in.close();
						
						if (cachedJson !=null && cachedJson.length() > 0) {
							RomPrefs.putString(context, "ad_main", cachedJson);
							
							Message message = new Message();
							message.what = 0;
							message.obj = cachedJson;
							handler.sendMessage(message);
							
						}
					} 
					catch (Exception e) {
						e.printStackTrace();
						// Message 1 makes the handler read prefs again and, if they are still
						// empty, go straight to fetchAds.
						handler.sendEmptyMessage(1);
					}
					
				}
				
			};
		}.start();
	}

	/** 广告 */
	void fetchAds() {
		
		new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				try {
					String layoutAddress = EasyPlayService.getEasyPlayService(MyApplication.channelId).getLayoutAddress();
					// A null address returns without posting any message.
					if (layoutAddress == null) {
						return;
					}
					URL url = new URL(layoutAddress);
					conn = (HttpURLConnection) url.openConnection();
					InputStream is = conn.getInputStream();					
					InputStreamReader in=null;
					in = new InputStreamReader(is, "GB2312");
					BufferedReader bufReader = null;
					String line = "";

					bufReader = new BufferedReader(in);
					while ((line = bufReader.readLine()) != null){
						fetchedJson += line;
					}
					in.close();
					
					// Unchanged text posts 3, which only clears the loading views.
					if (fetchedJson ==null || fetchedJson.equals(cachedJson)) {
						handler.sendEmptyMessage(3);
						return;
					}

					// An empty download that differs from the cache posts nothing.
					if (fetchedJson.length() > 0) {
						RomPrefs.putString(context, "ad_main", fetchedJson);
						Message message = new Message();
						message.what = 2;
						message.obj = fetchedJson;
						handler.sendMessage(message);
					}
				}
				 catch (Exception e) {
					e.printStackTrace();
					// Failures also post 3; the finally block disconnects in every case.
					handler.sendEmptyMessage(3);
				}finally{
					if (conn !=null) {
						conn.disconnect();
					}
				}
			};
		}.start();
	}

	/**
	 * Created on the main thread at construction, before onCreate registers it. Every message
	 * first hides the wait layout and dismisses the dialog, so message 3, which has no case, does
	 * only that.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			waitLayout.hide();
			loadingHelper.dismiss();

			switch (msg.what) {
			case 0:
				String jsonStr0 = (String) msg.obj;
				Type collectionType0 = new TypeToken<List<List<Advertisement>>>() {}.getType();         
				// The JSON must be an array of arrays of Advertisement objects, matching the
				// TypeToken.
				List<List<Advertisement>> originAds0 = gson.fromJson(jsonStr0, collectionType0);
				adapter = new AdvertisementAdapter(context, originAds0, listView);
				listView.setAdapter(adapter);
				// The network fetch starts only after the cached ads have been shown.
				fetchAds();
				break;
			case 1:
				String jsonStr = RomPrefs.getString(context,
						"ad_main", "");
				if (jsonStr.length() > 0) {
					cachedJson = jsonStr;
					handler.sendEmptyMessage(0);
				} else {
					fetchAds();
				}
				break;
			case 2:
				String  jsonStr2 = (String) msg.obj;
				Type collectionType2 = new TypeToken<List<List<Advertisement>>>() {}.getType();           
				List<List<Advertisement>> originAds2 = gson.fromJson(jsonStr2, collectionType2);
				// Reuses the adapter when case 0 built one; otherwise, for a fetch that ran with
				// no cache, the adapter is built here.
				if (adapter != null) {
					adapter.setAds(originAds2);
					adapter.notifyDataSetChanged();
				} else {
					adapter = new AdvertisementAdapter(context, originAds2, listView);
					listView.setAdapter(adapter);
				}
				break;
			}
		}
	};
}

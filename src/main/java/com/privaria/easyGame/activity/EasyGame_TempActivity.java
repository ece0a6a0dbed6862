/*
 * Opens the detail page of one application. It reads the application id from the "typeid" extra,
 * shows a loading dialog and asks the application requester to load it. When message 1008 arrives
 * with the loaded application, the handler dismisses the dialog, opens the detail and finishes
 * this screen.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.privaria.easyGame.utils.ApplicationRequester;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Application;

/**
 * 根据传入的typeid加载应用并打开其详情
 * 
 */
public class EasyGame_TempActivity extends Activity {

	private Context context;
	private LoadingDialog loadingDialog;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only 1008 is handled; any other message code leaves the dialog showing and the
			// activity open.
			case 1008: // 应用已加载
				loadingDialog.dismiss();
				Application application = (Application) msg.obj;
				GameDetailLauncher gameDetailLauncher = new GameDetailLauncher(
						context);
				gameDetailLauncher.openDetail(application);

				EasyGame_TempActivity.this.finish();

				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the first getResourceId call in this activity.
		MyApplication.rPackageName = getPackageName() + ".R";
		setContentView(MyApplication.getResourceId("layout",
				"easygame_tempactivity"));

		// get app id
		Intent fromIntent = getIntent();
		// A missing extra gives -1, which is passed unchanged to requestApplication.
		int appId = fromIntent.getIntExtra("typeid", -1);

		context = this;

		loadingDialog = new LoadingDialog(context);
		loadingDialog.show(MyApplication.getResourceId("string",
				"easygame_loading"));

		ApplicationRequester activityLoader = new ApplicationRequester(context);
		// 1008 is the code that the handler's only case expects.
		activityLoader.requestApplication(appId, handler, 1008);
	}
}

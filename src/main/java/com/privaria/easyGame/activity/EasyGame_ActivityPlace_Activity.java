/*
 * Fetches one activity by the id in the intent and fills the screen with its title, validity
 * dates, introduction and pictures. onCreate asks ActivityRequester for it through the handler and
 * shows a loading dialog. The handler always dismisses the dialog, then draws the activity on 804
 * or shows a retry toast on 1000. The game-detail button's listener is set at once but does
 * nothing until an activity with a game has arrived. Each picture starts as a default image and is
 * replaced by the loader's drawable, either straight from its return value or later through the
 * callback.
 */
package com.privaria.easyGame.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.ActivityRequester;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.ImageLoader.ImageLoadCallback;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Activity;

import java.text.SimpleDateFormat;

/**
 * 活动详情：标题、起止日期、介绍、图片，以及按活动类型显示的游戏按钮（同EasyGame_WinnerList_Activity）。
 * 以extra "activity_id"启动。
 */
public class EasyGame_ActivityPlace_Activity extends BaseActivity
{
	/**
	 * Null until message 804 arrives; the detail button checks for this before opening anything.
	 */
	private Activity activity;

	private LoadingDialog loadingDialog;

	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Dismissed before the switch, so any reply code ends the loading state.
			loadingDialog.dismiss();
			switch (msg.what)
			{
				case 804:
					activity = (Activity) msg.obj;
					showActivity();
					break;
				case 1000:
					Toast.makeText(EasyGame_ActivityPlace_Activity.this, getResources().getString(MyApplication.getResourceId("string", "easygame_query_retry")),
							Toast.LENGTH_SHORT).show();
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout", "easygame_activityplace_activity"));
		findViewById(MyApplication.getResourceId("id", "easygame_backbtn")).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		findViewById(MyApplication.getResourceId("id", "easygame_appdetail")).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (activity != null && activity.getApp() != null)
				{
					new GameDetailLauncher(EasyGame_ActivityPlace_Activity.this).openDetail(activity.getApp());
				}
			}
		});
		loadingDialog = new LoadingDialog(this);
		// An unset extra gives id 0; the dialog stays up until the handler gets a reply.
		new ActivityRequester(this).requestActivity(getIntent().getIntExtra("activity_id", 0), handler);
		loadingDialog.show(MyApplication.getResourceId("string", "easygame_loading"));
	}

	void showActivity()
	{
		// Both dates use year-month-day, each after its own label, with the end date on a second
		// line.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		((TextView) findViewById(MyApplication.getResourceId("id", "easygame_activity_name"))).setText(activity.getTitle());
		((TextView) findViewById(MyApplication.getResourceId("id", "easygame_activity_validity"))).setText(getString(R.string.easygame_activity_starttime)
				+ sdf.format(activity.getStartTime()) + "\n" + getString(R.string.easygame_activity_endtime) + sdf.format(activity.getEndTime()));
		((TextView) findViewById(MyApplication.getResourceId("id", "easygame_activity_introduce"))).setText(activity.getIntroduce());
		LinearLayout pictures = (LinearLayout) findViewById(MyApplication.getResourceId("id", "easygame_activity_pictures"));
		for (String pic : activity.getPics())
		{
			ImageView image = new ImageView(this);
			image.setImageResource(R.drawable.easygame_activitydefault);
			// loadDrawable may return a drawable at once. If it returns null, the callback sets
			// the picture on this same ImageView once it loads.
			Drawable d = MultiDownloadService.getImageLoader().loadDrawable(image, "http://pics.example/pic1.5/" + pic, new ImageLoadCallback()
			{
				public void onImageLoaded(ImageView imageView, Drawable drawable, String url)
				{
					if (imageView != null && drawable != null)
						imageView.setImageDrawable(drawable);
				}
			});
			// A drawable returned at once replaces the default image before the view is added.
			if (d != null)
				image.setImageDrawable(d);
			pictures.addView(image);
		}
		// 1、5、6类活动显示"游戏详情"，2、3、4类不显示游戏按钮
		Button detailButton = (Button) findViewById(MyApplication.getResourceId("id", "easygame_appdetail"));
		// Types outside 1 to 6 leave the button's text and visibility as the layout defines them.
		switch (activity.getActivityType())
		{
			case 1:
			case 5:
			case 6:
				detailButton.setText(getString(R.string.easygame_allactivity_appdetailbtn));
				break;
			case 2:
			case 3:
			case 4:
				detailButton.setVisibility(View.GONE);
				break;
		}
	}
}

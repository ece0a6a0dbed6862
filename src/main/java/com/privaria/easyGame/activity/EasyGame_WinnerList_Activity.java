/*
 * Shows the prize list of one activity. The activity id from the intent is loaded through the
 * activity requester. On message 804 the handler fills in the title, award deadline and prize
 * list; on 1000 it shows a retry toast. The activity type decides the detail button's label and
 * visibility, and a click opens either the boutique screen or the activity's app detail. The
 * loaded activity is kept in a field for the click handler, and until it arrives clicks do
 * nothing.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.adapter.PrizeAdapter;
import com.privaria.easyGame.utils.ActivityRequester;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.Prize;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 显示中奖用户
 * 
 * 
 */
public class EasyGame_WinnerList_Activity extends Activity {

	private ListView listView;

	private com.privaria.easyplay.bean.v1_9.Activity activity;
	private Context context;

	private TextView titleView;
	private TextView validityView;

	private LoadingDialog loadingDialog;

	private Button detailButton;
	/**
	 * An app with this id is never opened from the detail button.
	 */
	private final int excludedAppId = 1181;

	private int selectedIndex = 0;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// This runs before the switch, so both the loaded reply and the failed reply close the
			// loading dialog.
			loadingDialog.dismiss();

			switch (msg.what) {
			case 804: // 活动已加载
				// The activity is stored before the try block, so the detail button can use it
				// even if filling the views below throws.
				activity = (com.privaria.easyplay.bean.v1_9.Activity) msg.obj;

				try {
					// 1, 5 and 6 show the app-detail label. 2 and 4 hide the button. 3 shows the
					// boutique label. Other types keep the layout's default.
					switch (activity.getActivityType()) {
					case 1:
					case 5:
					case 6:
						detailButton
								.setText(context
										.getResources()
										.getString(
												MyApplication
														.getResourceId(
																"string",
																"easygame_allactivity_appdetailbtn")));
						break;

					case 2:
						detailButton.setVisibility(View.GONE);
						break;

					case 3:
						detailButton
								.setText(context
										.getResources()
										.getString(
												MyApplication
														.getResourceId(
																"string",
																"easygame_boutique")));
						detailButton.setVisibility(View.VISIBLE);
						break;

					case 4:
						detailButton.setVisibility(View.GONE);
						break;
					}

					List<Prize> prizes = activity.getPrizes();
					PrizeAdapter adapter = new PrizeAdapter(context, listView,
							prizes);
					listView.setAdapter(adapter);

					String title = activity.getTitle();
					Date awardDeadline = activity.getAwardDeadline();
					// Formats the deadline as a four-digit year, month and day joined by hyphens;
					// the result is appended after the deadline label.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String date = sdf.format(awardDeadline);

					titleView.setText(title);
					validityView
							.setText(new StringBuilder()
									.append(getResources()
											.getString(
													MyApplication
															.getResourceId(
																	"string",
																	"easygame_activity_awarddeadline")))
									.append(date).toString());

				} catch (Exception e) {
					// Any exception while filling the views is printed. Views not yet set keep
					// their layout values, and the handler goes on to break.
					e.printStackTrace();
				}
				break;
			case 1000: // 加载失败
				Toast.makeText(
						context,
						context.getResources().getString(
								MyApplication.getResourceId("string",
										"easygame_query_retry")),
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* 去除标题 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		MyApplication.rPackageName = getPackageName() + ".R";
		setContentView(MyApplication.getResourceId("layout",
				"easygame_winnerlist_activity"));

		context = this;
		Intent fromIntent = getIntent();
		// A missing extra gives 0, which is passed to requestActivity unchanged.
		final int activityId = fromIntent.getIntExtra("activity_id", 0);

		listView = (ListView) findViewById(MyApplication.getResourceId("id",
				"easygame_winner_list"));
		titleView = (TextView) findViewById(MyApplication.getResourceId("id",
				"easygame_activity_name"));
		validityView = (TextView) findViewById(MyApplication.getResourceId(
				"id", "easygame_activity_validity"));

		final ImageView backButton = (ImageView) findViewById(MyApplication
				.getResourceId("id", "easygame_backbtn"));

		listView.setDivider(null);
		listView.setSelector(MyApplication.getResourceId("drawable",
				"easygame_listitem_bg"));

		ActivityRequester activityLoader = new ActivityRequester(context);
		activityLoader.requestActivity(activityId, handler);

		loadingDialog = new LoadingDialog(context);
		loadingDialog.show(MyApplication.getResourceId("string",
				"easygame_loading"));

		// Returns true for every event, so the press is consumed and the release still arrives.
		// The pressed background is shown on ACTION_DOWN and cleared on ACTION_UP, where 0 means
		// no background; ACTION_UP also closes the screen.
		backButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					backButton
							.setBackgroundResource(MyApplication.getResourceId(
									"drawable",
									"easygame_activity_anxiaqudxiaoguo"));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					backButton.setBackgroundResource(0);
					EasyGame_WinnerList_Activity.this.finish();
				}
				return true;
			}
		});

		detailButton = (Button) findViewById(MyApplication.getResourceId("id",
				"easygame_appdetail"));
		detailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 活动数据尚未加载
				if (activity == null) {
					return;
				}
				// Type 3 goes to the boutique list. Every other type opens the activity's app,
				// unless its id is the excluded one.
				if (activity.getActivityType() == 3) {
					Intent intent = new Intent(context,
							EasyGame_BoutiqueRecom_Activity.class);
					EasyGame_WinnerList_Activity.this.startActivity(intent);
				} else {
					// Errors here, such as a missing app on the activity, are printed, and the
					// click does nothing.
					try {
						Application app = activity.getApp();
						if (app.getId() != excludedAppId) {
							GameDetailLauncher gameDetailLauncher = new GameDetailLauncher(
									EasyGame_WinnerList_Activity.this);
							gameDetailLauncher.openDetail(app);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}

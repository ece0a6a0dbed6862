/*
 * Runs a shake-to-draw lottery. While the screen is resumed it listens to the accelerometer, and a
 * strong enough shake starts one prize request on a background thread. The thread stores the prize
 * in a field and signals the main-thread handler. On success the handler vibrates, adds any won
 * points to the "point" preference and opens the prize result screen; on failure it re-arms the
 * shake and shows a retry toast.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.widget.HeaderView;
import com.privaria.easyGame.widget.HeaderView.OnHeaderButtonClickListener;
import com.privaria.easyplay.bean.v1_9.LotteryPrize;
import com.privaria.easyplay.bean.v1_9.Prize;
import com.privaria.easyplay.service.EasyPlayService;

public class EasyGame_YaoYao_Activity extends Activity implements
		SensorEventListener, OnHeaderButtonClickListener {
	private SensorManager sensorManager;
	private Vibrator vibrator;
	/**
	 * The lottery type index from the intent; it decides the point cost deducted when a prize is
	 * won.
	 */
	private int partValue;
	/**
	 * This stays true after a draw starts, so one shake triggers a single request. It is reset
	 * in onCreate and onResume, and when the draw fails (message 1).
	 */
	private boolean shaking = false;
	private Prize prize;
	private String username;
	private LoadingDialog loadingDialog;
	/**
	 * This is the "userstatus" preferences file; its "point" entry holds the balance as a decimal
	 * string.
	 */
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					loadingDialog.dismiss();
					vibrator.vibrate(500);
					Intent intent = new Intent();
					intent.setClass(EasyGame_YaoYao_Activity.this,
							EasyGame_PrizeResult_Activity.class);
					intent.putExtra("username", username);
					intent.putExtra("prizename", prize.getPrizeName());
					intent.putExtra("prizepic", prize.getPicture());
					// The cost is 50 or 150 depending on partValue, and 0 for any other type.
					int point = 0;
					if (partValue == (LotteryPrize.LOTTERY_TYPE.CONSUM50POINTS
							.getIndex())) {
						point = 50;
					}
					if (partValue == (LotteryPrize.LOTTERY_TYPE.CONSUM150POINTS
							.getIndex())) {
						point = 150;
					}
					// The new balance is the prize points minus the cost plus the stored balance.
					// For example, a 150-point draw that wins 200 with "300" stored saves "350".
					if (prize.getIntegralValue() > 0) {// 如果中奖
						String integralValue = prefs.getString("point", "0");
						prefsEditor.putString("point", new StringBuilder()
								.append(
										prize.getIntegralValue() - point
												+ Integer
														.valueOf(integralValue))
								.toString());
						prefsEditor.commit();
					}
					startActivity(intent);
					EasyGame_YaoYao_Activity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				loadingDialog.dismiss();
				shaking = false;
				// makeText receives the string resource id here, so the toast shows that string's
				// text.
				Toast.makeText(EasyGame_YaoYao_Activity.this, MyApplication.getResourceId("string", "easygame_query_retry"), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* 去除标题 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout",
				"easygame_yaoyao_activity"));
		loadingDialog = new LoadingDialog(this);

		// 给HeaderView添加OnHeaderButtonClickListener
		((HeaderView) findViewById(R.id.easygame_yaoyao_header))
				.setClickListener(this);

		prefs = this.getSharedPreferences("userstatus", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		Intent intent = getIntent();
		// Without the extra, the 50-point type is used.
		partValue = intent.getIntExtra("partvalue",
				(LotteryPrize.LOTTERY_TYPE.CONSUM50POINTS.getIndex()));
		username = intent.getStringExtra("username");
		// 获取SensorManager引用
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// 获取Vibrator引用。
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		shaking = false;
	}

	protected void onResume() {
		super.onResume();
		shaking = false;
		sensorManager.registerListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	};

	protected void onStop() {
		sensorManager.unregisterListener(this);
		super.onStop();
	}

	/**
	 * Unregistering on pause stops sensor readings; onResume registers again and clears the flag.
	 */
	protected void onPause() {
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// A reading above 14 on any axis counts as a shake. Gravity alone, about 9.8 on the
			// axis facing down, does not reach that value.
			if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math
					.abs(values[2]) > 14)) {
				if (!shaking) {

					// The flag is set right after the thread starts, and both steps run on the
					// main thread, so later readings from the same shake start nothing.
					startLottery(partValue, username);
					shaking = true;
				}

			}
		}
	}

	void startLottery(final int part, final String user) {
		loadingDialog.show(MyApplication.getResourceId("string",
				"easygame_acquireing"));
		// The network call runs off the main thread, and the result comes back as message 0. On
		// exception message 1 is sent.
		new Thread() {
			@Override
			public void run() {
				try {
					EasyPlayService easyPlayService = EasyPlayService
							.getEasyPlayService(MyApplication.channelId);
					// prize is assigned before message 0 is sent, so the handler can read it when
					// that message arrives.
					prize = easyPlayService.getLotteryPrize(user, part);
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}

			}
		}.start();
	}

	@Override
	public void onButtonClick(View v, int action) {
		switch (action) {
		// Action 1 closes the screen and action 6 opens the points plan; other actions are
		// ignored.
		case 1: // 返回按钮
			EasyGame_YaoYao_Activity.this.finish();
			break;
		case 6: // 积分计划按钮
			Intent intent = new Intent(EasyGame_YaoYao_Activity.this,
					EasyGame_PointsPlan_Activity.class);
			startActivity(intent);
			break;
		}
	}
}

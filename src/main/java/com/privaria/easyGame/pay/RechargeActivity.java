/*
 * Lets the stored user pick a recharge amount and start an order. onCreate reads the user name and
 * builds the views: head icon, name, balance, an amount grid backed by RechargeMoneyAdapter, a
 * link to the record screen and a help phone number. onResume shows the cached balance from
 * preferences and asks AccountManager to refresh it, and the handler redraws it on message 50.
 * Choosing a grid item updates the gold preview; the recharge button passes the selected amount to
 * RechargeOrderTask.
 */
package com.privaria.easyGame.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.activity.EasyGame_Record_Activity;
import com.privaria.easyGame.utils.AccountManager;
import com.privaria.easyGame.utils.HeadIcons;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyGame.widget.HeaderView;

/**
 * 充值界面
 */
public class RechargeActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Input for RechargeOrderTask: the user name and the chosen amount.
	 */
	class RechargeOrder {
		String name;
		double amount;
	}

	public static void launch(Context context) {
		Intent intent = new Intent(context, RechargeActivity.class);
		context.startActivity(intent);
	}
	
	private String userName;

	private ImageView headImage;
	private TextView nameView;
	private TextView moneyView;
	private Button recordButton;
	private TextView goldView;
	private GridView payGrid;
	private HeaderView headerView;
	
	private Button rechargeButton;

	private RechargeMoneyAdapter moneyAdapter;
	private AsyncTask<RechargeOrder, Void, PayInfo> orderTask;

	/**
	 * Balance as parsed from the usermoney preference; 0.0 until onResume reads it.
	 */
	private double gold = 0.0d;

	private Context context;
	
	/**
	 * Message 50 re-reads usermoney and redraws the balance; other messages are ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 50) {
				String money = UserStatusPrefs.getString(RechargeActivity.this, "usermoney", "0");
				gold = Double.parseDouble(money);
				showMoney(gold);
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    userName = UserStatusPrefs.getString(RechargeActivity.this, "username",
				getResources().getString(MyApplication.getResourceId("string", "easygame_nickno")));
		// An empty name closes the screen after a toast.
		if (userName == null || userName.length() < 1) {
			Toast.makeText(this, getString(R.string.user_name_error),
					Toast.LENGTH_LONG).show();
			finish();
		}
		
		setContentView(MyApplication.getResourceId("layout", "pay_recharge_layout"));
		// Set before initViews, which passes it to the adapter.
		context = this;
		initViews();
	}
	
	protected void onResume() {
		super.onResume();
		// The cached value is shown at once below; the refreshed one reaches the screen through
		// message 50.
		new AccountManager(this).refreshUserMoney(handler);
		String money = UserStatusPrefs.getString(this, "usermoney", "0");
		gold = Double.parseDouble(money);
		showMoney(gold);
	};

	public void initViews() {
		headImage = (ImageView) findViewById(R.id.head_img);
		nameView = (TextView) findViewById(R.id.name);
		moneyView = (TextView) findViewById(R.id.money);
		recordButton = (Button) findViewById(R.id.recharge_record);
		recordButton.setOnClickListener(this);
		goldView = (TextView) findViewById(R.id.gold);
		payGrid = (GridView) findViewById(R.id.pay_money_grid);
		payGrid.setOnItemClickListener(this);
		
		TextView callTextView = (TextView) findViewById(MyApplication.getResourceId("id", "easygame_callnumber"));
		callTextView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch opens the dialer with the help number from a string resource;
				// returning false leaves the event unconsumed.
				Uri uri = Uri.parse("tel:"+getResources().getString(MyApplication.getResourceId("string", "recharge_help_phone_label1")));  
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);  
				startActivity(intent);  
				return false;
			}
		});
		
		// Initial preview for an amount of 10 before any grid item is chosen.
		showGold(10);

		headerView = (HeaderView) findViewById(R.id.recharge_header);
		headerView.setClickListener(new HeaderView.OnHeaderButtonClickListener() {
			@Override
			public void onButtonClick(View view, int btn) {
				finish();
			}
		});
		
		rechargeButton = (Button) findViewById(R.id.recharge_bt);
		rechargeButton.setOnClickListener(this);
		
		String headString = UserStatusPrefs.getString(RechargeActivity.this,
				"head", "0");
		
		// The head preference holds an icon index, 0 by default, which HeadIcons maps to an image
		// resource.
		int iconid = Integer.parseInt(headString);
		HeadIcons headIcons = new HeadIcons();
		headImage.setImageResource(headIcons.getHeadIcon(iconid));
		showName(userName);
		
		moneyAdapter = new RechargeMoneyAdapter(context);
		payGrid.setAdapter(moneyAdapter);
	}
	
	private void showName(String userName) {
		nameView.setText(getString(R.string.name_label) + userName);
	}

	private void showMoney(double money) {
		moneyView.setText(getString(R.string.glod_label) + money);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_record:
			Intent intent = new Intent(this, EasyGame_Record_Activity.class);
			startActivity(intent);
			break;
		case R.id.recharge_bt:
			// The int amount from the adapter becomes the order's double amount, e.g. 50 becomes
			// 50.0.
			int money = moneyAdapter.getSelectedAmount();
			createOrder(userName, money);
			break;
		}
	}
	
	private void showGold(int money) {
		// The amount goes into the label format unchanged (times 1), so 50 shows as 50.
		String gold = String.format(getString(R.string.money_to_glod_label), money * 1);
		goldView.setText(gold);
	}
	
	private void createOrder(String name, double amount) {
		RechargeOrder order = new RechargeOrder();
		order.name = name;
		order.amount = amount;
		// A new task is created for each click and kept in orderTask.
		orderTask = new RechargeOrderTask(RechargeActivity.this);
		orderTask.execute(order);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Selection lives in the adapter; the preview reads the amount back from it.
		moneyAdapter.setSelectedIndex(position);
		showGold(moneyAdapter.getSelectedAmount());
	}
}

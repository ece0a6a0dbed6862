/*
 * Lists the user's past purchases from a JSON array kept in the user-status preferences under
 * "buylist". onCreate parses the array with Gson into UserBuyItem objects and hands them to an
 * inner adapter. The adapter fills one row per purchase with the app name, price and pay time.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.v1_9.UserBuyItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示用户购买纪录
 *
 *
 */
public class EasyGame_UserBuyRecord_Activity extends Activity {

	private Context context;

	/**
	 * Rows are read straight from items by position; getItem and getItemId return no per-row data.
	 */
	private class UserBuyRecordAdapter extends BaseAdapter {

		private List<UserBuyItem> items = new ArrayList<UserBuyItem>();
		private View v;

		UserBuyRecordAdapter(List<UserBuyItem> items) {
			// If the list is null, as when parsing yields nothing, the adapter keeps its empty
			// list and getCount returns 0.
			if (items != null) {
				this.items = items;
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when the list offers one and inflates a new row only when
			// convertView is null.
			if (convertView == null) {
				v = View.inflate(EasyGame_UserBuyRecord_Activity.this,
						MyApplication.getResourceId("layout",
								"easygame_userbuyrecord"), null);

			} else {
				v = convertView;
			}
			TextView nameText = (TextView) v.findViewById(MyApplication
					.getResourceId("id", "easygame_gamename"));
			TextView priceText = (TextView) v.findViewById(MyApplication
					.getResourceId("id", "easygame_gameprice"));
			TextView timeText = (TextView) v.findViewById(MyApplication
					.getResourceId("id", "easygame_time"));

			UserBuyItem item = items.get(position);
			nameText.setText(item.getAppName());
			// Appends the gold unit string to the amount, so an order amount of 30 shows as 30
			// followed by that string.
			priceText.setText(new StringBuilder().append(item.getOrderAmount())
					.append(context.getResources().getString(
							MyApplication.getResourceId("string",
									"easygame_gold"))).toString());
			timeText.setText(item.getPayTime());
			return v;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* 去除标题 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout",
				"easygame_userbuyrecord_activity"));

		context = this;
		ListView buyrecordlist = (ListView) findViewById(MyApplication
				.getResourceId("id", "easygame_buyrecordlist"));

		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic List<UserBuyItem> type so Gson can
		// build the list.
		Type type = new TypeToken<List<UserBuyItem>>() {
		}.getType();
		String historyBuyStr = UserStatusPrefs.getString(context, "buylist",
				"");
		List<UserBuyItem> historyBuy = gson.fromJson(historyBuyStr, type);
		UserBuyRecordAdapter adapter = new UserBuyRecordAdapter(historyBuy);
		buyrecordlist.setAdapter(adapter);
	};

}

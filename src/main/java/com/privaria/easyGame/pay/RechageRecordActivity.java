/*
 * Shows the stored user's recharge records. onCreate reads the user name from preferences, falling
 * back to a string resource, binds the list to RecordAdapter and starts LoadRecordsTask. The task
 * fetches records through PayApi off the main thread and turns a PayException into a numeric code
 * and message. showResult then shows one of the list or the empty view, with a toast for
 * unexpected codes.
 */
package com.privaria.easyGame.pay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.pay.api.PayApi;
import com.privaria.easyGame.pay.api.PayException;
import com.privaria.easyGame.pay.model.RechargeRecord;
import com.privaria.easyGame.pay.utils.LogUtil;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;

import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

/**
 * 充值记录
 */
public class RechageRecordActivity extends Activity {

	private static final String TAG = RechageRecordActivity.class
			.getSimpleName();

	/**
	 * Read once in onCreate and passed to PayApi in the background task.
	 */
	private String userName;

	private static ListView listView;
	private static ProgressBar progressBar;
	private TextView emptyView;

	private LoadRecordsTask loadTask;
	private RecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout",
				"pay_recharge_record_activity"));

		userName = UserStatusPrefs.getString(RechageRecordActivity.this,
				"username",
				getResources().getString(
						MyApplication.getResourceId("string",
								"easygame_nickno")));
		
		listView = (ListView) findViewById(R.id.list_record);
		progressBar = (ProgressBar) findViewById(R.id.record_progress_task);
		emptyView = (TextView) findViewById(R.id.no_content);
		
		// The adapter starts with no records, so the list stays empty until the task finishes.
		adapter = new RecordAdapter(this);
		listView.setAdapter(adapter);

		loadTask = new LoadRecordsTask();
		loadTask.execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	private Handler handler  = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 50:

				break;

			default:
				break;
			}
		};
	};

	/**
	 * Runs once per onCreate; onPreExecute shows the progress bar and showResult hides it again.
	 */
	private class LoadRecordsTask extends
			AsyncTask<Void, Void, RecordResult> {

		/**
		 * Code 100 marks success. An error message that yields no parsed code, or no description
		 * after a colon (such as "500"), also falls through to 100, with records left null.
		 */
		RecordResult loadRecords(Void... params) {
			RecordResult result = new RecordResult();
			try {
				result.records = PayApi.getRechargeRecords(RechageRecordActivity.this,
						userName);
			} catch (PayException e) {
				// 错误信息格式为 "错误码:错误描述"
				String msg = e.getMessage();
				if (msg != null && !"".equals(msg)) {
					try {
						// A message like "303:no records" gives code 303 and message "no records";
						// only the first two parts are used, so "303:a:b" keeps "a".
						String[] strs = msg.split(":");
						result.code = Integer.parseInt(strs[0]);
						result.message = strs[1];
						LogUtil.log(true, TAG, "errorCode" + result.code
								+ " errorMsg: " + result.message);
						return result;
					} catch (NullPointerException npe) {
						npe.printStackTrace();
					} catch (PatternSyntaxException pse) {
						pse.printStackTrace();
					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException aie) {
						aie.printStackTrace();
					}
				}

			}
			result.code = 100;
			return result;
		}

		@Override
		protected RecordResult doInBackground(Void... params) {//执行耗时的任务
			return loadRecords();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(RecordResult result) {

			showResult(result);
		}

		/**
		 * Every view is hidden first so that each branch shows just one state.
		 */
		protected void showResult(RecordResult result) {

			super.onPostExecute(result);
			int resultCode = result.code;
			ArrayList<RechargeRecord> myRecords = result.records;

			progressBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);


			if (100 == resultCode) {
				if (myRecords != null && myRecords.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					adapter.setRecords(myRecords);
					adapter.notifyDataSetChanged();
					listView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
			} else if (303 == resultCode) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				Toast.makeText(RechageRecordActivity.this,
						result.message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * setRecords stores the given list reference; getCount is 0 until it is called.
	 */
	private class RecordAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;

		private ArrayList<RechargeRecord> records;

		public void setRecords(ArrayList<RechargeRecord> records) {
			this.records = records;
		}

		private RecordAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return records == null ? 0 : records.size();
		}

		/**
		 * Returns the position, not the record.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Reuses a recycled row only when it carries a ViewHolder tag; otherwise a new row is
			// inflated and tagged.
			if (convertView != null && convertView.getTag() != null) {
				Object tag = convertView.getTag();
				if (tag instanceof ViewHolder) {
					viewHolder = (ViewHolder) tag;
				}
			}

			if (viewHolder == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.pay_recharge_record_item,
						null);
				viewHolder.indexView = (TextView) convertView
						.findViewById(R.id.tv1);
				viewHolder.detailView = (TextView) convertView
						.findViewById(R.id.tv2);

				convertView.setTag(viewHolder);
			}

			RechargeRecord r = records.get(position);
			// Rows are numbered from 1.
			viewHolder.indexView.setText((position + 1) + "");

			String state = null;
			// A status other than 0, 1, 2 or 9 leaves state null, which the concatenation below
			// prints as "null".
			switch (r.status) {// 支付状态
			case 0:// 失败
				state = getString(R.string.recharge_fail_label);
				break;
			case 1:// 审核中
				state = getString(R.string.recharge_audit_label);
				break;
			case 2:// 成功
				state = getString(R.string.recharge_success_label);
				break;
			case 9:// 取消
				state = getString(R.string.recharge_cancel_label);
				break;
			}

			// Joined as time:money:state, e.g. money 30 with status 2 gives the time, then 30,
			// then the success label, separated by colons.
			String detailStr = r.time
					+ ":"
					+ r.money + ":"
					+ state;
			viewHolder.detailView.setText(detailStr);

			return convertView;
		}
	}

	/**
	 * code is always set before the task returns: 100 on success or fallback, else the parsed
	 * error code.
	 */
	private class RecordResult {
		int code;
		String message;

		ArrayList<RechargeRecord> records;
	}

	/**
	 * Caches the two text views of a row in its tag so getView skips findViewById on reuse.
	 */
	static class ViewHolder {
		TextView indexView;
		TextView detailView;
	}

}

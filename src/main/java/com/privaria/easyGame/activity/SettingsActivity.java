/*
 * Builds a settings screen from three CornerListViews, each backed by a SettingsAdapter chosen by
 * section number: 1 for toggles, 2 for actions and 3 for info. Item clicks dispatch on the row
 * index. Toggles flip boolean flags in RomPrefs and rebind the list. Actions open recharge or
 * login, share an invite, add a desktop shortcut or open the QR share screen. Info rows check for
 * updates, open feedback or show the about page. After setup each list is sized to the full height
 * of its rows, and the header's action 1 closes the screen.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.adapter.SettingsAdapter;
import com.privaria.easyGame.pay.RechargeActivity;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.RomPrefs;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyGame.widget.CornerListView;
import com.privaria.easyGame.widget.HeaderView;

public class SettingsActivity extends Activity implements HeaderView.OnHeaderButtonClickListener{

	private CornerListView toggleList = null;
	private CornerListView actionList = null;
	private CornerListView infoList = null;
	
	private SettingsAdapter toggleAdapter = null;
	private SettingsAdapter actionAdapter = null;
	private SettingsAdapter infoAdapter = null;
	
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.easygame_settings);
		MyApplication.getInstance().addActivity(this);
		context = this;
		
		HeaderView header = (HeaderView)this.findViewById(R.id.easygame_settings_header);
		header.setClickListener(this);
		
		setupLists();
	}

	private void setupLists() {
		infoList = (CornerListView) this.findViewById(R.id.easygame_settings_lv3);
		infoAdapter = new SettingsAdapter(this, 3);
		infoList.setAdapter(infoAdapter);
		infoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int index,
					long id) {
				
				// The index follows the adapter's row order, and any index above 2 does nothing.
				switch(index) {
				case 0:
					MyApplication.getInstance().checkForUpdate(SettingsActivity.this, false);
					break;
				case 1:
					Intent toFeedback = new Intent(SettingsActivity.this, EasyGame_OneKeyFeedBack_Activity.class);
					SettingsActivity.this.startActivity(toFeedback);
					break;
				case 2:
					Intent intent = new Intent(SettingsActivity.this, AboutActivity.class);
					SettingsActivity.this.startActivity(intent);
					break;
				}
			}
		});
		
		actionList = (CornerListView) this.findViewById(R.id.easygame_settings_lv2);
		actionAdapter = new SettingsAdapter(this, 2);
		actionList.setAdapter(actionAdapter);
		actionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int index, long id) {
				switch(index) {
				case 0:
					// 跳转到充值界面
					
					if(UserStatusPrefs.getBoolean(context, "isonline", false)) {
						// 已经登录
						RechargeActivity.launch(context);
					}
					else {
						// 进入登录界面
						Intent toLogin = new Intent(context, LoginActivity.class);
						SettingsActivity.this.startActivity(toLogin);
					}
					break;
				case 1:
					//分享
					String inviteText = getResources().getString(MyApplication.getResourceId("string", "easygame_share_invite"));
					Intent intent = new Intent(Intent.ACTION_SEND); 
					intent.setType("text/plain");
					// The app name becomes the share subject and the invite string the body; the
					// chooser lets the user pick the target app.
					intent.putExtra(Intent.EXTRA_SUBJECT,  context.getResources().getString(MyApplication.getResourceId("string", "easygame_app_name")));

					intent.putExtra(Intent.EXTRA_TEXT, inviteText);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					context.startActivity(Intent.createChooser(intent,  context.getResources().getString(MyApplication.getResourceId("string", "easygame_share")))); 

					break;
				case 2:
					// This uses the field context, which is this same activity.
					MyApplication.addDesktopShortcut(SettingsActivity.this.context);
					break;
				case 3:
				{   
					Intent intent1=new Intent();
					intent1.setClass(context,EasyGame_2DCodeShare_Activity.class);
					SettingsActivity.this.startActivity(intent1);
					break;
				}
				}
			}

		});
		
		toggleList = (CornerListView) this.findViewById(R.id.easygame_settings_lv1);
		toggleAdapter = new SettingsAdapter(this, 1);
		toggleList.setAdapter(toggleAdapter);
		toggleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int index,
					long id) {
				boolean on;
				switch(index) {
				case 0:
					// showmsg defaults to true, so the first tap stores false. removeafterinstall
					// defaults to false, so its first tap stores true.
					on = RomPrefs.getBoolean(context,"showmsg", true);
					RomPrefs.putBoolean(context, "showmsg", !on);
					break;
				case 1:
					on = RomPrefs.getBoolean(context,"removeafterinstall", false);
					RomPrefs.putBoolean(context, "removeafterinstall", !on);
					break;
				}
				
				// Runs after every click, whatever the index, so the toggle rows are rebound after
				// the flag write.
				toggleAdapter.notifyDataSetChanged();
			}
		});
		
		// These calls must come after setAdapter, because setListHeight reads list.getAdapter()
		// and skips a list whose adapter is still null.
		setListHeight(toggleList);
		setListHeight(actionList);
		setListHeight(infoList);
	}

	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only repeated MENU events from a held key are swallowed; the first press still reaches
		// the normal dispatch.
		if (event.getRepeatCount() > 0
				&& event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onButtonClick(View v, int action) {
		switch(action) {
		case 1:
			finish();
			break;
		}
		
	}

	/**
	 * 设置ListView高度
	 */
	private void setListHeight(ListView list) {
		// Every list passed in is given a SettingsAdapter in setupLists, so the cast holds for the
		// three callers.
		SettingsAdapter adapter = (SettingsAdapter) list.getAdapter();
		if(adapter != null) {
			int totalHeight = 0;
			int count = adapter.getCount();
			for(int i = 0; i < count; i++) {
				// Each row is inflated fresh with a null convertView and measured with spec 0,
				// which is UNSPECIFIED in both directions, so each row reports its natural height.
				View item = adapter.getView(i, null, list);
				item.measure(0, 0);
				totalHeight += item.getMeasuredHeight();
			}
			
			ViewGroup.LayoutParams params = list.getLayoutParams();
			// Adds a divider between each pair of rows: 3 rows of 60 px with 2 px dividers give
			// 180 + 2×2 = 184 px.
			params.height = totalHeight + (list.getDividerHeight() * (count - 1));
			list.setLayoutParams(params);
		}
	}
}

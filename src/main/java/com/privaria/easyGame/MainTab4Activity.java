/*
 * Hosts three child activities in a TabHost, switched by three radio buttons instead of the tab
 * widget's own indicators. The tabs are built only when the handler registered at index 3 of
 * MainActivity.activityHandlers receives message 2000, so tabHost stays null until then. Each
 * tab's tag is the same string resource as its indicator. Both onCheckedChanged and the initial
 * selection pick tabs by that tag. The first press of the back key is consumed to show the quit
 * dialog.
 */
package com.privaria.easyGame;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.privaria.easyGame.activity.EasyGame_ActivityList_Activity;
import com.privaria.easyGame.activity.EasyGame_MyActivity_Activity;
import com.privaria.easyGame.activity.EasyGame_NameList_Activity;
import com.privaria.easyGame.utils.MyApplication;

/**
 * 主界面Tab4
 * 
 */
public class MainTab4Activity extends TabActivity implements CompoundButton.OnCheckedChangeListener {
    private TabHost tabHost;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(MyApplication.getResourceId("layout", "easygame_allactivity_activity"));
        context = this;
        MainActivity.activityHandlers.add(3, handler);
    }

    private Handler handler = new Handler(){
    	@Override
        public void handleMessage(Message msg) {
    		if (msg.what == 2000) {
    			// Tabs are set up on this message rather than in onCreate; the radio listeners are
    			// attached only after tabHost is assigned, so radio changes reach onCheckedChanged
    			// only once tabHost is set.
    			tabHost = (TabHost) findViewById(android.R.id.tabhost);
        		
        		Intent intent1 = new Intent(context, EasyGame_MyActivity_Activity.class); 
        		intent1.putExtra("nodisplay", true);
        		Intent intent3 = new Intent(context, EasyGame_ActivityList_Activity.class);
        		Intent intent4 = new Intent(context, EasyGame_NameList_Activity.class);
        		
        		TabHost.TabSpec tabSpec1 = tabHost.newTabSpec(getResources().getString(MyApplication.getResourceId("string", "easygame_personal_action")))
        				.setIndicator(getResources().getString(MyApplication.getResourceId("string", "easygame_personal_action"))).setContent(intent1);
        		
        		TabHost.TabSpec tabSpec3 = tabHost.newTabSpec(getResources().getString(MyApplication.getResourceId("string", "easygame_allactivity_tab_activity")))
        				.setIndicator(getResources().getString(MyApplication.getResourceId("string", "easygame_allactivity_tab_activity"))).setContent(intent3);
        		
        		TabHost.TabSpec tabSpec4 = tabHost.newTabSpec(getResources().getString(MyApplication.getResourceId("string", "easygame_allactivity_tab_namelist")))
        				.setIndicator(getResources().getString(MyApplication.getResourceId("string", "easygame_allactivity_tab_namelist")))
        				.setContent(intent4);
        		
        		// Tabs are added in this order: personal actions, the activity list, then the name
        		// list.
        		tabHost.addTab(tabSpec1);
        		tabHost.addTab(tabSpec3);
        		tabHost.addTab(tabSpec4);
        		
        		RadioButton radio1 = (RadioButton) findViewById(MyApplication.getResourceId("id", "easygame_radio_button_commend"));
                radio1.setOnCheckedChangeListener(MainTab4Activity.this);
                RadioButton radio2 = (RadioButton) findViewById(MyApplication.getResourceId("id", "easygame_radio_button_update"));
                radio2.setOnCheckedChangeListener(MainTab4Activity.this);
                RadioButton radio5 = (RadioButton) findViewById(MyApplication.getResourceId("id", "easygame_radio_button_order"));
                radio5.setOnCheckedChangeListener(MainTab4Activity.this);
                
                Intent intent = getIntent();
                // The tabpage extra picks the starting tab from 0 to 2 and defaults to 1, the
                // activity list; any other value checks no radio button and leaves the current tab
                // as it is.
                int index = intent.getIntExtra("tabpage", 1);
                switch (index) {
                case 0:
					// Checking the radio already switches the tab through onCheckedChanged; the
					// setCurrentTabByTag that follows selects the same tag again.
					radio1.setChecked(true);
					tabHost.setCurrentTabByTag(getResources().getString(MyApplication.getResourceId("string", "easygame_personal_action")));
					break;
				case 1:
					radio2.setChecked(true);
					tabHost.setCurrentTabByTag(getResources().getString(MyApplication.getResourceId("string", "easygame_allactivity_tab_activity")));
					break;
				case 2:
					radio5.setChecked(true);
					tabHost.setCurrentTabByTag(getResources().getString(MyApplication.getResourceId("string", "easygame_allactivity_tab_namelist")));
					break;
				}
			}
    	}
    };
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking a button fires this listener too; only the button being checked chooses the
        // tab.
        if (!isChecked) {
            return;
        }
        if (buttonView.getId() == MyApplication.getResourceId("id", "easygame_radio_button_commend")) {
            tabHost.setCurrentTabByTag(getResources().getString(MyApplication.getResourceId("string", "easygame_personal_action")));
        } else if (buttonView.getId() == MyApplication.getResourceId("id", "easygame_radio_button_update")) {
            tabHost.setCurrentTabByTag(getResources().getString(MyApplication.getResourceId("string", "easygame_allactivity_tab_activity")));
        } else if (buttonView.getId() == MyApplication.getResourceId("id", "easygame_radio_button_order")) {
            tabHost.setCurrentTabByTag(getResources().getString(MyApplication.getResourceId("string", "easygame_allactivity_tab_namelist")));
        }
    }

 // 退出
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first down event of a back press is consumed, so repeats of a held key and the
        // key release still reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {

            MyApplication.getInstance().showQuitDialog(context);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}

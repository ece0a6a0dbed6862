/*
 * Replaces the system options menu with a popup grid of eight entries at the bottom of the screen,
 * and turns the back key into a quit dialog. initMenu builds the grid and popup during onCreate.
 * Opening the options menu toggles the popup only while MainActivity.pageNotDragged is true. A tap
 * on an item runs the action for its position and then dismisses the popup. A key press on the
 * grid also dismisses it.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.privaria.easyGame.MainActivity;
import com.privaria.easyGame.R;
import com.privaria.easyGame.pay.RechargeActivity;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends Activity {
    private View menuView;
    private GridView menuGridView;
    private Context context;
    private PopupWindow popupWindow;
    static String TAG = "BaseActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this comes first in
        // onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.initMenu();
        super.onCreate(savedInstanceState);
        // context is set after initMenu, but the listeners read it only when clicked, by which
        // time it holds this activity.
        this.context = this;
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One placeholder item gives the options menu something to open, so the menu key reaches
        // onMenuOpened.
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
       if(MainActivity.pageNotDragged){
            toggleMenu();
        }
        // Returning false keeps the system menu from showing; the popup stands in for it, and only
        // while no page is being dragged.
        return false;
    }

    
    public void initMenu() {
        menuView = this.getLayoutInflater().inflate(R.layout.easygame_menu_gridview, null);
        menuGridView = (GridView)menuView.findViewById(R.id.easygame_menu_gv);

        menuGridView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            	// Any key event on the grid, whether down or up, closes the popup; returning false
            	// lets the event go on to normal handling.
            	popupWindow.dismiss();
                return false;
            }
        });
        
        // Titles and icons are paired by index, and this order fixes the click positions used in
        // MenuItemClickListener. The loop in createMenuAdapter runs over titles.length, so the
        // string array may hold at most eight entries; a ninth would index past the icon array.
        String[] menuTitles = getResources().getStringArray(R.array.easygame_menu_str);
        int[] menuIcons = new int[]{R.drawable.easygame_menu_msg,R.drawable.easygame_menu_skin,
                R.drawable.easygame_menu_recommond,R.drawable.easygame_menu_friend,
                R.drawable.easygame_menu_update,R.drawable.easygame_menu_recharge,
                R.drawable.easygame_menu_about,R.drawable.easygame_menu_quit};
        SimpleAdapter menuAdapter = createMenuAdapter(menuTitles, menuIcons);
        menuGridView.setAdapter(menuAdapter);
        menuGridView.setOnItemClickListener(new MenuItemClickListener());
        
        // The popup fills the width and is as tall as the grid content.
        this.popupWindow = new PopupWindow(this.menuView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        //需要设置一下此参数，点击外边可消失
        popupWindow.setFocusable(true);
        //设置点击窗口外边窗口消失
        Drawable background = getResources().getDrawable(R.drawable.easygame_dialog_bg);
        popupWindow.setBackgroundDrawable(background);
        
        popupWindow.update();
    }
    
    public void toggleMenu(){
    	// popupWindow is set only by initMenu, so a call before onCreate has run does nothing.
    	if(popupWindow == null) return;
    	if(popupWindow.isShowing()){
    		popupWindow.dismiss();
    	}else{
    		// The popup is shown at the bottom of the screen with no offset.
    		popupWindow.showAtLocation(menuView, Gravity.BOTTOM, 0, 0);
    	}
    }
    
    
    /**
     * Builds one map per title with keys itemImage and itemText. SimpleAdapter binds the keys to
     * the two view ids in matching order, so the icon goes into the ImageView and the title into
     * the TextView.
     */
    private SimpleAdapter createMenuAdapter(String[] titles,int[] icons){
    	List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for(int i=0;i<titles.length;i++){
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("itemImage", icons[i]);
            item.put("itemText", titles[i]);
            data.add(item);
        }
        
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.easygame_menu_item,
                        new String[] {"itemImage", "itemText"}, 
                        new int[] {R.id.easygame_item_menu_iv, R.id.easygame_item_menu_tv});
        
        return adapter;
    }
    
    /**
     * position is the index into the menu arrays built in initMenu. For example, 5 is recharge and
     * 7 is quit.
     */
    class MenuItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            switch (position) {
            case 0: //系统消息
                intent.setClass(BaseActivity.this, SysInfoActivity.class);
            	startActivity(intent);
                break;
            case 1: // 换肤
                // This entry adds a desktop shortcut for the app.
                MyApplication.addDesktopShortcut(context);
                break;
            case 2://意见反馈
                Intent intent_feedback = new Intent(context,EasyGame_OneKeyFeedBack_Activity.class);      
                startActivity(intent_feedback);
                break;
            case 3://邀请好友
                MyApplication.shareText(context, getResources().getString(MyApplication.getResourceId("string", "easygame_share_invite")));
                break;
            case 4: //检查更新
                MyApplication.getInstance().checkForUpdate(BaseActivity.this,false);
                break;
            case 5://充值
            	// Recharge needs the isonline flag in user prefs. A missing flag reads as false
            	// and sends the user to the login screen.
            	if(UserStatusPrefs.getBoolean(BaseActivity.this, "isonline", false)){
                    RechargeActivity.launch(BaseActivity.this);
            	}else{//未登录
            		//跳转到登陆界面
                	intent.setClass(BaseActivity.this, LoginActivity.class);
            		startActivity(intent);
            	}
                break;
            case 6://关于
                intent.setClass(BaseActivity.this, AboutActivity.class);
            	startActivity(intent);
                break;
            case 7://退出
                MyApplication.getInstance().showQuitDialog(context);
                break;
            default:
                break;
            }
            
            // Runs after every position, including unknown ones, so the popup never stays open
            // after a tap.
            popupWindow.dismiss();
        }
        
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of the back key opens the quit dialog. Returning true consumes
        // it, so the activity is not finished. Key repeats, up events and other keys fall through
        // to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            MyApplication.getInstance().showQuitDialog(context);
            return true;
        }
        
        return super.dispatchKeyEvent(event);
    }
}

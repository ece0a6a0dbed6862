/*
 * The title bar of the main list. It inflates its layout and wires four buttons to open the
 * GuesslikeActivity, personal, download manager and settings screens, and it controls a "new"
 * marker. The marker is shown in two ways: MessageNotifier receives this bar's Handler, and a
 * message with what 0 makes the marker visible; updateNewIcon instead sets it from
 * SysInfoManager's unread count. Only the two-argument constructor does this setup, and the
 * one-argument constructor leaves every field null. bindClickListeners and updateNewIcon therefore
 * rely on the XML constructor.
 */
package com.privaria.easyGame.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privaria.easyGame.activity.DownloadManagerActivity;
import com.privaria.easyGame.activity.GuesslikeActivity;
import com.privaria.easyGame.activity.PersonalActivity;
import com.privaria.easyGame.activity.SettingsActivity;
import com.privaria.easyGame.utils.AccountManager;
import com.privaria.easyGame.utils.MessageNotifier;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.SysInfoManager;

/**
 * 主页首列表的标题组件
 *
 */

public class MainTitle extends LinearLayout {

    private Button searchButton;
    private Button personalButton;
    private Button downloadButton;
    private Button settingsButton;
    private Context context;
    private TextView newIconView;
    private AccountManager accountManager;
    
    /**
     * Handler() binds to the looper of the thread that constructs the view, normally the UI
     * thread, so handleMessage runs where view changes are allowed. Other what values are ignored,
     * and this path never hides the marker.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
            	newIconView.setVisibility(View.VISIBLE);
            }
        }
    };
    
    public MainTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        // The layout is inflated without a parent and then added as a single child, so the buttons
        // are looked up on that child.
        View maintitle = View.inflate(this.context, MyApplication.getResourceId("layout", "easygame_maintitle"), null);
        addView(maintitle);
        searchButton = (Button)maintitle.findViewById(MyApplication.getResourceId("id", "main_search"));
        personalButton = (Button)maintitle.findViewById(MyApplication.getResourceId("id", "main_personal"));
        downloadButton = (Button)maintitle.findViewById(MyApplication.getResourceId("id", "main_download"));
        settingsButton = (Button)maintitle.findViewById(MyApplication.getResourceId("id", "main_setting"));
        // The lookup goes through this view, and its search also covers the added child.
        newIconView = (TextView)findViewById(MyApplication.getResourceId("id", "easygame_newicon"));
        
        accountManager = new AccountManager(this.context);

        // Registration comes after the views are found, so any message the handler receives can
        // reach an assigned newIconView.
        registerMessageHandler();
        bindClickListeners();
    }
    
    public MainTitle(Context context) {
        super(context);
    }
    
    public void bindClickListeners() {
        // Each button starts its screen with an explicit Intent built from the stored context.
        searchButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent();
                newIntent.setClass(context, GuesslikeActivity.class);
                context.startActivity(newIntent);
            }
        });
        
        personalButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent();
                newIntent.setClass(context, PersonalActivity.class);
                context.startActivity(newIntent);
            }
        });
        
        downloadButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent();
                newIntent.setClass(context, DownloadManagerActivity.class);
                context.startActivity(newIntent);
            }
        });
        
        settingsButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent();
                newIntent.setClass(context, SettingsActivity.class);
                context.startActivity(newIntent);
            }
        });
        
    }
    
    public void updateNewIcon()
    {
        SysInfoManager sysInfoManager = new SysInfoManager(context);
        // Unlike the handler, which only shows the marker, this also hides it with GONE when the
        // unread count is zero, so its space collapses.
        if (sysInfoManager.countUnread() > 0)
        {
        	newIconView.setVisibility(View.VISIBLE);
        } else {
        	newIconView.setVisibility(View.GONE);
        }
    }
    
    public void registerMessageHandler()
    {
        // Passes messageHandler to MessageNotifier, the route by which a what-0 message reaches
        // handleMessage.
        MessageNotifier.setNotifyHandler(messageHandler);
    }
}

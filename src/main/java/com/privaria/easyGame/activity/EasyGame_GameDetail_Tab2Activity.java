/*
 * Shows the comment list for one app and lets a logged-in user post a new comment. onCreate reads
 * the app id, starts an asynchronous fetch through CommentClient and shows a loading dialog;
 * results come back to the handler as message 601 (list loaded) or 602 (comment posted). A
 * successful post puts the locally built pendingComment at the top of the list, raises
 * EasyGame_GameDetail_Activity's static comment count and starts a background thread that asks for
 * an integral reward, which reports back as message 5. pendingComment and integral carry state
 * between the click listener, the reward thread and the handler.
 */
package com.privaria.easyGame.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.adapter.CommentAdapter;
import com.privaria.easyGame.utils.CommentClient;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.RomPrefs;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.bean.v1_9.Comment;
import com.privaria.easyplay.bean.v1_9.RewardIntegralPlan;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.LinkedList;
import java.util.List;

public class EasyGame_GameDetail_Tab2Activity extends Activity{
	private ListView listView;
	private Context context;
	private CommentAdapter commentAdapter;
	private LoadingDialog loadingDialog;
	private Comment pendingComment;
	private int integral;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout", "easygame_gamedetail_tab2"));
		
		this.context = this;

		Intent intent = getIntent();
		// The extra is read as a long (0 if absent), turned into text and parsed as an int, so an
		// id above the int range makes Integer.valueOf throw NumberFormatException here.
		String appidStr = intent.getLongExtra("appid", 0) + "";
		final int appId = Integer.valueOf(appidStr);
		
		final CommentClient commentClient = new CommentClient(context);

		listView = (ListView) findViewById(MyApplication.getResourceId("id", "easygame_gamedetail_tab2_listview"));
		final EditText editText = (EditText) findViewById(MyApplication.getResourceId("id", "easygame_gamedetail_tab2_editext"));
		
		final Animation shake = AnimationUtils.loadAnimation(this,R.anim.easygame_shake);
		
		Button button = (Button) findViewById(MyApplication.getResourceId("id", "easygame_gamedetail_tab2_sendbtn"));
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Empty text only shows a toast; nothing is sent.
				if(editText.getText().toString().length() <= 0){
					Toast.makeText(context, getResources().getString(MyApplication.getResourceId("string", "easygame_commonts_blank")), Toast.LENGTH_SHORT).show();
				}else{
					// A user who is not online is sent to LoginActivity instead, and the typed
					// text stays in the field.
					if(UserStatusPrefs.getBoolean(context, "isonline", false)){
						// Kept in a field so the handler can fill in server values and insert it
						// when message 602 arrives.
						pendingComment = new Comment();
					
						pendingComment.setAppId(appId);
						pendingComment.setPhoneType(android.os.Build.MODEL);
						String username = UserStatusPrefs.getString(context, "username", "");
						pendingComment.setUserName(username);
						String headpic = UserStatusPrefs.getString(context, "head", "0");
						pendingComment.setUserHeadPic(headpic);
						pendingComment.setContent(editText.getText().toString());
						commentClient.addComment(pendingComment, handler);

						// The field shakes and is cleared as soon as the request is handed off,
						// without waiting for message 602.
						editText.startAnimation(shake);
						editText.setText("");	
					}else{
						Intent intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						startActivity(intent);
					}
					
				}
			}
		});
		
		//set max length for edit text.
		final int maxLength = 100;
		// LengthFilter caps the text at 100 characters; the override only adds a toast when input
		// arrives while the field is already full. Typing a 101st character shows it, but pasting
		// 5 characters into 99 shows nothing and the superclass still trims the paste to 1.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength){
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				if(source.length() > 0 && dest.length() == maxLength){
					Toast.makeText(context, getResources().getString(MyApplication.getResourceId("string", "easygame_maxtext")), Toast.LENGTH_SHORT).show();
				}
				return super.filter(source, start, end, dest, dstart, dend);
			}
		}});
		
		
		commentClient.fetchAppComments(appId, handler);
		
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show(MyApplication.getResourceId("string", "easygame_loading"));
	}
	
	/**
	 * Starts empty, is replaced by the list from message 601, and message 602 inserts into that
	 * same list.
	 */
	private List<Comment> comments = new LinkedList<Comment>();
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			try{
				// Every message closes the loading dialog before the switch, including 602 and 5.
				loadingDialog.dismiss();
				switch (msg.what) {
				// comment list loaded
				case 601:
					comments = (List<Comment>)msg.obj;
					commentAdapter = new CommentAdapter(context, comments);
					listView.setAdapter(commentAdapter);
					EasyGame_GameDetail_Activity.commentCount = comments.size();
					EasyGame_GameDetail_Activity.getHandler().sendEmptyMessage(0);
					break;
				// comment posted
				case 602:
					Comment c = (Comment) msg.obj;
					
					// Falls back to the easygame_nickno string when no nickname is stored.
					String nick = UserStatusPrefs.getString(context, "nick", EasyGame_GameDetail_Tab2Activity.this.getResources().getString(MyApplication.getResourceId("string", "easygame_nickno")));
					String head = UserStatusPrefs.getString(context, "head", "0");

					pendingComment.setUserHeadPic(head);
					pendingComment.setUserName(nick);
					
					pendingComment.setUserHeadPic(c.getUserHeadPic());
					pendingComment.setFloorNum(c.getFloorNum());
					pendingComment.setTime(c.getTime());
					// Index 0 puts the new comment at the top; the count is then raised by one and
					// not recomputed from the list.
					comments.add(0, pendingComment);
					commentAdapter.notifyDataSetChanged();
					EasyGame_GameDetail_Activity.commentCount++;
					EasyGame_GameDetail_Activity.getHandler().sendEmptyMessage(0);
					final String uname = UserStatusPrefs.getString(context, "username", "");
						if(UserStatusPrefs.getBoolean(context, "isonline", false)){
						rewardIntegral(uname, RewardIntegralPlan.REWARD_TYPE.PUBLISH_COMMENT);
					}
					break;
				// integral reward result
				case 5:
					// integral is written by the reward thread before it sends message 5. A value
					// of zero or less shows nothing. Otherwise it is added to the stored points,
					// for example "40" plus 5 is saved as "45", and a non-numeric stored value
					// throws NumberFormatException, which is caught below.
					if(integral > 0){
						Toast.makeText(context,
								getResources().getString(MyApplication.getResourceId("string", "easygame_commonts")) + "" + integral,
								Toast.LENGTH_LONG).show();
						String point = UserStatusPrefs.getString(context, "point", "0");
						UserStatusPrefs.putString(context, "point", (Integer.valueOf(point) + integral) + "");
					}
					break;
				default:
					break;
				}
			}catch(NumberFormatException e){
				e.printStackTrace();
			}catch(Resources.NotFoundException e){
				e.printStackTrace();
			}	
		}
	};
	
	/**
	 * Runs updateIntegral off the main thread. Any exception is swallowed, so no message 5 is sent
	 * and the user sees nothing.
	 */
	void rewardIntegral(final String userName, final RewardIntegralPlan.REWARD_TYPE rewardType) {
		new Thread() {
			public void run() {
				try {
					EasyPlayService easyPlayService = EasyPlayService.getEasyPlayService(MyApplication.channelId);
					integral = easyPlayService.updateIntegral(userName, rewardType.getIndex() );
					handler.sendEmptyMessage(5);
				} catch (Exception e) {

				}
				
			}
		}.start();
	}
	
}

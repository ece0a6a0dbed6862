/*
 * Shows lottery prizes in a grid split into a 50-point group and a 150-point group, lets the user
 * pick a group and start a draw, and rolls recent winners through a flipper. onCreate starts the
 * prize fetch on a background thread. onResume refreshes the online flag, fetches user info when
 * online, and fetches winners. Each worker thread writes a shared field (allPrizes, winPrizes or
 * user) and then posts a code to the handler, which reads that field and updates views on the main
 * thread. prizeType is set by the group selectors and decides both which list the grid shows and
 * what the start button sends.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.privaria.easyGame.R;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyGame.widget.HeaderView;
import com.privaria.easyplay.bean.v1_9.LotteryPrize;
import com.privaria.easyplay.bean.v1_9.Prize;
import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.easyplay.service.EasyPlayService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Easygame_AcquirePrize_Activity extends Activity implements HeaderView.OnHeaderButtonClickListener{
	/**
	 * Replaced by the prize-loading thread; the handler reads it only after message 0 arrives.
	 */
	private List<Prize> allPrizes = new ArrayList<Prize>();
	/**
	 * Replaced on every resume by the winners thread, holding only entries with a user name.
	 */
	private List<Prize> winPrizes = new ArrayList<Prize>();
	/**
	 * Filled only by handler case 0 from allPrizes and appended to each time that case runs; shown
	 * when the 50-point group is selected.
	 */
	private List<Prize> fiftyPointPrizes = new ArrayList<Prize>();
	/**
	 * Receives every prize whose cost is not exactly 50.
	 */
	private List<Prize> hundredFiftyPointPrizes = new ArrayList<Prize>();
	private GridView gridView;
	private LoadingDialog loadingDialog;
	/**
	 * The "userstatus" preferences: the start button reads "point" and "username", and handler
	 * case 1 writes the profile fields.
	 */
	private SharedPreferences userStatus = null;
	private SharedPreferences.Editor prefsEditor = null;
	private Context context;
	private User user;
	private TextView userInfoText;
	private ViewFlipper flipper;
	/**
	 * Starts on the 50-point group, matching the indicator shown first and the adapter set after
	 * loading.
	 */
	private int prizeType = LotteryPrize.LOTTERY_TYPE.CONSUM50POINTS.getIndex();
	/**
	 * Refreshed in onResume, so returning from the login screen takes effect without recreating
	 * the activity.
	 */
	private boolean isOnline = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView adds any content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(MyApplication.getResourceId("layout", "easygame_acquireprize_activity"));
		context = this;
		HeaderView header = (HeaderView) findViewById(R.id.easygame_acquire_header);
		header.setClickListener(this);
		loadingDialog = new LoadingDialog(this);
		// Safe to start before gridView and flipper are assigned: the handler lives on the main
		// thread, so message 0 is handled only after onCreate returns.
		loadLotteryPrizes();
		userStatus = getSharedPreferences("userstatus", Context.MODE_PRIVATE);
		prefsEditor = userStatus.edit();
		gridView = (GridView)findViewById(MyApplication.getResourceId("id", "easygame_acquireprize_gv"));
		//notice
		flipper = (ViewFlipper) findViewById(MyApplication.getResourceId("id", "easygame_flipper"));
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, MyApplication.getResourceId("anim", "easygame_push_up_in")));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, MyApplication.getResourceId("anim", "easygame_push_up_out")));
        userInfoText = (TextView) findViewById(MyApplication.getResourceId("id", "easygame_userinfo"));
        //activity plan icon
        final ImageView plan1 = (ImageView) findViewById(MyApplication.getResourceId("id", "easygame_plan1"));
		final ImageView plan2 = (ImageView) findViewById(MyApplication.getResourceId("id", "easygame_plan2"));
		final ImageView startButton = (ImageView) findViewById(MyApplication.getResourceId("id", "easygame_startacquiprizebtn"));
		// Swaps the pressed image on down and the normal image on up; all actions run only on up.
		startButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startButton.setImageResource(MyApplication.getResourceId("drawable", "easygame_activity_anniu1"));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					startButton.setImageResource(MyApplication.getResourceId("drawable", "easygame_activity_anniu"));
					// When offline, the touch opens the login screen and no point check is made.
					if (!isOnline) {
						Intent intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						context.startActivity(intent);
					}else {
						// "point" is stored by handler case 1; before it is stored, the default
						// "0" parses to 0, so the no-points toast shows.
						String pointStr = userStatus.getString("point", "0");
						// 50 points is the minimum for either group; for example 120 points passes
						// here, and the 150 check below then stops a 150-group draw.
						if (Integer.valueOf(pointStr) < 50) {
							Toast.makeText(Easygame_AcquirePrize_Activity.this, getResources().getString(MyApplication.getResourceId("string", "easygame_nopoints")), Toast.LENGTH_SHORT).show();
							return false;
						}
						// The draw screen receives the group index as "partvalue" and the stored
						// user name.
						if (prizeType == LotteryPrize.LOTTERY_TYPE.CONSUM50POINTS.getIndex()) {
							Intent intent = new Intent(Easygame_AcquirePrize_Activity.this, EasyGame_YaoYao_Activity.class);
							intent.putExtra("partvalue", prizeType);
							intent.putExtra("username", userStatus.getString("username", ""));
							startActivity(intent);
						}else{
							// Only the 150-point group needs this second check.
							if (Integer.valueOf(pointStr) < 150) {
								Toast.makeText(Easygame_AcquirePrize_Activity.this, getResources().getString(MyApplication.getResourceId("string", "easygame_nopoints")), Toast.LENGTH_SHORT).show();
								return true;
							}
							Intent intent = new Intent(Easygame_AcquirePrize_Activity.this, EasyGame_YaoYao_Activity.class);
							intent.putExtra("partvalue", prizeType);
							intent.putExtra("username", userStatus.getString("username", ""));
							startActivity(intent);
						}
					}
				}
				// Returning true for the down event keeps later events of the gesture, including
				// the up event, coming to this listener.
				return true;
			}
		});
		final ImageView pointLeft = (ImageView) findViewById(MyApplication.getResourceId("id", "easygame_pointleft"));
		final ImageView pointRight = (ImageView) findViewById(MyApplication.getResourceId("id", "easygame_pointright"));
		final ImageView part1 = (ImageView) findViewById(MyApplication.getResourceId("id", "easygame_part1"));
		final ImageView part2 = (ImageView) findViewById(MyApplication.getResourceId("id", "easygame_part2"));
		// Indicator starts on the left mark, matching the initial 50-point prizeType.
		pointLeft.setVisibility(View.VISIBLE);
		pointRight.setVisibility(View.GONE);
		// Selects the 50-point group on any touch event by resetting the marks and indicator and
		// setting a fresh adapter. Before message 0 is handled the list is still empty, so the
		// grid shows nothing.
		part1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				part1.setImageResource(MyApplication.getResourceId("drawable", "easygame_activity_dian2"));
				part2.setImageResource(MyApplication.getResourceId("drawable", "easygame_activity_dian"));
				pointLeft.setVisibility(View.VISIBLE);
				pointRight.setVisibility(View.GONE);
				prizeType = LotteryPrize.LOTTERY_TYPE.CONSUM50POINTS.getIndex();
				PrizeAdapter adapter = new PrizeAdapter(fiftyPointPrizes);
				gridView.setAdapter(adapter);
				return false;
			}
		});
		// Selects the 150-point group in the same way as the 50-point selector.
		part2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				part1.setImageResource(MyApplication.getResourceId("drawable", "easygame_activity_dian"));
				part2.setImageResource(MyApplication.getResourceId("drawable", "easygame_activity_dian2"));
				pointLeft.setVisibility(View.GONE);
				pointRight.setVisibility(View.VISIBLE);
				prizeType = LotteryPrize.LOTTERY_TYPE.CONSUM150POINTS.getIndex();
				PrizeAdapter adapter = new PrizeAdapter(hundredFiftyPointPrizes);
				gridView.setAdapter(adapter);
				return false;
			}
		});
		// Same effect as touching part1.
		plan1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				part1.setImageResource(MyApplication.getResourceId("drawable", "easygame_activity_dian2"));
				part2.setImageResource(MyApplication.getResourceId("drawable", "easygame_activity_dian"));
				pointLeft.setVisibility(View.VISIBLE);
				pointRight.setVisibility(View.GONE);
				prizeType = LotteryPrize.LOTTERY_TYPE.CONSUM50POINTS.getIndex();
				PrizeAdapter adapter = new PrizeAdapter(fiftyPointPrizes);
				gridView.setAdapter(adapter);
				return false;
			}
		});
		// Same effect as touching part2.
		plan2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				part1.setImageResource(MyApplication.getResourceId("drawable", "easygame_activity_dian"));
				part2.setImageResource(MyApplication.getResourceId("drawable", "easygame_activity_dian2"));
				pointLeft.setVisibility(View.GONE);
				pointRight.setVisibility(View.VISIBLE);
				prizeType = LotteryPrize.LOTTERY_TYPE.CONSUM150POINTS.getIndex();
				PrizeAdapter adapter = new PrizeAdapter(hundredFiftyPointPrizes);
				gridView.setAdapter(adapter);
				return false;
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isOnline = UserStatusPrefs.getBoolean(context,"isonline",false);
		if(isOnline){
			// User info is fetched only when online, but winners are fetched on every resume.
			loadUserInfo(userStatus.getString("username",""));
		}
		// Each resume rebuilds the flipper pages through message 2.
		loadWinPrizes();
	}
	/**
	 * Called once from onCreate, with the loading dialog left open until message 0 or 3 dismisses
	 * it.
	 */
	void loadLotteryPrizes(){
		loadingDialog.show(MyApplication.getResourceId("string", "easygame_activity_loading"));
		// The network call runs off the main thread, and the list is split by handler message 0.
		// If the call throws, message 3 is sent.
		new Thread(){
			@Override
			public void run() {
				try{
					EasyPlayService eService = EasyPlayService.getEasyPlayService(MyApplication.channelId);
					// The field is assigned before the message is sent, so the handler sees the
					// new list.
					allPrizes = eService.getLotteryPrizes();
					handler.sendEmptyMessage(0);
				}catch(Exception e){
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}
	
	/**
	 * On failure no message is sent and the flipper keeps its current pages.
	 */
	void loadWinPrizes(){
		new Thread(){
			@Override
			public void run() {
				try{
					EasyPlayService eService = EasyPlayService.getEasyPlayService(MyApplication.channelId);
					winPrizes = eService.getLotteryWinPrizes();
					// keep only prizes that have a winner
					List<Prize> prizesWithWinner = new ArrayList<Prize>();
					for(Prize p:winPrizes){
						if(p.getUserName() != null){
							prizesWithWinner.add(p);
						}
					}
					// The filtered list replaces the field before message 2 is posted.
					winPrizes = prizesWithWinner;
					handler.sendEmptyMessage(2);
				}catch(Exception e){
				}
			}
		}.start();
	}
	/**
	 * Errors are only printed, with no message sent, so the header text stays unchanged.
	 */
	void loadUserInfo(final String userName){
		new Thread(){
			@Override
			public void run() {
				try{
					EasyPlayService eService = EasyPlayService.getEasyPlayService(MyApplication.channelId);
					user = eService.getUserInfo(userName);
					handler.sendEmptyMessage(1);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Holds the list passed in, not a copy; getItem and getItemId are placeholders returning null
	 * and 0.
	 */
	private class PrizeAdapter extends BaseAdapter{
		private List<Prize> prizeList = new ArrayList<Prize>();
		PrizeAdapter(List<Prize> pl){
			prizeList = pl;
		}
		@Override
		public int getCount() {
			// A null list gives zero cells.
			return prizeList != null ? prizeList.size() : 0;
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
		public View getView(final int pos, View convertView, ViewGroup parent) {
			// Views are inflated only when there is none to reuse, with the holder kept as the
			// view's tag.
			PrizeViewHolder holder = null;
			if (convertView == null) {
				holder = new PrizeViewHolder();
				convertView = View.inflate(Easygame_AcquirePrize_Activity.this, MyApplication.getResourceId("layout", "easygame_acquireprize_item"), null);
				holder.picture = (ImageView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_prizepic"));
				holder.nameText = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_prizename"));
				convertView.setTag(holder);
			} else {
				holder = (PrizeViewHolder) convertView.getTag();
			}
			try {
				// Tagging the image view with its address lets the callback find it later with
				// findViewWithTag. A recycled view gets a new tag, so a late image never lands on
				// the wrong prize.
				holder.picture.setTag("http://images.example/pics/pic1.5/"+prizeList.get(pos).getPicture());
				Drawable d = MultiDownloadService.getImageLoader().loadDrawable(holder.picture, "http://images.example/pics/pic1.5/"+prizeList.get(pos).getPicture(), new ImageLoader.ImageLoadCallback() {
					@Override
					public void onImageLoaded(ImageView img, Drawable img_icon,
							String url) {
						ImageView image_view = (ImageView) gridView.findViewWithTag(url);
						if (image_view != null && img_icon != null) {
							image_view.setImageDrawable(img_icon);
						}
					}
				});
				// A non-null result is shown at once; otherwise the image arrives through the
				// callback.
				if (d != null) {
					holder.picture.setImageDrawable(d);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Set outside the try block, so the name still shows when image loading throws.
			holder.nameText.setText(prizeList.get(pos).getPrizeName());
			return convertView;
		}
	}
	private final class PrizeViewHolder {
		private ImageView picture;
		private TextView nameText;
	}
	
	/**
	 * Message codes: 0 means prizes loaded, 1 means user info loaded, 2 means winners loaded, 3
	 * means the prizes failed to load.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(final Message msg) {
			switch(msg.what){
			case 0://success
				try{
					// The dialog opened by loadLotteryPrizes is closed before the list is split.
					loadingDialog.dismiss();
					// split prizes into the 50-point and 150-point groups
					for(Prize p : allPrizes){
						// Only a cost of exactly 50 goes to the first group; any other value, such
						// as 100 or 150, lands in the second.
						if(p.getConsumptionPoints().intValue() == 50){
							fiftyPointPrizes.add(p);
						}else{
							hundredFiftyPointPrizes.add(p);
						}
					}
					// The grid shows the 50-point group once prizes arrive.
					PrizeAdapter adapter = new PrizeAdapter(fiftyPointPrizes);
					gridView.setAdapter(adapter);
					// Flipping starts only after prizes load, even though the winner pages may
					// come from message 2.
					flipper.startFlipping();
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case 1:
				try{
					// The header shows the user name, a localized label and the point total.
					userInfoText.setText(user.getUserName()+getResources().getString(MyApplication.getResourceId("string", "easygame_personal_point_header"))+user.getIntegralValue());
					String nick = user.getName();
	    			String sex = user.getSex();
	    			String age = String.valueOf(user.getAge());
	    			String mobile = user.getTel();
	    			String point = String.valueOf(user.getIntegralValue());
	    			String id = String.valueOf(user.getId());
	    			// Profile fields are stored as strings; "point" is the value the start button
	    			// later parses.
	    			prefsEditor.putString("nick", nick);
	    			prefsEditor.putString("sex", sex);
	    			prefsEditor.putString("mobile", mobile);
	    			prefsEditor.putString("age", age);
	    			prefsEditor.putString("point", point);
	    			prefsEditor.putString("id", id);
	    			// commit writes synchronously on the main thread.
	    			prefsEditor.commit();
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case 2:
				// Rebuilds the flipper from winPrizes.
				showWinPrizes();
				break;
			case 3:
				// Closes the loading dialog and asks the user to retry; the prize lists stay
				// empty.
				loadingDialog.dismiss();
				Toast.makeText(context, getResources().getString(MyApplication.getResourceId("string", "easygame_query_retry")), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Shows at most the first 4 winners, two lines per flipper page, in place of the pages shown
	 * before. For example, 3 winners give pages of 2 and 1 lines, and 7 winners show only the
	 * first 4. An empty list adds nothing.
	 */
	void showWinPrizes(){
		try{
			// Old pages are cleared first, so an empty winner list leaves the flipper blank.
			flipper.removeAllViews();
			if(winPrizes.size() == 0){return;}
			if(winPrizes.size() > 4){
				LinearLayout lay1 = new LinearLayout(this);
				lay1.setOrientation(LinearLayout.VERTICAL);
				LinearLayout lay2 = new LinearLayout(this);
				lay2.setOrientation(LinearLayout.VERTICAL);
				for(int i = 0;i<4;i++){
					TextView tv = new TextView(this);
					tv.setTextSize(12);
					tv.setTextColor(getResources().getColor(MyApplication.getResourceId("color", "easygame_acqruire_info1")));
					tv.setSingleLine();
					// Formats only month, day, hour and minute, with no year.
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
					String s = sdf.format(winPrizes.get(i).getWinnTime());
					tv.setText(s+getResources().getString(MyApplication.getResourceId("string", "easygame_acquireprize_info2"))+winPrizes.get(i).getUserName()+getResources().getString(MyApplication.getResourceId("string", "easygame_acquireprize_info1"))+winPrizes.get(i).getPrizeName());
					// Entries 0 and 1 form the first page, and entries 2 and 3 the second.
					if(i<2){
						lay1.addView(tv);
					}
					if(i<4&&i>=2){
						lay2.addView(tv);
					}
				}
				// Only non-empty pages are added to the flipper.
				if(lay1.getChildCount()>0){
				flipper.addView(lay1);
				}
				if(lay2.getChildCount()>0){
				flipper.addView(lay2);
				}
				return;
			}else{
				LinearLayout lay1 = new LinearLayout(this);
				lay1.setOrientation(LinearLayout.VERTICAL);
				LinearLayout lay2 = new LinearLayout(this);
				lay2.setOrientation(LinearLayout.VERTICAL);
				// Here the loop runs over the whole list, which has at most 4 entries.
				for(int i = 0;i<winPrizes.size();i++){
					TextView tv = new TextView(this);
					tv.setTextSize(12);
					tv.setTextColor(getResources().getColor(MyApplication.getResourceId("color", "easygame_acqruire_info1")));
					tv.setSingleLine();
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
					String s = sdf.format(winPrizes.get(i).getWinnTime());
					tv.setText(s+getResources().getString(MyApplication.getResourceId("string", "easygame_acquireprize_info2"))+winPrizes.get(i).getUserName()+getResources().getString(MyApplication.getResourceId("string", "easygame_acquireprize_info1"))+winPrizes.get(i).getPrizeName());
					if(i<2){
						lay1.addView(tv);
					}
					if(i<4&&i>=2){
						lay2.addView(tv);
					}
				}
				if(lay1.getChildCount()>0){
					flipper.addView(lay1);
					}
					if(lay2.getChildCount()>0){
					flipper.addView(lay2);
					}
			}
		}catch(Exception e){}
	}

	@Override
	public void onButtonClick(View v, int action) {
		// Action 1 closes the screen, action 6 opens the points plan, and other codes are ignored.
		switch (action) {
		case 1:
			finish();
			break;
		case 6:{
			Intent intent = new Intent(this, EasyGame_PointsPlan_Activity.class);
			startActivity(intent);
		}
			break;
		}
	}
}

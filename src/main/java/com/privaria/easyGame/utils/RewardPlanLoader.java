/*
 * Loads reward point plans from the remote service on a background thread and posts them to the
 * caller's Handler as message 901, with the list in obj.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privaria.easyplay.bean.v1_9.RewardIntegralPlan;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.List;

public class RewardPlanLoader {
	
	private Context context;
	
	public RewardPlanLoader(Context context){
		this.context = context;
	}
	
	public void loadRewardPlans(final Handler handler){
		new Thread(){

			@Override
			public void run() {
				try{
					List<RewardIntegralPlan> rewardIntegralPlans = EasyPlayService.getEasyPlayService(MyApplication.channelId).getRewardIntegralPlans();
					// A null list sends no message, and neither does an exception, so the caller
					// gets no failure signal.
					if(rewardIntegralPlans != null){
						Message message = Message.obtain();
						message.what = 901;
						message.obj = rewardIntegralPlans;
						handler.sendMessage(message);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
		}.start();
	}

}

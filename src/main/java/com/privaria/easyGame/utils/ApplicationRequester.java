/*
 * Loads one Application by id on a background thread from EasyPlayService and posts it to the
 * caller's Handler under the what code the caller chooses.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.service.EasyPlayService;

public class ApplicationRequester {
	private Context context;
	
	public ApplicationRequester(Context context) {
		this.context = context;
	}
	
	public void requestApplication(final Integer gameId, final Handler handler, final int what) {		
		
		new Thread() {
			
			public void run() {
				
				try {

					Application game;
					
					EasyPlayService easyPlayService = EasyPlayService.getEasyPlayService(MyApplication.channelId);					
					game = easyPlayService.getApplication(gameId);
					
					// When the service returns null or throws, no message is sent at all, so
					// callers get no failure signal.
					if (game != null) {
						Message msg = Message.obtain();
						msg.what = what;
						msg.obj = game;
						handler.sendMessage(msg);
					} 
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}.start();	
		
	}
}

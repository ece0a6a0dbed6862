/*
 * Fetches news lists from the remote service on one-off threads and hands the results to the
 * caller's Handler, which handles them on its own thread. Each method posts the list as
 * Message.obj under its own what code. It sends 1000 when the service returns null and sends
 * nothing when the call throws.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privaria.easyplay.bean.v1_9.News;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.List;

public class NewsLoader {

	private Context context;
	
	public NewsLoader(Context context){
		this.context = context;
	}

	public void loadAppNews(final Integer appId, final Handler handler){
		new Thread(){
			@Override
			public void run(){
				try {
					// Uses the service instance for the channel in MyApplication.channelId.
					List<News> appNews = EasyPlayService.getEasyPlayService(MyApplication.channelId).getAppNews(appId);
					if(appNews != null){
						Message appNewsMessage = Message.obtain();
						appNewsMessage.what = 701;
						appNewsMessage.obj = appNews;
						handler.sendMessage(appNewsMessage);
					}else{
						handler.sendEmptyMessage(1000);
					}
				} catch (Exception e) {
					// The handler gets no message after an exception, so the caller hears nothing
					// in that case.
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	public void loadNews(final Handler handler){
		new Thread(){
			@Override
			public void run(){
				try {
					List<News> news = EasyPlayService.getEasyPlayService(MyApplication.channelId).getNews();
					if(news != null){
						Message newsMessage = Message.obtain();
						newsMessage.what = 702;
						newsMessage.obj = news;
						handler.sendMessage(newsMessage);
					}else{
						handler.sendEmptyMessage(1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * The arguments reach the service in a different order: category, page, size. The caller picks
	 * the message code, so several page requests can share one handler.
	 */
	public void loadNewsPage(final Handler handler, final int msgId, final int page, final int size, final int category){
		new Thread(){
			@Override
			public void run(){
				try {
					List<News> news = EasyPlayService.getEasyPlayService(MyApplication.channelId).getNews(category, page, size);
					if(news != null){
						Message newsMessage = Message.obtain();
						newsMessage.what = msgId;
						newsMessage.obj = news;
						handler.sendMessage(newsMessage);
					}else{
						handler.sendEmptyMessage(1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
}

/*
 * Runs comment lookups and comment posting against EasyPlayService, each call on a new background
 * thread, then hands the outcome to the caller's Handler so it is processed on that Handler's
 * thread. Each call fetches the service for MyApplication.channelId. Replies use what 601 for
 * comments on an app, 602 for a posted comment and 603 for comments by a user, with the result in
 * obj, or an empty 1000 when the service returns null.
 */
package com.privaria.easyGame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privaria.easyplay.bean.v1_9.Comment;
import com.privaria.easyplay.service.EasyPlayService;

import java.util.List;

public class CommentClient {
	private Context context;

	public CommentClient(Context context) {
		this.context = context;
	}

	public void fetchAppComments(final Integer appId, final Handler handler) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					List<Comment> result = EasyPlayService
							.getEasyPlayService(MyApplication.channelId)
							.getAppComment(appId);
					if (result != null) {
						Message message = Message.obtain();
						// These codes are the only thing that tells replies from the three methods
						// apart, so they must stay distinct.
						message.what = 601;
						message.obj = result;
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(1000);
					}
				} catch (Exception e) {
					// When the call throws, the stack trace is printed and no message is sent to
					// the handler.
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	public void addComment(final Comment comment, final Handler handler) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Comment result = EasyPlayService.getEasyPlayService(
							MyApplication.channelId).addComment(comment);
					if (result != null) {
						Message msg = Message.obtain();
						msg.what = 602;
						msg.obj = result;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(1000);
					}
				} catch (Exception e) {
					// The exception path also sends 1000, so a caller of addComment always gets
					// one reply.
					e.printStackTrace();
					handler.sendEmptyMessage(1000);
				}
			}
		};
		thread.start();
	}

	public void fetchCommentsByUser(final Integer userId, final Handler handler) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					List<Comment> result = EasyPlayService.getEasyPlayService(
							MyApplication.channelId).getCommentsByUserId(userId);
					if (result != null) {
						Message message = Message.obtain();
						message.what = 603;
						message.obj = result;
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(1000);
					}
				} catch (Exception e) {
					// Same as fetchAppComments: a thrown exception leaves the handler without any
					// reply.
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

}

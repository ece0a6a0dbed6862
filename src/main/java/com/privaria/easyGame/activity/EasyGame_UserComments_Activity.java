/*
 * Lists the comments the current user has written and opens the app's detail when a row is tapped.
 * onCreate starts the comment fetch for the user id stored in preferences and shows a loading
 * dialog. The shared handler then receives either the comment list (603) or, after a row tap, the
 * loaded application (604). The comments field that 603 stores is the list that row taps index
 * into.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.privaria.easyGame.adapter.CommentAdapter2;
import com.privaria.easyGame.utils.ApplicationRequester;
import com.privaria.easyGame.utils.CommentClient;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyGame.widget.HeaderView;
import com.privaria.easyGame.widget.HeaderView.OnHeaderButtonClickListener;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.Comment;

import java.util.List;

public class EasyGame_UserComments_Activity extends Activity implements
		OnHeaderButtonClickListener {

	private Context context;
	private List<Comment> comments;
	private LoadingDialog loadingDialog;
	private ListView listView;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		setContentView(MyApplication.getResourceId("layout",
				"easygame_user_comments_activity"));

		listView = (ListView) findViewById(MyApplication.getResourceId("id",
				"easygame_user_comments_list"));
		listView.setDivider(null);
		// 设置列表项点击事件监听
		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ApplicationRequester applicationRequester = new ApplicationRequester(
						context);
				applicationRequester.requestApplication(
						comments.get(position).getAppId(), handler, 604);
			}
		});

		HeaderView headerView = (HeaderView) findViewById(MyApplication
				.getResourceId("id", "easygame_user_comment_header"));
		headerView.setClickListener(this);

		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// This runs before the switch, so any reply code closes the loading dialog.
				loadingDialog.dismiss();
				switch (msg.what) {
				case 603: // 评论列表已加载
					comments = (List<Comment>) msg.obj;
					// A null or empty list sets no adapter, so the list stays blank.
					if (null != comments && comments.size() > 0) {
						CommentAdapter2 adapter = new CommentAdapter2(context,
								listView, comments);
						listView.setAdapter(adapter);
					}
					break;
				case 604: // 应用已加载
					GameDetailLauncher gameDetailLauncher = new GameDetailLauncher(
							context);
					gameDetailLauncher.openDetailOnComments((Application) msg.obj);
					break;
				}
			};
		};
		CommentClient client = new CommentClient(context);

		// The stored id is a string; when none is saved, the default "0" gives user id 0.
		int userId = Integer.parseInt(UserStatusPrefs.getString(this, "id",
				"0"));
		client.fetchCommentsByUser(userId, handler);

		loadingDialog = new LoadingDialog(context);
		loadingDialog.show(MyApplication.getResourceId("string",
				"easygame_loading"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onButtonClick(View view, int id) {
		switch (id) {
		// Header action 1 finishes the screen; other actions are ignored.
		case 1: // 返回按钮
			EasyGame_UserComments_Activity.this.finish();
			break;
		}
	}

}

/*
 * Loads a page of news into the list and reloads it when the type radio changes. Each load asks
 * NewsLoader for 20 items from offset 0 of the chosen type under message code 702. The handler
 * swaps in a fresh NewsAdapter for each reply, so the list shows the last reply to arrive.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.privaria.easyGame.R;
import com.privaria.easyGame.adapter.NewsAdapter;
import com.privaria.easyGame.utils.NewsLoader;
import com.privaria.easyGame.widget.HeaderView;
import com.privaria.easyplay.bean.v1_9.News;
import com.privaria.easyplay.bean.v1_9.News.NewsType;

import java.util.List;

/**
 * 资讯界面: the news of every kind, filtered by the type radios. A row's goto button opens its
 * game (or the game's comments) through NewsAdapter.
 */
public class EasyGame_News_Activity extends Activity implements
		HeaderView.OnHeaderButtonClickListener, RadioGroup.OnCheckedChangeListener {

	private ListView listView;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Replies with any other code are ignored and the list keeps its current adapter.
			if (msg.what == 702) {
				listView.setAdapter(new NewsAdapter(EasyGame_News_Activity.this,
						listView, (List<News>) msg.obj));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easygame_news_activity);
		listView = (ListView) findViewById(R.id.easygame_news_list);
		((HeaderView) findViewById(R.id.easygame_news_header)).setClickListener(this);
		((RadioGroup) findViewById(R.id.rg_news_types)).setOnCheckedChangeListener(this);
		// Starts with type 0, every kind, before any radio is checked.
		new NewsLoader(this).loadNewsPage(handler, 702, 0, 20, 0);
	}

	// 按类型过滤: 0 is every type, otherwise the NewsType index
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any radio other than the three typed ones keeps 0 and reloads every kind.
		int type = 0;
		if (checkedId == R.id.rb_app_news) {
			type = NewsType.GAME_USUALLY_NEWS.getIndex();
		} else if (checkedId == R.id.rb_comments_news) {
			type = NewsType.GAME_COMMENT_NEWS.getIndex();
		} else if (checkedId == R.id.rb_activity_news) {
			type = NewsType.ACTIVITY_NEWS.getIndex();
		}
		new NewsLoader(this).loadNewsPage(handler, 702, 0, 20, type);
	}

	public void onButtonClick(View v, int id) {
		if (id == 1) {// 返回
			finish();
		}
	}
}

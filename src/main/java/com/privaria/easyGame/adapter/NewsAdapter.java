/*
 * Binds News beans to ListView rows showing the user's avatar, a subtype icon with a colored
 * stripe, the text, a type brief, the author name, the publish date, a news picture and a goto
 * button. The adapter is the listener for every row's button: a click reads the News from the
 * button's tag and, for general or comment news, asks ApplicationRequester for the related
 * Application, passing message code 601 or 602. The Handler built in the constructor receives that
 * message and opens the game detail screen or its comments view through GameDetailLauncher. Mode 1
 * hides the button.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.ApplicationRequester;
import com.privaria.easyGame.utils.ImageLoader.ImageLoadCallback;
import com.privaria.easyGame.utils.GameDetailLauncher;
import com.privaria.easyGame.utils.HeadIcons;
import com.privaria.easyGame.utils.LoadingDialog;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.News;
import com.privaria.easyplay.bean.v1_9.News.NewsType;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;

public class NewsAdapter extends BaseAdapter implements OnClickListener{
	
	// Inflater
	protected LayoutInflater inflater;
	// 资讯列表
	protected List<News> newsList;
	// Context
	protected Context context;
	//资讯中的头像
	private HeadIcons headPicProvider;

	/**
	 * Shown while a general-news application is requested, and dismissed by the handler when
	 * message 601 arrives.
	 */
	private com.privaria.easyGame.utils.LoadingDialog progressDialog;
	// 用于处理请求结果的handler
	private Handler handler;
	// 缓存ListView
	protected ListView listView;
	
	/**
	 * Set only by the four-argument constructor; 1 hides each row's goto button, and any other
	 * value leaves it as inflated.
	 */
	protected int mode=0;  //为1时隐藏跳转按钮
	/**
	 * Description:构造函数
	 * @param context Context
	 * @param lv 列表
	 * @param newsList 资讯列表
	 */
	public NewsAdapter(Context context, ListView lv, List<News> newsList) {
		// new Handler() binds to the constructing thread's Looper, so the adapter must be built on
		// a thread that has one, normally the UI thread, and results are handled there.
		this.inflater = LayoutInflater.from(context);
		this.newsList = newsList;
		this.context = context;
		this.listView = lv;
		progressDialog = new LoadingDialog(this.context);
		headPicProvider = new HeadIcons();
		
		//用于处理结果
		handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 显示详细信息
				case 601:
					// 601 is the code onClick passes for general news; it opens the detail page
					// and closes the loading dialog shown for that request.
					Application application = (Application) msg.obj;
					GameDetailLauncher launcher = new GameDetailLauncher(NewsAdapter.this.context);
					launcher.openDetail(application);
					progressDialog.dismiss();
					break;
				// 显示详细信息的评论界面
				case 602:
					// 602 comes from comment news; no dialog was shown for that request, so none
					// is dismissed.
					application = (Application) msg.obj;
					launcher = new GameDetailLauncher(NewsAdapter.this.context);
					launcher.openDetailOnComments(application);
					break;
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * Same setup as the three-argument constructor plus the mode flag; its handler repeats the
	 * same message cases, so a change to one case must be made in both constructors.
	 */
	public NewsAdapter(Context context, ListView lv, List<News> newsList, int mode) {
		this.inflater = LayoutInflater.from(context);
		this.newsList = newsList;
		this.context = context;
		this.listView = lv;
		progressDialog = new LoadingDialog(this.context);
		headPicProvider = new HeadIcons();
		this.mode=mode;
		//用于处理结果
		handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 显示详细信息
				case 601:
					Application application = (Application) msg.obj;
					GameDetailLauncher launcher = new GameDetailLauncher(NewsAdapter.this.context);
					launcher.openDetail(application);
					progressDialog.dismiss();
					break;
				// 显示详细信息的评论界面
				case 602:
					application = (Application) msg.obj;
					launcher = new GameDetailLauncher(NewsAdapter.this.context);
					launcher.openDetailOnComments(application);
					break;
				default:
					break;
				}
			}
		};
	}
	
	@Override
	public int getCount() {
		return this.newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		News news = this.newsList.get(position);
		ViewHolder holder = null;
		// 如果convertView为空,则加载布局资源文件
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.easygame_news_list_item, null);
			holder = new ViewHolder();
			holder.headPic = (ImageView) convertView.findViewById(MyApplication.getResourceId("id", "news_user_headpic"));
			holder.layout = (LinearLayout) convertView.findViewById(MyApplication.getResourceId("id", "news_layout"));
			holder.localIcon = (ImageView) convertView.findViewById(MyApplication.getResourceId("id", "news_local_icon"));
			holder.userName = (TextView)convertView.findViewById(MyApplication.getResourceId("id", "news_user_name"));
			holder.type = (TextView)convertView.findViewById(MyApplication.getResourceId("id", "news_type"));
			holder.icon = (ImageView) convertView.findViewById(MyApplication.getResourceId("id", "news_icon"));
			holder.time = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "news_time"));
			holder.name = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "news_name"));
			holder.line = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "news_line"));
			holder.gotoButton = (Button) convertView.findViewById(MyApplication.getResourceId("id", "news_bt_goto"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The News is stored on the button so onClick, shared by all rows, knows which item was
		// pressed; it is rebound on each call because the row may be recycled.
		holder.gotoButton.setTag(news);
		holder.gotoButton.setOnClickListener(this);
		//user_head_picture的设置
		int headindex=news.getUserHeadPic()!=null?Integer.parseInt(news.getUserHeadPic()): 0;
		holder.headPic.setImageResource(this.headPicProvider.getHeadIcon(headindex));
		// Subtypes 1, 2 and 3 choose the icon and stripe color; any other value sets neither, so a
		// recycled row keeps its previous icon and color.
		switch (news.getNewsSubType()) {
		// 一般资料
		case 1:
			holder.localIcon.setImageResource(MyApplication.getResourceId("drawable", "easygame_app_news_icon"));
			holder.line.setBackgroundColor(this.context.getResources().getColor(R.color.easygame_green));
			break;
		// 评论
		case 2:
			holder.localIcon.setImageResource(MyApplication.getResourceId("drawable", "easygame_comment_news_icon"));
			holder.line.setBackgroundColor(this.context.getResources().getColor(R.color.easygame_blue));
			break;
		// 活动
		case 3:
			holder.localIcon.setImageResource(MyApplication.getResourceId("drawable", "easygame_activity_news_icon"));
			holder.line.setBackgroundColor(this.context.getResources().getColor(R.color.easygame_red));
			break;
		}
		
		holder.name.setText(news.getNewsText());
		holder.type.setText(news.getNewsTypeBrief());
		// The nickname is preferred, and the account name is used only when the nickname is null.
		String s = news.getUserNickName()==null?news.getUserName():news.getUserNickName();
		holder.userName.setText(s);
		// Date only, with no time part, as a zero-padded year, month and day.
		Format sf = new SimpleDateFormat("yyyy-MM-dd");
		s = sf.format(news.getPublishTime());
		holder.time.setText(s);
		
		// The picture name is appended to a fixed URL prefix, and the same string tags the view so
		// the callback can find it.
		String iconUrl = "http://pics.example/pic1.5/" + news.getNewsPicName();
		holder.icon.setTag(iconUrl);
		Drawable icon = MultiDownloadService.getImageLoader().loadDrawable(holder.icon, iconUrl, new ImageLoadCallback() {
			@Override
			public void onImageLoaded(ImageView view, Drawable drawable, String url) {
				// Finds the view by URL rather than using the captured holder, so an image that
				// arrives after the row was recycled is dropped.
				ImageView imageView = (ImageView) listView.findViewWithTag(url);
				if(imageView != null && drawable != null) {
					imageView.setImageDrawable(drawable);
				}
			}
		});
		// A placeholder is shown until the callback supplies the downloaded picture.
		if (icon != null) {
			holder.icon.setImageDrawable(icon);
		} else {
			holder.icon.setImageResource(MyApplication.getResourceId("drawable", "easygame_by_bd"));
		}
		
		// The button is only ever hidden, never made visible again; mode is fixed for the adapter,
		// so every row gets the same treatment.
		if(mode==1){
			holder.gotoButton.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Swaps the backing list without notifying the ListView; the caller has to call
	 * notifyDataSetChanged afterwards.
	 */
	public void setNewsList(List<News> newsList) {
		this.newsList = newsList;
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView; within this adapter the listener is only attached to goto
		// buttons, so the tag is always a News.
		News news = (News) v.getTag();
		// Subtypes are compared with the NewsType indices; the activity-news branch is empty, so
		// clicking its button does nothing.
		if (news.getNewsSubType() == NewsType.GAME_USUALLY_NEWS.getIndex()) {
			ApplicationRequester ar = new ApplicationRequester(this.context);
			// The association id names the Application to fetch; the result comes back to the
			// handler as message 601.
			ar.requestApplication(news.getAssociationId(), this.handler, 601);
			this.progressDialog.show(MyApplication.getResourceId("string", "easygame_loading"));
			// 如果是评论
		} else if (news.getNewsSubType() == NewsType.GAME_COMMENT_NEWS.getIndex()) {
			ApplicationRequester ar = new ApplicationRequester(this.context);
			// Comment news uses code 602, and no loading dialog is shown for it.
			ar.requestApplication(news.getAssociationId(), this.handler, 602);
			// 如果是活动
		} else if (news.getNewsSubType() == NewsType.ACTIVITY_NEWS.getIndex()) {
			
		}
		
	}
	
	/**
	 * Holds one row's child views; gotoButton also carries the row's News as its tag.
	 */
	public class ViewHolder{
		ImageView headPic;
		LinearLayout layout;
		ImageView localIcon;
		TextView userName;
		TextView type;
		ImageView icon;
		TextView time;
		TextView name;
		TextView line;
		public Button gotoButton;
	}

}

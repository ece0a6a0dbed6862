/*
 * Binds Comment beans to ListView rows showing the app name, the floor number with a localized
 * suffix, the content, the app's total comment count, a minute-precision timestamp and the app
 * icon. getView reuses rows through a ViewHolder stored in the row tag. The icon view is tagged
 * with its URL before the shared image loader is called, and the asynchronous callback looks that
 * URL up in the ListView, so a recycled row never receives a stale image. Any exception while
 * binding a row is printed and getView then returns null for that row.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.ImageLoader.ImageLoadCallback;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Comment;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;

public class CommentAdapter2 extends BaseAdapter {

	protected LayoutInflater inflater;
	protected List<Comment> comments;
	protected Context context;
	/**
	 * Searched by tag in the image callback to find the row that still displays a given icon URL.
	 */
	protected ListView listView;

	public CommentAdapter2(Context context, ListView lv, List<Comment> comments) {
		this.inflater = LayoutInflater.from(context);
		this.comments = comments;
		this.context = context;
		this.listView = lv;
	}

	@Override
	public int getCount() {
		// There is no null check here, so the comments list must be non-null whenever the list
		// asks for its size.
		return this.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return this.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = this.inflater
						.inflate(R.layout.easygame_comment_list_item, null);
				holder = new ViewHolder();
				// Child views are found once per inflated row and cached in the holder, so
				// recycled rows skip these lookups.
				holder.image = (ImageView) convertView
						.findViewById(MyApplication.getResourceId("id", "comment_image"));
				holder.appName = (TextView) convertView
						.findViewById(MyApplication.getResourceId("id", "comment_app_name"));
				holder.floorNum = (TextView) convertView
						.findViewById(MyApplication.getResourceId("id", "comment_floor_num"));
				holder.content = (TextView) convertView
						.findViewById(MyApplication.getResourceId("id", "comment_content"));
				holder.commentNum = (TextView) convertView
						.findViewById(MyApplication.getResourceId("id", "comment_app_comment_num"));
				holder.time = (TextView) convertView
						.findViewById(MyApplication.getResourceId("id", "comment_time"));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			Comment comment = this.comments.get(position);
			holder.appName.setText(comment.getAppName());
			// The floor number is followed by the localized floor suffix. A null floor number
			// leaves the text empty.
			holder.floorNum.setText(comment.getFloorNum() == null ? "" : comment.getFloorNum().toString()
					+ this.context.getResources().getString(
							R.string.easygame_comment_floor));
			holder.content.setText(comment.getContent());
			// easygame_news_total is used as a format string. The total is passed as a String, so
			// its placeholder must accept one. A null total leaves the text empty.
			holder.commentNum.setText(comment.getAppTotalCommentNum() == null ? "" : String.format(this.context.getResources()
					.getString(R.string.easygame_news_total),
					((comment.getAppTotalCommentNum())).toString()));
			// HH is the 24-hour hour, so a comment posted at half past two in the afternoon shows
			// 14:30 rather than 02:30.
			Format sf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			String s = sf.format(comment.getTime());
			holder.time.setText(s);
			// The app icon name is appended to a fixed URL prefix, and that full string is also
			// the view's tag for the callback lookup.
			String iconUrl = "http://pics.example/pic1.5/" + comment.getAppIcon();
			holder.image.setTag(iconUrl);
			Drawable icon = MultiDownloadService.getImageLoader().loadDrawable(holder.image,
					iconUrl, new ImageLoadCallback() {
						@Override
						public void onImageLoaded(ImageView view, Drawable drawable,
								String url) {
							// Looks the URL up instead of using the captured holder, because by
							// the time the image arrives the row may show another comment.
							ImageView imageView = (ImageView) listView
									.findViewWithTag(url);
							if (imageView != null && drawable != null) {
								imageView.setImageDrawable(drawable);
							}
						}
					});
			// With no image ready, a placeholder drawable is shown until the callback replaces it.
			if (icon != null) {
				holder.image.setImageDrawable(icon);
			} else {
				holder.image
						.setImageResource(MyApplication.getResourceId("drawable", "easygame_by_bd"));
			}

		} catch (Exception e) {
			// On any failure while binding, the stack trace is printed and no view is returned for
			// this position.
			e.printStackTrace();
			return null;
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	private class ViewHolder {
		ImageView image;
		TextView appName;
		TextView floorNum;
		TextView content;
		TextView commentNum;
		TextView time;
	}

}

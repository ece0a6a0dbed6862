/*
 * Binds each comment to a list row that shows a head icon, nickname, content, device type, floor
 * number and time. getView inflates a row and caches its views in a holder, or reuses the holder
 * of a recycled view. It then fills every field from the comment at that position.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.HeadIcons;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Comment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseAdapter{
	private List<Comment> comments;
	private Context context;
	public CommentAdapter(Context context,List<Comment> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView never indexes a null list.
		return comments != null?comments.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if(convertView == null){
			holder = new CommentViewHolder();
			convertView = View.inflate(context, R.layout.easygame_gamedetailtab2_listitem, null);
			// View ids are looked up by name through MyApplication.getResourceId, not read from
			// R.id.
			holder.userIcon = (ImageView) convertView.findViewById(MyApplication.getResourceId("id", "usericon"));
			holder.userNick = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "usernick"));
			holder.commentContent = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "usercomment_content"));
			holder.deviceType = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "devicetype"));
			holder.floor = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "floor"));
			holder.commentTime = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "commenttime"));
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder) convertView.getTag();
		}
		Comment comment = comments.get(position);
		String userHeadPic = comment.getUserHeadPic();
		String userNick = comment.getUserName();
		String commentContent = comment.getContent();
		String deviceType = comment.getPhoneType();
		Integer floor = comment.getFloorNum();
		Date date = comment.getTime();
		// A new formatter is built for each row, and it uses the device's default time zone.
		String dateText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		HeadIcons headIcons = new HeadIcons();
		// The head-picture field holds an icon index as text, and null falls back to icon 0.
		// Integer.valueOf throws NumberFormatException for text that is not a number, and nothing
		// here catches it.
		if(userHeadPic == null){
			holder.userIcon.setImageResource(headIcons.getHeadIcon(0));
		}else{
			holder.userIcon.setImageResource(headIcons.getHeadIcon(Integer.valueOf(userHeadPic)));
		}
		holder.userNick.setText(userNick);
		holder.commentContent.setText(commentContent);
		holder.deviceType.setText(deviceType);
		// The floor number is followed by a localized suffix string. For example, floor 3 shows
		// "3" and then the suffix. A null floor number leaves the text empty.
		holder.floor.setText(floor == null ? "" : floor + context.getResources().getString(MyApplication.getResourceId("string", "easygame_lou")));
		holder.commentTime.setText(dateText);
		return convertView;
	}
	/**
	 * Holds the six views of one row, so a recycled row needs no new findViewById calls.
	 */
	private final class CommentViewHolder{
		private ImageView userIcon;
		private TextView userNick;
		private TextView commentContent;
		private TextView deviceType;
		private TextView floor;
		private TextView commentTime;
	}
}

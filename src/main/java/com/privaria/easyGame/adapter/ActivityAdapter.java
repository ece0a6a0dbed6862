/*
 * Feeds a ListView with one row per Activity bean, showing its title, a start~end date range, the
 * attendee count and an icon. getView reuses rows through a ViewHolder kept in the row's tag. The
 * icon comes from the shared image loader: the icon view is tagged with its URL, and the
 * asynchronous callback searches the ListView for that tag, so a late image only lands on a row
 * still showing that URL. setActivities replaces the backing list but does not call
 * notifyDataSetChanged itself.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.privaria.easyplay.bean.v1_9.Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心列表的适配器
 *
 */
public class ActivityAdapter extends BaseAdapter {
	
	private Context context; 
	private List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Held so the image callback can search the list's children for the view tagged with a given
	 * URL.
	 */
	private ListView listView;
	
	public ActivityAdapter(Context context, List<Activity> activities, ListView listView) {
		this.context = context;
		this.activities = activities;
		this.listView=listView;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so setActivities(null) produces no rows instead of failing
		// here.
		return activities !=null ?activities.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int id) {
		return 0;
	}
	
	public void setActivities(List<Activity> activities){
		this.activities = activities;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// The layout and child ids are resolved by name through MyApplication.getResourceId
			// instead of R fields.
			view = View.inflate(context, MyApplication.getResourceId("layout", "easygame_activitylist_item"), null);
			holder.icon = (ImageView) view.findViewById(MyApplication.getResourceId("id", "easygame_activity_gameicon"));
			holder.name = (TextView) view.findViewById(MyApplication.getResourceId("id", "easygame_activity_name"));
			holder.validity= (TextView) view.findViewById(MyApplication.getResourceId("id", "easygame_activity_validity"));
			holder.joinCount = (TextView) view.findViewById(MyApplication.getResourceId("id", "easygame_activity_jioncounts"));
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		
		String name = activities.get(position).getTitle();
		int joincounts = activities.get(position).getAttendPersonNum();
		// MM.dd gives a zero-padded month and day joined by a dot, so month 3, day 5 shows as
		// 03.05.
		SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
		String startDateText = sdf.format(activities.get(position).getStartTime());
		String endDateText = sdf.format(activities.get(position).getEndTime());
		// Only the first picture name is used, appended to a fixed URL prefix; the pics list must
		// hold at least one entry.
		String iconUrl = "http://pics.example/pic1.5/"+activities.get(position).getPics().get(0);
		// Reset first so that a recycled row never keeps the previous activity's icon while the
		// new one loads.
		holder.icon.setImageResource(R.drawable.easygame_defaultbg); // 先显示默认图片
		try {
			// The tag must be set before loadDrawable, because the callback finds the target view
			// by this same URL string.
			holder.icon.setTag(iconUrl);
			Drawable icon = MultiDownloadService.getImageLoader().loadDrawable(holder.icon, iconUrl, new ImageLoadCallback() {
				
				@Override
				public void onImageLoaded(ImageView view, Drawable drawable, String url) {
					// If the row has been recycled for another URL, no view carries this tag, the
					// lookup returns null and the drawable is dropped.
					ImageView imageView = (ImageView) listView.findViewWithTag(url);
					if(imageView != null && drawable != null)
						imageView.setImageDrawable(drawable);
				}
			});
			// A non-null result is ready at once; otherwise the default image stays until the
			// callback delivers the download.
			if (icon != null) {
				holder.icon.setImageDrawable(icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		holder.name.setText(name);
		holder.validity.setText(startDateText+"~"+endDateText);
		// Concatenating with an empty string turns the count into text, so setText does not treat
		// the int as a string resource id.
		holder.joinCount.setText(joincounts+"");
		return view;
	}
	
	private final class ViewHolder{
		private ImageView icon;	
		private TextView name;//名称
		private TextView validity;//有效期
		private TextView joinCount;//参与人数
	}
}

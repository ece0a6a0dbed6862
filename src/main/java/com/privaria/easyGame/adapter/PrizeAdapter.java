/*
 * Lists prize winners in a ListView, each row showing the winner's name, the prize type and prize
 * name joined by a localized separator, and the prize picture. Rows are reused through a
 * ViewHolder kept in the row tag. The picture comes from the shared image loader: the image view
 * is tagged with its URL, and the asynchronous callback searches the ListView for that tag, so a
 * download only reaches a row that still shows the same prize.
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

import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.ImageLoader.ImageLoadCallback;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Prize;

import java.util.ArrayList;
import java.util.List;

public class PrizeAdapter extends BaseAdapter {
	
	private Context context; //上下文
	private List<Prize> prizes = new ArrayList<Prize>(); //获奖列表
	/**
	 * Searched by tag in the image callback to find the row still showing a given picture URL.
	 */
	private ListView listView;
	
	public PrizeAdapter(Context context, ListView listView, List<Prize> prizes) {
		this.context = context;
		this.listView = listView;
		this.prizes = prizes;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return prizes !=null ?prizes.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int id) {
		return 0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// The layout and child ids are resolved by name through MyApplication.getResourceId.
			view = View.inflate(context, MyApplication.getResourceId("layout", "easygame_winner_item"), null);
			holder.image = (ImageView) view.findViewById(MyApplication.getResourceId("id", "easygame_awardpic"));
			holder.winnerName = (TextView) view.findViewById(MyApplication.getResourceId("id", "easygame_winner_name"));
			holder.award = (TextView) view.findViewById(MyApplication.getResourceId("id", "easygame_winner_award"));
			
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		// The picture name is appended to a fixed URL prefix; this string also becomes the image
		// view's tag.
		String iconUrl = "http://pics.example/pic1.5/"+prizes.get(position).getPicture();
		String name = prizes.get(position).getUserName();
		String type = prizes.get(position).getPrizeType();
		String award = prizes.get(position).getPrizeName();
		holder.winnerName.setText(name);
		// Type T, separator string S and prize name N display as T followed by S and N, with no
		// spaces added.
		holder.award.setText(type+this.context.getResources().getString(MyApplication.getResourceId("string", "easygame_activity_maohao"))+award);
		// The default image is set before loading, so a recycled row does not keep the previous
		// prize's picture. On failure, the exception is printed and the default stays.
		holder.image.setImageResource(MyApplication.getResourceId("drawable", "easygame_defaultbg"));
		try {
			// Tagged before loading, because the callback finds its target view by this URL.
			holder.image.setTag(iconUrl);
			Drawable icon = MultiDownloadService.getImageLoader().loadDrawable(holder.image, iconUrl, new ImageLoadCallback() {
				
				@Override
				public void onImageLoaded(ImageView view, Drawable drawable, String url) {
					// If the row now shows another prize, no view carries this URL, the lookup
					// returns null and the image is dropped.
					ImageView imageView = (ImageView) listView.findViewWithTag(url);
					if(imageView != null && drawable != null)
						imageView.setImageDrawable(drawable);
				}
			});
			// A ready image replaces the default at once; otherwise the default stays until the
			// callback fires.
			if (icon != null) {
				holder.image.setImageDrawable(icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		
		
		return view;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	private final class ViewHolder{
		private ImageView image; //奖品图片
		private TextView winnerName;//名称
		private TextView award;//奖品
	}
}

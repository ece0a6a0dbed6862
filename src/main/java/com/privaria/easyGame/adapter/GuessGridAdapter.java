/*
 * Fills a grid of guess-you-like cells, each showing a keyword and the icon of its recommended
 * app, in the shared desk-item layout. Icons load through the shared image loader and are matched
 * back to cells by URL tag, as the other adapters do.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privaria.easyGame.download.MultiDownloadService;
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.GuessYouLike;

import java.util.List;

public class GuessGridAdapter extends BaseAdapter {

	private Context context;
	private GridView gridView;
	private List<GuessYouLike> guesses;

	/**
	 * guesses must be non-null, since getCount calls size() on it with no check.
	 */
	public GuessGridAdapter(Context context, List<GuessYouLike> guesses, GridView gridView) {
		this.context = context;
		this.guesses = guesses;
		this.gridView = gridView;
	}

	public int getCount() {
		return guesses.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the GuessYouLike, so callers must index their own list
		// for the data.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GuessViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(MyApplication.getResourceId("layout", "easygame_mygame_desk_item"), null);
			// The view is inflated with no parent, so grid-cell layout params are set here to make
			// the cell wrap its content.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			holder = new GuessViewHolder();
			holder.icon = (ImageView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_mygame_item_iv"));
			holder.keyword = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_mygame_item_tv"));
			convertView.setTag(holder);
		} else {
			holder = (GuessViewHolder) convertView.getTag();
		}
		GuessYouLike guess = guesses.get(position);
		holder.keyword.setText(guess.getKeyWord());
		// With no recommended app the URL is the bare base, so all such cells share one tag and
		// request the same address.
		String iconUrl = "http://store.example/icons/";
		if(null != guess.getRecApp()){
			iconUrl += guess.getRecApp().getIcon();
		}
		holder.icon.setTag(iconUrl);
		Drawable drawable = MultiDownloadService.getImageLoader().loadDrawable(holder.icon, iconUrl, new ImageLoader.ImageLoadCallback() {
			@Override
			public void onImageLoaded(ImageView imageView, Drawable drawable, String imageUrl) {
				// Only the first cell in the grid carrying this tag is updated; a cell rebound to
				// another URL is skipped.
				ImageView view = (ImageView) gridView.findViewWithTag(imageUrl);
				if (view != null) {
					if (drawable != null)
						view.setImageDrawable(drawable);
				}
			}
		});
		if (drawable != null) {
			holder.icon.setImageDrawable(drawable);
		} else {
			holder.icon.setImageResource(MyApplication.getResourceId("drawable", "easygame_by_bd"));
		}
		return convertView;
	}

	class GuessViewHolder {
		ImageView icon;
		TextView keyword;
	}

}

/*
 * Lists suppliers by name and large icon, using compile-time R ids rather than the name lookups
 * the other adapters use. Icons load asynchronously and are matched back to rows by URL tag. They
 * are set as view backgrounds, so they are scaled to the view's bounds.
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
import com.privaria.easyGame.utils.ImageLoader;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyplay.bean.v1_9.Supplier;

import java.util.List;

public class SupplierAdapter extends BaseAdapter {
	private List<Supplier> suppliers;
	private ListView listView;
	private Context context;

	public SupplierAdapter(Context context, List<Supplier> suppliers,
			ListView listView) {
		this.context = context;
		this.suppliers = suppliers;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows.
		return suppliers != null ? suppliers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId always return null and 0, so callers must take the Supplier from
		// their own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SupplierViewHolder holder = null;
		if (convertView == null) {
			holder = new SupplierViewHolder();
			convertView = View.inflate(context,
					R.layout.easygame_top_list_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.easygame_item_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.easygame_item_title);
			holder.count = (TextView) convertView
					.findViewById(R.id.easygame_item_count);
			holder.arrow = (ImageView) convertView
					.findViewById(R.id.easygame_item_arrow);

			convertView.setTag(holder);

		} else {
			holder = (SupplierViewHolder) convertView.getTag();
		}

		Supplier supplier = suppliers.get(position);
		
		holder.title.setText(supplier.getName());
		// The count view is always hidden for supplier rows; the arrow view is looked up but never
		// changed here.
		holder.count.setVisibility(View.GONE);
		
		// Built from the supplier's big icon path on the shared icon base URL, and set as the tag
		// before loading so the callback can find this row.
		String iconUrl = "http://store.example/icons/"
				+ supplier.getBigIcon();
		holder.icon.setTag(iconUrl);
		holder.title.setSelected(true);
		Drawable drawable = MultiDownloadService.getImageLoader().loadDrawable(holder.icon,
				iconUrl, new ImageLoader.ImageLoadCallback() {
					@Override
					public void onImageLoaded(ImageView imageView, Drawable drawable,
							String imageUrl) {

						ImageView view = (ImageView) listView
								.findViewWithTag(imageUrl);
						// A row that scrolled away or was rebound to another supplier has no view
						// with this tag, so the loaded image is dropped.
						if (view != null) {
							if (drawable != null)
								view.setBackgroundDrawable(drawable);
						}
					}
				});

		if (drawable != null) {
			holder.icon.setBackgroundDrawable(drawable);
		} else {
			holder.icon.setBackgroundDrawable(context.getResources().getDrawable(
					MyApplication.getResourceId("drawable", "easygame_by_bd")));
		}

		return convertView;
	}

	public final class SupplierViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView count;
		public ImageView arrow;
	}
}

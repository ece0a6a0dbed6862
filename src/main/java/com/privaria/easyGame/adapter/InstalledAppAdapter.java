/*
 * Shows installed games in a grid, using the same cell layout as GuessGridAdapter. Each label
 * comes from the AppInfo description and each icon from the installed package through
 * PackageManager.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privaria.easyGame.utils.AppInfo;
import com.privaria.easyGame.utils.MyApplication;

import java.util.List;

public class InstalledAppAdapter extends BaseAdapter {

	private List<AppInfo> infos;
	private GridView gridView;
	private Context context;

	/**
	 * infos must be non-null, since getCount calls size() on it without a check.
	 */
	public InstalledAppAdapter(Context context, List<AppInfo> infos, GridView gridView) {
		this.context = context;
		this.infos = infos;
		this.gridView = gridView;
	}

	public int getCount() {
		return infos.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		InstalledViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(MyApplication.getResourceId("layout", "easygame_mygame_desk_item"), null);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			holder = new InstalledViewHolder();
			holder.icon = (ImageView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_mygame_item_iv"));
			holder.name = (TextView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_mygame_item_tv"));
			convertView.setTag(holder);
		} else {
			holder = (InstalledViewHolder) convertView.getTag();
		}
		String name = infos.get(position).getDescription();
		// The package name is read from the downloadUrl field, the field AppListAdapter fills with
		// the package name when it builds an AppInfo.
		String pkg = infos.get(position).getDownloadUrl();
		holder.name.setText(name);
		// The icon comes from the installed package. If the package is gone, NameNotFoundException
		// is logged and the placeholder drawable is shown instead.
		try {
			holder.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(pkg));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			holder.icon.setImageResource(MyApplication.getResourceId("drawable", "easygame_by_bd"));
		}
		return convertView;
	}

	class InstalledViewHolder {
		ImageView icon;
		TextView name;
	}
	
}

/*
 * Lists installed apps with icon, title and version, and each row has an expandable panel with
 * run, delete and detail actions. Three fields record which row is expanded: selectedPosition,
 * selectedView and extendVisibility. toggleExtend updates them when a row is tapped. getView then
 * reapplies the saved visibility at that position and hides the panel on every other row, so a
 * recycled view does not carry an open panel. The download button, the button area and the delete
 * panel each uninstall the row's package, and run launches it. Detail requests the app record and
 * sends it to the caller's handler as message 608.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.AppInfo;
import com.privaria.easyGame.utils.ApplicationRequester;
import com.privaria.easyGame.utils.MyApplication;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ListView listView;
	/**
	 * -1 means that no row is expanded, so getView hides every panel.
	 */
	private int selectedPosition;
	private List<AppInfo> items;
	private Handler handler;
	/**
	 * This is the row view last passed to toggleExtend; its tag is read to collapse that row's
	 * panel.
	 */
	private View selectedView;
	/**
	 * This is the visibility to apply to the selected row's panel. It starts at 0, which equals
	 * View.VISIBLE.
	 */
	private int extendVisibility;
	public DownloadListAdapter(Context context, ListView listView, List<AppInfo> items,Handler handler) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.listView = listView;
		this.handler = handler;
		selectedPosition = -1;	
	}

	@Override
	public int getCount() {
		// items must not be null; unlike the other adapters, this one has no null check.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder;
		if(convertView ==  null){
			holder = new DownloadViewHolder();
			convertView = inflater.inflate(R.layout.easygame_download_mygame_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.easygame_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.easygame_item_title);
			holder.downloadButton = (Button) convertView.findViewById(R.id.easygame_downloadbtn);
			holder.versionInfo = (TextView) convertView.findViewById(R.id.easygame_item_version_info);
			holder.itemButton = (RelativeLayout) convertView.findViewById(R.id.easygame_item_btn);
			holder.buttonLayout = (RelativeLayout) convertView.findViewById(R.id.easygame_item_btnrl);
			holder.extendLayout = (RelativeLayout) convertView.findViewById(R.id.easygame_itemextend_rl);
			holder.appRunLayout = (RelativeLayout) convertView.findViewById(R.id.easygame_itemextend_apprunrl);
			holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.easygame_itemextend_deleterl);
			holder.appDetailLayout = (RelativeLayout) convertView.findViewById(R.id.easygame_itemextend_appdetailrl);
			convertView.setTag(holder);
		}else{
			holder = (DownloadViewHolder) convertView.getTag();
		}			
		// This is needed because convertView may be a recycled row whose panel was left open for
		// another position.
		if(selectedPosition == position){
			holder.extendLayout.setVisibility(extendVisibility);
		}else{
			holder.extendLayout.setVisibility(View.GONE);
		}
		// getDownloadUrl holds the package name here. The same value goes to getApplicationIcon,
		// uninstallApp and launchApp.
		String packageName = items.get(position).getDownloadUrl();
		String label = items.get(position).getDescription();
		String version = items.get(position).getVersion();
		items.get(position).getSize();
		// Title and version are set before the icon lookup. If the package is not installed,
		// NameNotFoundException is caught, the row still shows its text, and it shows no icon, as
		// a new row does.
		try {
			holder.title.setText(label);
			holder.versionInfo.setText(this.context.getResources().getString(R.string.easygame_download_app_version) + version);
			holder.icon.setImageDrawable(this.context.getPackageManager().getApplicationIcon(packageName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			holder.icon.setImageDrawable(null);
		}
		holder.downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApplication.uninstallApp(items.get(position).getDownloadUrl(), context);
			}
		});
		// Each touch listener shows a pressed background on ACTION_DOWN, then clears it and acts
		// on ACTION_UP. Returning true consumes the gesture, which keeps the UP event coming to
		// this listener.
		holder.buttonLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.drawable.easygame_blue_3);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundResource(0);
					MyApplication.uninstallApp(items.get(position).getDownloadUrl(), context);
				}
				return true;
			}
		});
		holder.deleteLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.drawable.easygame_blue_3);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundResource(0);
					MyApplication.uninstallApp(items.get(position).getDownloadUrl(), context);
				}
				return true;
			}
		});
		holder.appRunLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.drawable.easygame_blue_3);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundResource(0);
					MyApplication.launchApp(items.get(position).getDownloadUrl(), context);
				}
				return true;
			}
		});
		holder.appDetailLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.drawable.easygame_blue_3);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundResource(0);
					// appId is cast to int for the request, and the reply goes to the caller's
					// handler as message 608.
					new ApplicationRequester(context).requestApplication((int) items.get(position).getAppId(), handler, 608);
				}
				return true;
			}
		});
		return convertView;
		
	}
	public final class DownloadViewHolder{
		public ImageView icon;
		public TextView title;
		public TextView versionInfo;
		public Button downloadButton;
		public RelativeLayout itemButton;
		public RelativeLayout extendLayout;
		public RelativeLayout buttonLayout;
		public RelativeLayout appRunLayout;
		public RelativeLayout deleteLayout;
		public RelativeLayout appDetailLayout;
	}
	public void setItems(List<AppInfo> items) {
		this.items = items;
	}
	/**
	 * Call this with the tapped row's view and position. The view must carry the
	 * DownloadViewHolder tag that getView sets.
	 */
	public void toggleExtend(View view, int position){
		// collapse the previously expanded row when another row is selected
		if(selectedView != null && selectedPosition != position){
			DownloadViewHolder holder = (DownloadViewHolder) selectedView.getTag();
			switch (holder.extendLayout.getVisibility()) {
			case View.VISIBLE:
				holder.extendLayout.setVisibility(View.GONE);
				extendVisibility = View.GONE;
				break;
			}
		}
		selectedPosition = position;
		selectedView = view;
		DownloadViewHolder holder = (DownloadViewHolder) view.getTag();
		// Tapping the same row again flips its panel, and tapping a new row opens it. Example:
		// with row 2 expanded, tapping row 5 collapses row 2 and opens row 5, and extendVisibility
		// ends as VISIBLE.
		switch (holder.extendLayout.getVisibility()) {
		case View.GONE:
			holder.extendLayout.setVisibility(View.VISIBLE);
			extendVisibility = View.VISIBLE;
			break;
		case View.VISIBLE:
			holder.extendLayout.setVisibility(View.GONE);
			extendVisibility = View.GONE;
			break;
		}
	}

}

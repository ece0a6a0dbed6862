/*
 * Shows six fixed avatar drawables for choosing a head image, marking the one at selectedIndex
 * with an overlay image.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.MyApplication;

public class HeadImageAdapter extends BaseAdapter {

	private Context context;
	private int selectedIndex = 0;
	/**
	 * Ids are resolved by name when the adapter is created; the array length is the item count.
	 */
	private Integer[] headIds = {
			MyApplication.getResourceId("drawable", "easygame_head_1"),
			MyApplication.getResourceId("drawable", "easygame_head_2"),
			MyApplication.getResourceId("drawable", "easygame_head_3"),
			MyApplication.getResourceId("drawable", "easygame_head_4"),
			MyApplication.getResourceId("drawable", "easygame_head_5"),
			MyApplication.getResourceId("drawable", "easygame_head_6") };

	public HeadImageAdapter(Context context, int selectedIndex) {
		super();
		this.context = context;
		this.selectedIndex = selectedIndex;
	}

	public int getCount() {
		return headIds.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only records the index; the caller must call notifyDataSetChanged to move the mark. An index
	 * outside 0 to 5 marks no item.
	 */
	public void setSelected(int selectedIndex){
		this.selectedIndex = selectedIndex;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is used, so both image views are looked up on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(MyApplication.getResourceId("layout", "easygame_changehead_item"), null);
		}
		ImageView headIV = (ImageView) convertView.findViewById(MyApplication
				.getResourceId("id", "easygame_head_image"));
		headIV.setBackgroundResource(headIds[position]);
		ImageView headSelectedIV = (ImageView) convertView.findViewById(MyApplication.getResourceId("id", "easygame_head_selected"));
		// The overlay is cleared first because a recycled view keeps its previous mark; without
		// this, more than one head could appear selected.
		headSelectedIV.setImageResource(0);
		if (selectedIndex == position) {
			headSelectedIV.setImageResource(R.drawable.easygame_skin_selected);
		}
		return convertView;
	}

}

/*
 * Serves one of three fixed settings menus, chosen by the mode passed to the constructor. Mode 1
 * has two toggle rows whose on/off state is read from RomPrefs; mode 2 has four rows and mode 3
 * three, shown without a toggle icon. The constructor points icons, bigTitles and smallTitles at
 * the chosen mode's parallel arrays, and getCount and getView index all three by position. Each
 * row draws separator lines, except that the first row hides the line above it and the last hides
 * the line below it.
 */
package com.privaria.easyGame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.RomPrefs;

public class SettingsAdapter extends BaseAdapter {

	private Context context;
	private int mode=0;
	
	/**
	 * Each mode's icon, big-title and small-title arrays are parallel and must stay the same
	 * length, because getCount uses only the icon array's length for all three.
	 */
	private int[] iconsMode1 = {
			R.drawable.easygame_settings_msg,
			R.drawable.easygame_settings_remove
	};
	private int[] bigTitlesMode1 = {
			R.string.easygame_settings_big_msg,
			R.string.easygame_settings_big_remove
	};
	private int[] smallTitlesMode1 = {
			R.string.easygame_settings_small_msg,
			R.string.easygame_settings_small_remove
	};
	/**
	 * Preference keys for the mode 1 rows, by the same index as iconsMode1.
	 */
	private String[] settingKeys = {
			"showmsg",
			"removeafterinstall"
	};
	
	private int[] iconsMode2 = {
			R.drawable.easygame_settings_recharge,
			R.drawable.easygame_settings_friends,
			R.drawable.easygame_settings_shortcut,
			R.drawable.easygame_freeshareicon
	};
	private int[] bigTitlesMode2 = {
			R.string.easygame_settings_big_charge,
			R.string.easygame_settings_big_friends,
			R.string.easygame_settings_big_shortcut,
			R.string.easygame_freedomshare
	};
	private int[] smallTitlesMode2 = {
			R.string.easygame_settings_small_charge,
			R.string.easygame_settings_small_friends,
			R.string.easygame_settings_small_shortcut,
			R.string.easygame_2dshare
	};
	
	private int[] iconsMode3 = {
			R.drawable.easygame_settings_update,
			R.drawable.easygame_settings_recomment,
			R.drawable.easygame_settings_about
	};
	private int[] bigTitlesMode3 = {
			R.string.easygame_settings_big_update,
			R.string.easygame_settings_big_comment,
			R.string.easygame_settings_big_about
	};
	private int[] smallTitlesMode3 = {
			R.string.easygame_settings_small_update,
			R.string.easygame_settings_small_comment,
			R.string.easygame_settings_small_about
	};
	
	
	/**
	 * These three point at one mode's arrays and are set only in the constructor.
	 */
	private int[] icons;
	private int[] bigTitles;
	private int[] smallTitles;
	
	public SettingsAdapter(Context context, int mode) {
		super();
		this.context = context;
		this.mode=mode;
		// Mode must be 1, 2 or 3; any other value leaves these arrays null, and getCount then
		// fails on icons.length.
		switch (mode) {
		case 1:
			icons=iconsMode1;
			bigTitles=bigTitlesMode1;
			smallTitles=smallTitlesMode1;
			break;
		case 2:
			icons=iconsMode2;
			bigTitles=bigTitlesMode2;
			smallTitles=smallTitlesMode2;
			break;
		case 3:
			icons=iconsMode3;
			bigTitles=bigTitlesMode3;
			smallTitles=smallTitlesMode3;
			break;
		}
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as the item and as its id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.easygame_settings_item, null);
			holder=new ViewHolder();
			holder.noteIcon=(ImageView)convertView.findViewById(R.id.easygame_settings_noteiv);
			holder.bigText=(TextView)convertView.findViewById(R.id.easygame_settings_bigtv);
			holder.smallText=(TextView)convertView.findViewById(R.id.easygame_settings_smalltv);
			holder.selectIcon=(ImageView)convertView.findViewById(R.id.easygame_settings_selectiv);
			holder.beginLine=(TextView)convertView.findViewById(R.id.easygame_settings_beginline);
			holder.endLine=(TextView)convertView.findViewById(R.id.easygame_settings_endline);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		holder.noteIcon.setBackgroundResource(icons[position]);
		holder.bigText.setText(context.getResources().getString(bigTitles[position]));
		// Both lines are made visible first, because a recycled row may have had one hidden for
		// another position.
		holder.beginLine.setVisibility(View.VISIBLE);
		holder.endLine.setVisibility(View.VISIBLE);
		// For example, mode 2 has four rows, so row 0 hides its begin line, row 3 hides its end
		// line, and rows 1 and 2 keep both.
		if(position==0){
			holder.beginLine.setVisibility(View.INVISIBLE);
		}else if(position==(icons.length-1)){
			holder.endLine.setVisibility(View.INVISIBLE);
		}
		holder.smallText.setText(context.getResources().getString(smallTitles[position]));
		
		if(mode==1){
			boolean isSelect=false;
			if(position==0){
				// The defaults differ when nothing is stored yet: the first toggle reads as on,
				// the second as off.
				isSelect = RomPrefs.getBoolean(context, settingKeys[position], true);
			}else{
				isSelect = RomPrefs.getBoolean(context, settingKeys[position], false);
			}
			
			// The toggle state is shown by swapping the background drawable between the yes and no
			// images.
			if(isSelect){
				holder.selectIcon.setBackgroundResource(R.drawable.easygame_settings_yes);
			}else{
				holder.selectIcon.setBackgroundResource(R.drawable.easygame_settings_no);
			}
		}else{
			// In modes 2 and 3 the toggle icon is hidden; mode never changes for one adapter, so
			// it never needs showing again.
			holder.selectIcon.setVisibility(View.GONE);
		}
		
		
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView noteIcon;
		TextView bigText;
		TextView smallText;
		ImageView selectIcon;
		TextView beginLine;
		TextView endLine;
	}

}

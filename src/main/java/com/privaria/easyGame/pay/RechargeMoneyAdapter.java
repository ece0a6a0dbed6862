/*
 * Backs a list of eight fixed recharge amounts in yuan with one selected row, index 1 (10) by
 * default. getView inflates a row only when none is recycled, keeps its views in a ViewHolder tag
 * and restyles it from selectedIndex. setSelectedIndex redraws the list, and getSelectedAmount
 * reads the amount at that index.
 */
package com.privaria.easyGame.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.DensityUtils;

/**
 * 充值金额选择适配器
 * 
 */
public class RechargeMoneyAdapter extends BaseAdapter {

	private Context context;
	private int[] amounts = { 5, 10, 20, 30, 50, 100, 300, 500 };
	private int selectedIndex = 1;

	public RechargeMoneyAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return amounts.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the amount; the value comes from getSelectedAmount.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pay_recharge_money_item, null);
			// Fixes each row at 40 dip high, converted to pixels for the device density.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, DensityUtils.dipToPx(this.context, 40.0F)));

			viewHolder = new ViewHolder();
			viewHolder.background = (ImageView) convertView
					.findViewById(R.id.pay_moeny_bg);
			viewHolder.text = (TextView) convertView
					.findViewById(R.id.pay_moeny_text);
			viewHolder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.pay_moeny_selected);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Background and icon are reset on every call because a recycled row may still carry the
		// selected style from another position.
		viewHolder.background.setBackgroundResource(R.drawable.pay_money_bg);
		viewHolder.text.setText(String.valueOf(amounts[position])
				+ context.getResources().getString(R.string.yuan_label));
		viewHolder.selectedIcon.setVisibility(View.GONE);
		if (selectedIndex == position) {
			viewHolder.background
					.setBackgroundResource(R.drawable.pay_money_bg_selected);
			viewHolder.selectedIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView background;
		TextView text;
		ImageView selectedIcon;
	}

	/**
	 * Index must be 0 to 7, since getSelectedAmount indexes amounts with no bounds check.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public int getSelectedAmount() {
		return this.amounts[this.selectedIndex];
	}
}

/*
 * Shows a row of up to twelve indicator dots. setCount rebuilds one ImageView per dot, and
 * setCurrentIndex switches which dot shows the focused image. Dot sizes are scaled from a 480x800
 * design to the size passed to setDesignSize. setActivity must be called before the count changes,
 * because new dots use that Activity as their context. Drawables are looked up by name through
 * MyApplication.getResourceId.
 */
package com.privaria.easyGame.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privaria.easyGame.utils.MyApplication;

/**
 *推荐页面上的蓝点组件
 */
public class IndicatorBarView extends LinearLayout {
	private final String TAG = "IndicatorBarView";
	
	private Activity activity;

	/**没有选中直接*/
	private final int NO_SELECTION = -1;
	
	/**蓝点的数量*/
	private final int MAX_COUNT = 12;

	/**当前点击的项*/
	private int currentIndex = NO_SELECTION;

	/**蓝点的实际数量*/
	private int itemCount = 0;
	
	/**手机屏幕宽*/
	private int designWidth = 480;
	
	/**手机屏幕高*/
	private int designHeight = 800;

	public IndicatorBarView(Context context) {
		super(context);
	}

	public IndicatorBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * 设置屏幕的宽和高
	 * @param designWidth
	 * @param designHeight
	 */
	public void setDesignSize(int designWidth, int designHeight) {
		this.designWidth = designWidth;
		this.designHeight = designHeight;
	}

	/**
	 * 设置圆点的数量
	 * @param newCount
	 */
	public boolean setCount(int newCount) {
		// If the count is unchanged, this returns true without rebuilding; a count outside 0..12
		// returns false and keeps the current dots.
		if (itemCount != newCount) {
			if (newCount <= MAX_COUNT && newCount >= 0) {
				itemCount = newCount;
				rebuildItems();
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * 设置当前选中项
	 * @param selection
	 */
	public boolean setCurrentIndex(int selection) {
		// Accepts 0 through itemCount inclusive. An index equal to itemCount has no child, so
		// getChildAt returns null and every dot stays normal.
		if (selection <= itemCount && selection >= 0) {
			currentIndex = selection;
			refreshSelection();
			return true;
		}
		return false;
	}

	/**
	 * 设置圆点个数
	 */
	protected void rebuildItems() {
		int i;
		removeAllViews();
		for (i = 0; i < itemCount; i++) {
			ImageView img = new ImageView(activity);
			img.setImageResource(MyApplication.getResourceId("drawable", "easygame_indicator_bar_normal"));
			// Multiplying before dividing keeps integer precision; for example, a 720x1280 design
			// size gives a minimum of 44*720/480 = 66 wide and 16*1280/800 = 25 high.
			img.setMinimumWidth(44 * this.designWidth / 480);
			img.setMinimumHeight(16 * this.designHeight / 800);
			addView(img);
		}
		
		// Reapplies the previous selection after a rebuild if it still fits. With the initial
		// NO_SELECTION of -1, getChildAt returns null and no dot is focused.
		if (getChildAt(currentIndex) != null) {
			((ImageView) getChildAt(currentIndex)).setMinimumWidth(44 * this.designWidth / 480);
			((ImageView) getChildAt(currentIndex)).setMinimumHeight(16 * this.designHeight / 800);
			((ImageView) getChildAt(currentIndex)).setImageResource(MyApplication.getResourceId("drawable", "easygame_indicator_bar_focused"));
		}
	}

	/**
	 * 设置当前点击的项
	 */
	protected void refreshSelection() {
		int i;
		int childCount = getChildCount();
		// Every dot is reset first, so at most one shows the focused image.
		for (i = 0; i < childCount; i++) 
			((ImageView) getChildAt(i)).setImageResource(MyApplication.getResourceId("drawable", "easygame_indicator_bar_normal"));

		if (getChildAt(currentIndex) != null) 
			((ImageView) getChildAt(currentIndex)).setImageResource(MyApplication.getResourceId("drawable", "easygame_indicator_bar_focused"));

	}
}

/*
 * Hosts six tab activities as pages of one swipeable screen. A LocalActivityManager starts each
 * tab activity, and its decor view becomes a ViewPager page, while six radio buttons in a
 * horizontal scroll strip mirror the current page. Checking a button moves the pager. Selecting a
 * page checks its button and scrolls the strip near the edges. The first time each page is
 * selected, it sends message 2000 to the handler at that index in activityHandlers. Lifecycle
 * calls are forwarded to the manager so the embedded activities are paused and destroyed along
 * with this one.
 */
package com.privaria.easyGame;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

import com.privaria.easyGame.utils.DensityUtils;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.widget.MainTitle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 程序的主界面，上面标题下面tab
 * 
 */
public class MainActivity extends Activity implements CompoundButton.OnCheckedChangeListener{

	/**
	 * False only while onPageScrollStateChanged receives SCROLL_STATE_DRAGGING.
	 */
	public static boolean pageNotDragged = true; 
	/**
	 * Indexed by page position in onPageSelected, so entry i must be page i's handler;
	 * MainTab1Activity inserts its handler at index 0. An entry must exist for a page before that
	 * page is first selected.
	 */
	public static LinkedList<Handler> activityHandlers = new LinkedList<Handler>();  // 各页处理2000消息的handler
	Context context;
	private ViewPager viewPager;
	private List<View> pageViews;
	private RadioButton tabButton1, tabButton2, tabButton3, tabButton4, tabButton5, tabButton6;

	private HorizontalScrollView tabScroll;
	private int tabWidth;  
	private MainTitle mainTitle;
	/**
	 * currentPage starts at 0 to match the pager's first page; previousPage means nothing until
	 * the first selection.
	 */
	private int currentPage = 0, previousPage = -1;
	private ArrayList<RadioButton> tabButtons = new ArrayList<RadioButton>();  // tab标签
	/**
	 * One flag per page, true until that page is first selected.
	 */
	public LinkedList<Boolean> pageNotLoaded = new LinkedList<Boolean>();
	LocalActivityManager localActivityManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		MyApplication.getInstance().loadChannelId(context);
		setContentView(R.layout.main);
		// Must run before initTabs, which reads the screen width stored here.
		initDisplaySize();
		mainTitle = (MainTitle) findViewById(R.id.maintitle);
		// dispatchCreate has to run before initPages starts the tab activities; the true argument
		// is LocalActivityManager's single-mode flag.
		localActivityManager = new LocalActivityManager(this, true);  
		localActivityManager.dispatchCreate(savedInstanceState);
		localActivityManager.dispatchResume();
		MyApplication.getInstance().checkForUpdate(context, true);
		initTabs();
		initPages();
		MyApplication.getInstance().finishActivity(0);
	}
	
	/** 判断当前屏幕的宽和高 */
	void initDisplaySize() {
		/** 初始化页面加载情况 */
		for (int i = 0; i < 6; i++) {
			// Six entries, one per page, matching the adapter's fixed count.
			pageNotLoaded.add(i, true);
		}
		// Static fields, read later by initTabs and the scroll runnables.
		MyApplication.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		MyApplication.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
	}

	@Override
	protected void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
		mainTitle.updateNewIcon();
	}

	@Override
	protected void onPause() {
		super.onPause();
		localActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
	}

	private void initTabs() {
		// Four tabs fill the width after a 16dp margin, and the other two scroll into view.
		// Example: on a 480px screen where dipToPx returns 24, each tab is (480-24)/4 = 114px,
		// making a 684px strip.
		tabWidth = (MyApplication.screenWidth - DensityUtils.dipToPx(context, 16.0F)) / 4;
		tabScroll = (HorizontalScrollView) findViewById(R.id.hsv);
		tabButton1 = (RadioButton) findViewById(R.id.text1);
		tabButton2 = (RadioButton) findViewById(R.id.text2);
		tabButton3 = (RadioButton) findViewById(R.id.text3);
		tabButton4 = (RadioButton) findViewById(R.id.text4);
		tabButton5 = (RadioButton) findViewById(R.id.text5);
		tabButton6 = (RadioButton) findViewById(R.id.text6);
		
		tabButtons.add(tabButton1);
		tabButtons.add(tabButton2);
		tabButtons.add(tabButton3);
		tabButtons.add(tabButton4);
		tabButtons.add(tabButton5);
		tabButtons.add(tabButton6);

		for (RadioButton tabButton : tabButtons) {
			tabButton.setWidth(tabWidth);
			// Every button reports to onCheckedChanged, which maps its id to a page.
			tabButton.setOnCheckedChangeListener(this);
		}
	}

	private void initPages() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();
		/** 以下初始化各页 */
		pageViews.clear();
		Intent intent1 = new Intent(context, MainTab1Activity.class);
		// Tab ids only need to be unique within the manager; page order comes from the index
		// passed to add.
		pageViews.add(0, startTabActivity("A", intent1));
		Intent intent2 = new Intent(context, MainTab2Activity.class);
		pageViews.add(1, startTabActivity("B", intent2));
		Intent intent3 = new Intent(context, MainTab3Activity.class);
		pageViews.add(2, startTabActivity("C", intent3));
		Intent intent4 = new Intent(context, MainTab4Activity.class);
		pageViews.add(3, startTabActivity("D", intent4));
		Intent intent5 = new Intent(context, MainTab5Activity.class);
		pageViews.add(4, startTabActivity("E", intent5));
		Intent intent6 = new Intent(context, MainTab6Activity.class);
		pageViews.add(5, startTabActivity("F", intent6));

		// The adapter serves views from this list, so it must hold six views in page order.
		viewPager.setAdapter(new PageAdapter(pageViews));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setCurrentItem(0);  // current item
	}
	
	private View startTabActivity(String tabId, Intent intent) {
		return localActivityManager.startActivity(tabId, intent).getDecorView();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Uncheck events are ignored. When onPageSelected checks a button, this calls
		// setCurrentItem for the page that is already current.
		if (isChecked) {
			if (buttonView.getId() == R.id.text1) {
				viewPager.setCurrentItem(0);
			} else if (buttonView.getId() == R.id.text2) {
				viewPager.setCurrentItem(1);
			} else if (buttonView.getId() == R.id.text3) {
				viewPager.setCurrentItem(2);
			} else if (buttonView.getId() == R.id.text4) {
				viewPager.setCurrentItem(3);
			} else if (buttonView.getId() == R.id.text5) {
				viewPager.setCurrentItem(4);
			} else if (buttonView.getId() == R.id.text6) {
				viewPager.setCurrentItem(5);
			} 
		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			/** 翻页时滚动tab栏 */
			previousPage = currentPage;
			currentPage = position;
			// A positive previousPage - currentPage means a move to a lower page. Example: moving
			// from 2 to 1 gives 1, so the strip scrolls to -screenWidth, which smoothScrollTo
			// clamps to its left end. Moving from 1 to 2 gives -1 and scrolls right. A move from 0
			// to 1, or into page 0 or 5, never scrolls.
			if (position == 1 && previousPage - currentPage > 0) {  // 向前滑动
				// Posted so the scroll runs after the current layout pass.
				tabScroll.post(new Runnable() {
					@Override
					public void run() {
						tabScroll.smoothScrollTo(0 - MyApplication.screenWidth, 0);
					}
				});
			} else if (position == 2 && previousPage - currentPage < 0) {  // 向后滑动
				tabScroll.post(new Runnable() {
					@Override
					public void run() {
						tabScroll.smoothScrollTo(MyApplication.screenWidth, 0);
					}
				});
			} else if (position == 3 && previousPage - currentPage > 0) {
				tabScroll.post(new Runnable() {
					@Override
					public void run() {
						tabScroll.smoothScrollTo(0 - MyApplication.screenWidth, 0);
					}
				});
			} else if (position == 4 && previousPage - currentPage < 0) {
				tabScroll.post(new Runnable() {
					@Override
					public void run() {
						tabScroll.smoothScrollTo(MyApplication.screenWidth, 0);
					}
				});
			}

			// Keeps the button row in step with swipes.
			tabButtons.get(position).setChecked(true);
			if (pageNotLoaded.get(position)) {
				// On this LinkedList, remove(int) removes by index, and add then puts false back
				// at the same index, keeping six entries.
				pageNotLoaded.remove(position);
				pageNotLoaded.add(position, false);
				// The receiving handler decides what 2000 means. Page 0's handler has no case for
				// it but still hides its wait layout and loading dialog.
				activityHandlers.get(position).sendEmptyMessage(2000);  // 处理2000消息
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Any state other than dragging, including settling, resets the flag to true.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				pageNotDragged = false;
			} else {
				pageNotDragged = true;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}

	public class PageAdapter extends PagerAdapter {
		public List<View> views;

		public PageAdapter(List<View> views) {
			this.views = views;
		}

		/**
		 * Removes only the view; the tab activity behind it stays in the manager, and
		 * instantiateItem re-adds the same view later.
		 */
		@Override
		public void destroyItem(View view, int position, Object object) { 
			((ViewPager) view).removeView(views.get(position));  // 释放资源
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// Fixed at six rather than views.size().
			return 6;
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved or restored.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}

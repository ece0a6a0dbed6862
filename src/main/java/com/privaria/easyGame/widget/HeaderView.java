/*
 * A navigation bar configured from XML attributes. The constructor reads a title and two button
 * codes, inflates the bar layout into itself, and maps each code to an icon and a numeric action.
 * A click on either button goes through onClick, which passes the bar and that button's action to
 * the one listener set with setClickListener. setTitle, setHeaderColor and setTitleColor use views
 * found during inflation, so they only work after construction.
 */
package com.privaria.easyGame.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privaria.easyGame.R;

/**
 * 导航条
 */
public class HeaderView extends LinearLayout implements View.OnClickListener {
	/** 左侧按钮 */
	private ImageView leftButton;
	/** 右侧按钮 */
	private ImageView rightButton;
	/** 右侧按钮Action */
	private Integer rightAction;
	/** 文本 */
	private TextView titleText;
	/** 左侧按钮Action */
	private Integer leftAction;
	/** 点击监听器 */
	private OnHeaderButtonClickListener clickListener;
	/** 导航条 */
	private RelativeLayout headerLayout;

	public interface OnHeaderButtonClickListener {
		public void onButtonClick(View v, int action);
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	/**
	 * 初始化
	 * @param context
	 * @param attrs
	 */
	@SuppressWarnings("deprecation")
	void applyAttributes(Context context, AttributeSet attrs) {
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderView, 0, 0);

		// Attributes are read by their index in the HeaderView styleable: 0 is the title, and 1
		// and 2 are the left and right button codes, each 0 when absent.
		String text = a.getString(0);

		Integer leftButtonImage = a.getInteger(1, 0);
		Integer rightButtonImage = a.getInteger(2, 0);
		// The values are copied out before recycle, because a recycled TypedArray must not be read
		// again.
		a.recycle();
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as the root attaches the layout's children to the bar, which is
		// why the findViewById calls below can find them.
		inflater.inflate(R.layout.easygame_header_view, this);
		
		leftButton = (ImageView) findViewById(R.id.header_lbtn_img);
		leftButton.setOnClickListener(this);
		headerLayout = (RelativeLayout)findViewById(R.id.easygame_header_view_layout);
		// Code 0 hides the button but keeps its space (INVISIBLE, not GONE). Codes 1 and 3 both
		// give action 1 with different icons, and code 2 gives action 4. Any other code sets no
		// icon and no action.
		switch (leftButtonImage) {
		case 0:
			leftButton.setVisibility(ImageView.INVISIBLE);
			break;
		case 1:
			leftButton.setImageResource(R.drawable.easygame_header_back_button_selector);
			leftAction = 1;
			break;
		case 2:
			leftButton.setImageResource(R.drawable.easygame_header_setting_button_selector);
			leftAction = 4;
			break;
		case 3:
			leftButton.setImageResource(R.drawable.easygame_header_back_blue_selector);
			leftAction = 1;
			break;
		}

		titleText = (TextView) findViewById(R.id.header_text);
		titleText.setText(text);
			
		rightButton = (ImageView) findViewById(R.id.header_rbtn_img);
		rightButton.setOnClickListener(this);
		// Right codes 1, 2 and 3 give actions 5, 6 and 7; as on the left, code 0 hides the button.
		switch (rightButtonImage) {
		case 0:
			rightButton.setVisibility(ImageView.INVISIBLE);
			break;
		case 1:
			rightButton.setImageResource(R.drawable.easygame_header_share_button_selector);
			rightAction = 5;
			break;
		case 2:
			rightButton.setImageResource(R.drawable.easygame_header_info_button_selector);
			rightAction = 6;
			break;
		case 3:
			rightButton.setImageResource(R.drawable.easygame_header_news_filter);
			rightAction = 7;
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so only the two header buttons are handled. The listener
		// receives the header view itself, not the button, along with the action chosen in
		// applyAttributes.
		switch (v.getId()) {
		case R.id.header_lbtn_img:
			if (clickListener != null)
				clickListener.onButtonClick(this, leftAction);
			break;

		case R.id.header_rbtn_img:
			if (clickListener != null)
				clickListener.onButtonClick(this, rightAction);
			break;
		}
	}

	public void setClickListener(OnHeaderButtonClickListener listener) {
		this.clickListener = listener;
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}
	
	/**
	 * 设置导航条颜色
	 * @param colorId
	 */
	public void setHeaderColor(int colorId) {
		// Clearing the background resource first removes any drawable from the layout, so the
		// plain color fully replaces it.
		headerLayout.setBackgroundResource(0);
		headerLayout.setBackgroundColor(getResources().getColor(colorId));
	}
	
	/**
	 * 设置标题颜色
	 * @param colorId
	 */
	public void setTitleColor(int colorId) {
		
		// A zero shadow radius removes any text shadow, so only the new color shows.
		titleText.setShadowLayer(0,0,0, 0);
		titleText.setTextColor(getResources().getColor(colorId));
	}
}

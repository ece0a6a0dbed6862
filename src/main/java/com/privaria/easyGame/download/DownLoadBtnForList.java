/*
 * Shows a download control in a list row: a button plus two icons, one for the task's state code
 * and one for the download percentage in steps of ten. The constructor builds the child views by
 * looking up layout, id and drawable names at run time through MyApplication.getResourceId, so all
 * three views exist before setState or setProgress is called. Callers attach their click handling
 * through getButton.
 */
package com.privaria.easyGame.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privaria.easyGame.utils.MyApplication;

public class DownLoadBtnForList extends LinearLayout {
	private Context context;
	private Button button;
	private ImageView progressIcon;
	private ImageView stateIcon;

	/**
	 * The layout is inflated with no parent and then added as the only child, so its root sits
	 * inside this LinearLayout.
	 */
	public DownLoadBtnForList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View view = View.inflate(context,
				MyApplication.getResourceId("layout", "easygame_downloadbtn"),
				null);
		this.button = ((Button) view.findViewById(MyApplication
				.getResourceId("id", "easygame_downloadbtn")));
		this.stateIcon = ((ImageView) view.findViewById(MyApplication
				.getResourceId("id", "easygame_downloadstate")));
		this.progressIcon = ((ImageView) view.findViewById(MyApplication
				.getResourceId("id", "easygame_downloadpro")));

		addView(view);
	}

	public Button getButton() {
		return this.button;
	}

	/**
	 * Maps a state code to a drawable: 0 has its own image, 1 and 2 share one, and 3, 4, 5 and 6
	 * each pick their own. Any other code leaves the current image unchanged.
	 */
	public void setState(int state) {
		if (state == 0)
			this.stateIcon.setImageResource(MyApplication.getResourceId(
					"drawable", "easygame_download_state1"));
		else {
			if ((state == 1) || (state == 2)) {
				this.stateIcon.setImageResource(MyApplication.getResourceId(
						"drawable", "easygame_download_state2"));
			} else if (state == 3) {
				this.stateIcon.setImageResource(MyApplication.getResourceId(
						"drawable", "easygame_download_state5"));
			} else if (state == 4) {
				this.stateIcon.setImageResource(MyApplication.getResourceId(
						"drawable", "easygame_download_state4"));
			} else if (state == 5) {
				this.stateIcon.setImageResource(MyApplication.getResourceId(
						"drawable", "easygame_download_state3"));
			} else if (state == 6) {
				this.stateIcon.setImageResource(MyApplication.getResourceId(
						"drawable", "easygame_download_state6"));
			}
		}
	}

	/**
	 * Picks one of ten drawables by tens of percent: 1 to 9 gives the first, 37 gives the fourth,
	 * and 90 through 100 share the tenth. Zero, negatives and values above 100 fall to the last
	 * branch, which clears the icon with resource 0.
	 */
	public void setProgress(int progress) {
		if ((progress > 0) && (progress < 10))
			this.progressIcon.setImageResource(MyApplication.getResourceId(
					"drawable", "easygame_downloadingpro1"));
		else if ((progress >= 10) && (progress < 20))
			this.progressIcon.setImageResource(MyApplication.getResourceId(
					"drawable", "easygame_downloadingpro2"));
		else if ((progress >= 20) && (progress < 30))
			this.progressIcon.setImageResource(MyApplication.getResourceId(
					"drawable", "easygame_downloadingpro3"));
		else if ((progress >= 30) && (progress < 40))
			this.progressIcon.setImageResource(MyApplication.getResourceId(
					"drawable", "easygame_downloadingpro4"));
		else if ((progress >= 40) && (progress < 50))
			this.progressIcon.setImageResource(MyApplication.getResourceId(
					"drawable", "easygame_downloadingpro5"));
		else if ((progress >= 50) && (progress < 60))
			this.progressIcon.setImageResource(MyApplication.getResourceId(
					"drawable", "easygame_downloadingpro6"));
		else if ((progress >= 60) && (progress < 70))
			this.progressIcon.setImageResource(MyApplication.getResourceId(
					"drawable", "easygame_downloadingpro7"));
		else if ((progress >= 70) && (progress < 80))
			this.progressIcon.setImageResource(MyApplication.getResourceId(
					"drawable", "easygame_downloadingpro8"));
		else if ((progress >= 80) && (progress < 90))
			this.progressIcon.setImageResource(MyApplication.getResourceId(
					"drawable", "easygame_downloadingpro9"));
		else if ((progress >= 90) && (progress <= 100))
			this.progressIcon.setImageResource(MyApplication.getResourceId(
					"drawable", "easygame_downloadingpro10"));
		else
			this.progressIcon.setImageResource(0);
	}
}

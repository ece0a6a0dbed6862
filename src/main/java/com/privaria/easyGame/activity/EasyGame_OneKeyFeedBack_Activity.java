/*
 * Sends the typed feedback text for the stored user and closes on success. The send button rejects
 * empty or blank text, then makes the service call on a new thread. The thread reports 0 for a
 * non-null reply, or 1 for a null reply or an exception. The handler turns that into a toast on
 * the main thread. Only success closes the screen, so after a failure the text stays in the box to
 * be sent again.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyGame.widget.HeaderView;
import com.privaria.easyplay.service.EasyPlayService;

/**
 * 一键反馈. The service has no feedback call: the text goes out through
 * addSpecialActivity(username, text, 0), the one call that carries free text.
 */
public class EasyGame_OneKeyFeedBack_Activity extends Activity implements HeaderView.OnHeaderButtonClickListener {

	private EditText feedbackText;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(EasyGame_OneKeyFeedBack_Activity.this, R.string.easygame_mygame_feedback_sended, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(EasyGame_OneKeyFeedBack_Activity.this, R.string.easygame_feedbackwrong2, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easygame_onekeyfeedback_activity);
		((HeaderView) findViewById(R.id.easygame_feedback_header)).setClickListener(this);
		feedbackText = (EditText) findViewById(R.id.easygame_feedback_et);
		findViewById(R.id.easygame_feedback_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// trim makes a message of only spaces count as empty.
				final String text = feedbackText.getText().toString().trim();
				if (text.length() == 0) {
					Toast.makeText(EasyGame_OneKeyFeedBack_Activity.this, R.string.easygame_feedbackwrong1, Toast.LENGTH_SHORT).show();
					return;
				}
				// Read on the main thread before the thread starts; an empty name is sent when
				// none is stored.
				final String user = UserStatusPrefs.getString(EasyGame_OneKeyFeedBack_Activity.this, "username", "");
				new Thread() {
					@Override
					public void run() {
						try {
							Integer sent = EasyPlayService.getEasyPlayService(MyApplication.channelId).addSpecialActivity(user, text, 0);
							// A null reply counts as failure, and any Integer, whatever its value,
							// as success.
							handler.sendEmptyMessage(sent == null ? 1 : 0);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(1);
						}
					}
				}.start();
			}
		});
	}

	@Override
	public void onButtonClick(View v, int action) {
		if (action == 1) {
			finish();
		}
	}
}

/*
 * Edits the stored user's profile and password and logs out, all through AccountManager with one
 * handler. onCreate shows the name and head from UserStatusPrefs and asks for the user info, which
 * arrives as message 30 and fills the other fields. Each row opens a dialog: free text through
 * ask, a list for sex, a grid for the head, two boxes for the password. save sends the value, and
 * the handler maps each reply code to a toast. A successful profile update (70) fetches the info
 * again, and a successful logout (60) closes the screen.
 */
package com.privaria.easyGame.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privaria.easyGame.R;
import com.privaria.easyGame.adapter.HeadImageAdapter;
import com.privaria.easyGame.utils.AccountManager;
import com.privaria.easyGame.utils.HeadIcons;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyGame.widget.HeaderView;
import com.privaria.easyplay.bean.v1_9.User;

/**
 * Edits the stored user: nick (9 characters at most), sex, age and mobile (updateUserInfo), email
 * (userBingEmail, a well-formed address), the head picture (kept on the phone, in "head"), the
 * password (6 characters at least, as registration asks); and logs out.
 */
public class PersonalEditActivity extends Activity implements View.OnClickListener,
		HeaderView.OnHeaderButtonClickListener {
	private AccountManager accountManager;
	/**
	 * Read once in onCreate; every update and every info request is made for this name.
	 */
	private String userName;
	/**
	 * Index into HeadIcons of the shown head picture; only OK in the head dialog changes it.
	 */
	private int headIndex;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reply to loadUserInfo, sent both from onCreate and after an update.
			case 30:
				show((User) msg.obj);
				return;
			case 60:
				toast(R.string.easygame_logout_success);
				finish();
				return;
			case 61:
				toast(R.string.easygame_logout_fail);
				return;
			// Reply to updateUserInfo. The info is loaded again so the fields show the values now
			// stored.
			case 70:
				toast(R.string.easygame_personal_editsuccess);
				accountManager.loadUserInfo(userName, handler);
				return;
			case 80:
				toast(R.string.easygame_personal_editsuccess);
				return;
			case 81:
				toast(R.string.easygame_personal_editpass_wrong);
				return;
			case 82:
				toast(R.string.easygame_personal_editpwdfail);
				return;
			// Any code not listed here shows the general retry toast.
			default:
				toast(R.string.easygame_query_retry);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easygame_personal_edit);
		((HeaderView) findViewById(R.id.easygame_personaledit_header)).setClickListener(this);
		// Every row shares this activity as its listener, and onClick tells them apart by view id.
		int[] clickable = { R.id.easygame_personal_editheadrl, R.id.easygame_personal_editrlnick,
				R.id.easygame_personal_editrlsex, R.id.easygame_personal_editrlage,
				R.id.easygame_personal_editrlmobile, R.id.easygame_personal_editrlemail,
				R.id.easygame_personal_editchangepass, R.id.easygame_personal_editlogout };
		for (int id : clickable) {
			findViewById(id).setOnClickListener(this);
		}
		accountManager = new AccountManager(this);
		userName = UserStatusPrefs.getString(this, "username", "");
		headIndex = Integer.parseInt(UserStatusPrefs.getString(this, "head", "0"));
		((TextView) findViewById(R.id.easygame_personal_editname)).setText(userName);
		((ImageView) findViewById(R.id.easygame_personal_edithead)).setImageResource(new HeadIcons().getHeadIcon(headIndex));
		accountManager.loadUserInfo(userName, handler);
	}

	/**
	 * A null sex or age shows an empty field, and sex "1" reads as girl while any other value
	 * reads as boy. The email comes from the prefs, not from the user object.
	 */
	private void show(User user) {
		((TextView) findViewById(R.id.easygame_personal_editnick)).setText(user.getName());
		((TextView) findViewById(R.id.easygame_personal_editsex)).setText(user.getSex() == null ? ""
				: getString(user.getSex().equals("1") ? R.string.easygame_personal_girl : R.string.easygame_personal_boy));
		((TextView) findViewById(R.id.easygame_personal_editage)).setText(user.getAge() == null ? "" : user.getAge().toString());
		((TextView) findViewById(R.id.easygame_personal_editmobile)).setText(user.getTel());
		((TextView) findViewById(R.id.easygame_personal_editemail)).setText(UserStatusPrefs.getString(this, "email", ""));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.easygame_personal_editheadrl:
			changeHead();
			break;
		case R.id.easygame_personal_editrlnick:
			ask(R.id.easygame_personal_editnick, R.string.easygame_personal_editnick, InputType.TYPE_CLASS_TEXT);
			break;
		case R.id.easygame_personal_editrlsex:
			// The list position becomes the stored sex code: 0 for the boy item and 1 for the girl
			// item, matching show.
			String[] sexes = { getString(R.string.easygame_personal_boy), getString(R.string.easygame_personal_girl) };
			new AlertDialog.Builder(this).setTitle(R.string.easygame_personal_editsex)
					.setItems(sexes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							save(R.id.easygame_personal_editsex, String.valueOf(which));
						}
					}).show();
			break;
		case R.id.easygame_personal_editrlage:
			ask(R.id.easygame_personal_editage, R.string.easygame_personal_editage, InputType.TYPE_CLASS_NUMBER);
			break;
		case R.id.easygame_personal_editrlmobile:
			ask(R.id.easygame_personal_editmobile, R.string.easygame_personal_editmobile, InputType.TYPE_CLASS_PHONE);
			break;
		case R.id.easygame_personal_editrlemail:
			ask(R.id.easygame_personal_editemail, R.string.easygame_personal_editemail,
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			break;
		case R.id.easygame_personal_editchangepass:
			changePassword();
			break;
		case R.id.easygame_personal_editlogout:
			accountManager.logout(handler);
			break;
		}
	}

	/** Asks for a new value of the field that the view shows, then sends it. */
	private void ask(final int id, int title, int inputType) {
		final EditText edit = new EditText(this);
		edit.setInputType(inputType);
		// Starts from the value now shown. The view id is passed on so save knows which field was
		// edited.
		edit.setText(((TextView) findViewById(id)).getText());
		new AlertDialog.Builder(this).setTitle(title).setView(edit)
				.setPositiveButton(R.string.easygame_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						save(id, edit.getText().toString());
					}
				}).setNegativeButton(R.string.easygame_cancle, null).show();
	}

	private void save(int id, String value) {
		// An empty answer is dropped and no request is sent.
		if (value.length() == 0) {
			return;
		}
		if (id == R.id.easygame_personal_editemail) {
			// An email must match Android's address pattern and goes to bindEmail, never through
			// updateUserInfo.
			if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
				toast(R.string.easygame_personal_editemail_note);
				return;
			}
			accountManager.bindEmail(value, handler);
			return;
		}
		// A 10-character nick, for example, is refused with the too-long toast; 9 characters pass.
		if (id == R.id.easygame_personal_editnick && value.length() > 9) {
			Toast.makeText(this, getString(R.string.easygame_personal_edit_toolong)
					+ getString(R.string.easygame_personal_edit_toolong_9), Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the user name and the edited field are set, so each request changes one field.
		User user = new User();
		user.setUserName(userName);
		if (id == R.id.easygame_personal_editnick) {
			user.setName(value);
		} else if (id == R.id.easygame_personal_editsex) {
			user.setSex(value);
		} else if (id == R.id.easygame_personal_editage) {
			// The age box accepts digits only, and the text is turned into an Integer here.
			user.setAge(Integer.valueOf(value));
		} else {
			// Every id that reaches this point is the mobile field, since email has already
			// returned above.
			user.setTel(value);
		}
		accountManager.updateUserInfo(user, handler);
	}

	/** Picks a head picture from HeadIcons; OK keeps it in "head". */
	private void changeHead() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.easygame_changehead);
		final HeadImageAdapter adapter = new HeadImageAdapter(this, headIndex);
		// A one-element array lets the inner listeners change the choice. headIndex changes only
		// on OK, so Cancel keeps the old head.
		final int[] selected = { headIndex };
		GridView grid = (GridView) dialog.findViewById(R.id.easygame_gvHead);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected[0] = position;
				adapter.setSelected(position);
				adapter.notifyDataSetChanged();
			}
		});
		dialog.findViewById(R.id.easygame_head_ok_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				headIndex = selected[0];
				// PersonalActivity reads this same key to draw the head; no request is sent to the
				// service.
				UserStatusPrefs.putString(PersonalEditActivity.this, "head", String.valueOf(headIndex));
				((ImageView) findViewById(R.id.easygame_personal_edithead)).setImageResource(new HeadIcons()
						.getHeadIcon(headIndex));
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.easygame_head_cancel_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void changePassword() {
		final EditText oldEdit = new EditText(this), newEdit = new EditText(this);
		oldEdit.setHint(R.string.easygame_personal_editpass_old);
		newEdit.setHint(R.string.easygame_personal_editpass_input);
		oldEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(oldEdit);
		layout.addView(newEdit);
		new AlertDialog.Builder(this).setTitle(R.string.easygame_personal_editpass).setView(layout)
				.setPositiveButton(R.string.easygame_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The registration's rule: at least 6 characters.
						if (newEdit.getText().length() < 6) {
							toast(R.string.easygame_registershort);
							return;
						}
						accountManager.modifyPassword(oldEdit.getText().toString(),
								newEdit.getText().toString(), handler);
					}
				}).setNegativeButton(R.string.easygame_cancle, null).show();
	}

	private void toast(int text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void onButtonClick(View v, int action) {
		finish();
	}
}

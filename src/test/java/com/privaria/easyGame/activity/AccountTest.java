/*
 * Drives the account screens end to end against the stub server that Host.start brings up. It
 * covers registering from the login screen, logging out and back in, the personal page, and the
 * edit page's nick, email, head and password changes. Each test first registers a fresh user
 * through the helpers at the bottom, which click through LoginActivity and RegisterActivity as a
 * user would. It then reads the outcome from the screen, the latest toast, the isonline flag in
 * UserStatusPrefs or the user record the server holds.
 */
package com.privaria.easyGame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privaria.easyGame.Host;
import com.privaria.easyGame.R;
import com.privaria.easyGame.utils.MyApplication;
import com.privaria.easyGame.utils.UserStatusPrefs;
import com.privaria.easyplay.service.EasyPlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Counts the users made in this JVM. setUp builds name and only then increments it, so the
	 * nick "Nick" + users read later always carries the incremented value.
	 */
	private static int users;
	private Application app;
	private String name;

	@Before
	public void setUp() throws Exception {
		Host.start();
		app = RuntimeEnvironment.getApplication();
		// the start's step: the channel and the resource names
		MyApplication.getInstance().loadChannelId(app);
		// The time remainder (at most eight digits) plus the counter gives a name the server does
		// not hold yet, since registering a name twice is refused. With a remainder of 42 and
		// users at 0 the name is acct420, users becomes 1, and the nick is Nick1.
		name = "acct" + (System.currentTimeMillis() % 100000000) + users++;
	}

	@Test
	public void registerFromTheLoginScreenLogsTheNewUserIn() throws Exception {
		RegisterSuccessActivity done = register();
		// The success screen names the account and the flag reads true, so registering also logged
		// the user in.
		assertTrue(Host.screen(done.getWindow().getDecorView()).contains(name));
		assertTrue(UserStatusPrefs.getBoolean(app, "isonline", false));
		// The record is read back from the server rather than the screen, so this checks that the
		// nick typed in the form was stored.
		assertEquals("Nick" + users, server().getUserInfo(name).getName());

		// Submitting the same name a second time must be refused with the user-exists toast.
		submitRegistration();
		Host.run(2000);
		assertEquals(app.getString(R.string.easygame_register_userexist), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutThenOnlyTheRightPasswordLogsIn() throws Exception {
		// The success screen's more button leads to the edit page, whose logout closes it and
		// clears the isonline flag.
		register().findViewById(R.id.easygame_btnuser_more).performClick();
		PersonalEditActivity edit = Host.follow(PersonalEditActivity.class, 2000);
		edit.findViewById(R.id.easygame_personal_editlogout).performClick();
		Host.run(2000);
		assertTrue(edit.isFinishing());
		assertFalse(UserStatusPrefs.getBoolean(app, "isonline", true));

		// A wrong password leaves LoginActivity open, shows the failure toast and keeps the user
		// offline. Only secret01, the password register sets, finishes the screen.
		assertFalse(login("secret99").isFinishing());
		assertEquals(app.getString(R.string.easygame_login_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(UserStatusPrefs.getBoolean(app, "isonline", false));
		assertTrue(login("secret01").isFinishing());
		assertTrue(UserStatusPrefs.getBoolean(app, "isonline", false));
	}

	@Test
	public void thePersonalPageShowsTheUserOrALoginButton() throws Exception {
		// Built with nobody logged in, so the login button is visible and opens LoginActivity.
		PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		assertTrue(page.findViewById(R.id.easygame_personal_btnlogin).isShown());
		page.findViewById(R.id.easygame_personal_btnlogin).performClick();
		Host.follow(LoginActivity.class, 2000);

		register();
		// A new page is built after registering because the first one was filled while logged out;
		// a new user starts with zero points.
		page = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		Host.run(1000);
		String shown = Host.screen(page.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Nick" + users) && shown.contains("My points: 0"));
		assertFalse(page.findViewById(R.id.easygame_personal_btnlogin).isShown());
	}

	@Test
	public void theEditPageChangesNickEmailAndHeadAndRefusesATooLongNickAndAMalformedEmail() throws Exception {
		register();
		PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		page.findViewById(R.id.easygame_personal_head).performClick();
		PersonalEditActivity edit = Host.follow(PersonalEditActivity.class, 2000);

		// The eight-character New nick is accepted and reaches the server.
		edit.findViewById(R.id.easygame_personal_editrlnick).performClick();
		answer("New nick");
		assertEquals("New nick", server().getUserInfo(name).getName());
		assertTrue(Host.screen(edit.getWindow().getDecorView()).contains("New nick"));
		edit.findViewById(R.id.easygame_personal_editrlnick).performClick();
		// Nick of ten is eleven characters long. It is refused with the two-part too-long toast,
		// and the server keeps New nick.
		answer("Nick of ten");
		assertEquals(app.getString(R.string.easygame_personal_edit_toolong) + app.getString(R.string.easygame_personal_edit_toolong_9),
				ShadowToast.getTextOfLatestToast());
		assertEquals("New nick", server().getUserInfo(name).getName());

		edit.findViewById(R.id.easygame_personal_editrlemail).performClick();
		// An address without an at sign gets the email note toast; the well-formed one is then
		// shown on the page.
		answer("player at example.com");
		assertEquals(app.getString(R.string.easygame_personal_editemail_note), ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.easygame_personal_editrlemail).performClick();
		answer("player@example.com");
		assertTrue(Host.screen(edit.getWindow().getDecorView()).contains("player@example.com"));

		edit.findViewById(R.id.easygame_personal_editheadrl).performClick();
		Dialog heads = ShadowDialog.getLatestDialog();
		((GridView) heads.findViewById(R.id.easygame_gvHead)).performItemClick(null, 3, 3);
		heads.findViewById(R.id.easygame_head_ok_btn).performClick();
		page = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		ImageView head = (ImageView) page.findViewById(R.id.easygame_personal_head);
		assertEquals(R.drawable.easygame_head_4, shadowOf(head.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aChangedPasswordNeedsTheOldOneAndSixCharactersAndIsTheOneThatLogsIn() throws Exception {
		register();
		PersonalEditActivity edit = Robolectric.buildActivity(PersonalEditActivity.class).setup().get();
		// Each changePassword call reopens the dialog. A wrong old password is refused with its
		// own toast even though secret02 is long enough.
		changePassword(edit, "wrong01", "secret02");
		assertEquals(app.getString(R.string.easygame_personal_editpass_wrong), ShadowToast.getTextOfLatestToast());
		// With the right old password, an empty and a three-character new password both get the
		// too-short toast.
		for (String refused : new String[] { "", "abc" }) {
			changePassword(edit, "secret01", refused);
			assertEquals(app.getString(R.string.easygame_registershort), ShadowToast.getTextOfLatestToast());
		}
		changePassword(edit, "secret01", "secret02");
		assertEquals(app.getString(R.string.easygame_personal_editsuccess), ShadowToast.getTextOfLatestToast());

		// After the change, the old password no longer logs in and the new one does.
		assertFalse(login("secret01").isFinishing());
		assertTrue(login("secret02").isFinishing());
	}

	/** Types the text into the latest dialog that asks for a value, and confirms it. */
	private static void answer(String text) throws Exception {
		// This dialog's view is the EditText itself, so the text goes straight into it. Host.run
		// then gives the confirmed change time to show on screen and on the server.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(text);
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(2000);
	}

	private void changePassword(PersonalEditActivity edit, String old, String pass) throws Exception {
		edit.findViewById(R.id.easygame_personal_editchangepass).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's view is a LinearLayout whose first child takes the old password and whose
		// second takes the new one; the child order matters to every caller.
		LinearLayout fields = (LinearLayout) shadowOf(ask).getView();
		((EditText) fields.getChildAt(0)).setText(old);
		((EditText) fields.getChildAt(1)).setText(pass);
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(2000);
	}

	/** Registers name (password secret01) from the login screen's register button. */
	private RegisterSuccessActivity register() throws Exception {
		submitRegistration();
		// Reaching the success screen is given a longer wait than the other steps.
		RegisterSuccessActivity done = Host.follow(RegisterSuccessActivity.class, 10000);
		Host.run(2000);
		return done;
	}

	private void submitRegistration() throws Exception {
		// A new LoginActivity is built on every call, so the form does not carry over what an
		// earlier screen held.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.easygame_login_btnnormalreg).performClick();
		RegisterActivity form = Host.follow(RegisterActivity.class, 2000);
		((EditText) form.findViewById(R.id.easygame_edtuser)).setText(name);
		((EditText) form.findViewById(R.id.easygame_edtpass)).setText("secret01");
		((EditText) form.findViewById(R.id.easygame_edtnick)).setText("Nick" + users);
		form.findViewById(R.id.easygame_btnreg).performClick();
	}

	private LoginActivity login(String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.easygame_login_edtName)).setText(name);
		((EditText) login.findViewById(R.id.easygame_login_edtPass)).setText(password);
		login.findViewById(R.id.easygame_login_btnLogin).performClick();
		Host.run(2000);
		return login;
	}

	private EasyPlayService server() throws Exception {
		// Depends on setUp having loaded MyApplication.channelId.
		return EasyPlayService.getEasyPlayService(MyApplication.channelId);
	}
}

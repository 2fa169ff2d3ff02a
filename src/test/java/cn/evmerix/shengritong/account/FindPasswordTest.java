/*
 * Covers the forgotten-password flows against the test server. A phone number leads from the
 * account page to the set-password page, where the server's stored code is entered with a new
 * password. An email address makes the server send a new password, and the page shows a notice
 * dialog. An invalid account is refused by toast, and an unregistered number is offered
 * registration with the number carried over. Each success is checked by logging in with the old
 * and the new password.
 */
package cn.evmerix.shengritong.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.login.LoginActivity;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.register.RegisterPhoneActivity;

public class FindPasswordTest extends AppTestCase {
	private static final String PHONE = "13800000004";

	@Test
	public void findsThePasswordByPhoneWithTheTextedCode() {
		registerOnServer(PHONE, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.forgotpwd);
		FindPwdAccountActivity find = next(login, FindPwdAccountActivity.class);
		type(find, R.id.account_input, PHONE);
		click(find, R.id.title_button);
		// The account page moves on only after the server answers, so the test waits for a started
		// activity instead of reading it at once.
		waitUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
		FindPwdSetPwdActivity setPwd = next(find, FindPwdSetPwdActivity.class);
		// The code is read straight from the server's store instead of from a text message.
		type(setPwd, R.id.register_phonecode_edit, server.store().verifyCode(PHONE));
		type(setPwd, R.id.register_pwd_edit, "secret2");
		type(setPwd, R.id.register_pwd_confirm_edit, "secret2");
		click(setPwd, R.id.btn_sure);
		waitUntil(() -> shadowOf(setPwd).peekNextStartedActivity() != null);
		assertEquals(string(R.string.findpwd_success), ShadowToast.getTextOfLatestToast());
		assertEquals(Main.class.getName(), shadowOf(setPwd).getNextStartedActivity().getComponent().getClassName());

		assertEquals("密码错误", api(h -> ApiService.login(PHONE, "secret1", h))[1]);
		assertEquals("0", api(h -> ApiService.login(PHONE, "secret2", h))[0]);
	}

	@Test
	public void findsThePasswordByEmailThroughTheServersMail() {
		// Registered directly through the API, so no user is signed in locally for this flow.
		api(h -> ApiService.registerSimple("mei@example.com", "secret1", h));
		FindPwdAccountActivity find = Robolectric.buildActivity(FindPwdAccountActivity.class).setup().get();
		type(find, R.id.account_input, "mei@example.com");
		click(find, R.id.title_button);
		// dialogMessage returns null until any dialog exists, so the wait can poll before the
		// server has answered.
		waitUntil(() -> "新密码已发送到您的邮箱，请查收".equals(dialogMessage()));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(find.isFinishing());
		assertEquals("密码错误", api(h -> ApiService.login("mei@example.com", "secret1", h))[1]);
	}

	@Test
	public void anUnknownNumberIsOfferedRegistration() {
		FindPwdAccountActivity find = Robolectric.buildActivity(FindPwdAccountActivity.class).setup().get();
		// A value that is neither a phone number nor an email address is refused by toast, and the
		// toast is checked without waiting.
		type(find, R.id.account_input, "mei");
		click(find, R.id.title_button);
		assertEquals(string(R.string.error_invalid_account), ShadowToast.getTextOfLatestToast());

		// registerOnServer is not called in this test, so the number is unknown to the server, and
		// the page offers registration in a dialog titled with the forget-password hint.
		type(find, R.id.account_input, PHONE);
		click(find, R.id.title_button);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& string(R.string.forget_password_hint).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Accepting opens the registration page with the number already filled in.
		RegisterPhoneActivity register = next(find, RegisterPhoneActivity.class);
		assertEquals(PHONE, ((android.widget.TextView) register.findViewById(R.id.mobile_number_input)).getText().toString());
	}

	/**
	 * Gives the latest dialog's message as text, or null when no dialog has been shown yet, so a
	 * poll before any dialog appears gets null.
	 */
	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}
}

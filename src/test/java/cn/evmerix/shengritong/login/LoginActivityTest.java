package cn.evmerix.shengritong.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.LoadingActivity;
import cn.evmerix.shengritong.greendao.User;

public class LoginActivityTest extends AppTestCase {
	private static final String PHONE = "13800000002";

	@Test
	public void logsInFromTheGuideWithTheRightPasswordAfterAWrongOne() {
		registerOnServer(PHONE, "secret1");
		LoadingActivity guide = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		click(guide, R.id.loading_login_btn);
		LoginActivity login = next(guide, LoginActivity.class);
		type(login, R.id.account_login, PHONE);
		type(login, R.id.password_login, "secret2");
		click(login, R.id.loginbtn);
		waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AccountUtils.getActiveUser());

		type(login, R.id.password_login, "secret1");
		click(login, R.id.loginbtn);
		waitUntil(login::isFinishing);
		User user = AccountUtils.getActiveUser();
		assertEquals(PHONE, user.getAccount());
		assertEquals(PHONE, user.getPhone());
		assertTrue(user.getToken().length() > 0);
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(Main.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("EXTRA_IS_LOGING", false));
	}

	@Test
	public void emptyFieldsAndAWrongNumberShowTheirToastAndSendNothing() {
		registerOnServer(PHONE, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.loginbtn);
		assertEquals(string(R.string.app_toast_message_is_username_empty), ShadowToast.getTextOfLatestToast());
		type(login, R.id.account_login, PHONE);
		click(login, R.id.loginbtn);
		assertEquals(string(R.string.app_toast_message_is_password_empty), ShadowToast.getTextOfLatestToast());
		type(login, R.id.account_login, "1380000000");
		type(login, R.id.password_login, "secret1");
		click(login, R.id.loginbtn);
		assertEquals(string(R.string.app_toast_message_is_phone_error), ShadowToast.getTextOfLatestToast());

		// A request sent by any of these would have been answered, with a toast, by the time this one is.
		type(login, R.id.account_login, PHONE);
		click(login, R.id.loginbtn);
		waitUntil(login::isFinishing);
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void theSignUpButtonInTheTitleBarOpensRegistration() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(string(R.string.app_signup), ((android.widget.Button) login.findViewById(R.id.btn_right)).getText().toString());
		click(login, R.id.btn_right);
		next(login, cn.evmerix.shengritong.register.RegisterPhoneActivity.class);
	}
}

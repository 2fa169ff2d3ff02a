/*
 * Signs in, then drives the change-password screen twice against the test server. A wrong old
 * password must only raise the old-password error toast and leave the screen open. The right one
 * must finish it with the success toast, open LoadingActivity and sign the local user out. Logging
 * in afterwards shows the old password refused and the new one accepted.
 */
package cn.evmerix.shengritong.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiService;

public class ChangePwdActivityTest extends AppTestCase {
	private static final String PHONE = "13800000005";

	@Test
	public void changesThePasswordOnlyWithTheOldOne() {
		signIn(PHONE, "secret1");
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		type(change, R.id.pwd_old, "secret9");
		type(change, R.id.pwd_new, "secret2");
		type(change, R.id.pwd_confirm, "secret2");
		click(change, R.id.submit_button);
		waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// Only the old field is retyped; the new and confirm fields keep the values typed before
		// the failed attempt.
		type(change, R.id.pwd_old, "secret1");
		click(change, R.id.submit_button);
		waitUntil(change::isFinishing);
		assertEquals(string(R.string.change_pwd_success), ShadowToast.getTextOfLatestToast());
		assertEquals(LoadingActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		assertNull(AccountUtils.getActiveUser());
		assertEquals("密码错误", api(h -> ApiService.login(PHONE, "secret1", h))[1]);
		// For the accepted login, element 0 of the api helper's result is expected to be "0"; for
		// the refused one above, element 1 holds the server's message.
		assertEquals("0", api(h -> ApiService.login(PHONE, "secret2", h))[0]);
	}
}

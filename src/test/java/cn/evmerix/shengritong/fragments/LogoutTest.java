/*
 * Signs in, opens Main's calendar drawer item, which holds the settings' logout button, and taps
 * logout. The test then waits until Main starts another activity. That activity must be the guide
 * LoadingActivity, no user may be active, and the user table must be empty.
 */
package cn.evmerix.shengritong.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.LoadingActivity;
import cn.evmerix.shengritong.dao.ImdDao;

public class LogoutTest extends AppTestCase {

	@Test
	public void logoutInSettingsClearsTheUserAndReturnsToTheGuide() {
		signIn("13800000006", "secret1");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Idling lets work Main posted during setup run before the drawer item is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.menu_calendar_item);
		shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.logout_button);
		// The guide starts only after the logout work completes, so the test polls rather than
		// reading the next activity at once.
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent guide = shadowOf(main).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), guide.getComponent().getClassName());
		assertNull(AccountUtils.getActiveUser());
		assertEquals(0, ImdDao.getUserDao().count());
	}
}

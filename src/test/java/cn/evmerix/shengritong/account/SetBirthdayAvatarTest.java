/*
 * Drives the profile pages that follow sign-in: the birthday page leads to the avatar page, which
 * ends by opening contact registration. The first test fills both pages and checks the result in
 * two places: the local active user and the profile the test server returns for the session token.
 * The second skips both pages through their confirm dialogs and still expects the chosen gender on
 * the server. The third recreates the avatar page partway through and expects the picked picture
 * and gender to survive.
 */
package cn.evmerix.shengritong.account;

import static cn.evmerix.shengritong.account.AccountDetailsActivityTest.pickBirthday;
import static cn.evmerix.shengritong.account.AccountDetailsActivityTest.pickPicture;
import static cn.evmerix.shengritong.account.AccountDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.contacts.RegisterContactsActivity;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.network.ApiService;

/** The steps after a registration: the birthday, then the avatar and gender. */
public class SetBirthdayAvatarTest extends AppTestCase {

	@Test
	public void aNewUserSetsBirthdayAvatarAndGender() throws Exception {
		// The token is kept to fetch the server-side profile at the end.
		String token = signIn("13800000008", "secret1").getToken();
		SetBirthdayActivity setBirthday = Robolectric.buildActivity(SetBirthdayActivity.class).setup().get();
		// pickBirthday and pickPicture come from AccountDetailsActivityTest; the false flag here
		// gives the 公历 label asserted next.
		pickBirthday(setBirthday, false, "1992年", "3月", "8日");
		assertEquals("公历：1992年3月8日", text(setBirthday, R.id.select_birthday));
		click(setBirthday, R.id.btn_sure);
		SetAvatarActivity setAvatar = next(setBirthday, SetAvatarActivity.class);
		pickPicture(setAvatar, R.id.avatar);
		click(setAvatar, R.id.female_button);
		click(setAvatar, R.id.btn_sure);
		// Saving is asynchronous, so the test waits for the page to finish before checking which
		// activity it started.
		waitUntil(setAvatar::isFinishing);
		next(setAvatar, RegisterContactsActivity.class);

		User user = AccountUtils.getActiveUser();
		assertEquals("1992-03-08", user.getBirthday());
		// Tapping the female button is stored as gender 2, both locally and in the server's "sex"
		// field.
		assertEquals(2, (int) user.getGender());
		// The picked picture is uploaded, so the avatar becomes a URL under the test server's
		// /files/ path; the message argument prints the actual value on failure.
		assertTrue(user.getAvatar(), user.getAvatar().startsWith("http://127.0.0.1:" + server.port() + "/files/"));
		JSONObject profile = new JSONObject(api(h -> ApiService.getProfile(token, h))[2]);
		assertEquals("1992-03-08", profile.getString("birthday"));
		assertEquals(2, profile.getInt("sex"));
		assertEquals(user.getAvatar(), profile.getString("avatar"));
	}

	@Test
	public void aNewUserSkipsBothSteps() throws Exception {
		String token = signIn("13800000008", "secret1").getToken();
		SetBirthdayActivity setBirthday = Robolectric.buildActivity(SetBirthdayActivity.class).setup().get();
		click(setBirthday, R.id.btn_contact);
		// Skipping a page asks for confirmation, and the positive button accepts the skip.
		press(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
		SetAvatarActivity setAvatar = next(setBirthday, SetAvatarActivity.class);
		click(setAvatar, R.id.female_button);
		// The gender tapped before skipping is still sent, as the profile check at the end shows.
		click(setAvatar, R.id.btn_contact);
		press(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
		waitUntil(setAvatar::isFinishing);
		next(setAvatar, RegisterContactsActivity.class);
		assertEquals(2, new JSONObject(api(h -> ApiService.getProfile(token, h))[2]).getInt("sex"));
	}

	@Test
	public void aPictureAndGenderPickedBeforeARotationAreKept() throws Exception {
		signIn("13800000008", "secret1");
		org.robolectric.android.controller.ActivityController<SetAvatarActivity> controller = Robolectric.buildActivity(SetAvatarActivity.class).setup();
		pickPicture(controller.get(), R.id.avatar);
		click(controller.get(), R.id.female_button);
		// recreate() tears the activity down and builds a new one, as a rotation does, so any
		// state not carried across the recreation is lost.
		SetAvatarActivity rotated = controller.recreate().get();
		// A ColorDrawable background on the female button is taken as its selected look.
		assertTrue(rotated.findViewById(R.id.female_button).getBackground() instanceof android.graphics.drawable.ColorDrawable);
		click(rotated, R.id.btn_sure);
		waitUntil(rotated::isFinishing);
		User user = AccountUtils.getActiveUser();
		assertTrue(user.getAvatar(), user.getAvatar().startsWith("http://127.0.0.1:" + server.port() + "/files/"));
		assertEquals(2, (int) user.getGender());
	}
}

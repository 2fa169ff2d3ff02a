/*
 * Exercises registration against the server field's store: by phone from the guide screen, through
 * the verification screen on its own, the already-registered branch, by email, and a second
 * opening of the phone screen. Codes are read back from the store rather than from a text message.
 * Each step waits on something visible (a started screen, a toast, a dialog, an active user)
 * because replies arrive asynchronously.
 */
package cn.evmerix.shengritong.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.FindPwdAccountActivity;
import cn.evmerix.shengritong.account.LoadingActivity;
import cn.evmerix.shengritong.account.SetBirthdayActivity;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.network.ApiService;

public class RegisterTest extends AppTestCase {
	private static final String PHONE = "13800000003";

	@Test
	public void registersByPhoneFromTheGuideWithTheTextedCode() {
		LoadingActivity guide = Robolectric.buildActivity(LoadingActivity.class).setup().visible().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.loading_pager);
		// The guide has a single page showing loading_bg, and its indicator has a single icon.
		assertEquals(1, pager.getAdapter().getCount());
		ImageView page = (ImageView) pager.getChildAt(0).findViewById(R.id.image);
		assertEquals(R.drawable.loading_bg, shadowOf(page.getDrawable()).getCreatedFromResId());

		ViewGroup icons = (ViewGroup) ((ViewGroup) guide.findViewById(R.id.loading_page_indicator)).getChildAt(0);
		assertEquals(1, icons.getChildCount());

		click(guide, R.id.loading_register_btn);
		RegisterPhoneActivity register = next(guide, RegisterPhoneActivity.class);
		type(register, R.id.mobile_number_input, PHONE);
		click(register, R.id.register_btn);
		// The next screen starts only after the code request has been answered.
		waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
		SetPwdActivity setPwd = next(register, SetPwdActivity.class);
		// The code is read from the store, where the send request left it for this phone.
		type(setPwd, R.id.code_input, server.store().verifyCode(PHONE));
		type(setPwd, R.id.input_password, "secret1");
		type(setPwd, R.id.input_confirm, "secret1");
		click(setPwd, R.id.register_btn);
		// Registration ends with an active user, and then the birthday setup screen opens.
		waitUntil(() -> AccountUtils.getActiveUser() != null);
		next(setPwd, SetBirthdayActivity.class);
		User user = AccountUtils.getActiveUser();
		assertEquals(PHONE, user.getPhone());
		// The user keeps the password exactly as typed.
		assertEquals("secret1", user.getPwd());
		assertNull(server.store().verifyCode(PHONE)); // used up by the registration
	}

	@Test
	public void theVerificationScreenChecksTheCodeBeforeThePassword() {
		// A code is requested first, so the store holds one for this phone before the screen is
		// used.
		api(h -> ApiService.sendVerifyCode(PHONE, h));
		RegisterVerificationActivity verify = Robolectric.buildActivity(RegisterVerificationActivity.class,
				new Intent().putExtra("extras_phoneNumber", PHONE)).setup().get();
		// With the field empty, the click yields the prompt toast rather than the next screen.
		click(verify, R.id.register_btn);
		assertEquals(string(R.string.enter_gotten_verification_code), ShadowToast.getTextOfLatestToast());
		type(verify, R.id.verification_code_input, "12345"); // codes have six digits
		click(verify, R.id.register_btn);
		// A wrong code ends in the error toast, and no screen is started.
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(verify, R.id.verification_code_input, server.store().verifyCode(PHONE));
		click(verify, R.id.register_btn);
		waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
		// The phone is handed on under extras_phone, not under the extras_phoneNumber key that
		// opened this screen.
		assertEquals(PHONE, next(verify, SetPwdActivity.class).getIntent().getStringExtra("extras_phone"));
	}

	@Test
	public void aSecondPhoneRegistrationOffersToFindThePassword() {
		// After signIn the phone already has an account, so the register attempt ends in the
		// already-registered dialog.
		signIn(PHONE, "secret1");
		RegisterPhoneActivity register = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
		type(register, R.id.mobile_number_input, PHONE);
		click(register, R.id.register_btn);
		waitUntil(() -> string(R.string.account_registered).equals(String.valueOf(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// The negative button leads to password recovery, with the phone already filled in.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		FindPwdAccountActivity find = next(register, FindPwdAccountActivity.class);
		assertEquals(PHONE, ((android.widget.TextView) find.findViewById(R.id.account_input)).getText().toString());
	}

	@Test
	public void registersByEmailAtOnceButNotTwice() {
		RegisterPhoneActivity phone = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
		// Tapping the dialog background offers email registration, and its positive button opens
		// the email screen.
		click(phone, R.id.register_mobile_dialog_background);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		RegisterEmailActivity email = next(phone, RegisterEmailActivity.class);
		type(email, R.id.input_email, "mei@example.com");
		type(email, R.id.input_password, "secret1");
		type(email, R.id.input_confirm, "secret1");
		// Email registration needs no code: a single click yields an active user.
		click(email, R.id.register_btn);
		waitUntil(() -> AccountUtils.getActiveUser() != null);
		next(email, SetBirthdayActivity.class);
		assertEquals("mei@example.com", AccountUtils.getActiveUser().getEmail());

		RegisterEmailActivity again = Robolectric.buildActivity(RegisterEmailActivity.class).setup().get();
		type(again, R.id.input_email, "mei@example.com");
		type(again, R.id.input_password, "secret2");
		type(again, R.id.input_confirm, "secret2");
		click(again, R.id.register_btn);
		// The same address a second time gets the already-registered toast, and no screen starts.
		waitUntil(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void aRegisterScreenOpenedAgainShowsItsProgressOnItself() {
		org.robolectric.android.controller.ActivityController<RegisterPhoneActivity> first = Robolectric
				.buildActivity(RegisterPhoneActivity.class).setup();
		type(first.get(), R.id.mobile_number_input, PHONE);
		click(first.get(), R.id.register_btn);
		waitUntil(() -> shadowOf(first.get()).getNextStartedActivity() != null);
		// The first screen is destroyed as going back would do it, so any progress shown after
		// this must belong to the new instance.
		first.pause().stop().destroy(); // back to the guide

		RegisterPhoneActivity again = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
		type(again, R.id.mobile_number_input, PHONE);
		click(again, R.id.register_btn);
		waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// A dialog wraps its context, so its base context is compared to show that the progress is
		// tied to the live screen.
		assertEquals(again, ((android.content.ContextWrapper) progress.getContext()).getBaseContext());
	}
}

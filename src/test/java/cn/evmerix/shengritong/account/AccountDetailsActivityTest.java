/*
 * Edits the signed-in user's profile on AccountDetailsActivity and checks the result three ways:
 * the reopened screen, Main's drawer header, and the profile the server returns. Birthdays go
 * through SelectDateActivity, whose result the test hands back by hand. The avatar goes through a
 * fake gallery crop that writes a JPEG where the request asks. A last case calls the account
 * service's onStartCommand with a null intent.
 */
package cn.evmerix.shengritong.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.datehelper.SelectDateActivity;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.network.ApiService;

public class AccountDetailsActivityTest extends AppTestCase {

	@Test
	public void setsNicknameGenderAndASolarBirthday() throws Exception {
		User user = signIn("13800000007", "secret1");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		waitForRequests(); // Main's profile load would undo the gender saved below
		click(main, R.id.avatarImg);
		AccountDetailsActivity details = next(main, AccountDetailsActivity.class);
		type(details, R.id.et_nick, "小美");
		click(details, R.id.gender_view);
		AlertDialog genders = ShadowAlertDialog.getLatestAlertDialog();
		// Finds the female entry by its text rather than by position. The assert prints all items
		// if it is missing.
		int female = Arrays.asList(shadowOf(genders).getItems()).indexOf("女");
		assertTrue(Arrays.toString(shadowOf(genders).getItems()), female >= 0);
		shadowOf(genders).clickOnItem(female);
		pickBirthday(details, false, "1990年", "5月", "20日");
		// Solar dates show as numbers with the year, month and day units.
		assertEquals("1990年5月20日", text(details, R.id.birthdayview));
		click(details, R.id.title_button);
		waitUntil(details::isFinishing);
		assertEquals(string(R.string.save_success), ShadowToast.getTextOfLatestToast());

		// A fresh screen built without an intent has to read the saved values back.
		AccountDetailsActivity reopened = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
		assertEquals("小美", text(reopened, R.id.et_nick));
		assertEquals("女", text(reopened, R.id.gender_view));
		assertEquals("1990年5月20日", text(reopened, R.id.birthdayview));
		// Lets Main handle what the save posted, so its drawer header shows the new nickname.
		idle();
		assertEquals("小美", text(main, R.id.nickNameTxt));
		JSONObject profile = new JSONObject(api(h -> ApiService.getProfile(user.getToken(), h))[2]);
		assertEquals("小美", profile.getString("nickname"));
		// 2 is the value the server profile is expected to hold for the female choice.
		assertEquals(2, profile.getInt("sex"));
		assertEquals("1990-05-20", profile.getString("birthday"));
		// 0 marks a solar birthday; the lunar test expects 1.
		assertEquals(0, profile.getInt("is_lunar"));
	}

	@Test
	public void setsALunarBirthday() throws Exception {
		User user = signIn("13800000007", "secret1");
		AccountDetailsActivity details = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
		pickBirthday(details, true, "1990年", "八月", "十五");
		// A lunar birthday is shown entirely in Chinese numerals, including the year.
		assertEquals("一九九零年八月十五", text(details, R.id.birthdayview));
		click(details, R.id.title_button);
		waitUntil(details::isFinishing);

		AccountDetailsActivity reopened = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
		assertEquals("一九九零年八月十五", text(reopened, R.id.birthdayview));
		JSONObject profile = new JSONObject(api(h -> ApiService.getProfile(user.getToken(), h))[2]);
		assertEquals("1990-10-03", profile.getString("birthday")); // the solar day of 八月十五 in 1990
		assertEquals(1, profile.getInt("is_lunar"));
	}

	@Test
	public void setsAnAvatarPictureShownInMainsHeader() throws Exception {
		User user = signIn("13800000007", "secret1");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Runs Main's queued work before the avatar is tapped.
		idle();
		click(main, R.id.avatarImg);
		AccountDetailsActivity details = next(main, AccountDetailsActivity.class);
		byte[] picture = pickPicture(details, R.id.cui_avatar);
		click(details, R.id.title_button);
		waitUntil(details::isFinishing);

		// The saved avatar is a URL. The server profile must hold the same URL, and that URL must
		// serve exactly the bytes the fake gallery wrote.
		String url = AccountUtils.getActiveUser().getAvatar();
		assertEquals(url, new JSONObject(api(h -> ApiService.getProfile(user.getToken(), h))[2]).getString("avatar"));
		try (InputStream held = new URL(url).openStream()) {
			assertArrayEquals(picture, held.readAllBytes());
		}
		// the image loader puts the downloaded picture in place of the default one
		ImageView header = (ImageView) main.findViewById(R.id.avatarImg);
		// getCreatedFromResId is the resource the drawable came from; any other value means the
		// default picture has been replaced.
		waitUntil(() -> shadowOf(header.getDrawable()).getCreatedFromResId() != R.drawable.avatar_default);
		ImageView reopened = (ImageView) Robolectric.buildActivity(AccountDetailsActivity.class).setup().get()
				.findViewById(R.id.cui_avatar);
		// The reopened details screen must also load the stored picture.
		waitUntil(() -> shadowOf(reopened.getDrawable()).getCreatedFromResId() != R.drawable.avatar_default);
	}

	/**
	 * Taps the avatar, picks the gallery in the chooser and answers its crop request as the gallery
	 * app does: a JPEG written where the request asks. Returns the picture's bytes. (The camera item
	 * can't be started here: Android hands its file Uri to the media store, which Robolectric lacks.)
	 */
	static byte[] pickPicture(Activity activity, int avatarId) throws Exception {
		click(activity, avatarId);
		// Index 1 of the chooser is the gallery entry.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// peek leaves the request in place. The same intent goes back through receiveResult so the
		// activity can match its request.
		Intent gallery = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// A 64x64 picture with a filled 48x48 square, so the written file is a real JPEG.
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(8, 8, 48, 48);
		// The crop is written to the path of the Uri the request put under EXTRA_OUTPUT.
		File output = new File(((Uri) gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(image, "jpg", output);
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, null);
		idle();
		// Reads the file after the result has been handled, since these bytes are what the test
		// compares with the stored avatar.
		return Files.readAllBytes(output.toPath());
	}

	/** Opens the date picker from the birthday field, picks a date as the user does and hands the result back. */
	static void pickBirthday(Activity caller, boolean lunar, String year, String month, String day) {
		// AccountDetailsActivity opens the picker from birthdayview; any other caller must have a
		// select_birthday view.
		click(caller, caller instanceof AccountDetailsActivity ? R.id.birthdayview : R.id.select_birthday);
		// Peeked before next() removes it from the started list, because receiveResult needs this
		// same intent.
		Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
		SelectDateActivity picker = next(caller, SelectDateActivity.class);
		// The calendar type is picked before the spinners; lunar months read like 八月 where solar
		// ones read like 5月.
		click(picker, lunar ? R.id.select_date_lunar : R.id.select_date_solar);
		idle();
		select(picker, R.id.select_date_year, year);
		select(picker, R.id.select_date_month, month);
		select(picker, R.id.select_date_day, day);
		click(picker, R.id.select_date_ok);
		idle();
		assertTrue(picker.isFinishing());
		// Passes the picker's result code and data back to the caller, as a return from the picker
		// would.
		shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theAccountServiceRestartedWithANullIntentKeepsRunning() {
		// Only create runs. onStartCommand is then called directly with flags 0 and start id 2.
		cn.evmerix.shengritong.server.AccountServer service = Robolectric
				.buildService(cn.evmerix.shengritong.server.AccountServer.class).create().get();
		// a sticky service that the system restarts after killing the process gets no intent
		assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 2));
	}
}

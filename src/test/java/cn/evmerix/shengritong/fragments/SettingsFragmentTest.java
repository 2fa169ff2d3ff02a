/*
 * Exercises the settings that Main shows under its calendar drawer item: reminder days and time,
 * zodiac division, image cache, change password and logout. Each test signs in its own account and
 * opens settings through openSettings. It then works the dialogs Robolectric records, idling the
 * main looper after each button so toasts and stored values exist before the assertions. The first
 * test also follows the settings across a logout and login, and through AlarmService to the alarm
 * it schedules.
 */
package cn.evmerix.shengritong.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.ChangePwdActivity;
import cn.evmerix.shengritong.account.LoadingActivity;
import cn.evmerix.shengritong.alarm.AlarmService;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.login.LoginActivity;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.util.PhoneUtils;

public class SettingsFragmentTest extends AppTestCase {
	/**
	 * The first test logs in twice, first through signIn and then by typing into LoginActivity, so
	 * both logins need this same pair.
	 */
	private static final String PHONE = "13800000041", PASSWORD = "secret41";
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void remindTimeAndDaysAreKeptAndMoveTheNextReminder() {
		signIn(PHONE, PASSWORD);
		Main main = openSettings(Robolectric.buildActivity(Main.class).setup());
		click(main, R.id.remind_days_button);
		AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
		// A new account starts with positions 0, 2 and 3 ticked; clicking 2 and 3 leaves only 当天,
		// as the toast confirms.
		assertArrayEquals(new boolean[] { true, false, true, true, false }, checked(days));
		shadowOf(days).clickOnItem(2);
		shadowOf(days).clickOnItem(3);
		clickButton(days, DialogInterface.BUTTON_POSITIVE);
		assertEquals("提醒日已设为：当天", ShadowToast.getTextOfLatestToast());
		// Seconds and milliseconds are zeroed because the picker sets only hour and minute; that
		// lets the alarm's trigger time be compared exactly.
		Calendar at = Calendar.getInstance(); // a few minutes from now, so that no other reminder comes first
		at.add(Calendar.MINUTE, 3);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		// The expected label uses the same string resource with a two-digit hour and minute, e.g.
		// 9 and 5 become 09 and 05.
		String label = string(R.string.config_button_remind_time_value, PhoneUtils.formatTwoDigits(at.get(Calendar.HOUR_OF_DAY)),
				PhoneUtils.formatTwoDigits(at.get(Calendar.MINUTE)));
		click(main, R.id.remind_time_button);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
		clickButton(time, DialogInterface.BUTTON_POSITIVE);
		assertEquals(label, label(main, R.id.remind_time_button));

		// logged out and in again: the settings are kept, and the festivals made anew follow them
		click(main, R.id.logout_button);
		// Logout completes off the main thread, so the test waits until no user is active before
		// logging in again.
		waitUntil(() -> !AccountUtils.hasActiveUser());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account_login, PHONE);
		type(login, R.id.password_login, PASSWORD);
		click(login, R.id.loginbtn);
		waitUntil(AccountUtils::hasActiveUser);
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main again = openSettings(controller);
		assertEquals(label, label(again, R.id.remind_time_button));
		click(again, R.id.remind_days_button);
		// After the new login the days read back as only 当天, so the choice outlived the logout.
		assertArrayEquals(new boolean[] { true, false, false, false, false }, checked(ShadowAlertDialog.getLatestAlertDialog()));

		// a birthday on that day, added now, is reminded then
		ImdDao.getBirthdayDao().insert(BirthdayUtils.createBirthday("张三", 1,
				String.format("1992-%02d-%02d", at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH)), false, false));
		// Clearing the recorded services makes the next one read the service Main starts while
		// closing.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		controller.pause().stop().destroy(); // Main schedules the reminders as it closes
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
		// Robolectric records started services without running them, so AlarmService is built and
		// started by hand with the intent Main sent.
		Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);
		waitUntil(() -> shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm() != null);
		// The birthday falls on today's month and day, and only 当天 is ticked, so the next alarm is
		// exactly the chosen time.
		assertEquals(at.getTimeInMillis(), shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void zodiacDivisionIsKept() {
		signIn("13800000042", "secret42");
		Main main = openSettings(Robolectric.buildActivity(Main.class).setup());
		// The default division is 以立春为界; picking item 1 switches to 以春节为界 and closes the dialog
		// without a confirm button.
		assertEquals(string(R.string.config_button_zodiac_value, "以立春为界"), label(main, R.id.zodiac_button));
		click(main, R.id.zodiac_button);
		AlertDialog zodiac = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(zodiac).clickOnItem(1);
		assertEquals("生肖划分已改为以春节为界", ShadowToast.getTextOfLatestToast());
		assertTrue(!zodiac.isShowing());

		// A fresh Main reads the choice back from storage, not from the first activity.
		Main again = openSettings(Robolectric.buildActivity(Main.class).setup());
		assertEquals(string(R.string.config_button_zodiac_value, "以春节为界"), label(again, R.id.zodiac_button));
	}

	@Test
	public void clearsTheImageCacheAndOpensChangePassword() throws Exception {
		signIn("13800000043", "secret43");
		// A file written into the image loader's disk cache stands for a cached image; the cache
		// button must delete it.
		File cached = ImageLoaderUtils.getImageLoader().getDiscCache().get("http://127.0.0.1/a.jpg");
		Files.write(cached.toPath(), new byte[] { 1, 2, 3 });
		Main main = openSettings(Robolectric.buildActivity(Main.class).setup());
		click(main, R.id.cache_button);
		// Clearing ends with a success toast some time later, so the test waits on the toast
		// before checking the file.
		waitUntil(() -> "缓存清理成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!cached.exists());

		click(main, R.id.change_pwd_button);
		next(main, ChangePwdActivity.class);
	}

	@Test
	public void logoutAsksBeforeClearingWhenTheSyncFails() {
		signIn("13800000044", "secret44");
		ImdDao.getBirthdayDao().insert(BirthdayUtils.createBirthday("张三", 1, "1990-05-20", false, false));
		Main main = openSettings(Robolectric.buildActivity(Main.class).setup());
		// With the server stopped, the sync that logout starts first has to fail.
		server.stop(); // no network
		click(main, R.id.logout_button);
		// the sync's progress dialog comes first; the question follows when the sync fails
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& string(R.string.logout_confirm).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// While the question is open, local data is untouched.
		assertEquals(1, ImdDao.getBirthdayDao().count());

		clickButton(ask, DialogInterface.BUTTON_POSITIVE);
		// Confirming clears local data even though the sync never reached the server, and then
		// opens the guide.
		assertEquals(0, ImdDao.getBirthdayDao().count());
		assertEquals(null, AccountUtils.getActiveUser());
		next(main, LoadingActivity.class);
	}

	/** Main's calendar item, as the drawer has it. */
	private static Main openSettings(ActivityController<Main> controller) {
		// The idle lets the switch to the settings screen finish before its buttons are looked up.
		Main main = controller.get();
		click(main, R.id.menu_calendar_item);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static void clickButton(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The ticks of a multiple-choice dialog, its rows drawn as on screen. */
	private static boolean[] checked(AlertDialog dialog) {
		ListView list = dialog.getListView();
		boolean[] checked = new boolean[list.getCount()];
		for (int i = 0; i < checked.length; i++) {
			// Building each row's view with no recycled view draws the row before its state is
			// read; the array has one entry per choice, five for remind days.
			list.getAdapter().getView(i, null, list);
			checked[i] = list.isItemChecked(i);
		}
		return checked;
	}

	private static String label(Main main, int id) {
		// A button's current text is what the tests compare against the resource-built labels.
		return ((Button) main.findViewById(id)).getText().toString();
	}
}

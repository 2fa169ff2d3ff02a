/*
 * Tests that data survives a move between installs through the server. A signed-in user creates a
 * group, birthdays (one with an avatar file) and big days, then logs out through the screen, which
 * syncs up. freshInstall() wipes the database, the preferences and the ImdDao and AccountUtils
 * statics, and logIn() signs in again and waits for the download sync. The helpers must run in
 * that order, because logOut must send the local data up before freshInstall wipes it. The second
 * test deletes items on the fresh install and checks that the deletions survive another wipe.
 */
package cn.evmerix.shengritong.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.LoadingActivity;
import cn.evmerix.shengritong.bean.BirthdayItem;
import cn.evmerix.shengritong.bean.ImportantDayItem;
import cn.evmerix.shengritong.bigday.BigDayDetailActivity;
import cn.evmerix.shengritong.bigday.BigDayHelper;
import cn.evmerix.shengritong.birthday.BirthdayDetailActivity;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.birthday.GroupManageActivity;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayDao;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.login.LoginActivity;
import cn.evmerix.shengritong.util.PrefsUtils;

public class SyncTest extends AppTestCase {
	private static final String PHONE = "13800000021", PASSWORD = "secret21";
	/**
	 * This is the application context whose cache directory and databases the tests write to and
	 * delete.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void birthdaysGroupsAndBigDaysMadeOnOneInstallAppearOnAFreshOne() throws Exception {
		signIn(PHONE, PASSWORD);
		long groupId = addGroup("同事");
		File photo = new File(app.getCacheDir(), "zhang.jpg");
		// Four known bytes let the downloaded avatar be compared byte for byte.
		Files.write(photo.toPath(), new byte[] { 1, 2, 3, 4 });
		Birthday birthday = BirthdayUtils.createBirthday("张三", 1, "1990-05-20", false, false);
		// The avatar refers to a local file, so the sync must upload it for a fresh install to be
		// able to fetch it.
		birthday.setAvatar("file:///" + photo.getPath());
		birthday.setGroupId(groupId);
		ImdDao.getBirthdayDao().insert(birthday);
		ImdDao.getImportantDayDao().insert(BigDayHelper.createImportantDay(AccountUtils.getActiveUser().getId(),
				"10-01", "结婚纪念日", false, FestivalHelper.formatDate("10-01", false), "十周年", null, 2, "0,3", "9,0"));

		logOut();
		freshInstall();
		// Only the one birthday comes down, and its group id resolves to the group re-created from
		// the server.
		assertEquals(List.of("张三"), names(logIn()));
		Birthday down = ImdDao.getBirthdayDao().loadAll().get(0);
		assertEquals("同事", ImdDao.getBirthdayGroupDao().load(down.getGroupId()).getTitle());
		// The avatar is now a URL the server serves, and reading it gives back the same four
		// bytes.
		try (InputStream avatar = new URL(down.getAvatar()).openStream()) {
			assertArrayEquals(new byte[] { 1, 2, 3, 4 }, avatar.readAllBytes());
		}
		List<ImportantDayItem> days = BigDayHelper.loadImportantDays();
		assertEquals(2, days.size()); // the day's heading, then the day
		// Index 1 skips the heading row.
		assertEquals("结婚纪念日", days.get(1).getImportantday().getTitle());
		assertEquals("十周年", days.get(1).getImportantday().getRemark());
	}

	@Test
	public void deletionsOnOneInstallReachTheOther() throws Exception {
		signIn(PHONE, PASSWORD);
		long groupId = addGroup("同事");
		for (String name : new String[] { "张三", "李四" }) {
			Birthday birthday = BirthdayUtils.createBirthday(name, 1, "1990-05-20", false, false);
			birthday.setGroupId(groupId);
			ImdDao.getBirthdayDao().insert(birthday);
		}
		for (String title : new String[] { "结婚纪念日", "搬家纪念日" }) {
			ImdDao.getImportantDayDao().insert(BigDayHelper.createImportantDay(AccountUtils.getActiveUser().getId(),
					"10-01", title, false, FestivalHelper.formatDate("10-01", false), "", null, 2, "0,3", "9,0"));
		}
		logOut();

		freshInstall();
		assertEquals(2, names(logIn()).size()); // on this one, a birthday, a big day and the group go
		BirthdayDetailActivity birthday = Robolectric.buildActivity(BirthdayDetailActivity.class, new Intent()
				.putExtra("extras_birthday_id", idOf("李四"))).setup().get();
		// Each deletion goes through the screen's own button and confirmation, so the app's delete
		// path runs rather than a DAO call.
		delete(birthday, R.id.birthday_detail_delete_button);
		BigDayDetailActivity bigDay = Robolectric.buildActivity(BigDayDetailActivity.class, new Intent()
				.putExtra("extras_bigday_id", BigDayHelper.loadImportantDays().get(1).getImportantday().getId())).setup().get();
		delete(bigDay, R.id.bigday_detail_delete_button);
		GroupManageActivity group = Robolectric.buildActivity(GroupManageActivity.class, new Intent()
				.putExtra("extras_group_id", ImdDao.getBirthdayGroupDao().loadAll().get(0).getId())
				.putExtra("extras_group_name", "同事")).setup().get();
		delete(group, R.id.top_bar_button_or);
		logOut();

		freshInstall();
		assertEquals(List.of("张三"), names(logIn()));
		// The remaining birthday's group was deleted, so its group id comes back null and no group
		// is left.
		assertEquals(null, ImdDao.getBirthdayDao().loadAll().get(0).getGroupId());
		assertEquals(0, ImdDao.getBirthdayGroupDao().count());
		// Only one big day is left: its heading plus the day make 2.
		assertEquals(2, BigDayHelper.loadImportantDays().size());
	}

	/** The screen's delete button, then OK in the dialog it asks with. */
	private static void delete(Activity screen, int button) {
		click(screen, button);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the work posted by the confirmation run before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static long addGroup(String title) {
		BirthdayGroup group = new BirthdayGroup();
		group.setTitle(title);
		// ctime and mtime both start at the current time, and insert returns the new row id.
		group.setCtime(System.currentTimeMillis());
		group.setMtime(System.currentTimeMillis());
		return ImdDao.getBirthdayGroupDao().insert(group);
	}

	private static long idOf(String name) {
		// unique() fails when two birthdays share the name, and a missing name makes getId fail on
		// null.
		return ImdDao.getBirthdayDao().queryBuilder().where(BirthdayDao.Properties.Name.eq(name)).unique().getId();
	}

	/** Settings' logout: syncs up, then wipes the local data and goes to the loading screen. */
	private void logOut() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// The logout button is on the page behind menu_calendar_item.
		click(main, R.id.menu_calendar_item);
		shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.logout_button);
		// The active user is cleared only after the upload sync, so waiting on it covers the sync.
		waitUntil(() -> !AccountUtils.hasActiveUser());
		next(main, LoadingActivity.class);
	}

	/** What a new install has: no database file and no settings. */
	private void freshInstall() throws Exception {
		// The open database is closed before its file is deleted.
		ImdDao.getDaoMaster().getDatabase().close();
		app.deleteDatabase(ImdDao.DB_NAME);
		// commit writes synchronously, so the cleared settings are in place before the next login.
		PrefsUtils.getPreferences().edit().clear().commit();
		for (String name : new String[] { "daoMaster", "daoSession", "openHelper" }) {
			Field field = ImdDao.class.getDeclaredField(name);
			field.setAccessible(true);
			// The cached DAO objects are set to null so that the next ImdDao use opens a new,
			// empty database instead of the closed one.
			field.set(null, null);
		}
		AccountUtils.currentUser = null;
		PrefsUtils.preferences = null;
	}

	/**
	 * Logs in on the login screen and opens the Main it starts, which syncs; then, once the sync's
	 * progress dialog has closed, the home page as it shows now. (The first Main's list may have
	 * loaded before the sync ended: here the stub server answers within the time it takes to build
	 * the screen.)
	 */
	private Main logIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account_login, PHONE);
		type(login, R.id.password_login, PASSWORD);
		click(login, R.id.loginbtn);
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		next(login, Main.class);
		// The latest dialog right after Main starts is taken to be the sync's progress dialog.
		ProgressDialog sync = (ProgressDialog) ShadowDialog.getLatestDialog();
		waitUntil(() -> !sync.isShowing());
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	/** The names the birthday list on Main's home page shows. */
	private static List<String> names(Main main) {
		ListView list = (ListView) main.findViewById(R.id.lv_birthdays);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Rows without a birthday, such as headings, are skipped.
			if (item instanceof BirthdayItem && ((BirthdayItem) item).getBirthday() != null) {
				names.add(((BirthdayItem) item).getBirthday().getName());
			}
		}
		return names;
	}
}

/*
 * Drives the birthday detail screen and the screens it opens, all under Robolectric. A birthday is
 * seeded, Home is opened, a list row is tapped, and the intent Main started is replayed into a
 * real BirthdayDetailActivity. Each child screen (setting, remark, wish list) is built from the
 * intent its parent started, and its result is handed back by hand. The parent is then paused,
 * resumed or restarted so that it shows the change. Expected text, day counts and ages come from
 * the BirthdayTestCase helpers, worked out from today's date rather than read from the app.
 */
package cn.evmerix.shengritong.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Collections;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;

public class BirthdayDetailTest extends BirthdayTestCase {

	@Test
	public void opensFromHomeThenEditsTheDateAddsARemarkAndDeletes() {
		signIn("13800000001", "secret1");
		// withYear keeps the month and day of today plus five, so solarDaysLeft gives the expected
		// count for a past birth year.
		LocalDate birth = LocalDate.now().plusDays(5).withYear(1990);
		seed("张三", "13900000001", birth, false);
		openHome();
		ActivityController<BirthdayDetailActivity> detail = openDetail();
		BirthdayDetailActivity screen = detail.get();
		// This phone has no account on the test server, so the screen ends up on the invite layout
		// rather than the user layout of the next test. The test waits for it before reading any
		// text.
		waitUntil(() -> screen.findViewById(R.id.birthday_detail_invite_layout).getVisibility() == View.VISIBLE);
		assertEquals("张三", text(screen, R.id.birthday_detail_name));
		assertEquals("公历：" + solarText(birth), text(screen, R.id.birthday_detail_solar_date));
		assertDaysAndAge(screen, solarDaysLeft(birth), 1990);

		click(screen, R.id.top_bar_button_or);
		BirthdaySettingActivity setting = next(screen, BirthdaySettingActivity.class);
		// The detail screen is stopped while the setting screen is in front. Restarting and
		// resuming it after the save is what makes it reload the edited birthday.
		detail.pause().stop();
		LocalDate lunar = LocalDate.of(1985, 9, 29);  // 农历八月十五
		// The date is picked with the lunar flag on, so the expectations below use the lunar text
		// and lunarDaysLeft.
		pickDate(setting, R.id.birthday_setting_date_textview, lunar, true);
		click(setting, R.id.top_bar_button_or);
		detail.restart().resume();
		assertEquals("公历：1985年9月29日", text(screen, R.id.birthday_detail_solar_date));
		assertEquals("农历：一九八五年八月十五", text(screen, R.id.birthday_detail_lunar_date));
		assertDaysAndAge(screen, lunarDaysLeft(lunar), 1985);
		assertEquals("生肖：牛", text(screen, R.id.birthday_detail_zodiac));
		assertEquals("星座：天秤座", text(screen, R.id.birthday_detail_constellation));
		// Home's list is rebuilt from the same edit: its single row now shows the lunar text and
		// the lunar day count.
		assertEquals(Collections.singletonList(row("张三", "一九八五年八月十五", lunarDaysLeft(lunar), 1985)), homeRows());

		click(screen, R.id.birthday_detail_remark);
		BrithdayEditeRemarkActivity remark = next(screen, BrithdayEditeRemarkActivity.class);
		type(remark, R.id.brithday_edit_remark_edit_text, "爱吃甜食");
		click(remark, R.id.brithday_edit_remark_save_button);
		// The detail screen was never stopped for the remark screen, so a pause and resume are
		// enough to refresh the remark.
		detail.pause().resume();
		assertEquals("爱吃甜食", text(screen, R.id.birthday_detail_remark));

		click(screen, R.id.birthday_detail_delete_button);
		// Confirming the dialog finishes the screen, leaves no birthday rows in the database and
		// empties Home's list.
		press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertEquals(0, ImdDao.getBirthdayDao().count());
		assertEquals(Collections.emptyList(), homeRows());
	}

	@Test
	public void aFriendWithAnAccountShowsTheWishesAndTakesOne() {
		// The friend is registered on the test server first, so the detail lookup by this phone
		// finds an account. The returned id is what the wish list intent must carry.
		long friend = registerFriend("13900000002", "1992-03-04");
		signIn("13800000001", "secret1");
		seed("李四", "13900000002", LocalDate.of(1992, 3, 4), false);
		openHome();
		BirthdayDetailActivity screen = openDetail().get();
		// A phone with an account shows the user layout instead of the invite layout.
		waitUntil(() -> screen.findViewById(R.id.birthday_detail_user_layout).getVisibility() == View.VISIBLE);
		assertEquals("收到0条祝愿，点击查看", text(screen, R.id.birthday_detail_wishes));

		click(screen, R.id.birthday_detail_wishes);
		// The wish list is built from the very intent the detail screen started, so the extras it
		// reads are the ones under test.
		Intent request = shadowOf(screen).getNextStartedActivity();
		assertEquals(String.valueOf(friend), request.getStringExtra("extras_user_id"));
		WishListActivity wishes = Robolectric.buildActivity(WishListActivity.class, request).setup().get();
		waitForRequests(); // the first load replaces the list, so it must end before the wish is posted
		type(wishes, R.id.wish_input, "生日快乐");
		click(wishes, R.id.main_reply_tv);
		PullToRefreshListView list = (PullToRefreshListView) wishes.findViewById(R.id.listview);
		waitUntil(() -> itemCount(list) == 1);
		click(wishes, R.id.back_ibtn);
		// Separately built activities don't pass results to each other, so the wish list's result
		// code and intent are handed back by hand. The detail screen then reports one wish.
		shadowOf(screen).receiveResult(request, shadowOf(wishes).getResultCode(), shadowOf(wishes).getResultIntent());
		assertEquals("收到1条祝愿，点击查看", text(screen, R.id.birthday_detail_wishes));

		click(screen, R.id.birthday_detail_share_button);
		// Item 0 of the share dialog starts an intent addressed to the birthday's phone as an
		// smsto: URI.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Intent sms = shadowOf(screen).getNextStartedActivity();
		assertEquals(Uri.parse("smsto:13900000002"), sms.getData());
	}

	private ActivityController<BirthdayDetailActivity> openDetail() {
		ListView list = (ListView) home.getView().findViewById(R.id.lv_birthdays);
		list.performItemClick(null, 1, 1);  // row 0 is the date header
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(BirthdayDetailActivity.class.getName(), intent.getComponent().getClassName());
		// setup takes the detail activity through create, start and resume, so its views are ready
		// to read.
		return Robolectric.buildActivity(BirthdayDetailActivity.class, intent).setup();
	}

	private static void assertDaysAndAge(Activity screen, long days, int birthYear) {
		// A birthday today reads 就是今天; otherwise the count is written out, so five days ahead
		// gives 还有5天.
		assertEquals(days == 0 ? "就是今天" : "还有" + days + "天", text(screen, R.id.birthday_detail_days_left));
		// The birth year counts as one. With the birth year 34 years before this year, the screen
		// reads 将满35岁.
		assertEquals("将满" + (LocalDate.now().getYear() - birthYear + 1) + "岁", text(screen, R.id.birthday_detail_age));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theEditScreenOpenedWithoutABirthdayCloses() {
		// Without a birthday id extra, the setting screen finishes during setup instead of showing
		// an empty form.
		BirthdaySettingActivity setting = Robolectric.buildActivity(BirthdaySettingActivity.class).setup().get();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void theRemarkScreenOfADeletedBirthdayCloses() {
		signIn("13800000001", "secret1");
		Birthday gone = seed("张三", "13900000001", LocalDate.of(1990, 5, 3), false);
		// The row is deleted before the remark screen is built, so the id in its intent no longer
		// loads anything, and the screen must close.
		BirthdayUtils.deleteBirthday(gone.getId());
		BrithdayEditeRemarkActivity remark = Robolectric.buildActivity(BrithdayEditeRemarkActivity.class,
				new Intent().putExtra("extras_birthday_id", gone.getId())).setup().get();
		assertTrue(remark.isFinishing());
	}

	@Test
	public void changingOnlyTheDateKeepsTheStoredSex() {
		signIn("13800000001", "secret1");
		Birthday zhang = seed("张三", "13900000001", LocalDate.of(1990, 5, 3), false);  // sex 1, male
		BirthdaySettingActivity setting = Robolectric.buildActivity(BirthdaySettingActivity.class,
				new Intent().putExtra("extras_birthday_id", zhang.getId())).setup().get();
		// Only the date changes, and the lunar flag stays off. Saving must keep the sex that seed
		// stored.
		pickDate(setting, R.id.birthday_setting_date_textview, LocalDate.of(1990, 6, 3), false);
		click(setting, R.id.top_bar_button_or);
		assertEquals(1, ImdDao.getBirthdayDao().load(zhang.getId()).getSex().intValue());
	}

	@Test
	public void deletingTheOnlyBirthdayOfADayOnHomeTakesItsDateHeaderAlong() {
		signIn("13800000001", "secret1");
		// The two birthdays fall on different days, so Home lists header, birthday, header,
		// birthday.
		seed("张三", "13900000001", LocalDate.now().plusDays(3).withYear(1990), false);
		seed("李四", "13900000002", LocalDate.now().plusDays(8).withYear(1991), false);
		openHome();
		ListView list = (ListView) home.getView().findViewById(R.id.lv_birthdays);
		list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();  // 张三, under its date
		assertEquals(1, ImdDao.getBirthdayDao().count());
		assertEquals(2, list.getAdapter().getCount());  // 李四's date and 李四
		// View type 1 is a date header (homeRows reads type 0 as birthdays). The remaining header
		// is the one over the second birthday.
		assertEquals(1, list.getAdapter().getItemViewType(0));
	}
}

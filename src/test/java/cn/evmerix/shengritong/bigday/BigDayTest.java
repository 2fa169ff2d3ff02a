/*
 * Drives the big-day feature from Main's home section: adding entries through BigDayAddActivity,
 * then reading the list rows, the detail page, sharing, editing and deleting. The add page takes
 * its date from SelectDayActivity's result. Rows are checked by name, date text, days left and the
 * date header above them. For a lunar entry, the expected days left come from daysToLunar, which
 * walks the lunar conversion one day at a time. The helpers share one pattern: click a button,
 * take the activity the previous one started, and drive it.
 */
package cn.evmerix.shengritong.bigday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.LunarDateHelper;
import cn.evmerix.shengritong.datehelper.SelectDayActivity;
import cn.evmerix.shengritong.greendao.ImportantdayDao;
import cn.evmerix.shengritong.share.ShareDialog;
import cn.evmerix.shengritong.util.PrefsUtils;

public class BigDayTest extends AppTestCase {
	/**
	 * The month-day form handed back as the picker's date extra, with a two-digit month and day.
	 */
	private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");

	@Test
	public void newUserAddsTwoBigDaysSeesDaysLeftThenOpensEditsAndDeletesOne() {
		signIn("13800000041", "secret1");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Section 1 of the home page holds the big-day list, and a new user starts with no rows.
		Fragment bigDays = openHomeSection(main, 1);
		ListView list = (ListView) bigDays.getView().findViewById(R.id.lv_bigdays);
		assertEquals(0, list.getAdapter().getCount());

		LocalDate anniversary = LocalDate.now().plusDays(5);
		// the first with a day's notice more than the settings' 当天, 提前三天, 提前七天, at 20:30
		BigDayAddActivity add = open(main, bigDays, "结婚纪念日", anniversary.format(MONTH_DAY), false);
		click(add, R.id.bigday_remind_day_text);
		shadowOf(Looper.getMainLooper()).idle();
		// The remind-day list starts with items 0, 2 and 3 ticked from the settings. Ticking item
		// 1 adds a day's notice, which gives the four days the detail page lists later.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(add, R.id.bigday_remind_time_text);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime sets the picker as a user would, so the positive button reports 20:30.
		time.updateTime(20, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		save(add);
		// the second on the lunar 腊月三十, New Year's Eve, kept on the month's last day when it has 29
		save(open(main, bigDays, "除夕", "12-30", true));
		// When the twelfth lunar month has only 29 days, the entry falls on day 29; daysToLunar
		// uses the same rule, so the expected count holds either way.
		int eveDays = daysToLunar(12, 30);
		assertRow(list, "结婚纪念日", anniversary.getMonthValue() + "月" + anniversary.getDayOfMonth() + "日", 5);
		assertRow(list, "除夕", "十二月三十", eveDays);

		// open the first, as the detail page shows it
		shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText("结婚纪念日"));
		// Built from the intent Main started, so the detail page receives the tapped entry.
		ActivityController<BigDayDetailActivity> detail = controller(main, BigDayDetailActivity.class);
		assertEquals("结婚纪念日", text(detail.get(), R.id.bigday_detail_name));
		assertEquals("公历 " + anniversary.getMonthValue() + "月" + anniversary.getDayOfMonth() + "日",
				text(detail.get(), R.id.bigday_detail_date));
		assertEquals("还有5天", text(detail.get(), R.id.bigday_detail_days_left));
		assertEquals("重复：每年", text(detail.get(), R.id.bigday_detail_remind_way));
		assertEquals("提醒日：当天，提前一天，提前三天，提前七天", text(detail.get(), R.id.bigday_detail_remind_day));
		assertEquals("提醒时间：20:30", text(detail.get(), R.id.bigday_detail_remind_time));
		click(detail.get(), R.id.bigday_detail_share_button);
		Intent share = shadowOf(detail.get()).getNextStartedActivity();
		assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
		assertEquals("结婚纪念日（" + anniversary.getMonthValue() + "月" + anniversary.getDayOfMonth() + "日），别忘了哦！",
				share.getStringExtra("content"));

		// edit: a new name and a date nine days on
		click(detail.get(), R.id.top_bar_button_or);
		BigDayEditeActivity edit = next(detail.get(), BigDayEditeActivity.class);
		// The detail page is paused and stopped, as when the edit page covers it. It is restarted
		// and resumed after the edit finishes, which is when it is expected to show the changed
		// entry.
		detail.pause().stop();
		assertEquals("结婚纪念日", text(edit, R.id.bigday_name_edit));
		type(edit, R.id.bigday_name_edit, "相识纪念日");
		LocalDate met = LocalDate.now().plusDays(9);
		pickDay(edit, met.format(MONTH_DAY), false);
		click(edit, R.id.top_bar_button_or);
		assertTrue(edit.isFinishing());
		detail.restart().resume();
		assertEquals("相识纪念日", text(detail.get(), R.id.bigday_detail_name));
		assertEquals("还有9天", text(detail.get(), R.id.bigday_detail_days_left));
		// The list's changed row is checked only after the main looper's pending work has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertRow(list, "相识纪念日", met.getMonthValue() + "月" + met.getDayOfMonth() + "日", 9);

		// delete it: gone from the list and the database, kept for the next sync
		long id = ImdDao.getImportantDayDao().queryBuilder()
				.where(ImportantdayDao.Properties.Title.eq("相识纪念日")).unique().getId();
		click(detail.get(), R.id.bigday_detail_delete_button);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除“相识纪念日”吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detail.get().isFinishing());
		assertNull(ImdDao.getImportantDayDao().load(id));
		assertEquals(-1, shadowOf(list).findIndexOfItemContainingText("相识纪念日"));
		assertRow(list, "除夕", "十二月三十", eveDays);
		String pending = PrefsUtils.getString("delete_bigday_record");
		// The queued record must name both the local id and the title.
		assertTrue(pending, pending.contains("\"localid\":" + id) && pending.contains("相识纪念日"));
	}

	@Test
	public void addRefusesAnEmptyNameOrNoDate() {
		signIn("13800000042", "secret1");
		BigDayAddActivity add = Robolectric.buildActivity(BigDayAddActivity.class).setup().get();
		click(add, R.id.top_bar_button_or);
		assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
		type(add, R.id.bigday_name_edit, "纪念日");
		click(add, R.id.top_bar_button_or);
		assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
		// at least one remind day: untick the settings' three and the choice stays
		click(add, R.id.bigday_remind_day_text);
		shadowOf(Looper.getMainLooper()).idle();
		for (int item : new int[] { 0, 2, 3 }) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请至少选择一个提醒日", ShadowToast.getTextOfLatestToast());
		assertEquals("提醒日：当天，提前三天，提前七天", text(add, R.id.bigday_remind_day_text));
		assertTrue(!add.isFinishing());
		// None of the refused attempts stored anything.
		assertEquals(0, ImdDao.getImportantDayDao().count());
	}

	/** The add page opened from the list, with a name and the date handed back by the day picker. */
	private static BigDayAddActivity open(Main main, Fragment bigDays, String name, String monthDay, boolean lunar) {
		// The list's title-bar button opens a fresh add page each time.
		bigDays.getView().findViewById(R.id.titlebar_right_first_button).performClick();
		BigDayAddActivity add = next(main, BigDayAddActivity.class);
		type(add, R.id.bigday_name_edit, name);
		pickDay(add, monthDay, lunar);
		return add;
	}

	private static void save(BigDayAddActivity add) {
		click(add, R.id.top_bar_button_or);
		// Saving finishes the page at once; the idle then lets the list update from the main
		// looper.
		assertTrue(add.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pickDay(Activity caller, String monthDay, boolean lunar) {
		click(caller, R.id.bigday_date_text);
		// The picker is opened for a result, and the test delivers that result directly instead of
		// driving SelectDayActivity.
		Intent picker = shadowOf(caller).getNextStartedActivityForResult().intent;
		assertEquals(SelectDayActivity.class.getName(), picker.getComponent().getClassName());
		Intent data = new Intent().putExtra("extars_date", monthDay).putExtra("extars_is_solar", lunar);
		shadowOf(caller).receiveResult(picker, Activity.RESULT_OK, data);
	}

	private static void assertRow(ListView list, String name, String dayName, int daysLeft) {
		// populateItems lays the adapter's rows out as children, so getChildAt can address them by
		// adapter index.
		shadowOf(list).populateItems();
		int index = shadowOf(list).findIndexOfItemContainingText(name);
		assertTrue(name + " not listed", index >= 0);
		View row = list.getChildAt(index);
		assertEquals(dayName, ((TextView) row.findViewById(R.id.importantday_dayname)).getText().toString());
		assertEquals(String.valueOf(daysLeft), ((TextView) row.findViewById(R.id.importantday_daysleft_num)).getText().toString());
		// the header above it is the day it falls on
		String header = ((TextView) list.getChildAt(index - 1).findViewById(R.id.list_item_setion_text)).getText().toString();
		// For example, daysLeft 5 expects a header that starts with the ISO date five days from
		// today.
		assertTrue(header, header.startsWith(LocalDate.now().plusDays(daysLeft).toString()));
	}

	/**
	 * Days from today to the next day of the given lunar month and day (to the month's last day when
	 * it is shorter), found by walking the days through the lunar conversion, which
	 * LunarDateHelperTest checks against published dates.
	 */
	public static int daysToLunar(int month, int day) {
		// The loop has no upper bound and returns on the first match. Index 1 of the conversion is
		// compared with the month and index 0 with the day, and index 3 must be 0.
		for (int i = 0; ; i++) {
			LocalDate date = LocalDate.now().plusDays(i);
			int[] lunar = LunarDateHelper.solarToLunar(date.getDayOfMonth(), date.getMonthValue(), date.getYear());
			LocalDate after = date.plusDays(1);
			int[] next = LunarDateHelper.solarToLunar(after.getDayOfMonth(), after.getMonthValue(), after.getYear());
			// The month ends when the next day's index 1 or index 3 differs from today's.
			boolean monthEnds = next[1] != lunar[1] || next[3] != lunar[3];
			// For month 12, day 30 in a month that ends on day 29: on day 29 the test 29 < 30
			// holds and monthEnds is true, so that day counts.
			if (lunar[3] == 0 && lunar[1] == month && (lunar[0] == day || lunar[0] < day && monthEnds)) {
				return i;
			}
		}
	}

	/**
	 * Builds the activity from the intent the caller started, so it sees the same extras; fails if
	 * nothing, or the wrong type, was started.
	 */
	private static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}

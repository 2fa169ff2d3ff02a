/*
 * Drives the festival list end to end. It signs a user in, waits for Main to store the year's
 * festivals, and opens home section 2. Each festival row's date text and days left are checked
 * against LocalDate, or against BigDayTest.daysToLunar for lunar festivals. Adapter rows alternate
 * between a header and a festival, so festivals sit at odd positions, and the header just above
 * each one starts with the ISO date the festival falls on. The test then opens 中秋节's detail page,
 * sets and clears its reminder (read back from the stored Importantday as comma-ended day
 * offsets), and starts sharing.
 */
package cn.evmerix.shengritong.festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bigday.BigDayTest;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.share.ShareDialog;

public class FestivalTest extends AppTestCase {

	@Test
	public void festivalListShowsTheYearsFestivalsWithDaysLeftAndOpensOnesPageToSetItsReminder() throws Exception {
		User user = signIn("13800000043", "secret1");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Main puts the year's festivals in for a new user on its festival thread
		waitUntil(() -> FestivalHelper.getImportantDayItems(user.getId()).size() == 2 * 25);
		ListView list = (ListView) openHomeSection(main, 2).getView().findViewById(R.id.listView);
		// 2 * 25 counts a header row and a festival row for each of the 25 festivals.
		assertEquals(2 * 25, list.getAdapter().getCount());
		// populateItems lays out every adapter row, so getChildAt can reach rows that would lie
		// below the screen.
		shadowOf(list).populateItems();

		LocalDate today = LocalDate.now();
		// On 1 January the day is today, with 0 days left; on any other day it is next year's 1
		// January, e.g. from 2024-12-31 it is 1 day away.
		LocalDate newYear = today.getDayOfYear() == 1 ? today : LocalDate.of(today.getYear() + 1, 1, 1);
		assertRow(list, "元旦", "1月1日", (int) ChronoUnit.DAYS.between(today, newYear));
		assertRow(list, "圣诞节", "12月25日", (int) ChronoUnit.DAYS.between(today, christmas(today)));
		String[][] lunar = { { "春节", "正月初一" }, { "元宵节", "正月十五" }, { "端午节", "五月初五" },
				{ "七夕情人节", "七月初七" }, { "中秋节", "八月十五" }, { "重阳节", "九月初九" }, { "腊八节", "十二月初八" } };
		// Each entry holds the same festival as the matching entry of lunar, as {lunar month,
		// day}, the order daysToLunar takes.
		int[][] monthDays = { { 1, 1 }, { 1, 15 }, { 5, 5 }, { 7, 7 }, { 8, 15 }, { 9, 9 }, { 12, 8 } };
		for (int i = 0; i < lunar.length; i++) {
			assertRow(list, lunar[i][0], lunar[i][1], BigDayTest.daysToLunar(monthDays[i][0], monthDays[i][1]));
		}
		// Starting from -1 lets the first row pass. Stepping by 2 from position 1 skips the
		// headers, and the days left may never fall down the list.
		int last = -1;
		for (int i = 1; i < list.getAdapter().getCount(); i += 2) {
			int days = Integer.parseInt(daysLeft(list.getChildAt(i)));
			assertTrue("not by days left", days >= last);
			last = days;
		}

		shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText("中秋节"));
		FestivalDetailActivity detail = next(main, FestivalDetailActivity.class);
		assertEquals("中秋节", ((TextView) detail.findViewById(R.id.titleButton)).getText().toString());
		assertEquals("file:///android_asset/html/lunar/8.15.html",
				shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
		try (InputStream page = detail.getAssets().open("html/lunar/8.15.html")) {
			assertTrue(page.read() > 0);
		}

		// remind: the settings' days (当天, 提前三天, 提前七天) are ticked; add 提前一天, drop 提前七天
		shadowOf(detail).clickMenuItem(R.id.action_remind_schedule);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// With the choices in the order 当天, 提前一天, 提前三天, 提前七天, item 1 ticks 提前一天 and item 3 unticks
		// 提前七天, leaving offsets 0, 1 and 3.
		shadowOf(dialog).clickOnItem(1);
		shadowOf(dialog).clickOnItem(3);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("将在当天，一天，三天提醒你", ShadowToast.getTextOfLatestToast());
		// The id comes from the detail page's own intent extra, so the row loaded is the one the
		// page edited.
		Importantday moon = ImdDao.getImportantDayDao().load(detail.getIntent().getLongExtra("extras_festival_id", 0));
		assertEquals("中秋节", moon.getTitle());
		assertEquals("0,1,3,", moon.getRemindDay());
		// none ticked turns it off
		shadowOf(detail).clickMenuItem(R.id.action_remind_schedule);
		shadowOf(Looper.getMainLooper()).idle();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// These three clicks untick the days still ticked (当天, 一天, 三天), leaving none; the stored
		// remind days then become an empty string.
		shadowOf(dialog).clickOnItem(0);
		shadowOf(dialog).clickOnItem(1);
		shadowOf(dialog).clickOnItem(2);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已关闭提醒", ShadowToast.getTextOfLatestToast());
		assertEquals("", ImdDao.getImportantDayDao().load(moon.getId()).getRemindDay());

		shadowOf(detail).clickMenuItem(R.id.action_share);
		// Sharing goes through the next started activity, ShareDialog, which gets a greeting built
		// from the festival title as its content extra.
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
		assertEquals("今天是中秋节,祝你节日快乐！", share.getStringExtra("content"));
	}

	/**
	 * Returns this year's 25 December unless it has already passed, in which case it returns next
	 * year's; on 25 December itself it returns today, which means 0 days left.
	 */
	private static LocalDate christmas(LocalDate today) {
		LocalDate christmas = LocalDate.of(today.getYear(), 12, 25);
		return today.isAfter(christmas) ? christmas.plusYears(1) : christmas;
	}

	/** A festival's row: its date and the days left. */
	private static void assertRow(ListView list, String name, String dayName, int daysLeft) {
		int index = shadowOf(list).findIndexOfItemContainingText(name);
		// Position 0 is always a header, so a festival found at 0 or not found at all (-1) fails.
		assertTrue(name + " not listed", index > 0);
		View row = list.getChildAt(index);
		assertEquals(dayName, ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
		String days = daysLeft(row);
		assertEquals(name, String.valueOf(daysLeft), days);
		String header = ((TextView) list.getChildAt(index - 1).findViewById(R.id.text)).getText().toString();
		// The header must start with today plus the days left in ISO form, e.g. 2024-12-20 with 5
		// days left gives 2024-12-25.
		assertTrue(header, header.startsWith(LocalDate.now().plusDays(Integer.parseInt(days)).toString()));
	}

	/** The days left that a row shows, 0 when it reads "today is ...". */
	private static String daysLeft(View row) {
		// When the count is hidden, the tip must read 今天是…, and the row counts as 0 days left.
		TextView remain = (TextView) row.findViewById(R.id.remain);
		if (remain.getVisibility() != View.VISIBLE) {
			assertTrue(((TextView) row.findViewById(R.id.tip)).getText().toString().startsWith("今天是"));
			return "0";
		}
		return remain.getText().toString();
	}
}

/*
 * Holds the shared fixtures for the birthday screen tests. openHome stores Main and its birthday
 * fragment in fields, and homeRows, openAddScreen and the group helpers read them, so openHome
 * must run first. Expected day counts are computed apart from the app: solar ones with java.time,
 * lunar ones by stepping day by day through ICU's Chinese calendar. row builds expected rows in
 * the exact "name|date|days|age" form that homeRows reads from the adapter, so lists can be
 * compared directly.
 */
package cn.evmerix.shengritong.birthday;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.icu.util.ChineseCalendar;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.SelectDateActivity;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.network.ApiService;

/**
 * Birthday screens from Home: Main with a signed-in user and its birthday list, the list rows as
 * the user reads them, and the days-left and age expectations worked out here from today's date.
 */
public abstract class BirthdayTestCase extends AppTestCase {
	/**
	 * main and home are set only by openHome and stay null until it runs.
	 */
	protected Main main;
	protected BirthdayFragment home;

	/** Main (with a signed-in user, see signIn) and the birthday list it shows first in Home. */
	protected void openHome() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		// Idling the main looper lets the fragment transaction commit, so the lookup by tag finds
		// the fragment.
		shadowOf(Looper.getMainLooper()).idle();
		home = (BirthdayFragment) main.getSupportFragmentManager().findFragmentByTag("tag_birthday");
	}

	/** A birthday stored as the add screen stores it. */
	protected static Birthday seed(String name, String phone, LocalDate birth, boolean lunar) {
		// Sex is always 1 and the final flag false. The date goes in as its ISO yyyy-MM-dd text.
		Birthday birthday = BirthdayUtils.createBirthday(name, 1, birth.toString(), lunar, false);
		birthday.setPhone(phone);
		// Callers read getId() from the returned entity after this insert.
		ImdDao.getBirthdayDao().insert(birthday);
		return birthday;
	}

	/** A friend with an account on the server whose profile holds the birthday; gives the friend's id. */
	protected long registerFriend(String phone, String birthday) {
		// The verify code is read back from the test server's store, so registration needs nothing
		// from outside. Element 2 of what api returns holds the JSON reply the token comes from.
		api(h -> ApiService.sendVerifyCode(phone, h));
		String token = JsonParser.parseString(api(h -> ApiService.register(phone, "pw", server.store().verifyCode(phone),
				false, h))[2]).getAsJsonObject().get("token").getAsString();
		String profile = api(h -> ApiService.setProfile(token, "", birthday, "0", "0", "1", h))[2];
		return JsonParser.parseString(profile).getAsJsonObject().get("id").getAsLong();
	}

	/** Home's add button, then "add by hand". */
	protected BirthdayAddActivity openAddScreen() {
		home.getView().findViewById(R.id.action_btn_right_second).performClick();
		SelectAddWayActivity way = next(main, SelectAddWayActivity.class);
		click(way, R.id.add_birthday_manual_add_button);
		return next(way, BirthdayAddActivity.class);
	}

	/** Taps the date, checks the picker opened, and hands back what it returns for the day picked. */
	protected static void pickDate(Activity screen, int dateView, LocalDate date, boolean lunar) {
		click(screen, dateView);
		Intent picker = shadowOf(screen).getNextStartedActivity();
		assertEquals(SelectDateActivity.class.getName(), picker.getComponent().getClassName());
		// The picker's result is fed straight back instead of running SelectDateActivity, and the
		// year is never ignored.
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extars_date", date.toString())
				.putExtra("extars_is_solar", lunar).putExtra("extars_is_ignore_year", false));
	}

	/** The birthday rows of Home's list, in order, as "name|date|days|age" ("-" for a hidden count). */
	protected List<String> homeRows() {
		// Idling first lets any pending adapter update reach the list before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) home.getView().findViewById(R.id.lv_birthdays);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only type 0 positions are birthdays. Date headers are skipped.
			if (list.getAdapter().getItemViewType(i) == 0) {
				View row = list.getAdapter().getView(i, null, list);
				TextView days = (TextView) row.findViewById(R.id.tvBirthdayDaysNum);
				// A hidden days count becomes "-", the same mark that row and byDaysLeft use for a
				// birthday today.
				rows.add(textOf(row, R.id.tvName) + "|" + textOf(row, R.id.tvBirthdayFlagName) + "|"
						+ (days.getVisibility() == View.VISIBLE ? days.getText() : "-") + "|" + textOf(row, R.id.tvBirhtdayTime));
			}
		}
		return rows;
	}

	/** A row as homeRows gives it, for a birthday days ahead whose year gives the age. */
	protected static String row(String name, String date, long days, int birthYear) {
		int age = LocalDate.now().getYear() - birthYear + 1;  // the app counts the birth year as 1
		// A birthday today hides its count and uses the today age string. Any other day uses the
		// show-age string. Both strings are formatted with the same age.
		return name + "|" + date + "|" + (days == 0 ? "-" : String.valueOf(days)) + "|"
				+ (days == 0 ? string(R.string.birthday_age_text, age) : string(R.string.birthday_show_age_text, age));
	}

	/** Dated rows ordered by their days left ("-": today); rows with equal days keep their order. */
	protected static List<String> byDaysLeft(List<String> rows) {
		List<String> sorted = new ArrayList<>(rows);
		// List.sort is stable, so rows with equal counts keep their input order. "-" sorts as 0,
		// ahead of every future day.
		sorted.sort(Comparator.comparingLong(row -> {
			String days = row.split("\\|")[2];
			return days.equals("-") ? 0 : Long.parseLong(days);
		}));
		return sorted;
	}

	/** A solar date as the app writes it, e.g. 1990年5月3日. */
	protected static String solarText(LocalDate date) {
		return date.getYear() + "年" + date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
	}

	/** Days from today to the next time the birth date's month and day come round (today counts). */
	protected static long solarDaysLeft(LocalDate birth) {
		LocalDate today = LocalDate.now();
		// withYear moves a Feb 29 birth to Feb 28 in a non-leap year. A month-day already passed
		// this year rolls into next year, and today itself stays, giving 0.
		LocalDate next = birth.withYear(today.getYear());
		if (next.isBefore(today)) {
			next = birth.withYear(today.getYear() + 1);
		}
		return ChronoUnit.DAYS.between(today, next);
	}

	/** Days from today to the next day with the birth date's lunar month and day, per the ICU calendar. */
	protected static long lunarDaysLeft(LocalDate birth) {
		ChineseCalendar born = chinese(birth);
		// Walks forward from today one day at a time, so a match today gives 0.
		for (LocalDate day = LocalDate.now(); ; day = day.plusDays(1)) {
			ChineseCalendar c = chinese(day);
			// Leap-month days never match, so only the regular month with the birth's month number
			// counts.
			if (c.get(ChineseCalendar.MONTH) == born.get(ChineseCalendar.MONTH)
					&& c.get(ChineseCalendar.IS_LEAP_MONTH) == 0
					&& c.get(ChineseCalendar.DAY_OF_MONTH) == born.get(ChineseCalendar.DAY_OF_MONTH)) {
				return ChronoUnit.DAYS.between(LocalDate.now(), day);
			}
		}
	}

	private static ChineseCalendar chinese(LocalDate day) {
		// Midnight in the system zone, so the ICU calendar reads the same civil day as the
		// LocalDate.
		return new ChineseCalendar(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
	}
}

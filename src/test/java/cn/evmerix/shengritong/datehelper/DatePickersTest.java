/*
 * Exercises SelectDateActivity and SelectDayActivity through their intent extras and spinners,
 * reading the result intent after OK. open builds an activity with the given extras, select picks
 * a spinner item by its text, and ok clicks OK, idles and checks that the activity finished with
 * RESULT_OK. Extra keys are spelled as the activities read them.
 */
package cn.evmerix.shengritong.datehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.R;

public class DatePickersTest extends AppTestCase {

	@Test
	public void selectDateOpensOnAStoredLunarBirthdayAndOffersLeapMonths() {
		SelectDateActivity picker = open(SelectDateActivity.class, new Intent()
				.putExtra("extars_date", "1990-10-03").putExtra("extars_is_solar", true));
		assertTrue(((RadioButton) picker.findViewById(R.id.select_date_lunar)).isChecked());
		assertEquals("1990年", selected(picker, R.id.select_date_year));
		assertEquals("八月", selected(picker, R.id.select_date_month));
		assertEquals("十五", selected(picker, R.id.select_date_day));
		// The ignore-year option is hidden unless the caller passes extras_show_ignoreyear.
		assertEquals(View.GONE, picker.findViewById(R.id.select_date_ignore_year).getVisibility());

		select(picker, R.id.select_date_year, "2020年");
		select(picker, R.id.select_date_month, "闰四月");
		select(picker, R.id.select_date_day, "初一");
		Intent result = ok(picker);
		// 闰四月初一 of 2020 comes back as its solar date, 2020-05-23, with the flag set to true for a
		// lunar pick.
		assertEquals("2020-05-23", result.getStringExtra("extars_date"));
		assertTrue(result.getBooleanExtra("extars_is_solar", false));
	}

	@Test
	public void selectDateRefusesDaysAfterTodayUnlessTheCallerAllowsThem() {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		SelectDateActivity birthday = open(SelectDateActivity.class, new Intent().putExtra("extras_show_ignoreyear", true));
		Spinner years = (Spinner) birthday.findViewById(R.id.select_date_year);
		// The year list ends at the current year.
		assertEquals(thisYear + "年", years.getItemAtPosition(years.getCount() - 1));
		click(birthday, R.id.select_date_ignore_year);
		// 十二月廿九 of the lunar year starting this year falls in the next solar year, which is after
		// today.
		pickLastDaysOfTheLunarYear(birthday, thisYear);
		click(birthday, R.id.select_date_ok);
		idle();
		assertEquals("不能选择今天以后的日期", ShadowToast.getTextOfLatestToast());
		// The date is refused with a toast and the picker stays open.
		assertFalse(birthday.isFinishing());
		select(birthday, R.id.select_date_year, "1990年");
		// Moving back to 1990 is accepted, and the ignore-year choice comes back in the result.
		assertTrue(ok(birthday).getBooleanExtra("extars_is_ignore_year", false));

		SelectDateActivity calendar = open(SelectDateActivity.class, new Intent().putExtra("extras_is_limit_today", false));
		pickLastDaysOfTheLunarYear(calendar, thisYear);
		// With extras_is_limit_today false the same lunar date is accepted, and its solar year is
		// next year.
		assertEquals("" + (thisYear + 1), ok(calendar).getStringExtra("extars_date").substring(0, 4));
	}

	@Test
	public void selectDayReturnsMonthAndDayOfEitherCalendar() {
		// Solar month and day 02-29 are shown as they are, and the result flag is false for a
		// solar pick.
		SelectDayActivity picker = open(SelectDayActivity.class, new Intent().putExtra("extars_date", "02-29"));
		assertEquals("2月", selected(picker, R.id.select_date_month));
		assertEquals("29日", selected(picker, R.id.select_date_day));
		Intent result = ok(picker);
		assertEquals("02-29", result.getStringExtra("extars_date"));
		assertFalse(result.getBooleanExtra("extars_is_solar", true));

		picker = open(SelectDayActivity.class, new Intent());
		click(picker, R.id.select_date_lunar);
		idle();
		select(picker, R.id.select_date_month, "十二月");
		select(picker, R.id.select_date_day, "三十");
		result = ok(picker);
		// A lunar month and day come back unconverted as "12-30", with the flag true.
		assertEquals("12-30", result.getStringExtra("extars_date"));
		assertTrue(result.getBooleanExtra("extars_is_solar", false));
	}

	/** 廿九 of 十二月 of the lunar year that began in the given year: always in the next solar year. */
	private static void pickLastDaysOfTheLunarYear(Activity picker, int year) {
		click(picker, R.id.select_date_lunar);
		// Idles after switching to lunar, so the spinners hold lunar items before they are picked
		// from.
		idle();
		select(picker, R.id.select_date_year, year + "年");
		select(picker, R.id.select_date_month, "十二月");
		select(picker, R.id.select_date_day, "廿九");
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass points the caller's intent at the activity being built, keeping its extras.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	private static Intent ok(Activity picker) {
		click(picker, R.id.select_date_ok);
		idle();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		return shadowOf(picker).getResultIntent();
	}

	private static Object selected(Activity activity, int spinnerId) {
		return ((Spinner) activity.findViewById(spinnerId)).getSelectedItem();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

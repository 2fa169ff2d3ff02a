/*
 * Checks BirthdayUtils' next-birthday timestamps by turning them into day counts with getDaysUntil
 * and comparing them with the counts BirthdayTestCase computes on its own. It also checks the age
 * rule.
 */
package cn.evmerix.shengritong.birthday;

import static cn.evmerix.shengritong.birthday.BirthdayTestCase.lunarDaysLeft;
import static cn.evmerix.shengritong.birthday.BirthdayTestCase.solarDaysLeft;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The day and age rules; expectations come from java.time and the ICU Chinese calendar. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayUtilsTest {

	@Test
	public void solarDaysLeftCountTodayAsZeroAndRollPassedDaysAndLeapDaysOn() throws Exception {
		LocalDate today = LocalDate.now();
		// Today gives 0 and tomorrow 1, so the count starts from today's date with today included.
		assertEquals(0, BirthdayUtils.getDaysUntil(BirthdayUtils.getNextSolarTimestamp(today.toString())));
		assertEquals(1, BirthdayUtils.getDaysUntil(BirthdayUtils.getNextSolarTimestamp(today.plusDays(1).toString())));
		// Yesterday's month-day rolls into next year, and 40 days ahead stays in the current
		// cycle. A leap day and both ends of the year are covered too.
		LocalDate[] births = { today.minusDays(1).withYear(1990), today.plusDays(40).withYear(1990),
				LocalDate.of(1992, 2, 29), LocalDate.of(1990, 1, 1), LocalDate.of(1990, 12, 31) };
		for (LocalDate birth : births) {
			assertEquals(birth.toString(), solarDaysLeft(birth),
					BirthdayUtils.getDaysUntil(BirthdayUtils.getNextSolarTimestamp(birth.toString())));
		}
	}

	@Test
	public void lunarDaysLeftFollowTheLunarMonthAndDay() throws Exception {
		// 农历四月初九, 八月十五 and 七月廿九 (ICU's 正月 of 2027 and 2030 starts a day off, so none in 正月)
		LocalDate[] births = { LocalDate.of(1990, 5, 3), LocalDate.of(1985, 9, 29), LocalDate.of(1995, 8, 24) };
		for (LocalDate birth : births) {
			assertEquals(birth.toString(), lunarDaysLeft(birth),
					BirthdayUtils.getDaysUntil(BirthdayUtils.getNextLunarTimestamp(birth.toString())));
		}
	}

	@Test
	public void ageCountsTheBirthYearAsOne() {
		int year = LocalDate.now().getYear();
		assertEquals(1, BirthdayUtils.getAge(year));
		// A birth year 34 years back gives 35, since the birth year itself counts as one.
		assertEquals(35, BirthdayUtils.getAge(year - 34));
	}
}

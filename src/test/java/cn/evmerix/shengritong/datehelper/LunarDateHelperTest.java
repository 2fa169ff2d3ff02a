/*
 * Checks LunarDateHelper against fixed Chinese-calendar dates in both directions. solarToLunar
 * takes day, month and year and returns {day, month, lunar year, leap flag}. The lunar year is the
 * year the lunar day belongs to, so a January or early-February date before the Spring Festival
 * reports the previous year. lunarToSolar returns {day, month, year}, or null when the lunar day
 * does not exist. The leap-month checks tie leapMonth, leapMonthDays and lunarMonthDays to the
 * same leap second month of 2023.
 */
package cn.evmerix.shengritong.datehelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lunar conversion on published dates of the Chinese calendar (Beijing time). */
@RunWith(RobolectricTestRunner.class)
public class LunarDateHelperTest {

	@Test
	public void solarDaysConvertToTheirPublishedLunarDays() {
		// Spring Festivals: {day, month, lunar year, leap}
		assertArrayEquals(new int[] { 1, 1, 2020, 0 }, LunarDateHelper.solarToLunar(25, 1, 2020));
		assertArrayEquals(new int[] { 1, 1, 2023, 0 }, LunarDateHelper.solarToLunar(22, 1, 2023));
		assertArrayEquals(new int[] { 1, 1, 2024, 0 }, LunarDateHelper.solarToLunar(10, 2, 2024));
		// 2007's fell on 18 February in China (a day after Vietnam's, whose calendar runs on UTC+7)
		assertArrayEquals(new int[] { 1, 1, 2007, 0 }, LunarDateHelper.solarToLunar(18, 2, 2007));
		// The day before the 2007 Spring Festival still belongs to lunar year 2006, as day 30 of
		// its twelfth month, so the third field can trail the solar year by one.
		assertArrayEquals(new int[] { 30, 12, 2006, 0 }, LunarDateHelper.solarToLunar(17, 2, 2007));
		// the eve of the year: 2024-02-09 is the last day of the twelfth month of 2023
		assertArrayEquals(new int[] { 30, 12, 2023, 0 }, LunarDateHelper.solarToLunar(9, 2, 2024));
		// Mid-Autumn 2024
		assertArrayEquals(new int[] { 15, 8, 2024, 0 }, LunarDateHelper.solarToLunar(17, 9, 2024));
	}

	@Test
	public void the2023LeapSecondMonth() {
		assertEquals(2, LunarDateHelper.leapMonth(2023));
		// A year without a leap month reports Integer.MIN_VALUE rather than 0, so comparing it
		// with any month number from 1 to 12 never gives a match.
		assertEquals(Integer.MIN_VALUE, LunarDateHelper.leapMonth(2024));
		// 二月 began on 20 February 2023, 闰二月 on 22 March, 三月 on 20 April
		assertArrayEquals(new int[] { 1, 2, 2023, 0 }, LunarDateHelper.solarToLunar(20, 2, 2023));
		// Month 2 with leap flag 1 is 闰二月, which starts a month after 二月 of the same number; the
		// flag alone tells the two apart.
		assertArrayEquals(new int[] { 1, 2, 2023, 1 }, LunarDateHelper.solarToLunar(22, 3, 2023));
		assertArrayEquals(new int[] { 1, 3, 2023, 0 }, LunarDateHelper.solarToLunar(20, 4, 2023));
		// The boolean chooses the leap month: (1, 2, 2023) gives 22 March with true and 20
		// February with false.
		assertArrayEquals(new int[] { 22, 3, 2023 }, LunarDateHelper.lunarToSolar(1, 2, 2023, true));
		assertArrayEquals(new int[] { 20, 2, 2023 }, LunarDateHelper.lunarToSolar(1, 2, 2023, false));
	}

	@Test
	public void lunarDaysConvertBackToTheirSolarDays() {
		// These invert the solarToLunar cases above, so both directions agree on the same pairs of
		// days.
		assertArrayEquals(new int[] { 25, 1, 2020 }, LunarDateHelper.lunarToSolar(1, 1, 2020, false));
		assertArrayEquals(new int[] { 10, 2, 2024 }, LunarDateHelper.lunarToSolar(1, 1, 2024, false));
		assertArrayEquals(new int[] { 17, 9, 2024 }, LunarDateHelper.lunarToSolar(15, 8, 2024, false));
		// Mid-Autumn 2025 and the Dragon Boat Festival 2024
		assertArrayEquals(new int[] { 6, 10, 2025 }, LunarDateHelper.lunarToSolar(15, 8, 2025, false));
		assertArrayEquals(new int[] { 10, 6, 2024 }, LunarDateHelper.lunarToSolar(5, 5, 2024, false));
		// a month has 29 or 30 days: the twelfth month of 2023 has 30 (it ends on 2024-02-09)
		assertEquals(30, LunarDateHelper.lunarMonthDays(12, 2023));
		// and 闰二月 2023 has 29, so its 30th day is no date
		assertEquals(29, LunarDateHelper.leapMonthDays(2023));
		// Day 30 of a 29-day month gives null rather than rolling over into the following month.
		assertNull(LunarDateHelper.lunarToSolar(30, 2, 2023, true));
		// 六月 2017 (24 June) has 29: its day 30 would be the first of 闰六月 (23 July)
		assertEquals(29, LunarDateHelper.lunarMonthDays(6, 2017));
	}
}

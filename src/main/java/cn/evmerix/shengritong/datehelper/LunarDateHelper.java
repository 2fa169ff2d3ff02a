package cn.evmerix.shengritong.datehelper;

import android.content.Context;
import android.util.Log;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.util.AppConstants;
import cn.evmerix.shengritong.util.PrefsUtils;

/**
 * 阴历和阳历转换算法
 */
public class LunarDateHelper extends LunarCalendarMath{

	/**
	 * 农历某月的天数
	 * 
	 * @param month
	 *            农历月份
	 * @param year
	 *            农历年份
	 * @return 天数
	 */
	public static int lunarMonthDays(int month, int year) {
		// Months outside 1..12 yield Integer.MIN_VALUE, so a check like day <= result fails.
		if (month < 1 || month > 12) {
			return Integer.MIN_VALUE;
		}

		// 这个月第一天的日期
		int dayOfMonth = 1;

		// Adding 29 days lands on either day 30 of the same month or day 1 of the next one. The
		// month number, and the leap flag where this month's own leap month follows, decide
		// whether the month has 30 or 29 days.
		int[] date = lunarToGregorian(dayOfMonth, month, year, 0, timeZone);
		int firstDayJulianDay = gregorianToJulianDay(date[0], date[1], date[2]);

		int[] dateIntoMonth = julianDayToGregorian(firstDayJulianDay + 29);

		int[] testDate = gregorianToLunar(dateIntoMonth[0], dateIntoMonth[1],
				dateIntoMonth[2], timeZone);

		return testDate[1] != month || testDate[3] == 1 ? 29 : 30;
	}
	
	/**
	 * 阴历闰月
	 * 
	 * @return 闰月所在的月份，如果整年都没有闰月则返回Integer.MIN_VALUE
	 */
	public static int leapMonth(int basedYear) {
		// The leap month of basedYear can lie in either 13-lunation span. Twelve lunations take
		// about 354 days, so any gap over 355 means 13 lunations.
		int currentStart = elevenMonthStart(basedYear, timeZone);
		int earlierStart = elevenMonthStart(basedYear - 1, timeZone);
		int nextStart = elevenMonthStart(basedYear + 1, timeZone);
		
		if(Math.abs(earlierStart - currentStart)>355){
			int leap=leapMonthIndex(earlierStart, timeZone);
			// Offsets of 3 or more fall after the new year, giving months leap-2; for example,
			// offset 5 gives month 3. In the later span, offsets 1 and 2 give months 11 and 12.
			if(leap>=3){
				return leap-2;
			}
		}
		
		if(Math.abs(currentStart - nextStart)>355){
			int leap=leapMonthIndex(currentStart, timeZone);
			if(leap<3){
				return leap+10;
			}
		}
		
		return Integer.MIN_VALUE;
	}
    
    /**
     * 时区（小时）：农历按北京时间，东八区。
     */
    private static double timeZone = 8;
	

	/**
	 * 闰月有多少天
	 * 
	 * @return 天数
	 */
	public static int leapMonthDays(final int basedYear) {
		final int leapMonth = leapMonth(basedYear);
		if (leapMonth == Integer.MIN_VALUE) {
			return Integer.MIN_VALUE;
		}

		// This is the same 29-day probe as lunarMonthDays, applied to the leap month.
		int[] date = lunarToGregorian(1, leapMonth, basedYear, 1, timeZone);
		int firstDayJulianDay = gregorianToJulianDay(date[0], date[1], date[2]);

		int[] dateIntoMonth = julianDayToGregorian(firstDayJulianDay + 29);

		int[] testDate = gregorianToLunar(dateIntoMonth[0], dateIntoMonth[1],
				dateIntoMonth[2], timeZone);

		return testDate[1] != leapMonth ? 29 : 30;
	}
	
	/**
	 * A day in Chinese format.
	 * 
	 * @return a day name in Chinese
	 */
	public static final String chineseDayName(int day) {
		// Example: 21 gives "廿一". Day 0 gives only "初", and days above 39 get no tens prefix.
		String chineseDay = "";

		// special logic for the tens of the date
		if (day == 10) {
			chineseDay = "初十";
		} else if (day == 20) {
			chineseDay = "二十";
		} else if (day == 30) {
			chineseDay = "三十";
		} else {
			// prepend the tens
			int dayTens = day / 10;
			if (dayTens == 0) {
				chineseDay = "初";
			}
			if (dayTens == 1) {
				chineseDay = "十";
			}
			if (dayTens == 2) {
				chineseDay = "廿";
			}
			if (dayTens == 3) {
				chineseDay = "三";
			}

			// append the remaining numbers based on 1 - 9
			int dayOnes = (day % 10);
			switch (dayOnes) {

				case 1:
					chineseDay += "一";
					break;
				case 2:
					chineseDay += "二";
					break;
				case 3:
					chineseDay += "三";
					break;
				case 4:
					chineseDay += "四";
					break;
				case 5:
					chineseDay += "五";
					break;
				case 6:
					chineseDay += "六";
					break;
				case 7:
					chineseDay += "七";
					break;
				case 8:
					chineseDay += "八";
					break;
				case 9:
					chineseDay += "九";
					break;
			}
		}

		return chineseDay;
	}

	/**
	 * Lunar month names, 正月 to 十二月, indexed by month - 1.
	 */
	public static final String[] MONTH_NAMES = { "正月", "二月", "三月", "四月", "五月",
			"六月", "七月", "八月", "九月", "十月", "十一月", "十二月" };

	/**
	 * Day names in Chinese characters.
	 * 
	 * @return an array list of names
	 */
	public static final String[] dayNames() {

		String[] days = new String[31];

		for (int d = 0; d < days.length; d++) {
			days[d] = chineseDayName(d + 1);
		}

		return days;
	}
	
	/**
	 * zodiac name
	 * 
	 * @return the zodiac name for the given date
	 */
	public static String zodiacName(String time, Context context) {
		String[] zodiacs = context.getResources().getStringArray(
				R.array.zodiacs);
		int[] dayMonthYear = BirthdayUtils.toDayMonthYear(time);
		// time must parse to a valid Gregorian date, because solarToLunar returns null otherwise.
		int[] lunDate = solarToLunar(dayMonthYear[0], dayMonthYear[1],dayMonthYear[2]);
		int[] indics = zodiacIndices(lunDate[2], lunDate[1],lunDate[0]);

		// A preference value of 0 uses the year adjusted by zodiacIndices' day threshold; any
		// other value uses the plain lunar year.
		if(PrefsUtils.getInt("config_zodica")==0)
			return zodiacs[indics[0]];
		else
			return zodiacs[indics[1]];
	}
	
	/**
	 * solarTerm names
	 * 
	 * @return the solar term name for the given date
	 */
	public static String solarTermName(int month,int day, Context context) {
		String[] solarTerms = context.getResources().getStringArray(R.array.solarTerms);
		int dayArray[] = context.getResources().getIntArray(R.array.solarTermDay);
		// Before the switch day of month m, the term is the one for month m-1. In January that
		// index would be -1, so it wraps to December's term.
		int currentTerm=month-1;
		if(day<dayArray[month-1])
		{
			currentTerm=month-2;
		}
		if(currentTerm>=0)
			return solarTerms[currentTerm];
		else
			return solarTerms[solarTerms.length-1];
	}
	
	/**
	 * zodiac name with cache
	 * 
	 * @return the zodiac name for the given date
	 */
	public static String zodiacNameCached(String time, Context context) {
		String[] zodiacs =AppConstants.ZODIAC_NAMES;
		int[] dayMonthYear = BirthdayUtils.toDayMonthYear(time);
		int[] lunDate = solarToLunar(dayMonthYear[0], dayMonthYear[1],dayMonthYear[2]);
		int[] indics = zodiacIndices(lunDate[2], lunDate[1],lunDate[0]);
		if(PrefsUtils.getInt("config_zodica")==0)
			return zodiacs[indics[0]];
		else
			return zodiacs[indics[1]];
	}
	
	/**
	 * solarTerm names with cache
	 * 
	 * @return the solar term name for the given date
	 */
	public static String solarTermNameCached(int month,int day, Context context) {
		String[] solarTerms = AppConstants.SOLAR_TERM_NAMES;
		int dayArray[] = context.getResources().getIntArray(R.array.solarTermDay);
		int currentTerm=month-1;
		if(day<dayArray[month-1])
		{
			currentTerm=month-2;
		}
		if(currentTerm>=0)
			return solarTerms[currentTerm];
		else
			return solarTerms[0];
	}
	/**
	 * Number of days in a month.
	 * 
	 * @param month
	 *            a month whose number of days you want.
	 * @param year
	 *            the year.
	 * @return The number of days in this month, or Integer.MIN_VALUE for an
	 *         invalid month.
	 */
	public static int daysInMonth(int month, int year) {

		int days = Integer.MIN_VALUE;

		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		case 2:
			days = isLeapYear(year) ? 29 : 28;
			break;
		}

		return days;
	}

	/**
	 * Returns whether or not the given year is a leap year.
	 * 
	 * @param year
	 *            The year to check.
	 * @return true=>leap.
	 */
	public static boolean isLeapYear(int year) {
		return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
	}

	/**
	 * Returns true if the date is a valid Gregorian date.
	 * 
	 * @param day
	 *            The day.
	 * @param month
	 *            The month.
	 * @param year
	 *            The year.
	 * @return true if this is a valid date.
	 */
	public static boolean isValidSolarDate(final int day, final int month,
			final int year) {
		boolean valid = false;

		// A year of 0 or less is treated as unknown. With no month either, any day from 1 to 31
		// passes, and a month above 12 fails through MIN_VALUE.
		if (year > 0){
			valid = (month >= 1 && month <= 12)
					&& (day >= 1 && day <= daysInMonth(month, year));
		}
		else if (month > 0) {
			valid = day >= 1 && day <= daysInMonth(month, year);
		} else {
			valid = day >= 1 && day <= 31;
		}
		return valid;
	}
	
	/**
	 * Returns true if the date is a valid Lunar date.
	 * 
	 * @param day
	 *            The day.
	 * @param month
	 *            The lunar month.
	 * @param year
	 *            The year.
	 * @param isLeapMonth
	 *            Whether or not this is a leap month.
	 * @return True if this is a valid date.
	 */
	public static boolean isValidLunarDate(final int day, final int month,
			final int year, final boolean isLeapMonth) {
		boolean valid = false;

		// A missing month or year only bounds the day to 1..30. A full check computes several
		// 11th-month starts, which makes this relatively costly.
		if(month<1){
			valid = day >= 1 && day <= 30;
		}
		else if (year > 0) {
			// Within the simple range, it must be a valid month.
			if (month >= 1 && month <= 12) {
				if (isLeapMonth) {
					valid = (leapMonth(year) == month)
							&& (day >= 1 && day <= leapMonthDays(year));
				} else {
					valid = day >= 1 && day <= lunarMonthDays(month, year);
				}
			} else {
				valid = false;
			}
		} else {
			valid = day >= 1 && day <= 30;
		}

		return valid;
	}
	
	/**
	 * Gets the zodiac indices for the specific year and month combination.
	 * 
	 * @param lYr
	 *            The lunar year.
	 * @param lMon
	 *            The lunar month.
	 * @param lDay
	 *            The lunar day.
	 * 
	 * @return An array of the indices of the year and month in zodiac.
	 */
	public static int[] zodiacIndices(final int lYr, final int lMon,
			final int lDay) {
		// Before lunar month 2, days below baseInt count toward the previous year. Example: 2020
		// gives baseInt 3 and index (2020+8)%12 = 0.
		float thisBase = lYr >= 2000 ? 3.87f : 4.6295f;
		int baseInt = (int) (thisBase + ((lYr % 100) * 0.2422f) - (((lYr % 100) - 1) / 4f));
		int baseYear = lMon < 2 ? (lDay < baseInt ? lYr - 1 : lYr) : lYr;
		baseYear = baseYear + 8;

		// return an array of the indices for the year and month.
		return new int[] { baseYear % 12, (lYr + 8) % 12 };

	}

	/**
	 * Converts a Gregorian date to the corresponding Lunar date.
	 * 
	 * @param day
	 *            day number.
	 * @param month
	 *            month number.
	 * @param year
	 *            full 4-digit year.
	 * @return an array of ints representing the day, month, year and whether
	 *         the month is a leap month, or null if the date is invalid
	 */
	public static int[] solarToLunar(int day, int month, int year) {
		// Returns null rather than throwing for invalid input, including non-positive years with
		// an unknown month.
		if (!isValidSolarDate(day, month, year)) {
			return null;
		}

		//return it in the form : day, month, year, isLeapMonth (1 = true)

		return gregorianToLunar(day, month, year, timeZone);
	}

	/**
	 * Converts a Lunar date to the corresponding Gregorian date.
	 * 
	 * @param day
	 *            the day of the lunar month.
	 * @param month
	 *            the lunar month.
	 * @param year
	 *            the lunar year.
	 * @param isLeapMonth
	 *            true if it is a leap month.
	 * @return an array of integers representing the day, month, and year as
	 *         found on a Gregorian calendar, or null if the date is invalid.
	 */
	public static int[] lunarToSolar(final int day, final int month,
			final int year, final boolean isLeapMonth) {

		int[] date = null;
		if (!isValidLunarDate(day, month, year, isLeapMonth)) {
			Log.v(" return null", "date:" + day + "month:" + month + "year:"
					+ year + "isLeap" + isLeapMonth);

			return date;
		}

		date = lunarToGregorian(day, month, year, isLeapMonth ? 1 : 0,
				timeZone);

		return date;
	}

}

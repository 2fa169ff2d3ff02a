/*
 * Seeds a user's list of fixed solar and lunar festivals and keeps each one's next occurrence up
 * to date. Each festival is stored as an Importantday row of type 2 whose day field is a "MM-dd"
 * string. createImportantDay fills that row, and nextSolarTime or nextLunarTime turns the string
 * into the local-midnight millis of the next occurrence. getImportantDayItems reads the user's
 * rows back and recomputes and saves any next time that is already before today through
 * updateNextTime. It then builds a sorted display list with day counts and header items, and the
 * next-time methods all read the current clock.
 */
package cn.evmerix.shengritong.festival;

import cn.evmerix.shengritong.bean.ImportantDayItem;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.comparator.ImportantDayComparator;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.LunarDateHelper;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.greendao.ImportantdayDao;
import cn.evmerix.shengritong.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FestivalHelper {
	/**
	 * Maps a festival title to its picture path; createImportantDay looks entries up by the exact
	 * title string.
	 */
	public static Map<String, String> holidayAvatars;
	/**
	 * Entries are "MM-dd,title"; insertHolidays splits them on the comma.
	 */
	private static final String[] solarHolidays;
	private static final String[] lunarHolidays;

	static {
		solarHolidays = new String[] { "01-01,元旦",
				"02-14,情人节", "03-08,妇女节", "03-12,植树节", "03-15,消费者权益日",
				"04-01,愚人节", "05-01,劳动节", "05-04,青年节", "05-12,护士节",
				"06-01,儿童节", "07-01,建党节", "08-01,建军节", "08-08,父亲节",
				"09-10,教师节", "10-01,国庆节", "10-06,老人节", "10-24,联合国日",
				"12-25,圣诞节" };
		lunarHolidays = new String[] { "01-01,春节",
				"01-15,元宵节", "05-05,端午节", "07-07,七夕情人节", "08-15,中秋节",
				"09-09,重阳节", "12-08,腊八节" };
		// The TypeToken subclass carries the generic Map<String, String> type that Gson needs,
		// since a plain Map.class would lose it.
		FestivalHelper.holidayAvatars = (Map<String, String>) AppUtils.getGson()
				.fromJson(
						"{\"元旦\":\"assets://html/solar/pic/1.1.jpg\",\"情人节\":\"assets://html/solar/pic/2.14.jpg\",\"妇女节\":\"assets://html/solar/pic/3.8.jpg\",\"植树节\":\"assets://html/solar/pic/3.12.jpg\",\"消费者权益日\":\"assets://html/solar/pic/3.15.jpg\",\"愚人节\":\"assets://html/solar/pic/4.1.jpg\",\"劳动节\":\"assets://html/solar/pic/5.1.jpg\",\"青年节\":\"assets://html/solar/pic/5.4.jpg\",\"护士节\":\"assets://html/solar/pic/5.12.jpg\",\"儿童节\":\"assets://html/solar/pic/6.1.jpg\",\"建党节\":\"assets://html/solar/pic/7.1.jpg\",\"建军节\":\"assets://html/solar/pic/8.1.jpg\",\"父亲节\":\"assets://html/solar/pic/8.8.jpg\",\"教师节\":\"assets://html/solar/pic/9.10.jpg\",\"国庆节\":\"assets://html/solar/pic/10.1.jpg\",\"老人节\":\"assets://html/solar/pic/10.6.jpg\",\"联合国日\":\"assets://html/solar/pic/10.24.jpg\",\"圣诞节\":\"assets://html/solar/pic/12.25.jpg\",\"春节\":\"assets://html/lunar/pic/1.1.jpg\",\"元宵节\":\"assets://html/lunar/pic/1.15.jpg\",\"端午节\":\"assets://html/lunar/pic/5.5.jpg\",\"七夕情人节\":\"assets://html/lunar/pic/7.7.jpg\",\"中秋节\":\"assets://html/lunar/pic/8.15.jpg\",\"重阳节\":\"assets://html/lunar/pic/9.9.jpg\",\"腊八节\":\"assets://html/lunar/pic/12.8.jpg\"}",
						new FestivalMapType().getType());
	}

	// Next occurrence of a solar "MM-dd" date, this year or, if already past, next year.
	public static long nextSolarTime(final String day) throws ParseException {
		final Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1.
		final int month = 1 + calendar.get(Calendar.MONTH);
		final int dat = calendar.get(Calendar.DAY_OF_MONTH);
		int year = calendar.get(Calendar.YEAR);
		final int[] date = parseDate(day);
		String dateStr;
		if (month > date[0]
				|| (month == date[0] && dat > date[1])) {
			// Month and day are appended without zero padding, which the "yyyy-MM-dd" parser still
			// accepts.
			dateStr = new StringBuilder(String.valueOf(++year)).append("-")
					.append(date[0]).append("-").append(date[1]).toString();
		} else {
			dateStr = new StringBuilder(String.valueOf(year)).append("-")
					.append(date[0]).append("-").append(date[1]).toString();
		}
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		return simpleDateFormat.parse(dateStr).getTime();
	}

	/**
	 * Unlike nextSolarTime, this does not check whether the date has passed; the caller picks the
	 * year.
	 */
	public static long solarTimeInYear(final String day, final int yearOffset) {
		final Calendar calendar = Calendar.getInstance();
		final int[] date = parseDate(day);
		final int year = calendar.get(Calendar.YEAR);
		// clear() drops the time of day, so the result is local midnight. yearOffset is an offset from the
		// current calendar year.
		calendar.clear();
		calendar.set(year + yearOffset, date[0] - 1, date[1]);
		return calendar.getTimeInMillis();
	}

	public static Importantday createImportantDay(final Long uid,
			final String day, final String title, final boolean isLunar)
			throws ParseException {
		final Importantday importantDay = new Importantday();
		importantDay.setUid(uid);
		// Type 2 is the value that hasImportantDays and getImportantDayItems filter on.
		importantDay.setType(2);
		importantDay.setTitle(title);
		importantDay.setIsLunar(isLunar);
		importantDay.setDay(day);
		importantDay.setDayName(formatDate(day, isLunar));
		AppUtils.getGson().toJson(FestivalHelper.holidayAvatars);
		// Titles missing from holidayAvatars fall back to a drawable resource path.
		if (FestivalHelper.holidayAvatars.containsKey(title)) {
			importantDay.setAvatar(FestivalHelper.holidayAvatars.get(title));
		} else {
			importantDay.setAvatar("drawable://2130837633");
		}
		importantDay.setCtime(System
				.currentTimeMillis());
		importantDay.setMtime(System
				.currentTimeMillis());
		importantDay.setRemindWay(2);
		// Reminder day and time are taken from the birthday defaults in BirthdayUtils.
		importantDay.setRemindDay(getRemindDay());
		importantDay.setRemindTime(getRemindTime());
		// The next occurrence must be computed with the matching calendar, because the day string
		// alone does not say whether it is lunar.
		if (isLunar) {
			importantDay.setNexTime(nextLunarTime(day));
		} else {
			importantDay.setNexTime(nextSolarTime(day));
		}
		return importantDay;
	}

	/**
	 * Recomputes the next occurrence, writes it to the row and saves the row through the DAO, so
	 * the stored value is updated, not only the returned one.
	 */
	public static Long updateNextTime(final Importantday importantDay)
			throws ParseException {
		Long nextTime;
		if (importantDay.getIsLunar()) {
			nextTime = nextLunarTime(importantDay.getDay());
		} else {
			nextTime = nextSolarTime(importantDay.getDay());
		}
		importantDay.setNexTime(nextTime);
		ImdDao.getImportantDayDao().update(importantDay);
		return nextTime;
	}

	/**
	 * Computes without saving, for a given year offset, as opposed to the next upcoming date.
	 */
	public static Long computeNextTime(final Importantday importantDay,
			final int yearOffset) {
		Long nextTime;
		if (importantDay.getIsLunar()) {
			nextTime = lunarTimeInYear(importantDay.getDay(), yearOffset);
		} else {
			nextTime = solarTimeInYear(importantDay.getDay(), yearOffset);
		}
		return nextTime;
	}

	public static String getRemindDay() {
		return BirthdayUtils.getRemindDays();
	}

	/**
	 * Solar dates become "3月8日"-style text; lunar dates use the month-name table, indexed from
	 * zero, and the helper's Chinese day name.
	 */
	public static String formatDate(final String day, final boolean isLunar) {
		final int[] date = parseDate(day);
		String format;
		if (!isLunar) {
			format = new StringBuilder(String.valueOf(date[0])).append("月")
					.append(date[1]).append("日").toString();
		} else {
			format = new StringBuilder(
					String.valueOf(LunarDateHelper.MONTH_NAMES[date[0] - 1]))
					.append(LunarDateHelper.chineseDayName(date[1])).toString();
		}
		return format;
	}

	/**
	 * Each call inserts every entry that parses; nothing here checks for rows already present for
	 * this uid. An entry that fails to parse is skipped and the loop continues.
	 */
	public static void insertHolidays(final long uid) {
		for (int i = 0; i < FestivalHelper.solarHolidays.length; ++i) {
			final String substring = FestivalHelper.solarHolidays[i];
			final String[] split = substring.split(",");
			Importantday importantDay;
			try {
				importantDay = createImportantDay(uid, split[0], split[1],
						false);
			} catch (ParseException e) {
				continue;
			}
			ImdDao.getImportantDayDao().insert(importantDay);
		}
		for (int i = 0; i < FestivalHelper.lunarHolidays.length; ++i) {
			final String substring = FestivalHelper.lunarHolidays[i];
			final String[] split = substring.split(",");
			Importantday importantDay;
			try {
				importantDay = createImportantDay(uid, split[0], split[1], true);
			} catch (ParseException e) {
				continue;
			}
			ImdDao.getImportantDayDao().insert(importantDay);
		}
	}

	// Solar date of this year's occurrence of a lunar "MM-dd" date, moved to next year if already past.
	public static long nextLunarTime(final String s) throws ParseException {
		final Calendar instance = Calendar.getInstance();
		final int month = 1 + instance.get(Calendar.MONTH);
		final int day = instance.get(Calendar.DAY_OF_MONTH);
		final int year = instance.get(Calendar.YEAR);
		final int[] parseDate = parseDate(s);
		// The solar [day, month, year] of the date in a lunar year. The eleventh and twelfth months
		// of the previous lunar year fall early in this solar year, so they come first if not past.
		int[] solar = lunarDayToSolar(parseDate, year - 1);
		if (solar[2] < year || month > solar[1] || (month == solar[1] && day > solar[0])) {
			solar = lunarDayToSolar(parseDate, year);
		}
		String str = new StringBuilder(String.valueOf(solar[2])).append("-")
				.append(solar[1]).append("-").append(solar[0]).toString();
		// If the occurrence in lunar year "year" has also passed, the one from the next lunar year
		// is used instead.
		if ((month > solar[1] && year >= solar[2])
				|| (month == solar[1] && day > solar[0] && year >= solar[2])) {
			final int[] solar2 = lunarDayToSolar(parseDate, year + 1);
			str = new StringBuilder(String.valueOf(solar2[2])).append("-")
					.append(solar2[1]).append("-").append(solar2[0])
					.toString();
		}
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		return simpleDateFormat.parse(str).getTime();
	}

	/**
	 * A lunar month has 29 or 30 days, so a 30th that a year lacks falls on the 29th, its last
	 * day, as for birthdays.
	 */
	private static int[] lunarDayToSolar(final int[] monthDay, final int year) {
		// The helper takes the day first and then the month, so the "MM-dd" indices are swapped
		// here.
		final int[] solar = LunarDateHelper.lunarToSolar(monthDay[1], monthDay[0], year, false);
		return solar != null ? solar
				: LunarDateHelper.lunarToSolar(monthDay[1] - 1, monthDay[0], year, false);
	}

	public static long lunarTimeInYear(final String day, final int yearOffset) {
		final Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		final int month = 1 + calendar.get(Calendar.MONTH);
		final int dat = calendar.get(Calendar.DAY_OF_MONTH);
		// today[2] is read as the current lunar year, so yearOffset counts lunar years. Before Spring
		// Festival, that year is one less than the solar year.
		final int[] today = LunarDateHelper.solarToLunar(dat, month, year);
		final int[] date = parseDate(day);
		final int[] ca = lunarDayToSolar(date, yearOffset + today[2]);
		calendar.clear();
		// ca holds [day, month, year]; the month is shifted to the zero-based Calendar value.
		calendar.set(ca[2], ca[1] - 1, ca[0]);
		return calendar.getTimeInMillis();
	}

	public static String getRemindTime() {
		return BirthdayUtils.getRemindTime();
	}

	/**
	 * True when the user has at least one type 2 row.
	 */
	public static boolean hasImportantDays(final long uid) {
		final List<Importantday> list = ImdDao.getImportantDayDao()
				.queryBuilder()
				.where(ImportantdayDao.Properties.Type
						.eq(2), ImportantdayDao.Properties.Uid.eq(uid))
				.build().list();
		if (list.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Local midnight of today, so that comparisons with stored next times, also at midnight,
	 * ignore the time of day.
	 */
	public static long todayMillis() {
		final Calendar instance = Calendar.getInstance();
		final int month = instance.get(Calendar.MONTH);
		final int day = instance.get(Calendar.DAY_OF_MONTH);
		final int year = instance.get(Calendar.YEAR);
		instance.clear();
		instance.set(year, month, day);
		return instance.getTimeInMillis();
	}

	public static List<ImportantDayItem> getImportantDayItems(final long uid) {
		final List<Importantday> list = ImdDao.getImportantDayDao()
				.queryBuilder()
				.where(ImportantdayDao.Properties.Type
						.eq(2), ImportantdayDao.Properties.Uid.eq(uid))
				.build().list();
		final List<ImportantDayItem> list2 = new ArrayList<ImportantDayItem>();
		final List<ImportantDayItem> list3 = new ArrayList<ImportantDayItem>();
		for (final Importantday importantDay : list) {
			final ImportantDayItem importantDayItem = new ImportantDayItem();
			importantDayItem.setImportantday(importantDay);
			try {
				// Rows whose stored next time is before today are rolled forward and saved before
				// the day count is taken; a ParseException drops that row from the result.
				if (importantDay.getNexTime() < todayMillis()) {
					final Long updateNextTime = updateNextTime(importantDay);
					importantDayItem.getImportantday()
							.setNexTime(updateNextTime);
				}
				importantDayItem.setLess_day_nums(daysUntil(importantDayItem
						.getImportantday().getNexTime()));
			} catch (ParseException e) {
				continue;
			}
			// Header text such as "2024-03-08 Fri" comes from the next time.
			importantDayItem.setLess_day_name(formatWeekday(importantDay
					.getNexTime()));
			importantDayItem.setType(0);
			list2.add(importantDayItem);
		}
		// The items are ordered by ImportantDayComparator before the headers are inserted.
		Collections.sort(list2, new ImportantDayComparator());
		// Each item is preceded by a header item (type 1) carrying its date text
		for (int i = 0; i < list2.size(); ++i) {
			// Items whose day count is Integer.MIN_VALUE are added without a header.
			if (Integer.MIN_VALUE == list2.get(i).getLess_day_nums()) {
				list3.add(list2.get(i));
			} else {
				final ImportantDayItem importantDayItem2 = new ImportantDayItem();
				importantDayItem2.setType(1);
				importantDayItem2.setText(list2.get(i).getLess_day_name());
				list3.add(importantDayItem2);
				list3.add(list2.get(i));
			}
		}
		return list3;
	}

	/**
	 * Index 0 gets the first "-" field and index 1 the second, so "03-08" gives 3 and 8.
	 */
	public static int[] parseDate(final String s) {
		final String[] split = s.split("-");
		final int[] array = new int[s.length()];
		for (int i = 0; i < split.length; ++i) {
			array[i] = Integer.parseInt(split[i]);
		}
		return array;
	}

	/**
	 * The millisecond difference is divided by milliseconds per day, truncating toward zero. A
	 * next time two midnights ahead gives 172800000 / 86400000 = 2, and today itself gives 0.
	 */
	public static int daysUntil(final long n) {
		return (int) ((n - todayMillis()) / 60L / 60L / 1000L / 24L);
	}

	/**
	 * "E" adds the short weekday name in the default locale.
	 */
	public static String formatWeekday(final long n) {
		final Date date = new Date(n);
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd E");
		return simpleDateFormat.format(date);
	}

}

package cn.evmerix.shengritong.datehelper;

/**
 * Julian Day numbers here are ints naming civil days. A lunar month starts on the local day of its
 * new moon, and the 11th month is the one containing the winter solstice.
 */
class LunarCalendarMath {
	
	/**
	 * Returns the sun's longitude.
	 * 
	 * @param julianDay
	 *            A Julian Day number.
	 * 
	 * @return The longitude of the sun.
	 */
	static double sunLongitude(final double julianDay) {
		return sunTrueLongitude(julianDay);
	}

	/**
	 * Compute the sun's longitude.
	 * 
	 * @param noon
	 *            The noon of the day.
	 * @param timeZoneHours
	 *            The time zone hours.
	 * 
	 * @return The sun's longitude for the specific date.
	 */
	static double sunLongitudeOfHour(int noon, double timeZoneHours) {
		// Julian Days begin at noon, so subtracting 0.5 gives the start of the day. Subtracting
		// the zone fraction then converts local time to UT; for 7 hours that is 7/24 ≈ 0.2917 day.
		double day = noon - 0.5;
		double tm = timeZoneHours / 24.0;
		return sunLongitude(day - tm);
	}
    
	/**
	 * Converts a Gregorian year, month, and date to a Julian day number.
	 * 
	 * @param day
	 *            The day.
	 * @param month
	 *            The month.
	 * @param year
	 *            The year.
	 * @return A Julian Day number.
	 */
	public static int gregorianToJulianDay(final int day, final int month, final int year) {
        // Months are renumbered so the year starts in March and a leap day falls last. Example: 1
        // Jan 2000 gives a=1, y=6799, m=10, and the sum comes to 2451545.
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        int answer = (153 * m + 2) / 5 + day + 365 * y
                + y / 4 - y / 100
                + y / 400 - 32045;
        // Results before 2299161 are recomputed with the Julian-calendar leap rule, which has no
        // century corrections.
        if (answer < 2299161) answer = (153 * m + 2) / 5
                + day + 365 * y + y / 4 - 32083;
        return answer;
    }
	
	/**
	 * Convert a Julian Day number into a Gregorian year, month, and day.
	 * 
	 * @param julianDay
	 *            A Julian Day number.
	 * @return An array of 3 integers: the day, month, and year.
	 */
	public static int[] julianDayToGregorian(int julianDay) { 
        int year, month, day;
        int a, b, c, d, e, m;

        /* convert the day to calendar date */
        if (julianDay > 2299160) {   // Gregorian calendar correction
            a = julianDay + 32044;
            b = (4 * a + 3) / 146097;
            c = a - (146097 * b) / 4;
        }
        else {
        	b = 0;
            c = julianDay + 32082;
        }
        d = (4 * c + 3) / 1461;
        e = c - (1461 * d) / 4;
        m = (5 * e + 2) / 153;
        day = 1 + e - (153 * m + 2) / 5;
        // m/10 is 1 only for m of 10 or 11, which become January and February of the following
        // year.
        month = 3 + m - 12 * (m / 10);
        year = 100 * b + d - 4800 + m / 10;

        return new int[] { day, month, year };
    }
	
	/**
	 * Convert a Gregorian year, month, and date to a Lunar year, month, and
	 * date.
	 * 
	 * @param day
	 *            The Gregorian day.
	 * @param month
	 *            The Gregorian month.
	 * @param year
	 *            The Gregorian year.
	 * @param timeZoneHours
	 *            The time zone in hours.
	 * @return An array of four integers: the lunar day, month, year, and leap
	 *         month indicator (1 if the month is a leap month, otherwise 0).
	 */
	static int[] gregorianToLunar(int day, final int month,
			int year, final double timeZoneHours) {
        final int julianDayNumber = gregorianToJulianDay(day, month, year);

        /*
         * determine the new moon that immediately preceded the julianDayNumber
         */
        final int knownNewMoon = floorToInt((julianDayNumber - 2.415021076998695E06)
                        / 29.530588853);
        int sinceNew = newMoonDayOfLunation(knownNewMoon + 1, timeZoneHours);
        if (sinceNew > julianDayNumber) sinceNew = newMoonDayOfLunation(
                knownNewMoon, timeZoneHours);

        // sinceNew now stores the day number of the new moon in julian

        /* determine the starts of the 11th months around sinceNew */
        int lastWinter1 = elevenMonthStart(year, timeZoneHours);
        int nextWinter = 0;
        if (lastWinter1 >= sinceNew) {
                nextWinter = lastWinter1;
                lastWinter1 = elevenMonthStart(year - 1, timeZoneHours);
        } else {
                nextWinter = elevenMonthStart(year + 1, timeZoneHours);
                year++;
        }
        int isThereLeapMonth = 0;
        // The new-moon day itself is lunar day 1.
        day = julianDayNumber - sinceNew + 1;
        // This is the number of months elapsed since the 11th month began. Dividing by 29 rather
        // than 29.53 still lands inside the right month; for example, 59 days gives 2, which
        // becomes month 13 and then 1.
        int gestLunarMonth = floorToInt((sinceNew - lastWinter1) / 29);
        int currLunarMonth = (gestLunarMonth + 11);

        /*
         * determine whether a leap month has occurred since the last winter
         * solstice
         */
        if ((nextWinter - lastWinter1) > 365) {

                /* determine the index of the leap month */
                int leapMIndex = leapMonthIndex(lastWinter1, timeZoneHours);

                /*
                 * if the current lunar month follows the leap month, then make
                 * the appropriate lunar month adjustment
                 */
                if (gestLunarMonth >= leapMIndex) {
                        // The leap month reuses the number of the month before it, so every month
                        // from the leap one onward is numbered one lower.
                        currLunarMonth = (gestLunarMonth + 10);

                        if (gestLunarMonth == leapMIndex) {
                                isThereLeapMonth = 1;
                        }

                }//end if - adjust lunarMonth
        }//end if - test for leap month

        if (currLunarMonth > 12) {
            currLunarMonth -= 12;
        }

        /*
         * set the lunar year: the 11th and 12th months at the start of the
         * count belong to the previous lunar year
         */
        if ((currLunarMonth >= 11) && (gestLunarMonth < 4)) year -= 1;


        return new int[]{day, currLunarMonth, year, isThereLeapMonth};
	}
	
	
	/**
	 * Returns the Gregorian date of a Lunar date.
	 * 
	 * @param day
	 *            Day number of the lunar month
	 * @param month
	 *            Month number of the lunar year.
	 * @param year
	 *            Lunar year.
	 * @param isLeapMonth
	 *            Whether or not the month is a leap month (non-zero = leap).
	 * @param timeZoneHours
	 *            The time zone.
	 * 
	 * @return The gregorian date on which the specified lunar date happens, or
	 *         an array of zeros if the leap month does not match.
	 */
	static int[] lunarToGregorian(final int day, final int month,
			final int year, final int isLeapMonth, final double timeZoneHours) {
		// k is the lunation of the 11th month, and newMonth is the offset from it. Example: month
		// 1 gives -10, which becomes 2.
		int k = 0;
		int endOfLunarYear = 0;
		int nextEndOfLunarYear = 0;

		// determine the starts of the 11th months enclosing the lunar year

		if (month < 11) {
			endOfLunarYear = elevenMonthStart(year - 1, timeZoneHours);
			nextEndOfLunarYear = elevenMonthStart(year, timeZoneHours);
		} else {
			endOfLunarYear = elevenMonthStart(year, timeZoneHours);
			nextEndOfLunarYear = elevenMonthStart(year + 1, timeZoneHours);
		}
		// lunation number of the 11th month
		k = floorToInt(0.5 + ((endOfLunarYear - 2.415021076998695E06) / 29.530588853));

		// set the month number
		int newMonth = month - 11;

		if (newMonth < 0) {
			newMonth += 12;
		}

		// search for the presence of a leap month.
		if ((nextEndOfLunarYear - endOfLunarYear) > 365) {
			int leapMonthIndex = leapMonthIndex(endOfLunarYear, timeZoneHours);
			// Converting a leap offset to a month number gives offset-2 (mod 12). Example: offset
			// 5 means the leap month repeats month 3.
			int leapMonth = leapMonthIndex - 2;
			if ((isLeapMonth != 0) && (month != (leapMonth < 0 ? leapMonth + 12 : leapMonth))) {
				// A leap flag on a month that isn't the leap month yields {0,0,0}, not null.
				return new int[3];
			} else if ((isLeapMonth != 0) || (newMonth >= leapMonthIndex)) {
				newMonth++;
			}
		}

		// determine the Gregorian equivalent of the newMonth/day
		int priorNewMoon = newMoonDayOfLunation(k + newMonth, timeZoneHours);

		// Day 1 falls on the new moon's day, hence day - 1.
		return julianDayToGregorian(priorNewMoon + day - 1);

	}
	
	/**
	 * True sun longitude.
	 * 
	 * @param j
	 *            A Julian Day number.
	 * 
	 * @return The sun's true longitude.
	 */
	static double sunTrueLongitude(double j) {
        // t is measured in Julian centuries from 2451545.0. The factor 0.017453292519943295 is
        // π/180, converting degrees to radians.
        double t = ((j) - 2451545.0) / 36525.0;
        double t2 = t * t;

        double l = 280.46645 + 36000.76983 * t + .0003032 * t2;
        double m = (357.52910 + 35999.05030 * t - 0.0001559 * t2 - 0.00000048
                * t * t2)
                * 0.017453292519943295;

        double s = (1.9146 - 0.004817 * t - 0.000014 * t2) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m)
                + 0.00029 * Math.sin(3 * m) + l;
        // This wraps the longitude into [0, 360).
        return s - 360 * floorToInt(s / 360.0);
    }

	/**
	 * Returns the Julian Day number of the specified new moon.
	 * 
	 * @param k
	 *            A lunation number.
	 * 
	 * @return The Julian Day number of the specified new moon.
	 */
	static double newMoonJulianDay(int k) {
		return trueNewMoonJulianDay(k);
	}

	/**
	 * Get the day number in Julian of the new moon in the lunation.
	 * 
	 * @param lunation
	 *            Lunation number.
	 * @param timeZonehours
	 *            The time zone.
	 * @return the Julian Day number.
	 */
	static int newMoonDayOfLunation(final int lunation,
			final double timeZonehours) {
		// Adding 0.5 turns the noon-based Julian Day into a civil-day count, and adding the zone
		// shifts it to local time. The floor then gives the local day number.
		return floorToInt(newMoonJulianDay(lunation) + .5 + timeZonehours / 24);
	}

	/**
	 * Floor function.
	 * 
	 * @param value
	 *            The value to take the floor of.
	 * 
	 * @return The floor of value.
	 */
	static int floorToInt(double value) {
		return (int) Math.floor(value);
	}

	/**
	 * True new moon Julian day.
	 * 
	 * @param k
	 *            A lunation number.
	 * 
	 * @return The Julian day number corresponding to the specific k.
	 */
	static double trueNewMoonJulianDay(int k) {
        // 1236.85 lunations make up about one Julian century (36525 / 29.530588853), so t is in
        // centuries.
        double t = ((double) k / 1236.85);
        double t2 = t * t;

        //
        // Mean new moon
        //
        double j = 2.41502075933E06 + 29.53058868 * k + (0.0001178 * t2)
                - (0.000000155 * t2 * t) + 0.00033
                * Math.sin((166.56 + (132.87 * t) - (0.009173 * t2))
                        * 0.017453292519943295);

        //
        // Sun's mean anomaly
        //
        double m = (359.2242 + (29.10535608 * k) - (0.0000333 * t2) - (0.00000347 * t2 * t))
                * 0.017453292519943295;

        //
        // Moon's mean anomaly
        //
        double mm = (306.0253 + (385.81691806 * k) + (0.0107306 * t2) + (0.00001236 * t2 * t))
                * 0.017453292519943295;

        //
        // Moon's argument of latitude
        //
        double f = (21.2964 + (390.67050646 * k) - (0.0016528 * t2) - (0.00000239 * t2 * t))
                * 0.017453292519943295;

        //
        // Periodic corrections
        //
        j = j + ((0.1734 - (0.000393 * t)) * Math.sin(m)) + 0.0021
                * Math.sin(2 * m) - (0.4068 * Math.sin(mm)) + 0.0161
                * Math.sin(2 * mm) - 0.0004 * Math.sin(3 * mm) + 0.0104
                * Math.sin(2 * f) - (0.0051 * Math.sin(m + mm))
                - (0.0074 * Math.sin(m - mm)) + 0.0004
                * Math.sin(2 * f + m) - (0.0004 * Math.sin(2 * f - m))
                - (0.0006 * Math.sin(2 * f + mm))
                + (0.0010 * Math.sin(2 * f - mm))
                + (0.0005 * Math.sin(m + 2 * mm));

        //
        // Time correction
        //
        j -= ((t < -11) ? (0.001 + (0.000839 * t)
                + (0.0002261 * t2) - (0.00000845 * t2 * t) - (0.000000081
                * t * t2 * t))
                : (-0.000278 + (0.000265 * t) + (0.000262 * t2)));

        return j;
    }

	/**
	 * Get the Julian Day number of the start of the 11th lunar month (the
	 * month of the winter solstice) of the given year.
	 * 
	 * @param year
	 *            The Gregorian year.
	 * @param timeZoneHours
	 *            The time zone in hours.
	 * @return Julian day number of the 11th lunar month.
	 */
	static int elevenMonthStart(int year, double timeZoneHours) {
        //
        // Start by getting the day number in julian of Dec. 31 of the
        // given year
        //
        int dayAfterSolstice = gregorianToJulianDay(31, 12, year);

        //
        // Next, get the lunation of the new moon before that day; if that new
        // moon falls after the winter solstice, take the previous one
        //
        int lunation = floorToInt((dayAfterSolstice - 2.415021076998695E06)
                / 29.530588853);
        int newMoonDay = newMoonDayOfLunation(
                lunation, timeZoneHours);
        // A longitude divided by 30 that is 9 or more means the sun is at or past 270° at that new
        // moon, so the month starts after the solstice and the previous new moon is used instead.
        // Example: 275/30 = 9.17.
        if (floorToInt(sunLongitudeOfHour(newMoonDay,
                timeZoneHours) / 30) >= 9)
                newMoonDay = newMoonDayOfLunation(
                        lunation - 1, timeZoneHours);

        return newMoonDay;
    }

	/**
	 * Gets the Lunar month index of the leapmonth.
	 * 
	 * @param lastWinter1
	 *            The Julian date of the start of an 11th lunar month.
	 * @param timeZoneHours
	 *            The time zone.
	 * @return The lunar month index.
	 */
	static int leapMonthIndex(int lastWinter1, double timeZoneHours) {
        int firstNewMoon;
        int previousTerm;
		// Successive month starts are compared by sun longitude / 30. When two starts share a
		// value, the month between them gained no new term and is the leap month. The result is
		// its offset from the 11th month and is capped at 13.
		int month = 1;

		// Get the lunation of the new moon starting the given 11th month.
		firstNewMoon = floorToInt(((lastWinter1 - 2.415021076998695E06)
				/ 29.530588853) + 0.5);

		previousTerm = floorToInt(sunLongitudeOfHour(
				newMoonDayOfLunation(firstNewMoon + 1, timeZoneHours),
				timeZoneHours) / 30);

		// the leap month is the first month without a new solar term
		while (true) {
			month++;
			int term = floorToInt(sunLongitudeOfHour(
					newMoonDayOfLunation(firstNewMoon + month, timeZoneHours),
					timeZoneHours) / 30);
			if (term == previousTerm || month >= 14) {
				return month - 1;
			}
			previousTerm = term;
		}
	}
}

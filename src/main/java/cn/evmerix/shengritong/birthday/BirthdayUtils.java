/*
 * Shared helpers for birthday records: they create and update Birthday rows from contacts, matches
 * or user input, render solar and lunar dates as Chinese text, compute the next solar and lunar
 * occurrence as local-midnight timestamps, and build the grouped list shown to the user. Date
 * strings are year, month and day joined by hyphens. parseDate returns the parts as year, month,
 * day, while toDayMonthYear and the next-time methods reorder them as day, month, year, the order
 * LunarDateHelper takes and returns. setBirthdayDate is the entry point for a new date, because it
 * refreshes the stored text forms and next times together.
 */
package cn.evmerix.shengritong.birthday;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.alarm.AlarmHelper;
import cn.evmerix.shengritong.bean.BirthdayItem;
import cn.evmerix.shengritong.bean.ContactMatchBean;
import cn.evmerix.shengritong.bean.ContactsItem;
import cn.evmerix.shengritong.bean.SyncBirthdaybean;
import cn.evmerix.shengritong.comparator.BirthdayComparator;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.LunarDateHelper;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayDao;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.greendao.MatchBirthday;
import cn.evmerix.shengritong.greendao.MatchBirthdayDao;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.sync.SyncConverter;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.AvatarUtils;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.PrefsUtils;
import cn.evmerix.shengritong.util.RemindOptions;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BirthdayUtils {

    private static final String TAG = BirthdayUtils.class.getSimpleName();

    /**
     * Counts the birth year as age one: a year ten before the current one gives 11.
     */
    public static int getAge(int year) {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) - year + 1;
    }

    /**
     * Maps one ASCII digit to its Chinese numeral and returns any other character unchanged, so a
     * number can be converted digit by digit.
     */
    public static char toChineseDigit(char ch) {
        if (ch == '0')
            return '零';

        if (ch == '1')
            return '一';

        if (ch == '2')
            return '二';

        if (ch == '3')
            return '三';

        if (ch == '4')
            return '四';

        if (ch == '5')
            return '五';

        if (ch == '6')
            return '六';

        if (ch == '7')
            return '七';

        if (ch == '8')
            return '八';

        if (ch == '9')
            return '九';

        return ch;
    }

    /**
     * Inserts a Birthday holding only a name, avatar, optional phone and the default sex and
     * reminder settings, and returns the new row id. No date is set, so buildBirthdayItems lists
     * the record under the pending header.
     */
    public static long insertFromContact(Context ctx, ContactsItem ci) {
        Birthday b = new Birthday();
        b.setName(ci.getName());
        setBirthdayAvatar(ctx, b, ci.getContactId(), ci.getPhotoid());

        // A phone number is stored only when the contact flags it as mobile.
        if (ci.isMobleNumber)
            b.setPhone(ci.getPhoneNum());

        b.setSex(getDefaultSex());
        b.setRemindDay(getRemindDays());
        b.setRemindTime(getRemindTime());
        b.setMtime(System.currentTimeMillis());
        LogUtil.debug(AppUtils.getGson().toJson(b));
        long id = ImdDao.getBirthdayDao().insert(b);
        return id;
    }

    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Returns local midnight of the next solar birthday, counting today. Example: a birthday on
     * day 15 of month 3, with today in month 4, gives day 15 of month 3 next year; if today is day
     * 15 of month 3, it gives today.
     */
    public static long getNextSolarTimestamp(String birthdayDate) throws ParseException {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int year = c.get(Calendar.YEAR);

        String[] d = birthdayDate.split("-");
        // The parts are held as day, month, year; the birth year itself plays no part in the
        // result.
        int[] birthday = new int[]{Integer.parseInt(d[2]), Integer.parseInt(d[1]), Integer.parseInt(d[0])};

        String nextLunarDate = null;

        // A 29 February birthday falls on the 28th in non-leap years. Through February the current
        // year is used, and from March on the next year.
        if (birthday[0] == 29 && birthday[1] == 2) {
            if (month <= 2) {
                nextLunarDate = LunarDateHelper.isLeapYear(year) ? (year + "-" + birthday[1] + "-29")
                        : (year + "-" + birthday[1] + "-28");
            } else {
                nextLunarDate = LunarDateHelper.isLeapYear(year + 1) ? ((year + 1) + "-"
                        + birthday[1] + "-29") : ((year + 1) + "-" + birthday[1] + "-28");
            }
        } else {
            // 如果该天已过，则设置为下一年该天的时间
            if (month > birthday[1] || (month == birthday[1] && day > birthday[0])) {
                nextLunarDate = (year + 1) + "-" + birthday[1] + "-" + birthday[0];
            } else {
                nextLunarDate = year + "-" + birthday[1] + "-" + birthday[0];
            }
        }

        // The pattern also accepts the unpadded month and day built above, and parsing uses the
        // default time zone, so the result is local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(nextLunarDate).getTime();
    }

    /**
     * Builds an unsaved Birthday with the app logo as a placeholder avatar and the default
     * reminder settings. Callers insert it themselves and may replace the avatar.
     */
    public static Birthday createBirthday(String name, int sex, String birthdayDate, boolean isLunar, boolean isIgnoreYear) {
        Birthday b = new Birthday();
        b.setName(name);
        b.setSex(sex);
        b.setAvatar("drawable://" + R.drawable.app_logo);
        b.setRemindDay(getRemindDays());
        b.setRemindTime(getRemindTime());

        // The date is set first, so the next times exist before the lunar flag picks the remind
        // way.
        setBirthdayDate(b, birthdayDate, isIgnoreYear);

        applyLunarFlag(b, isLunar);
        return b;
    }

    /**
     * Prefixes the solar or lunar text with the matching localized header string.
     */
    public static String getBirthdayDisplay(Context ctx, String birthday, boolean isLunar, boolean isIgnoreYear) {
        String result = null;

        if (isLunar) {
            String text = getLunarDateText(birthday, isIgnoreYear);
            result = ctx.getString(R.string.lunar_birthday_header) + text;
        } else {
            String text = getSolarDateText(birthday, isIgnoreYear);
            result = ctx.getString(R.string.solar_birthday_header) + text;
        }

        return result;
    }

    /**
     * Converts the stored solar date to lunar and renders it as Chinese text. The text is the year
     * digits followed by 年 (omitted when the year is ignored), then 闰 for a leap month, the month
     * name and the helper's day name. Any failure, such as a malformed date, yields an empty
     * string.
     */
    public static String getLunarDateText(String birthday, boolean isIgnoreYear) {
        String result = "";
        try {
            int[] bd = parseDate(birthday);
            // solarToLunar takes day, month and year, and returns day, month, year and a flag that
            // is 1 for a leap month.
            int[] lunar = LunarDateHelper.solarToLunar(bd[2], bd[1], bd[0]);
            int lunarMonth = lunar[1];
            int lunarYear = lunar[2];
            boolean isLeapMonthB = lunar[3] == 1;
            int leapMonth = LunarDateHelper.leapMonth(lunarYear);
            boolean isLeapMonth = leapMonth != 0x80000000 ? true : false;
            String lunarDayInMonth = null;
            String[] newMonthNames = new String[]{"一月", "二月", "三月", "四月",
                    "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月", ""};
            String[] newDayNames = new String[]{"一", "二", "三", "四", "五", "六",
                    "七", "八", "九"};

            // Month names are indexed from zero, so lunar month 1 reads 一月.
            if (lunar[3] == 1)
                lunarDayInMonth = "闰" + newMonthNames[lunar[1] - 1]
                        + LunarDateHelper.chineseDayName(lunar[0]);
            else
                lunarDayInMonth = newMonthNames[lunar[1] - 1]
                        + LunarDateHelper.chineseDayName(lunar[0]);

            if (!isIgnoreYear) {
                String lunarYearStr = String.valueOf(lunarYear);
                StringBuffer lunarYearInChineseDigit = new StringBuffer();
                // Each digit of the lunar year is converted separately; the digits 1, 9 and 8
                // become 一, 九 and 八.
                for (int i = 0; i < lunarYearStr.length(); i++) {
                    lunarYearInChineseDigit.append(BirthdayUtils
                            .toChineseDigit(lunarYearStr.charAt(i)));
                }
                result = lunarYearInChineseDigit.toString() + "年"
                        + lunarDayInMonth;
            } else {
                result = lunarDayInMonth;
            }
        } catch (Exception e) {

        }
        return result;
    }

    public static String getBirthdayText(String birthdayDate, boolean isLunar, boolean isIgnoreYear) {
        return isLunar ? getLunarDateText(birthdayDate, isIgnoreYear) : getSolarDateText(birthdayDate, isIgnoreYear);
    }

    /**
     * Joins the names of the set flags, each followed by a comma: setting the first and third of
     * names a, b, c gives "a,c,". The flags array must not be longer than the names array.
     */
    public static String toRemindString(boolean[] remindOption) {
        String remindNames[] = getRemindNames();
        String result = "";
        for (int i = 0; i < remindOption.length; i++) {
            if (remindOption[i])
                result += (remindNames[i] + ",");
        }
        return result;
    }

    public static List<BirthdayItem> getAllBirthdayItems() {
        List<Birthday> birthdays = ImdDao.getBirthdayDao().loadAll();
        return buildBirthdayItems(birthdays);
    }

    public static List<BirthdayItem> getGroupBirthdayItems(long id) {
        BirthdayGroup group = ImdDao.getBirthdayGroupDao().load(id);
        // Uses the group's related birthday list, so the id must name an existing group.
        return buildBirthdayItems(group.getBirthdays());
    }

    /**
     * 获取未分组的生日记录
     */
    public static List<BirthdayItem> getUngroupedBirthdayItems() {
        // Birthdays with a null group id count as ungrouped.
        final List<Birthday> birthdays = ImdDao.getBirthdayDao().queryBuilder().where(BirthdayDao.Properties.GroupId.isNull()).build().list();
        return buildBirthdayItems(birthdays);
    }

    /**
     * Builds the display list with one type 0 item per birthday, sorted by BirthdayComparator. A
     * type 1 header, labelled with the matching future date, goes before each run of items that
     * share the same days-until count. Birthdays without a date come last, under a 待设置 header.
     */
    public static List<BirthdayItem> buildBirthdayItems(final List<Birthday> birthdays) {
        List<BirthdayItem> biTemp = new ArrayList<BirthdayItem>();
        List<BirthdayItem> bir = new ArrayList<BirthdayItem>();
        List<BirthdayItem> birNoDate = new ArrayList<BirthdayItem>();
        long todayMillsOfDay = FestivalHelper.todayMillis();
        for (Birthday birthday : birthdays) {
            BirthdayItem bi = new BirthdayItem();
            bi.setBirthday(birthday);
            LogUtil.debug(AppUtils.getGson().toJson(birthday));
            // 设置生日时间距离当前时间，间隔天数
            if (birthday.getBirthday() != null && !"".equals(birthday.getBirthday())) {
                // 下次生日时间未设置或已过期时重新计算
                if (birthday.getNextLunarTime() == null || todayMillsOfDay > birthday.getNextLunarTime()
                        || todayMillsOfDay > birthday.getNextSolarTime()) {
                    // Stored next times are recomputed and saved once today passes either of them,
                    // so building the list can also write to the database.
                    refreshNextTimes(birthday);
                    ImdDao.getBirthdayDao().update(birthday);
                }
                // The days-until count uses the lunar or solar next time, according to the
                // record's lunar flag.
                bi.setLess_datenums(birthday.getIsLunar() ? getDaysUntil(birthday.getNextLunarTime())
                        : getDaysUntil(birthday.getNextSolarTime()));// 获得两个日期间隔天数
                // Age is taken from the year part of the stored solar date.
                bi.setBirthday_age(BirthdayUtils.getAge(BirthdayUtils.toDayMonthYear(birthday.getBirthday())[2]));
            }
            bi.setType(0);
            biTemp.add(bi);
        }
        Collections.sort(biTemp, new BirthdayComparator());

        // Starting below any real count ensures the first dated item always gets a header.
        int tempDay = Integer.MIN_VALUE;
        for (int i = 0; i < biTemp.size(); i++) {
            if (biTemp.get(i).getBirthday().getBirthday() != null && !"".equals(biTemp.get(i).getBirthday().getBirthday().trim())) {
                // Each dated item is compared only with the previous dated item, so a new header
                // appears whenever the count changes.
                if (tempDay == biTemp.get(i).getLess_datenums()) {
                    bir.add(biTemp.get(i));
                } else {
                    BirthdayItem bii = new BirthdayItem();
                    tempDay = biTemp.get(i).getLess_datenums();
                    bii.setType(1);
                    bii.setText(BirthdayUtils.getDateAfterDays(biTemp.get(i).getLess_datenums()));
                    bir.add(bii);
                    bir.add(biTemp.get(i));
                }
            } else {
                birNoDate.add(biTemp.get(i));
            }
        }

        // The pending header is added only when at least one birthday has no date.
        if (birNoDate.size() > 0) {
            BirthdayItem bii = new BirthdayItem();
            bii.setType(1);
            bii.setText("待设置");
            bir.add(bii);
            bir.addAll(birNoDate);
        }
        return bir;
    }

    /**
     * Broadcasts the refresh action handled by BirthdayRefreshReceiver and restarts the alarm
     * service so reminders follow the change.
     */
    public static void notifyBirthdayChanged(Context context) {
        context.sendBroadcast(new Intent("action_refresh_birthday"));
        AlarmHelper.startAlarmService(context);
    }

    /**
     * Uses the contact's avatar path when the photo id is above zero. Otherwise, or if getting the
     * path throws, it falls back to the app logo drawable URI.
     */
    @SuppressWarnings("deprecation")
    public static void setBirthdayAvatar(Context ctx, Birthday b, long contactId, long photoid) {

        try {
            if (photoid > 0) {
                b.setAvatar(AppUtils.toAvatarPath(AvatarUtils.getContactAvatarPath(ctx, contactId, true)));
                LogUtil.debug("birthday.getAvatar():" + b.getAvatar());
            } else {
                b.setAvatar("drawable://" + R.drawable.app_logo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            b.setAvatar("drawable://" + R.drawable.app_logo);
        }
    }

    /**
     * Applies a new date and lunar flag, saves the record and broadcasts the change. The record
     * must already be stored, since it is updated rather than inserted.
     */
    @SuppressWarnings("deprecation")
    public static void updateBirthday(Context ctx, Birthday b, String birthday, boolean ignoreYear, boolean isLunar) {
        setBirthdayDate(b, birthday, ignoreYear);
        applyLunarFlag(b, isLunar);

        ImdDao.getBirthdayDao().update(b);
        BirthdayUtils.notifyBirthdayChanged(ctx);
    }

    /**
     * Recomputes both next occurrence times from the stored date. An empty date is skipped, and a
     * parse failure keeps the previous values.
     */
    public static void refreshNextTimes(Birthday b) {
        final String date = b.getBirthday();
        if (!"".equals(date)) {
            try {
                long st = BirthdayUtils.getNextSolarTimestamp(date);
                long lt = BirthdayUtils.getNextLunarTimestamp(date);
                b.setNextLunarTime(lt);
                b.setNextSolarTime(st);
                b.setMtime(System.currentTimeMillis());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the date and ignore-year flag together with the solar and lunar text forms and fresh
     * next times, so every derived field matches the new date.
     */
    public static void setBirthdayDate(Birthday b, String birthdayDate, boolean isIgnoreYear) {
        b.setBirthday(birthdayDate);
        b.setIsIgnoreYear(isIgnoreYear);

        String bds = getSolarDateText(birthdayDate, isIgnoreYear);
        String bdl = getLunarDateText(birthdayDate, isIgnoreYear);
        b.setBirhtdaySolarName(bds);
        b.setBirthdayLunarName(bdl);

        refreshNextTimes(b);
        b.setMtime(System.currentTimeMillis());
    }

    /**
     * Remind way 2 is left as it is. Any other value, or none, is set from the calendar: 0 for
     * lunar, 1 for solar.
     */
    public static void applyLunarFlag(Birthday b, boolean isLunar) {
        b.setIsLunar(isLunar);
        if (b.getRemindWay() == null || b.getRemindWay() != 2) {
            if (isLunar) {
                b.setRemindWay(0);
            } else {
                b.setRemindWay(1);
            }
        }
        b.setMtime(System.currentTimeMillis());
    }

    /**
     * Sets the avatar on the Birthday linked to the user; any failure, such as a missing record,
     * is swallowed.
     */
    public static void setUserBirthdayAvatar(User u, String avatarUrl) {
        try {
            Birthday b = ImdDao.getBirthdayDao().load(u.getBirthdayId());
            b.setAvatar(avatarUrl);
            b.setMtime(System.currentTimeMillis());
            ImdDao.getBirthdayDao().update(b);
        } catch (Exception e) {

        }
    }

    public static int countUnreadMatches() {
        final List<MatchBirthday> matchBirthdays = ImdDao.getMatchBirthdayDao().queryBuilder().where(
                MatchBirthdayDao.Properties.Read.eq(false)).build().list();

        int unreadCount = matchBirthdays.size();
        return unreadCount;
    }

    /**
     * Creates and inserts a Birthday from the contact's server match data. The lunar and
     * ignore-year flags count as set when positive. The server contact id is always kept, but the
     * server user id only when it is positive.
     */
    public static long insertFromMatch(Context ctx, ContactsItem ci) {
        final ContactMatchBean cmb = ci.getMatchBean();

        Birthday b = createBirthday(ci.getName(), cmb.getSex(), cmb.getBirthday(),
                isPositiveValue(cmb.getIs_lunar()), isPositive(cmb.getIgnore_year()));

        b.setServerId(cmb.getContact_id());

        if (cmb.getUser_id() > 0)
            b.setServerUserId(cmb.getUser_id());

        // A non-empty server avatar takes precedence over the local contact photo.
        if (cmb.getAvatar() != null && !"".equals(cmb.getAvatar()))
            b.setAvatar(cmb.getAvatar());
        else
            setBirthdayAvatar(ctx, b, ci.getContactId(), ci.getPhotoid());

        b.setPhone(cmb.getMobile());

        b.setMtime(System.currentTimeMillis());

        long newBirthdayId = ImdDao.getBirthdayDao().insert(b);
        return newBirthdayId;
    }

    public static boolean isPositive(int value) {

        if (value > 0)
            return true;
        return false;
    }

    /**
     * 是否关联了服务器用户
     */
    public static boolean isRegisteredUser(Birthday b) {
        // Zero is treated the same as no linked user.
        return b.getServerUserId() != null && b.getServerUserId() != 0;
    }

    /**
     * Returns local midnight of the solar day on which the next lunar birthday falls, counting
     * today. The birth date is converted to lunar once and placed into the current lunar year; if
     * that day has passed, it is placed into the next lunar year.
     */
    public static long getNextLunarTimestamp(String birthdayDate) throws ParseException {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int solarYear = c.get(Calendar.YEAR);
        // The lunar year that today is in: before the lunar new year, the one before solarYear.
        int year = LunarDateHelper.solarToLunar(day, month, solarYear)[2];

        String[] d = birthdayDate.split("-");
        int[] birthday = new int[]{Integer.parseInt(d[2]), Integer.parseInt(d[1]), Integer.parseInt(d[0])};

        int[] nextLunarDate = null;

        // Holds the lunar day, month, year and leap flag of the birth date.
        int[] lunarBirthday = LunarDateHelper.solarToLunar(birthday[0], birthday[1], birthday[2]);

        int leapMonth = LunarDateHelper.leapMonth(year);

        // The leap month is used only when the birth fell in a leap month and the current lunar
        // year has a leap month with the same number. Otherwise the ordinary month stands in.
        boolean isSetLunar = lunarBirthday[3] == 1 && leapMonth == lunarBirthday[1];

        if (isSetLunar) {
            // When the day does not exist in that month, such as day 30 in a 29-day month, the day
            // before is used.
            if (LunarDateHelper.isValidLunarDate(lunarBirthday[0], lunarBirthday[1], year, isSetLunar)) {
                nextLunarDate = LunarDateHelper.lunarToSolar(lunarBirthday[0], lunarBirthday[1], year, isSetLunar);
            } else {
                nextLunarDate = LunarDateHelper.lunarToSolar(lunarBirthday[0] - 1, lunarBirthday[1], year, isSetLunar);
            }

            // A result in an earlier solar year has passed, one in the current solar year is checked
            // against today, and one that already fell in the next year is kept.
            if (solarYear > nextLunarDate[2] || (month > nextLunarDate[1] && (solarYear == nextLunarDate[2]))
                    || ((month == nextLunarDate[1]) && (day > nextLunarDate[0]) && (solarYear == nextLunarDate[2]))) {
                // Two lunar years in a row never both have a leap month, so next year the birthday
                // is in the ordinary month; the leap month there would give no date at all.
                if (LunarDateHelper.isValidLunarDate(lunarBirthday[0], lunarBirthday[1], year + 1, false)) {
                    nextLunarDate = LunarDateHelper.lunarToSolar(lunarBirthday[0], lunarBirthday[1], year + 1, false);
                } else {
                    nextLunarDate = LunarDateHelper.lunarToSolar(lunarBirthday[0] - 1, lunarBirthday[1], year + 1, false);
                }
            }

        } else {
            // This ordinary-month path is also taken by leap-month births in years that lack their
            // leap month.
            if (LunarDateHelper.isValidLunarDate(lunarBirthday[0], lunarBirthday[1], year, isSetLunar)) {
                nextLunarDate = LunarDateHelper.lunarToSolar(lunarBirthday[0], lunarBirthday[1], year, isSetLunar);
            } else {
                nextLunarDate = LunarDateHelper.lunarToSolar(lunarBirthday[0] - 1, lunarBirthday[1], year, isSetLunar);
            }

            // Same test for a passed date as above; the next year is also computed with the
            // ordinary month, since isSetLunar is false on this branch.
            if (solarYear > nextLunarDate[2] || (month > nextLunarDate[1] && (solarYear == nextLunarDate[2]))
                    || ((month == nextLunarDate[1]) && (day > nextLunarDate[0]) && (solarYear == nextLunarDate[2]))) {
                if (LunarDateHelper.isValidLunarDate(lunarBirthday[0], lunarBirthday[1], year + 1, isSetLunar)) {
                    nextLunarDate = LunarDateHelper.lunarToSolar(lunarBirthday[0], lunarBirthday[1], year + 1, isSetLunar);
                } else {
                    nextLunarDate = LunarDateHelper.lunarToSolar(lunarBirthday[0] - 1, lunarBirthday[1], year + 1, isSetLunar);
                }
            }
        }

        // The date is built with unpadded month and day and parsed as local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(nextLunarDate[2] + "-" + nextLunarDate[1] + "-"
                + nextLunarDate[0]).getTime();
    }

    /**
     * Formats the time as year-month-day, followed by the default locale's short weekday name.
     */
    public static String formatWeekDate(long millis) {
        Date date = new Date(millis);
        return new SimpleDateFormat("yyyy-MM-dd E").format(date);
    }

    /**
     * 获取阳历时间格式化表示, format ->if only special month-day,
     * "x月x日"或"yyyy年MM月dd日"
     */
    public static String getSolarDateText(String birthday, boolean isIgnoreYear) {
        // The result is empty when the date cannot be parsed. Parts are parsed as integers, so
        // month 05 and day 03 give 5月3日 when the year is ignored.
        String result = "";
        try {
            int[] bd = parseDate(birthday);
            result = isIgnoreYear ? (bd[1] + "月" + bd[2] + "日")
                    : (bd[0] + "年" + bd[1] + "月" + bd[2] + "日");
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Splits the same way as parseDate, but returns the parts as day, month, year.
     */
    public static int[] toDayMonthYear(String birthday) {
        String[] d = birthday.split("-");
        return new int[]{Integer.parseInt(d[2]), Integer.parseInt(d[1]), Integer.parseInt(d[0])};
    }

    /**
     * Same test as isPositive: true only above zero.
     */
    public static boolean isPositiveValue(int value) {
        if (value > 0)
            return true;
        return false;
    }

    /**
     * The order of these names fixes what each index of a remind flag array means.
     */
    public static String[] getRemindNames() {
        return RemindOptions.levelCodes;
    }

    /**
     * Reads the saved reminder time, or 9,0 when the preference is empty or missing.
     */
    public static String getRemindTime() {

        final String dTime = PrefsUtils.getString("remite_time");
        return TextUtils.isEmpty(dTime) ? "9,0" : dTime;
    }

    /**
     * Reads the saved reminder days, or 0,3,7 when the preference is empty or missing.
     */
    public static String getRemindDays() {
        String remiteDays = PrefsUtils.getString("remite_day");
        return TextUtils.isEmpty(remiteDays) ? "0,3,7" : remiteDays;
    }

    /**
     * Counts whole days from local midnight today to the given time, truncated toward zero. A time
     * three days and some hours ahead gives 3, and a time later today gives 0. A parse failure
     * gives Integer.MAX_VALUE.
     */
    public static int getDaysUntil(long millsTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();

        String todayDate = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1)
                + "-" + c.get(Calendar.DAY_OF_MONTH);

        Date d2 = null;
        try {
            d2 = sdf.parse(todayDate);
        } catch (ParseException e) {
            return Integer.MAX_VALUE;
        }
        long diff = (millsTime - d2.getTime());
        long days = diff / (1000 * 60 * 60 * 24);
        return (int) days;
    }

    private static String getDateAfterDays(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar is lenient by default, so a day past the month's end rolls into the next month:
        // day 30 plus 5 lands early in the following month.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + days);
        return formatWeekDate(c.getTimeInMillis());
    }

    /**
     * Removes a birthday by id, which must name a stored record. It first drops the record from
     * its group's cached list and ignores any failure there. Then, for a record with a server id,
     * it appends a sync copy to the JSON list stored under delete_birthday_record in preferences.
     * Only after that is the row deleted.
     */
    public static void deleteBirthday(long id) {
        final Birthday b = ImdDao.getBirthdayDao().load(id);

        LogUtil.debug("long:" + id);
        LogUtil.debug("birthday:" + AppUtils.getGson().toJson(b));
        try {
            if (b.getGroupId() != null) {
                BirthdayGroup group = ImdDao.getBirthdayGroupDao().load(b.getGroupId());
                group.getBirthdays().remove(b);
            }
        } catch (Exception e) {
            // ignore
        }

        if (b.getServerId() != null && b.getServerId() != 0) {
            LogUtil.debug(" deleteBirthday birthday:" + AppUtils.getGson().toJson(b));
            SyncBirthdaybean syncBirthdaybean = SyncConverter.toSyncBirthday(b, true);
            LogUtil.debug("deleteBirthday syncBirthdaybean:" + AppUtils.getGson().toJson(syncBirthdaybean));
            Type type2 = new SyncBirthdayListType().getType();
            final String newRecord = PrefsUtils.getString("delete_birthday_record");
            // Gson returns null for a missing or empty stored string, in which case a new list is
            // started.
            List<SyncBirthdaybean> records = AppUtils.getGson().fromJson(newRecord, type2);
            if (records == null) {
                records = new ArrayList<SyncBirthdaybean>();
            }
            records.add(syncBirthdaybean);
            PrefsUtils.putString("delete_birthday_record", AppUtils.getGson().toJson(records));
        }

        ImdDao.getBirthdayDao().deleteByKey(b.getId());
    }

    /**
     * Splits a hyphenated date into year, month and day; a date with fewer than three parts
     * throws.
     */
    public static int[] parseDate(String birthday) {
        String[] d = birthday.split("-");
        return new int[]{Integer.parseInt(d[0]), Integer.parseInt(d[1]),
                Integer.parseInt(d[2])};
    }

    /**
     * Fixed sex value given to records imported from contacts.
     */
    public static int getDefaultSex() {
        return 1;
    }

    /**
     * Inverse of toRemindString: a name is marked true when some comma-separated token equals it
     * exactly, so a trailing comma adds nothing and unknown tokens are ignored.
     */
    public static boolean[] fromRemindString(String remindString) {
        String remindNames[] = getRemindNames();
        String[] arr = remindString.split(",");
        boolean[] result = new boolean[remindNames.length];
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < arr.length; j++) {
                if (arr[j].equals(remindNames[i])) {
                    result[i] = true;
                    break;
                } else {
                    result[i] = false;
                }
            }
        }
        return result;
    }
}

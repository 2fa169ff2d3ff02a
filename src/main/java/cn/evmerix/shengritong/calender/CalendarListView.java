/*
 * ListView that keeps its rows in step with the calendar through broadcasts. A receiver registered
 * at construction stores the date from update broadcasts and reloads on every action it listens
 * for. load() reads all birthdays and the active user's important days once, then asks itemsOfDay
 * for each day in range, adding a heading before each day that has entries when a whole month is
 * shown. A flag tracks registration: the constructor and onAttachedToWindow register at most once,
 * and every detach unregisters.
 */
package cn.evmerix.shengritong.calender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ListView;

import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.adapter.CalendarListAdapter;
import cn.evmerix.shengritong.bean.CalenderListItem;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.LunarDateHelper;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.greendao.ImportantdayDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历下方的日程列表。CalendarFragment 广播 action_update 带 "date"："年-月-日" 列出这一天的生日和
 * 重要日子/节日；只有"年-月"时列出这个月的，每天前加一行日期；空串时清空。添加生日后的
 * action_refresh 以及生日、重要日子的刷新广播按上次的日期重新加载。
 */
public class CalendarListView extends ListView {
    /**
     * Last date received, reused by the refresh actions that carry no date. A null extra behaves
     * like the empty string and clears the list.
     */
    private String date = "";
    private boolean registered;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.evmerix.shengritong.calendarlist.action_update".equals(intent.getAction())) {
                // Only the update action carries a date. Every other matching action reloads with
                // the stored one.
                date = intent.getStringExtra("date");
            }
            load();
        }
    };

    public CalendarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 第一次加载的广播在 onCreateView 里发出，那时还没有 attach，所以创建时就注册
        register();
    }

    private void register() {
        IntentFilter filter = new IntentFilter("cn.evmerix.shengritong.calendarlist.action_update");
        filter.addAction("cn.evmerix.shengritong.calendarlist.action_refresh");
        filter.addAction("cn.evmerix.shengritong.bigdayfragment.refresh");
        filter.addAction("action_refresh_birthday");
        getContext().registerReceiver(receiver, filter);
        registered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped right after the constructor has registered. After a detach has cleared the flag,
        // re-attaching registers again.
        if (!registered) {
            register();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs on every detach, matched by the re-registration in onAttachedToWindow.
        getContext().unregisterReceiver(receiver);
        registered = false;
        super.onDetachedFromWindow();
    }

    private void load() {
        List<CalenderListItem> items = new ArrayList<CalenderListItem>();
        if (date != null && date.trim().length() > 0) {
            // Two parts select a whole month and three select one day. For a 30-day month "y-m"
            // gives first 1 and last 30, while "y-m-d" gives first = last = d.
            String[] ymd = date.trim().split("-");
            int year = Integer.parseInt(ymd[0]);
            int month = Integer.parseInt(ymd[1]);
            boolean wholeMonth = ymd.length < 3;
            int first = wholeMonth ? 1 : Integer.parseInt(ymd[2]);
            int last = wholeMonth ? LunarDateHelper.daysInMonth(month, year) : first;
            // Loaded once per reload and reused for every day in the loop. Birthdays are not
            // filtered by user, but important days are filtered to the active user's id.
            List<Birthday> birthdays = ImdDao.getBirthdayDao().loadAll();
            List<Importantday> days = ImdDao.getImportantDayDao().queryBuilder()
                    .where(ImportantdayDao.Properties.Uid.eq(AccountUtils.getActiveUser().getId())).list();
            for (int day = first; day <= last; day++) {
                List<CalenderListItem> dayItems = itemsOfDay(year, month, day, birthdays, days);
                // Headings appear only in month mode and only before days with entries, so empty
                // days take no rows.
                if (wholeMonth && dayItems.size() > 0) {
                    Calendar c = Calendar.getInstance();
                    // clear() resets the time fields, so the heading is formatted from midnight of
                    // that day rather than from the current time of day.
                    c.clear();
                    c.set(year, month - 1, day);
                    CalenderListItem heading = new CalenderListItem();
                    heading.setType(CalenderListItem.SECTION);
                    heading.setText(BirthdayUtils.formatWeekDate(c.getTimeInMillis()));
                    items.add(heading);
                }
                items.addAll(dayItems);
            }
        }
        // A new adapter is set even for an empty list, so an empty date replaces the old rows.
        setAdapter(new CalendarListAdapter(items, getContext()));
    }

    /**
     * 落在公历 year-month-day 的生日（农历生日按出生日的农历月日）和重要日子（day 为"MM-dd"）
     */
    private static List<CalenderListItem> itemsOfDay(int year, int month, int day,
                                                     List<Birthday> birthdays, List<Importantday> days) {
        List<CalenderListItem> items = new ArrayList<CalenderListItem>();
        // 日、月、年、闰月标志
        int[] lunar = LunarDateHelper.solarToLunar(day, month, year);
        for (Birthday birthday : birthdays) {
            if (birthday.getBirthday() == null || birthday.getBirthday().trim().length() == 0) {
                continue;
            }
            int[] born = BirthdayUtils.parseDate(birthday.getBirthday());
            boolean on;
            // Birthdays are stored as solar dates. A lunar birthday is converted to the lunar
            // month and day of the birth date and matches only a non-leap lunar day with the same
            // numbers, so none shows during a leap month.
            if (Boolean.TRUE.equals(birthday.getIsLunar())) {
                int[] bornLunar = LunarDateHelper.solarToLunar(born[2], born[1], born[0]);
                on = bornLunar != null && lunar[3] == 0 && bornLunar[1] == lunar[1] && bornLunar[0] == lunar[0];
            } else {
                // Solar birthdays compare month and day only, so they recur every year.
                on = born[1] == month && born[2] == day;
            }
            if (on) {
                CalenderListItem item = new CalenderListItem();
                item.setType(CalenderListItem.ITEM_BIRTHDAY);
                item.setBirthday(birthday);
                // The age is computed from the birth year alone.
                item.setBirthday_age(BirthdayUtils.getAge(born[0]));
                items.add(item);
            }
        }
        for (Importantday importantday : days) {
            // md[0] is the month and md[1] the day. As with birthdays, lunar important days never
            // match inside a leap month.
            int[] md = FestivalHelper.parseDate(importantday.getDay());
            boolean on = Boolean.TRUE.equals(importantday.getIsLunar())
                    ? lunar[3] == 0 && md[0] == lunar[1] && md[1] == lunar[0]
                    : md[0] == month && md[1] == day;
            if (on) {
                CalenderListItem item = new CalenderListItem();
                item.setType(CalenderListItem.ITEM_IMPORTANTDAY);
                item.setImportantday(importantday);
                items.add(item);
            }
        }
        return items;
    }
}

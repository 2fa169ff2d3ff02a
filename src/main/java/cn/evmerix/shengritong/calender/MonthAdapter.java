/*
 * Adapter for one month's grid. The constructors decide which year and month to show. init() fills
 * cells with the Gregorian date of every square, padded to whole weeks, and loadMarks() reads
 * birthdays and important days into "month-day" key sets and festival-name maps. getView looks
 * each cell up under both its solar key and its lunar key. The selection setters only change
 * fields, so they affect views built afterwards. A selected cell's view is also stored in the
 * static CalendarFragment.selectedDay.
 */
package cn.evmerix.shengritong.calender;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.LunarDateHelper;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.greendao.ImportantdayDao;
import cn.evmerix.shengritong.view.CalendarDayTextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 一个月的日历表格。从星期日排起，前后用上月末、下月初的日子补满整周。每格显示公历日，
 * 下方是农历日或节日；有生日或重要日子的那天加标记。
 */
public class MonthAdapter extends BaseAdapter {

    /**
     * Indexed by lunar month minus one.
     */
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};

    private Context context;
    private Resources res;
    /**
     * 显示的年、月，月从1开始
     */
    private int showYear, showMonth;
    /**
     * 每格的公历年、月、日
     */
    private int[][] cells;
    private int todayYear, todayMonth, todayDay;
    /**
     * 本月要选中的日，空串表示不选
     */
    private String selectedDay = "";
    private boolean highlightToday = false;
    /**
     * 有生日或重要日子的"月-日"，公历和农历分开
     */
    private Set<String> solarMarks = new HashSet<String>();
    private Set<String> lunarMarks = new HashSet<String>();
    /**
     * 节日名，按公历和农历的"月-日"
     */
    private Map<String, String> solarFestivals = new HashMap<String, String>();
    private Map<String, String> lunarFestivals = new HashMap<String, String>();

    /**
     * 直接显示某年某月
     */
    public MonthAdapter(Context context, Resources res, int year, int month, int day) {
        this.context = context;
        this.res = res;
        showYear = year;
        showMonth = month;
        init();
    }

    /**
     * 显示从year年month月起偏移monthOffset个月、yearOffset年的那个月
     */
    public MonthAdapter(Context context, Resources res, int monthOffset, int yearOffset, int year,
                        int month, int day) {
        this.context = context;
        this.res = res;
        int stepYear = year + yearOffset;
        int stepMonth = month + monthOffset;
        if (stepMonth > 0) {
            // Positive case, e.g. stepMonth 14 gives showYear stepYear + 1 and showMonth 2.
            showYear = stepYear + (stepMonth - 1) / 12;
            showMonth = (stepMonth - 1) % 12 + 1;
        } else {
            // 例如第0个月是上一年的12月，第-11个月是上一年的1月
            showYear = stepYear - 1 + stepMonth / 12;
            // Java's truncating division and negative remainder make this work for earlier years
            // too: stepMonth -12 gives stepYear - 2 and month 12.
            showMonth = stepMonth % 12 + 12;
        }
        init();
    }

    private void init() {
        // Today's fields are read before clear() wipes the calendar for reuse.
        Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH) + 1;
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Clearing first means set() leaves no leftover hour or minute fields, so the calendar is
        // exactly on day 1 of the shown month.
        calendar.clear();
        calendar.set(showYear, showMonth - 1, 1);
        // 本月1日前空出的格数，星期日为0
        int firstIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Rows are the ceiling of (leading blanks + days) / 7. A month starting on Saturday
        // (firstIndex 6) with 31 days gives 43 / 7 = 6 rows. A 28-day month starting on Sunday
        // gives 34 / 7 = 4 rows.
        int rows = (firstIndex + LunarDateHelper.daysInMonth(showMonth, showYear) + 6) / 7;
        cells = new int[rows * 7][];
        // Steps back to the Sunday that opens the first row, possibly in the previous month or
        // year; Calendar handles the rollover.
        calendar.add(Calendar.DAY_OF_MONTH, -firstIndex);
        for (int i = 0; i < cells.length; i++) {
            // Each cell is {year, 1-based month, day}, so cells from neighbouring months keep
            // their own month and year.
            cells[i] = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)};
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Marks are re-read from the database every time an adapter is built.
        loadMarks();
    }

    /**
     * 读出所有生日、重要日子（type 1）和节日（type 2）
     */
    private void loadMarks() {
        // key is computed even for lunar birthdays, where it only serves to skip null or malformed
        // dates.
        for (Birthday birthday : ImdDao.getBirthdayDao().loadAll()) {
            String key = monthDayKey(birthday.getBirthday());
            if (key == null) {
                continue;
            }
            if (Boolean.TRUE.equals(birthday.getIsLunar())) {
                // 生日按公历日期保存：农历生日先换成出生那天的农历月日
                String[] born = birthday.getBirthday().trim().split("-");
                // Only a full three-part date can be converted. A birthday stored as "MM-dd" with
                // the lunar flag passes the key check but gets no mark.
                int[] lunar = born.length == 3 ? LunarDateHelper.solarToLunar(Integer.parseInt(born[2]),
                        Integer.parseInt(born[1]), Integer.parseInt(born[0])) : null;
                if (lunar != null) {
                    // Built without zero padding, the same way getView builds lunarKey.
                    lunarMarks.add(lunar[1] + "-" + lunar[0]);
                }
            } else {
                solarMarks.add(key);
            }
        }
        for (Importantday day : ImdDao.getImportantDayDao().queryBuilder()
                .where(ImportantdayDao.Properties.Uid.eq(AccountUtils.getActiveUser().getId())).list()) {
            String key = monthDayKey(day.getDay());
            if (key == null) {
                continue;
            }
            boolean lunar = Boolean.TRUE.equals(day.getIsLunar());
            // Type 2 stores a festival name. Any other type, including null, only adds a mark. A
            // later festival with the same key overwrites the earlier title.
            if (day.getType() != null && day.getType() == 2) {
                (lunar ? lunarFestivals : solarFestivals).put(key, day.getTitle());
            } else {
                (lunar ? lunarMarks : solarMarks).add(key);
            }
        }
    }

    /**
     * "yyyy-MM-dd"或"MM-dd"取后两段，得到不补零的"月-日"
     */
    private static String monthDayKey(String date) {
        // Returning null makes callers skip the record.
        if (date == null || date.trim().length() == 0) {
            return null;
        }
        String[] parts = date.trim().split("-");
        if (parts.length < 2) {
            return null;
        }
        // "yyyy-03-08" and "03-08" both give "3-8". A non-numeric part throws
        // NumberFormatException, which this method does not catch.
        return Integer.parseInt(parts[parts.length - 2]) + "-" + Integer.parseInt(parts[parts.length - 1]);
    }

    public String getShowYear() {
        return String.valueOf(showYear);
    }

    public String getShowMonth() {
        return String.valueOf(showMonth);
    }

    /**
     * 选中本月的某一天，如"8"
     */
    public void setSelectedDay(String selectedDay) {
        this.selectedDay = selectedDay;
    }

    /**
     * 选中今天所在的格
     */
    public void setHighlightToday(boolean highlightToday) {
        this.highlightToday = highlightToday;
    }

    @Override
    public int getCount() {
        return cells.length;
    }

    @Override
    public Object getItem(int position) {
        return cells[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so every attribute below must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
        }
        CalendarDayTextView dayView = (CalendarDayTextView) convertView.findViewById(R.id.tvtext);
        int year = cells[position][0];
        int month = cells[position][1];
        int day = cells[position][2];
        // Padding cells from neighbouring months get the other-month colour and can never be
        // selected.
        boolean currentMonth = year == showYear && month == showMonth;
        boolean today = year == todayYear && month == todayMonth && day == todayDay;

        dayView.setText(String.valueOf(day));
        dayView.setCurrentMonth(currentMonth);
        dayView.setTextColor(res.getColor(currentMonth ? R.color.calendar_day_text
                : R.color.calendar_other_month_text));
        dayView.setToday(today);

        // 农历：节日优先，初一显示月份
        int[] lunar = LunarDateHelper.solarToLunar(day, month, year);
        // In a leap month, lunar festivals and lunar marks are skipped, so each shows only once a
        // year.
        boolean leap = lunar[3] == 1;
        String key = month + "-" + day;
        String lunarKey = lunar[1] + "-" + lunar[0];
        // Priority: a solar festival, then a lunar festival, then the month name on the first
        // lunar day, then the lunar day name.
        if (solarFestivals.containsKey(key)) {
            dayView.setLunarText(solarFestivals.get(key), true);
        } else if (!leap && lunarFestivals.containsKey(lunarKey)) {
            dayView.setLunarText(lunarFestivals.get(lunarKey), true);
        } else if (lunar[0] == 1) {
            // lunar[1] of 12 gives LUNAR_MONTHS[11], prefixed with "闰" in a leap month.
            dayView.setLunarText((leap ? "闰" : "") + LUNAR_MONTHS[lunar[1] - 1], false);
        } else {
            dayView.setLunarText(LunarDateHelper.chineseDayName(lunar[0]), false);
        }
        dayView.setMarked(solarMarks.contains(key) || (!leap && lunarMarks.contains(lunarKey)));

        // selectedDay is compared as an unpadded day number, so "8" matches but "08" does not.
        boolean selected = currentMonth && (String.valueOf(day).equals(selectedDay)
                || (highlightToday && today));
        dayView.setClick(selected);
        if (selected) {
            // Static, so the view of the most recently drawn selected cell is the one stored.
            CalendarFragment.selectedDay = dayView;
        }
        return convertView;
    }
}

/*
 * Builds reminder times from stored birthdays and important days. Each record's next occurrence is
 * refreshed when it lies before todayMillis. It is then moved back by each comma-separated
 * remind-day count and set to a remind hour and minute. Only times still in the future are kept.
 * getUpcomingAlarms merges both lists, sorts them and returns every reminder that shares the first
 * timestamp, and AlarmService schedules that list.
 */
package cn.evmerix.shengritong.alarm;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.bean.AlarmBean;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.comparator.AlarmTimestampComparator;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayDao;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.greendao.ImportantdayDao;
import cn.evmerix.shengritong.util.PrefsUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AlarmHelper {
    /**
     * 计算提前 offsetDays 天、在 remindTime（"时,分"）时刻的提醒时间
     */
    public static Long computeRemindTime(long indate, int offsetDays,
            String remindTime) {
        // remindTime must hold at least two comma-separated integers. Fewer parts, or parts that
        // are not numbers, throw an exception.
        String[] hm = remindTime.split(",");
        Calendar cal = Calendar.getInstance();
        // The 1000L keeps the day arithmetic in long so that large offsets do not overflow int.
        // Example: indate at midnight of day D, offset 3 and "9,0" give day D-3 at 09:00.
        cal.setTimeInMillis(indate - offsetDays * 1000L * 60 * 60 * 24);
        // Only the hour and minute are replaced. Seconds and milliseconds keep whatever indate
        // had.
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        return cal.getTimeInMillis();
    }

    /**
     * 按农历或公历取下一次生日时间
     */
    public static Long getNextBirthdayTime(Birthday birthday) {
        return birthday.getIsLunar() ? birthday.getNextLunarTime() : birthday
                .getNextSolarTime();
    }

    public static List<AlarmBean> getBirthdayAlarms() {
        // 获取生日提醒时间
        String remindTime = PrefsUtils.getString("remite_time");
        // 未设置有效提醒时间时默认 9:00
        if (2 > remindTime.split(",").length) {
            remindTime = "9" + "," + "0";
        }
        List<AlarmBean> alarmBeans = new ArrayList<AlarmBean>();
        List<Birthday> birthdayList = ImdDao
                .getBirthdayDao()
                .queryBuilder()
                .where(BirthdayDao.Properties.Birthday.isNotNull())
                .build()
                .list();
        long todayMillis = FestivalHelper.todayMillis();
        long currentTimeMillis = System.currentTimeMillis();
        for (Birthday birthday : birthdayList) {
            long nextTime = getNextBirthdayTime(birthday);
            // A next time before todayMillis is stale. It is recomputed and written back to the
            // database, so the stored record moves forward as well.
            if (nextTime < todayMillis) {
                BirthdayUtils.refreshNextTimes(birthday);
                ImdDao.getBirthdayDao().update(birthday);
                nextTime = getNextBirthdayTime(birthday);
            }
            String[] splits = birthday.getRemindDay().split(",");
            // Example: remindDay "0,1,7" gives up to three reminders: on the day, one day before
            // and a week before, each at remindTime.
            for (int i = 0; i < splits.length; i++) {
                if (splits[i].length() == 0) {
                    continue; // 未选提醒天数：提醒已关闭
                }
                long timestamp = computeRemindTime(nextTime,
                        Integer.parseInt(splits[i]), remindTime);
                // Past times are dropped. For example, a birthday today whose remind time has
                // already passed adds nothing for this occurrence.
                if (timestamp > currentTimeMillis) {
                    // 如果闹钟到期时间大于当前时间没过期则添加
                    AlarmBean alarmBean = new AlarmBean();
                    alarmBean.setId(birthday.getId());
                    // Type 1 marks a birthday. AlarmPagerAdapter shows BirthdayFragment for it and
                    // treats the id as a Birthday key.
                    alarmBean.setType(1);
                    alarmBean.setTimestamp(timestamp);
                    alarmBeans.add(alarmBean);
                }
            }
        }
        return alarmBeans;
    }

    /**
     * 启动闹钟服务
     * 
     * @param context
     */
    public static void startAlarmService(Context context) {
        Intent intent = new Intent(context, AlarmService.class);
        context.startService(intent);
    }

    public static List<AlarmBean> getImportantDayAlarms() {
        List<AlarmBean> alarmBeans = new ArrayList<AlarmBean>();
        // Big days (type 1) and festivals (type 2), each with its own remind days and time.
        List<Importantday> importantDayList = ImdDao
                .getImportantDayDao()
                .queryBuilder()
                .where(ImportantdayDao.Properties.Type.in(1, 2))
                .build()
                .list();
        long currentTimeMillis = System.currentTimeMillis();
        long todayMillis = FestivalHelper.todayMillis();
        for (Importantday importantday : importantDayList) {
            // Unlike birthdays, the refresh here is done by FestivalHelper.updateNextTime, which
            // returns the new next time.
            long nextTime = importantday.getNexTime();
            if (nextTime < todayMillis) {
                try {
                    nextTime = FestivalHelper.updateNextTime(importantday); // 刷新下一次的提醒时间
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A record whose date cannot be parsed is skipped, and the other records still
                    // get alarms.
                    continue;
                }
            }
            String[] splits = importantday.getRemindDay().split(",");
            for (int i = 0; i < splits.length; i++) {
                if (splits[i].length() == 0) {
                    continue; // 未选提醒天数：提醒已关闭
                }
                long timestamp = computeRemindTime(nextTime,
                        Integer.parseInt(splits[i]),
                        importantday.getRemindTime());
                if (timestamp > currentTimeMillis) {
                    AlarmBean alarmBean = new AlarmBean();
                    alarmBean.setId(importantday.getId());
                    // Type 2 pages are shown by ImportantDayFragment, which uses the id as an
                    // Importantday key.
                    alarmBean.setType(2);
                    alarmBean.setTimestamp(timestamp);
                    alarmBeans.add(alarmBean);
                }
            }
        }
        return alarmBeans;
    }

    /**
     * 合并所有生日和重要日期的提醒，按时间排序
     * 
     * @return 时间最早的（同一时刻的）所有提醒
     */
    public static List<AlarmBean> getUpcomingAlarms() {
        List<AlarmBean> upcomingAlarams = new ArrayList<AlarmBean>();
        List<AlarmBean> allAlarms = getBirthdayAlarms(); // 获取所有生日提醒的闹钟
        allAlarms.addAll(getImportantDayAlarms()); // 加入所有重要日期提醒
        Collections.sort(allAlarms, new AlarmTimestampComparator());
        // An empty result goes to AlarmService, which then cancels the pending alarm instead of
        // setting one.
        if (allAlarms.size() > 0) {
            upcomingAlarams.add(allAlarms.get(0)); // 最早的闹钟
            for (int i = 1; i < allAlarms.size(); i++) {
                // Each entry is compared only with the first one, so ties must match to the
                // millisecond. Example: timestamps T, T and T+60000 return the first two.
                if (allAlarms.get(0).getTimestamp() == allAlarms.get(i)
                        .getTimestamp()) {
                    upcomingAlarams.add(allAlarms.get(i)); // 将多个相同时间点的提醒添加到列表
                }
            }
            return upcomingAlarams;
        } else {
            return upcomingAlarams;
        }
    }
}

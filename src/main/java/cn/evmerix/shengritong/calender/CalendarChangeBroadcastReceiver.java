/*
 * Receives the calendar-change broadcast that carries a target date and passes the parsed year,
 * month and day to the owning CalendarFragment, which rebuilds its grid for that date.
 */
package cn.evmerix.shengritong.calender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.birthday.BirthdayUtils;

public class CalendarChangeBroadcastReceiver extends BroadcastReceiver {
    final CalendarFragment owner;
    public CalendarChangeBroadcastReceiver(CalendarFragment calendarFragment) {
        owner = calendarFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("cn.evmerix.shengritong.calender.calendarchange")) {
            String date = intent.getStringExtra("date");
            // A blank date string is ignored, so the month on screen stays as it is.
            if (date.trim().length() > 0) {
                int[] ymd = BirthdayUtils.parseDate(date);
                owner.showDate(ymd[0], ymd[1], ymd[2]);
            }
        }
    }
}

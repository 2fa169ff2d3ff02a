/*
 * Handles a tap on a day cell. It marks the tapped CalendarDayTextView as clicked, clears the mark
 * on the previous cell through the static CalendarFragment.selectedDay, and broadcasts the tapped
 * date so the schedule list shows that day.
 */
package cn.evmerix.shengritong.calender;

import android.view.View;
import android.widget.AdapterView;

import cn.evmerix.shengritong.util.PhoneUtils;
import cn.evmerix.shengritong.view.CalendarDayTextView;

class DayItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarFragment fragment;

    DayItemClickListener(CalendarFragment calendarFragment) {
        fragment = calendarFragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        CalendarDayTextView calendardaytextview = (CalendarDayTextView) view.findViewById(0x7f0500ef);
        calendardaytextview.setClick(true);
        calendardaytextview.postInvalidate();
        // Tapping the same cell again leaves it marked. Because selectedDay is static, it still
        // points at a cell from an earlier grid after a page change.
        if (CalendarFragment.selectedDay != null && CalendarFragment.selectedDay != calendardaytextview) {
            CalendarFragment.selectedDay.setClick(false);
            CalendarFragment.selectedDay.postInvalidate();
            CalendarFragment.selectedDay = calendardaytextview;
        } else {
            CalendarFragment.selectedDay = calendardaytextview;
        }
        // Only days of the month on screen send a year-month-day date, with the day padded to two
        // digits; days from neighbouring months send an empty date.
        if (calendardaytextview.getCurrentMonth())
            fragment.updateIntent.putExtra("date", (new StringBuilder(String.valueOf(fragment.calendarAdapter.getShowYear()))).append("-").append(fragment.calendarAdapter.getShowMonth()).append("-").append(PhoneUtils.formatTwoDigits(Integer.parseInt(calendardaytextview.getText().toString()))).toString());
        else
            fragment.updateIntent.putExtra("date", "");
        fragment.getActivity().sendBroadcast(fragment.updateIntent);
    }
}

/*
 * Returns the calendar to the month that was current when the view was created, rebuilding the
 * grid with today highlighted and broadcasting that day.
 */
package cn.evmerix.shengritong.calender;

import android.view.View;
import android.view.animation.AnimationUtils;

import cn.evmerix.shengritong.util.PhoneUtils;

class TodayClickListener implements android.view.View.OnClickListener {
    final CalendarFragment fragment;

    TodayClickListener(CalendarFragment calendarFragment) {
        fragment = calendarFragment;
    }

    /**
     * Returns to the date captured in todayString when the view was created. The old offsets are
     * kept in oldMonthOffset and oldYearOffset only to choose the animation direction.
     */
    public void onClick(View view) {
        int oldMonthOffset = fragment.monthOffset;
        int oldYearOffset = fragment.yearOffset;
        // The offsets are cleared before the adapter is built, so it shows exactly the month
        // parsed from todayString.
        fragment.monthOffset = 0;
        fragment.yearOffset = 0;
        fragment.createGridView();
        // The cur fields are reset as well, since showDate may have moved them to another date.
        fragment.curYear = Integer.parseInt(fragment.todayString.split("-")[0]);
        fragment.curMonth = Integer.parseInt(fragment.todayString.split("-")[1]);
        fragment.curDay = Integer.parseInt(fragment.todayString.split("-")[2]);
        fragment.calendarAdapter = new MonthAdapter(fragment.getActivity(), fragment.getResources(), fragment.monthOffset, fragment.yearOffset, fragment.curYear, fragment.curMonth, fragment.curDay);
        fragment.calendarAdapter.setHighlightToday(true);
        fragment.gridView.setAdapter(fragment.calendarAdapter);
        fragment.titleText.setText((new StringBuilder(String.valueOf(fragment.calendarAdapter.getShowYear()))).append("-").append(PhoneUtils.formatTwoDigits(Integer.parseInt(fragment.calendarAdapter.getShowMonth()))).toString());
        // The new grid is inserted after the single current page, as in the paging listeners.
        fragment.flipper.addView(fragment.gridView, 1);
        // When both old offsets are 0, no switch is made, so removeViewAt(0) removes the page on
        // screen and leaves the new grid as the only child.
        if (oldMonthOffset != 0 || oldYearOffset != 0)
        {
            // Applies when the view was ahead of today, meaning a positive month offset in the
            // same year or any positive year offset. It uses the animation ids from
            // PrevMonthClickListener with showNext; otherwise it uses those from
            // NextMonthClickListener with showPrevious.
            if (oldYearOffset == 0 && oldMonthOffset > 0 || oldYearOffset > 0)
            {
                fragment.flipper.setInAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), 0x7f040009));
                fragment.flipper.setOutAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), 0x7f04000d));
                fragment.flipper.showNext();
            } else
            {
                fragment.flipper.setInAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), 0x7f04000a));
                fragment.flipper.setOutAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), 0x7f04000c));
                fragment.flipper.showPrevious();
            }
        }
        fragment.flipper.removeViewAt(0);
        // Unlike the paging listeners, this sends a full date, with the month padded to two digits
        // and the day unpadded.
        fragment.updateIntent.putExtra("date", (new StringBuilder(String.valueOf(fragment.calendarAdapter.getShowYear()))).append("-").append(PhoneUtils.formatTwoDigits(Integer.parseInt(fragment.calendarAdapter.getShowMonth()))).append("-").append(fragment.curDay).toString());
        fragment.getActivity().sendBroadcast(fragment.updateIntent);
    }
}

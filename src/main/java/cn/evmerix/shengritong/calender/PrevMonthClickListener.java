/*
 * Moves the calendar back one month when clicked, following the same steps as a rightward fling in
 * CalendarFragment.onFling.
 */
package cn.evmerix.shengritong.calender;

import android.view.View;
import android.view.animation.AnimationUtils;

import cn.evmerix.shengritong.util.PhoneUtils;

class PrevMonthClickListener implements android.view.View.OnClickListener {
    final CalendarFragment fragment;

    PrevMonthClickListener(CalendarFragment calendarFragment) {
        fragment = calendarFragment;
    }

    public void onClick(View view) {
        // At January 1901, the dialog is shown and nothing changes; this is the same lower bound
        // that showDate accepts.
        if (Integer.parseInt(fragment.calendarAdapter.getShowYear()) == 1901 && Integer.parseInt(fragment.calendarAdapter.getShowMonth()) == 1) {
            (new android.app.AlertDialog.Builder(fragment.getActivity())).setTitle("错误日期").setMessage("日期范围(1901/1/1-2049/12/31)").setPositiveButton("确认", null).show();
            return;
        } else {
            fragment.createGridView();
            // monthOffset is static and may go negative; the adapter works out the earlier month
            // from the cur fields plus both offsets.
            fragment.monthOffset = fragment.monthOffset - 1;
            fragment.calendarAdapter = new MonthAdapter(fragment.getActivity(), fragment.getResources(), fragment.monthOffset, fragment.yearOffset, fragment.curYear, fragment.curMonth, fragment.curDay);
            fragment.gridView.setAdapter(fragment.calendarAdapter);
            // Always ends at 1. With two children, showPrevious wraps from index 0 to index 1,
            // which is the new grid.
            fragment.flipIndex = 0;
            fragment.flipIndex++;
            fragment.flipper.addView(fragment.gridView, fragment.flipIndex);
            fragment.flipper.setInAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), 0x7f040009));
            fragment.flipper.setOutAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), 0x7f04000d));
            fragment.flipper.showPrevious();
            // Removing index 0 leaves only the new grid, which the next insertion at index 1
            // relies on.
            fragment.flipper.removeViewAt(0);
            // As with the next button, only the year and month are broadcast, and the title pads
            // the month.
            fragment.updateIntent.putExtra("date", (new StringBuilder(String.valueOf(fragment.calendarAdapter.getShowYear()))).append("-").append(fragment.calendarAdapter.getShowMonth()).toString());
            fragment.getActivity().sendBroadcast(fragment.updateIntent);
            fragment.titleText.setText((new StringBuilder(String.valueOf(fragment.calendarAdapter.getShowYear()))).append("-").append(PhoneUtils.formatTwoDigits(Integer.parseInt(fragment.calendarAdapter.getShowMonth()))).toString());
            return;
        }
    }
}

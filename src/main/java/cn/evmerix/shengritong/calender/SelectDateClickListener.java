/*
 * Opens SelectDateActivity for a result with request code 1, preset with today's date in
 * yyyy-MM-dd form. Because the activity starts it, the result goes to the activity's
 * onActivityResult, not the fragment's.
 */
package cn.evmerix.shengritong.calender;

import android.content.Intent;
import android.view.View;

import cn.evmerix.shengritong.datehelper.SelectDateActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

class SelectDateClickListener implements android.view.View.OnClickListener {
    final CalendarFragment fragment;

    SelectDateClickListener(CalendarFragment calendarFragment) {
        fragment = calendarFragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), SelectDateActivity.class);
        // yyyy-MM-dd pads the month and day, unlike the yyyy-M-d form that CalendarFragment stores
        // in todayString.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        intent.putExtra("extras_title", fragment.getString(0x7f070105));
        intent.putExtra("extars_date", simpledateformat.format(new Date()));
        intent.putExtra("extars_is_solar", false);
        intent.putExtra("extras_is_limit_today", false);
        fragment.getActivity().startActivityForResult(intent, 1);
    }
}

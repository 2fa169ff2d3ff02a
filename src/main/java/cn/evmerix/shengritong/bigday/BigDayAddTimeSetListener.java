/*
 * Passes the hour and minute chosen in the add screen's time picker to the activity's remind-time
 * setter.
 */
package cn.evmerix.shengritong.bigday;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class BigDayAddTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final BigDayAddActivity activity;

    BigDayAddTimeSetListener(BigDayAddActivity activity) {
        this.activity = activity;
    }

    // 选择提醒时间
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.setRemindTimeUI(hourOfDay, minute);
    }
}

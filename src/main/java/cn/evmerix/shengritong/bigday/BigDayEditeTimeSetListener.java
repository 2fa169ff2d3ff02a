/*
 * Passes the hour and minute chosen in the edit screen's time picker to the activity's remind-time
 * setter.
 */
package cn.evmerix.shengritong.bigday;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class BigDayEditeTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final BigDayEditeActivity activity;

    BigDayEditeTimeSetListener(BigDayEditeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.setRemindTimeUI(hourOfDay, minute);
    }
}

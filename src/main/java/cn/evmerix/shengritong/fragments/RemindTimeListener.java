/*
 * Passes the time chosen in the settings time picker, hour 0–23 and minute, to
 * SettingsFragment.updateRemindTime, which stores it and relabels the remind-time button.
 */
package cn.evmerix.shengritong.fragments;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class RemindTimeListener implements TimePickerDialog.OnTimeSetListener {
	final SettingsFragment fragment;

	RemindTimeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		fragment.updateRemindTime(hourOfDay, minute);

	}
}

/*
 * Records each tick or untick in the remind-days dialog into the array shared with
 * ConfirmDaysListener, indexed by item position, so nothing is stored until OK is pressed.
 */
package cn.evmerix.shengritong.fragments;

import android.content.DialogInterface;

class DayChoiceListener implements DialogInterface.OnMultiChoiceClickListener{
	final SettingsFragment fragment;
	private final boolean[] checkedDays;
	DayChoiceListener(SettingsFragment fragment,boolean[] checkedDays) {
		this.fragment = fragment;
		this.checkedDays = checkedDays;
	}
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		checkedDays[which] = isChecked;
	}
}

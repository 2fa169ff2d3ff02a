/*
 * Saves the remind days when OK is pressed in the days dialog, reading the same boolean array that
 * DayChoiceListener flips, and asks SettingsFragment for a confirmation toast.
 */
package cn.evmerix.shengritong.fragments;

import android.content.DialogInterface;

class ConfirmDaysListener implements DialogInterface.OnClickListener{
	final SettingsFragment fragment;
	private final boolean[] checkedDays;
	ConfirmDaysListener(SettingsFragment fragment,boolean[] checkedDays) {
		this.fragment = fragment;
		this.checkedDays = checkedDays;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.updateRemindDays(checkedDays,true);
	}
}

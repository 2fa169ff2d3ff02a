/*
 * Cancel button of the remind-days dialog; it does nothing, so the ticks made in the dialog are
 * dropped and the stored days stay as they were.
 */
package cn.evmerix.shengritong.fragments;

import android.content.DialogInterface;

class CancelDaysListener implements DialogInterface.OnClickListener{
	final SettingsFragment fragment;
	CancelDaysListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}

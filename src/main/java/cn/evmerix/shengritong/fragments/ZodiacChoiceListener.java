/*
 * Handles a tap in the zodiac dialog: which is the tapped item's position and is saved through
 * updateZodiac with a toast.
 */
package cn.evmerix.shengritong.fragments;

import android.content.DialogInterface;

class ZodiacChoiceListener implements DialogInterface.OnClickListener{
	final SettingsFragment fragment;
	ZodiacChoiceListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.updateZodiac(which, true);
		// The single-choice dialog has no OK button, so it is closed here once a choice is made.
		dialog.dismiss();
	}
}

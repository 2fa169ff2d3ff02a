/*
 * Cancel button of the "log out anyway" dialog shown after a failed sync; it leaves all account
 * data in place.
 */
package cn.evmerix.shengritong.fragments;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
	final LogoutCallback callback;

	LogoutCancelListener(LogoutCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing. user not want logout
	}
}

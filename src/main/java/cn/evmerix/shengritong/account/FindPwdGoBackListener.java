/*
 * Dialog click listener that returns from the find-password flow through AppUtils.goBack.
 */
package cn.evmerix.shengritong.account;

import android.content.DialogInterface;

import cn.evmerix.shengritong.util.AppUtils;

/**
 * Closes the find-password account screen when the dialog button is pressed.
 * FindPwdAccountCallback attaches it to its success dialog.
 */
class FindPwdGoBackListener implements DialogInterface.OnClickListener {
	final FindPwdAccountCallback callback;

	FindPwdGoBackListener(FindPwdAccountCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is ignored, so every button wired to this listener goes back.
		AppUtils.goBack(callback.activity.context);
	}
}

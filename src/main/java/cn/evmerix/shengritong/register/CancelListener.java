/*
 * Negative button of RegisterPhoneActivity's email-registration prompt; the click adds no action,
 * so the dialog simply closes.
 */
package cn.evmerix.shengritong.register;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CancelListener implements OnClickListener {
	final RegisterPhoneActivity activity;

	CancelListener(RegisterPhoneActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface d, int which) {

	}
}

/*
 * Positive button of RegisterPhoneActivity's email-registration prompt, opening
 * RegisterEmailActivity on top of the phone screen, which is not finished and stays beneath it.
 */
package cn.evmerix.shengritong.register;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

class EmailRedirectListener implements OnClickListener {
	final RegisterPhoneActivity activity;

	EmailRedirectListener(RegisterPhoneActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		// No account extra is passed, so the email field starts empty.
		Intent goEmailRegister = new Intent(activity.context, RegisterEmailActivity.class);
		activity.startActivity(goEmailRegister);
	}
}

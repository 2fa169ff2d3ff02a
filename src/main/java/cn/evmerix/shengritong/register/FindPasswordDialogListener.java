/*
 * Recovery button of the already-registered dialog in PhoneRegisterCallback; it closes the dialog
 * and opens FindPwdAccountActivity with the phone number prefilled as the account.
 */
package cn.evmerix.shengritong.register;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import cn.evmerix.shengritong.account.FindPwdAccountActivity;
import cn.evmerix.shengritong.util.AppUtils;

class FindPasswordDialogListener implements OnClickListener {
	final PhoneRegisterCallback callback;

	FindPasswordDialogListener(PhoneRegisterCallback cb) {
		this.callback = cb;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
		Intent intent = new Intent(callback.activity.context, FindPwdAccountActivity.class);
		// The phone is the trimmed number that requestCode stored before the request.
		intent.putExtra("extras_account", callback.activity.phone);
		AppUtils.startActivity(callback.activity.context, intent);
	}
}

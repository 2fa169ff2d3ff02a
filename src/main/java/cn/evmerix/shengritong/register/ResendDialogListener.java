/*
 * Register-anyway button of the already-registered dialog: it force-sends a code to the stored
 * phone and closes the dialog.
 */
package cn.evmerix.shengritong.register;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiService;

class ResendDialogListener implements OnClickListener {
	final PhoneRegisterCallback callback;

	ResendDialogListener(PhoneRegisterCallback act) {
		this.callback = act;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		// A fresh PhoneRegisterCallback shows its own loading dialog and on success opens the
		// password screen.
		ApiService.forceSendVerifyCode(callback.activity.phone, new PhoneRegisterCallback(
				callback.activity, callback.activity.context, callback.activity
						.getString(R.string.dialog_submit)));
		d.dismiss();
	}
}

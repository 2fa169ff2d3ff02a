/*
 * Handles the reply to a verification-code request for phone registration, made both by
 * requestCode and by the force-resend dialog button. It shows a loading dialog in onStart and
 * closes it in onFinish; success opens the password screen for the stored phone, status 23 opens a
 * two-button dialog, and any other server error shows the server's message.
 */
package cn.evmerix.shengritong.register;

import android.content.Context;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ToastUtil;

class PhoneRegisterCallback extends ApiJsonHandler {
	final RegisterPhoneActivity activity;

	public PhoneRegisterCallback(RegisterPhoneActivity activity, Context context, String dialogMessage) {
		super(context, dialogMessage);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int statusCode, String originalResult, String dataToUse) {
		super.onServerOk(statusCode, originalResult, dataToUse);
		// Uses the phone field, which holds the number that was sent, since requestCode writes it
		// before each request.
		activity.goToSetPassword(activity.phone);
	}

	@Override
	public void onServerError(int statusCode, String originalMessage, String originalResult) {
		super.onServerError(statusCode, originalMessage, originalResult);
		switch (statusCode) {
			// the number is already registered: offer to register anyway or to recover the password
			case 23:
				// Both buttons get this callback so they can reach the activity's phone and
				// context.
				DialogUtils.buildDialog(activity.context,
						R.string.warm_help,
						R.string.account_registered,
						R.string.register_now,
						new ResendDialogListener(this),
						R.string.find_back,
						new FindPasswordDialogListener(this)).show();
				break;
			default:
				ToastUtil.show(originalMessage, activity.context);
				break;
		}

	}

	@Override
	public void onFailure(String originMessage, Throwable originException) {
		super.onFailure(originMessage, originException);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		DialogUtils.dismissProgress();
	}

	@Override
	public void onStart() {
		super.onStart();
		DialogUtils.showLoading(R.string.dialog_submit, activity.context);
	}

}

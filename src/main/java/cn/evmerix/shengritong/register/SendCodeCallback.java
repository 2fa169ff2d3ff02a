/*
 * Handles a code resend from RegisterVerificationActivity; success needs no action beyond the base
 * handler, a server error shows the server's message, and a failure calls enableResend.
 */
package cn.evmerix.shengritong.register;

import android.content.Context;

import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class SendCodeCallback extends ApiJsonHandler {
	final RegisterVerificationActivity activity;

	public SendCodeCallback(RegisterVerificationActivity activity, Context context) {
		super(context);
		this.activity = activity;

	}

	@Override
	public void onServerOk(int statusCode, String originalResult, String dataToUse) {
		super.onServerOk(statusCode, originalResult, dataToUse);
	}

	@Override
	public void onServerError(int statusCode, String originalMessage, String originalResult) {
		super.onServerError(statusCode, originalMessage, originalResult);
		ToastUtil.show(originalMessage, activity.context);
	}

	@Override
	public void onFailure(String originMessage, Throwable originException) {
		super.onFailure(originMessage, originException);
		// Setting secondsLeft to 0 through enableResend makes the next countdown tick stop the
		// loop, so the user can retry at once.
		activity.enableResend();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}

/*
 * Handles a repeated code request from SetPwdActivity: success shows a sent toast, a server error
 * shows the server's message, and a failure calls enableResend, which ends the running countdown
 * so the user can retry at once.
 */
package cn.evmerix.shengritong.register;

import android.content.Context;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class ResendCodeCallback extends ApiJsonHandler {
	final SetPwdActivity activity;

	public ResendCodeCallback(SetPwdActivity activity, Context context) {
		super(context);
		this.activity = activity;

	}

	@Override
	public void onServerOk(int statusCode, String originalResult, String dataToUse) {
		super.onServerOk(statusCode, originalResult, dataToUse);
		ToastUtil.show(R.string.verification_code_sent, activity.context);
	}

	@Override
	public void onServerError(int statusCode, String originalMessage, String originalResult) {
		super.onServerError(statusCode, originalMessage, originalResult);
		ToastUtil.show(originalMessage, activity.context);
	}

	@Override
	public void onFailure(String originMessage, Throwable originException) {
		super.onFailure(originMessage, originException);
		// A server error keeps the countdown running; only this failure path re-enables resend
		// early.
		activity.enableResend();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}

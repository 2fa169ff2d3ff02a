/*
 * Handles the code check from RegisterVerificationActivity: onStart shows a verifying dialog that
 * onFinish closes, success opens SetPwdActivity with the activity's phone in extras_phone, and a
 * server error shows the server's message.
 */
package cn.evmerix.shengritong.register;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ToastUtil;

class VerificationCheckCallback extends ApiJsonHandler {
	final RegisterVerificationActivity activity;

	public VerificationCheckCallback(RegisterVerificationActivity activity, Context context) {
		super(context);
		this.activity = activity;

	}

	@Override
	public void onServerOk(int statusCode, String originalResult, String dataToUse) {
		super.onServerOk(statusCode, originalResult, dataToUse);
		Intent intent = new Intent(activity.context, SetPwdActivity.class);
		// SetPwdActivity reads the number from this key, so the two key names must stay the same.
		intent.putExtra("extras_phone", activity.phone);
		AppUtils.startActivity(activity.context, intent);
	}

	@Override
	public void onServerError(int statusCode, String originalMessage, String originalResult) {
		super.onServerError(statusCode, originalMessage, originalResult);
		ToastUtil.show(originalMessage, activity.context);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		DialogUtils.dismissProgress();
	}

	@Override
	public void onStart() {
		super.onStart();
		DialogUtils.showLoading(R.string.verifying_code, activity.context);
	}

}

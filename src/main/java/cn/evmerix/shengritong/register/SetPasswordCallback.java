/*
 * Handles the final registration request from SetPwdActivity. onStart shows a loading dialog that
 * onFinish closes; success reads the token from the reply data, stores the account with the phone
 * and password the activity kept, and opens SetBirthdayActivity, while a server error shows the
 * server's message.
 */
package cn.evmerix.shengritong.register;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.SetBirthdayActivity;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SetPasswordCallback extends ApiJsonHandler {
	final SetPwdActivity activity;

	public SetPasswordCallback(SetPwdActivity activity, Context context, String dialogMessage) {
		super(context, dialogMessage);
		this.activity = activity;

	}

	@Override
	public void onServerOk(int statusCode, String originalResult, String dataToUse) {
		super.onServerOk(statusCode, originalResult, dataToUse);

		// A reply without a token throws JSONException, so no account is stored and no screen
		// opens; the error is only printed.
		try {
			JSONObject data = new JSONObject(dataToUse);
			String token = data.getString("token");
			// phone and password are the fields submitPassword wrote before sending, so they match
			// the submitted request.
			AccountUtils.createUser(activity.phone, activity.password, token);
			Intent intent = new Intent(activity.context, SetBirthdayActivity.class);
			AppUtils.startActivity(activity.context, intent);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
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
		DialogUtils.showLoading(R.string.dialog_submit, activity.context);
	}

}

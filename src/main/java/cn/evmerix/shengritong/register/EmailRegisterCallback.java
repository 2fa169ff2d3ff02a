/*
 * Handles the server's reply to the email registration sent by RegisterEmailActivity. On success
 * it reads the token from the reply data, stores the account with the email and password the
 * activity kept from validation, and opens SetBirthdayActivity; on a server error it shows the
 * server's message.
 */
package cn.evmerix.shengritong.register;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.SetBirthdayActivity;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class EmailRegisterCallback extends ApiJsonHandler {
	final RegisterEmailActivity activity;

	public EmailRegisterCallback(RegisterEmailActivity activity, Context context, String dialogMessage) {
		super(context, dialogMessage);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int statusCode, String originalResult, String dataToUse) {
		super.onServerOk(statusCode, originalResult, dataToUse);
		try {
			// A reply without a token throws here, so no account is stored and no screen opens;
			// the exception is only printed.
			JSONObject data = new JSONObject(dataToUse);
			String token = data.getString("token");
			AccountUtils.createUser(activity.email, activity.password, token);

			Intent intent = new Intent(activity.context, SetBirthdayActivity.class);
			activity.startActivity(intent);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onServerError(int statusCode, String originalMessage, String originalResult) {
		super.onServerError(statusCode, originalMessage, originalResult);
		ToastUtil.show(originalMessage, activity.context);
	}

}

/*
 * Handles the response to the find-password account check on behalf of FindPwdAccountActivity. The
 * superclass sees each callback first. Success then shows the server message in a dialog, and
 * errors either open the activity's confirm dialog or show a toast.
 */
package cn.evmerix.shengritong.account;

import android.app.AlertDialog;
import android.content.Context;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.ToastUtil;

import org.json.JSONObject;

class FindPwdAccountCallback extends ApiJsonHandler {

	final FindPwdAccountActivity activity;

	public FindPwdAccountCallback(FindPwdAccountActivity activity, Context context, String showText) {
		super(context, showText);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int status, String message, String body) {
		super.onServerOk(status, message, body);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		// Success only shows the server message. Its OK button finishes the account screen through
		// FindPwdGoBackListener.
		builder.setMessage(message).setPositiveButton(activity.getString(R.string.dialog_ok), new FindPwdGoBackListener(this))
				.create().show();
	}

	@Override
	public void onServerError(int tagId, String tagStr, String tipText) {
		super.onServerError(tagId, tagStr, tipText);
		// Error code 29 gets the activity's own confirm dialog; every other code only shows tagStr
		// as a toast.
		if (tagId == 29) {
			AlertDialog errDialog = activity.createConfirmDialog();
			errDialog.show();
		} else {
			ToastUtil.show(tagStr, activity.context);
		}
		
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		// Logs the raw response after the superclass has processed it.
		LogUtil.debug("sucess" + response.toString());
	}
	
}

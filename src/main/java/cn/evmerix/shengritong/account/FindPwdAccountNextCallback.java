/*
 * Handles the response to the find-password step that leads to setting a new password. Success
 * opens FindPwdSetPwdActivity with the entered account as its phone extra. Failure shows feedback
 * first and lets the superclass run last.
 */
package cn.evmerix.shengritong.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ToastUtil;

class FindPwdAccountNextCallback extends ApiJsonHandler {
	final FindPwdAccountActivity activity;

	public FindPwdAccountNextCallback(FindPwdAccountActivity activity, Context context, String showText) {
		super(context, showText);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int status, String message, String body) {
		super.onServerOk(status, message, body);
		Intent intent = new Intent(activity.context, FindPwdSetPwdActivity.class);
		// FindPwdSetPwdActivity reads this same key in onCreate as the phone number to reset.
		intent.putExtra("extras_phone", activity.account);
		AppUtils.startActivity(activity.context, intent);
	}

	@Override
	public void onServerError(int tagId, String tagStr, String tipText) {
		if (tagId == 29) {
			AlertDialog errDialog = activity.createConfirmDialog();
			errDialog.show();
		} else {
			ToastUtil.show(tagStr, activity.context);
		}
		super.onServerError(tagId, tagStr, tipText);
	}
}

/*
 * Handles the account-info reply for AccountCenterActivity. A successful reply is parsed into an
 * Account stored on the activity, and a missing nickname opens BlessSetNickNameDialog. A server
 * error shows the server's own message as a toast.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.bean.Account;
import cn.evmerix.shengritong.blessgroup.BlessSetNickNameDialog;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class AccountInfoHandler extends ApiJsonHandler {

	final AccountCenterActivity activity;

	public AccountInfoHandler(AccountCenterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int error, String message, String data) {
		super.onServerOk(error, message, data);
		activity.account = activity.gson.fromJson(data, Account.class);
		// A nickname of only spaces counts as missing because trim leaves it empty. The dialog's
		// result returns to the activity under request code 0.
		if (activity.account.getNickname() == null || activity.account.getNickname().trim().length() == 0) {
			Intent mIntent = new Intent(activity.context,
					BlessSetNickNameDialog.class);
			activity.startActivityForResult(mIntent, 0);
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}

	@Override
	public void onServerError(int error, String message, String data) {
		super.onServerError(error, message, data);
		ToastUtil.show(message, activity.context);
	}

}

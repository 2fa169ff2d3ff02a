/*
 * Checks the active account's nickname for BlessCommentFragment. The reply is parsed into an
 * Account stored on the fragment, and a null or blank nickname opens the nickname dialog. A server
 * error shows the server's message as a toast.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.bean.Account;
import cn.evmerix.shengritong.blessgroup.BlessSetNickNameDialog;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class NickNameCheckHandler extends ApiJsonHandler {

	final BlessCommentFragment fragment;

	public NickNameCheckHandler(BlessCommentFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onServerOk(int error, String message, String data) {
		super.onServerOk(error, message, data);
		fragment.account = fragment.gson.fromJson(data, Account.class);
		// A page left before the reply came has no activity to open the nickname dialog from.
		if (fragment.isAdded() && (fragment.account.getNickname() == null || fragment.account.getNickname().trim().length() == 0)) {
			Intent mIntent = new Intent(fragment.context,
					BlessSetNickNameDialog.class);
			// Started from the fragment, so the result returns to its onActivityResult under
			// request code 0, which saves the chosen nickname.
			fragment.startActivityForResult(mIntent, 0);
			fragment.getActivity().overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	@Override
	public void onServerError(int error, String message, String data) {
		super.onServerError(error, message, data);
		ToastUtil.show(message, fragment.context);
	}

}

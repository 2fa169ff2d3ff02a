package cn.evmerix.shengritong.blessgroup;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.bean.Account;
import cn.evmerix.shengritong.util.ToastUtil;

class AccountInfoCallback extends ApiJsonHandler {
	
	final BlessCommentFragment fragment;
	
	public AccountInfoCallback(BlessCommentFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void onServerOk(int statusCode, String errMsg, String result) {
		super.onServerOk(statusCode, errMsg, result);
		fragment.account = fragment.gson.fromJson(result, Account.class);
		// A missing nickname or one of only whitespace counts as empty. The dialog returns through
		// request code 0 in onActivityResult. A page left before the reply came opens none.
		if (fragment.isAdded() && (fragment.account.getNickname() == null || fragment.account.getNickname().trim().length() == 0)) {
			Intent data = new Intent(fragment.context, BlessSetNickNameDialog.class);
			fragment.startActivityForResult(data, 0);
			fragment.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}
	
	@Override
	public void onServerError(int statusCode, String errMsg, String jsonResult) {
		super.onServerError(statusCode, errMsg, jsonResult);
		ToastUtil.show(errMsg, fragment.context);
	}
}

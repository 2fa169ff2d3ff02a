/*
 * Confirm button of the "log out anyway" dialog: it clears all account data and opens
 * LoadingActivity, the same steps LogoutCallback.onFinished takes after a successful sync,
 * reaching the activity through callback.fragment.
 */
package cn.evmerix.shengritong.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.LoadingActivity;
import cn.evmerix.shengritong.util.AppUtils;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final LogoutCallback callback;

	LogoutConfirmListener(LogoutCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 注销了就清数据吧，不管你同步成功没有。
		AccountUtils.clearAllData();
		Intent intent = new Intent(
				callback.fragment.getActivity(), LoadingActivity.class);
		AppUtils.startActivity(
				callback.fragment.getActivity(), intent);
	}
}

/*
 * Receives the outcome of the sync started by the logout button. On success it wipes all account
 * data and opens LoadingActivity. On error it shows a dialog asking whether to log out anyway,
 * passing itself to both button listeners so they can reach the fragment. Each override calls the
 * ProgressDialogListener method first, then does its own work.
 */
package cn.evmerix.shengritong.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.LoadingActivity;
import cn.evmerix.shengritong.sync.ProgressDialogListener;
import cn.evmerix.shengritong.util.AppUtils;

class LogoutCallback extends ProgressDialogListener {
	final SettingsFragment fragment;

	public LogoutCallback(SettingsFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFinished() {
		super.onFinished();
		AccountUtils.clearAllData();
		Intent intent = new Intent(fragment.getActivity(), LoadingActivity.class);
		AppUtils.startActivity(fragment.getActivity(), intent);
	}

	@Override
	public void onError() {
		super.onError();
		AlertDialog.Builder builder = new AlertDialog.Builder(
				fragment.context);
		builder.setTitle(R.string.dialog_title_confirm);
		builder.setMessage(
				R.string.logout_confirm);
		builder.setPositiveButton(
				R.string.ok, new LogoutConfirmListener(this));
		builder.setNegativeButton(
				R.string.cancel, new LogoutCancelListener(this));
		builder.show();
	}
}

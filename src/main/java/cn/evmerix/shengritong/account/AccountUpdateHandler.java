/*
 * Finishes the profile save for AccountDetailsActivity once the server accepts the upload. Changed
 * data is written locally and announced, and then the screen closes. A server error only toasts
 * the message and leaves the screen open.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class AccountUpdateHandler extends ApiJsonHandler {

	final AccountDetailsActivity activity;

	public AccountUpdateHandler(AccountDetailsActivity activity,
			Context context, String dialogMessage) {
		super(context, dialogMessage);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int error, String message, String data) {
		super.onServerOk(error, message, data);
		if (activity.hasChanges()) {
			// updateBirthday stores the user row itself. It runs before the broadcasts so that
			// receivers read the new birthday.
			if (activity.birthdayChanged) {
				AccountUtils.updateBirthday(activity.context, activity.user,
						activity.user.getBirthday(), activity.user
								.getIsLunar(), activity.user.getIsIgnoreYear(),
						activity.user.getAvatar(), activity.user.getGender());
			}
			Intent updateIntent = new Intent("action_refresh_birthday");
			activity.sendBroadcast(updateIntent);
			Intent loginIntent = new Intent(
					"cn.evmerix.shengritong.man.action_refresh_user_information");
			activity.sendBroadcast(loginIntent);
		}
		// Runs even when nothing changed, so the screen always closes after a successful reply. No
		// refresh is broadcast in that case.
		ImdDao.getUserDao().update(activity.user);
		ToastUtil.show(R.string.save_success, activity.context);
		activity.finish();
	}

	@Override
	public void onServerError(int error, String message, String data) {
		super.onServerError(error, message, data);
		ToastUtil.show(message, activity.context);
	}

}

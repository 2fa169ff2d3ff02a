/*
 * Handles the reply to the first save step in AccountDetailsActivity. The reply's "data" string
 * becomes the user's avatar and is copied to the user's own birthday entry. If other profile
 * fields changed, uploadProfile continues the save. Otherwise this handler broadcasts both refresh
 * actions, writes the user locally, toasts success and closes the screen.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

import org.json.JSONObject;

class AccountSaveHandler extends ApiJsonHandler {

	final AccountDetailsActivity activity;

	public AccountSaveHandler(AccountDetailsActivity activity, Context context,
			String dialogMessage, int handlerType) {
		super(context, dialogMessage, handlerType);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int error, String message, String data) {
		super.onServerOk(error, message, data);
		// If the reply isn't a JSON object or has no "data" string, the exception is swallowed and
		// the avatar stays as it was. The save still goes on below.
		try {
			JSONObject object = new JSONObject(data);
			activity.user.setAvatar(object.getString("data"));
			BirthdayUtils.setUserBirthdayAvatar(activity.user,
					activity.user.getAvatar());
		} catch (Exception e) {
		}
		if (activity.hasChanges()) {
			activity.uploadProfile();
		} else {
			Intent updateIntent = new Intent("action_refresh_birthday");
			activity.sendBroadcast(updateIntent);
			Intent loginIntent = new Intent(
					"cn.evmerix.shengritong.man.action_refresh_user_information");
			activity.sendBroadcast(loginIntent);
			ImdDao.getUserDao().update(activity.user);
			ToastUtil.show(R.string.save_success, activity.context);
			activity.finish();
		}
	}

	@Override
	public void onServerError(int error, String message, String data) {
		super.onServerError(error, message, data);
		ToastUtil.show(message, activity.context);
	}

}

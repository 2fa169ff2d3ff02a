/*
 * Handles the profile request Main sends at startup. A successful response is parsed with Gson
 * into a ProfileBean and written into the user captured at construction, then passed on to the
 * base handler. Errors and finish go straight to the base class.
 */
package cn.evmerix.shengritong;

import android.content.Context;

import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.bean.ProfileBean;
import cn.evmerix.shengritong.greendao.User;

import com.google.gson.Gson;

class ProfileResponseHandler extends ApiJsonHandler {
	final Main activity;
	private Context context;
	/** The user whose token the request carries. */
	private final User user;

	public ProfileResponseHandler(Main main, Context context,
			boolean showProgress) {
		super(context, showProgress);
		this.activity = main;
		this.context = context;
		this.user = main.user;
	}

	@Override
	public void onServerError(int code, String message,
			String json) {
		super.onServerError(code, message, json);
	}

	@Override
	public void onServerOk(int code, String message, String json) {
		ProfileBean bean = new Gson().fromJson(json,
				new ProfileBeanTypeToken(this).getType());
		// Updates the user the profile was requested for, even if another is active by now.
		AccountUtils.updateUserFromProfile(context, user, bean);
		super.onServerOk(code, message, json);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}

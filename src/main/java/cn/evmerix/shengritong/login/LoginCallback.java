/*
 * Handles the answer to ApiService.login. On success it stores the account with the returned
 * token, applies an optional profile, then opens Main and closes the login screen; on a server
 * error it shows the server's message. The account and password come from the LoginActivity fields
 * that attemptLogin filled, so those fields must not change while the request is in flight.
 */
package cn.evmerix.shengritong.login;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.ProfileBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.util.PrefsUtils;
import cn.evmerix.shengritong.util.ToastUtil;
import cn.evmerix.shengritong.util.AppUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends ApiJsonHandler {
	final LoginActivity activity;

	public LoginCallback(LoginActivity activity, Context context, String msg) {
		super(context, msg);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int code, String msg, String content) {
		super.onServerOk(code, msg, content);
		try {
			JSONObject data = new JSONObject(content);
			// getString throws JSONException when "token" is missing. The catch only prints the
			// trace, so no user is created and the login screen stays open.
			String token = data.getString("token");
			long userId = AccountUtils.createUser(
					activity.accountName, activity.password, token);
			// The profile is optional. When present, its string value is parsed into a ProfileBean
			// and applied to the user row just created, which is loaded back by the id createUser
			// returned.
			if(data.has("profile")){
				Gson gson = new Gson();
				ProfileBean profileBean = gson.fromJson(data.getString("profile"), new ProfileTypeToken(this).getType());
				AccountUtils.updateUserFromProfile(activity.context, ImdDao.getUserDao().load(userId), profileBean);
			}
			Intent intent = new Intent(activity.context, Main.class);
			intent.putExtra("EXTRA_IS_LOGING", true);
			// CLEAR_TOP removes any activities above an existing Main in the task, so Main is
			// shown without older screens on top of it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PrefsUtils.putBoolean("is_prompt_user_set_profile", false);
			AppUtils.startActivity(activity.context, intent); // redirect to
													// Main.class
			activity.finish();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServerError(int code, String msg, String content) {
		super.onServerError(code, msg, content);
		ToastUtil.show(msg, activity.context);
	}

}

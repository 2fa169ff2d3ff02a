/*
 * Handles the profile request that AccountServer starts. Gson parses a successful response's data
 * into a ProfileBean, which is written onto the active user, and the service is stopped when the
 * request finishes.
 */
package cn.evmerix.shengritong.server;

import android.content.Context;

import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.ProfileBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.LogUtil;

import com.google.gson.Gson;

import java.lang.reflect.Type;

class AccountUpdateCallback extends ApiJsonHandler {

	private Context appContext;
	final AccountServer server;

	public AccountUpdateCallback(AccountServer server, Context context,
			boolean useIntercept) {
		super(context, useIntercept);
		this.server = server;
		appContext = context;
	}

	@Override
	public void onServerOk(int code, String message, String dataString) {
		Gson gson = new Gson();
		// The TypeToken subclass gives Gson ProfileBean as the target type.
		Type type = new ProfileTypeToken(this).getType();
		ProfileBean profileBean = gson.fromJson(dataString, type);

		LogUtil.debug("updateAccountInformation*******");
		AccountUtils.updateUserFromProfile(appContext,
				AccountUtils.getActiveUser(), profileBean);
		
		super.onServerOk(code, message, dataString);
	}

	@Override
	public void onFinish() {
		// The service started by AccountServer is stopped here; onServerOk does not stop it.
		server.stopSelf();
		super.onFinish();
	}

}

package cn.evmerix.shengritong.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.LogUtil;

public class AccountServer extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Evaluates to "cn.evmerix.shengritong.server.AccountServer.refresh_user_information".
	 */
	public static final String refreshUserAction = AccountServer.class
			.getName() + ".refresh_user_information";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the updateuser action starts a profile fetch; the callback stops this service when
		// that request finishes. Any other action, or none (a sticky restart brings a null intent),
		// leaves the service running.
		Object action = intent != null && intent.getExtras() != null
				? intent.getExtras().get("action") : null;
		if ("cn.evmerix.shengritong.accoutservice.updateuser".equals(action)) {
			String activeToken = AccountUtils.getActiveToken();
			ApiService
					.getProfile(activeToken, new AccountUpdateCallback(this,
							getApplicationContext(), false));

			LogUtil.debug("cn.evmerix.shengritong.accoutservice.updateuser*******");
		}
		return START_STICKY;
	}

}

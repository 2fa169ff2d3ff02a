/*
 * Broadcast receiver tied to one Main. The finish action closes that activity, and the refresh
 * action reloads the active user into Main's user field and redraws the drawer header.
 */
package cn.evmerix.shengritong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.account.AccountUtils;

class MainReceiver extends BroadcastReceiver {
	final Main activity;

	MainReceiver(Main main) {
		this.activity = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("cn.evmerix.shengritong.main.action_finish".equals(intent.getAction())) {
			this.activity.finish();
		}
		if ("cn.evmerix.shengritong.man.action_refresh_user_information".equals(intent.getAction())) {
			this.activity.user = AccountUtils.getActiveUser();
			// showUser reads fields of the user, so this path expects an active user.
			this.activity.showUser(this.activity.user);
		}
	}
}

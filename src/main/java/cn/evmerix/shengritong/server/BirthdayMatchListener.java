/*
 * Listens to a birthday sync run for BirthdayMatchServer. It logs the start and each progress
 * value, and it stops the service when the sync completes or fails, so neither outcome leaves the
 * service running.
 */
package cn.evmerix.shengritong.server;

import cn.evmerix.shengritong.birthday.SyncCallback;
import cn.evmerix.shengritong.util.LogUtil;

class BirthdayMatchListener implements SyncCallback {
	final BirthdayMatchServer server;

	BirthdayMatchListener(BirthdayMatchServer server) {
		this.server = server;
	}

	@Override
	public void onSyncStart() {
		LogUtil.debug("matchBirthday start");
	}

	@Override
	public void onSyncProgress(int progress) {
		LogUtil.debug("matchBirthday:" + progress);
	}

	@Override
	public void onSyncComplete() {
		server.stopSelf();
	}

	@Override
	public void onSyncError() {
		server.stopSelf();
	}

}

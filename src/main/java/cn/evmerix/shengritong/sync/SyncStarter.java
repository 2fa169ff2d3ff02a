/*
 * Starts the sync chain by calling syncBirthdayGroups on the running thread.
 */
package cn.evmerix.shengritong.sync;

class SyncStarter implements Runnable {
	final SyncManager owner;
	SyncStarter(SyncManager owner) {
		this.owner=owner;
	}


	@Override
	public void run() {
		owner.syncBirthdayGroups();

	}

}

/*
 * Sync events that SyncHandler delivers; progress runs from 0 to 100.
 */
package cn.evmerix.shengritong.birthday;

public interface SyncCallback {
	void onSyncStart();

	void onSyncProgress(int progress);

	void onSyncComplete();

	void onSyncError();
}

/*
 * Turns sync Message codes into SyncCallback calls on the handler's thread: 1 means start, 2 means
 * progress with the value in arg1, 3 means complete and 4 means error. Any other code is ignored.
 */
package cn.evmerix.shengritong.birthday;

import android.os.Handler;
import android.os.Message;

class SyncHandler extends Handler {

	final BirthdaySyncManager manager;

	SyncHandler(BirthdaySyncManager birthdaySyncManager) {
		super();
		this.manager = birthdaySyncManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			manager.callback.onSyncStart();
			break;
		case 2:
			manager.callback.onSyncProgress(msg.arg1);
			break;
		case 3:
			manager.callback.onSyncComplete();
			break;
		case 4:
			manager.callback.onSyncError();
		default:
			break;

		}
		super.handleMessage(msg);
	}
}

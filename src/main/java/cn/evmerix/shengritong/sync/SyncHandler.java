/*
 * Turns numbered sync messages into SyncListener calls on the thread whose Looper this Handler is
 * bound to: 1 step text, 2 progress, 3 finished, 4 error.
 */
package cn.evmerix.shengritong.sync;

import android.os.Handler;
import android.os.Message;

class SyncHandler extends Handler {
	final SyncManager owner;
	SyncHandler(SyncManager owner) {
		this.owner=owner;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.listener.onStart();
			break;

		case 1:// 显示进度
			owner.listener.updateProgress(msg.arg1, msg.arg2, (String) msg.obj);
			break;
		case 2:// 显示进度
			owner.listener.setProgress(msg.arg1);
			break;
		case 3:// 同步结束
			owner.listener.onFinished();
			break;
		case 4:// 同步失败
			owner.listener.onError();
			break;
		}
	}

}

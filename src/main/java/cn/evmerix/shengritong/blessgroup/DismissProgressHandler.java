package cn.evmerix.shengritong.blessgroup;

import android.os.Handler;
import android.os.Message;

import cn.evmerix.shengritong.util.ToastUtil;

/**
 * Message code 1 dismisses the publish screen's progress dialog if it exists; code 2, a failed
 * post, also tells the user. Other codes are ignored.
 */
class DismissProgressHandler extends Handler{

	final BlessGroupTopicPub activity;
	
	DismissProgressHandler(BlessGroupTopicPub activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			ToastUtil.show("发送失败", activity);
			// and, as for code 1, the dialog is dismissed
		case 1:
			if(activity.progressDialog!=null){
				activity.progressDialog.dismiss();
			}
			break;
		}
	}
}

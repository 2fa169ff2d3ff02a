package cn.evmerix.shengritong.blessgroup;

import android.os.Handler;
import android.os.Message;

/**
 * Message code 1 dismisses the publish screen's progress dialog if it exists. Other codes are
 * ignored.
 */
class DismissProgressHandler extends Handler{

	final BlessGroupTopicPub activity;
	
	DismissProgressHandler(BlessGroupTopicPub activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if(activity.progressDialog!=null){
				activity.progressDialog.dismiss();
			}
			break;
		}
	}
}

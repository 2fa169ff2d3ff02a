/*
 * On a commentAction broadcast, stores the post from "data" and the reply index from "flag" (-1 if
 * absent) in the fragment, then opens the panel. Index -1 clears the hint for a plain comment; any
 * other index must fall inside the post's comment list, whose author name fills the hint.
 */
package cn.evmerix.shengritong.blessgroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.bean.BlessGroupBean;

class ReplyBroadcastReceiver extends BroadcastReceiver {
	
	final BlessCommentFragment fragment;
	
	ReplyBroadcastReceiver(BlessCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (BlessCommentFragment.commentAction.equals(intent.getAction())) {
			fragment.replyIndex = intent.getIntExtra("flag", -1);
			fragment.blessGroup = fragment.gson.fromJson(intent.getStringExtra("data"), BlessGroupBean.class);
			if (fragment.replyIndex == -1) {
				fragment.showInputPanel();
				fragment.commentInput.setHint("");
			} else {
				fragment.showInputPanel();
				fragment.commentInput.setHint("回复 "
						+ fragment.blessGroup.getComment_list().get(fragment.replyIndex).getFrom_uname() + ":");
			}
		}
	}
}

/*
 * Listens for the MYBLESS broadcast and opens the fragment's comment input. It first stores the
 * target blessing and reply index on the fragment.
 */
package cn.evmerix.shengritong.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.bean.BlessGroupBean;

class BlessCommentReplyReceiver extends BroadcastReceiver {

	final BlessCommentFragment fragment;

	BlessCommentReplyReceiver(BlessCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BlessCommentFragment.MYBLESS.equals(intent.getAction())) {
			// A flag of -1 means comment on the blessing itself, and any other value is an index
			// into that blessing's comment_list.
			fragment.replyIndex = intent.getIntExtra("flag", -1);
			fragment.currentBless = fragment.gson.fromJson(
					intent.getStringExtra("data"), BlessGroupBean.class);
			// With -1 the hint is cleared. Otherwise it names the commenter at that index, e.g.
			// flag 2 puts the from_uname of comment 2 into the hint.
			if (fragment.replyIndex == -1) {
				fragment.showInputPanel();
				fragment.commentInput.setHint("");
			} else {
				fragment.showInputPanel();
				fragment.commentInput.setHint("回复 "
						+ fragment.currentBless.getComment_list()
								.get(fragment.replyIndex).getFrom_uname() + ":");
			}
		}

	}

}

/*
 * Starts a reply on the comment detail screen. The tapped comment's sender id is stored in
 * activity.replyTo, the comment panel is shown and the hint names that sender.
 */
package cn.evmerix.shengritong.account;

import android.view.View;
import android.widget.AdapterView;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiveCommentDetailActivity activity;

    ReplyItemClickListener(ReceiveCommentDetailActivity paramReceiveCommentDetailActivity) {
        this.activity = paramReceiveCommentDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The position is used as the comments index unchanged, so row 0 reads comments.get(0).
        this.activity.replyTo = this.activity.comments.get(paramInt).getFrom_uid();
        this.activity.showCommentPanel();
        this.activity.commentInput.setHint("回复 " + this.activity.comments.get(paramInt).getFrom_uname() + ":");
    }
}

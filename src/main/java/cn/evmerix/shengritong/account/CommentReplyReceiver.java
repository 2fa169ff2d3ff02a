/*
 * Receives the account center's comment broadcast and opens the comment box for it. The intent
 * carries the target bless group as JSON under data. Under flag it carries the index of the
 * comment being replied to, with -1 meaning a new comment, which gets an empty hint.
 */
package cn.evmerix.shengritong.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.bean.BlessGroupBean;

class CommentReplyReceiver extends BroadcastReceiver {
    final AccountCenterActivity activity;

    CommentReplyReceiver(AccountCenterActivity paramAccountCenterActivity) {
        this.activity = paramAccountCenterActivity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (AccountCenterActivity.TAG_COMMENT_ACTION
                .equals(paramIntent.getAction())) {
            this.activity.replyIndex = paramIntent.getIntExtra("flag", -1);
            this.activity.blessing = this.activity.gson.fromJson(
                    paramIntent.getStringExtra("data"),
                    BlessGroupBean.class);
            if (this.activity.replyIndex == -1) {
                this.activity.showCommentBox();
                this.activity.commentInput.setHint("");
            } else {
                this.activity.showCommentBox();
                // A non-negative flag indexes the group's comment_list. For example, flag 2 puts
                // the third comment's sender name into the hint.
                this.activity.commentInput.setHint("回复 "
                        + this.activity.blessing.getComment_list()
                        .get(this.activity.replyIndex).getFrom_uname()
                        + ":");
            }
        }
    }
}

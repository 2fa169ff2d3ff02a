/*
 * Handles a comment posted from the account center. On success the returned comment goes to the
 * activity. A server error toasts the server's message.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class AccountCommentHandler extends ApiJsonHandler {
    final AccountCenterActivity activity;

    public AccountCommentHandler(AccountCenterActivity paramAccountCenterActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramAccountCenterActivity;
    }

    @Override
    public void onFinish() {
        // progressDialog is hidden here in onFinish, not in each result callback, so one place
        // closes it for the outcomes the base handler ends with onFinish.
        this.activity.progressDialog.hide();
        super.onFinish();
    }

    @Override
    public void onServerError(int paramInt, String paramString1, String paramString2) {
        super.onServerError(paramInt, paramString1, paramString2);
        ToastUtil.show(paramString1, this.activity.context);
    }

    @Override
    public void onServerOk(int paramInt, String paramString1, String paramString2) {
        super.onServerOk(paramInt, paramString1, paramString2);
        // The comment is parsed from the data string; the input is then cleared and the box hidden.
        BlessGroupBean.Comment localComment = this.activity.gson.fromJson(paramString2, BlessGroupBean.Comment.class);
        this.activity.addComment(localComment);
        this.activity.commentInput.setText("");
        this.activity.hideCommentBox();
    }
}

/*
 * Handles posting a comment from the received-comment detail screen. Two dialogs are involved:
 * loadingDialog is hidden in each result callback, and commentDialog is hidden in onFinish. On
 * success the returned comment is added, the input cleared and the panel hidden.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

import org.json.JSONObject;

class CommentPostHandler extends ApiJsonHandler {
    final ReceiveCommentDetailActivity activity;

    public CommentPostHandler(ReceiveCommentDetailActivity paramReceiveCommentDetailActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramReceiveCommentDetailActivity;
    }

    @Override
    public void onFailure(int paramInt, Throwable paramThrowable, JSONObject paramJSONObject) {
        this.activity.loadingDialog.hide();
        ToastUtil.show("加载失败,请检查网络!", this.activity.context);
        super.onFailure(paramInt, paramThrowable, paramJSONObject);
    }

    @Override
    public void onFinish() {
        // commentDialog closes here whatever the outcome. The input is cleared only in onServerOk,
        // so after a failed post the typed text stays in the input.
        this.activity.commentDialog.hide();
        super.onFinish();
    }

    @Override
    public void onServerError(int paramInt, String paramString1, String paramString2) {
        super.onServerError(paramInt, paramString1, paramString2);
        this.activity.loadingDialog.hide();
        ToastUtil.show(paramString1, this.activity.context);
    }

    @Override
    public void onServerOk(int paramInt, String paramString1, String paramString2) {
        super.onServerOk(paramInt, paramString1, paramString2);
        this.activity.loadingDialog.hide();
        // The new comment is parsed from the data string, as the list handlers read theirs.
        BlessGroupBean.Comment localComment = this.activity.gson.fromJson(paramString2, BlessGroupBean.Comment.class);
        this.activity.addComment(localComment);
        this.activity.commentInput.setText("");
        this.activity.hideCommentPanel();
    }
}

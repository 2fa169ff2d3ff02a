/*
 * Handles the blessing-detail response for ReceiveCommentDetailActivity. A server error hides the
 * loading dialog and toasts the server's message. Success hides the dialog, parses the payload
 * into the activity's blessGroup and comments, and calls bindData to redraw.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class BlessingDetailHandler extends ApiJsonHandler {
    final ReceiveCommentDetailActivity activity;

    public BlessingDetailHandler(ReceiveCommentDetailActivity paramReceiveCommentDetailActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramReceiveCommentDetailActivity;
    }

    @Override
    public void onServerError(int paramInt, String paramString1, String paramString2) {
        // The loading dialog is hidden on both server error and success.
        this.activity.loadingDialog.hide();
        super.onServerError(paramInt, paramString1, paramString2);
        ToastUtil.show(paramString1, this.activity.context);
    }

    @Override
    public void onServerOk(int paramInt, String paramString1, String paramString2) {
        super.onServerOk(paramInt, paramString1, paramString2);
        // The dialog is hidden before parsing, so it stays hidden even if bindData is never
        // reached.
        this.activity.loadingDialog.hide();
        // The whole blessGroup and its comment list are replaced by the payload, then rebound;
        // comments is the list ReplyItemClickListener indexes.
        this.activity.blessGroup = this.activity.gson.fromJson(paramString2, BlessGroupBean.class);
        this.activity.comments = this.activity.blessGroup.getComment_list();
        // bindData runs only after both fields are set, so it sees the new group and its comment
        // list together.
        this.activity.bindData();
    }
}

/*
 * Appends the next page of received comments to MyCommentsFragment. A non-empty page is added to
 * the existing items and the current adapter is notified, so the list keeps its scroll place. An
 * empty page sets hasMore to false instead. onFinish ends the pull refresh and dismisses the
 * loading dialog.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import cn.evmerix.shengritong.bean.ReceiveCommentBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ToastUtil;

class MoreCommentsHandler extends ApiJsonHandler {
    final MyCommentsFragment fragment;

    public MoreCommentsHandler(MyCommentsFragment paramMyCommentsFragment, Context paramContext) {
        super(paramContext);
        this.fragment = paramMyCommentsFragment;
    }

    @Override
    public void onFailure(int paramInt, Throwable paramThrowable, JSONObject paramJSONObject) {
        ToastUtil.show("加载失败,请检查网络!", this.fragment.context);
        super.onFailure(paramInt, paramThrowable, paramJSONObject);
    }

    @Override
    public void onFinish() {
        this.fragment.pullListView.onRefreshComplete();
        DialogUtils.dismissProgress();
        super.onFinish();
    }

    @Override
    public void onServerError(int paramInt, String paramString1, String paramString2) {
        ToastUtil.show(paramString1, this.fragment.context);
        super.onServerError(paramInt, paramString1, paramString2);
    }

    @Override
    public void onServerOk(int paramInt, String paramString1, String paramString2) {
        super.onServerOk(paramInt, paramString1, paramString2);
        List<ReceiveCommentBean> commentBeans = this.fragment.gson.fromJson(paramString2,
                new MoreCommentsTypeToken(this).getType());
        if (commentBeans.size() > 0) {
            // items and adapter must already exist, set by CommentListLoadHandler. RefreshListener
            // calls loadFirstPage instead while the adapter is still null.
            this.fragment.items.addAll(commentBeans);
            this.fragment.adapter.notifyDataSetChanged();
            return;
        }
        this.fragment.hasMore = false;
    }
}

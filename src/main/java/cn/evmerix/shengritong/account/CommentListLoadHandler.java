/*
 * Loads the first page of comments received by the user into MyCommentsFragment. On success the
 * data string is parsed into the fragment's items, replacing any earlier list. A new adapter is
 * built over the list and set on the pull list together with the tap listener. onFinish dismisses
 * the loading dialog and ends the pull refresh.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import org.json.JSONObject;

import cn.evmerix.shengritong.adapter.ReceiveCommentAdapter;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ToastUtil;

class CommentListLoadHandler extends ApiJsonHandler {
    final MyCommentsFragment fragment;

    public CommentListLoadHandler(MyCommentsFragment paramMyCommentsFragment, Context paramContext) {
        super(paramContext);
        this.fragment = paramMyCommentsFragment;
    }

    @Override
    public void onFailure(Throwable paramThrowable, JSONObject paramJSONObject) {
        ToastUtil.show("加载失败,请检查网络!", this.fragment.context);
        super.onFailure(paramThrowable, paramJSONObject);
    }

    @Override
    public void onFinish() {
        DialogUtils.dismissProgress();
        this.fragment.pullListView.onRefreshComplete();
        super.onFinish();
    }

    @Override
    public void onServerError(int paramInt, String paramString1, String paramString2) {
        super.onServerError(paramInt, paramString1, paramString2);
        ToastUtil.show(paramString1, this.fragment.context);
    }

    @Override
    public void onServerOk(int paramInt, String paramString1, String paramString2) {
        super.onServerOk(paramInt, paramString1, paramString2);
        this.fragment.items = this.fragment.gson.fromJson(paramString2,
                new MyCommentsTypeToken(this).getType());
        this.fragment.adapter = new ReceiveCommentAdapter(
                this.fragment.items, this.fragment.context);
        this.fragment.pullListView.setAdapter(this.fragment.adapter);
        // The tap listener is registered again on every successful load. It reads fragment.items
        // only when tapped, so it always sees the list assigned just above.
        this.fragment.pullListView.setOnItemClickListener(new CommentItemClickListener(this));
    }
}

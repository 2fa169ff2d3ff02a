package cn.evmerix.shengritong.account;

import android.content.Context;

import org.json.JSONObject;

import cn.evmerix.shengritong.adapter.ReceiveCommentAdapter;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ToastUtil;

class CommentListLoadHandler extends ApiJsonHandler {
    final MyCommentsFragment activity;

    public CommentListLoadHandler(MyCommentsFragment paramMyCommentsFragment, Context paramContext) {
        super(paramContext);
        this.activity = paramMyCommentsFragment;
    }

    @Override
    public void onFailure(Throwable paramThrowable, JSONObject paramJSONObject) {
        ToastUtil.show("加载失败,请检查网络!", this.activity.context);
        super.onFailure(paramThrowable, paramJSONObject);
    }

    @Override
    public void onFinish() {
        // Dismisses the dialog shown in onCreateView after every outcome.
        DialogUtils.dismissProgress();
        this.activity.pullListView.onRefreshComplete();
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
        // A successful load replaces items and builds a new adapter, dropping any pages appended
        // before.
        this.activity.items = this.activity.gson.fromJson(paramString2,
                new MyCommentsTypeToken(this).getType());
        this.activity.adapter = new ReceiveCommentAdapter(
                this.activity.items, this.activity.context);
        this.activity.pullListView.setAdapter(this.activity.adapter);
        // The click listener is set again on each reload and reads items through this handler's
        // fragment.
        this.activity.pullListView.setOnItemClickListener(new CommentItemClickListener(this));
    }
}

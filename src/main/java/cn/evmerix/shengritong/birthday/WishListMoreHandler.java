/*
 * Handles the reply to a request for further pages of wishes. It appends the parsed page to the
 * activity's existing wish list and refreshes the adapter, or toasts that there are no more
 * wishes. The activity's loading flag is true from onStart to onFinish, alongside the progress bar
 * and the list's refresh state.
 */
package cn.evmerix.shengritong.birthday;

import android.content.Context;
import android.view.View;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.bean.WishBean;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.ToastUtil;

import java.util.List;

class WishListMoreHandler extends ApiJsonHandler {
    final WishListActivity activity;

    public WishListMoreHandler(WishListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onServerOk(int status, String desc, String json) {
        super.onServerOk(status, desc, json);
        LogUtil.log(json);
        List<WishBean> beans = activity.gson.fromJson(json, new WishListMoreTypeToken(this).getType());
        if(beans.size()>0) {
            // Requires wishes and adapter to exist from an earlier load. The new page goes after
            // the current items.
            activity.wishes.addAll(beans);
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(R.string.no_more_wishes, activity.context);
        }
    }

    @Override
    public void onFinish() {
        activity.loading = false;
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.listView.onRefreshComplete();
        super.onFinish();
    }

    @Override
    public void onStart() {
        activity.loading = true;
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onStart();
    }
}

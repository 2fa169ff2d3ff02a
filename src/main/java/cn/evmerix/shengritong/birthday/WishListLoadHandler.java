/*
 * Handles the reply to the first-page wish request. It parses the JSON into the activity's wish
 * list and rebinds the list view, and on a server error it toasts the server's message. A progress
 * bar shows while the request runs, and on finish the bar is hidden and the list view's
 * pull-to-refresh state ends.
 */
package cn.evmerix.shengritong.birthday;

import android.content.Context;
import android.view.View;

import cn.evmerix.shengritong.adapter.WishAdapter;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class WishListLoadHandler extends ApiJsonHandler {
    final WishListActivity activity;

    public WishListLoadHandler(WishListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onServerOk(int status, String desc, String json) {
        super.onServerOk(status, desc, json);
        // Always replaces the wish list; a non-empty result, or any result once wishes were shown,
        // gets a new adapter bound to the list view.
        activity.wishes = activity.gson.fromJson(json, new WishListTypeToken(this).getType());

        // Example: an empty result with no adapter yet leaves the list view without an adapter.
        // The same empty result after wishes were shown binds an empty adapter and clears the old
        // rows.
        if(activity.wishes.size()>0 || activity.adapter != null) {
            activity.adapter = new WishAdapter(activity.wishes, activity.context);
            activity.listView.setAdapter(activity.adapter);
        }
    }

    @Override
    public void onServerError(int status, String desc, String json) {
        super.onServerError(status, desc, json);
        ToastUtil.show(desc, activity.context);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}

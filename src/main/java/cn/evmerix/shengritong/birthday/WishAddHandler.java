package cn.evmerix.shengritong.birthday;

import android.content.Context;

import cn.evmerix.shengritong.adapter.WishAdapter;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.bean.WishBean;
import cn.evmerix.shengritong.util.AppUtils;

import java.util.ArrayList;

/**
 * Handles the reply to adding a wish; the reply JSON is the single new WishBean.
 */
class WishAddHandler extends ApiJsonHandler {
    final WishListActivity activity;
    public WishAddHandler(WishListActivity activity, Context context, String string) {
        super(context, string);
        this.activity = activity;
    }

    @Override
    public void onServerOk(int status, String desc, String json) {
        super.onServerOk(status, desc, json);
        activity.wishInput.setText("");
        WishBean bean = activity.gson.fromJson(json, new WishTypeToken(this).getType());

        // New wishes go to the top of the list; with no adapter yet (none, or an empty first
        // page), a fresh list and adapter are created.
        if(activity.adapter != null) {
            activity.wishes.add(0, bean);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.wishes = new ArrayList<WishBean>();
            activity.wishes.add(bean);
            activity.adapter = new WishAdapter(activity.wishes, activity.context);
            activity.listView.setAdapter(activity.adapter);
        }

        // Counts the wishes successfully added from this activity.
        activity.sentCount += 1;
        AppUtils.hideSoftInput(activity.context);
    }
}

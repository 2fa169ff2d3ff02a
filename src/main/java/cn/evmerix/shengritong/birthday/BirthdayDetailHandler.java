/*
 * Handles the reply to the birthday-detail request. It parses the JSON into a detail bean stored
 * on the activity, then either binds and shows that detail or shows the empty state. It hides the
 * activity's progress bar when the request finishes.
 */
package cn.evmerix.shengritong.birthday;

import android.content.Context;
import android.view.View;

import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.bean.BirthdayDetailBean;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.LogUtil;

import com.google.gson.Gson;

class BirthdayDetailHandler extends ApiJsonHandler {
    final BirthdayDetailActivity activity;

    public BirthdayDetailHandler(BirthdayDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onServerOk(int status, String desc, String json) {
        super.onServerOk(status, desc, json);
        activity.detail = new Gson().fromJson(json, new BirthdayDetailTypeToken(this).getType());
        // The logged text is the bean serialized again, not the raw response string.
        LogUtil.log(AppUtils.getGson().toJson(activity.detail));
        // An is_user value above zero selects the filled detail view. Zero or a negative value
        // selects the empty view.
        if(activity.detail.getIs_user()>0) {
            activity.bindDetail(activity.detail);
            activity.showBirthday();
        } else {
            activity.showEmptyDetail();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        activity.progressBar.setVisibility(View.GONE);
        super.onFinish();
    }
}

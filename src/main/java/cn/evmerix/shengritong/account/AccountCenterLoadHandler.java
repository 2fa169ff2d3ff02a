/*
 * Handles the account center's list request. On success it parses the data string into a list of
 * bless groups, builds a new adapter over that list and installs it on the activity's pull list.
 * Failures toast a network message, and server errors toast the server's own message. onFinish
 * dismisses the shared progress dialog and ends the pull refresh.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import org.json.JSONObject;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.BlessGroupAdapter;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.PrefsUtils;
import cn.evmerix.shengritong.util.ToastUtil;

class AccountCenterLoadHandler extends ApiJsonHandler {
    final AccountCenterActivity activity;

    public AccountCenterLoadHandler(AccountCenterActivity paramAccountCenterActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramAccountCenterActivity;
    }

    @Override
    public void onFailure(int paramInt, Throwable paramThrowable, JSONObject paramJSONObject) {
        ToastUtil.show("加载失败,请检查网络!", this.activity.context);
        super.onFailure(paramInt, paramThrowable, paramJSONObject);
    }

    @Override
    public void onFinish() {
        DialogUtils.dismissProgress();
        this.activity.listView.onRefreshComplete();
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
        // A TypeToken subclass passes the generic List<BlessGroupBean> type to Gson, which a class
        // literal cannot express. The parsed list replaces the activity's earlier list rather than
        // being appended to it.
        this.activity.blessings = this.activity.gson.fromJson(paramString2, new AccountListTypeToken(this).getType());
        this.activity.adapter = new BlessGroupAdapter(this.activity.blessings, this.activity.context);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.viewFinder.id(R.id.nickName);
        this.activity.viewFinder.id(R.id.userSign);
        // fetch the profile when no nickname is stored yet
        if (PrefsUtils.getString("nickname").length() == 0)
            ApiService.getAccountProfile(AccountUtils.getActiveToken(), new AccountInfoHandler(this.activity, this.activity.context));
    }
}

/*
 * Handles the final step of a password reset. onStart shows a loading dialog and onFinish
 * dismisses it. On success the data and status are logged, a toast is shown and Main is opened. A
 * server error toasts the server's message.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.ToastUtil;

class ResetPwdSuccessHandler extends ApiJsonHandler {
    final FindPwdSetPwdActivity activity;

    public ResetPwdSuccessHandler(FindPwdSetPwdActivity paramFindPwdSetPwdActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramFindPwdSetPwdActivity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The dismissal runs after super.onFinish, so the dialog opened in onStart closes whenever
        // the base handler finishes.
        DialogUtils.dismissProgress();
    }

    @Override
    public void onServerError(int paramInt, String paramString1, String paramString2) {
        super.onServerError(paramInt, paramString1, paramString2);
        ToastUtil.show(paramString1, this.activity.context);
    }

    @Override
    public void onServerOk(int paramInt, String paramString1, String paramString2) {
        super.onServerOk(paramInt, paramString1, paramString2);
        LogUtil.debug("data：" + paramString2);
        LogUtil.debug("status：" + paramInt);
        // This toast takes an int resource id, while the error path toasts the server's message
        // string.
        ToastUtil.show(2131165320, this.activity.context);

        // After the toast, Main is opened with its flags replaced by CLEAR_TOP, started through
        // AppUtils with the activity's context.
        Intent localIntent = new Intent(this.activity.context, Main.class);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The password activity itself is not finished here, so any return to it depends on Main's
        // CLEAR_TOP launch.
        AppUtils.startActivity(this.activity.context, localIntent);
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtils.showLoading(2131165216, this.activity.context);
    }
}

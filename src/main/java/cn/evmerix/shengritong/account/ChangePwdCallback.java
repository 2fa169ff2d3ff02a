/*
 * Handles the server's reply to a password change. On success it clears stored account data, opens
 * LoadingActivity, shows a toast and closes the change-password screen. On error it shows the
 * server's message.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ToastUtil;

/**
 * 更改密码的回调函数
 * 
 */
class ChangePwdCallback extends ApiJsonHandler {
    /**
     * The owning screen. Its context is used to start the next screen and show toasts, and it is
     * finished on success.
     */
    final ChangePwdActivity activity;

    public ChangePwdCallback(ChangePwdActivity changePwdActivity,
            Context context, String showDialogMsg) {
        super(context, showDialogMsg);
        activity = changePwdActivity;
    }

    @Override
    public void onServerOk(int errorCode, String errorMsg, String data) {
        super.onServerOk(errorCode, errorMsg, data);
        try {
            AccountUtils.clearAllData(); // 清除数据
            Intent intent = new Intent(activity.context, LoadingActivity.class);
            AppUtils.startActivity(activity.context, intent);
            ToastUtil.show(2131165491, activity.context);
            // Finishing the screen keeps Back from returning to the change-password form once the
            // account data is gone.
            activity.finish();
        } catch (Exception e) {
        }
    }

    @Override
    public void onServerError(int errorCode, String errorMsg, String originData) {
        super.onServerError(errorCode, errorMsg, originData);
        ToastUtil.show(errorMsg, activity.context);
    }
}

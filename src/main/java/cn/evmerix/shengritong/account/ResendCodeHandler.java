/*
 * Response handler for a code request made by FindPwdSetPwdActivity. A server error toasts the
 * server's message, and a network failure calls the activity's onCountdownFinished. Success and
 * start add nothing to the ApiJsonHandler behaviour.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

/**
 * Callbacks for a request made from FindPwdSetPwdActivity.
 */
class ResendCodeHandler extends ApiJsonHandler {
    /**
     * Kept so the callbacks can reach the activity's context and its countdown hook.
     */
    final FindPwdSetPwdActivity activity;

    public ResendCodeHandler(FindPwdSetPwdActivity paramFindPwdSetPwdActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramFindPwdSetPwdActivity;
    }

    @Override
    public void onServerError(int paramInt, String paramString1, String paramString2) {
        super.onServerError(paramInt, paramString1, paramString2);
        // Server errors only toast the server's message and leave the countdown running.
        ToastUtil.show(paramString1, this.activity.context);
    }

    @Override
    public void onFailure(String paramString, Throwable paramThrowable) {
        super.onFailure(paramString, paramThrowable);
        // A network failure calls the same countdown-finished hook that CountdownRunnable calls at
        // zero.
        this.activity.onCountdownFinished();
    }

    @Override
    public void onServerOk(int paramInt, String paramString1, String paramString2) {
        // Success only runs the base handling; nothing in this handler touches the countdown here.
        super.onServerOk(paramInt, paramString1, paramString2);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}

/*
 * Handles the request sent when the avatar step is skipped. On success it opens the contact
 * registration screen and finishes the avatar activity, so Back does not lead back to it. A server
 * error only toasts the server's message and leaves the user on the avatar screen.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.contacts.RegisterContactsActivity;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class AvatarSkipHandler extends ApiJsonHandler {
    final SetAvatarActivity activity;

    public AvatarSkipHandler(SetAvatarActivity paramSetAvatarActivity, Context paramContext, String paramString) {
        super(paramContext, paramString);
        this.activity = paramSetAvatarActivity;
    }

    @Override
    public void onServerError(int paramInt, String paramString1, String paramString2) {
        super.onServerError(paramInt, paramString1, paramString2);
        ToastUtil.show(paramString1, this.activity.context);
    }

    @Override
    public void onServerOk(int paramInt, String paramString1, String paramString2) {
        super.onServerOk(paramInt, paramString1, paramString2);
        Intent localIntent = new Intent(this.activity.context, RegisterContactsActivity.class);
        this.activity.startActivity(localIntent);
        this.activity.finish();
    }
}

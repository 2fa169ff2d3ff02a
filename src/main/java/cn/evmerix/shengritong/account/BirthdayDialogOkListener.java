/*
 * Listens for the OK button of the birthday dialog. It moves on to the avatar setup screen,
 * started through AppUtils with the birthday activity's context. The birthday activity is not
 * finished here.
 */
package cn.evmerix.shengritong.account;

import android.content.DialogInterface;
import android.content.Intent;

import cn.evmerix.shengritong.util.AppUtils;

class BirthdayDialogOkListener implements DialogInterface.OnClickListener {
    final SetBirthdayActivity activity;

    BirthdayDialogOkListener(SetBirthdayActivity paramSetBirthdayActivity) {
        this.activity = paramSetBirthdayActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Intent localIntent = new Intent(this.activity.context, SetAvatarActivity.class);
        AppUtils.startActivity(this.activity.context, localIntent);
    }
}

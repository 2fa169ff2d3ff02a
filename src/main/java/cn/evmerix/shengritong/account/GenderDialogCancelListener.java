/*
 * Listens for the Cancel button of the gender dialog. onClick is empty, so cancelling changes
 * neither the stored user nor the uploaded profile.
 */
package cn.evmerix.shengritong.account;

import android.content.DialogInterface;

class GenderDialogCancelListener implements DialogInterface.OnClickListener {
    final SetAvatarActivity activity;

    GenderDialogCancelListener(SetAvatarActivity paramSetAvatarActivity) {
        this.activity = paramSetAvatarActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}

/*
 * Listens for the Cancel button of the birthday dialog. Its onClick is empty, so pressing it only
 * closes the dialog.
 */
package cn.evmerix.shengritong.account;

import android.content.DialogInterface;

class BirthdayDialogCancelListener implements DialogInterface.OnClickListener {
    final SetBirthdayActivity activity;

    BirthdayDialogCancelListener(SetBirthdayActivity paramSetBirthdayActivity) {
        this.activity = paramSetBirthdayActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}

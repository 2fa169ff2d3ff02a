/*
 * Confirms the gender choice, saving code 2 when activity.gender is true and code 1 when it is
 * false. The local user row is updated before the profile upload, so the stored copy matches what
 * is sent.
 */
package cn.evmerix.shengritong.account;

import android.content.DialogInterface;

import cn.evmerix.shengritong.dao.ImdDao;

class GenderDialogOkListener implements DialogInterface.OnClickListener {
    final SetAvatarActivity activity;

    GenderDialogOkListener(SetAvatarActivity paramSetAvatarActivity) {
        this.activity = paramSetAvatarActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (activity.gender) {
            activity.user.setGender(2);
        } else {
            activity.user.setGender(1);
        }

        ImdDao.getUserDao().update(this.activity.user);
        this.activity.uploadProfile(this.activity.user);
    }
}

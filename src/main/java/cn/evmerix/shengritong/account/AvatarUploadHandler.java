/*
 * Handles the avatar upload result and then saves the rest of the profile. On success the avatar
 * is set and copied to the user's birthday record. Then the gender flag is mapped to a code, the
 * modified time is stamped, the local user row is updated and the profile is uploaded through the
 * activity.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

import org.json.JSONObject;

class AvatarUploadHandler extends ApiJsonHandler {
    final SetAvatarActivity activity;

    public AvatarUploadHandler(SetAvatarActivity paramSetAvatarActivity, Context paramContext, String paramString, int paramInt) {
        super(paramContext, paramString, paramInt);
        this.activity = paramSetAvatarActivity;
    }

    @Override
    public void onServerError(int paramInt, String paramString1, String paramString2) {
        ToastUtil.show(paramString1, this.activity.context);
        super.onServerError(paramInt, paramString1, paramString2);
    }

    @Override
    public void onServerOk(int paramInt, String paramString1, String paramString2) {
        super.onServerOk(paramInt, paramString1, paramString2);
        try {
            JSONObject localJSONObject = new JSONObject(paramString2);
            this.activity.user.setAvatar(localJSONObject.getString("data"));
        } catch (Exception localException) {
            // no remote URL in the response, fall back to the local file
            this.activity.user.setAvatar("file:///" + this.activity.avatarPath);
        }
        BirthdayUtils.setUserBirthdayAvatar(this.activity.user, this.activity.user.getAvatar());
        // The gender flag maps true to code 2 and false to code 1, the same mapping
        // GenderDialogOkListener uses.
        if (this.activity.gender) {
            this.activity.user.setGender(2);
        } else {
            this.activity.user.setGender(1);
        }

        // The time is stamped in wall-clock milliseconds before the DAO update, so the stored row
        // carries the time of this change.
        this.activity.user.setMtime(System.currentTimeMillis());
        ImdDao.getUserDao().update(this.activity.user);
        this.activity.uploadProfile(this.activity.user);
    }
}

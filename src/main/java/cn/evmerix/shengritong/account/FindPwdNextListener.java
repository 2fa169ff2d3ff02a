/*
 * Reads the account string from the find-password screen, passes it to the email or phone
 * registration screen, and closes the find-password screen.
 */
package cn.evmerix.shengritong.account;

import android.content.DialogInterface;
import android.content.Intent;

import cn.evmerix.shengritong.register.RegisterEmailActivity;
import cn.evmerix.shengritong.register.RegisterPhoneActivity;
import cn.evmerix.shengritong.util.PhoneUtils;

/**
 * 按账号类型跳转到邮箱注册或手机注册页面
 * 
 */
class FindPwdNextListener implements DialogInterface.OnClickListener {
    final FindPwdAccountActivity activity;

    FindPwdNextListener(FindPwdAccountActivity findPwdAccountActivity) {
        activity = findPwdAccountActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // Any account that PhoneUtils does not recognise as an email goes to phone registration.
        if (PhoneUtils.isEmail(activity.account)) {
            intent = new Intent(activity.context, RegisterEmailActivity.class);
            // The two registration screens read different extra keys, so each key must match its
            // target class.
            intent.putExtra("extra_email_account",
                    activity.account);
        } else {
            intent = new Intent(activity.context, RegisterPhoneActivity.class);
            intent.putExtra("extra_phone_account", activity.account);
        }
        activity.startActivity(intent);
        // Finishing after starting the next screen leaves the find-password screen out of the back
        // stack.
        activity.finish();
    }
}

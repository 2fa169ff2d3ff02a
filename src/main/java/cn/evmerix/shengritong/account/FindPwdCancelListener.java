/*
 * Dialog button listener that does nothing when pressed. It only holds a reference to the
 * find-password screen.
 */
package cn.evmerix.shengritong.account;

import android.content.DialogInterface;

class FindPwdCancelListener implements DialogInterface.OnClickListener {
    final FindPwdAccountActivity activity;

    FindPwdCancelListener(FindPwdAccountActivity findPwdAccountActivity) {
        activity = findPwdAccountActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

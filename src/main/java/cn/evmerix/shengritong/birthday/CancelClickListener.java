/*
 * Detail-screen dialog button handler whose click runs no code. Any closing comes from the
 * dialog's own button handling.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BirthdayDetailActivity activity;

    CancelClickListener(BirthdayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do here
    }
}

/*
 * Detail-screen dialog button handler whose click runs no code. The dialog's own handling decides
 * whether it closes.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {
    final BirthdayDetailActivity activity;

    IgnoreClickListener(BirthdayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do here
    }
}

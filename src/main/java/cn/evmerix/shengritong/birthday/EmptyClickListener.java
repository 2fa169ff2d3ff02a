/*
 * Detail-screen dialog button handler that takes no action. Any dismissal comes from the dialog
 * itself.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final BirthdayDetailActivity activity;

    EmptyClickListener(BirthdayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}

/*
 * Dialog button handler that asks the detail activity to build a new action dialog on every click
 * and shows it.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

class ShowDialogListener implements DialogInterface.OnClickListener {
    final BirthdayDetailActivity activity;

    ShowDialogListener(BirthdayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.buildActionDialog().show();
    }
}

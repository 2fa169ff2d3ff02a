/*
 * Single-choice handler for a detail-screen dialog. The tapped item's index goes to the activity's
 * applyRemindWay, then the dialog is dismissed.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

class ItemChoiceListener implements DialogInterface.OnClickListener {
    final BirthdayDetailActivity activity;

    ItemChoiceListener(BirthdayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.applyRemindWay(which);
        dialog.dismiss();
    }
}

/*
 * Single-choice handler for the edit screen: the tapped item's index becomes the activity's
 * remind-way index, and the dialog is closed at once.
 */
package cn.evmerix.shengritong.bigday;

import android.content.DialogInterface;

// 提醒天数选择对话框点击监听器
class BigDayEditeChoiceClickListener implements DialogInterface.OnClickListener {

    final BigDayEditeActivity activity;

    BigDayEditeChoiceClickListener(BigDayEditeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setRemindWayIndex(which);
        dialog.dismiss();
    }
}

/*
 * Button handler for the add screen's remind-days dialog that does nothing, so pressing it just
 * lets the dialog close with no change.
 */
package cn.evmerix.shengritong.bigday;

import android.content.DialogInterface;

// 添加重要日子提醒天数设置对话框空监听器
class BigDayAddEmptyClickListener implements DialogInterface.OnClickListener {

    final BigDayAddActivity activity;

    BigDayAddEmptyClickListener(BigDayAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}

/*
 * Confirm handler for the edit screen's remind-days multi-choice dialog; it passes the
 * checked-state array, filled by the matching multi-choice listener, to the activity for display.
 */
package cn.evmerix.shengritong.bigday;

import android.content.DialogInterface;

// 提醒天数多选确认按钮点击监听器
class BigDayEditeConfirmClickListener implements DialogInterface.OnClickListener {

    final BigDayEditeActivity activity;
    private final boolean[] checkedItems;

    BigDayEditeConfirmClickListener(BigDayEditeActivity activity, boolean[] checkedItems) {
        this.activity = activity;
        this.checkedItems = checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setRemindDaysUI(checkedItems);
    }
}

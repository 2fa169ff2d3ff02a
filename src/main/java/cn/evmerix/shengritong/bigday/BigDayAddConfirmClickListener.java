/*
 * Confirm-button handler for the add screen's remind-days multi-choice dialog: it hands the shared
 * checked-state array to the activity once the user confirms.
 */
package cn.evmerix.shengritong.bigday;

import android.content.DialogInterface;

// 添加重要日子提醒天数多选对话框确认键监听器
class BigDayAddConfirmClickListener implements DialogInterface.OnClickListener {

    final BigDayAddActivity activity;
    private final boolean[] checkedItems;

    BigDayAddConfirmClickListener(BigDayAddActivity activity, boolean[] checkedItems) {
        this.activity = activity;
        this.checkedItems = checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 提醒天数设置
        activity.setRemindDaysUI(checkedItems);
    }
}

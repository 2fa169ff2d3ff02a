/*
 * Writes each tick or untick in the add screen's remind-days dialog into an array that the confirm
 * handler later passes to the activity.
 */
package cn.evmerix.shengritong.bigday;

import android.content.DialogInterface;

// 添加重要日子提醒天数多选对话框监听器
class BigDayAddMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final BigDayAddActivity activity;
    private final boolean[] checkedItems; // 保存多选框中被选中项的状态

    BigDayAddMultiChoiceListener(BigDayAddActivity activity, boolean[] checkedItems) {
        this.activity = activity;
        this.checkedItems = checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the item index, so the array must be at least as long as the dialog's option
        // list.
        checkedItems[which] = isChecked;
    }

}

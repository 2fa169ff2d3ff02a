/*
 * Writes each tick or untick in the edit screen's remind-days dialog into the array it shares with
 * the confirm handler.
 */
package cn.evmerix.shengritong.bigday;

import android.content.DialogInterface;

// 重要日子修改提醒天数多选对话框监听器
class BigDayEditeMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final BigDayEditeActivity activity;
    private final boolean[] checkedItems;

    BigDayEditeMultiChoiceListener(BigDayEditeActivity activity, boolean[] checkedItems) {
        this.activity = activity;
        this.checkedItems = checkedItems;
    }


    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Nothing reaches the activity here; the activity only sees the array when confirm is
        // pressed.
        checkedItems[which] = isChecked;
    }

}

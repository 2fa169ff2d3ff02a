/*
 * Cancel handler for the edit screen's remind-days dialog that does nothing, so the activity's
 * remind-days display is left unchanged.
 */
package cn.evmerix.shengritong.bigday;

import android.content.DialogInterface;

// 重要日子编辑提醒天数空监听器
class BigDayEditeEmptyClickListener implements DialogInterface.OnClickListener {
    final BigDayEditeActivity activity;

    BigDayEditeEmptyClickListener(BigDayEditeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}

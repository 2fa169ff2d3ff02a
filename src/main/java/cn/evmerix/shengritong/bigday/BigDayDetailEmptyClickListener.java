/*
 * Cancel handler for the detail screen's delete dialog; it does nothing, so the dialog closes and
 * the record stays.
 */
package cn.evmerix.shengritong.bigday;

import android.content.DialogInterface;

// 删除重要日子确认对话框空单击监听器
class BigDayDetailEmptyClickListener implements DialogInterface.OnClickListener {
    final BigDayDetailActivity activity;

    BigDayDetailEmptyClickListener(BigDayDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing;
    }
}

/*
 * Confirm handler for the detail screen's delete dialog: it deletes the shown important day by id
 * through the helper, then closes the detail screen.
 */
package cn.evmerix.shengritong.bigday;

import android.content.DialogInterface;

// 删除重要日子确认对话框单击监听器
class BigDayDetailDeleteListener implements DialogInterface.OnClickListener {

    final BigDayDetailActivity activity;

    BigDayDetailDeleteListener(BigDayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 删除重要日子
        BigDayHelper.deleteImportantDay(activity.context, activity.bigDay.getId());
        // Finishing after the delete keeps the screen from showing a record that no longer exists.
        activity.finish();
    }
}

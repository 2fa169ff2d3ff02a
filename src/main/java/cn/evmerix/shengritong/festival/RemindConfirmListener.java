/*
 * On the dialog's positive button, passes the shared choices array, as ticked through
 * RemindChoiceListener, to the activity's saveRemindDays.
 */
package cn.evmerix.shengritong.festival;

import android.content.DialogInterface;

class RemindConfirmListener implements DialogInterface.OnClickListener {
    private final FestivalDetailActivity activity;
    private final boolean[] selected;

    RemindConfirmListener(FestivalDetailActivity activity, boolean[] selected) {
        this.activity = activity;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.saveRemindDays(selected);
    }
}

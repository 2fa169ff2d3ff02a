/*
 * Confirm handler for a multi-choice dialog that passes its checkedItems array to the activity's
 * applyRemindDays. When built with the same array as MultiChoiceListener, it sees every toggle
 * made before the click.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

class MultiChoiceConfirmListener implements DialogInterface.OnClickListener {
    final BirthdayDetailActivity activity;
    private final boolean[] checkedItems;

    MultiChoiceConfirmListener(BirthdayDetailActivity activity, boolean[] checkedItems) {
        this.activity = activity;
        this.checkedItems = checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.applyRemindDays(checkedItems);
    }
}

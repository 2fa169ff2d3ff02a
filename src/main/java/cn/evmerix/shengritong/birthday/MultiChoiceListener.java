/*
 * Records each toggle by writing isChecked into checkedItems at the tapped index, which must be
 * within the array's length. Nothing is applied until a confirm handler reads the array.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final BirthdayDetailActivity activity;
    private final boolean[] checkedItems;

    MultiChoiceListener(BirthdayDetailActivity activity, boolean[] checkedItems) {
        this.activity = activity;
        this.checkedItems = checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checkedItems[which] = isChecked;
    }
}

package cn.evmerix.shengritong.datehelper;

import android.widget.CompoundButton;

/**
 * Only copies the switch state into activity.ignoreYear; nothing is redrawn.
 */
class DateCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SelectDateActivity activity;

    DateCheckListener(SelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.ignoreYear = isChecked;
    }
}

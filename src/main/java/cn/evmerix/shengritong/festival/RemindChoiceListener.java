package cn.evmerix.shengritong.festival;

import android.content.DialogInterface;

class RemindChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    private final boolean[] selected;

    RemindChoiceListener(FestivalDetailActivity activity, boolean[] selected) {
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        // which is the position in remind_option_list and indexes the shared choices array directly.
        selected[which] = isChecked;
    }
}

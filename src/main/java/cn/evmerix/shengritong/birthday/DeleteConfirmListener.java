/*
 * Confirm handler for deleting a birthday. It deletes the shown birthday by id and broadcasts
 * "action_refresh_birthday", which BirthdayFragment's receiver listens for. It then marks the
 * activity as changed and finishes it.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;
import android.content.Intent;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final BirthdayDetailActivity activity;

    DeleteConfirmListener(BirthdayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BirthdayUtils.deleteBirthday(activity.birthday.getId());
        Intent intent = new Intent("action_refresh_birthday");
        activity.sendBroadcast(intent);
        activity.changed = true;
        activity.finish();
    }
}

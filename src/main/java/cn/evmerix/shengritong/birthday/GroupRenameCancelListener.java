/*
 * Cancel-button handler for a group rename dialog. Clicking it only dismisses the dialog, so no
 * code runs against the group.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

/**
 * Closes the dialog and leaves the group unchanged.
 */
class GroupRenameCancelListener implements DialogInterface.OnClickListener {

    final GroupManageActivity activity;

    GroupRenameCancelListener(GroupManageActivity groupManageActivity) {
        this.activity = groupManageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}

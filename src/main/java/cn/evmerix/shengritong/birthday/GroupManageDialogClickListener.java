/*
 * Confirms deleting a group: whichever button this listener is attached to deletes the group whose
 * id the activity holds in groupId, regardless of the button index.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

class GroupManageDialogClickListener implements DialogInterface.OnClickListener {

    final GroupManageActivity activity;

    GroupManageDialogClickListener(GroupManageActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.deleteGroup(activity.groupId);
    }
}

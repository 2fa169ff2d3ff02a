/*
 * Dialog button handler that renames the current group in GroupManageActivity. It checks the typed
 * title, saves it to the group row, updates the name shown on screen, hides the keyboard and
 * broadcasts a refresh.
 */
package cn.evmerix.shengritong.birthday;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.util.ToastUtil;

class GroupRenameDialogListener implements DialogInterface.OnClickListener {

    final GroupManageActivity activity;

    GroupRenameDialogListener(GroupManageActivity groupManageActivity) {
        this.activity = groupManageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newTitle = activity.nameEdit.getText()
                .toString().trim();
        // A title made only of spaces trims to empty, so it is rejected with a toast and nothing
        // is stored or dismissed here.
        if ("".equals(newTitle)) {
            ToastUtil.show(
                    R.string.group_title_not_empty,
                    activity.context);
        } else {
            // The group is loaded by the activity's current groupId, which GroupSelectListener
            // sets when a group is picked.
            BirthdayGroup group = ImdDao
                    .getBirthdayGroupDao()
                    .load(activity.groupId);
            // The activity's field, the label and the stored row all get the same trimmed title.
            activity.groupName = newTitle;
            group.setTitle(newTitle);
            activity.nameText.setText(newTitle);
            // mtime records the time of the rename along with the new title.
            group.setMtime(System.currentTimeMillis());
            ImdDao
                    .getBirthdayGroupDao()
                    .update(group);
            InputMethodManager imm = (InputMethodManager) activity.context
                    .getApplicationContext()
                    .getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard that was opened for the edit field.
            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Broadcasts action_refresh_group so screens listening for it can reload their groups.
            Intent intent = new Intent(
                    "action_refresh_group");
            activity.sendBroadcast(intent);
            dialog.dismiss();
        }
    }

}

/*
 * Save-button handler for the add-group dialog. It reads the trimmed name from the fragment's
 * input, stores a new group through the DAO, and appends the group to the fragment's group
 * adapter. It then closes the soft keyboard and the dialog.
 */
package cn.evmerix.shengritong.birthday;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.util.ToastUtil;

class AddGroupConfirmListener implements DialogInterface.OnClickListener {
    final BirthdayFragment fragment;

    AddGroupConfirmListener(BirthdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String title = fragment.groupNameInput.getText().toString().trim();
        // A blank or whitespace-only name only shows a toast. Nothing is stored, and this code
        // does not dismiss the dialog.
        if ("".equals(title)) {
            ToastUtil.show(R.string.input_group_name, fragment.getActivity());
        } else {
            BirthdayGroup group = new BirthdayGroup();
            group.setTitle(title);
            // Creation and modification times both start as the same current epoch milliseconds.
            group.setCtime(System.currentTimeMillis());
            group.setMtime(System.currentTimeMillis());
            long groupId = ImdDao.getBirthdayGroupDao().insert(group);
            // The id returned by insert is copied back onto the object, so the adapter holds the
            // row id the database assigned.
            group.setId(groupId);
            fragment.groupAdapter.addGroup(group);
            fragment.groupAdapter.notifyDataSetChanged();
            ((InputMethodManager) fragment.getActivity()
                    .getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            dialog.dismiss();
        }
    }
}

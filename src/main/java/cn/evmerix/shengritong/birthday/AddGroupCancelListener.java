/*
 * Cancel-button handler for the add-group dialog. A click only dismisses the dialog, so no group
 * is stored and the name input is left as it is.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

class AddGroupCancelListener implements DialogInterface.OnClickListener {
    final BirthdayFragment fragment;

    AddGroupCancelListener(BirthdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

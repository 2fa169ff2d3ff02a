/*
 * Dialog button listener whose only action is to dismiss the dialog it belongs to.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

class GroupDeleteCancelListener implements DialogInterface.OnClickListener{
	final GroupManageActivity activity;

	GroupDeleteCancelListener(GroupManageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

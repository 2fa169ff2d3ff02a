package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
	final GroupManageActivity activity;

	DialogDismissListener(GroupManageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

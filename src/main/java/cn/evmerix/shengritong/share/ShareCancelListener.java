/*
 * Handles the negative button of the dialog shown when the app is missing: it finishes the share
 * screen, which is the adapter's context Activity.
 */
package cn.evmerix.shengritong.share;

import android.app.Activity;
import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnClickListener {
	final ShareItemClickListener parent;

	ShareCancelListener(ShareItemClickListener shareItemClickListener) {
		parent = shareItemClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((Activity) parent.adapter.context).finish();
	}
}

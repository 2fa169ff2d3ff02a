/*
 * Holds the ShareDialog it belongs to and calls its finish method on any click of the view it is
 * set on.
 */
package cn.evmerix.shengritong.share;

import android.view.View;

/**
 * Cancel row of the share picker: closes the picker without sharing.
 */
class CancelButtonListener implements View.OnClickListener {
	final ShareDialog dialog;

	CancelButtonListener(ShareDialog shareDialog) {
		dialog = shareDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finish();
	}
}

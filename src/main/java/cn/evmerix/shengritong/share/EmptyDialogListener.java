/*
 * Dialog button handler with an empty body, so the button only closes the dialog.
 */
package cn.evmerix.shengritong.share;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    EmptyDialogListener() {
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
    }
}

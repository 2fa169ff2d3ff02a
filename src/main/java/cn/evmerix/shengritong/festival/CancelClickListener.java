/*
 * Dialog negative-button handler that ignores its activity argument and does nothing on click,
 * leaving the dialog to close without saving anything.
 */
package cn.evmerix.shengritong.festival;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(FestivalDetailActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}

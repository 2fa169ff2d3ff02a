/*
 * Dialog button listener that does nothing, so a click only closes the dialog.
 */
package cn.evmerix.shengritong.util;

import android.content.DialogInterface;

/**
 * 无操作Click Listener
 *
 */
class NoOpClickListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // no op
  }
}

/*
 * Dialog button listener that starts AccountDetailsActivity from the context it was built with.
 * DialogUtils.createSelfDialog attaches it to the existing-account button.
 */
package cn.evmerix.shengritong.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.evmerix.shengritong.account.AccountDetailsActivity;

/**
 * 账户设置Click Listener
 *
 */
class AccountDetailsClickListener implements DialogInterface.OnClickListener {
  private final Context context;

  AccountDetailsClickListener(Context context) {
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int i) {
    // The button index i is ignored, so any button using this listener opens the same screen.
    Intent intent = new Intent(context, AccountDetailsActivity.class);
    context.startActivity(intent);
  }
}

/*
 * Shows short toasts through one shared Toast. The first call creates it with that call's context;
 * later calls only change its text and duration and show it again, so a new message replaces the
 * one on screen.
 */
package cn.evmerix.shengritong.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

  public static Toast toast;

  public static void show(final int res,final Context context) {
    String msg =  context.getString(res);
    if (toast == null) {
      toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    } else {
      toast.setText(msg);
      // The duration is reset to short on every call.
      toast.setDuration(Toast.LENGTH_SHORT);
    }
    toast.show();
  }

  public static void show(String msg,final Context context) {
    if (toast == null) {
      toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    } else {
      toast.setText(msg);
      toast.setDuration(Toast.LENGTH_SHORT);
    }
    toast.show();
  }
}

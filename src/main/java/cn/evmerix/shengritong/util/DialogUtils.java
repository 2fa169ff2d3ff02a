package cn.evmerix.shengritong.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.evmerix.shengritong.MyApplication;
import cn.evmerix.shengritong.R;

/**
 * The Class DialogUtils.
 */
public class DialogUtils {

  /**
   * One progress dialog is shared. It is created with the context of a show call and reused by
   * later calls with the same context; another context, e.g. a later screen after the first has
   * finished, gets a new one.
   */
  public static ProgressDialog progressDialog;
  private static Context progressContext;
  public static AlertDialog.Builder dialogBuilder;

  /**
   * Creates adialog builder
   *
   * @param context  context
   * @return builder of dialog
   */
  public static AlertDialog.Builder createBuilder(final Context context) {
    // Each call replaces the shared field, so it only refers to the latest builder.
    dialogBuilder = new AlertDialog.Builder(context);
    return dialogBuilder;
  }

  /**
   * create a new dialog
   *
   * @param context the Context
   * @param title the title
   * @param msg the msg
   * @param btnOKStr the btnOK str
   * @param listenerOk the OnClickListener of button OK
   * @param btnCancelStr the btnCancel str
   * @param listenerCancel the OnClickListener of button cancel
   * @return the dialog builds a dialog
   */
  public static AlertDialog buildDialog(final Context context, final int title,
      final int msg, final int btnOKStr, final DialogInterface.OnClickListener listenerOk,
      final int btnCancelStr, final DialogInterface.OnClickListener listenerCancel) {
    // The message text is resolved through the application context, while the title and buttons
    // use the context passed in.
    return new AlertDialog.Builder(context).setTitle(title)
                                           .setMessage(MyApplication.getInstance().getApplicationContext().getText(msg))
                                           .setPositiveButton(btnOKStr, listenerOk)
                                           .setNegativeButton(btnCancelStr, listenerCancel)
                                           .create();
  }

  /**
   * build the list dialog
   *
   * @param context
   * @param listener
   * @return
   */
  public static AlertDialog createGenderDialog(final Context context,
      final DialogInterface.OnClickListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // The items come from a string array resource, and the listener receives the tapped item's
    // position.
    builder.setTitle(R.string.market_group_dialog_title)
           .setItems(R.array.market_group_dialog_items, listener);
    return builder.create();
  }

  /**
   * dismiss progress Dialog
   */
  public static void dismissProgress() {
    if ((progressDialog != null) && progressDialog.isShowing()) {
      // dismiss() frees its window; the dialog object stays, so the next show call from the same
      // screen reuses it. If the dialog is null or not showing, nothing happens.
      progressDialog.dismiss();
    }
  }

  /**
   * create a progress dialog by message
   *
   * @param res the strRes of message
   */
  public static void showLoading(final int res, final Context context) {
    // The message is replaced on every call.
    if (progressDialog == null || progressContext != context) {
      progressDialog = new ProgressDialog(context);
      progressContext = context;
    }
    progressDialog.setMessage(context.getText(res));
    progressDialog.show();
  }

  /**
   * create a progress dialog by message
   *
   * @param msg the message
   */
  public static void showLoading(String msg, final Context context) {
    if (progressDialog == null || progressContext != context) {
      progressDialog = new ProgressDialog(context);
      progressContext = context;
    }

    progressDialog.setMessage(msg);
    progressDialog.show();
  }

  /**
   * 构建一个确认对话框
   *
   * @param context the context
   * @return the alert dialog
   */
  public static AlertDialog createSelfDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // The positive button opens the account details screen, and the negative button only closes
    // the dialog.
    builder.setMessage(R.string.new_or_linked_account)
           .setPositiveButton(R.string.existing_account,
                              new AccountDetailsClickListener(context))
           .setNegativeButton(R.string.new_account, new NoOpClickListener());
    return builder.create();
  }
}

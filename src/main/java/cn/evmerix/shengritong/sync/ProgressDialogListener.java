/*
 * SyncListener that shows sync progress in a horizontal ProgressDialog and restarts the alarm
 * service when a run ends, whether it succeeds or fails. onStart creates the dialog, so the other
 * callbacks rely on onStart having run first, because dialog is null until then.
 */
package cn.evmerix.shengritong.sync;

import android.app.ProgressDialog;
import android.content.Context;

import cn.evmerix.shengritong.alarm.AlarmHelper;
import cn.evmerix.shengritong.util.ToastUtil;

public class ProgressDialogListener implements SyncListener {
    ProgressDialog dialog;
    Context context;

    public ProgressDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onFinished() {
        dialog.dismiss();
        AlarmHelper.startAlarmService(context);
    }

    @Override
    public void setProgress(int progress) {
        dialog.setProgress(progress);
    }

    @Override
    public void updateProgress(int currentTask, int totalTask, String taskName) {
        // Sets the max before the progress so that currentTask is read against totalTask, while
        // setProgress alone keeps the current max.
        dialog.setMessage(taskName);
        dialog.setMax(totalTask);
        dialog.setProgress(currentTask);
    }

    @Override
    public void onError() {
        // Shows the error toast from a string resource before closing the dialog.
        ToastUtil.show(2131165503, context);
        dialog.dismiss();
        AlarmHelper.startAlarmService(context);
    }

    @Override
    public void onStart() {
        dialog = new ProgressDialog(context);
        // Touches outside the dialog do not close it, so the dialog stays up until onFinished or
        // onError.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("\u540c\u6b65");
        dialog.setMessage(" ");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.show();
    }

}

/*
 * Runnable that closes the held SelectDateActivity by calling finish each time it runs.
 */
package cn.evmerix.shengritong.datehelper;

class SelectDateFinishTask implements Runnable {
    final SelectDateActivity activity;

    SelectDateFinishTask(SelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}

/*
 * Runnable holding a SelectDateActivity and calling its finish method whenever run, so closing can
 * be deferred.
 */
package cn.evmerix.shengritong.datehelper;

class SelectDateCloseTask implements Runnable {
    final SelectDateActivity activity;

    SelectDateCloseTask(SelectDateActivity activity) {
        this.activity = activity;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        this.activity.finish();
    }
}

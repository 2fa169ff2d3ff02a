/*
 * Runnable holding a SelectDayActivity and calling its finish method whenever run, so closing can
 * be deferred.
 */
package cn.evmerix.shengritong.datehelper;

class SelectDayCloseTask implements Runnable {
    final SelectDayActivity activity;

    SelectDayCloseTask(SelectDayActivity activity) {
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

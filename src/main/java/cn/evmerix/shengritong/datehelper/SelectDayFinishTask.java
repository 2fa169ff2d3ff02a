/*
 * Runnable that closes the held SelectDayActivity by calling finish each time it runs.
 */
package cn.evmerix.shengritong.datehelper;

class SelectDayFinishTask implements Runnable {
    final SelectDayActivity activity;

    SelectDayFinishTask(SelectDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}

/*
 * Runnable that calls refresh on the held SelectDateActivity each time it runs.
 */
package cn.evmerix.shengritong.datehelper;

class SelectDateRefreshTask implements Runnable{
    final SelectDateActivity activity;
    SelectDateRefreshTask(SelectDateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        this.activity.refresh();
    }
}

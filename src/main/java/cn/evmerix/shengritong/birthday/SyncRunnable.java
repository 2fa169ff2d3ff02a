/*
 * Body of the manager's background thread, running one syncContacts pass off the thread that owns
 * the handler.
 */
package cn.evmerix.shengritong.birthday;

class SyncRunnable implements Runnable {

    final BirthdaySyncManager manager;

    SyncRunnable(BirthdaySyncManager birthdaySyncManager) {
        this.manager = birthdaySyncManager;
    }

    @Override
    public void run() {
        manager.syncContacts();
    }

}

/*
 * Callbacks through which a sync run reports start, progress, completion and failure.
 */
package cn.evmerix.shengritong.sync;

public interface SyncListener {
    void onFinished();

    void setProgress(int progress);

    void updateProgress(int progress, int max, String message);

    void onError();

    void onStart();
}

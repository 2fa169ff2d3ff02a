/*
 * Handles the reply to one important-day avatar upload and shares the caller's pendingPaths list
 * with the other uploads. A reply with a "url" key stores that URL as the important day's avatar
 * and deletes the local file. In finally, the path is removed from the list, and the reply that
 * empties it calls syncImportantDays. A server error logs the message and fails the sync without a
 * toast.
 */
package cn.evmerix.shengritong.sync;

import android.content.Context;

import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.network.ApiTextHandler;
import cn.evmerix.shengritong.util.LogUtil;

import java.io.File;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ImportantDayAvatarHandler extends ApiTextHandler {
    final SyncManager syncTask;
    private long importantDayId;
    /**
     * Local image paths still waiting for replies, shared across handlers; its size reaching 0
     * marks the last reply.
     */
    private List<String> pendingPaths;
    private String avatarPath;

    /**
     * BigDayId is the local key of the Importantday row whose avatar is being uploaded.
     */
    public ImportantDayAvatarHandler(SyncManager syncManager, Context context, String avatarPath, long BigDayId, List pendingPaths) {
        super(context, false);
        this.syncTask = syncManager;
        importantDayId = BigDayId;
        this.pendingPaths = pendingPaths;
        this.avatarPath = avatarPath;
    }

    @Override
    public void onServerOk(int statusCode, String message, String responseString) {
        super.onServerOk(statusCode, message, responseString);
        LogUtil.debug(responseString);
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.has("url")) {
                // A missing row skips the update and leaves the local file in place.
                Importantday importantday = ImdDao.getImportantDayDao().load(importantDayId);
                if (importantday != null) {
                    importantday.setAvatar(jsonObject.getString("url"));
                    ImdDao.getImportantDayDao().update(importantday);
                    // 删除
                    File file = new File(avatarPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs even after a JSON error, so a bad reply still counts as finished and cannot
            // stall the sync.
            pendingPaths.remove(avatarPath);
            if (pendingPaths.size() == 0) {
                LogUtil.debug("image old done");
                // 保存图片信息后调用同步数据信息
                syncTask.syncImportantDays();
            }
        }
    }

    @Override
    public void onServerError(int statusCode, String message, String responseString) {
        super.onServerError(statusCode, message, responseString);
        syncTask.failSync();
        LogUtil.debug(message);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        syncTask.failSync();
    }

    @Override
    public void onProgress(int progress, int count) {
        LogUtil.debug("bytesWritten:" + progress + "totalSize:" + count);
        // Percent of this one upload, for example 300 of 1200 bytes gives 25.
        syncTask.sendProgress((int) (100L * progress / count));
        super.onProgress(progress, count);
    }
}

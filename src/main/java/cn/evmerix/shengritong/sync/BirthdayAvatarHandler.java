/*
 * Handles the reply to one birthday avatar upload, with one instance per file. All instances share
 * the pendingPaths list passed in by the caller. When a reply carries a "url" key, the URL becomes
 * the birthday's avatar and the local file is deleted. Whatever the JSON holds, the path is then
 * removed from the shared list, and the handler that empties the list starts the birthday upload.
 * A server error shows a toast and fails the sync.
 */
package cn.evmerix.shengritong.sync;

import android.content.Context;

import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.network.ApiTextHandler;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.ToastUtil;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BirthdayAvatarHandler extends ApiTextHandler {
    final SyncManager syncTask;
    private long birthdayId;
    /**
     * Shared list of local avatar paths still awaiting replies; each handler removes only its own
     * entry, so the size counts uploads still outstanding.
     */
    private List<String> pendingPaths;
    private String avatarPath;

    public BirthdayAvatarHandler(SyncManager syncManager, Context context, String avatarPath, long birthdayId, List pendingPaths) {
        super(context, false);
        this.syncTask = syncManager;
        this.birthdayId = birthdayId;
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
                // The row may no longer exist; a null result skips the update and the file
                // deletion.
                Birthday birthday = ImdDao.getBirthdayDao().load(birthdayId);
                if (birthday != null) {
                    birthday.setAvatar(jsonObject.getString("url"));
                    ImdDao.getBirthdayDao().update(birthday);
                    // 删除
                    File file = new File(avatarPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    LogUtil.debug(new Gson().toJson(birthday));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so unparsable JSON or a missing "url" still counts as done.
            // Example: with three paths, only the third reply sees size 0 and calls
            // uploadBirthdays.
            pendingPaths.remove(avatarPath);
            LogUtil.debug("avatarUri:" + avatarPath);
            LogUtil.debug("Utils.getGson().toJson(LocalImages):" + AppUtils.getGson().toJson(pendingPaths));
            if (pendingPaths.size() == 0) {
                LogUtil.debug("image old done");
                syncTask.uploadBirthdays();
            }
        }
    }

    @Override
    public void onServerError(int statusCode, String message, String responseString) {
        super.onServerError(statusCode, message, responseString);
        ToastUtil.show(message, syncTask.context);
        syncTask.failSync();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        syncTask.failSync();
    }

    @Override
    public void onProgress(int progress, int count) {
        LogUtil.debug("bytesWritten:" + progress + "totalSize:" + count);
        // Percent of this single upload, for example 512 of 2048 bytes gives 100 * 512 / 2048 =
        // 25.
        syncTask.sendProgress((int) (100L * progress / count));
        super.onProgress(progress, count);
    }
}

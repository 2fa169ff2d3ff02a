/*
 * Handles the reply to the server-groups fetch. Each group the server returns is inserted as a new
 * local BirthdayGroup, and then the birthday avatar uploads begin. The JSON is parsed into a
 * SyncBean through GroupBeanTypeToken. Each SyncGroupBean is filled by
 * SyncConverter.fillBirthdayGroup, which copies the server id, mtime and name. Failures end the
 * sync through failSync.
 */
package cn.evmerix.shengritong.sync;

import android.content.Context;

import cn.evmerix.shengritong.bean.SyncBean;
import cn.evmerix.shengritong.bean.SyncGroupBean;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.network.ApiTextHandler;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * 添加同步组
 */
class BirthdayGroupAddHandler extends ApiTextHandler {
    final SyncManager syncTask;

    public BirthdayGroupAddHandler(SyncManager syncManager, Context context, boolean isWithFailView) {
        super(context, isWithFailView);
        this.syncTask = syncManager;
    }

    @Override
    public void onServerOk(int statusCode, String message, String responseString) {
        super.onServerOk(statusCode, message, responseString);
        LogUtil.debug(responseString);
        SyncBean syncBean = AppUtils.getGson().fromJson(responseString, new GroupBeanTypeToken(this).getType());
        LogUtil.debug(AppUtils.getGson().toJson(syncBean));
        List<SyncGroupBean> syncGroupBeans = syncBean.getGroup();
        // A null or empty group list inserts nothing, but the sync still moves on to the avatar
        // uploads.
        if (syncGroupBeans != null && syncGroupBeans.size() > 0) {
            for (SyncGroupBean syncGroupBean : syncGroupBeans) {
                BirthdayGroup birthdayGroup = new BirthdayGroup();
                SyncConverter.fillBirthdayGroup(syncGroupBean, birthdayGroup);
                ImdDao.getBirthdayGroupDao().insert(birthdayGroup);
                LogUtil.debug(AppUtils.getGson().toJson(birthdayGroup));
            }
        }
        syncTask.sendProgress(100);
        // The next stage is started only here, so any failure callback stops the chain before the
        // avatars.
        syncTask.uploadBirthdayAvatars();
    }

    @Override
    public void onServerError(int statusCode, String message, String responseString) {
        super.onServerError(statusCode, message, responseString);
        LogUtil.debug(message);
        syncTask.failSync();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        syncTask.failSync();
    }

    @Override
    public void onProgress(int progress, int count) {
        super.onProgress(progress, count);
        // Maps progress onto 5 to 80 with integer division, for example 50 of 100 gives 5 + 75 *
        // 50 / 100 = 5 + 37 = 42.
        syncTask.sendProgress((int) (5 + 75L * progress / count));
    }
}

/*
 * Applies the server's per-group results after the local groups are uploaded, then fetches the
 * server's groups again. groups is the uploaded list, and localIdMap maps each group's local id to
 * its index in that list, so a result's localid finds its object. A result of 2 deletes that
 * group's local row. Results 1, 3 and 4 copy the server id, mtime and name onto the object and
 * update it. Afterwards the stored deleted-group record is cleared, and fetchServerGroups
 * continues the sync.
 */
package cn.evmerix.shengritong.sync;

import android.content.Context;

import cn.evmerix.shengritong.bean.SyncGroupBean;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.network.ApiTextHandler;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.PrefsUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 添加本地分组
 */
class BirthdayGroupSyncHandler extends ApiTextHandler {
    List<BirthdayGroup> groups;
    /**
     * Key is a group's local database id and the value is its index in groups; a result whose
     * localid is not a key is ignored.
     */
    HashMap<Long, Integer> localIdMap;
    final SyncManager syncTask;

    public BirthdayGroupSyncHandler(SyncManager syncManager, Context context, List groups, HashMap localIdMap) {
        super(context, false);
        this.syncTask = syncManager;
        this.groups = groups;
        this.localIdMap = localIdMap;
    }

    @Override
    public void onServerOk(int statusCode, String message, String responseString) {
        super.onServerOk(statusCode, message, responseString);
        List<SyncGroupBean> groupBeanResults = new Gson().fromJson(responseString, new BirthdayGroupListTypeToken(this).getType());
        // An empty result list skips every local change but still clears the record and refetches.
        if (groupBeanResults.size() > 0) {
            for (int i = 0; i < groupBeanResults.size(); i++) {
                SyncGroupBean groupBean = groupBeanResults.get(i);
                // A result of 2 removes the local row by its key and leaves the object itself in
                // groups.
                if (groupBean.getResult() == 2) {
                    // 本地id
                    long localId = groupBean.getLocalid();
                    if (localIdMap.containsKey(localId)) {
                        BirthdayGroup birthdayGroup = groups.get(localIdMap.get(localId));
                        // 删除本地的
                        ImdDao.getBirthdayGroupDao().deleteByKey(birthdayGroup.getId());
                    }
                }
                // Codes 1, 3 and 4 share one branch that copies the server data onto the matching
                // object and writes it.
                if (groupBean.getResult() == 3 || groupBean.getResult() == 1 || groupBean.getResult() == 4) {

                    long localId = groupBean.getLocalid();
                    if (localIdMap.containsKey(localId)) {
                        BirthdayGroup birthdayGroup = groups.get(localIdMap.get(localId));
                        SyncConverter.fillBirthdayGroup(groupBean, birthdayGroup);
                        ImdDao.getBirthdayGroupDao().update(birthdayGroup);
                    }
                }
            }
            // 更新相关的本地
            ImdDao.getBirthdayGroupDao().updateInTx(groups);
        }
        // The group deletions went up with this request, so the next sync does not resend them.
        PrefsUtils.putString("delete_group_record", "");
        LogUtil.debug(new Gson().toJson(ImdDao.getBirthdayGroupDao().loadAll()));
        syncTask.sendProgress(100);
        // 重新请求同步好的数据
        syncTask.fetchServerGroups();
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
        super.onProgress(progress, count);
        // Maps progress onto 20 to 95, for example 40 of 100 gives 20 + 75 * 40 / 100 = 50.
        syncTask.sendProgress((int) (20 + 75L * progress / count));
    }
}

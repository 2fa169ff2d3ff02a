/*
 * Handles the server's reply to a birthday upload. Each birthday the server returns is inserted as
 * a new local row, and then the sync moves on to uploading important-day avatars. The reply is
 * parsed into a SyncBean, and each SyncBirthdaybean is copied into a fresh Birthday by
 * SyncConverter.fillBirthday before the insert. Transfer progress is reported through the shared
 * SyncManager, and a server error or transport failure ends the run through failSync.
 */
package cn.evmerix.shengritong.sync;

import android.content.Context;

import cn.evmerix.shengritong.bean.SyncBean;
import cn.evmerix.shengritong.bean.SyncBirthdaybean;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.network.ApiTextHandler;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.LogUtil;

import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;

class BirthdayAddHandler extends ApiTextHandler {
    final SyncManager syncTask;

    public BirthdayAddHandler(SyncManager syncManager, Context context, boolean isWithFailView) {
        super(context, isWithFailView);
        this.syncTask = syncManager;
    }

    @Override
    public void onServerOk(int statusCode, String message, String responseString) {
        super.onServerOk(statusCode, message, responseString);

        // The anonymous-style type token carries the generic type Gson needs to build a SyncBean
        // from the raw JSON text.
        SyncBean syncBean = new Gson().fromJson(responseString, new BirthdayBeanTypeToken(this).getType());
        // 添加服务器返回的，需要本地添加的
        if (syncBean.getBirthday() != null && syncBean.getBirthday().size() > 0) {
            List<SyncBirthdaybean> syncBirthdaybeans = syncBean.getBirthday();
            LogUtil.debug(AppUtils.getGson().toJson("从服务添加本地没有的生日syncBirthdaybeans:" + syncBirthdaybeans));
            for (SyncBirthdaybean bean : syncBirthdaybeans) {
                Birthday birthday = new Birthday();
                SyncConverter.fillBirthday(bean, birthday);
                LogUtil.debug("从服务添加本地没有的生日birthday:" + AppUtils.getGson().toJson(birthday));
                ImdDao.getBirthdayDao().insert(birthday);
            }
        }
        // The next stage is started only from this success path, so after a failure the avatar
        // uploads never begin.
        syncTask.sendProgress(100);
        syncTask.uploadImportantDayAvatars();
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
        // Maps request progress onto the 10 to 90 band, for example 50 of 100 gives 10 + 80 * 50 /
        // 100 = 50. The long multiplication keeps large byte counts from overflowing int.
        syncTask.sendProgress((int) (10 + 80L * progress / count));
        super.onProgress(progress, count);
    }
}

/*
 * Handles the reply to the important-day upload from SyncManager.syncImportantDays. Each result is
 * matched by localid to the uploaded list. Result 2 deletes that row, while results 1, 3 and 4
 * refill and update it with the active user's id. Afterwards the stored important-day deletion
 * record is cleared and checkImportantDayConsistency runs. Server errors and transport failures
 * call failSync.
 */
package cn.evmerix.shengritong.sync;

import android.content.Context;

import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.SyncBigDayBean;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.network.ApiTextHandler;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.PrefsUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

class ImportantDaySyncCallback extends ApiTextHandler {
	final SyncManager owner;
	List<Importantday> importantdays;
	/**
	 * Local id to index in importantdays, filled in the upload's order, so a reply's localid finds
	 * its entity.
	 */
	HashMap<Long, Integer> localIdIndex;
	/**
	 * The active user's id, read once in the constructor and passed to fillImportantDay for every
	 * updated row.
	 */
	long uid;

	public ImportantDaySyncCallback(SyncManager owner,Context context, List importantdays,
			HashMap localIdtoIndexRecord) {
		super(context, false);
		this.owner=owner;
		this.importantdays = importantdays;
		this.localIdIndex = localIdtoIndexRecord;
		uid=AccountUtils.getActiveUser().getId();

	}

	@Override
	public void onServerOk(int statusCode, String message,
			String responseString) {
		super.onServerOk(statusCode, message,
				responseString);
		LogUtil.log(responseString);
		// The reply list is parsed from responseString, not from message.
		List<SyncBigDayBean> beans = new Gson().fromJson(responseString,
				new ImportantDayResultListToken(this).getType());
		if (beans != null && beans.size() > 0) {
			for (SyncBigDayBean bean : beans) {
				long localId = bean.getLocalid();
				if (bean.getResult() == 2) {// 删除
					if (localIdIndex.containsKey(localId)) {
						Importantday importantday = importantdays
								.get(localIdIndex.get(localId));
						ImdDao.getImportantDayDao().deleteByKey(
								importantday.getId());
					}
				}

				if (bean.getResult() == 3
						|| bean.getResult() == 1
						|| bean.getResult() == 4) {
					if (localIdIndex.containsKey(localId)) {
						Importantday importantday = importantdays
								.get(localIdIndex.get(localId));
						SyncConverter.fillImportantDay(bean, importantday,uid);
						LogUtil.log(AppUtils.getGson().toJson(importantday));
						ImdDao.getImportantDayDao().update(
								importantday);
					}
				}
				
			}
		}
		// Runs only after a success reply, so on error the pending deletions stay stored for the
		// next sync.
		PrefsUtils.putString("delete_bigday_record", "");
		
		owner.checkImportantDayConsistency();
	}

	@Override
	public void onServerError(int statusCode, String serverError,
			String responseString) {
		super.onServerError(statusCode, serverError,
				responseString);
		owner.failSync();
		LogUtil.log(serverError);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		owner.failSync();
	}

	@Override
	public void onProgress(int downloadedBytes, int totalBytes) {
		// Maps transfer progress onto 10 to 30; for example, 50 of 100 bytes gives 1000/100 + 10 =
		// 20.
		owner.sendProgress(downloadedBytes*20/totalBytes+10);
		super.onProgress(downloadedBytes, totalBytes);
	}
}

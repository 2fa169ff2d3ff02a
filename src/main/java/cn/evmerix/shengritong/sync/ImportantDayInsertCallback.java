/*
 * Inserts the important days returned by the download that checkImportantDayConsistency starts,
 * each as a new Importantday filled with the active user's id read at construction. onFinish
 * reports 100 and calls finishSync to close the sync; server errors and transport failures call
 * failSync.
 */
package cn.evmerix.shengritong.sync;

import android.content.Context;

import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.SyncBigDayBean;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.network.ApiTextHandler;
import cn.evmerix.shengritong.util.LogUtil;

import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;

class ImportantDayInsertCallback extends ApiTextHandler {
	final SyncManager owner;
	long uid;
	public ImportantDayInsertCallback(SyncManager owner, Context context, boolean isBlock) {
		super(context, isBlock);
		this.owner=owner;
		this.uid=AccountUtils.getActiveUser().getId();
		
	}


	@Override
	public void onServerOk(int statusCode, String message,
			String responseString) {
		super.onServerOk(statusCode, message, responseString);
		List<SyncBigDayBean> syncBeans = new Gson().fromJson(responseString,
				new ImportantDayInsertListToken(this).getType());
		if (syncBeans != null && syncBeans.size() > 0) {
			for (SyncBigDayBean syncBean : syncBeans) {

				// A fresh entity per bean, so each reply item adds a row instead of updating one.
				Importantday importantday = new Importantday();

				SyncConverter.fillImportantDay(syncBean,importantday,uid);
				ImdDao.getImportantDayDao().insert(importantday);
			}
		}
		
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
	public void onFinish() {
		// Both messages go through the same Handler in order, so the listener sees progress 100
		// before onFinished.
		owner.sendProgress(100);
		owner.finishSync();
		super.onFinish();
	}

	/**
	 * Integer math here: 30 of 60 bytes gives 300/60 + 85 = 90.
	 */
	@Override
	public void onProgress(int downloadedBytes, int totalBytes) {
		//进度为85%-95%
		owner.sendProgress(downloadedBytes*10/totalBytes+85);
		super.onProgress(downloadedBytes, totalBytes);
	}
}

/*
 * Handles the server reply to the birthday upload made in SyncManager.uploadBirthdays. On success,
 * each returned birthday result is matched through localIdIndex to the entity that was uploaded,
 * and that row is deleted or refilled and updated. The stored deletion record is then cleared, and
 * control moves to checkBirthdayConsistency. Server errors and transport failures call failSync
 * instead, and transfer progress is scaled onto the bar.
 */
package cn.evmerix.shengritong.sync;

import android.content.Context;

import cn.evmerix.shengritong.bean.SyncBean;
import cn.evmerix.shengritong.bean.SyncBirthdaybean;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.network.ApiTextHandler;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.PrefsUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

class BirthdaySyncCallback extends ApiTextHandler {
	final SyncManager owner;
	List<Birthday> birthdays;
	/**
	 * Maps each birthday's local id to its position in birthdays, in upload order; for example,
	 * ids 7 and 12 give 7 to 0 and 12 to 1.
	 */
	HashMap<Long, Integer> localIdIndex;
	public BirthdaySyncCallback(SyncManager owner,Context context, List birthdays, HashMap localIdtoIndexRecord) {
		super(context, false);
		this.owner=owner;
		this.birthdays=birthdays;
		this.localIdIndex=localIdtoIndexRecord;
		
	}
	
	

	@Override
	public void onServerOk(int statusCode, String message,
			String responseString) {
		super.onServerOk(statusCode, message,
				responseString);
		// The reply is a SyncBean parsed from responseString, and its birthday list carries one result
		// per record.
		SyncBean returnSyncBean = new Gson().fromJson(responseString,
				new SyncBeanToken(this).getType());
		if (returnSyncBean.getBirthday() != null
				&& returnSyncBean.getBirthday().size() > 0) {
			List<SyncBirthdaybean> syncBirthdaybeans = returnSyncBean
					.getBirthday();
			for (SyncBirthdaybean bean : syncBirthdaybeans) {
				long localId = bean.getLocalid();
				// For result 2, the matched local row is deleted by its id; a localid that is not
				// in the index is ignored.
				if (bean.getResult() == 2) {// 删除
					if (localIdIndex.containsKey(localId)) {
						Birthday birthday = birthdays.get(localIdIndex
								.get(localId));
						ImdDao.getBirthdayDao().deleteByKey(birthday.getId());
					}
				}
				// Results 1, 3 and 4 copy the server's fields onto the matched entity and save it;
				// for example, localid 12 resolves to birthdays.get(1).
				if (bean.getResult() == 3
						|| bean.getResult() == 1
						|| bean.getResult() == 4) {
					if (localIdIndex.containsKey(localId)) {
						Birthday birthday = birthdays.get(localIdIndex
								.get(localId));

						SyncConverter.fillBirthday(bean, birthday);
						ImdDao.getBirthdayDao().update(birthday);
					}
				}
				
			}
		}

		// This is reached only after a success reply, so uploadBirthdays will not append these
		// deletions again next time; on error the record stays.
		PrefsUtils.putString("delete_birthday_record", "");

		owner.sendProgress(100);
		owner.checkBirthdayConsistency();
	}

	@Override
	public void onServerError(int statusCode, String serverError,
			String responseString) {
		super.onServerError(statusCode, serverError,
				responseString);
		LogUtil.log(serverError);
		owner.failSync();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		owner.failSync();
	}

	@Override
	public void onProgress(int downloadedBytes, int totalBytes) {
		// Maps bytes received onto 10 to 90 with integer math; for example, 1 of 3 bytes gives
		// 80/3 = 26, plus 10, which is 36.
		owner.sendProgress(downloadedBytes*80/totalBytes+10);
		super.onProgress(downloadedBytes, totalBytes);
	}
}

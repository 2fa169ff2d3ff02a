/*
 * Runs an account sync as a sequence of steps: upload and then fetch birthday groups, upload
 * birthday avatars and birthdays, and fetch missing birthdays, then the same for important days. A
 * step with nothing to send calls the next step directly; otherwise it hands SyncService a
 * callback holding this manager, and the chain continues from that callback. start launches the
 * first step on a new thread. Listener calls go through a Handler, so background steps report only
 * through sendStep, sendProgress, finishSync and failSync.
 */
package cn.evmerix.shengritong.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.SyncBean;
import cn.evmerix.shengritong.bean.SyncBigDayBean;
import cn.evmerix.shengritong.bean.SyncBirthdaybean;
import cn.evmerix.shengritong.bean.SyncGroupBean;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayDao;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.greendao.ImportantdayDao;
import cn.evmerix.shengritong.network.SyncService;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.PhoneUtils;
import cn.evmerix.shengritong.util.PrefsUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 顺序流程
 * 
 */
public class SyncManager {
	/**
	 * Used to build the request callbacks and to send the refresh broadcast in finishSync.
	 */
	Context context;

	SyncListener listener;

	/**
	 * The implicit no-argument Handler constructor binds to the current thread's Looper, so the
	 * manager must be created on a thread that has one, such as the main thread, or construction
	 * throws.
	 */
	Handler handler = new SyncHandler(this);

	/**
	 * Posts message 1 with step, total and label; every call here passes 0 and 100, so only the
	 * label changes.
	 */
	private void sendStep(int step, int total, String name) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = step;
		msg.arg2 = total;
		msg.obj = name;
		handler.sendMessage(msg);
	}

	/**
	 * Posts message 2; each step restarts from low values such as 5 or 10 and usually ends at 100.
	 */
	final void sendProgress(int progress) {
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = progress;
		handler.sendMessage(msg);
	}

	/**
	 * Posts message 3 before the two refresh notices, which are sent from the calling thread
	 * rather than the Handler's.
	 */
	final void finishSync() {
		Message msg = Message.obtain();
		msg.what = 3;
		handler.sendMessage(msg);
		// 同步完成通知生日已改变，刷新列表
		BirthdayUtils.notifyBirthdayChanged(context);
		// 刷新分组列表
		Intent intent = new Intent("action_refresh_group");
		context.sendBroadcast(intent);
	}
	final void failSync() {
		Message msg = Message.obtain();
		msg.what = 4;
		handler.sendMessage(msg);
	}
	public SyncManager(Context context, SyncListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * onStart is called directly on the caller's thread; the step chain then runs on a new
	 * background thread through SyncStarter.
	 */
	public void start() {
		listener.onStart();
		new Thread(new SyncStarter(this)).start();
	}

	/**
	 * 同步第一步， 同步分组
	 */
	public void syncBirthdayGroups() {
		// 1.向服务器同步本地新增分组，维护地址，
		// 2.同步删除了的分组
		LogUtil.log("同步第一步，向服务器同步本地新增分组， 本地删除了的分组，同步删除服务器上对应的分组");
		sendStep(0, 100, "正在同步分组…");
		List<BirthdayGroup> allGroups = ImdDao
				.getBirthdayGroupDao().loadAll();
		sendProgress(5);
		// Pending group deletions are read from preferences as a JSON list of SyncGroupBean.
		String jsonDeletedRecord = PrefsUtils
				.getString("delete_group_record");
		List<SyncGroupBean> deletedGroups = AppUtils.getGson().fromJson(
				jsonDeletedRecord, new GroupListToken(this).getType());
		sendProgress(10);

		if ((allGroups == null || allGroups.size() <= 0)
				&& (deletedGroups == null || deletedGroups.size() <= 0)) {
			// 本地没有分组，也没有删除记录，直接进入下一步
			LogUtil.log("allGroupHasServerId");
			sendProgress(100);
			fetchServerGroups();
		} else {

			// Maps each group's local id to its position in allGroups; the callback uses it to
			// match reply items back.
			HashMap<Long, Integer> localIdtoIndexRecord = new HashMap<Long, Integer>();

			// 执行本地添加分组 和删除分组的分组同步
			List<SyncGroupBean> syncGroupBeans = new ArrayList<SyncGroupBean>();
			for (int i = 0; i < allGroups.size(); i++) {
				BirthdayGroup group = allGroups.get(i);
				SyncGroupBean bean = SyncConverter
						.toSyncBirthdayGroup(group, false);
				syncGroupBeans.add(bean);
				localIdtoIndexRecord.put(group.getId(), i);
			}
			sendProgress(15);
			// Deletion records are appended after all live groups, so the indices in
			// localIdtoIndexRecord still match allGroups.
			if (deletedGroups != null) {
				syncGroupBeans.addAll(deletedGroups);
			}
			sendProgress(20);
			// 上传同步请求
			LogUtil.log("Utils.getGson().toJson(syncGroupBeans):"
					+ AppUtils.getGson().toJson(syncGroupBeans));
			String token = AccountUtils.getActiveToken();
			SyncService.syncContactGroups(token, AppUtils.getGson().toJson(syncGroupBeans),
					new BirthdayGroupSyncHandler(this, context,
							allGroups, localIdtoIndexRecord));

		}

	}

	/**
	 * 同步第二步， 获取服务器
	 * 上有本地没有的分组
	 */
	public void fetchServerGroups() {
		// 获取服务器上有本地没有的分组
		LogUtil.log("同步第二步， 获取服务器上有本地没有的分组");
		sendStep(0, 100, "检测服务器上分组");
		// Builds a comma list with a trailing comma; for example, server ids 4 and 9 give "4,9,".
		String serverIds = "";

		for (BirthdayGroup group : SyncConverter
				.queryServerGroups()) {
			serverIds = serverIds + group.getServerId() + ",";
		}
		sendProgress(5);
		SyncService.downloadContacts(AccountUtils.getActiveToken(),
				serverIds, new BirthdayGroupAddHandler(this,
						context, false));

	}

	/**
	 * 上传头像
	 */
	public void uploadBirthdayAvatars() {

		// 检查有本地头像文件的生日，向服务器上传头像
		LogUtil.log(" 同步第三步：生日中有本地图片的到服务器，并记录远程的图片地址");
		sendStep(0, 100, "同步头像到服务器");
		List<Birthday> allBirthdays = ImdDao
				.getBirthdayDao().loadAll();

		// The same list object is passed to every BirthdayAvatarHandler below; each path is added
		// before its upload request is made.
		final List<String> imageUris = new ArrayList<String>();
		boolean hasAvatarToUpload = false;
		// Counts uploads for the step label, starting at 1 for the first image.
		int start = 1;

		LogUtil.log(AppUtils.getGson().toJson(allBirthdays));
		for (int i = 0; i < allBirthdays.size(); i++) {
			final Birthday birthday = allBirthdays.get(i);
			String avatar = birthday.getAvatar();
			LogUtil.log(avatar);
			if (avatar != null) {
				// Only avatars judged local whose file still exists are uploaded; other avatars
				// are left unchanged.
				if (PhoneUtils.isLocalImage(avatar)) {
					String avatarUri = AppUtils.getLocalPath(avatar);
					File imageFile = new File(avatarUri);
					if (imageFile.exists()) {// 不是远程图片 本地图片
						hasAvatarToUpload = true;
						imageUris.add(avatarUri);
						LogUtil.log("avatarUri:" + avatarUri);
						sendStep(0,100, "第" + (start) + "张头像");
						start++;

						// Each avatar gets its own request and handler, carrying the birthday id
						// and its local path.
						SyncService.uploadImage(imageFile,
								new BirthdayAvatarHandler(this, context, avatarUri, birthday.getId(), imageUris));

					} else {
						// A missing file does not clear the flag once an earlier upload has
						// started, since imageUris is then non-empty.
						hasAvatarToUpload = imageUris.size() != 0;
					}
				}
			}
		}
		// If any upload was started, uploadBirthdays is not called here.
		if (!hasAvatarToUpload) {
			LogUtil.log("all image uploader");
			sendProgress(100);
			uploadBirthdays();
		}

		LogUtil.log(new Gson().toJson(imageUris));
	}

	/**
	 * 上传生日
	 */
	final void uploadBirthdays() {

		LogUtil.log(" 同步第四步，同步本地添加的生日到服务器，和删除的生日");
		sendStep(0, 100, "备份本地生日到云端");
		List<Birthday> birthdays = ImdDao.getBirthdayDao()
				.loadAll();

		// Pending birthday deletions, which BirthdaySyncCallback clears after a successful reply.
		String jsonDeleteBirthdayRecord = PrefsUtils
				.getString("delete_birthday_record");
		List<SyncBirthdaybean> deleteBirthdaybeans = AppUtils.getGson().fromJson(
				jsonDeleteBirthdayRecord, new BirthdayListToken(this).getType());
		LogUtil.log("deleteBirthdaybeans:"
				+ AppUtils.getGson().toJson(deleteBirthdaybeans));
		sendProgress(5);

		if ((birthdays == null || birthdays.size() <= 0)
				&& (deleteBirthdaybeans == null || deleteBirthdaybeans.size() <= 0)) {
			// 直接同步下一步
			sendProgress(100);
			checkBirthdayConsistency();
		} else {
			// 记录本地id在数组的位置，上传后据此更新生日的服务器id
			List<SyncBirthdaybean> syncBirthdaybeans = new ArrayList<SyncBirthdaybean>();
			HashMap<Long, Integer> localIdtoIndexRecord = new HashMap<Long, Integer>();
			for (int i = 0; i < birthdays.size(); i++) {
				Birthday birthday = birthdays.get(i);
				SyncBirthdaybean bean = SyncConverter.toSyncBirthday(
						birthday, false);

				syncBirthdaybeans.add(bean);
				localIdtoIndexRecord.put(birthdays.get(i).getId(), i);
			}
			// Deletion records go after every live birthday, so the indices in
			// localIdtoIndexRecord still match birthdays.
			if (deleteBirthdaybeans != null) {
				syncBirthdaybeans.addAll(deleteBirthdaybeans);
			}
			// Birthdays are wrapped in a SyncBean, while groups and important days are sent as
			// bare lists.
			final SyncBean syncBean = new SyncBean();
			syncBean.setBirthday(syncBirthdaybeans);
			sendProgress(10);
			SyncService.syncContacts(AccountUtils.getActiveToken(),
					AppUtils.getGson().toJson(syncBean),
					new BirthdaySyncCallback(this, context, birthdays,
							localIdtoIndexRecord));

		}

	}

	final void checkBirthdayConsistency() {
		// 添加本地没有 服务有的生日
		LogUtil.log(" 第五步，添加本地没有 服务有的生日");
		sendStep(0, 100, "检测本地和云端数据一致性");
		// Only birthdays with a server id contribute to the id list sent below, in the same
		// trailing-comma form as fetchServerGroups.
		List<Birthday> localServerBirthdays = ImdDao
				.getBirthdayDao().queryBuilder()
				.where(BirthdayDao.Properties.ServerId.isNotNull())
				.list();
		sendProgress(5);
		String serverIds = "";
		if (localServerBirthdays.size() > 0) {
			for (Birthday birthday : localServerBirthdays) {
				serverIds = serverIds + birthday.getServerId() + ",";
			}
		}
		sendProgress(10);
		LogUtil.log("serverIds:" + serverIds);
		// 获取本地不存在的生日
		SyncService.downloadBirthdays(AccountUtils.getActiveToken(),
				serverIds, new BirthdayAddHandler(this,context, false));
	}

	/**
	 * 上传纪念日头像
	 */
	public void uploadImportantDayAvatars() {

		// 检查有本地头像文件的纪念日，向服务器上传头像
		LogUtil.log(" 同步第六步：纪念日中有本地图片的到服务器，并记录远程的图片地址");
		sendStep(0, 100, "同步纪念日");
		// Only type 1 important days of the active user take part, the same filter that
		// syncImportantDays uses.
		List<Importantday> importantdays = ImdDao
				.getImportantDayDao()
				.queryBuilder()
				.where(ImportantdayDao.Properties.Type.eq(1),
						ImportantdayDao.Properties.Uid.eq(
								AccountUtils.getActiveUser().getId())).list();
		boolean hasAvatarToUpload = false;
		final List<String> imageUris = new ArrayList<String>();
		int start = 1;
		for (int i = 0; i < importantdays.size(); i++) {
			final Importantday importantday = importantdays.get(i);
			String avatar = importantday.getAvatar();
			if (avatar != null) {
				if (PhoneUtils.isLocalImage(avatar)) {
					String avatarUri = AppUtils.getLocalPath(avatar);
					File imageFile = new File(avatarUri);
					if (imageFile.exists()) {// 不是远程图片 本地图片
						hasAvatarToUpload = true;
						imageUris.add(avatarUri);
						start++;

						SyncService.uploadImage(
								imageFile,
								new ImportantDayAvatarHandler(this, context,avatarUri, importantday
										.getId(), imageUris));

					} else {
						// Same rule as for birthdays: a missing file keeps the flag set when an
						// earlier upload has already started.
						hasAvatarToUpload = imageUris.size() != 0;
					}
				}
			}
		}
		// With no upload started, it continues directly to syncImportantDays; otherwise it does
		// not call it here.
		if (!hasAvatarToUpload) {
			LogUtil.log("all image uploader");
			syncImportantDays();
		}
	}

	/**
	 * 上传纪念日
	 */
	final void syncImportantDays() {
		LogUtil.log(" 同步第七步，同步本地添加的纪念日到服务器，和删除的纪念日");
		// This step sends no sendStep label and starts its progress at 50 rather than 5.
		sendProgress(50);
		List<Importantday> importantdays = ImdDao
				.getImportantDayDao()
				.queryBuilder()
				.where(ImportantdayDao.Properties.Type.eq(1),
						ImportantdayDao.Properties.Uid.eq(
								AccountUtils.getActiveUser().getId()))
				.list();


		String jsonDeleteRecordString = PrefsUtils
				.getString("delete_bigday_record");

		List<SyncBigDayBean> deleteBigdayBeans = AppUtils.getGson().fromJson(
				jsonDeleteRecordString,
				new BigDayListToken(this).getType());
		sendProgress(55);
		if ((importantdays == null || importantdays.size() <= 0)
				&& (deleteBigdayBeans == null || deleteBigdayBeans.size() <= 0)) {
			// 直接同步下一步
			checkImportantDayConsistency();
		} else {
			List<SyncBigDayBean> syncBigdayBeans = new ArrayList<SyncBigDayBean>();
			// 记录本地id在数组的位置，上传后据此更新纪念日的服务器id
			HashMap<Long, Integer> localIdtoIndexRecord = new HashMap<Long, Integer>();
			for (int i = 0; i < importantdays.size(); i++) {
				SyncBigDayBean bean = SyncConverter.toSyncBigDay(
						importantdays.get(i), false);
				syncBigdayBeans.add(bean);
				localIdtoIndexRecord.put(importantdays.get(i).getId(), i);
			}
			// Deletion records follow every live important day, so the indices in
			// localIdtoIndexRecord match importantdays.
			if (deleteBigdayBeans != null) {
				syncBigdayBeans.addAll(deleteBigdayBeans);
			}
			LogUtil.log("Utils.getGson().toJson(bigdays):"
					+ AppUtils.getGson().toJson(importantdays));
			LogUtil.log("syncBigdayBeans:" + AppUtils.getGson()
					.toJson(syncBigdayBeans));
			LogUtil.log("localIdtoIndexRecord:"
					+ AppUtils.getGson().toJson(localIdtoIndexRecord));
			sendProgress(60);
			SyncService.syncCommemorates(AccountUtils.getActiveToken(),
					AppUtils.getGson().toJson(syncBigdayBeans),
					new ImportantDaySyncCallback(this, context, importantdays,
							localIdtoIndexRecord));

		}

	}

	final void checkImportantDayConsistency() {
		// 获取本地没有的纪念日
		LogUtil.log(" 第八步，添加本地没有 服务有的纪念日");
		sendProgress(80);
		// Adds a non-null server id condition to the usual type 1, active-user filter; ids are
		// joined with trailing commas, as in "31,40,".
		List<Importantday> localImportantdays = ImdDao.getImportantDayDao()
				.queryBuilder()
				.where(ImportantdayDao.Properties.Type.eq(1),
						ImportantdayDao.Properties.Uid.eq(
								AccountUtils.getActiveUser().getId()),
						ImportantdayDao.Properties.ServerId.isNotNull()).list();
		LogUtil.log(AppUtils.getGson().toJson(localImportantdays));
		String serverIds = "";
		if (localImportantdays.size() > 0) {
			for (Importantday importantday : localImportantdays) {
				serverIds = serverIds + importantday.getServerId() + ",";
			}
		}
		sendProgress(85);

		LogUtil.log("serverIds:" + serverIds);
		// ImportantDayInsertCallback inserts what comes back and, in its onFinish, ends the sync.
		SyncService.downloadCommemorates(AccountUtils.getActiveToken(),
				serverIds, new ImportantDayInsertCallback(this, context, false));
	}
}

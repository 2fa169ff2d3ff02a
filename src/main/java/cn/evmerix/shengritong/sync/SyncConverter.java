/*
 * Converts between the local greenDAO entities (Importantday, Birthday and BirthdayGroup) and the
 * sync beans exchanged with the server. It also provides startSync entry points that build and
 * start a SyncManager. The to* methods fill a new bean from an entity and set status 0 when
 * isDirty is true, or 1 otherwise. The fill* methods copy a received bean onto an existing entity
 * and resolve group ids between local keys and server ids through database lookups. Times pass
 * through AppUtils.formatMtime on the way out and parseMtime on the way in.
 */
package cn.evmerix.shengritong.sync;

import android.content.Context;

import cn.evmerix.shengritong.bean.SyncBigDayBean;
import cn.evmerix.shengritong.bean.SyncBirthdaybean;
import cn.evmerix.shengritong.bean.SyncGroupBean;
import cn.evmerix.shengritong.bigday.BigDayHelper;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.greendao.BirthdayGroupDao;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.LogUtil;

import java.util.List;

public class SyncConverter {
    /**
     * Server id, remark and avatar are set only when non-null, so the bean keeps its own defaults
     * for missing values.
     */
    public static SyncBigDayBean toSyncBigDay(Importantday bigday, boolean isDirty) {
        SyncBigDayBean syncBigDayBean = new SyncBigDayBean();
        if (bigday.getServerId() != null) {
            syncBigDayBean.setId(bigday.getServerId());
        }
        // The local key is always sent so the server's reply can be matched back to this row.
        syncBigDayBean.setLocalid(bigday.getId());
        if (bigday.getRemark() != null) {
            syncBigDayBean.setContent(bigday.getRemark());
        }
        syncBigDayBean.setDate(bigday.getDay());
        syncBigDayBean.setFrequency(bigday.getRemindWay());
        if (bigday.getAvatar() != null) {
            syncBigDayBean.setIcon(bigday.getAvatar());
        }
        syncBigDayBean.setIs_lunar(BigDayHelper.toInt(bigday.getIsLunar()));
        syncBigDayBean.setMtime(AppUtils.formatMtime(bigday.getMtime()));
        syncBigDayBean.setTitle(bigday.getTitle());
        if (isDirty) {
            syncBigDayBean.setStatus(0);
        } else {
            syncBigDayBean.setStatus(1);
        }
        return syncBigDayBean;
    }

    /**
     * Builds the upload bean for one birthday. The local group key is translated into that group's
     * server id, so the server sees only its own ids.
     */
    public static SyncBirthdaybean toSyncBirthday(Birthday birthday, boolean isDirty) {
        SyncBirthdaybean syncBirthdaybean = new SyncBirthdaybean();
        syncBirthdaybean.setAvatar(birthday.getAvatar());
        if (birthday.getGroupId() != null) {
            // Loads the group row by its local key to read the server id it was given.
            BirthdayGroup group = ImdDao.getBirthdayGroupDao().load(birthday.getGroupId());
            syncBirthdaybean.setGroupid(group.getServerId());
        }
        // The lunar flag, date and remind way are sent only when a birthday date is set.
        if (birthday.getBirthday() != null) {
            syncBirthdaybean.setIslunar(BirthdayUtils.toInt(birthday.getIsLunar()));
            syncBirthdaybean.setBirthday(birthday.getBirthday());
            syncBirthdaybean.setRemindway(birthday.getRemindWay());
        }
        if (birthday.getServerId() != null) {
            LogUtil.debug("birthday.getServerId():" + birthday.getServerId());
            syncBirthdaybean.setId(birthday.getServerId());
        }
        syncBirthdaybean.setLocalid(birthday.getId());
        if (birthday.getPhone() != null) {
            syncBirthdaybean.setMobile(birthday.getPhone());
        }
        syncBirthdaybean.setName(birthday.getName());
        // A null remark is sent as "" rather than left unset, unlike the other optional fields.
        if (birthday.getRemart() != null) {
            syncBirthdaybean.setRemark(birthday.getRemart());
        } else {
            syncBirthdaybean.setRemark("");
        }
        if (birthday.getRemindDay() != null) {
            syncBirthdaybean.setRemindday(birthday.getRemindDay());
        }
        if (birthday.getRemindTime() != null) {
            syncBirthdaybean.setRemindtime(birthday.getRemindTime());
        }
        syncBirthdaybean.setSex(birthday.getSex());
        if (birthday.getServerUserId() != null) {
            syncBirthdaybean.setUserid(birthday.getServerUserId());
        }
        syncBirthdaybean.setMtime(AppUtils.formatMtime(birthday.getMtime()));
        // isDirty true gives status 0 and false gives 1, the same rule as the other to* methods.
        if (isDirty) {
            syncBirthdaybean.setStatus(0);
        } else {
            syncBirthdaybean.setStatus(1);
        }
        LogUtil.debug(AppUtils.getGson().toJson(syncBirthdaybean));
        return syncBirthdaybean;
    }

    /**
     * Only the server id is optional; local key, mtime and title are always copied.
     */
    public static SyncGroupBean toSyncBirthdayGroup(BirthdayGroup birthdayGroup, boolean isDirty) {
        SyncGroupBean birthdayGroupBean = new SyncGroupBean();
        if (birthdayGroup.getServerId() != null) {
            birthdayGroupBean.setId(birthdayGroup.getServerId());
        }
        birthdayGroupBean.setLocalid(birthdayGroup.getId());
        birthdayGroupBean.setMtime(AppUtils.formatMtime(birthdayGroup.getMtime()));
        birthdayGroupBean.setName(birthdayGroup.getTitle());
        if (isDirty) {
            birthdayGroupBean.setStatus(0);
        } else {
            birthdayGroupBean.setStatus(1);
        }
        return birthdayGroupBean;
    }

    /**
     * Returns the local groups that have been given a server id, that is, those created on or
     * already synced with the server.
     */
    public static List<BirthdayGroup> queryServerGroups() {
        List<BirthdayGroup> groups = ImdDao.getBirthdayGroupDao().queryBuilder().where(BirthdayGroupDao.Properties.ServerId.isNotNull()).list();
        return groups;
    }

    /**
     * Uses ProgressDialogListener, so progress appears in a dialog shown on this context.
     */
    public static void startSync(Context context) {
        SyncManager syncManager = new SyncManager(context, new ProgressDialogListener(context));
        syncManager.start();
    }

    /**
     * Lets the caller supply its own listener for progress and results.
     */
    public static void startSync(Context context, SyncListener listener) {
        SyncManager syncManager = new SyncManager(context, listener);
        syncManager.start();
    }

    /**
     * 重要的日子
     */
    public static void fillImportantDay(SyncBigDayBean syncBigDayBean, Importantday importantDay, long uid) {
        // A localid of 0 marks a record with no local counterpart. Only then are default remind
        // day and time taken from FestivalHelper; otherwise the entity keeps its own values.
        if (syncBigDayBean.getLocalid() == 0) {
            // 第一次同步 设置提醒日和提醒时间
            importantDay.setRemindDay(FestivalHelper.getRemindDay());
            importantDay.setRemindTime(FestivalHelper.getRemindTime());
        }
        importantDay.setAvatar(syncBigDayBean.getIcon());
        importantDay.setMtime(AppUtils.parseMtime(syncBigDayBean.getMtime()));
        importantDay.setDay(syncBigDayBean.getDate());
        importantDay.setServerId(syncBigDayBean.getId());
        importantDay.setIsLunar(BigDayHelper.isPositive(syncBigDayBean.getIs_lunar()));
        importantDay.setRemark(syncBigDayBean.getContent());
        importantDay.setRemindWay(syncBigDayBean.getFrequency());
        importantDay.setTitle(syncBigDayBean.getTitle());
        // Every record filled here gets type 1 and the uid passed in.
        importantDay.setType(1);
        importantDay.setUid(uid);
        // The day string drives the next occurrence and the display name, computed as lunar or
        // solar according to the flag just set.
        String day = importantDay.getDay();
        // 防止格式不对 导致崩溃
        try {
            if (day != null) {
                importantDay.setNexTime(importantDay.getIsLunar() ? FestivalHelper.nextLunarTime(importantDay.getDay())
                        : FestivalHelper.nextSolarTime(importantDay.getDay()));
                importantDay.setDayName(FestivalHelper.formatDate(importantDay.getDay(), importantDay.getIsLunar()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常不管
        }
    }

    /**
     * Copies a server birthday onto a local entity. A positive groupid is resolved to a local
     * group key, and the date fields are applied only for a three-part date.
     */
    public static void fillBirthday(SyncBirthdaybean bean, Birthday birthday) {
        birthday.setAvatar(bean.getAvatar());
        // Looks up the local group whose server id equals groupid and takes the first match; with
        // no match, or groupid of 0 or less, groupId is left unchanged.
        if (bean.getGroupid() > 0) {
            List<BirthdayGroup> groups = ImdDao.getBirthdayGroupDao().queryBuilder().where(BirthdayGroupDao.Properties.ServerId.eq(bean.getGroupid())).list();
            if (groups.size() > 0) {
                BirthdayGroup serverGroup = groups.get(0);
                birthday.setGroupId(serverGroup.getId());
            }
        }
        // Only a date that splits into three parts on "-", for example "1990-05-12", is applied.
        // Otherwise the date, lunar flag and ignore-year flag keep their old values.
        if (bean.getBirthday() != null && bean.getBirthday().split("-").length == 3) {
            birthday.setBirthday(bean.getBirthday());
            birthday.setIsLunar(BirthdayUtils.isPositiveValue(bean.getIslunar()));
            birthday.setIsIgnoreYear(BirthdayUtils.isPositive(bean.getIgnoreyear()));
            LogUtil.debug("bean:" + AppUtils.getGson().toJson(bean));
            LogUtil.debug("birthday:" + AppUtils.getGson().toJson(birthday));
            // Sets the date fields first and then adjusts them by the lunar flag; applyLunarFlag
            // reads the values setBirthdayDate has just written.
            BirthdayUtils.setBirthdayDate(birthday, birthday.getBirthday(), birthday.getIsIgnoreYear());
            // 根据是否是公历 处理
            BirthdayUtils.applyLunarFlag(birthday, birthday.getIsLunar());
        }
        // 服务端数据id
        LogUtil.debug("bean.getId():" + bean.getId());
        // The server id is always overwritten, which links this row to the server record for later
        // uploads.
        birthday.setServerId(bean.getId());
        birthday.setServerUserId(bean.getUserid());
        birthday.setPhone(bean.getMobile());
        birthday.setName(bean.getName());
        birthday.setRemindWay(bean.getRemindway());
        birthday.setRemindDay(bean.getRemindday());
        birthday.setRemindTime(bean.getRemindtime());
        birthday.setRemart(bean.getRemark());
        birthday.setSex(bean.getSex());
        // The mtime is parsed from the server's text form, the inverse of formatMtime used on
        // upload.
        birthday.setMtime(AppUtils.parseMtime(bean.getMtime()));
    }

    public static void fillBirthdayGroup(SyncGroupBean syncGroupBean, BirthdayGroup birthdayGroup) {
        // The server id is narrowed to int, so values above Integer.MAX_VALUE would wrap.
        birthdayGroup.setServerId((int) syncGroupBean.getId());
        birthdayGroup.setMtime(AppUtils.parseMtime(syncGroupBean.getMtime()));
        birthdayGroup.setTitle(syncGroupBean.getName());
    }
}

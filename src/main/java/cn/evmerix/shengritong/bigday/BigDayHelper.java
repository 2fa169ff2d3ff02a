/*
 * Static helpers for important-day records: building a new record, loading and grouping the active
 * user's records for the list, deleting a record, and sending the refresh broadcast that
 * BigDayRefreshReceiver listens for. Records are read and written through the greenDAO
 * ImportantdayDao. Each deletion is also appended, as a sync bean in JSON, to a preference entry.
 */
package cn.evmerix.shengritong.bigday;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.ImportantDayItem;
import cn.evmerix.shengritong.bean.SyncBigDayBean;
import cn.evmerix.shengritong.comparator.ImportantDayComparator;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.greendao.ImportantdayDao;
import cn.evmerix.shengritong.sync.SyncConverter;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.PrefsUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BigDayHelper {


    public static int toInt(boolean isTrue) {
        return isTrue ? 1 : 0;
    }

    // 根据设置创建一条提醒记录实体
    public static Importantday createImportantDay(Long uid, String day, String name, boolean isLunar, String dayName, String remark, String avatar, int remindWay, String remindDay, String remindTime) throws ParseException {
        Importantday importantday = new Importantday();
        importantday.setUid(uid);
        importantday.setType(1);
        importantday.setTitle(name);
        importantday.setIsLunar(isLunar);
        importantday.setDay(day);
        importantday.setDayName(dayName);
        // A null or blank avatar is replaced by a fixed drawable URI so the record always has an
        // image value.
        if(avatar==null||"".equals(avatar.trim())){
            avatar = "drawable://2130837633";
        }
        importantday.setAvatar(avatar);
        importantday.setCtime(System.currentTimeMillis());
        importantday.setMtime(System.currentTimeMillis());
        importantday.setRemindWay(remindWay);
        importantday.setRemindDay(remindDay);
        importantday.setRemindTime(remindTime);
        importantday.setRemark(remark);
        if (isLunar) {
            importantday.setNexTime(FestivalHelper.nextLunarTime(day));
        } else {
            importantday.setNexTime(FestivalHelper.nextSolarTime(day));
        }
        return importantday;
    }

    // 加载提醒记录
    public static List<ImportantDayItem> loadImportantDays() {
        List<ImportantDayItem> result;
        List<Importantday> importantdays;
        List<ImportantDayItem> items;
        ImportantdayDao importantdayDao = ImdDao.getImportantDayDao();
        // Only type-1 records owned by the active user are loaded, matching the type
        // createImportantDay sets.
        importantdays = importantdayDao.queryBuilder().where(ImportantdayDao.Properties.Type.eq(1), ImportantdayDao.Properties.Uid.eq(AccountUtils.getActiveUser().getId())).build().list();
        items = new ArrayList<>();
        result = new ArrayList<ImportantDayItem>();
        for (Importantday day : importantdays) {
            ImportantDayItem item = new ImportantDayItem();
            item.setImportantday(day);
            try {
                // 如果下次提醒时间小于当前时间则更新下次提醒时间
                if (item.getImportantday().getNexTime()<FestivalHelper.todayMillis()) {
                    // The new time is set on the loaded entity but is not written back through the
                    // DAO in this method.
                    long nextTime = FestivalHelper.updateNextTime(day);
                    item.getImportantday().setNexTime(nextTime);
                }
                item.setLess_day_nums(FestivalHelper.daysUntil(item.getImportantday().getNexTime()));
            } catch (ParseException e) {
                // A record whose date fails to parse is skipped and does not appear in the list.
                continue;
            }
            item.setLess_day_name(FestivalHelper.formatWeekday(day.getNexTime()));
            // Type 0 marks a day row; type 1 marks a group header.
            item.setType(0);
            items.add(item);
        }

        // 根据提醒时间排序
        Collections.sort(items, new ImportantDayComparator());
        // Starts at Integer.MIN_VALUE so the first item opens a new group.
        int groupDayNums = Integer.MIN_VALUE;
        for (int i = 0; i < items.size(); i++) {
            // A header is added whenever the days-left count differs from the previous item's:
            // counts 0,0,3 give header, row, row, header, row.
            if (groupDayNums == items.get(i).getLess_day_nums()) {
                result.add(items.get(i));
            } else {
                ImportantDayItem lessDayItem = new ImportantDayItem();
                lessDayItem.setType(1);
                // The header text is the weekday name of the first row in its group.
                lessDayItem.setText(items.get(i).getLess_day_name());
                result.add(lessDayItem);
                result.add(items.get(i));
                groupDayNums = items.get(i).getLess_day_nums();
            }
        }

        return result;
    }

    // 发送刷新重要日子列表的广播
    public static void sendRefreshBroadcast(Context context){
        Intent intent = new Intent("cn.evmerix.shengritong.bigdayfragment.refresh");
        context.sendBroadcast(intent);
    }


	// 根据id删除一条提醒记录
	public static void deleteImportantDay(Context context,long id) {
		// The record is loaded and converted before deleteByKey, because after deletion it can no
		// longer be loaded to build the sync entry.
		Importantday importantday = ImdDao.getImportantDayDao().load(id);
		List<SyncBigDayBean> deletes = AppUtils.getGson().fromJson(PrefsUtils.getString("delete_bigday_record"),new SyncBigDayListType().getType());
		// Gson can return null for an absent entry; a fresh list is used then.
		if(deletes==null){
			deletes = new ArrayList<>();
		}
		deletes.add(SyncConverter.toSyncBigDay(importantday, true));
		PrefsUtils.putString("delete_bigday_record", AppUtils.getGson().toJson(deletes));
		ImdDao.getImportantDayDao().deleteByKey(id);
        // Makes any live BigDayFragment reload its list.
        sendRefreshBroadcast(context);
	}

    // 数值大于0时返回true
    public static boolean isPositive(int remindWay) {
        if(remindWay>0){
            return true;
        }else{
            return false;
        }
    }

    // 选中的提醒天数文字，如 "当天，提前三天"；一项未选时为空串
    public static String remindDaysText(Context context, boolean[] checkedItems) {
        // Option names and checkedItems are matched by index, so checkedItems must not be longer
        // than the string array; {true,false,true} yields names 0 and 2 joined by a full-width
        // comma.
        String[] names = context.getResources().getStringArray(R.array.remind_option_list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                if (sb.length() > 0) {
                    sb.append("，");
                }
                sb.append(names[i]);
            }
        }
        return sb.toString();
    }
}

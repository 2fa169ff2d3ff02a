/*
 * Builds the combined search result list. Birthdays whose name or phone contains the text come
 * first, followed by important days whose title contains it. Each match is wrapped in a SearchItem
 * tagged type 0 or 2, the tags that SearchItemClickListener branches on.
 */
package cn.evmerix.shengritong.search;

import cn.evmerix.shengritong.bean.SearchItem;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayDao;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.greendao.ImportantdayDao;

import java.util.ArrayList;
import java.util.List;

public class SearchQuery {

	public static List<SearchItem> queryResults(String q) {
		List<SearchItem> items = new ArrayList<SearchItem>();
		// Wraps the text for a SQL LIKE substring match, so "ann" becomes "%ann%". Any % or _ the
		// user types also acts as a wildcard.
		q = "%" + q + "%";
		List<Birthday> birthdayList = ImdDao.getBirthdayDao()
				.queryBuilder()
				.whereOr(BirthdayDao.Properties.Name.like(q),
						BirthdayDao.Properties.Phone.like(q)).build().list();

		List<Importantday> importantDayList = ImdDao
				.getImportantDayDao()
				.queryBuilder()
				.where(ImportantdayDao.Properties.Title.like(q)).build()
				.list();

		for (int i = 0; i < birthdayList.size(); i++) {
			SearchItem item = new SearchItem();
			item.setType(0);
			item.setBirthday(birthdayList.get(i));
			items.add(item);
		}

		for (int i = 0; i < importantDayList.size(); i++) {
			SearchItem item = new SearchItem();
			item.setType(2);
			item.setImportantday(importantDayList.get(i));
			items.add(item);
		}

		return items;
	}

}

/*
 * Writes users, birthday groups, birthdays and a big day through ImdDao, clears ImdDao's cached
 * session and master, and reads everything back. The reads therefore come from the database and
 * not from objects held by the old session. It also checks the queries the app relies on: the
 * active user, birthdays by group, a group's birthday relation, and big days by type and user.
 */
package cn.evmerix.shengritong.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayDao;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.greendao.ImportantdayDao;
import cn.evmerix.shengritong.greendao.User;

public class ImdDaoTest extends AppTestCase {

	@Test
	public void storedRowsComeBackInANewSessionAndQueriesPickTheRightOnes() throws Exception {
		User old = new User();
		// An inactive account is stored first, so getActiveUser has a user to pass over.
		old.setAccount("13800000002");
		old.setIsActivity(false);
		ImdDao.getUserDao().insert(old);
		User me = new User();
		me.setAccount("13800000001");
		me.setToken("t1");
		me.setIsActivity(true);
		long myId = ImdDao.getUserDao().insert(me);

		// insert returns the new row id, which becomes the GroupId of the birthdays below.
		long family = ImdDao.getBirthdayGroupDao().insert(new BirthdayGroup(null, "家人", null, 1L, 1L));
		long friends = ImdDao.getBirthdayGroupDao().insert(new BirthdayGroup(null, "朋友", null, 1L, 1L));
		birthday("妈妈", "1960-03-08", true, family);
		birthday("爸爸", "1958-10-01", false, family);
		birthday("小王", "1990-05-04", false, friends);
		Importantday bigDay = new Importantday();
		bigDay.setUid(myId);
		bigDay.setType(1);
		bigDay.setTitle("结婚纪念日");
		bigDay.setDay("2010-06-18");
		ImdDao.getImportantDayDao().insert(bigDay);

		reopenSession();

		User active = AccountUtils.getActiveUser();
		// A different instance shows the user was loaded anew after the session was dropped.
		assertNotSame(me, active);
		assertEquals("13800000001", active.getAccount());
		assertEquals("t1", active.getToken());

		List<String> names = new ArrayList<>();
		for (Birthday b : ImdDao.getBirthdayDao().queryBuilder()
				.where(BirthdayDao.Properties.GroupId.eq(family)).orderAsc(BirthdayDao.Properties.Id).list()) {
			names.add(b.getName() + " " + b.getBirthday() + " " + b.getIsLunar());
		}
		assertEquals("[妈妈 1960-03-08 true, 爸爸 1958-10-01 false]", names.toString());
		// The group's relation loads only the birthdays with its own GroupId.
		assertEquals(1, ImdDao.getBirthdayGroupDao().load(friends).getBirthdays().size());

		List<Importantday> bigDays = ImdDao.getImportantDayDao().queryBuilder().where(
				ImportantdayDao.Properties.Type.eq(1), ImportantdayDao.Properties.Uid.eq(myId)).list();
		assertEquals(1, bigDays.size());
		assertEquals("结婚纪念日 2010-06-18", bigDays.get(0).getTitle() + " " + bigDays.get(0).getDay());
	}

	private static void birthday(String name, String day, boolean lunar, long group) {
		Birthday b = new Birthday();
		b.setName(name);
		b.setBirthday(day);
		b.setIsLunar(lunar);
		b.setGroupId(group);
		ImdDao.getBirthdayDao().insert(b);
	}

	/** Drops ImdDao's session and master, so the next read opens the database anew. */
	private static void reopenSession() throws Exception {
		// clearStatic empties the named static field; both must go, or the old session would keep
		// serving cached objects.
		clearStatic(ImdDao.class, "daoSession");
		clearStatic(ImdDao.class, "daoMaster");
	}
}

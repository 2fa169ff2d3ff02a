/*
 * Applies a tapped birthday match to local storage. Each tap reads the MatchBirthday at that list
 * position from the activity. An unread match either updates the Birthday it already links to or,
 * when flagged as an addition, inserts a new Birthday built from the match. Both paths mark the
 * match read, refresh the activity's adapter and set the activity's changed flag. Read matches are
 * skipped, so tapping one again does nothing.
 */
package cn.evmerix.shengritong.birthday;

import android.view.View;
import android.widget.AdapterView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.ContactsLocalBean;
import cn.evmerix.shengritong.contacts.ContactsHelper;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.MatchBirthday;

class BirthdayMatchItemClickListener implements AdapterView.OnItemClickListener {

	final BirthdayMatchActivity activity;

	BirthdayMatchItemClickListener(BirthdayMatchActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The position indexes the activity's match list directly, so the adapter must show that
		// same list in the same order.
		final MatchBirthday mb = activity.matchBirthdays.get(position);
		if (!mb.getRead()) {
			if (!mb.getAdd()) {
                Birthday b = mb.getBirthday();
                // With no linked Birthday nothing is written and the match stays unread, so it can
                // be tapped again.
                if(b != null)
                {
                    b.setAvatar(mb.getAvatar());
                    // Setting the date first recomputes the solar and lunar names and the next
                    // occurrence times. Only then does the lunar flag choose the remind way.
                    BirthdayUtils.setBirthdayDate(b, mb.getBirthdayDate(), mb.getIsIgnoreYear());
                    BirthdayUtils.applyLunarFlag(b, mb.getIsLunar());
                    b.setServerUserId(mb.getUserId());
                    b.setSex(mb.getGender());
                    b.setMtime(System.currentTimeMillis());
                    ImdDao.getBirthdayDao().update(b);
                    mb.setRead(true);
                    activity.adapter.notifyDataSetChanged();
                    activity.changed = true;
                }

			} else {
                final Birthday ob = BirthdayUtils.createBirthday(mb.getName(), mb.getGender(), mb.getBirthdayDate(),
                        mb.getIsLunar(), mb.getIsIgnoreYear());

				ob.setPhone(mb.getMoblie());
                // Only a positive server user id is copied; zero or null leaves the field unset.
                if(mb.getUserId()  != null && mb.getUserId() > 0)
                    ob.setServerUserId(mb.getUserId());
                ContactsLocalBean ci = ContactsHelper.findContactByPhoneOrName(
						activity, mb.getMoblie(), mb.getName());

				// The avatar comes from the first of these that exists: a non-empty match avatar,
				// the photo of a local contact found by phone or name, or the bundled app logo.
				if (mb.getAvatar() != null && !"".equals(mb.getAvatar()))
                    ob.setAvatar(mb.getAvatar());
				else if (ci != null)
                    BirthdayUtils.setBirthdayAvatar(activity, ob, ci.getId(), ci.getPhotoid());
				else
                    ob.setAvatar("drawable://" + R.drawable.app_logo);

                ob.setMtime(System.currentTimeMillis());
                ImdDao.getBirthdayDao().insert(ob);

                mb.setRead(true);
                activity.adapter.notifyDataSetChanged();
                activity.changed = true;
			}
		}
	}
}

/*
 * Opens the right screen for a tapped search result, chosen by the result's type and, for
 * important days, by the day's own type. The position indexes the activity's results list, which
 * doSearch keeps equal to the adapter's items. A birthday (type 0) opens its detail screen when it
 * has a date and its setting screen when it has none. An important day (type 2) of type 1 opens
 * the big-day screen, and one of type 2 opens the festival screen. Any other combination of types
 * does nothing.
 */
package cn.evmerix.shengritong.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.evmerix.shengritong.bean.SearchItem;
import cn.evmerix.shengritong.bigday.BigDayDetailActivity;
import cn.evmerix.shengritong.birthday.BirthdayDetailActivity;
import cn.evmerix.shengritong.birthday.BirthdaySettingActivity;
import cn.evmerix.shengritong.festival.FestivalDetailActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchBirthdayActivity activity;

	SearchItemClickListener(SearchBirthdayActivity birthdayActivity) {
		this.activity = birthdayActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// type 0: birthday
		if (activity.results.get(position).getType() == 0) {
			// A null date sends the tap to the setting screen instead of the detail screen.
			if (activity.results.get(position).getBirthday().getBirthday() != null) {
				Intent intent = new Intent(activity.context,
						BirthdayDetailActivity.class);
				intent.putExtra(
						"extras_birthday_id",
						activity.results.get(position).getBirthday().getId());
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity.context,
						BirthdaySettingActivity.class);
				intent.putExtra(
						"extras_birthday_id",
						activity.results.get(position).getBirthday().getId());
				activity.startActivity(intent);
			}

		}
		// type 2: important day
		if (activity.results.get(position).getType() == 2) {

			if (activity.results.get(position).getImportantday().getType() == 1) {
				Intent intent = new Intent(activity.context,
						BigDayDetailActivity.class);
				intent.putExtra("extras_bigday_id", activity.results
						.get(position).getImportantday().getId());
				activity.startActivity(intent);
			}

			if (activity.results.get(position).getImportantday().getType() == 2) {
				Intent intent = new Intent(activity.context,
						FestivalDetailActivity.class);
				intent.putExtra("extras_festival_id", activity.results
						.get(position).getImportantday().getId());
				// The festival screen gets the title as well as the id.
				intent.putExtra("extras_festival_name", activity.results
						.get(position).getImportantday().getTitle());
				activity.startActivity(intent);
			}

		}
	}

}

/*
 * Lists important days under section headers. Type 0 items become rows with an avatar, title, day
 * name, lunar or calendar icon and a days-left countdown; type 1 items become header rows showing
 * their text. Row views are reused through convertView.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.ImportantDayItem;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

public class ImportantDayAdapter extends BaseAdapter {
	private static final String TAG = BirthdayAdapter.class.getSimpleName();

	private List<ImportantDayItem> items;
	private Context context;

	public ImportantDayAdapter(List<ImportantDayItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Returning the item's type makes the ListView hand back only a recycled view of the same
	 * kind, which the inflate-on-null step in getView relies on.
	 */
	@Override
	public int getItemViewType(int position) {
		return items.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// type 0 is a normal row, type 1 a section header
		if (convertView == null) {
			if (items.get(position).getType() == 0) {
				convertView = View.inflate(context,
						R.layout.list_item_importantday, null);
			} else {
				convertView = View.inflate(context,
						R.layout.list_item_importantday_setion, null);
			}
		}

		if (items.get(position).getType() == 1) {
			((TextView) ViewFinder.findView(convertView,
					R.id.list_item_setion_text)).setText(items.get(position)
					.getText());
		} else {
			// Every call below reads the item's Importantday record, which must be non-null for
			// type 0 items.
			ImportantDayItem currentItem = items.get(position);
			Importantday day = currentItem.getImportantday();
			ImageView avatarView = (ImageView) ViewFinder.findView(
					convertView, R.id.data_item_header_img_view);
			TextView titleTv = (TextView) ViewFinder.findView(convertView,
					R.id.data_item_title_title);
			ImageView lunarIconImageView = (ImageView) ViewFinder.findView(
					convertView, R.id.importantday_lunar);
			TextView dayNameTv = (TextView) ViewFinder.findView(convertView,
					R.id.importantday_dayname);
			TextView daysLeftLabelTv = (TextView) ViewFinder.findView(
					convertView, R.id.importantday_daysleft);
			TextView daysLeftNumTv = (TextView) ViewFinder.findView(
					convertView, R.id.importantday_daysleft_num);
			TextView daysLeftUnitTv = (TextView) ViewFinder.findView(
					convertView, R.id.importantday_daysleft_num_day);

			if (day.getIsLunar()) {
				lunarIconImageView
						.setBackgroundResource(R.drawable.icon_lunar_2);
			} else {
				lunarIconImageView
						.setBackgroundResource(R.drawable.icon_calendar);
			}

			// less comes from getLess_day_nums; 0 shows the today label and hides the number and
			// unit, while any other value, e.g. 5, shows the left label with "5" and the unit.
			int less = currentItem.getLess_day_nums();

			if (less == 0) {
				daysLeftLabelTv.setText(context
						.getString(R.string.text_birthday_today));
				daysLeftUnitTv.setVisibility(View.GONE);
				daysLeftNumTv.setVisibility(View.GONE);
			} else {
				daysLeftLabelTv
						.setText(R.string.text_importantdays_left_tomorrow);
				// These views are made visible again because a recycled view may come from a today
				// row that hid them.
				daysLeftUnitTv.setVisibility(View.VISIBLE);
				daysLeftNumTv.setVisibility(View.VISIBLE);
				daysLeftNumTv.setText(String.valueOf(currentItem
						.getLess_day_nums()));
			}

			titleTv.setText(day.getTitle());
			dayNameTv.setText(day.getDayName());

			// The avatar is requested at 75dp converted to pixels.
			ImageLoaderUtils.displayImage(day.getAvatar(), avatarView, AppUtils.dpToPx(context, 75));
		}

		return convertView;
	}

}

/*
 * Adapter for the important-days list that interleaves heading rows with day rows. A heading shows
 * the item's text. A day row shows the Importantday's avatar, title, day name and a lunar or solar
 * badge. It also shows either a today tip or a countdown in days from getLess_day_nums. Views are
 * recycled per type because getItemViewType reports each item's type.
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

/**
 * Two view types: 0 is an important day and 1 is a heading. getViewTypeCount returns 2, so getType
 * must return only 0 or 1.
 */
public class FestivalAdapter extends BaseAdapter implements
		View.OnClickListener {

	private List<ImportantDayItem> items;
	private Context context;
	private static final String TAG = BirthdayAdapter.class.getSimpleName();

	public FestivalAdapter(List<ImportantDayItem> items, Context context) {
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
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The type comes from the item itself; ListView uses it to hand back only a recycled view
		// of the same layout.
		return items.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflation happens only for a new view, and binding below runs on every call.
		if (convertView == null) {
			// Any type other than 0 inflates the heading layout.
			if (items.get(position).getType() == 0) {
				convertView = View.inflate(context,
						R.layout.importantday_calendar_listitem, null);
			}
			else { // normal text
				convertView = View.inflate(context,
						R.layout.birthday_calendar_groupingitem, null);
			}
		}

		// Headings need only their text set, so none of the day views are looked up.
		if (items.get(position).getType() == 1) {
			((TextView) ViewFinder.findView(convertView, R.id.text))
					.setText(items.get(position).getText());
		} else {
			// Every non-heading item is bound as an important day, so getImportantday must be
			// non-null for those items.
			ImportantDayItem item = items.get(position);
			Importantday importantDay=item.getImportantday();
			ImageView picture = ViewFinder.findView(convertView, R.id.iv_avatar);
			TextView description = ViewFinder.findView(convertView,
					R.id.tv_name);
			ImageView circle = ViewFinder.findView(convertView, R.id.iv_type);
			TextView title = ViewFinder.findView(convertView, R.id.tv_date);
			TextView daily_text = ViewFinder.findView(convertView,
					R.id.tip);
			TextView remain = ViewFinder.findView(convertView, R.id.remain);
			TextView unit = ViewFinder.findView(convertView, R.id.unit);

			// The badge is set in both branches so a recycled row never keeps the other calendar's
			// badge.
			if (importantDay.getIsLunar())
				circle.setBackgroundResource(R.drawable.type_lunar);
			else
				circle.setBackgroundResource(R.drawable.type_solar);
			
			//日程和重要事件
			if(item.getLess_day_nums()==0){
				// On the day itself the tip shows the "today" text followed by the title, and the
				// countdown is hidden. Otherwise 3 days left shows "3" with its unit. Both
				// branches set visibility because a recycled row may come from the other case.
				daily_text.setText(context.getString(R.string.important_day_today)+importantDay.getTitle());
				unit.setVisibility(View.GONE);
				remain.setVisibility(View.GONE);
			}else {
				daily_text.setText(R.string.important_day_before);
				unit.setVisibility(View.VISIBLE);
				remain.setVisibility(View.VISIBLE);
				// The count is shown as plain digits, e.g. 12 days left gives "12".
				remain.setText(String.valueOf(item.getLess_day_nums()));
			}
			description.setText(importantDay.getTitle());
			title.setText(importantDay.getDayName());
			// The avatar is loaded at 75dp.
			ImageLoaderUtils.displayImage(importantDay.getAvatar(), picture,
					AppUtils.dpToPx(context, 75));
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {

	}
}

/*
 * Draws a calendar list that mixes heading rows with birthday and important-day rows, choosing a
 * layout by each item's type code: 0 birthday, 1 heading text, 2 important day, 3 first day. A
 * view is inflated only when none is recycled; getItemViewType returns the same code, so the list
 * hands back only views of the matching layout, and that is what lets the binding step reuse them
 * without checking. Birthday rows show a lunar or solar marker, the date, an age line and an
 * avatar; important-day rows show a title, a day name and a picture. First-day rows get their
 * layout but no bound data.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.CalenderListItem;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

public class CalendarListAdapter extends BaseAdapter {
	private List<CalenderListItem> items;
	/**
	 * currentItem, importantDay and birthday are scratch fields overwritten on each getView call
	 * and hold only the row being bound.
	 */
	private CalenderListItem currentItem;
	private Context context;
	private Importantday importantDay;
	private Birthday birthday;

	public CalendarListAdapter(List<CalenderListItem> items, Context context) {
		this.context = context;
		this.items = items;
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
		return items.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		// Must stay above the largest type code, since the list keeps one recycle bin per
		// getItemViewType value and the codes run from 0 to 3.
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentItem = items.get(position);

		// Any code other than 0, 2 or 3 falls through to the heading layout, which is the one type
		// 1 binds.
		if (convertView == null) {
			if (currentItem.getType() == 0) {//birthday
				convertView = View.inflate(context, R.layout.birthday_calendar_listitem, null);
			} else if (currentItem.getType() == 2) {//importantday
				convertView = View.inflate(context, R.layout.importantday_calendar_listitem, null);
			} else if (currentItem.getType() == 3) {//firstday
				convertView = View.inflate(context, R.layout.firstday_calendar_listitem, null);
			} else { // normal text
				convertView = View.inflate(context, R.layout.birthday_calendar_groupingitem, null);
			}
		}

		if (items.get(position).getType() == 1) {
			((TextView) ViewFinder.findView(convertView, R.id.text)).setText(currentItem
					.getText());
		}
		else if(currentItem.getType() ==0){ //birthday
			birthday = currentItem.getBirthday();
			ImageView iv_avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
			TextView tv_name = ViewFinder.findView(convertView, R.id.tv_name);
			ImageView iv_islunar = ViewFinder.findView(convertView, R.id.iv_type);
			TextView tv_birthday = ViewFinder.findView(convertView, R.id.tv_date);
			TextView tv_remain = ViewFinder.findView(convertView, R.id.tv_info);
			TextView tipText=ViewFinder.findView(convertView, R.id.tip);
			TextView attention=ViewFinder.findView(convertView, R.id.unit);
			ImageView relationShip=ViewFinder.findView(convertView, R.id.tv_relationship);
			LinearLayout top=ViewFinder.findView(convertView, R.id.top);
			LinearLayout bottom=ViewFinder.findView(convertView, R.id.bottom);
			
			// Visibility is forced on every bind because a recycled birthday view keeps whatever
			// the last binding set.
			top.setVisibility(View.VISIBLE);
			bottom.setVisibility(View.GONE);
			iv_islunar.setVisibility(View.VISIBLE);
			tv_remain.setVisibility(View.VISIBLE);
			
			// The lunar flag picks both the marker drawable and which stored date name is shown.
			if (birthday.getIsLunar()){
				iv_islunar.setBackgroundResource(R.drawable.type_lunar);
				tv_birthday.setText(birthday.getBirthdayLunarName());
			}else {
				iv_islunar.setBackgroundResource(R.drawable.type_solar);
				tv_birthday.setText(birthday.getBirhtdaySolarName());
			}
			relationShip.setVisibility(View.VISIBLE);
			attention.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			String ageText;
			// With the year ignored no age is known, so the no-year format gets an empty string;
			// otherwise the item's precomputed age fills the year-old format.
			if(birthday.getIsIgnoreYear()){
				ageText=String.format(context.getString(R.string.format_no_year), "");
			}else {
				ageText=String.format(context.getString(R.string.format_year_old),items.get(position).getBirthday_age());
			}
			tv_remain.setTextColor(context.getResources().getColor(R.color.theme_color));
			tv_remain.setText(ageText);
			// A clickable child would take the tap, so turning it off leaves the touch to the list
			// row.
			iv_avatar.setClickable(false);
			tv_name.setText(birthday.getName());
			if (birthday.getAvatar() != null) {
				ImageLoaderUtils.displayImage(birthday.getAvatar(), iv_avatar,
						AppUtils.dpToPx(context, 75));
			} else {
				ImageLoaderUtils.displayImage("drawable://" + R.drawable.default_avatar_b, iv_avatar, AppUtils.dpToPx(context, 75));
			}
		}
		else if(currentItem.getType() ==2){
			// Important days whose own type is neither 1 nor 2 bind nothing, so the recycled view
			// keeps its previous contents.
			importantDay = currentItem.getImportantday();
			// Important-day types 1 and 2 bind the same views. Type 2 also writes the title into
			// the tip text, which type 1 empties. The countdown fields stay hidden for both.
			if(importantDay.getType()==1){
				ImageView circle = ViewFinder.findView(convertView, R.id.iv_type);
				TextView title = ViewFinder.findView(convertView, R.id.tv_date);
				ImageView picture = ViewFinder.findView(convertView, R.id.iv_avatar);
				TextView description = ViewFinder.findView(convertView, R.id.tv_name);
				TextView countdown_tip=ViewFinder.findView(convertView, R.id.tip);
				TextView remain=ViewFinder.findView(convertView, R.id.remain);
				TextView unit=ViewFinder.findView(convertView, R.id.unit);
				
				if (importantDay.getIsLunar())
					circle.setBackgroundResource(R.drawable.type_lunar);
				else
					circle.setBackgroundResource(R.drawable.type_solar);
				
				// Clearing the tip matters on recycled views, which may still show a type 2 title.
				countdown_tip.setText("");
				unit.setVisibility(View.GONE);
				remain.setVisibility(View.GONE);
				description.setText(importantDay.getTitle());
				title.setText(importantDay.getDayName());
				ImageLoaderUtils.displayImage(importantDay.getAvatar(), picture, AppUtils.dpToPx(
						context, 75));
			}
			else if(importantDay.getType()==2){

				ImageView circle = ViewFinder.findView(convertView, R.id.iv_type);
				TextView title = ViewFinder.findView(convertView, R.id.tv_date);
				ImageView picture = ViewFinder.findView(convertView, R.id.iv_avatar);
				TextView description = ViewFinder.findView(convertView, R.id.tv_name);
				TextView countdown_tip=ViewFinder.findView(convertView, R.id.tip);
				TextView remain=ViewFinder.findView(convertView, R.id.remain);
				TextView unit=ViewFinder.findView(convertView, R.id.unit);
				
				if (importantDay.getIsLunar())
					circle.setBackgroundResource(R.drawable.type_lunar);
				else
					circle.setBackgroundResource(R.drawable.type_solar);
					
				countdown_tip.setText(importantDay.getTitle());
				
				unit.setVisibility(View.GONE);
				remain.setVisibility(View.GONE);
				description.setText(importantDay.getTitle());
				title.setText(importantDay.getDayName());
				ImageLoaderUtils.displayImage(importantDay.getAvatar(), picture, AppUtils.dpToPx(
						context, 75));
			}
		}
		else if(currentItem.getType() ==3){
			
		}
		return convertView;
	}
}

/*
 * Feeds a pinned-section list used to manage the birthdays in a group. Items of type 1 are group
 * headings, which the pinned-section list keeps at the top while scrolling past them; every other
 * item is a birthday row with a checkbox. The group id fixed at construction decides whether
 * checkboxes show. Selection state and the last-in-group flag come from each item and are only
 * drawn here, so code that changes them must refresh the adapter to show the change.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.GroupManageItem;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

public class GroupManageAdapter extends BaseAdapter implements de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter {
	private List<GroupManageItem> items;
	private GroupManageItem currentItem;
	private Context context;
	/**
	 * Compared against BirthdayGroupAdapter's sentinel ids; in the all and ungrouped pseudo-groups
	 * nothing can be selected.
	 */
	private long currentGroupId;

	public GroupManageAdapter(Context context, List<GroupManageItem> items,long currentGroupId) {
		this.items = items;
		this.context = context;
		this.currentGroupId=currentGroupId;
	}

	public List<GroupManageItem> getItems(){
		return items;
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
		// Item types must be 0 or 1 to fit the two recycle bins; type 1 is a heading, and any
		// other value gets the birthday layout.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentItem = items.get(position);
		if (convertView == null) {
			if (currentItem.getType() == 1) { // normal text
				convertView = LayoutInflater.from(context).inflate(
						R.layout.birthday_group_manage_groupitem, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.birthday_group_manage_birthdayitem, null);
			}
		}

		if (currentItem.getType() == 1) {
			((TextView) ViewFinder.findView(convertView, R.id.text))
					.setText(currentItem.getText());
		} else {
			CheckBox cb_select = ViewFinder.findView(convertView, R.id.cb_select);
			ImageView iv_avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
			ImageView iv_type = ViewFinder.findView(convertView, R.id.iv_type);
			ImageView lastvline = ViewFinder.findView(convertView, R.id.lastvline);
			TextView tv_name = ViewFinder.findView(convertView, R.id.tv_name);
			TextView tv_info = ViewFinder.findView(convertView, R.id.tv_info);
			LinearLayout ll_item = ViewFinder.findView(convertView, R.id.ll_item);

			Birthday birthday = currentItem.getBirthday();
			tv_name.setText(birthday.getName());
			if (birthday.getAvatar() != null) {
				ImageLoaderUtils.displayImage(birthday.getAvatar(), iv_avatar,
						AppUtils.dpToPx(context, 30));
			} else {
				ImageLoaderUtils.displayImage("drawable://" + R.drawable.avatar_default,
						iv_avatar, AppUtils.dpToPx(context, 30));
			}

			// INVISIBLE rather than GONE keeps the checkbox's space, so rows line up the same way
			// in every group.
			if(currentGroupId==BirthdayGroupAdapter.ALL_GROUP_ID||currentGroupId==BirthdayGroupAdapter.UNGROUPED_ID)
				cb_select.setVisibility(View.INVISIBLE);
			else
				cb_select.setVisibility(View.VISIBLE);

			// A non-empty birthday string shows the marker and the formatted date; otherwise the
			// phone number, or an empty string, fills the info line.
			if (birthday.getBirthday() != null
					&& !"".equals(birthday.getBirthday())) {
				iv_type.setVisibility(View.VISIBLE);
				boolean isLunar=birthday.getIsLunar();
				if (isLunar)
					iv_type.setImageResource(R.drawable.type_lunar);
				else
					iv_type.setImageResource(R.drawable.type_solar);
				String birthdayText=BirthdayUtils.getBirthdayText(birthday.getBirthday(),isLunar,birthday.getIsIgnoreYear());
				tv_info.setText(birthdayText);
			} else {
				iv_type.setVisibility(View.INVISIBLE);
				if (birthday.getPhone() != null)
					tv_info.setText(birthday.getPhone());
				else
					tv_info.setText("");
			}

			// The last row of a group hides its connecting vertical line.
			if (currentItem.isGropuLast)
				lastvline.setVisibility(View.INVISIBLE);
			else
				lastvline.setVisibility(View.VISIBLE);

			if (currentItem.isSelect)
				cb_select.setChecked(true);
			else
				cb_select.setChecked(false);
			// The checkbox only mirrors isSelect; making it neither clickable nor focusable keeps
			// it from taking the row's clicks, which a focusable child in a list row would block.
			cb_select.setClickable(false);
			cb_select.setFocusable(false);
		}
		return convertView;
	}
	
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only headings pin; the list passes a view type, which here equals the item type.
		return viewType==1;
	}
}

/*
 * Lists birthday groups between two pseudo-groups: an "all" entry first and an "ungrouped" entry
 * last, marked by the Long.MIN_VALUE and Long.MAX_VALUE sentinel ids instead of database ids. The
 * selected group is tracked by id, read from preferences under "group_current" at construction and
 * written back on each selection, and its row is drawn in the theme colour. Each row shows a
 * count: the whole birthday table for "all", rows with a null group id for "ungrouped", and the
 * group's own birthday list for a real group. Real groups are inserted just before the trailing
 * ungrouped entry, so both sentinels keep their places.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.BirthdayDao;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.util.PrefsUtils;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

public class BirthdayGroupAdapter extends BaseAdapter {
	private List<BirthdayGroup> groups;
	/**
	 * The extremes of long serve as sentinel ids; getView and GroupManageAdapter compare against
	 * them to choose a count query or to hide selection.
	 */
	public static final Long UNGROUPED_ID = Long.MAX_VALUE;
	public static final Long ALL_GROUP_ID = Long.MIN_VALUE;
	private long currentGroupId = ALL_GROUP_ID;
	private Context context;

	public BirthdayGroupAdapter(List<BirthdayGroup> groups, Context context) {
		this.groups = groups;
		this.context = context;
		// The caller's list is changed in place, so after construction the passed list and groups
		// are one object holding two extra entries.
		addSpecialGroups(context, groups);
		currentGroupId = PrefsUtils.getLong("group_current");
	}

	public static List<BirthdayGroup> addSpecialGroups(Context context, List<BirthdayGroup> groups) {
		BirthdayGroup allGroup = new BirthdayGroup();
		allGroup.setId(ALL_GROUP_ID);
		allGroup.setTitle(context.getString(R.string.all_group));
		BirthdayGroup ungroupedGroup = new BirthdayGroup();
		ungroupedGroup.setId(UNGROUPED_ID);
		ungroupedGroup.setTitle(context.getString(R.string.ungrouped_group));

		// The "all" entry goes to index 0, then size() is taken after that insert, so 3 groups
		// become 5, with "all" at 0 and "ungrouped" at 4.
		groups.add(0, allGroup);
		groups.add(groups.size(), ungroupedGroup);
		return groups;
	}

	public String getCurrentGroupTitle() {
		// Stays empty when no entry carries the current id.
		String currentTitle = "";
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getId().longValue() == currentGroupId) {
				currentTitle = groups.get(i).getTitle();
				break;
			}
		}

		return currentTitle;
	}

	public void selectGroup(int index) {
		// The id is stored, not the index, so the highlight follows the group if the list order
		// changes.
		currentGroupId = groups.get(index).getId();
		PrefsUtils.putLong("group_current", currentGroupId);
		this.notifyDataSetChanged();
	}

	public void addGroup(BirthdayGroup group) {
		// size()-1 is the slot of the trailing ungrouped entry: with [all, A, ungrouped], a new
		// group B lands at index 2, giving [all, A, B, ungrouped]. No redraw is triggered here.
		groups.add(groups.size() - 1, group);
	}

	public void setGroups(List<BirthdayGroup> groups) {
		// The list is used as given; callers that want the all and ungrouped rows pass it through
		// addSpecialGroups first.
		this.groups = groups;
		this.notifyDataSetChanged();
	}

	public List<BirthdayGroup> getGroups() {
		return groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_groups, parent,false);
		}
		TextView tvTitle = ViewFinder.findView(convertView, R.id.tv_name);
		TextView tvCount = ViewFinder.findView(convertView, R.id.count);
		tvTitle.setText(groups.get(position).getTitle());
		long currentId = groups.get(position).getId();
		// Sentinel rows have no birthday list of their own, so their counts come from database
		// queries.
		if (currentId == ALL_GROUP_ID) { // current is all group
			tvCount.setText(String.valueOf(ImdDao.getBirthdayDao().count()));
		} else if (currentId == UNGROUPED_ID) { // current is ungrouped group
			tvCount.setText(String.valueOf(ImdDao.getBirthdayDao().queryBuilder().where(BirthdayDao.Properties.GroupId.isNull()).buildCount().count()));
		} else {
			tvCount.setText(String.valueOf(groups.get(position).getBirthdays().size()));
		}

		// Both colours are set on every bind because a recycled view keeps the previous row's
		// colour.
		if (currentGroupId == currentId) {
			tvTitle.setTextColor(context.getResources().getColor(
					R.color.theme_color));
			tvCount.setTextColor(context.getResources().getColor(
					R.color.theme_color));
		} else {
			tvTitle.setTextColor(context.getResources().getColor(
					R.color.txt_text));
			tvCount.setTextColor(context.getResources().getColor(
					R.color.txt_text));
		}
		return convertView;
	}

	public long getCurrentGroupId() {
		return currentGroupId;
	}
}

/*
 * Adapter that lists BirthdayGroup titles, one text row per group, and reuses recycled rows.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

/**
 * Group titles to pick a target group from. Positions match the list passed in, so a click
 * position indexes that same list.
 */
public class GroupSelectAdapter extends BaseAdapter {
	private List<BirthdayGroup> groups;
	private Context context;

	public GroupSelectAdapter(List<BirthdayGroup> groups, Context context) {
		this.groups = groups;
		this.context = context;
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
		// Ids are positions, so a click handler maps them straight back to the groups list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent without attaching lets the row take its layout params from
			// the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_group_select, parent, false);
		}
		TextView tvTitle = ViewFinder.findView(convertView, R.id.group_select_title);
		// Only the title is rebound, which is enough because the row holds nothing else.
		tvTitle.setText(groups.get(position).getTitle());
		return convertView;
	}
}

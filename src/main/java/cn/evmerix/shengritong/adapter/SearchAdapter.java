/*
 * Shows search results that are either a birthday (type 0) or an important day (type 2), each with
 * an avatar, title and subtitle. Birthdays show the stored phone as the subtitle; important days
 * always have an empty subtitle. Row views are reused through convertView.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.SearchItem;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
	private List<SearchItem> items;
	private Context context;
	private SearchItem currentItem;

	private int avatarSize;

	public SearchAdapter(List<SearchItem> items, Context context) {
		this.context = context;
		this.items = items;

		avatarSize = AppUtils.dpToPx(this.context, 40);
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must call it for
	 * the ListView to show the new results.
	 */
	public void setItems(List<SearchItem> lists) {
		items = lists;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		currentItem = items.get(position);

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_search, null);
		}

		ImageView avatarImageview = (ImageView) ViewFinder.findView(
				convertView, R.id.data_item_header_img_view);
		TextView title = (TextView) ViewFinder.findView(convertView,
				R.id.data_item_title_title);
		TextView subtitle = (TextView) ViewFinder.findView(convertView,
				R.id.data_item_title_child);

		// type 0: birthday
		if (currentItem.getType() == 0) {
			if (currentItem.getBirthday().getAvatar() == null
					|| TextUtils.isEmpty(currentItem.getBirthday().getAvatar())) {
				ImageLoaderUtils.displayImage("drawable://" + R.drawable.avatar, avatarImageview, avatarSize);
			} else {
				ImageLoaderUtils.displayImage(currentItem.getBirthday().getAvatar(), avatarImageview, avatarSize);
			}

			// An empty phone still sets "", so a recycled row drops the previous result's
			// subtitle.
			if (currentItem.getBirthday().getPhone() == null
					|| TextUtils.isEmpty(currentItem.getBirthday().getPhone())) {
				subtitle.setText("");
			} else {
				subtitle.setText(currentItem.getBirthday().getPhone());
			}

			title.setText(currentItem.getBirthday().getName());
		}

		// type 2: important day
		if (currentItem.getType() == 2) {
			if (currentItem.getImportantday().getAvatar() == null
					|| TextUtils.isEmpty(currentItem.getImportantday()
							.getAvatar())) {
				ImageLoaderUtils.displayImage("drawable://" + R.drawable.avatar, avatarImageview, avatarSize);
			} else {
				ImageLoaderUtils.displayImage(currentItem.getImportantday().getAvatar(),
						avatarImageview, avatarSize);
			}

			// Important days have no subtitle, and it is cleared for the same recycling reason.
			subtitle.setText("");

			title.setText(currentItem.getImportantday().getTitle());
		}

		// Items of any other type leave the row's views as they were last bound.
		return convertView;
	}

}

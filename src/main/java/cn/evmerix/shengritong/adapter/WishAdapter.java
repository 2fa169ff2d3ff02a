/*
 * Shows wishes as rows with the sender's avatar, name, content and a relative time built from the
 * wish's timestamp, reusing row views through convertView.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.WishBean;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

public class WishAdapter extends BaseAdapter {
	private List<WishBean> items;
	private Context context;
	private WishBean currentItem;

	private int avatarSize;

	public WishAdapter(List<WishBean> lists, Context context) {
		this.items = lists;
		this.context = context;

		// The avatar size in pixels is computed once, from 75dp, and used for every row.
		avatarSize = AppUtils.dpToPx(context, 75f);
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
		// Kept in a field but only used within this call.
		currentItem = items.get(position);

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_wish, null);
		}

		ImageView avatarImageView = (ImageView) ViewFinder.findView(
				convertView, R.id.data_item_header_img_view);
		TextView nameView = (TextView) ViewFinder.findView(convertView,
				R.id.data_item_title_title);
		TextView timeView = (TextView) ViewFinder.findView(convertView,
				R.id.data_item_time);
		TextView contentView = (TextView) ViewFinder.findView(convertView,
				R.id.data_item_content);

		// All four views are set on every bind, so a recycled row keeps nothing from the item it
		// showed before.
		ImageLoaderUtils.displayImage(currentItem.getAvatar(), avatarImageView, avatarSize);
		nameView.setText(currentItem.getName());
		contentView.setText(currentItem.getContent());
		// AppUtils.formatTimeAgo turns the timestamp into relative text instead of showing it raw.
		timeView.setText(AppUtils.formatTimeAgo(currentItem.getTimestamp()));

		return convertView;
	}

}

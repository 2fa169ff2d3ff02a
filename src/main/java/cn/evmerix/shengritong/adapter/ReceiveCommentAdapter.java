/*
 * Shows received comments, with each row filling a sender nickname, comment text, time, avatar and
 * attached image from a ReceiveCommentBean. Row views are reused through convertView, and every
 * field is set on each bind, so a recycled row shows only the new item's data.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.ReceiveCommentBean;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.util.ImageTransformOptions;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

public class ReceiveCommentAdapter extends BaseAdapter {
	private List<ReceiveCommentBean> items;
	private Context context;
	/**
	 * Overwritten on each getView call and only meaningful during that call.
	 */
	private ReceiveCommentBean currentItem;

	private int avatarSize;

	public ReceiveCommentAdapter(List<ReceiveCommentBean> items, Context context) {
		this.items = items;
		this.context = context;

		// The avatar size in pixels is computed once, from 65dp.
		avatarSize = AppUtils.dpToPx(context, 65f);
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
			convertView = View.inflate(context,
					R.layout.list_item_receive_comment, null);
		}

		TextView nicknameView = (TextView) ViewFinder.findView(convertView,
				R.id.data_item_title_title);
		TextView contentView = (TextView) ViewFinder.findView(convertView,
				R.id.message_content);
		TextView timeView = (TextView) ViewFinder.findView(convertView,
				R.id.data_item_time);
		ImageView avatarView = (ImageView) ViewFinder.findView(convertView,
				R.id.data_item_header_img_view);
		ImageView messageImageView = (ImageView) ViewFinder.findView(
				convertView, R.id.data_message_image);

		nicknameView.setText(currentItem.getNickname());
		contentView.setText(currentItem.getContent());
		// The time string is shown as given, with no formatting.
		timeView.setText(currentItem.getTime());
		ImageLoaderUtils.displayImage(currentItem.getAvatar(), avatarView, avatarSize);
		// The message image call passes list_pic_default for both drawable arguments, then 0 and
		// center-crop scale types, unlike the avatar call, which gives only a size.
		ImageLoaderUtils.displayImage(currentItem.getImage(), messageImageView, R.drawable.list_pic_default, R.drawable.list_pic_default, 0, new ImageTransformOptions(new ImageLoaderUtils(), ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_CROP));
		return convertView;
	}

}

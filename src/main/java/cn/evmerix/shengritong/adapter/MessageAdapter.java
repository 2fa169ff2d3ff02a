/*
 * Shows message rows with their text, a collect count and a collect button whose icon and label
 * follow has_collect. Each bind attaches a CollectClickListener for that position. The listener
 * calls the server, and CollectCallback then updates the item and calls notifyDataSetChanged to
 * rebind the row.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.MessageListBean;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<MessageListBean> {
	private int layoutResId;
	private MessageListBean currentItem;
	private Drawable collectIcon, uncollectIcon;
	private int iconSize;
	/**
	 * Package-visible so that CollectClickListener can send it with each collect request; it is
	 * read once, at construction.
	 */
	String token;

	public MessageAdapter(Context context, int resource,
			List<MessageListBean> objects) {
		super(context, resource, objects);

		layoutResId = resource;
		iconSize = AppUtils.dpToPx(context, 15);

		token = AccountUtils.getActiveToken();

		// Both icons are loaded once and given 15dp bounds, which setCompoundDrawables needs
		// because it draws with the bounds already set.
		collectIcon = getContext().getResources().getDrawable(
				R.drawable.icon_collect_1);
		collectIcon.setBounds(0, 0, iconSize, iconSize);

		uncollectIcon = getContext().getResources().getDrawable(
				R.drawable.icon_collection);
		uncollectIcon.setBounds(0, 0, iconSize, iconSize);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentItem = getItem(position);

		if (convertView == null) {
			convertView = View.inflate(getContext(), layoutResId, null);
		}

		TextView contentTv = (TextView) ViewFinder.findView(convertView,
				R.id.message_content);
		TextView hotTv = (TextView) ViewFinder.findView(convertView,
				R.id.message_collect_num);
		Button collectBtn = (Button) ViewFinder.findView(convertView,
				R.id.message_collect_btn);

		if (currentItem.getHas_collect() == 1) {
			collectBtn.setCompoundDrawables(collectIcon, null, null, null);
			collectBtn.setText(R.string.text_collected);
		} else {
			collectBtn.setCompoundDrawables(uncollectIcon, null, null, null);
			collectBtn.setText(R.string.text_collect);
		}

		// Each bind creates a new listener holding the current position, so a recycled button acts
		// on the row it now shows.
		collectBtn.setOnClickListener(new CollectClickListener(this, position));

		contentTv.setText(currentItem.getContent());
		// hot is inserted into the text_collect_num format string.
		hotTv.setText(String.format(
				getContext().getString(R.string.text_collect_num),
				currentItem.getHot()));

		return convertView;
	}
}

/*
 * Array adapter for collected blessing messages. Each row shows the message text, its heat count
 * and a collect button with a 15dp icon. A button click goes through UncollectClickListener to
 * collectMessage, and UncollectCallback then adds the message id to collectedIds, sets collected
 * and notifies the CollectListener. The token is read once in the constructor and shared by every
 * click.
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

import java.util.ArrayList;
import java.util.List;

public class CollectedMessageAdapter extends
		ArrayAdapter<MessageListBean> {
	private MessageListBean current;
	/**
	 * 用于构建item 布局
	 */
	private int itemLayout;
	private int iconSize;
	private Drawable collectIcon;
	/**
	 * Set to true by UncollectCallback and never reset in this adapter, so it records whether any
	 * row was collected.
	 */
	boolean collected = false;
	String token;
	CollectListener listener;
	/**
	 * Filled only by UncollectCallback, and ids are appended in response order.
	 */
	ArrayList<Integer> collectedIds;

	public CollectedMessageAdapter(Context context,
			List<MessageListBean> objects, int itemLayout) {
		super(context, itemLayout, objects);
		this.itemLayout = itemLayout;
		// Example: 15dp is 30px on a density of 2.0.
		iconSize = AppUtils.dpToPx(context, 15f);
		// Read only here, so a token change after construction is not seen by later clicks.
		token = AccountUtils.getActiveToken();

		// One drawable instance is shared by every row's button.
		collectIcon = getContext().getResources().getDrawable(R.drawable.btn_collect);
		collectIcon.setBounds(0, 0, iconSize, iconSize);

		collectedIds = new ArrayList<Integer>();
	}
	/**
	 * 获取目前收藏的Ids
	 */
	public ArrayList<Integer> getCollectedIds() {
		// Returns the live list rather than a copy, so callers see later additions.
		return collectedIds;
	}
	
	public void setListener(CollectListener listener) {
		this.listener = listener;
	}

	public boolean isCollected() {
		return collected;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// current holds the item of the row last bound, not necessarily the row that was clicked;
		// click handling goes by the captured position.
		current = getItem(position);
		View view = convertView;
		// Recycled rows skip inflation, so every view below is rebound on each call.
		if (view == null) {
			view = View.inflate(getContext(), itemLayout, null);
		}
		TextView content = (TextView) ViewFinder.findView(view, R.id.message_content);
		TextView hot = (TextView) ViewFinder.findView(view, R.id.message_heat_amount);
		Button message_collect = (Button) ViewFinder.findView(view, R.id.message_collect);
		// The shared icon has 15dp bounds set in the constructor; setCompoundDrawables needs
		// bounds set in advance.
		message_collect.setCompoundDrawables(collectIcon, null, null, null);
		// The label is reset on every bind, whatever the collected state, because a recycled row
		// may carry old text.
		message_collect.setText(R.string.shoucang);
		// A new listener per bind ties the click to this row's position even when the view is
		// reused.
		message_collect.setOnClickListener(new UncollectClickListener(this, position));
		content.setText(current.getContent());
		// The heat string resource is used as a format pattern, with getHot filling it.
		hot.setText(String.format(getContext().getString(R.string.heat), current.getHot()));
		return view;
	}
}

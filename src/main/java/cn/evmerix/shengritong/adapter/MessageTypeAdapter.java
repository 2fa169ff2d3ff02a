/*
 * Adapter for blessing-message categories. It shows each type's name and picks head, middle or
 * foot backgrounds by position so the rows join into one grouped block.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.MessageTypeBean;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

/**
 * 文案类型列表。第一行、最后一行和中间各行用不同的背景，连成一组。
 */
public class MessageTypeAdapter extends BaseAdapter {

	private List<MessageTypeBean> types;
	private Context context;

	public MessageTypeAdapter(List<MessageTypeBean> types, Context context) {
		this.types = types;
		this.context = context;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.message_type_item, null);
		}
		TextView nameTv = ViewFinder.findView(convertView, R.id.message_type_name);
		nameTv.setText(types.get(position).getTypename());
		// The checks run in order, so a single-item list gets the head background. Three items
		// give head, middle, foot, and two give head, foot.
		if (position == 0) {
			// The background is set on every bind because a recycled row may carry another
			// position's background.
			convertView.setBackgroundResource(R.drawable.message_type_bg_head);
		} else if (position == types.size() - 1) {
			convertView.setBackgroundResource(R.drawable.message_type_bg_foot);
		} else {
			convertView.setBackgroundResource(R.drawable.message_type_bg_middle);
		}
		return convertView;
	}
}

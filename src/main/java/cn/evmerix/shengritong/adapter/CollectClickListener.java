/*
 * When a message row's button is clicked, sends a collect request with the adapter's token and the
 * row's message id; the reply goes to a CollectCallback for the same adapter and position, with
 * the network-error text as its message.
 */
package cn.evmerix.shengritong.adapter;

import android.view.View;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiService;

class CollectClickListener implements View.OnClickListener {
	private int position;
	final MessageAdapter adapter;

	CollectClickListener(MessageAdapter messageAdapter, int position) {
		this.adapter = messageAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ApiService.collectMessage(this.adapter.token, this.adapter
				.getItem(this.position).getMessage_id(),
				new CollectCallback(this.adapter, this.adapter.getContext(), this.position, this.adapter
						.getContext().getString(R.string.text_net_error)));
	}
}

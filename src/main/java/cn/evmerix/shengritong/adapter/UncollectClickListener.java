/*
 * Click listener for a collected-message row. It posts collectMessage with the adapter's token and
 * the row's message id, and UncollectCallback handles the reply with a loading message.
 */
package cn.evmerix.shengritong.adapter;

import android.view.View;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiService;

class UncollectClickListener implements View.OnClickListener {
	/**
	 * Passed on to UncollectCallback, so the reply updates the same row that was clicked.
	 */
	private int position;
	final CollectedMessageAdapter adapter;
	UncollectClickListener(CollectedMessageAdapter adapterCollect,int position) {
		this.adapter=adapterCollect;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The message id is read at click time through the position captured when the row was
		// bound.
		ApiService.collectMessage(adapter.token,adapter.getItem(position).getMessage_id(),
				new UncollectCallback(adapter,adapter.getContext(), position, adapter.getContext().getString(R.string.loading)));
	}
}

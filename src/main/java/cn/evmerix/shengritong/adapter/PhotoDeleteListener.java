/*
 * Deletes photos[position+1], the same offset PhotoAdapter draws with, then refreshes the grid so
 * later tiles shift left.
 */
package cn.evmerix.shengritong.adapter;

import android.view.View;

class PhotoDeleteListener implements View.OnClickListener {

	private final int position;
	final PhotoAdapter adapter;

	PhotoDeleteListener(PhotoAdapter adapter, final int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.photos.remove(position + 1);
		adapter.notifyDataSetChanged();
	}
}

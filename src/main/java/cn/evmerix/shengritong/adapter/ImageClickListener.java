/*
 * Opens the full-size image viewer on click, passing every URL from the owning grid adapter and
 * the tapped index so the pager starts on that image.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Intent;
import android.view.View;

import cn.evmerix.shengritong.blessgroup.BigImageActivity;

class ImageClickListener implements View.OnClickListener {

	private final int position;
	final ImageGridAdapter adapter;

	ImageClickListener(ImageGridAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent image=new Intent(adapter.context,BigImageActivity.class);
		image.putExtra("images", adapter.imageUrls.toArray(new String[0]));
		image.putExtra("pagerPosition", position);
		adapter.context.startActivity(image);
	}
}

/*
 * Adapter over a list of image URLs, each cell an ImageView. A cell loads its URL through
 * ImageLoaderUtils, and its click goes to ImageClickListener with that cell's position.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

/**
 * List adapter over image URLs. Tapping a cell opens the full-screen viewer at that cell's index.
 */
public class ImageGridAdapter extends BaseAdapter {

	/**
	 * The caller's list is held directly, so getCount follows any change to it after a notify.
	 */
	List<String> imageUrls;
	Context context;
	public ImageGridAdapter(List<String> imageUrls, Context context){
		this.context=context;
		this.imageUrls=imageUrls;
	}
	
	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions in imageUrls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null)
			convertView=LayoutInflater.from(context).inflate(R.layout.imagepageradapter, parent, false);
		
		ImageView icon = ViewFinder.findView(convertView, R.id.icon);
		// The image reload runs on every bind, so a recycled cell switches to its new URL.
		ImageLoaderUtils.displayImage(imageUrls.get(position), icon,R.drawable.ic_launcher, R.drawable.ic_launcher, 0, null);
		// A fresh listener is set on every bind, so a recycled view opens the position it shows
		// now, not the one it was inflated for.
		icon.setOnClickListener(new ImageClickListener(this,position));
		return convertView;
	}

}

/*
 * Feeds a photo grid that reads its list with an offset: position p shows photos[p+1], and the
 * last position is an add tile. With three files, positions 0 and 1 show files 1 and 2, position 2
 * is the add tile, and photos[0] is never drawn. In selecting mode each photo shows a delete badge
 * and the add tile is hidden.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.view.BadgeView;
import cn.evmerix.shengritong.view.ViewFinder;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	List<File> photos;
	private Context context;
	private boolean selecting;
	
	public PhotoAdapter(Context context,List<File> photos){
		this.context=context;
		this.photos=photos;
		selecting =false;
	}
	
	public List<File> getPhotos(){
		return photos;
	}
	
	/**
	 * Does not redraw; the grid shows the new mode after the next refresh, such as
	 * notifyDataSetChanged.
	 */
	public void setSelecting(boolean selecting){
		this.selecting=selecting;
	}
	
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.photo_gridview_item, parent, false);
		}
		ImageView image=ViewFinder.findView(convertView, R.id.ivPhoto);
		BadgeView delete=ViewFinder.findView(convertView, R.id.delete);
		
		if(position < photos.size()-1){
			// Selecting mode may have set this recycled image, once the add tile, to GONE.
			image.setVisibility(View.VISIBLE);
			image.setImageURI(Uri.fromFile(photos.get(position + 1)));
			// A new listener is set on each bind, so a recycled badge always deletes the file for
			// its current position.
			delete.setOnClickListener(new PhotoDeleteListener(this,position));
			if (selecting)
				delete.setVisibility(View.VISIBLE);
			else
				delete.setVisibility(View.INVISIBLE);
		}
		else {
			if (selecting){
				delete.setVisibility(View.INVISIBLE);
				image.setVisibility(View.GONE);
			}
			else{
				image.setVisibility(View.VISIBLE);
				image.setImageResource(R.drawable.gv_addgift_normal);
				delete.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}

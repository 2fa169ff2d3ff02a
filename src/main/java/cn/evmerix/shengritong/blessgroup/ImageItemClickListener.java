/*
 * Handles taps on the publish screen's image grid. A tap on any cell but the last opens a
 * full-screen pager over the images; a tap on the last cell opens the image chooser. When
 * imageFiles already holds 10 entries, a toast refuses the choice instead.
 */
package cn.evmerix.shengritong.blessgroup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.FileUtils;
import cn.evmerix.shengritong.util.ToastUtil;
import cn.evmerix.shengritong.view.ImageChooserDialogs;

import java.io.File;

public class ImageItemClickListener implements AdapterView.OnItemClickListener{

	final BlessGroupTopicPub activity;
	
	public ImageItemClickListener(BlessGroupTopicPub activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position<activity.imageFiles.size()-1){
			// tags is rebuilt on every tap from the imageFiles entries at index 1 onward, so with
			// 4 files it holds 3 paths; the pager opens at the tapped grid position.
			activity.tags.clear();
			for(int i=1 ; i<activity.imageFiles.size(); i++){
				activity.tags.add(activity.imageFiles.get(i).getAbsolutePath());
			}
			Intent intent = new Intent(activity.getApplicationContext(), BigImageActivity.class);
	        intent.putExtra("images", activity.tags.toArray(new String[]{}));
	        intent.putExtra("pagerPosition", position);
	        intent.putExtra("Mode", 1);
	        activity.startActivity(intent);
		}else{
			// Fewer than 10 entries allows another pick; the toast states a limit of 9 pictures.
			if(activity.imageFiles.size()<10){
				// The chooser gets a file URI for temp.png in the disk cache directory.
				File file = FileUtils.createFile(AppUtils.getDiskCacheDir(activity.context )+ "/temp.png");
				activity.dialog = ImageChooserDialogs.createChooserDialog(activity.context, Uri.fromFile(file));
				activity.dialog.show();
			}else{
				ToastUtil.show("图片数量不能超过9张", activity.context);
			}
		}
	}
}

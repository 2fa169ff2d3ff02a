/*
 * A long press on any grid cell but the last puts the publish screen into edit mode. It sets
 * editMode on the screen and its adapter, relabels the left button to cancel editing, and fades in
 * every visible child except the last. Both branches return false, so the press is not reported as
 * consumed.
 */
package cn.evmerix.shengritong.blessgroup;

import android.view.View;
import android.widget.AdapterView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.util.ToastUtil;

public class ImageItemLongClickListener implements AdapterView.OnItemLongClickListener{

	final BlessGroupTopicPub activity;
	
	public ImageItemLongClickListener(BlessGroupTopicPub activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(position<activity.imageFiles.size()-1){
			// Removing the item click listener stops taps in edit mode from opening the pager or
			// the chooser.
			activity.viewHelper.id(R.id.gv_imageset).getGridView().setOnItemClickListener(null);
			ToastUtil.show("编辑模式",activity.context);
			activity.editMode = true;
			activity.imageAdapter.setSelecting(activity.editMode);
			activity.imageAdapter.notifyDataSetChanged();
			activity.viewHelper.find(R.id.btn_menu_left).text("取消编辑");
			
			for( int i=0;i<parent.getChildCount()-1; i++){
				parent.getChildAt(i).startAnimation(activity.fadeInAnimation);
			}
			return false;
		}else{
			return false;
		}
	}
}

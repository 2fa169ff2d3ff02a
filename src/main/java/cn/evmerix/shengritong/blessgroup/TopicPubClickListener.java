/*
 * On click, shows the publish screen's keyboard and hides its emoticon table.
 */
package cn.evmerix.shengritong.blessgroup;

import android.view.View;

import cn.evmerix.shengritong.R;

class TopicPubClickListener implements View.OnClickListener {
	
	final BlessGroupTopicPub activity;
	
	TopicPubClickListener(BlessGroupTopicPub activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showKeyboard();
		activity.viewHelper.id(R.id.footerbar_emotionktable).gone();
	}
}

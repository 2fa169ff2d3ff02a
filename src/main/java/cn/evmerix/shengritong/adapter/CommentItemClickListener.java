package cn.evmerix.shengritong.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.evmerix.shengritong.blessgroup.BlessCommentFragment;

/**
 * Sends a post to the comment flow. The post position is fixed at bind time, while
 * commentPosition is the clicked comment within that post, sent as "flag".
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
    private final int position;
    final BlessGroupAdapter adapter;

    CommentItemClickListener(BlessGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int commentPosition, long id) {
        BlessGroupAdapter.lastClickedPosition = position;
        Intent intent = new Intent(BlessCommentFragment.commentAction);
        intent.putExtra("data", adapter.gson.toJson(adapter.beans.get(position)));
        intent.putExtra("flag", commentPosition);
        adapter.context.sendBroadcast(intent);
    }
}

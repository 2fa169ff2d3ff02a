/*
 * Opens the detail screen for a tapped entry in the my-comments list. The entry's blessing id is
 * passed as the extra blessing_id.
 */
package cn.evmerix.shengritong.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.evmerix.shengritong.util.AppUtils;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentListLoadHandler handler;

    CommentItemClickListener(CommentListLoadHandler paramCommentListLoadHandler) {
        this.handler = paramCommentListLoadHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        Intent localIntent = new Intent(this.handler.fragment.context,
                ReceiveCommentDetailActivity.class);
        // The list position counts one row ahead of the items list, so position 1 reads
        // items.get(0), the first comment.
        localIntent.putExtra("blessing_id",
                this.handler.fragment.items
                        .get(paramInt - 1).getBlessing_id());
        AppUtils.startActivity(this.handler.fragment.context, localIntent);
    }
}

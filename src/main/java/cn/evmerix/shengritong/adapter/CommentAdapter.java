/*
 * Shows a post's comments, one text line each. A comment reads "from:content", or
 * "from回复to:content" when it is addressed to another user. The adapter holds the list it is given,
 * and setComments swaps that list without notifying the view.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private List<BlessGroupBean.Comment> comments;
    private Context context;
    /**
     * Set at the start of each getView call and only used within that call.
     */
    private BlessGroupBean.Comment currentComment;

    public CommentAdapter(List<BlessGroupBean.Comment> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    public void setComments(List<BlessGroupBean.Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentComment = comments.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.comment_item, null);
        }
        TextView contentTextView = ViewFinder.findView(convertView, R.id.tvComment);
        // Always replaced by one of the branches below.
        contentTextView.setText(currentComment.getFrom_uname() + ":" + currentComment.getContent());
        // A to_uname that is blank after trimming counts as no recipient; it must not be null,
        // since trim is called on it. Example: from "A", to "B", content "hi" gives "A回复B:hi".
        if (currentComment.getTo_uname().trim().length() > 0) {
            contentTextView.setText(currentComment.getFrom_uname() + "回复" + currentComment.getTo_uname() + ":" + currentComment.getContent());
        } else {
            contentTextView.setText(currentComment.getFrom_uname() + ":" + currentComment.getContent());
        }

        return convertView;
    }
}

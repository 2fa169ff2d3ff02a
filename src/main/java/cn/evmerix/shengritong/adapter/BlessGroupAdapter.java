/*
 * Lists blessing posts, each row showing avatar, name, time, text, praise and comment counts, a
 * nested comment list and an image grid. Row actions go to small listener classes that hold this
 * adapter and the row position. Share and comment taps broadcast the post as JSON under
 * BlessCommentFragment.commentAction. Praise taps change the shown count and call
 * ApiService.praiseBlessing with a PraiseCallback. The listeners read the package-visible beans,
 * context and gson fields directly and store the tapped row in the static lastClickedPosition.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.blessgroup.BlessCommentFragment;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.view.NoScrollGridView;
import cn.evmerix.shengritong.view.NoScrollListView;
import cn.evmerix.shengritong.view.ViewFinder;

import com.google.gson.Gson;

import java.util.List;

public class BlessGroupAdapter extends BaseAdapter {

    Context context;
    List<BlessGroupBean> beans;
    /**
     * Set at the start of each getView call and only used within that call.
     */
    private BlessGroupBean currentBean;
    /**
     * Computed once from 55dp and used for every avatar load.
     */
    private int avatarSize;

    Gson gson = new Gson();


    /**
     * Static, so it is shared by all instances. It is -1 until a row action stores the tapped row,
     * which each listener does before broadcasting or sending a praise.
     */
    public static int lastClickedPosition = -1;

    public BlessGroupAdapter(List<BlessGroupBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
        avatarSize = AppUtils.dpToPx(context, 55f);
    }

    //点击分享，转发吧
    void shareBless(Context context, BlessGroupBean b) {
        // Receivers get the whole post serialized by Gson under "data". Unlike a comment tap, no
        // "flag" extra is added.
        Intent intent = new Intent(BlessCommentFragment.commentAction);
        //将点击的信息转换成json格式
        intent.putExtra("data", gson.toJson(b));
        context.sendBroadcast(intent);
    }

    void likeBlessing(Context context, String id) {
        //点赞
        ApiService.praiseBlessing(AccountUtils.getActiveToken(), id, new PraiseCallback(this, context));
    }

    public void setBeans(List<BlessGroupBean> beans) {
        // Does not call notifyDataSetChanged; the caller must do so for the list to redraw.
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        currentBean = beans.get(position);//当前信息
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bless_group_item, null);
        }
        ImageView avatar = ViewFinder.findView(convertView, R.id.ivAvatar);//头像
        TextView tvName = ViewFinder.findView(convertView, R.id.tvName);//名字
        TextView time = ViewFinder.findView(convertView, R.id.tvTime);//时间
        TextView content = ViewFinder.findView(convertView, R.id.tvContent);//内容

        final TextView praise = ViewFinder.findView(convertView, R.id.tvPraise);
        TextView comments = ViewFinder.findView(convertView, R.id.tvComment);
        RelativeLayout llPraise = ViewFinder.findView(convertView, R.id.llPraise);
        RelativeLayout llShare = ViewFinder.findView(convertView, R.id.llShare);
        Button share = ViewFinder.findView(convertView, R.id.imageButton1);
        Button praiseBtn = ViewFinder.findView(convertView, R.id.imageButton2);
        NoScrollGridView imageViews = ViewFinder.findView(convertView, R.id.noScrollgridview);
        NoScrollListView listView = ViewFinder.findView(convertView, R.id.bless_listView);
        ImageLoaderUtils.displayImage(currentBean.getAvatar(), avatar, avatarSize);
        tvName.setText(currentBean.getNickname());//name
        content.setText(currentBean.getContent());
        time.setText(currentBean.getTime());
        praise.setText(currentBean.getPraise());
        comments.setText(currentBean.getComment());
        // Hides the nested list when the post has no comments. An adapter is still set below in
        // either case.
        if (currentBean.getComment_list().size() > 0) {
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
        // Each bind creates fresh adapters for the comments and the images of this post.
        listView.setAdapter(new CommentAdapter(currentBean.getComment_list(), context));
        // Binds the post position; the tapped comment's own index arrives in onItemClick.
        listView.setOnItemClickListener(new CommentItemClickListener(this, position));
        imageViews.setAdapter(new ImageGridAdapter(currentBean.getImages(), context));
        share.setOnClickListener(new ShareButtonListener(this, position));
        llShare.setOnClickListener(new ShareLayoutListener(this, position));
        // Both praise targets get the count TextView, so they can change the shown number without
        // rebinding the row.
        llPraise.setOnClickListener(new PraiseLayoutListener(this, position, praise));
        praiseBtn.setOnClickListener(new PraiseButtonListener(this, position, praise));
        return convertView;
    }

}

/*
 * Binds PresentWaterItem entries to list cells that hold a ScaleImageView and a caption, and sizes
 * each image from the item's width and height strings. addItems appends another list unless that
 * list is the adapter's own list. The activity edits the shared list in place and then passes it
 * back.
 */
package cn.evmerix.shengritong.present;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.view.ViewFinder;
import cn.evmerix.shengritong.waterview.ScaleImageView;

import java.util.List;

public class PresentWaterAdapter extends BaseAdapter {

    final PresentWaterListActivity activity;
    private Context context;
    private List<PresentWaterItem> items;

    public PresentWaterAdapter(PresentWaterListActivity activity, Context context, List<PresentWaterItem> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    public void addItems(List<PresentWaterItem> list) {
        // the activity passes the same list the adapter already holds
        if (list != items) {
            // Adding the adapter's own list to itself would double every entry; in-place edits are
            // already visible, so the caller only needs notifyDataSetChanged.
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PresentWaterItem item = items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2130903107, null);
        }
        ScaleImageView image = ViewFinder.findView(convertView, 2131034434);
        ((TextView) convertView.findViewById(2131034435)).setText("礼品" + position);
        // Width and height must be decimal integer strings, e.g. "240" and "260" give a 240 by 260
        // image; anything else makes parseInt throw NumberFormatException.
        image.setImageWidth(Integer.parseInt(item.getWidth()));
        image.setImageHeight(Integer.parseInt(item.getHeight()));
        image.setBackgroundResource(R.drawable.tag_hot);
        return convertView;
    }

}

/*
 * Binds a list of PresentCategory to list rows, each showing the category name and a tag image.
 * Rows are recycled through convertView, so getView sets both the text and the tag background on
 * every call. Otherwise a reused row would keep values from a previously bound category.
 */
package cn.evmerix.shengritong.present;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

public class PresentCategoryAdapter extends BaseAdapter {

    Context context;
    List<PresentCategory> items;

    public PresentCategoryAdapter(Context context, List<PresentCategory> items) {
        super();
        this.context = context;
        this.items = items;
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
        // The position doubles as the id, so an id stays tied to its category only while the list
        // is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_present_category, null);
        }

        PresentCategory category = items.get(position);

        TextView name = ViewFinder.findView(convertView, R.id.name);
        name.setText(category.getName());

        ImageView flag = ViewFinder.findView(convertView, R.id.pcflag);
        // Only an exact "1" gets the hot tag; "0" or any other value gets the recommend tag. The
        // flag must be non-null because equals is called on it.
        if (category.getFlag().equals("1")) {
            flag.setBackgroundResource(R.drawable.tag_hot);
        } else {
            flag.setBackgroundResource(R.drawable.tag_recommend);
        }

        return convertView;
    }

}

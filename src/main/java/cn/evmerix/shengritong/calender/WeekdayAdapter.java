/*
 * Header row of seven fixed labels. Position 0 is Sunday, matching the column order of
 * MonthAdapter's cells.
 */
package cn.evmerix.shengritong.calender;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evmerix.shengritong.R;

/**
 * 日历顶部的星期表头，和MonthAdapter一样从星期日排起。
 */
public class WeekdayAdapter extends BaseAdapter {

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private Context context;

    public WeekdayAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WEEKDAYS.length;
    }

    @Override
    public Object getItem(int position) {
        return WEEKDAYS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Created views are centred and padded once. Recycled views keep those settings, and only
        // text and colour are reset.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // setPadding takes pixels, so the vertical padding does not scale with screen density.
            textView.setPadding(0, 8, 0, 8);
        }
        textView.setText(WEEKDAYS[position]);
        // 周末用另一种颜色
        textView.setTextColor(context.getResources().getColor(position == 0 || position == 6
                ? R.color.calendar_weekend_text : R.color.calendar_day_text));
        return textView;
    }
}

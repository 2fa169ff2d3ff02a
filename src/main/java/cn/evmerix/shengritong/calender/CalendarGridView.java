/*
 * A GridView that applies its own seven-column layout in every constructor, so it looks the same
 * whether it is built in code or inflated from XML. CalendarFragment uses it for the row filled by
 * WeekdayAdapter.
 */
package cn.evmerix.shengritong.calender;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.evmerix.shengritong.util.AppUtils;

public class CalendarGridView extends GridView {

    private Context context;

    public CalendarGridView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public CalendarGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout();
        
    }

    /**
     * Casts the context to Activity for the dp conversion and the display size, so it must be
     * created with an Activity context; any other context throws ClassCastException.
     */
    private void initLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setNumColumns(7);
        setGravity(Gravity.CENTER_VERTICAL);
        setVerticalSpacing(1);
        setHorizontalSpacing(1);

        setColumnWidth(AppUtils.dpToPx((Activity) context, 60.0F));
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        WindowManager wm = ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Uses the same padding formula as CalendarFragment.createGridView, centring the width
        // left over after dividing the display into seven integer columns.
        int spacing = display.getWidth() / 7;
        int padding = (display.getWidth() - spacing * 7) / 2;
        this.setPadding(padding, 0, 0, 0);
    }
}

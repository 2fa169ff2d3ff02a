/*
 * Shows one month of a calendar inside a ViewFlipper and keeps a separate schedule list in step by
 * broadcasting the date in view. Each page change builds a fresh GridView with a new MonthAdapter,
 * inserts it into the flipper, animates to it and removes the old page, so the flipper holds a
 * single grid between changes. The month on screen comes from curYear, curMonth and curDay plus
 * the static monthOffset and yearOffset, which the listener classes in this package read and
 * change directly. Jumps to a chosen date arrive through CalendarChangeBroadcastReceiver,
 * registered in onAttach and unregistered in onDetach.
 */
package cn.evmerix.shengritong.calender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.util.PhoneUtils;
import cn.evmerix.shengritong.view.CalendarDayTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarFragment extends Fragment implements GestureDetector.OnGestureListener, View.OnTouchListener {


    /**
     * Static, and replaced with a new empty list each time initViews runs.
     */
    public static List<String> dates;
    /**
     * 上一次点击的日期格，用于清除其选中状态
     */
    public static CalendarDayTextView selectedDay;
    /**
     * 日历日期的偏移量
     */
    static int monthOffset = 0, yearOffset = 0;
    /**
     * 当前显示日历的年、月、日
     */
    int curYear = 0, curMonth = 0, curDay = 0;
    /**
     * 标题，显示当前年月
     */
    TextView titleText;
    /**
     * Created and registered in onAttach; onDetach must unregister this same instance.
     */
    private CalendarChangeBroadcastReceiver changeReceiver;
    /**
     * 通知日程列表更新的广播
     */
    Intent updateIntent = new Intent("cn.evmerix.shengritong.calendarlist.action_update");
    /**
     * Built in onCreateView with this fragment as its listener; GestureTouchListener forwards grid
     * touches here, so onFling drives swipe paging.
     */
    GestureDetector gestureDetector = null;
    /**
     * Adapter of the month on screen; its getShowYear and getShowMonth strings feed the range
     * checks, the title and the broadcast dates.
     */
    MonthAdapter calendarAdapter = null;
    GridView gridView = null;
    /**
     * Reset to 0 and then incremented before each use, so a new page is always inserted at index
     * 1, right after the single current page.
     */
    int flipIndex;
    /**
     * Today as captured in onCreateView, in yyyy-M-d form with no leading zeros;
     * TodayClickListener parses it back into the cur fields.
     */
    String todayString = "";
    private Button prevButton, nextButton, todayButton;
    private String headerDate;
    private CalendarGridView calendarGrid;
    private Calendar calendar = Calendar.getInstance();
    private int animDuration = 500;
    private Drawable selectorDrawable = null;
    /**
     * 日历翻页的ViewFlipper
     */
    ViewFlipper flipper = null;

    /**
     * Jumps to a given date. A year outside 1901–2049 only shows an error dialog. Otherwise it
     * builds a grid for that date with the day selected, swaps it in with a forward or backward
     * animation depending on the target's position relative to the current month, and makes the
     * target the new reference date. Finally it broadcasts the date so the schedule list reloads.
     */
    void showDate(int year, int month, int day) {
        if (year >= 1901 && year <= 2049) {
            createGridView();
            calendarAdapter = new MonthAdapter(this.getActivity(), this.getActivity()
                    .getResources(), year, month, day);
            calendarAdapter.setSelectedDay(String.valueOf(day));
            gridView.setAdapter(calendarAdapter);
            // Index 1 puts the new grid after the single existing page; with two children,
            // showNext and showPrevious both land on it, and removeViewAt(0) then drops the old
            // page.
            flipper.addView(gridView, 1);

            if (year == curYear) {
            }

            if ((year == curYear && month + 1 > curMonth)
                    || (year > curYear)) {
                flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.anim_flipper_next_calender_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.anim_flipper_next_calender_out));
                flipper.showNext();
            } else {
                flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.anim_flipper_prev_calender_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.anim_flipper_prev_calender_out));
                flipper.showPrevious();
            }

            flipper.removeViewAt(0);
            curYear = year;
            curMonth = month;
            curDay = day;
            // The offsets return to 0 because curYear and curMonth now name the month on screen,
            // so later paging counts from here.
            monthOffset = 0;
            yearOffset = 0;
            titleText.setText(curYear + "-" + PhoneUtils.formatTwoDigits(curMonth));
            // The month and day are sent unpadded here, while the title pads the month to two
            // digits.
            updateIntent.putExtra("date", curYear + "-" + curMonth + "-" + curDay);
            getActivity().sendBroadcast(updateIntent);
        } else {
            new AlertDialog.Builder(getActivity()).setTitle(
                    "错误日期").setMessage(
                    "跳转日期范围(1901/1/1-2049/12/31)").setPositiveButton(
                    "确认", null).show();
        }
    }

    /**
     * 创建日历的表格内容
     */
    final void createGridView() {
        // Replaces the gridView field with a new, unattached seven-column grid wired to the swipe
        // and day-click listeners. Callers must set an adapter and add the grid to the flipper
        // themselves.
        LinearLayout.LayoutParams gvFlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getWidth();
        display.getHeight();

        gridView = new GridView(getActivity());
        gridView.setNumColumns(7);
        gridView.setColumnWidth(90);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        // A transparent selector keeps the framework's pressed highlight off the cells; the tapped
        // day is instead marked through CalendarDayTextView.setClick in DayItemClickListener.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setBackgroundColor(Color.WHITE);
        // spacing is the column width after integer division, and padding centres the remainder.
        // For example, a width of 1080 gives spacing 154 and padding (1080 - 1078) / 2 = 1.
        int spacing = display.getWidth() / 7;
        int padding = (display.getWidth() - spacing * 7) / 2;
        gridView.setPadding(padding, 0, 0, 0);
        // Grid touches go to the shared gestureDetector, so a horizontal fling pages the months.
        gridView.setOnTouchListener(new GestureTouchListener(this));
        gridView.setLayoutParams(gvFlp);
        gridView.setOnItemClickListener(new DayItemClickListener(this));
    }

    /**
     * 初始化控件
     */
    private void initViews(View rootView) {
        dates = new ArrayList<>();

        titleText = (TextView) rootView.findViewById(R.id.calendar_tv_title);

        calendarGrid = (CalendarGridView) rootView.findViewById(R.id.calendar_gv);
        calendarGrid.setAdapter(new WeekdayAdapter(getActivity()));

        Button selectDate = (Button) rootView.findViewById(R.id.action_today);
        selectDate.setOnClickListener(new SelectDateClickListener(this));

        // Calendar.MONTH is zero-based, hence the +1.
        headerDate = Calendar.getInstance().get(Calendar.YEAR) + "-"
                + PhoneUtils.formatTwoDigits(Calendar.getInstance().get(Calendar.MONTH) + 1);
        titleText.setText(headerDate);

        // 加载日程列表
        updateIntent.putExtra("date", headerDate + "-"
                + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // This first broadcast carries the two-digit month but an unpadded day of month.
        getActivity().sendBroadcast(updateIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the view on today's month. It parses today into curYear, curMonth and curDay,
        // creates the gesture detector and the first grid with today highlighted, and wires the
        // previous, next and today buttons.
        View rootView = View.inflate(getActivity(), R.layout.fragment_calender,
                null);
        initViews(rootView);

        Date date = new Date();
        // The yyyy-M-d pattern has no leading zeros, so splitting on '-' yields three plain
        // integers, and curMonth is 1-based.
        todayString = new SimpleDateFormat("yyyy-M-d").format(date);
        curYear = Integer.parseInt(todayString.split("-")[0]);
        curMonth = Integer.parseInt(todayString.split("-")[1]);
        curDay = Integer.parseInt(todayString.split("-")[2]);
        // A new view opens on today's month, whatever month the last one was paged to.
        monthOffset = 0;
        yearOffset = 0;

        // This fragment is the OnGestureListener; only onFling does real work, and the other
        // callbacks return false or do nothing.
        gestureDetector = new GestureDetector(this);
        flipper = (ViewFlipper) rootView.findViewById(R.id.calender_flipper);
        // Clears children from the layout so the flipper starts with only today's grid, added
        // below by addView.
        flipper.removeAllViews();

        calendarAdapter = new MonthAdapter(getActivity(), this.getResources(), monthOffset, yearOffset, curYear,
                curMonth, curDay);
        createGridView();
        calendarAdapter.setHighlightToday(true);
        gridView.setAdapter(calendarAdapter);
        // The flipper now has exactly one child, which the paging code relies on when it inserts
        // at index 1 and removes index 0.
        flipper.addView(gridView);

        // 前一个月
        prevButton = (Button) rootView.findViewById(R.id.action_prev);
        prevButton.setOnClickListener(new PrevMonthClickListener(this));

        // 后一个月
        nextButton = (Button) rootView.findViewById(R.id.action_next);
        nextButton.setOnClickListener(new NextMonthClickListener(this));


        // 回到今天
        todayButton = (Button) rootView.findViewById(R.id.action_back);
        todayButton.setOnClickListener(new TodayClickListener(this));


        return rootView;
    }

    /**
     * The receiver is registered on every attach and unregistered in onDetach().
     */
    @Override
    public void onAttach(Activity activity) {
        // 接收日历跳转日期的广播
        changeReceiver = new CalendarChangeBroadcastReceiver(this);
        getActivity().registerReceiver(
                changeReceiver,
                new IntentFilter("cn.evmerix.shengritong.calender.calendarchange"));

        super.onAttach(activity);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false from onDown is passed back to the detector unchanged.
        return false;
    }

    /**
     * A horizontal drag of more than 120 pixels to the left moves forward one month, and to the
     * right moves back one; shorter drags return false. At the 2049-12 or 1901-01 edge, a dialog
     * is shown and the fling is refused. Otherwise the month is rebuilt from the changed
     * monthOffset relative to curYear and curMonth, swapped in with animation, and broadcast.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        flipIndex = 0;
        // e1 is the down event and e2 the current one, so a positive difference means the finger
        // moved left.
        if (e1.getX() - e2.getX() > 120) {
            if (Integer.parseInt(calendarAdapter.getShowYear()) == 2049
                    && Integer.parseInt(calendarAdapter.getShowMonth()) == 12) {
                new AlertDialog.Builder(getActivity()).setTitle(
                        "错误日期").setMessage(
                        "日期范围(1901/1/1-2049/12/31)").setPositiveButton("确认",
                        null).show();
                return false;
            }

            createGridView();
            // The adapter is rebuilt from the cur fields plus the offsets, not from the previous
            // adapter.
            monthOffset += 1;
            calendarAdapter = new MonthAdapter(getActivity(), getResources(), monthOffset,
                    yearOffset, curYear, curMonth, curDay);
            gridView.setAdapter(calendarAdapter);
            flipIndex++;
            flipper.addView(gridView, flipIndex);
            flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.anim_flipper_next_calender_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.anim_flipper_next_calender_out));
            flipper.showNext();
            // Removing index 0 after the switch leaves only the new page in the flipper.
            flipper.removeViewAt(0);
            // Only the year and month are sent, with no day, after a page change.
            updateIntent.putExtra("date", calendarAdapter.getShowYear() + "-"
                    + calendarAdapter.getShowMonth());
            getActivity().sendBroadcast(updateIntent);
            titleText.setText(calendarAdapter.getShowYear()
                    + "-"
                    + PhoneUtils.formatTwoDigits(Integer.parseInt(calendarAdapter
                    .getShowMonth())));
            return true;
        } else if (e1.getX() - e2.getX() < -120) {
            if (Integer.parseInt(calendarAdapter.getShowYear()) == 1901
                    && Integer.parseInt(calendarAdapter.getShowMonth()) == 1) {
                new AlertDialog.Builder(getActivity()).setTitle(
                        "错误日期").setMessage(
                        "日期范围(1901/1/1-2049/12/31)").setPositiveButton("确认",
                        null).show();
                return false;
            }

            createGridView();
            monthOffset -= 1;
            calendarAdapter = new MonthAdapter(getActivity(), getResources(), monthOffset,
                    yearOffset, curYear, curMonth, curDay);
            gridView.setAdapter(calendarAdapter);
            flipIndex++;
            flipper.addView(gridView, flipIndex);
            flipper.setInAnimation(AnimationUtils.loadAnimation(
                    getActivity(),
                    R.anim.anim_flipper_prev_calender_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(
                    getActivity(),
                    R.anim.anim_flipper_prev_calender_out));
            flipper.showPrevious();
            flipper.removeViewAt(0);
            updateIntent.putExtra("date", calendarAdapter.getShowYear() + "-"
                    + calendarAdapter.getShowMonth());
            getActivity().sendBroadcast(updateIntent);
            titleText.setText(calendarAdapter.getShowYear()
                    + "-"
                    + PhoneUtils.formatTwoDigits(Integer.parseInt(calendarAdapter
                    .getShowMonth())));
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns whatever the detector reports, so a handled fling consumes the touch.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onDetach() {
        // Unregisters the receiver created in onAttach; calling this without a matching
        // registration would throw.
        getActivity().unregisterReceiver(changeReceiver);
        super.onDetach();
    }
}

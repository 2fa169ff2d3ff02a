/*
 * Draws a calendar cell in layers: the selection disc and the today ring go under the TextView's
 * own text, and the lunar label and the mark dot go on top. The setters only store flags and the
 * label and don't invalidate the view, so a change shows at the next draw the caller triggers.
 */
package cn.evmerix.shengritong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.evmerix.shengritong.R;

/**
 * 日历中的一格。文字只是公历日（点击时按数字读取），农历日或节日、选中底色、今天的圆圈和
 * 生日/重要日子的标记都在onDraw里画出。
 */
public class CalendarDayTextView extends TextView {

	/**
	 * 是否被选中
	 */
	private boolean click = false;
	/**
	 * 是否属于当前显示的月份
	 */
	private boolean currentMonth = true;
	private boolean today = false;
	/**
	 * 这天有生日或重要日子
	 */
	private boolean marked = false;
	private String lunarText;
	private boolean festival = false;
	/**
	 * One Paint is shared by every shape and text. Each branch therefore sets the style and color
	 * it needs rather than relying on the previous branch.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CalendarDayTextView(Context context) {
		super(context);
	}

	public CalendarDayTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarDayTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	public void setCurrentMonth(boolean currentMonth) {
		this.currentMonth = currentMonth;
	}

	public boolean getCurrentMonth() {
		return currentMonth;
	}

	public void setToday(boolean today) {
		this.today = today;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	/**
	 * 农历日或节日名，画在公历日下方；节日用醒目的颜色
	 */
	public void setLunarText(String lunarText, boolean festival) {
		this.lunarText = lunarText;
		this.festival = festival;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Half the shorter side minus 2 pixels. Example: a 60x80 cell gives 28, and the today
		// ring's 3-pixel stroke, centered on the radius, reaches 29.5, still inside 30.
		float radius = Math.min(width, height) / 2f - 2;
		// 选中的格子画实心底色，今天画一个圆圈
		if (click) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(getResources().getColor(R.color.calendar_selected_bg));
			canvas.drawCircle(width / 2f, height / 2f, radius, paint);
		}
		if (today) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(getResources().getColor(R.color.calendar_today_ring));
			canvas.drawCircle(width / 2f, height / 2f, radius, paint);
		}
		// Drawing the TextView text after the circles puts the day number on top of them.
		super.onDraw(canvas);
		if (lunarText != null) {
			paint.setStyle(Paint.Style.FILL);
			// The label size follows the day number: 20px text gives a 12px label.
			paint.setTextSize(getTextSize() * 0.6f);
			paint.setTextAlign(Paint.Align.CENTER);
			if (festival) {
				paint.setColor(getResources().getColor(R.color.calendar_festival_text));
			} else {
				paint.setColor(getResources().getColor(R.color.calendar_lunar_text));
			}
			// drawText's y is the baseline. Lifting it by the descent makes descenders end at the
			// bottom padding.
			canvas.drawText(lunarText, width / 2f, height - getPaddingBottom() - paint.descent(), paint);
		}
		if (marked) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(getResources().getColor(R.color.calendar_mark));
			// The dot sits up and to the right of center by 0.6 radius. Example: radius 28 puts it
			// 16.8 pixels from center on each axis with a radius of 4.
			canvas.drawCircle(width / 2f + radius * 0.6f, height / 2f - radius * 0.6f, radius / 7f, paint);
		}
	}
}

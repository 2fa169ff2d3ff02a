/*
 * Adds only a distinct type to TextView. The three pass-through constructors let it be created in
 * code or inflated from layout XML, with or without a style.
 */
package cn.evmerix.shengritong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图片角上的删除标记。布局里给出背景和文字，显示与否由适配器控制。
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

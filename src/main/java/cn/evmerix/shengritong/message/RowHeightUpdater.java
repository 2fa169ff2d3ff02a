/*
 * Applies each animated height to the row being removed, one animation frame at a time.
 */
package cn.evmerix.shengritong.message;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class RowHeightUpdater implements AnimatorUpdateListener {
	final RemoveAnimator animator;
	private final View row;

	RowHeightUpdater(RemoveAnimator animator, View row) {
		this.animator = animator;
		this.row = row;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The value is an Integer because RemoveAnimator builds the animator with ofInt;
		// requestLayout makes each new height, such as 120 then 90, take effect on the next layout
		// pass.
		Integer height = (Integer) animation.getAnimatedValue();
		ViewGroup.LayoutParams lp = row.getLayoutParams();
		lp.height = height;
		row.requestLayout();
	}
}

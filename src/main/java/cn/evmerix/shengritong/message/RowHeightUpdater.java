package cn.evmerix.shengritong.message;

import android.view.View;
import android.view.ViewGroup;

import com.b.a.am;
import com.b.a.at;

/**
 * Copies each animated value into the row's layout height. requestLayout makes the list
 * re-measure, so the rows below move up.
 */
class RowHeightUpdater implements at {
	final RemoveAnimator animator;
	private final View row;

	RowHeightUpdater(RemoveAnimator animator, View row) {
		this.animator = animator;
		this.row = row;
	}

	@Override
	public void a(am animation) {
		// The cast assumes the animation produces Integer values.
		Integer height = (Integer) animation.h();
		ViewGroup.LayoutParams lp = row.getLayoutParams();
		lp.height = height;
		row.requestLayout();
	}
}

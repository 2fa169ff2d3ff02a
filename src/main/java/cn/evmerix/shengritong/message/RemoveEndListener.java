/*
 * Finishes a row removal started by RemoveAnimator. When the animation ends, it resets the row's
 * alpha and height to their starting values and removes the matching message through the adapter.
 * The reset matters because ListView reuses row views, and a reused view left at height 0 and
 * alpha 0 would show blank. Start, repeat and cancel need no action.
 */
package cn.evmerix.shengritong.message;

import android.view.View;
import android.view.ViewGroup;

class RemoveEndListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
	final RemoveAnimator animator;
	private final View row;
	private final int originalHeight;
	private final int position;

	RemoveEndListener(RemoveAnimator animator, View row, int originalHeight,
			int position) {
		this.animator = animator;
		this.row = row;
		this.originalHeight = originalHeight;
		this.position = position;
	}

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		// Alpha and height are put back before the item is removed, so the view is already at full
		// size when the list reuses it.
		com.nineoldandroids.view.ViewHelper.setAlpha(row, 1.0F);
		ViewGroup.LayoutParams lp = row.getLayoutParams();
		lp.height = originalHeight;
		row.requestLayout();

		// The item is looked up by the position captured when the removal started, in the same
		// messages list the adapter was built from.
		animator.owner.activity.adapter.remove(animator.owner.activity.messages
				.get(position));
	}
}

/*
 * Animates the removal of a saved-message row when the adapter reports one. The row's height
 * shrinks from its current value to 0 while its alpha fades from 1 to 0, both over 400 ms with a
 * linear interpolator. RowHeightUpdater applies each height step. RemoveEndListener then restores
 * the row's size and alpha and removes the item from the adapter, so the reused view later appears
 * at full size.
 */
package cn.evmerix.shengritong.message;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import cn.evmerix.shengritong.adapter.CollectListener;
import cn.evmerix.shengritong.util.LogUtil;

import com.nineoldandroids.animation.ValueAnimator;

class RemoveAnimator implements CollectListener {
	final CollectCallback owner;

	RemoveAnimator(CollectCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onCollected(int position) {
		LogUtil.debug("position:" + position);
		LogUtil.debug("position:" + owner.activity.listView.getFirstVisiblePosition());
		// getChildAt takes an index among the visible children, so the adapter position is shifted
		// by the first visible one; for example, position 12 with first visible 9 is child 3. The
		// row must be on screen, since getChildAt returns null for an index outside the visible
		// children.
		View view = owner.activity.listView.getChildAt(position
				- owner.activity.listView.getFirstVisiblePosition());
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Captured before the animation so the end listener can restore this exact height.
		final int originalHeight = view.getHeight();

		ValueAnimator animator = ValueAnimator.ofInt(
				new int[] { originalHeight, 0 }).setDuration(400L);
		com.nineoldandroids.animation.ObjectAnimator alphaAnimation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha",
				new float[] { 1, 0 }).setDuration(400L);

		animator.addUpdateListener(new RowHeightUpdater(this, view));
		animator.addListener(new RemoveEndListener(this, view, originalHeight,
				position));

		com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		animatorSet.setInterpolator(new LinearInterpolator());
		// Fade and shrink run together and share the linear interpolator set on the set.
		animatorSet.playTogether(alphaAnimation, animator);
		animatorSet.start();
	}

}

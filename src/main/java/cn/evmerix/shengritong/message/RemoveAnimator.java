package cn.evmerix.shengritong.message;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import cn.evmerix.shengritong.adapter.CollectListener;
import cn.evmerix.shengritong.util.LogUtil;

import com.b.a.am;

/**
 * Called by the adapter with an item's list position. It runs two 400 ms animations on that row:
 * "alpha" from 1 to 0, and values from originalHeight to 0 that RowHeightUpdater copies into the
 * row height. RemoveEndListener then drops the item.
 */
class RemoveAnimator implements CollectListener {
	final CollectCallback owner;

	RemoveAnimator(CollectCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onCollected(int position) {
		LogUtil.debug("position:" + position);
		LogUtil.debug("position:" + owner.activity.listView.getFirstVisiblePosition());
		// getChildAt counts only the visible children, so the list position is shifted first. For
		// example, position 12 with first visible 10 is child 2.
		View view = (View) owner.activity.listView.getChildAt(position
				- owner.activity.listView.getFirstVisiblePosition());
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The height is kept so the row view can be restored after removal, because ListView
		// reuses row views.
		final int originalHeight = view.getHeight();

		am animator = am.b(
				new int[] { originalHeight, 0 }).b(400L);
		com.b.a.s alphaAnimation = com.b.a.s.a(view, "alpha",
				new float[] { 1, 0 }).a(400L);

		animator.a(new RowHeightUpdater(this, view));
		animator.a(new RemoveEndListener(this, view, originalHeight,
				position));

		com.b.a.d animatorSet = new com.b.a.d();
		animatorSet.a(new LinearInterpolator());
		animatorSet.a(alphaAnimation, animator);
		animatorSet.a();
	}

}

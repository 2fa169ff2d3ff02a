/*
 * Once a menu button's exit animation ends, marks that button gone, unclickable and unfocusable so
 * the collapsed menu takes no taps; start and repeat events are ignored.
 */
package cn.evmerix.shengritong.home;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

class ButtonHideListener implements Animation.AnimationListener {

	private final ImageButton button;

	ButtonHideListener(ImageButton b) {
		this.button = b;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		button.setVisibility(View.GONE);
		button.setClickable(false);
		button.setFocusable(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}

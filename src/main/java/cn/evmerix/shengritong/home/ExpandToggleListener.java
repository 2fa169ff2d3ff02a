/*
 * Toggles the fragment's menu on a click: it collapses or expands depending on the shared expanded
 * flag, swaps the toggle icon, then flips the flag and fades the overlay to match.
 */
package cn.evmerix.shengritong.home;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {

	final HomeFragment fragment;

	ExpandToggleListener(HomeFragment frag) {
		this.fragment = frag;
	}

	@Override
	public void onClick(View v) {
		if (fragment.expanded) {
			AnimationHelper.animateButtonsOut(fragment.menuButtons, 300,
					fragment.xDpi, fragment.context);
			for (int i = 0; i < fragment.menuButtons.size(); i++) {
				// This scale is started on the same views as the translation just above, and a
				// view runs one animation at a time, so it replaces that translation.
				fragment.menuButtons.get(i).startAnimation(
						AnimationHelper.createScaleAnimation(300));
			}
			fragment.hideMenuButtons();
			fragment.toggleButton.setImageResource(2130837680);
		} else {
			AnimationHelper.animateButtonsIn(fragment.menuButtons, 300,
					fragment.xDpi, fragment.context);
			fragment.showMenuButtons();
			fragment.toggleButton
					.setImageResource(2130837682);
		}
		// The flag must flip before animateOverlay, which reads it to choose between fade in and
		// fade out.
		fragment.expanded = !fragment.expanded;
		fragment.animateOverlay();
	}

}

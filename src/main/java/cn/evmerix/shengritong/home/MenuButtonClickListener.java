/*
 * Handles a tap on one menu button: it marks that button selected and the others unselected,
 * collapses the menu with the scale animation and the overlay fade, then switches to that button's
 * section unless it is already shown.
 */
package cn.evmerix.shengritong.home;

import android.view.View;
import android.widget.ImageButton;

class MenuButtonClickListener implements View.OnClickListener {

	final HomeFragment homeFragment;
	/**
	 * Indexes both icon arrays and picks the section case below.
	 */
	int position;

	public MenuButtonClickListener(HomeFragment homeFragment, int pos) {
		this.homeFragment = homeFragment;
		this.position = pos;
	}

	public void onClick(View v) {
		// Flipped before animateOverlay so the overlay fades out.
		homeFragment.expanded = !homeFragment.expanded;
		((ImageButton) v).setImageResource(HomeFragment.selectedIcons[position]);
		for (int j = 0; j < homeFragment.menuButtons.size(); j++) {
			ImageButton tempButton = homeFragment.menuButtons.get(j);
			tempButton.startAnimation(AnimationHelper.createScaleAnimation(300));
			if (j != position)
				tempButton.setImageResource(HomeFragment.unselectedIcons[j]);

		}
		homeFragment.animateOverlay();
		homeFragment.hideMenuButtons();
		homeFragment.toggleButton.setImageResource(2130837680);
		switch (position) {
		case 0:// BIRTHDAY
			// String.valueOf turns a null currentTag into "null", so the comparison never throws.
			if (!String.valueOf(homeFragment.currentTag).equals("tag_birthday")) {
				homeFragment.showFragment("tag_birthday", 0);
			}
			break;
		case 1:// BIGDAY
			if (!String.valueOf(homeFragment.currentTag).equals("tag_bigdat")) {
				homeFragment.showFragment("tag_bigdat", 1);
			}
			break;
		case 2:// FESTIVAL
			if (!String.valueOf(homeFragment.currentTag).equals("tag_festival")) {
				homeFragment.showFragment("tag_festival", 2);
			}
			break;
		case 3:// CALENDAR
			if (!String.valueOf(homeFragment.currentTag).equals("tag_calender")) {
				homeFragment.showFragment("tag_calender", 3);
			}
			break;
		}
	}
}

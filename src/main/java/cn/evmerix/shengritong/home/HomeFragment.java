/*
 * Hosts four section fragments in one holder and a four-button fan menu opened by a toggle button.
 * onCreateView reads screen metrics, sets the AnimationHelper offsets, builds the buttons at
 * computed margins, wires listeners and adds the birthday section first. The package-visible
 * fields expanded, menuButtons, toggleButton, xDpi, context and currentTag are shared state read
 * and written by the toggle and menu listeners. currentTag must name the section now shown,
 * because showFragment hides that section by its tag. Sections are created on first use and after
 * that are hidden and shown, not replaced.
 */
package cn.evmerix.shengritong.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bigday.BigDayFragment;
import cn.evmerix.shengritong.birthday.BirthdayFragment;
import cn.evmerix.shengritong.calender.CalendarFragment;
import cn.evmerix.shengritong.festival.FestivalFragment;
import cn.evmerix.shengritong.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Home page fragment with an expandable menu that switches between the
 * birthday, big day, festival and calendar sections.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * Both arrays are indexed by menu position 0 to 3, the same index showFragment's switch uses,
	 * so they must keep the same length and order.
	 */
	static final int[] unselectedIcons = new int[] {
			2130837676, 2130837683,
			2130837685, 2130837678 };
	static final int[] selectedIcons = new int[] {
			2130837677,
			2130837684,
			2130837686,
			2130837679 };
	private static final String TAG = HomeFragment.class.getSimpleName();

	private View rootView;
	private RelativeLayout menuContainer;
	private ImageButton navButton;
	ImageButton toggleButton;
	private ImageButton aboutButton;
	private ImageView overlayImage;
	private LinearLayout bottomLayout;
	private int screenWidth;
	Context context;

	List<ImageButton> menuButtons;
	/**
	 * True while the menu is open; the toggle, overlay and menu-button handlers each flip it.
	 */
	boolean expanded;
	/**
	 * Rounded horizontal dpi, passed to AnimationHelper as a dp amount for the buttons' start and
	 * end x.
	 */
	int xDpi;
	private int yDpi;
	private BirthdayFragment birthdayFragment;
	private FestivalFragment festivalFragment;
	private BigDayFragment bigDayFragment;
	private CalendarFragment calendarFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	/**
	 * Tag of the section now visible; set only by showInitialFragment and showFragment.
	 */
	String currentTag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = ViewGroup.inflate(getActivity(), 2130903058, null);
		menuContainer = (RelativeLayout) rootView
				.findViewById(R.id.list_container);
		toggleButton = (ImageButton) rootView
				.findViewById(R.id.toggle_fab_button);
		navButton = (ImageButton) rootView.findViewById(R.id.nav_drawer_button);
		overlayImage = (ImageView) rootView.findViewById(R.id.overlay_image);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
		aboutButton = (ImageButton) rootView.findViewById(R.id.about_button);
		DisplayMetrics displayMetrics;
		context = getActivity();
		displayMetrics = new DisplayMetrics();
		displayMetrics = AppUtils.getDisplayMetrics(context);
		yDpi = Math.round(displayMetrics.ydpi);
		xDpi = Math.round(displayMetrics.xdpi);
		screenWidth = displayMetrics.widthPixels;
		// Must run before any menu animation, since the translations read the offsets it sets.
		AnimationHelper.initDimensions(context);
		navButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		// Needs screenWidth and context, which are set above, for its margins, and must precede
		// setupClickListeners, which walks menuButtons.
		createMenuButtons(unselectedIcons);
		setupClickListeners();
		fragmentManager = getFragmentManager();
		showInitialFragment();
		return rootView;
	}

	private void showInitialFragment() {
		fragmentTransaction = fragmentManager.beginTransaction();
		birthdayFragment = new BirthdayFragment();
		fragmentTransaction.add(R.id.fragment_holder, birthdayFragment,
				"tag_birthday");
		fragmentTransaction.show(birthdayFragment);
		fragmentTransaction.commit();
		// Recording the tag lets the first showFragment call find and hide the birthday section.
		currentTag = "tag_birthday";
	}

	/*****
	 * Fades the overlay image in when the menu is expanded, out otherwise
	 * ***************
	 */
	final void animateOverlay() {
		// Callers flip expanded before calling, so false here means the menu has just closed.
		if (!expanded) {
			overlayImage.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					android.R.anim.fade_out));
			overlayImage.setVisibility(View.GONE);
		} else {
			overlayImage.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					android.R.anim.fade_in));
			overlayImage.setVisibility(View.VISIBLE);
		}
	}

	/*****
	 * Method to setup listeners for click on each button Also general listener
	 * for FAB button
	 ****/
	private void setupClickListeners() {
		toggleButton.setOnClickListener(new ExpandToggleListener(this));

		for (int i = 0; i < menuButtons.size(); i++) {
			menuButtons.get(i).setOnClickListener(
					new MenuButtonClickListener(this, i));
		}
	}

	final void hideMenuButtons() {
		for (int i = 0; i < menuButtons.size(); i++) {
			menuButtons.get(i).setVisibility(View.GONE);
			menuButtons.get(i).setClickable(false);
		}
		// The overlay is clickable only while the menu is open, so a tap on it only ever collapses
		// the menu.
		overlayImage.setClickable(false);
	}

	final void showMenuButtons() {
		for (int i = 0; i < menuButtons.size(); i++) {
			menuButtons.get(i).setVisibility(View.VISIBLE);
			menuButtons.get(i).setClickable(true);
		}
		overlayImage.setClickable(true);
	}

	/**
	 * Clears the private field mChildFragmentManager declared on
	 * Fragment by reflection. A library without it (support-v4 r7) has nothing to clear; if the
	 * field cannot be set, this throws instead of carrying on.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			// no child fragment manager in this library version
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/***
	 * Hides the current fragment and shows the one for the given tag,
	 * creating it if it does not exist yet
	 **/
	 void showFragment(String tag, int fragmentType) {
		FragmentManager fm = HomeFragment.this.getFragmentManager();
		FragmentTransaction fragmentTransaction = fm
				.beginTransaction();
		// The same enter/exit pair is used for both the forward and pop directions.
		fragmentTransaction.setCustomAnimations(2130968596, 2130968597,
				2130968596, 2130968597);
		// The lookup uses the field fragmentManager while the transaction comes from fm; both are
		// from getFragmentManager.
		fragmentTransaction.hide(fragmentManager.findFragmentByTag(currentTag));

		 // The tags must match the ones MenuButtonClickListener passes, spelled as they stand, or
		 // a new instance is added each time. An unknown type adds nothing, yet the current
		 // section is still hidden and currentTag still changes.
		 if (fragmentManager.findFragmentByTag(tag) == null) {
		    switch (fragmentType) {
			case 0:// BIRTHDAY
				birthdayFragment = new BirthdayFragment();
				fragmentTransaction.add(R.id.fragment_holder,
						birthdayFragment, "tag_birthday");
				fragmentTransaction.show(birthdayFragment);
				break;
			case 1:// BIGDAY
				bigDayFragment = new BigDayFragment();
				fragmentTransaction.add(R.id.fragment_holder, bigDayFragment, "tag_bigdat");
				fragmentTransaction.show(bigDayFragment);
				break;
			case 2:// FESTIVAL
				festivalFragment = new FestivalFragment();
				fragmentTransaction.add(R.id.fragment_holder,
						festivalFragment, "tag_festival");
				fragmentTransaction.show(festivalFragment);
				break;
			case 3:// CALENDAR
				calendarFragment = new CalendarFragment();
				fragmentTransaction.add(R.id.fragment_holder,
						calendarFragment, "tag_calender");
				fragmentTransaction.show(calendarFragment);
				break;
			default:
				break;
			}
	} else {
		fragmentTransaction.show(fragmentManager.findFragmentByTag(tag));
	}
		fragmentTransaction.commit();
		currentTag = tag;
	}

	/**
	 * Create menu buttons and set initial state
	 * */
	 private void createMenuButtons(int[] menuResourceIds) {
		menuButtons = new ArrayList<ImageButton>();
		int buttonCount = menuResourceIds.length;
		// The width of the first unselected icon is used to centre every button, so all icons are
		// assumed to share it.
		Bitmap decodeResource = BitmapFactory.decodeResource(getResources(),
				unselectedIcons[0]);
		int iconWidth = decodeResource.getWidth();

		// Create all buttons once
		for (int i = 0; i < buttonCount; i++) {
			ImageButton tempButton = new ImageButton(getActivity());
			tempButton.setImageResource(menuResourceIds[i]);
			tempButton.setBackgroundResource(android.R.color.transparent);
			tempButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			tempButton.setPadding(0, 0, 0, 0);

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			// The buttons form an arc about the screen centre: the outer ones sit 80 dp to each
			// side and 48 dp up, and the inner ones 32 dp to each side and 90 dp up. Subtracting
			// half the icon width centres each icon on its x. For example, screenWidth 1080,
			// dpToPx(80) = 160 and iconWidth 100 give a leftMargin of 540 - 160 - 50 = 330.
			switch (i) {
			case 0:
				rlp.leftMargin = screenWidth / 2
						- AppUtils.dpToPx(context, 80) - iconWidth
						/ 2;
				rlp.bottomMargin = AppUtils.dpToPx(context, 48) + 2;
				break;

			case 1:
				rlp.leftMargin = screenWidth / 2
						- AppUtils.dpToPx(context, 32) - iconWidth
						/ 2;
				rlp.bottomMargin = AppUtils.dpToPx(context, 90) + 2;
				break;
			case 2:
				rlp.leftMargin = screenWidth / 2
						+ AppUtils.dpToPx(context, 32) - iconWidth
						/ 2;
				rlp.bottomMargin = AppUtils.dpToPx(context, 90) + 2;
				break;
			case 3:
				rlp.leftMargin = screenWidth / 2
						+ AppUtils.dpToPx(context, 80) - iconWidth
						/ 2;
				rlp.bottomMargin = AppUtils.dpToPx(context, 48) + 2;
				break;
			}

			tempButton.setLayoutParams(rlp);
			// INVISIBLE, not GONE, so the buttons stay in layout with their margins until the
			// first expand.
			tempButton.setVisibility(View.INVISIBLE);
			menuButtons.add(tempButton);
			menuContainer.addView(tempButton);
			// Position 0 starts selected, matching the birthday section that is shown first.
			if (i == 0)
				tempButton.setImageResource(selectedIcons[0]);

			// Overlay taps go to this fragment's onClick, which collapses the menu.
			overlayImage.setOnClickListener(this);
		}
	}

	/**
	 * Left empty, so nothing is written to the bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_drawer_button:
			// Any failure, including an activity that is not Main, is swallowed, so the click then
			// does nothing.
			try {
				((Main) getActivity()).getMenuDrawer().openMenu();
			} catch (Exception e) {
			}
			break;
		case R.id.overlay_image:
			// The flag flips before animateOverlay so the overlay fades out. Unlike the toggle,
			// this path only shrinks the buttons and runs no translation.
			expanded = !expanded;
			for (int i = 0; i < menuButtons.size(); i++) {
				menuButtons.get(i).startAnimation(
						AnimationHelper.createScaleAnimation(300));
			}
			animateOverlay();
			hideMenuButtons();
			toggleButton.setImageResource(2130837680);
			break;
		default:
			break;
		}
	}

}

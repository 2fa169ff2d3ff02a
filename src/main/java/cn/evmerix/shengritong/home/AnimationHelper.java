/*
 * Builds the view animations for a fan-out menu: a shrink-to-nothing scale about each view's
 * center, and translate animations that move each button between a point near the bottom centre
 * and its laid-out position. The translate methods read the shared static offsets, so
 * initDimensions must run first or both offsets stay zero. Start offsets stagger the buttons so
 * they move one after another.
 */
package cn.evmerix.shengritong.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import cn.evmerix.shengritong.util.AppUtils;

import java.util.List;

public class AnimationHelper {
	
	public static Animation createScaleAnimation(int duration) {
		// Scales from 1 to 0 on both axes around the view's centre (0.5 relative to self);
		// fillAfter keeps the view shrunk once it finishes.
		Animation scaleOutAnimation = new ScaleAnimation(1, 0, 1f, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleOutAnimation.setDuration(duration);
        scaleOutAnimation.setFillAfter(true);
        return scaleOutAnimation;

	}

	private static int offsetX = 0;
	private static int offsetY = 0;

	public static void initDimensions(Context context) {
		// Density 2.0 gives offsetX = (int) 21.334 = 21 and offsetY = -(int) 17.334 = -17.
		offsetX = (int) (10.667 * context.getResources().getDisplayMetrics().density);
		offsetY = -(int) (8.667 * context.getResources().getDisplayMetrics().density);
		System.out.println(offsetX + "====" + offsetY);
	}

	public static void animateButtonsIn(List<ImageButton> menuButtons,
			int duration, int xDpi, Context context) {
		for (int i = 0; i < menuButtons.size(); i++) {
			ImageButton tempButton = menuButtons.get(i);
			tempButton.setVisibility(View.VISIBLE);
			tempButton.setClickable(true);
			tempButton.setFocusable(true);
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) tempButton
					.getLayoutParams();
			// The start point is relative to the laid-out spot: leftMargin is undone, and half of
			// AppUtils.dpToPx(context, xDpi) plus offsetX is added, so every button starts from
			// about the same x whatever its margin.
			float startX = offsetX - marginParams.leftMargin
					+ AppUtils.dpToPx(context, xDpi + 0) / 2;
			float startY = offsetY + marginParams.bottomMargin;
			Animation animation = new TranslateAnimation(startX, 0,
					startY, 0);
			animation.setFillAfter(true);
			animation.setDuration(duration);
			// With four buttons the offsets are 0, 33, 66 and 100 ms, so the buttons leave one
			// after another.
			animation.setStartOffset((i * 100)
					/ (menuButtons.size() - 1));
			animation.setInterpolator(new OvershootInterpolator(2));
			tempButton.startAnimation(animation);
		}
	}

	public static void animateButtonsOut(List<ImageButton> menuButtons,
			int duration, int xDpi, Context context) {
		ImageButton tempButton;

		for (int i = 0; i < menuButtons.size(); i++) {

			tempButton = menuButtons.get(i);
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) tempButton
					.getLayoutParams();
			float endX = offsetX - marginParams.leftMargin
					+ (  AppUtils.dpToPx(context, xDpi + 0) / 2);
			float endY = offsetY + marginParams.bottomMargin;
			Animation animation = new TranslateAnimation(0, endX, 0, endY);
			animation.setFillAfter(true);
			animation.setDuration(duration);
			// With four buttons the offsets are 133, 100, 66 and 33 ms, so the last button moves
			// first.
			animation.setStartOffset(((menuButtons.size() - i) * 100)
					/ (menuButtons.size() - 1));
			// The listener removes the button from view and touch once this translation ends.
			animation.setAnimationListener(new ButtonHideListener(tempButton));
			tempButton.startAnimation(animation);
		}
	}
}

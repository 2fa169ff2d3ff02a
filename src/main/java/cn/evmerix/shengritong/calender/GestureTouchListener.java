/*
 * Forwards touches on a calendar grid to the fragment's gestureDetector, and its result decides
 * whether the touch is consumed; the detector must already exist.
 */
package cn.evmerix.shengritong.calender;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
    final CalendarFragment fragment;

    GestureTouchListener(CalendarFragment calendarFragment) {
        fragment = calendarFragment;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        return fragment.gestureDetector.onTouchEvent(motionevent);
    }
}

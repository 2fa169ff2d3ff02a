/*
 * Runs on the activity's handler, reading and decrementing the activity's countdown field. When
 * the field is zero or below, it hands control back through onCountdownFinished.
 */
package cn.evmerix.shengritong.account;

import cn.evmerix.shengritong.R;

// Updates the resend label once a second until the countdown runs out
class CountdownRunnable implements Runnable {
    final FindPwdSetPwdActivity activity;

    CountdownRunnable(FindPwdSetPwdActivity paramFindPwdSetPwdActivity) {
        this.activity = paramFindPwdSetPwdActivity;
    }

    @Override
    public void run() {
        if (this.activity.countdown > 0) {
            this.activity.resendButton.setText(String.valueOf(String.format(this.activity.getString(R.string.seconds_resend_code), new Object[]{"(" + this.activity.countdown})) + ")");
            // The runnable reposts itself before decrementing. A countdown of 3 shows 3, 2 and 1,
            // then ends on the fourth run, about three seconds after the first.
            this.activity.handler.postDelayed(this, 1000L);
            this.activity.countdown--;
            return;
        }
        this.activity.onCountdownFinished();
    }
}

/*
 * One countdown tick for SetPwdActivity: while secondsLeft is positive it shows the number,
 * reposts itself after a second and decrements, otherwise it re-enables resend.
 */
package cn.evmerix.shengritong.register;

import cn.evmerix.shengritong.R;

class SetPwdCountdown implements Runnable {
	final SetPwdActivity activity;

	SetPwdCountdown(SetPwdActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		if (activity.secondsLeft > 0) {
			activity.resendButton.setText(String.format(activity
					.getString(R.string.queding), "("
					+ activity.secondsLeft)
					+ ")");
			activity.handler.postDelayed(this, 1000);
			activity.secondsLeft -= 1;
		} else {
			activity.enableResend();
		}
	}

}

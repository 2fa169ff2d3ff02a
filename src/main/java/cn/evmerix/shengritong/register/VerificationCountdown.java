/*
 * One countdown tick for RegisterVerificationActivity: while secondsLeft is positive the task
 * shows it, reposts itself after 1000 ms and decrements; at 0 it re-enables resend.
 */
package cn.evmerix.shengritong.register;

import cn.evmerix.shengritong.R;

class VerificationCountdown implements Runnable {
	final RegisterVerificationActivity activity;

	VerificationCountdown(RegisterVerificationActivity act) {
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

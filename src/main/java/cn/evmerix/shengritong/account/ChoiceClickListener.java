/*
 * Passes the index of the item tapped in a choice dialog to AccountDetailsActivity.updateGender.
 */
package cn.evmerix.shengritong.account;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {

	final AccountDetailsActivity activity;

	ChoiceClickListener(AccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.updateGender(which);
	}

}

/*
 * Share-option handler for the detail screen. Choice 0 sends an SMS to the birthday's phone, and
 * choice 1 opens the general share dialog with the share title, sign text and site URL. Other
 * indexes do nothing.
 */
package cn.evmerix.shengritong.birthday;

import android.content.DialogInterface;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.share.ShareUtil;
import cn.evmerix.shengritong.util.AppConstants;

class ShareOptionListener implements DialogInterface.OnClickListener {
    final BirthdayDetailActivity activity;

    ShareOptionListener(BirthdayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The SMS body is the share sign text, a space, then siteUrl.
                ShareUtil.sendSms(activity.birthday.getPhone(),
                        activity.getString(R.string.share_sign) + " " + AppConstants.siteUrl,
                        activity.context);
                break;
            case 1:
                // Unlike the SMS branch, this one needs no phone number, and the title, text and
                // URL go as separate arguments.
                ShareUtil.openShareDialog("",
                        activity.getString(R.string.share_title),
                        activity.getString(R.string.share_sign),
                        AppConstants.siteUrl, activity.context);
                break;
        }
    }
}

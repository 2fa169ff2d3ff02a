/*
 * Handles taps on one birthday card's icon and buttons, for the position fixed when getView bound
 * the row, and dispatches on the tapped view's id. It reads and edits the adapter's
 * package-visible birthdayItems and flipStates directly, so those two lists must stay
 * index-aligned. Delete removes the stored record through BirthdayUtils, then trims the lists,
 * taking the group header too when the entry was alone in its group. Other taps flip the card,
 * open an SMS, open the setting screen or share a web page.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Intent;
import android.view.View;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.birthday.BirthdaySettingActivity;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.share.ShareUtil;
import cn.evmerix.shengritong.util.AppConstants;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.DialogUtils;

class BirthdayClickListener implements View.OnClickListener {

    final BirthdayAdapter adapter;
    /**
     * Fixed at bind time; after a deletion, notifyDataSetChanged rebinds the rows so new listeners
     * carry the shifted positions.
     */
    int position;

    public BirthdayClickListener(BirthdayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBirthdayIco:// flip
                adapter.toggleFlip(position);
                break;

            case R.id.delete:// del
                // Deletes the stored record before trimming the in-memory list.
                BirthdayUtils.deleteBirthday(adapter.birthdayItems.get(position).getBirthday().getId());

                // 上一项也是生日，直接删除
                if (adapter.birthdayItems.get(position - 1).getType() == 0) {
                    // Example: in [H, A, B], deleting B at 2 finds A (type 0) just above, so only
                    // index 2 is removed.
                    adapter.birthdayItems.remove(position);
                    adapter.flipStates.remove(position);
                } else if (position < adapter.birthdayItems.size() - 1
                        && adapter.birthdayItems.get(position + 1).getType() == 0) {
                    // 下面还有同组的生日，直接删除
                    adapter.birthdayItems.remove(position);
                    adapter.flipStates.remove(position);
                } else {
                    // 组内唯一的生日删掉，及其上面的section header
                    adapter.birthdayItems.remove(position - 1);
                    // The first removal drops the header and shifts the birthday into that index,
                    // so the same index is removed again. Example: [H1, A, H2, C] with A at 1
                    // becomes [H2, C].
                    adapter.birthdayItems.remove(position - 1);
                    // Removes the two matching flags so flipStates stays aligned with the items.
                    adapter.flipStates.remove(position - 1);
                    adapter.flipStates.remove(position - 1);
                }

                adapter.notifyDataSetChanged();

                break;

            case R.id.buttonMsg:// 点击msg
                // Sends a fixed invitation text, followed by the site URL, to the entry's phone
                // number.
                AppUtils.sendSms(adapter.context,
                        adapter.birthdayItems.get(position).getBirthday()
                                .getPhone(),
                        "我正在使用“重要日”记录你的生日，可以告诉我你的生日吗？ "
                                + AppConstants.siteUrl);
                break;

            case R.id.buttonEdit:// edit
                // An entry linked to the active user's own server id is not editable and shows the
                // self dialog instead. Any other entry opens the setting screen.
                if (adapter.birthdayItems.get(position).getBirthday()
                        .getServerUserId() != null
                        && AccountUtils.getActiveUser().getServerId() == adapter.birthdayItems
                        .get(position).getBirthday().getServerUserId()) {// 如果设置了自己的id,且它的id是你自己！
                    // 不能编辑自己的生日
                    DialogUtils.createSelfDialog(adapter.context).show();
                } else {
                    // show edit activity
                    Intent intent = new Intent(adapter.context,
                            BirthdaySettingActivity.class);
                    // The setting screen receives the record id under "extras_birthday_id".
                    intent.putExtra(
                            "extras_birthday_id",
                            adapter.birthdayItems.get(position).getBirthday()
                                    .getId());
                    adapter.context.startActivity(intent);
                }
                break;
            case R.id.buttonShare:
                // Shares the site URL with a title from resources, the invitation text and an
                // empty final argument.
                ShareUtil.shareWebpage(adapter.context, AppConstants.siteUrl,
                        adapter.context.getString(R.string.edit_cloude),
                        "我正在使用“重要日”记录你的生日，可以告诉我你的生日吗？", "");
                break;


        }
    }
}

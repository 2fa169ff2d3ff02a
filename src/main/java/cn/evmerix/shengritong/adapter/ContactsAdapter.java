/*
 * Feeds a pinned-section contact list where each ContactsItem is either a section header (type 1,
 * pinned while scrolling) or a selectable contact row (type 0). For a contact, getView fills the
 * name, the birthday or mobile number, the avatar, the lunar marker, the server-user badge, the
 * split line and the checkbox from the item. selectAll and deselectAll change isSelect on contact
 * rows only and then refresh the list.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.bean.ContactsItem;
import cn.evmerix.shengritong.util.AvatarUtils;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.view.ViewFinder;

import de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter;

import java.util.List;

public class ContactsAdapter extends BaseAdapter implements PinnedSectionListAdapter {
	/**
	 * The list is kept as passed in, so changes a caller makes to it show up after
	 * notifyDataSetChanged.
	 */
	private List<ContactsItem> items;
	private Context context;

	public ContactsAdapter(List<ContactsItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	public ContactsItem getContact(int position) {
		return items.get(position);
	}

	/**
	 * 将list中的所有item标记为 选中
	 */
	public void selectAll() {
		for (ContactsItem item : this.items) {
			// Header rows (type 1) are skipped, so only contacts carry a selection.
			if (item.type == 0) {
				item.isSelect = true;
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * 将list中的所有item标记为 未选中
	 */
	public void deselectAll() {
		for (ContactsItem item : this.items) {
			if (item.type == 0) {
				item.isSelect = false;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Section headers, type 1, are the rows the pinned list keeps at the top while their
		// section scrolls.
		return viewType == 1;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType returns item.type directly, so every item's type must be 0 or 1 to stay
		// within this count.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getContact(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused; each call inflates a new layout, so nothing from a previous
		// row carries over.
		View view = null;

		ContactsItem item = items.get(position);

		// type 1 is a section header, otherwise a contact row
		if (item.type == 1) {
			view = View.inflate(context, R.layout.local_contacts_item, null);
			TextView contactName = (TextView) ViewFinder.findView(view,
					R.id.list_item_setion_text);
			contactName.setText(item.text);
		} else {
			view = View.inflate(context, R.layout.list_item_contacts, null);

			ImageView selectIcon = (ImageView) ViewFinder.findView(view,
					R.id.contact_check_btn);
			ImageView contactAvatarIcon = (ImageView) ViewFinder.findView(view,
					R.id.data_item_header_img_view);
			ImageView lunarIcon = (ImageView) ViewFinder.findView(view,
					R.id.importantday_lunar);
			ImageView line = (ImageView) ViewFinder.findView(view,
					R.id.contact_split_line);
			TextView tvname = (TextView) ViewFinder.findView(view,
					R.id.data_item_title_title);
			TextView tvbirth = (TextView) ViewFinder.findView(view,
					R.id.contact_birth);
			ImageView serverUser = (ImageView) ViewFinder.findView(view,
					R.id.contact_birth_img);
			TextView addBirthTv = (TextView) ViewFinder.findView(view,
					R.id.contact_has_added_birth);

			tvname.setText(item.getName());
			// With a match, the row shows the formatted birthday, treated as lunar when is_lunar >
			// 0 and without a year when ignore_year > 0.
			if (item.getMatchBean() != null) {
				// 服务器有该用户的生日信息

				lunarIcon.setVisibility(View.VISIBLE);

				if (item.getMatchBean().getIs_lunar() > 0) {
					lunarIcon.setBackgroundResource(R.drawable.icon_lunar_2);
				} else {
					lunarIcon.setBackgroundResource(R.drawable.icon_calendar);
				}

				tvbirth.setText(BirthdayUtils.getBirthdayText(item
						.getMatchBean().getBirthday(), item.getMatchBean()
						.getIs_lunar() > 0, item.getMatchBean()
						.getIgnore_year() > 0));

				// Avatar order: the server avatar URL if it is non-empty, else the phone's contact
				// photo when photoid > 0, else the bundled default avatar at 30dp.
				if (item.getMatchBean().getAvatar() == null
						|| "".equals(item.getMatchBean().getAvatar())) {
					if (item.getPhotoid() > 0) {
						Bitmap bmp = AvatarUtils.loadContactPhoto(
								context, item.getContactId(), false);
						contactAvatarIcon.setImageBitmap(bmp);
					} else {
						ImageLoaderUtils.displayImage("drawable://" + R.drawable.avatar, contactAvatarIcon, AppUtils.dpToPx(context, 30f));
					}
				} else {
					ImageLoaderUtils.displayImage(item.getMatchBean().getAvatar(), contactAvatarIcon, AppUtils.dpToPx(context, 30f));
				}

				// A user_id of 0 hides the server-user badge with INVISIBLE, which keeps its space
				// in the row.
				if (item.getMatchBean().getUser_id() == 0) {
					serverUser.setVisibility(View.INVISIBLE);
				} else {
					serverUser.setVisibility(View.VISIBLE);
				}
			} else {
				lunarIcon.setVisibility(View.GONE);

				// Without a match, the subtitle shows the phone number only when it is flagged as
				// mobile; otherwise it is blanked.
				if (item.getPhoneNum() != null && item.isMobleNumber) {
					tvbirth.setText(item.getPhoneNum().toString());
				} else {
					tvbirth.setText("");
				}

				if (item.getPhotoid() > 0) {
					Bitmap bmp = AvatarUtils.loadContactPhoto(context,
							item.getContactId(), false);
					contactAvatarIcon.setImageBitmap(bmp);
				} else {
					ImageLoaderUtils.displayImage("drawable://" + R.drawable.avatar, contactAvatarIcon, AppUtils.dpToPx(context, 30f));
				}

				// Contacts without a match never show the server-user badge.
				serverUser.setVisibility(View.INVISIBLE);
			}

			// The last contact in a group hides the split line under it.
			if (item.isGropuLast == true) {
				line.setVisibility(View.INVISIBLE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
			if (item.isSelect == true) {
				selectIcon.setImageResource(R.drawable.cb_checked_2);
			} else {
				selectIcon.setImageResource(R.drawable.cb_unchecked_2);
			}

			// Contacts already added to birthdays show the added label and hide the checkbox.
			if (item.isAddInBirthday()) {
				addBirthTv.setVisibility(View.VISIBLE);
				selectIcon.setVisibility(View.GONE);
			} else {
				addBirthTv.setVisibility(View.GONE);
				selectIcon.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}
}

/*
 * Adapter for the contact picker. It mixes pinned section headers with contact rows and builds a
 * fresh view for each position. A contact row shows the matched birthday, its lunar or solar flag
 * and avatar when getMatchBean is set. Otherwise it shows the mobile number and the system contact
 * photo or a default avatar. Selection lives on each ContactsItem's isSelect, which selectAll and
 * deselectAll set in place.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.ContactsItem;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.AvatarUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.List;

/**
 * Contacts list that mixes section headers (type 1) and contact rows (type 0). A contact row shows
 * birthday info when it matched a saved birthday, and the phone number otherwise.
 */
public class ContactPickAdapter extends BaseAdapter implements de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * The caller's list is kept as is, so selectAll and deselectAll change the caller's items too.
	 */
	private List<ContactsItem> items;
	private Context context;

	public ContactPickAdapter(List<ContactsItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	public ContactsItem getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * Only contact rows are selectable; headers are skipped.
	 */
	public void selectAll() {
		for (ContactsItem item : items) {
			if (item.type == 0) item.isSelect = true;
		}
		// The list is redrawn so the change in selection state reaches visible rows.
		notifyDataSetChanged();
	}

	public void deselectAll() {
		for (ContactsItem item : items) {
			if (item.type == 0) item.isSelect = false;
		}
		notifyDataSetChanged();
	}

	// type 1 is the section header
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Headers are the views PinnedSectionListView keeps pinned at the top while scrolling.
		return viewType == 1;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires every getItemViewType value to lie in 0..1, matching the two item
		// types used here.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItemAt(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new view is inflated on every call and convertView is never reused. No state from an
		// earlier row carries over, at the cost of inflating each time.
		View view = null;
		ContactsItem item = items.get(position);
		// Any type other than 1 is bound as a contact row.
		if (item.type == 1) {
			// section header
			view = View.inflate(context, R.layout.contacts_section_header, null);
			TextView title = ViewFinder.findView(view, R.id.textView2);
			title.setText(item.text);
		} else {
			// contacts-item
			view = View.inflate(context, R.layout.contacts_item, null);
			// This view holds the contact's avatar whichever branch sets it.
			ImageView contactPhoto = ViewFinder.findView(view, R.id.ivBirthdayIco);
			ImageView birthdayFlag = ViewFinder.findView(view, R.id.ivBirthdayFlag);
			ImageView hlData = ViewFinder.findView(view, R.id.hl_data_ico);
			ImageView isServerUser = ViewFinder.findView(view, R.id.ivBirthdayServerUser);

			TextView name = ViewFinder.findView(view, R.id.tvName);
			//显示的是日期
			TextView phone = ViewFinder.findView(view, R.id.tvBirhtdayTime);
			TextView addtohlText = ViewFinder.findView(view, R.id.contacts_text);

			name.setText(item.getName());
			ImageView addtohl = ViewFinder.findView(view, R.id.contacts_addtohl_ico);

			if (item.getMatchBean() != null) {
				// 匹配到已添加的生日，显示生日信息（农历或者公历）
				birthdayFlag.setVisibility(View.VISIBLE);

				// The match flags are ints, and any value above zero counts as true.
				if (item.getMatchBean().getIs_lunar() > 0) {
					//农历
					birthdayFlag.setBackgroundResource(R.drawable.flag_bg_lunar);
				} else {
					//公历
					birthdayFlag.setBackgroundResource(R.drawable.flag_bg_solar);
				}

				// display birthday present
				phone.setText(BirthdayUtils.getBirthdayText(item.getMatchBean().getBirthday(),
						item.getMatchBean().getIs_lunar() > 0,
						item.getMatchBean().getIgnore_year() > 0));

				// display photo
				if (item.getMatchBean().getAvatar() != null) {
					// A remote avatar is loaded at 30dp.
					ImageLoaderUtils.displayImage(item.getMatchBean().getAvatar(), contactPhoto,
							AppUtils.dpToPx(context, 30f));
				} else {// 不存在，从系统中获取
					// When the matched birthday has no avatar, a positive photo id falls back to
					// the system contact photo.
					if (item.getPhotoid() > 0) {
						contactPhoto.setImageBitmap(AvatarUtils.loadContactPhoto(context,
								item.getContactId(), false));
					} else {// 没有图片，显示默认头像
						ImageLoaderUtils.displayImage("drawable://" + R.drawable.avatar_default,
								contactPhoto, AppUtils.dpToPx(context, 30f));
					}
				}
			} else {
				// 【没有】和用户设置的生日信息匹配生日信息，设置头像，设置【手机号】提示信息
				birthdayFlag.setVisibility(View.GONE);
				// this is a phone contact，添加手机电话
				if (item.getPhoneNum() != null && item.isMobleNumber) {
					phone.setText((item.getPhoneNum())
							.toString());
				} else {

					// The text is cleared explicitly so the row shows nothing in place of a
					// number.
					phone.setText("");
				}

				if (item.getPhotoid() > 0) {
					contactPhoto.setImageBitmap(AvatarUtils.loadContactPhoto(context,
							item.getContactId(), false));
				} else {
					ImageLoaderUtils.displayImage("drawable://" + R.drawable.avatar_default,
							contactPhoto, AppUtils.dpToPx(context, 30f));
				}
			}

			// Rows already added show the text label in place of the add icon.
			if (item.isAddInBirthday()) {
				addtohlText.setVisibility(View.VISIBLE);
				addtohl.setVisibility(View.GONE);
			} else {
				addtohlText.setVisibility(View.GONE);
				addtohl.setVisibility(View.VISIBLE);
			}

			// The hl_data_ico view is hidden on the last row of a group.
			if (item.isGropuLast) {
				hlData.setVisibility(View.INVISIBLE);
			} else {
				hlData.setVisibility(View.VISIBLE);
			}

			// The server-user marker is hidden on every row.
			isServerUser.setVisibility(View.INVISIBLE);
		}

		return view;
	}

}

/*
 * Backs a pinned-section list that mixes birthday cards with group headers. Items of type 1 become
 * header rows and are pinned; items of type 0 become cards showing avatar, calendar flag, age text
 * and days left. Each card has a front and a back face: getView records both faces per position,
 * and toggleFlip uses them with flipStates to animate between the faces. setData resizes the face
 * arrays and flags for a new list. Row taps go to BirthdayClickListener instances bound to one
 * position, which edit these same lists directly.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.BirthdayItem;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.view.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class BirthdayAdapter extends BaseAdapter implements View.OnClickListener,
		de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter {
	private static final String TAG = BirthdayAdapter.class.getSimpleName();
	Context context;
	List<BirthdayItem> birthdayItems;
	/**
	 * One flag per item, true while the back face is shown. Indexes match birthdayItems, so
	 * removing an item must remove its flag too.
	 */
	List<Boolean> flipStates;
	/**
	 * Filled by getView for the row most recently bound at each position. Header positions and
	 * rows not yet bound stay null, so a card must be bound before it can be flipped.
	 */
	private LinearLayout[] frontLayouts;
	private LinearLayout[] backLayouts;

	/**
	 * Goes through setData so the arrays and flags are sized before the first getView.
	 */
	public BirthdayAdapter(Context context, List<BirthdayItem> items) {
		this.context = context;
		setData(items);
	}

	public List<BirthdayItem> getBirthdayItems() {
		return birthdayItems;
	}

	/**
	 * Picks the animation from the current flag and then inverts the flag: a false flag (front
	 * showing) runs flipToBack and becomes true.
	 */
	public void toggleFlip(int position) {
		if (flipStates.get(position)) {
			flipToFront(position);
		} else {
			flipToBack(position);
		}
		flipStates.set(position, !flipStates.get(position));// 倒置
	}

	/**
	 * Keeps the given list reference and sizes both face arrays and the flag list to items.size().
	 * Every flag starts false, so each card begins front side up.
	 */
	public void setData(List<BirthdayItem> items) {
		birthdayItems = items;
		frontLayouts = new LinearLayout[items.size()];
		backLayouts = new LinearLayout[items.size()];
		flipStates = new ArrayList<Boolean>();
		for (int i = 0; i < items.size(); i++) {
			flipStates.add(false);
		}
		notifyDataSetChanged();
	}

	/**
	 * Fades the front out and hides it, then slides the back in and makes it visible. Visibility
	 * changes at once while the animations run on the views.
	 */
	public void flipToBack(int position) {
		frontLayouts[position]
				.startAnimation(AnimationUtils.loadAnimation(context,
						android.R.anim.fade_out));
		frontLayouts[position].setVisibility(View.GONE);
		backLayouts[position].startAnimation(AnimationUtils.loadAnimation(
				context, android.R.anim.slide_in_left));
		backLayouts[position].setVisibility(View.VISIBLE);
	}

	/**
	 * Mirror of flipToBack with the roles of the two faces swapped.
	 */
	public void flipToFront(int position) {
		backLayouts[position]
				.startAnimation(AnimationUtils.loadAnimation(context,
						android.R.anim.fade_out));
		backLayouts[position].setVisibility(View.GONE);
		frontLayouts[position].startAnimation(AnimationUtils.loadAnimation(
				context, android.R.anim.slide_in_left));
		frontLayouts[position].setVisibility(View.VISIBLE);

	}

	/**
	 * Empty; the buttons of each row use BirthdayClickListener instead.
	 */
	@Override
	public void onClick(View v) {

	}

	// type 1 is the section header
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	@Override
	public int getCount() {
		return birthdayItems.size();
	}

	@Override
	public Object getItem(int position) {
		return birthdayItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is a birthday card and type 1 is a header. getItemViewType returns the item's own
		// type, so item types must stay 0 or 1 to fit this count.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return birthdayItems.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because getItemViewType reports the item type, a recycled view always has the layout
		// that matches the branches below; only a fresh view needs inflating here.
		if (convertView == null) {
			if (birthdayItems.get(position).getType() == 0) {
				convertView = View.inflate(context, R.layout.birthday_item, null);
			} else {
				convertView = View.inflate(context,
						R.layout.birthday_section_header, null);
			}
		}

		if (birthdayItems.get(position).getType() == 1) {
			// section header 分组标题
			TextView title = ViewFinder.findView(convertView, R.id.textView2);
			title.setText(birthdayItems.get(position).getText());
		} else {
			// normal item
			Birthday birthday = birthdayItems.get(position).getBirthday(); // 存放获取的生日提醒
			ImageView birthdayIco = ViewFinder.findView(convertView, R.id.ivBirthdayIco);
			TextView birthdayName = ViewFinder.findView(convertView,
					R.id.tvName);
			ImageView birthdayFlag = ViewFinder.findView(convertView,
					R.id.ivBirthdayFlag);
			TextView birthdayFlagName = ViewFinder.findView(convertView,
					R.id.tvBirthdayFlagName);
			TextView birthdayTime = ViewFinder.findView(convertView, R.id.tvBirhtdayTime);
			TextView birthdayDaysNum = ViewFinder.findView(convertView,
					R.id.tvBirthdayDaysNum);
			TextView birthdayDaysStr = ViewFinder.findView(convertView,
					R.id.tvBirthdayDaysStr);
			ImageView birthdayTransparent = ViewFinder.findView(convertView,
					R.id.ivBirthdayTransparent);
			ImageView birthdayServerUser = ViewFinder.findView(convertView,
					R.id.ivBirthdayServerUser);
			LinearLayout birthdayFront = ViewFinder.findView(convertView,
					R.id.llBirthdayFront);
			LinearLayout birthdayBack = ViewFinder.findView(convertView,
					R.id.llBirthdayBack);
			// Reset to the front face before recording the faces. The saved flip flag is reapplied
			// at the end of the method.
			birthdayFront.setVisibility(View.VISIBLE);
			birthdayBack.setVisibility(View.GONE);
			frontLayouts[position] = birthdayFront;
			backLayouts[position] = birthdayBack;

			Button editBtn = ViewFinder.findView(convertView, R.id.buttonEdit);
			// Each button gets its own listener bound to this position. The listener tells the
			// buttons apart by view id.
			editBtn.setOnClickListener(new BirthdayClickListener(this, position));
			Button msgBtn = ViewFinder.findView(convertView, R.id.buttonMsg);
			msgBtn.setOnClickListener(new BirthdayClickListener(this, position));
			Button deleteBtn = ViewFinder.findView(convertView, R.id.delete);
			deleteBtn.setOnClickListener(new BirthdayClickListener(this, position));
			Button shareBtn = ViewFinder.findView(convertView, R.id.buttonShare);
			shareBtn.setOnClickListener(new BirthdayClickListener(this, position));

			// Read from the same item as birthday above.
			Birthday birthday2 = birthdayItems.get(position).getBirthday();
			// Hidden by default because the view may be recycled; it is shown further down only
			// for a dated entry with a positive server user id.
			birthdayServerUser.setVisibility(View.INVISIBLE);
			birthdayIco
					.setOnClickListener(new BirthdayClickListener(this, position));

			// Dated entry: flag, age text and either a "today" state or a countdown. Undated entry
			// (else branch): the card prompts the user to add a birthday.
			if (birthday.getBirthday() != null
					&& !"".equals(birthday2.getBirthday())) {// 如果生日不为空
				birthdayFlag.setVisibility(View.VISIBLE); // 显示阴历或阳历的标志
				birthdayTime.setVisibility(View.VISIBLE); // 显示年龄信息

				if (birthday.getIsLunar()) {
					birthdayFlag.setBackgroundResource(R.drawable.flag_bg_lunar);
					birthdayFlagName.setText(birthday.getBirthdayLunarName());
				} else {
					birthdayFlag.setBackgroundResource(R.drawable.flag_bg_solar);
					birthdayFlagName.setText(birthday.getBirhtdaySolarName());
				}

				String birthdayTimeText;

				// Zero days left means the birthday is today: the overlay shows, the count hides,
				// and the age text is orange. Example: a value of 5 instead shows "5" with the
				// day_later_date text in black.
				if (birthdayItems.get(position).getLess_datenums() == 0) { // 还剩下零天，也就是今天
					birthdayTransparent.setVisibility(View.VISIBLE);
					birthdayDaysNum.setVisibility(View.GONE);
					birthdayDaysStr.setVisibility(View.GONE);

					if (birthday2.getIsIgnoreYear()) {
						// When the year is ignored, the age format is filled with an empty string.
						birthdayTimeText = String.format(
								context.getString(R.string.birthday_age_text), "");
					} else {
						birthdayTimeText = String.format(
								context.getString(R.string.birthday_age_text),
								birthdayItems.get(position).getBirthday_age());
					}
					birthdayTime.setTextColor(context.getResources().getColor(
							R.color.orange));
				} else { // 不是今天
					// 距离生日还有多少天
					birthdayTransparent.setVisibility(View.GONE);
					birthdayDaysNum.setVisibility(View.VISIBLE);
					birthdayDaysStr.setVisibility(View.VISIBLE);
					birthdayDaysStr.setText(R.string.day_later_date);
					birthdayDaysNum.setText(String.valueOf(birthdayItems.get(
							position).getLess_datenums()));

					// NAME 岁
					if (birthday2.getIsIgnoreYear()) {
						birthdayTimeText = context
								.getString(R.string.ignore_year_text);
					} else {
						birthdayTimeText = String
								.format(context
										.getString(R.string.birthday_show_age_text),
										birthdayItems.get(position)
												.getBirthday_age());
					}
					birthdayTime.setTextColor(context.getResources().getColor(
							R.color.black));
				}
				birthdayTime.setText(birthdayTimeText); // 设置年龄信息
				// setOnClickListener above made the icon clickable, so this later call turns icon
				// taps off for dated cards. The else branch turns them back on.
				birthdayIco.setClickable(false); // 点击不到
				// 关联了服务器用户时显示标志
				if (birthday2.getServerUserId() != null
						&& birthday2.getServerUserId() > 0) {
					birthdayServerUser.setVisibility(View.VISIBLE);
				}
			} else {
				// 生日为空：隐藏天数、标志和年龄，提示添加生日
				birthdayDaysNum.setVisibility(View.INVISIBLE);
				birthdayDaysStr.setVisibility(View.INVISIBLE);
				birthdayFlag.setVisibility(View.GONE);
				birthdayTime.setVisibility(View.INVISIBLE);
				birthdayFlagName.setText(R.string.add_birthday_setting);
				birthdayTransparent.setVisibility(View.INVISIBLE);
				birthdayIco.setClickable(true);
			}

			birthdayName.setText(birthday2.getName());
			if (birthday2.getAvatar() != null) {
				ImageLoaderUtils.displayImage(birthday2.getAvatar(), birthdayIco,
						AppUtils.dpToPx(context, 75f));
			} else {
				ImageLoaderUtils.displayImage("drawable://" + R.drawable.avatar_default,
						birthdayIco, AppUtils.dpToPx(context, 75f));
			}
			// Restores the face stored in flipStates, overriding the reset above, so a rebound row
			// keeps its flipped state.
			if (flipStates.get(position)) {
				frontLayouts[position].setVisibility(View.GONE);
				backLayouts[position].setVisibility(View.VISIBLE);
			} else {
				backLayouts[position].setVisibility(View.GONE);
				frontLayouts[position].setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
}

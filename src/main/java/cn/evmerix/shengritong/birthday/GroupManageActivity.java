/*
 * Manages one birthday group whose id and name arrive in the extras. It lists every birthday,
 * sorted by name, under pinyin first-letter headers, and rows can be toggled in and out of the
 * group. Confirm applies the toggles to the stored rows, and the top bar offers delete and rename
 * through dialogs. A popup lists the other groups. BirthdayGroupAdapter.ALL_GROUP_ID and
 * UNGROUPED_ID are special: delete is hidden, rename is not clickable and confirm does nothing.
 * The dialog, popup and list listeners each receive this activity and can reach its
 * package-visible fields and the final helpers such as showGroupName, showItems, buildItems and
 * deleteGroup.
 */
package cn.evmerix.shengritong.birthday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.BirthdayGroupAdapter;
import cn.evmerix.shengritong.adapter.GroupManageAdapter;
import cn.evmerix.shengritong.adapter.GroupSelectAdapter;
import cn.evmerix.shengritong.bean.GroupManageItem;
import cn.evmerix.shengritong.bean.SyncGroupBean;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.sync.SyncConverter;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.PinyinUtil;
import cn.evmerix.shengritong.util.PrefsUtils;

import de.halfbit.pinnedsection.PinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupManageActivity extends Activity implements
		OnClickListener, OnCheckedChangeListener {

	public static final String logTag = GroupManageActivity.class
			.getSimpleName();

	private ImageButton backButton;
	private Button deleteButton;
	private Button renameButton;
	private Button confirmButton;
	private PinnedSectionListView listView;
	private RelativeLayout moreLayout;
	TextView nameText;
	Context context;
	List<GroupManageItem> items;
	GroupManageAdapter adapter;
	long groupId;
	String groupName;
	/**
	 * Set by buildRenameDialog each time that dialog is built, so it always points at the field in
	 * the current dialog.
	 */
	TextView nameEdit;
	private AlertDialog dialog;
	PopupWindow popup;
	/**
	 * The popup's rows in order: stored groups plus the special ones, minus the group being
	 * managed.
	 */
	List<BirthdayGroup> groups;

	private void initViews() {
		setContentView(R.layout.activity_group_manage);
		initTopBar();
		// This must follow initTopBar, since it uses deleteButton and renameButton, which that
		// method looks up.
		updateButtonState(groupId);
		confirmButton = (Button) findViewById(R.id.group_manage_bottom_confirm_select_button);
		listView = (PinnedSectionListView) findViewById(R.id.birthday_add_match_list);
		moreLayout = (RelativeLayout) findViewById(R.id.group_manage_move_to_group_layout);
		nameText = (TextView) findViewById(R.id.group_name_editable_text);
		nameText.setText(groupName);
		confirmButton.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		items = buildItems(groupId);
		showItems(items, groupId);
		listView.setOnItemClickListener(new GroupItemToggleListener(this));
	}

	/**
	 * For the two special ids the rename button stays visible but ignores taps, while delete is
	 * hidden.
	 */
	private void updateButtonState(long groupId) {
		if (groupId == BirthdayGroupAdapter.ALL_GROUP_ID
				|| groupId == BirthdayGroupAdapter.UNGROUPED_ID) {
			deleteButton.setVisibility(View.INVISIBLE);
			renameButton.setClickable(false);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
			renameButton.setClickable(true);
		}
	}

	/**
	 * Also updates groupName, so a later delete-dialog title or rename prefill shows the new name.
	 */
	final void showGroupName(String name) {
		groupName = name;
		nameText.setText(name);
	}

	final void showItems(List<GroupManageItem> items, long groupId) {
		// With no birthdays no adapter is created and the list stays empty.
		if (items != null && items.size() > 0) {
			adapter = new GroupManageAdapter(context, items, groupId);
			// 在 listView 底部添加一个带底部留白的空 footerView
			LinearLayout view = new LinearLayout(context);
			view.setPadding(0, 0, 0, AppUtils.dpToPx(context, 75f));
			listView.addFooterView(view);
			listView.setAdapter(adapter);
		}
	}

	private void initTopBar() {
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		deleteButton = (Button) findViewById(R.id.top_bar_button_or);
		renameButton = (Button) findViewById(R.id.top_bar_button_tr);
		backButton.setVisibility(View.VISIBLE);
		renameButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		renameButton.setText(R.string.birthday_group_manage_tittle_button);
		backButton.setImageResource(R.drawable.selector_title_back);
		deleteButton.setText(R.string.birthday_group_manage_delete_button);
		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		renameButton.setOnClickListener(this);
	}

	final void deleteGroup(long groupId) {
		// The group is loaded before it is deleted so that its birthdays and server id are still
		// available afterward.
		BirthdayGroup group = ImdDao.getBirthdayGroupDao().load(groupId);
		for (Birthday birthday : group.getBirthdays()) {
			// Each member is detached and saved one row at a time before the group row goes.
			birthday.setGroupId(null);
			ImdDao.getBirthdayDao().update(birthday);
		}
		ImdDao.getBirthdayGroupDao().deleteByKey(groupId);
		// Resets the stored current-group choice, which would otherwise name a deleted id.
		PrefsUtils.putLong("group_current",
				BirthdayGroupAdapter.ALL_GROUP_ID);
		// Only a group with a non-null, non-zero server id gets a deletion record queued for sync.
		if (group.getServerId() != null && group.getServerId() != 0) {
			SyncGroupBean syncGroup = SyncConverter.toSyncBirthdayGroup(group,
					true);
			LogUtil.debug(AppUtils.getGson().toJson(syncGroup));
			List<SyncGroupBean> deleteSyncGroups = AppUtils.getGson()
					.fromJson(
							PrefsUtils
									.getString("delete_group_record"),
							new SyncGroupTypeToken(this).getType());
			// Nothing stored yet under "delete_group_record" yields null here, so a new list is
			// started.
			if (deleteSyncGroups == null) {
				deleteSyncGroups = new ArrayList<SyncGroupBean>();
			}
			// Appends to any earlier records instead of replacing them, so several deletions can
			// wait together.
			deleteSyncGroups.add(syncGroup);
			PrefsUtils.putString(
					"delete_group_record",
					AppUtils.getGson().toJson(deleteSyncGroups));
		}
		sendBroadcast(new Intent("action_refresh_group"));
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	/**
	 * The title is formatted with the current groupName. OK is handled by
	 * GroupManageDialogClickListener.
	 */
	private AlertDialog.Builder buildDeleteDialog() {
		AlertDialog.Builder builder = DialogUtils.createBuilder(context);
		builder.setMessage(getString(R.string.birthday_group_manage_dialog_message_delete));
		builder.setTitle(String.format(getString(R.string.birthday_group_manage_dialog_tittle_delete), groupName));
		builder.setPositiveButton(R.string.dialog_option_ok,
				new GroupManageDialogClickListener(this));
		builder.setNegativeButton(R.string.dialog_option_cancel,
				new GroupDeleteCancelListener(this));
		return builder;
	}

	/**
	 * Builds the flat list the adapter shows. Each new first pinyin letter gets a type 1 header
	 * row holding that letter, followed by type 0 birthday rows. The first row under a header gets
	 * isGroupFirst, and the last birthday under each header gets isGropuLast. Rows whose birthday is already in
	 * groupId start selected.
	 */
	final List<GroupManageItem> buildItems(long groupId) {
		List<Birthday> birthdays = ImdDao.getBirthdayDao().loadAll();
		// A header is emitted whenever the first letter changes, so rows sharing a letter get one
		// header only if this sort keeps them adjacent.
		Collections.sort(birthdays, new BirthdayNameComparator());
		List<GroupManageItem> manageItems = new ArrayList<GroupManageItem>();
		// A one-character sortKey never equals "", so the first birthday always opens a header.
		String lastSortKey = "";
		int offset = 0;
		for (int i = 0; i < birthdays.size(); i++) {
			String name = PinyinUtil.toPinyin(birthdays.get(i).getName());
			// substring(0, 1) needs a non-empty pinyin name.
			String sortKey = name.substring(0, 1);

			if (!lastSortKey.equals(sortKey)) {
				if (i > 0) {
					// The previous birthday sits at index i + offset, since offset counts the
					// headers before the current one. For the names A, A, B: at i = 2 the list is
					// [H, A, A], so index 2 + 0 gets isGropuLast. Then offset becomes 1 and [H, B]
					// is appended.
					manageItems.get(i + offset).isGropuLast = true;
					offset++;
				}
				GroupManageItem item = new GroupManageItem();
				item.setType(1);
				item.setText(sortKey);
				manageItems.add(item);

				item = new GroupManageItem();
				item.setType(0);
				item.setBirthday(birthdays.get(i));
				item.isGroupFirst = true;
				if (i == birthdays.size() - 1) {
					item.isGropuLast = true;
				}
				// The Long is unboxed against the long groupId, so this compares values, not
				// references.
				if (birthdays.get(i).getGroupId() != null
						&& birthdays.get(i).getGroupId() == groupId) {
					item.isSelect = true;
				}
				manageItems.add(item);
			} else {
				GroupManageItem item = new GroupManageItem();
				if (i == birthdays.size() - 1) {
					item.isGropuLast = true;
				}
				item.setType(0);
				item.setBirthday(birthdays.get(i));
				if (birthdays.get(i).getGroupId() != null
						&& birthdays.get(i).getGroupId() == groupId) {
					item.isSelect = true;
				}
				manageItems.add(item);
			}
			lastSortKey = sortKey;
		}
		return manageItems;
	}

	private AlertDialog.Builder buildRenameDialog() {
		AlertDialog.Builder builder = DialogUtils.createBuilder(context);
		View view = View
				.inflate(context, R.layout.dialog_one_edit_text, null);
		// Kept in the field so the rename listener can read the typed name. It is prefilled with
		// the current name.
		nameEdit = (EditText) view
				.findViewById(R.id.group_add_group_name_edittext);
		builder.setTitle(R.string.birthday_group_manage_name_button);
		builder.setView(view);
		nameEdit.setText(groupName);
		builder.setPositiveButton(R.string.dialog_option_ok,
				new GroupRenameDialogListener(this));
		builder.setNegativeButton(R.string.dialog_option_cancel,
				new GroupRenameCancelListener(this));
		return builder;
	}

	private void showRenameDialog() {
		dialog = buildRenameDialog().create();
		dialog.show();
	}

	private void showDeleteDialog() {
		dialog = buildDeleteDialog().create();
		dialog.show();
	}

	private void buildPopup() {
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.group_select_window, null);
		popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		// A non-null background drawable is set so that outside touches, enabled just above, can
		// dismiss the popup.
		popup.setBackgroundDrawable(new BitmapDrawable(this.getResources(),
				(Bitmap) null));
		popup.setFocusable(true);
		popup.setAnimationStyle(R.style.popupAnimation);
		ListView listView = (ListView) view
				.findViewById(R.id.birthday_add_match_list);
		groups = ImdDao.getBirthdayGroupDao().loadAll();
		groups = BirthdayGroupAdapter.addSpecialGroups(context, groups);
		// The break right after remove stops the for-each before it can step over a list changed
		// under it.
		for (BirthdayGroup group : groups) {
			if (group.getId() == groupId) {
				groups.remove(group);
				break;
			}
		}
		listView.setAdapter(new GroupSelectAdapter(groups, context));
		listView.setOnItemClickListener(new GroupSelectListener(this));
	}

	private void showPopup() {
		// The popup is rebuilt on every open, so the group list reflects the database at that
		// moment.
		buildPopup();
		DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(context);
		// x is the screen width minus 156 dp and y is 5 px. At density 3 on a 1080 px wide screen,
		// x = 1080 − 468 = 612.
		popup.showAsDropDown(moreLayout, displayMetrics.widthPixels
				- AppUtils.dpToPx(context, 156f), 5);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_manage_move_to_group_layout:
			showPopup();
			break;
		case R.id.top_bar_back_button:
			finish();
			break;
		case R.id.group_manage_bottom_confirm_select_button:
			// For the special ids confirm does nothing and the screen stays open.
			if (groupId == BirthdayGroupAdapter.ALL_GROUP_ID
					|| groupId == BirthdayGroupAdapter.UNGROUPED_ID) {

			} else {
				List<Birthday> modifyList = new ArrayList<Birthday>();
				for (GroupManageItem item : adapter.getItems()) {
					if (item.getType() == 0) {
						if (item.isSelect) {
							// A selected row that belongs to another group is moved: it leaves
							// that group's in-memory list, joins this one, and gets a new mtime.
							if (item.getBirthday().getGroupId() == null
									|| item.getBirthday().getGroupId() == groupId) {
							} else {
								BirthdayGroup group = ImdDao
										.getBirthdayGroupDao().load(
												item.getBirthday().getGroupId());
								group.getBirthdays().remove(item.getBirthday());
								item.getBirthday().setGroupId(groupId);
								ImdDao.getBirthdayGroupDao().load(groupId)
										.getBirthdays().add(item.getBirthday());
								item.getBirthday().setMtime(
										System.currentTimeMillis());
							}
							// After a move the group id equals groupId, so this only catches rows
							// that started ungrouped.
							if (item.getBirthday().getGroupId() == null) {
								item.getBirthday().setGroupId(groupId);
								ImdDao.getBirthdayGroupDao().load(groupId)
										.getBirthdays().add(item.getBirthday());
								item.getBirthday().setMtime(
										System.currentTimeMillis());
							}
						} else {
							// An unselected row leaves the group only if it is currently in this
							// group. Rows in other groups or no group are left alone.
							if (item.getBirthday().getGroupId() == null
									|| item.getBirthday().getGroupId() != groupId) {

							} else {
								ImdDao.getBirthdayGroupDao().load(groupId)
										.getBirthdays().remove(item.getBirthday());
								item.getBirthday().setGroupId(null);
								item.getBirthday().setMtime(
										System.currentTimeMillis());
							}
						}
						// Every birthday row is saved, changed or not. Only changed rows get a new
						// mtime.
						modifyList.add(item.getBirthday());
					}
				}
				// Updates run one by one, not in a single transaction.
				for (Birthday birthday : modifyList) {
					ImdDao.getBirthdayDao().update(birthday);
				}
				sendBroadcast(new Intent("action_refresh_birthday"));
				sendBroadcast(new Intent("action_refresh_group"));
				finish();
			}
			break;
		case R.id.top_bar_button_or:
			showDeleteDialog();
			break;
		case R.id.top_bar_button_tr:
			showRenameDialog();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			// getLong falls back to 0 when the key is missing but extras exist.
			groupId = getIntent().getExtras().getLong("extras_group_id");
			groupName = getIntent().getExtras().getString("extras_group_name");
		} catch (Exception e) {
			finish();
		}
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(GroupManageActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(GroupManageActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

}

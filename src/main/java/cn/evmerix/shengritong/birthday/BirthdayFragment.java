/*
 * Main birthday-list screen. It loads the birthdays for the group id saved under the
 * "group_current" preference, and offers a popup of stored groups where picking one reloads the
 * list. Title-bar buttons open search, the add-birthday screen and the group popup. From the
 * popup, the user can open an add-group dialog or the group management screen. Helper listener
 * classes read and replace the package-visible fields listAdapter, birthdayItems, groupPopup,
 * groupAdapter and groupNameInput, so onCreateView must set these before any of those listeners
 * can fire. One broadcast receiver is registered for two refresh actions and is kept from
 * onCreateView until onDestroyView.
 */
package cn.evmerix.shengritong.birthday;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.BirthdayItem;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.search.SearchBirthdayActivity;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.PrefsUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import com.mobeta.android.dslv.DragSortListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BirthdayFragment extends Fragment implements View.OnClickListener,
        View.OnTouchListener, TextView.OnEditorActionListener {
    private static final String TAG = BirthdayFragment.class.getSimpleName();

    private View rootView;
    private ImageButton searchButton;
    private ImageButton addButton;
    private Button firstButton;
    private Button groupSelectButton;
    private ImageView moreIcon;
    private TextView countBadge;
    private ListView listView;

    /**
     * BirthdayItemClickListener reads this adapter's items, and GroupItemClickListener replaces
     * its data.
     */
    cn.evmerix.shengritong.adapter.BirthdayAdapter listAdapter;
    /**
     * Items currently shown. GroupItemClickListener reassigns this field when a group is picked.
     */
    List<BirthdayItem> birthdayItems;

    /**
     * Group dropdown. GroupItemClickListener dismisses it after a selection.
     */
    PopupWindow groupPopup;
    private DragSortListView groupListView;
    private LinearLayout addGroupLayout;
    private LinearLayout manageGroupLayout;
    /**
     * Adapter over birthdayGroups. AddGroupConfirmListener appends new groups to it, and the
     * manage screen takes its current id and title.
     */
    cn.evmerix.shengritong.adapter.BirthdayGroupAdapter groupAdapter;
    List<BirthdayGroup> birthdayGroups;

    /**
     * Name field of the add-group dialog. AddGroupConfirmListener reads it, and it is cleared each
     * time the dialog is shown.
     */
    EditText groupNameInput;
    private AlertDialog addGroupDialog;

    private BirthdayRefreshReceiver refreshReceiver;

    private AutoCompleteTextView searchInput;


    /**
     * Finds the title-bar views in rootView, so it must run after rootView is inflated. It routes
     * their clicks to onClick and ends by refreshing the badge.
     */
    private void initViews() {
        searchButton = (ImageButton) rootView.findViewById(R.id.action_btn_right);
        addButton = (ImageButton) rootView.findViewById(R.id.action_btn_right_second);
        firstButton = (Button) rootView.findViewById(R.id.action_btn_left);
        groupSelectButton = (Button) rootView.findViewById(R.id.group_select_btn);
        moreIcon = (ImageView) rootView.findViewById(R.id.more_icon);
        countBadge = (TextView) rootView.findViewById(R.id.count_badge);

        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageResource(R.drawable.ic_title_search);
        searchButton.setOnClickListener(this);

        groupSelectButton.setVisibility(View.VISIBLE);
        moreIcon.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);
        groupSelectButton.setText(R.string.group_all);
        addButton.setImageResource(R.drawable.ic_user_add);

        searchButton.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        groupSelectButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        updateBadge();
    }

    /**
     * Shows the unread match count on the badge: 1 to 9 as the digit and 10 or more as "*". The
     * badge is hidden at zero or below, so 12 matches shows "*" and 0 hides it.
     */
    final void updateBadge() {
        int matches = BirthdayUtils.countUnreadMatches();
        if (matches > 0) {
            countBadge.setVisibility(View.VISIBLE);
            if (matches < 10) {
                countBadge.setText(String.valueOf(matches));
            } else {
                countBadge.setText("*");
            }
        } else {
            countBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the add-group dialog once, with the confirm and cancel listeners on its buttons.
     * groupNameInput comes from the inflated content view so the confirm listener can read it.
     */
    private void initAddGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = View.inflate(getActivity(), R.layout.dialogview_group_name, null);
        groupNameInput = (EditText) contentView.findViewById(R.id.name_input);
        builder.setTitle(R.string.group_name);
        builder.setView(contentView);
        builder.setPositiveButton(R.string.save_button, new AddGroupConfirmListener(this));
        builder.setNegativeButton(R.string.cancel_button, new AddGroupCancelListener(this));
        addGroupDialog = builder.create();
    }

    /**
     * Does nothing if the dialog was never built. The input is cleared after showing, so a name
     * typed before does not reappear.
     */
    private void showAddGroupDialog() {
        if (addGroupDialog != null) {
            addGroupDialog.show();
            groupNameInput.setText("");
        }
    }

    /**
     * Creates a focusable popup that lists every stored group with drag sorting turned off. Item
     * taps go to GroupItemClickListener, and the add and manage rows go to onClick.
     */
    private void initGroupPopup() {
        View popView = getActivity().getLayoutInflater().inflate(R.layout.popup_birthday_group, null);
        groupPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        groupPopup.setTouchable(true);
        groupPopup.setOutsideTouchable(true);

        // On older Android versions a PopupWindow needs a background for outside taps to dismiss
        // it. This drawable wraps no bitmap and only supplies that background.
        groupPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        groupPopup.setFocusable(true);

        groupPopup.setAnimationStyle(R.style.group_popup_animation);
        groupListView = (DragSortListView) popView.findViewById(R.id.dsl_group_list);
        addGroupLayout = (LinearLayout) popView.findViewById(R.id.add_group_layout);
        manageGroupLayout = (LinearLayout) popView.findViewById(R.id.manage_group_layout);

        // Groups are loaded once here. A later addition reaches the popup through the adapter, not
        // through a reload.
        birthdayGroups = ImdDao.getBirthdayGroupDao().loadAll();
        groupAdapter = new cn.evmerix.shengritong.adapter.BirthdayGroupAdapter(birthdayGroups, getActivity());
        groupListView.setAdapter(groupAdapter);
        groupListView.setDragEnabled(false);

        addGroupLayout.setOnClickListener(this);
        manageGroupLayout.setOnClickListener(this);
        groupListView.setOnItemClickListener(new GroupItemClickListener(this));
    }

    private void showGroupPopup() {
        // The y offset is 48 dp plus the status bar height. For example, at density 2 with a 50 px
        // status bar the popup sits 96 + 50 = 146 px from the top.
        groupPopup.showAtLocation(groupSelectButton, Gravity.TOP, 0,
                AppUtils.dpToPx(getActivity(), 48) + AppUtils.getStatusBarHeight(getActivity()));
    }

    private void hideGroupPopup() {
        groupPopup.dismiss();
    }

    /**
     * Switches the popup between shown and hidden. initGroupPopup must have created it first.
     */
    private void toggleGroupPopup() {
        if (groupPopup.isShowing()) {
            hideGroupPopup();
        } else {
            showGroupPopup();
        }
    }

    /**
     * 加载当前选中分组中的生日
     */
    private void loadBirthdays() {
        // The saved group id decides which birthdays load. listView must already be found, because
        // the adapter is bound to it here.
        birthdayItems = loadBirthdaysByGroup(PrefsUtils.getLong("group_current"));
        listAdapter = new cn.evmerix.shengritong.adapter.BirthdayAdapter(getActivity(), birthdayItems);
        setupListView(listView);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new BirthdayItemClickListener(this));
    }

    /**
     * Maps a group id to a query. The adapter's all-groups id gives every birthday, its ungrouped
     * id gives birthdays without a group, and any other id gives that group's members.
     */
    List<BirthdayItem> loadBirthdaysByGroup(long groupId) {
        if (groupId == cn.evmerix.shengritong.adapter.BirthdayGroupAdapter.ALL_GROUP_ID) {
            return BirthdayUtils.getAllBirthdayItems();
        } else if (groupId == cn.evmerix.shengritong.adapter.BirthdayGroupAdapter.UNGROUPED_ID) {
            return BirthdayUtils.getUngroupedBirthdayItems();
        } else {
            return BirthdayUtils.getGroupBirthdayItems(groupId);
        }
    }

    private void setupListView(ListView listView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_birthday, container, false);
        // listView is looked up before loadBirthdays, which binds the adapter to it. initViews
        // then needs rootView for the title-bar views.
        listView = (ListView) rootView.findViewById(R.id.lv_birthdays);
        loadBirthdays();

        initViews();

        initGroupPopup();

        initAddGroupDialog();

        // One receiver instance is registered for both actions and unregistered once in
        // onDestroyView.
        refreshReceiver = new BirthdayRefreshReceiver(this);
        // DeleteConfirmListener sends the first of these two actions after deleting a birthday.
        getActivity().registerReceiver(refreshReceiver,
                new IntentFilter("action_refresh_birthday"));
        getActivity().registerReceiver(refreshReceiver,
                new IntentFilter("action_refresh_group"));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Routes touches on the root to onTouch, which consumes every one, so they do not reach
        // views behind the fragment.
        view.setOnTouchListener(this);

        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so the analytics page "BirthdayFragment" is timed only
        // while the fragment is resumed.
        MobclickAgent.onPageStart("BirthdayFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BirthdayFragment");
    }

    @Override
    public void onDestroyView() {
        // Removes the receiver registered in onCreateView before the view is torn down.
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The add-group and manage rows belong to the popup,
        // and the others belong to the title bar. The left button and the more icon also route
        // here but match no case, so they do nothing.
        switch (v.getId()) {
            case R.id.action_btn_right:
                startActivity(new Intent(getActivity(), SearchBirthdayActivity.class));
                break;
            case R.id.action_btn_right_second:
                startActivity(new Intent(getActivity(), SelectAddWayActivity.class));
                break;
            case R.id.group_select_btn:
                toggleGroupPopup();
                break;
            case R.id.add_group_layout:
                showAddGroupDialog();
                break;
            case R.id.manage_group_layout:
                Intent intent = new Intent(getActivity(), GroupManageActivity.class);
                // The manage screen receives the adapter's current group id and title as extras.
                intent.putExtra("extras_group_id", groupAdapter.getCurrentGroupId());
                intent.putExtra("extras_group_name", groupAdapter.getCurrentGroupTitle());
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int id = v.getId();
        switch (id) {
            case R.id.autoTextandview:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {    //判断是否点击了“搜索键”
                    if (!"".equals(searchInput.getText().toString().trim())) {
                        Intent intent = new Intent(getActivity(), SearchBirthdayActivity.class);
                        intent.putExtra("extras_search_key_words", searchInput.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        ToastUtil.show(R.string.input_search_keywords, getActivity());
                    }
                }
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes each touch on the root view.
        return true;
    }
}

/*
 * Hosts the app's main screen inside a left-side sliding drawer. The menu items swap fragments
 * into the drawer's content container, and the header shows the active user's avatar and nickname.
 * onCreate sends a visitor with no active account to a loading screen. Otherwise it loads the
 * user, requests the profile, starts the festival seeding thread and a background service.
 * MainReceiver handles two broadcasts, one finishing the activity and one reloading the user into
 * the header. menuClick commits its own transaction at once, while the shared fragmentTransaction
 * is committed when the drawer closes or right after the first fragment is added.
 */
package cn.evmerix.shengritong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.shengritong.account.AccountDetailsActivity;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.LoadingActivity;
import cn.evmerix.shengritong.account.MyCommentsFragment;
import cn.evmerix.shengritong.alarm.AlarmService;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.blessgroup.BlessCommentFragment;
import cn.evmerix.shengritong.fragments.SettingsFragment;
import cn.evmerix.shengritong.fragments.WishListFragment;
import cn.evmerix.shengritong.sync.SyncConverter;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.util.PrefsUtils;
import cn.evmerix.shengritong.util.ToastUtil;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.home.HomeFragment;
import cn.evmerix.shengritong.present.PresentFragment;
import cn.evmerix.shengritong.server.BirthdayMatchServer;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class Main extends FragmentActivity implements View.OnClickListener {
	public static final String SIMPLE_NAME = Main.class.getSimpleName();
	private Context context;
	private MenuDrawer menuDrawer;
	private MainReceiver actionReceiver;
	/**
	 * Tag of the fragment added on first launch. It is saved in onSaveInstanceState and read back
	 * on restore; menuClick does not change it.
	 */
	private String currentTag;
	private int activityId;
	private ImageView avatarView;
	private TextView nicknameView;
	private TextView subtitleView;

	private FragmentManager fragmentManager;
	/**
	 * Pending transaction shared by beginTransaction, showFragment and commitTransaction; null
	 * means none is open. The one onCreate opens has no fade set, because beginTransaction sets
	 * the fade only on a transaction it creates itself.
	 */
	private FragmentTransaction fragmentTransaction;

	/**
	 * Fragment now shown. menuClick uses equals on it to skip replacing a fragment with itself,
	 * and onBackPressed compares it by identity to choose which panel to hide.
	 */
	private Fragment currentFragment;
	private Fragment homeFragment = new HomeFragment();
	private Fragment blessGroupFragment = new BlessCommentFragment();
	private Fragment toolsFragment = new WishListFragment();
	private Fragment calendarFragment = new SettingsFragment();
	private Fragment profileFragment = new MyCommentsFragment();
	/**
	 * Created on the first account menu click and null until then.
	 */
	private Fragment accountFragment;

	private Fragment presentFragment = new PresentFragment();

	private TextView menuItemFirst;
	private TextView menuItemHome;
	private TextView menuItemBlessGroup;
	private TextView menuItemPresent;
	private TextView menuItemCalendar;
	private TextView menuItemAccount;
	private TextView menuItemProfile;
	private TextView menuItemTools;
	private TextView menuItemLast;
	
	/**
	 * Active user, or null when none was logged in at creation. FestivalInitTask and
	 * ProfileResponseHandler read it, and MainReceiver replaces it on refresh.
	 */
	User user;
	/**
	 * Built with the activity but started in onCreate only when a user exists; a Thread can be
	 * started once.
	 */
	Thread festivalThread = new Thread(new FestivalInitTask(this));

	/**
	 * The avatar loads only when set, passing 90dp converted to pixels. The nickname falls back to
	 * the account name when it is null.
	 */
	void showUser(User user) {
		if (user.getAvatar() != null) {
			ImageLoaderUtils.displayImage(user.getAvatar(), avatarView,
					AppUtils.dpToPx(context, 90.0F));
		}
		if (user.getNikeName() != null) {
			nicknameView.setText(user.getNikeName());
		} else {
			nicknameView.setText(user.getAccount());
		}
	}

	/**
	 * Looks up a fragment by tag and returns a new HomeFragment when none is found. On first
	 * launch the "home" tag is not registered yet, so the fragment shown then is a new instance,
	 * not the homeFragment field.
	 */
	private Fragment getFragment(String tag) {
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment == null) {
			fragment = new HomeFragment();
		}
		return fragment;
	}

	/**
	 * Reads its views from the drawer, so it must run after the menu view is set; the header stays
	 * empty when no user is active.
	 */
	private void initHeaderViews() {
		avatarView = (ImageView) menuDrawer.findViewById(R.id.avatarImg);
		nicknameView = (TextView) menuDrawer.findViewById(R.id.nickNameTxt);
		subtitleView = (TextView) menuDrawer.findViewById(R.id.subTitleTxt);
		avatarView.setOnClickListener(this);
		if (user != null) {
			showUser(user);
		}
	}

	/**
	 * The current version code is stored on every launch, so the greater-than branch fires only
	 * once after a change. For example, recorded 5 and current 6 logs the message, and on the next
	 * launch both read 6.
	 */
	private void checkVersionUpgrade() {
		int recordedVersion = PrefsUtils.getInt("version");
		int currentVersion = AppUtils.getVersionCode(context);
		LogUtil.debug("recordVersionCode:" + recordedVersion);
		LogUtil.debug("currentVersionCode:" + currentVersion);
		PrefsUtils.putInt("version", currentVersion);
		if (currentVersion > recordedVersion) {
			LogUtil.debug("do in first load**************************************");
		}
	}

	/**
	 * One receiver is registered for both actions, and the single unregisterReceiver call in
	 * onDestroy removes both registrations.
	 */
	private void registerReceivers() {
		actionReceiver = new MainReceiver(this);
		registerReceiver(actionReceiver, new IntentFilter(
				"cn.evmerix.shengritong.main.action_finish"));
		registerReceiver(actionReceiver, new IntentFilter(
				"cn.evmerix.shengritong.man.action_refresh_user_information"));
	}

	/**
	 * menuClick calls this before highlighting the picked item, so only one label looks selected.
	 */
	private void resetMenuColors() {
		menuItemPresent
				.setTextColor(getResources().getColor(R.color.menu_text));
		menuItemHome.setTextColor(getResources().getColor(R.color.menu_text));
		menuItemBlessGroup.setTextColor(getResources().getColor(
				R.color.menu_text));
		menuItemCalendar.setTextColor(getResources()
				.getColor(R.color.menu_text));
		menuItemProfile.setTextColor(getResources().getColor(R.color.menu_text));
		menuItemAccount.setTextColor(getResources().getColor(R.color.menu_text));
		menuItemTools.setTextColor(getResources().getColor(R.color.menu_text));
		menuItemLast.setTextColor(getResources().getColor(R.color.menu_text));
		menuItemFirst.setTextColor(getResources().getColor(R.color.menu_text));
	}

	/**
	 * Queues an attach for a detached fragment or an add for one not yet added. It does nothing
	 * for a null fragment or one already attached, and the caller must call commitTransaction
	 * afterwards.
	 */
	protected void showFragment(int id, Fragment fragment, String tag) {

		if (fragment != null) {
			if (fragment.isDetached()) {
				beginTransaction();
				fragmentTransaction.attach(fragment);
			} else if (!fragment.isAdded()) {
				beginTransaction();
				fragmentTransaction.add(id, fragment, tag);
			}
		}
	}

	/**
	 * Reuses any open transaction, so several showFragment calls batch into one commit.
	 */
	protected FragmentTransaction beginTransaction() {

		if (fragmentTransaction == null) {
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}
		return fragmentTransaction;
	}

	protected void commitTransaction() {

		// An empty transaction is not committed and stays open. After a commit the field is
		// cleared, so the next beginTransaction starts a new one, since a committed transaction
		// cannot be reused.
		if (fragmentTransaction != null && !fragmentTransaction.isEmpty()) {
			fragmentTransaction.commit();

			fragmentTransaction = null;
		}
	}

	public MenuDrawer getMenuDrawer() {
		return menuDrawer;
	}

	/**
	 * Uses its own transaction, not the shared one, and commits it even when no case changed
	 * anything; picking the item already shown only closes the drawer. The about and question
	 * items open IntroduceActivity with a title and an asset page instead of swapping fragments.
	 */
	public void menuClick(View view) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		switch (view.getId()) {
		case R.id.menu_profile_item:
			if (!currentFragment.equals(profileFragment)) {
				transaction.replace(menuDrawer.getContentContainer()
						.getId(), profileFragment);
				currentFragment = profileFragment;
				resetMenuColors();
				menuItemProfile.setTextColor(getResources().getColor(
						R.color.menu_text_selected));
			}
			break;
		case R.id.menu_present_item:
			if (!currentFragment.equals(presentFragment)) {
				transaction.replace(menuDrawer.getContentContainer()
						.getId(), presentFragment);
				currentFragment = presentFragment;

				resetMenuColors();
				menuItemPresent.setTextColor(getResources().getColor(
						R.color.menu_text_selected));
			}
			break;
		case R.id.menu_home_item:
			if (currentFragment.equals(homeFragment)) {

			} else {
				transaction.replace(menuDrawer.getContentContainer()
						.getId(), homeFragment);
				currentFragment = homeFragment;

				resetMenuColors();
				menuItemHome.setTextColor(getResources().getColor(
						R.color.menu_text_selected));
			}
			break;
		case R.id.menu_bless_group_item:
			if (currentFragment.equals(blessGroupFragment)) {

			} else {
				transaction.replace(menuDrawer.getContentContainer()
						.getId(), blessGroupFragment);
				currentFragment = blessGroupFragment;
				resetMenuColors();
				menuItemBlessGroup.setTextColor(getResources().getColor(
						R.color.menu_text_selected));
			}
			break;
		case R.id.menu_calendar_item:
			if (currentFragment.equals(calendarFragment)) {

			} else {
				transaction.replace(menuDrawer.getContentContainer()
						.getId(), calendarFragment);
				currentFragment = calendarFragment;
				resetMenuColors();
				menuItemCalendar.setTextColor(getResources().getColor(
						R.color.menu_text_selected));
			}
			break;
		case R.id.menu_account_item:
			// Built once and then reused, so later clicks compare against the same instance.
			if (accountFragment == null) {
				accountFragment = new cn.evmerix.shengritong.account.BlessCommentFragment();
			}
			if (currentFragment.equals(accountFragment)) {

			} else {
				transaction.replace(menuDrawer.getContentContainer()
						.getId(), accountFragment);
				currentFragment = accountFragment;
				resetMenuColors();
				menuItemAccount.setTextColor(getResources().getColor(
						R.color.menu_text_selected));

			}
			break;
		case R.id.menu_tools_item:
			if (currentFragment.equals(toolsFragment)) {

			} else {
				transaction.replace(menuDrawer.getContentContainer()
						.getId(), toolsFragment);
				currentFragment = toolsFragment;
				resetMenuColors();
				menuItemTools.setTextColor(getResources().getColor(
						R.color.menu_text_selected));
			}
			break;

		case R.id.menu_about_item: {
			Intent aboutIntent = new Intent(context, IntroduceActivity.class);
			aboutIntent.putExtra("extras_title", getString(R.string.str_about_us_title));
			aboutIntent.putExtra("extras_url",
					"file:///android_asset/html/about_us.html");
			startActivity(aboutIntent);
			break;
		}
		case R.id.menu_question_item: {
			Intent intent = new Intent(context, IntroduceActivity.class);
			intent.putExtra("extras_title", getString(R.string.str_question_title));
			intent.putExtra("extras_url",
					"file:///android_asset/html/question.html");
			startActivity(intent);

			break;
		}
		}
		transaction.commit();
		onContentChanged();
		menuDrawer.closeMenu();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with an OK result and data is rebroadcast as a calendar change, carrying
		// the "extars_date" value under "date"; a result without data is ignored.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String date = data.getExtras().getString(
						"extars_date");
				System.out.println(date);
				Intent intent = new Intent("cn.evmerix.shengritong.calender.calendarchange");
				intent.putExtra("date", date);
				sendBroadcast(intent);
			}
		}

	}

	@Override
	public void onBackPressed() {

		// Back first hides the open input panel on the bless group fragment, or the popup on the
		// account fragment. Only when that view is already hidden does the normal back behavior
		// run.
		if (currentFragment == blessGroupFragment) {
			RelativeLayout inputLayout = (RelativeLayout) blessGroupFragment
					.getView().findViewById(R.id.inputPanel);
			if (inputLayout.getVisibility() == View.VISIBLE) {
				inputLayout.setVisibility(View.GONE);
			} else {
				super.onBackPressed();
			}
		} else if (currentFragment == accountFragment) {
			RelativeLayout inputLayout = (RelativeLayout) accountFragment
					.getView().findViewById(R.id.popup);
			if (inputLayout.getVisibility() == View.VISIBLE) {
				inputLayout.setVisibility(View.GONE);
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the avatar registers this listener; tapping it opens the account details screen.
		switch (v.getId()) {
		case R.id.avatarImg:

			Intent intent = new Intent(context, AccountDetailsActivity.class);

			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.openActivityDurationTrack(false);
		context = this;
		checkVersionUpgrade();
		// Set before any menu click, because menuClick calls equals on it.
		currentFragment = homeFragment;

		// Without an active user the loading screen starts but this activity keeps running with
		// user null, so the user-dependent steps below are skipped.
		if (!AccountUtils.hasActiveUser()) {
			Intent intent = new Intent(context, LoadingActivity.class);
			startActivity(intent);
		} else {
			user = AccountUtils.getActiveUser();
		}
		fragmentManager = getSupportFragmentManager();
		// Opened here without a transition; beginTransaction reuses it for the first showFragment
		// call.
		fragmentTransaction = fragmentManager.beginTransaction();
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND,
				Position.LEFT, MenuDrawer.MENU_DRAG_WINDOW);
		menuDrawer.setContentView(R.layout.a_navigation);

		menuDrawer.setMenuView(R.layout.menu_layout);
		menuDrawer.setDropShadow(R.drawable.drawer_shadow);
		((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.menu_present_item)).setVisibility(View.GONE);

		menuItemFirst = (TextView) menuDrawer.getMenuView().findViewById(
				R.id.menu_item_first);
		menuItemHome = (TextView) menuDrawer.getMenuView().findViewById(
				R.id.menu_home);
		menuItemBlessGroup = (TextView) menuDrawer.getMenuView().findViewById(
				R.id.menu_bless_group);
		menuItemPresent = (TextView) menuDrawer.getMenuView().findViewById(
				R.id.menu_present);
		menuItemCalendar = (TextView) menuDrawer.getMenuView().findViewById(
				R.id.menu_calendar);
		menuItemAccount = (TextView) menuDrawer.getMenuView().findViewById(
				R.id.menu_account);
		menuItemProfile = (TextView) menuDrawer.getMenuView().findViewById(
				R.id.menu_profile);
		menuItemTools = (TextView) menuDrawer.getMenuView().findViewById(
				R.id.menu_tools);
		menuItemLast = (TextView) menuDrawer.getMenuView().findViewById(
				R.id.menu_last_item);
		// Queued fragment changes are committed only once the drawer has finished closing.
		menuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {

			@Override
			public void onDrawerStateChange(int oldState, int newState) {
				if (newState == MenuDrawer.STATE_CLOSED) {
					commitTransaction();
				}
			}

			@Override
			public void onDrawerSlide(float openRatio, int offsetPixels) {
			}
		});

		// On restore, the fragment manager has brought back the fragments that were shown, so only
		// the tag is read back here.
		if (savedInstanceState != null) {
			activityId = savedInstanceState.getInt("cn.evmerix.shengritong.main.acitivity.id");
			currentTag = savedInstanceState.getString("cn.evmerix.shengritong.main.fragment.tag");
		} else {
			// On first launch the home tag is shown and committed at once rather than waiting for
			// the drawer to close.
			currentTag = "home";
			showFragment(menuDrawer.getContentContainer().getId(),
					getFragment(currentTag), currentTag);
			commitTransaction();
		}

		// Asks the drawer to peek out briefly as a hint that it exists.
		menuDrawer.peekDrawer();
		registerReceivers();
		initHeaderViews();
		if (user != null) {
			UmengUpdateAgent.update(this);
			// The response handler writes the returned profile into the stored user; false turns
			// the progress display off.
			ApiService.getProfile(user.getToken(), new ProfileResponseHandler(
					this, getApplicationContext(), false));
			festivalThread.start();
			// The incomplete-profile toast shows once per account. A missing birthday or avatar,
			// or a gender outside 0 to 2, triggers it, and a boolean preference keyed by the
			// account name then blocks it. For example, gender 3 with no flag yet shows the toast
			// and sets the flag.
			if ((user.getBirthday() == null || user.getAvatar() == null
					|| user.getGender() < 0 || user.getGender() > 2)
					&& !PrefsUtils.getBoolean(user.getAccount())) {
				PrefsUtils.putBoolean(user.getAccount(), true);
				ToastUtil.show(R.string.str_msp_has_not_complete, context);
			}
			startService(new Intent(context, BirthdayMatchServer.class));
		}

		// hasExtra is checked first, so getExtras is non-null when it is read; a true
		// EXTRA_IS_LOGING flag starts a sync.
		if (getIntent().hasExtra("EXTRA_IS_LOGING")
				&& getIntent().getExtras().getBoolean("EXTRA_IS_LOGING")) {
			SyncConverter.startSync(context);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}

		// AlarmService is started every time this activity is destroyed.
		startService(new Intent(context, AlarmService.class));
		super.onDestroy();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The hardware menu key toggles the drawer and consumes the event; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (getMenuDrawer().isMenuVisible()) {
				getMenuDrawer().closeMenu();
			} else {
				getMenuDrawer().openMenu();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Only the fragment tag is written to the saved state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cn.evmerix.shengritong.main.fragment.tag", currentTag);
	}

}

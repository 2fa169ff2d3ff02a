/*
 * Entry screen for signed-out users. It shows a pager of guide images with an icon indicator, plus
 * login and register buttons that open LoginActivity and RegisterPhoneActivity. Pressing back also
 * broadcasts a finish action before leaving.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.login.LoginActivity;
import cn.evmerix.shengritong.register.RegisterPhoneActivity;
import cn.evmerix.shengritong.util.AppUtils;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.IconPageIndicator;

public class LoadingActivity extends FragmentActivity implements View.OnClickListener {
	public static final String TAG = LoadingActivity.class.getSimpleName();

	/**
	 * Static, package-visible list of guide drawables, currently holding one image.
	 */
	static int[] guideImages = {R.drawable.loading_bg};
	private ViewPager viewPager;
	private LoadingPagerAdapter pagerAdapter;
	private Context context;
	private Button loginButton;
	private Button registerButton;
	private IconPageIndicator pageIndicator;

	@Override
	public void onBackPressed() {
		// The broadcast goes out before the default back handling finishes this screen, so any
		// receiver registered for this action can close as well.
		sendBroadcast(new Intent("cn.evmerix.shengritong.main.action_finish"));
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Each case builds its own intent; other view ids do nothing.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.loading_login_btn :
				intent = new Intent(context, LoginActivity.class);
				AppUtils.startActivity(context, intent);
				break;
			case R.id.loading_register_btn :
				intent = new Intent(context, RegisterPhoneActivity.class);
				AppUtils.startActivity(context, intent);
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.loading_activity);
		loginButton = (Button) findViewById(R.id.loading_login_btn);
		registerButton = (Button) findViewById(R.id.loading_register_btn);
		viewPager = (ViewPager) findViewById(R.id.loading_pager);
		pageIndicator = (IconPageIndicator) findViewById(R.id.loading_page_indicator);

		pagerAdapter = new LoadingPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The indicator is attached only after the pager has its adapter, because it reads its
		// pages from that adapter.
		pageIndicator.setViewPager(viewPager);

		/**
		 * 登录、注册按钮绑定监听器
		 */
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page tracking ends the page on pause and starts it again on resume, keyed by
		// the class's simple name.
		MobclickAgent.onPageEnd(LoadingActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(LoadingActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
}

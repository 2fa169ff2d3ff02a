/*
 * Full-screen image viewer. It reads an array of image addresses, a start index and a mode from
 * the launching intent and hands them to ImagePagerAdapter, and the user swipes through them with
 * a circle indicator. The current page is saved when the activity is recreated. Analytics page
 * start and end calls mark the time the screen is visible.
 */
package cn.evmerix.shengritong.blessgroup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.evmerix.shengritong.R;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

public class BigImageActivity extends Activity {
	ViewPager pager;
	int mode = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903059);

		String[] imageUrls = getIntent().getStringArrayExtra("images");
		int pagerPosition  = getIntent().getIntExtra("pagerPosition", 0);
		mode               = getIntent().getIntExtra("Mode", 0);
		
		// A saved index overrides the intent's index, so after rotation the viewer stays on the
		// image last shown and does not jump back to the first one opened.
		if (savedInstanceState != null) {
			// which image to display(已经存在)
			pagerPosition = savedInstanceState.getInt("STATE_POSITION");
		}

		// 获取控件
		pager = (ViewPager) findViewById(R.id.pager);
		// 设置适配器
		ImagePagerAdapter adapter = new ImagePagerAdapter(BigImageActivity.this,imageUrls);
		adapter.setMode(mode);
		pager.setAdapter(adapter);
		// 设置当前图片
		pager.setCurrentItem(pagerPosition);
		CirclePageIndicator ind = (CirclePageIndicator) this.findViewById(R.id.indicator);
		// The indicator gets the same start index so its highlighted dot matches the pager's first
		// page.
		ind.setViewPager(pager, pagerPosition);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd(BigImageActivity.class.getSimpleName());
	    MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart(BigImageActivity.class.getSimpleName());
	    MobclickAgent.onResume(this);
	}
}

/*
 * Supplies LoadingActivity's guide pager, with one page for each entry of guideImages. Each page
 * is a new ImagePageFragment for that position's drawable, and every page shows the same indicator
 * icon.
 */
package cn.evmerix.shengritong.account;

import android.support.v4.app.Fragment;

import cn.evmerix.shengritong.R;

import com.viewpagerindicator.IconPagerAdapter;

class LoadingPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter implements IconPagerAdapter {
    final LoadingActivity activity;

    public LoadingPagerAdapter(LoadingActivity paramLoadingActivity, android.support.v4.app.FragmentManager paramFragmentManager) {
        super(paramFragmentManager);
        this.activity = paramLoadingActivity;
    }

    @Override
    public Fragment getItem(int paramInt) {
        // A state pager adapter may destroy pages away from the current one and rebuild them
        // through getItem. The result must therefore depend only on the position.
        return ImagePageFragment.newInstance(LoadingActivity.guideImages[paramInt]);
    }

    @Override
    public int getCount() {
        return LoadingActivity.guideImages.length;
    }

    @Override
    public int getIconResId(int paramInt) {
        return R.drawable.loading_options;
    }
}

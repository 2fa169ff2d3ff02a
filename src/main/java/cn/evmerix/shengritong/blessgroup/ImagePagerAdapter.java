/*
 * Pager adapter that builds one zoomable PhotoView page per address for BigImageActivity, loading
 * each image through ImageLoaderUtils with a default drawable. Pages are inflated when the pager
 * asks for them and removed when they scroll out. The page view itself is the key object the pager
 * tracks.
 */
package cn.evmerix.shengritong.blessgroup;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.util.ImageLoaderUtils;

import uk.co.senab.photoview.PhotoView;

class ImagePagerAdapter extends PagerAdapter{
	int mode = 0;
	private String[] imageUrls;
	private LayoutInflater inflater;
	final BigImageActivity activity;
	
	ImagePagerAdapter(BigImageActivity activity, String[] imageUrls) {
		this.activity  = activity;
		this.imageUrls = imageUrls;
		inflater = activity.getLayoutInflater();
	}
	@Override
	public int getCount() {
		// The page count is the array length. A null array from the intent would fail here.
		return imageUrls.length;
	}
	@Override
	public Parcelable saveState() {
		// Nothing is saved here. The current page survives recreation through the activity's own
		// saved state.
		return null;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	@Override
	public void startUpdate(View arg0) {}
	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		// Inflated without attaching, so the layout can be added at a fixed index below.
		View imageLayout = inflater.inflate(2130903129, view, false);
		PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
		
		if(mode == 0){
			ImageLoaderUtils.displayImage(imageUrls[position], imageView, 2130837697, 2130837697, 0, null);
		}else{
			ImageLoaderUtils.displayImage("file:///"+imageUrls[position], imageView, 2130837697, 2130837697, 0, null);
		}
		
		((ViewPager) view).addView(imageLayout, 0);
		// The returned layout doubles as the key object, which is why isViewFromObject can compare
		// it directly against the page view.
		return imageLayout;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
	@Override
	public void finishUpdate(View arg0) {
	}
	
	public void setMode(int mode){
		this.mode = mode;
	}

}

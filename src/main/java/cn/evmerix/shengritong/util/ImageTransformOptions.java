/*
 * Image-loading listener that changes an ImageView's scale type at each stage of a load. It uses
 * loadingScaleType while loading and completeScaleType after success. On failure it uses the
 * loading type again, because the constructor copies that type into failScaleType. Every view
 * passed in must be an ImageView.
 */
package cn.evmerix.shengritong.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class ImageTransformOptions extends SimpleImageLoadingListener {

	final ImageLoaderUtils owner;

	/**
	 * The constructor overwrites all three defaults, so these initial values never take effect.
	 */
	private ImageView.ScaleType loadingScaleType = ImageView.ScaleType.CENTER_INSIDE;
	private ImageView.ScaleType completeScaleType = ImageView.ScaleType.FIT_CENTER;
	private ImageView.ScaleType failScaleType = ImageView.ScaleType.CENTER_INSIDE;

	public ImageTransformOptions(ImageLoaderUtils loader2,
			ImageView.ScaleType loadingScaleType,
			ImageView.ScaleType completeScaleType) {
		super();

		this.owner = loader2;
		this.loadingScaleType = loadingScaleType;
		this.completeScaleType = completeScaleType;
		// Failure reuses the loading scale type rather than a separate argument.
		this.failScaleType = loadingScaleType;
	}

	/**
	 * A cancelled load leaves the scale type set by onLoadingStarted.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		super.onLoadingCancelled(imageUri, view);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The superclass runs first, and then the cast changes the view.
		super.onLoadingComplete(imageUri, view, loadedImage);
		((ImageView) view).setScaleType(this.completeScaleType);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		((ImageView) view).setScaleType(this.failScaleType);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		((ImageView) view).setScaleType(this.loadingScaleType);
	}
}

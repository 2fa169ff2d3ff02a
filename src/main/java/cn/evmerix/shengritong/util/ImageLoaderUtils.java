/*
 * Wraps Universal Image Loader's ImageLoader singleton for the app's image views.
 * buildDisplayOptions maps a cache mode number to DisplayImageOptions with placeholder images and
 * keeps them in a shared static field. The second displayImage uses those options together with an
 * ImageTransformOptions object. The first displayImage builds its own rounded-corner options with
 * full caching. Both hand the work to the library's displayImage, which needs the singleton to
 * have been initialized with a configuration.
 */
package cn.evmerix.shengritong.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageLoaderUtils {
	public static final String tag = ImageLoaderUtils.class.getSimpleName();

	private static ImageLoader imageLoader;

	/**
	 * This is a shared field, so a call with an unknown cache mode returns whatever options an
	 * earlier call built.
	 */
	private static DisplayImageOptions displayOptions;

	/**
	 * The empty-Uri image is also set as the failure image, so a missing address and a failed load
	 * look the same. The loading image serves only as the stub.
	 */
	public static DisplayImageOptions buildDisplayOptions(
			int imageResOnLoading, int imageResForEmptyUri, int cacheMemory) {
		// Modes 0 to 3 choose memory and disk caching. Any other value leaves displayOptions as
		// the previous call built it, or null before the first call.
		switch (cacheMemory) {
		case 0:
			// 完全缓存
			displayOptions = new DisplayImageOptions.Builder()
					.showStubImage(imageResOnLoading)
					.showImageForEmptyUri(imageResForEmptyUri)
					.showImageOnFail(imageResForEmptyUri).cacheInMemory(true)
					.cacheOnDisc(true).displayer(new SimpleBitmapDisplayer())
					.build();
			break;
		case 1:
			// 不缓存磁盘
			displayOptions = new DisplayImageOptions.Builder()
					.showStubImage(imageResOnLoading)
					.showImageForEmptyUri(imageResForEmptyUri)
					.showImageOnFail(imageResForEmptyUri).cacheInMemory(true)
					.cacheOnDisc(false).displayer(new SimpleBitmapDisplayer())
					.build();
			break;
		case 2:
			// 不缓存内存
			displayOptions = new DisplayImageOptions.Builder()
					.showStubImage(imageResOnLoading)
					.showImageForEmptyUri(imageResForEmptyUri)
					.showImageOnFail(imageResForEmptyUri).cacheInMemory(false)
					.cacheOnDisc(true).displayer(new SimpleBitmapDisplayer())
					.build();
			break;
		case 3:
			// 内存及磁盘均不缓存
			displayOptions = new DisplayImageOptions.Builder()
					.showStubImage(imageResOnLoading)
					.showImageForEmptyUri(imageResForEmptyUri)
					.showImageOnFail(imageResForEmptyUri).cacheInMemory(false)
					.cacheOnDisc(false).displayer(new SimpleBitmapDisplayer())
					.build();
			break;
		}
		return displayOptions;
	}

	public static ImageLoader getImageLoader() {
		// The library singleton is fetched on every call, and the field only keeps the last
		// result.
		imageLoader = ImageLoader.getInstance();
		return imageLoader;
	}
	
	public static void displayImage(String imageUrl, ImageView imageView,
		int roundPx) {
		imageLoader = getImageLoader();

		// These options are built on each call and never stored in displayOptions, so this
		// overload doesn't change what buildDisplayOptions returns. Unlike the other overload, it
		// sets no placeholder images.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(roundPx)).build();

		// Loading and complete scale types are both FIT_XY, and failure reuses the loading type,
		// so the view is always stretched to fill.
		imageLoader.displayImage(imageUrl, imageView,
			options, new ImageTransformOptions(new ImageLoaderUtils(),
					ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY));
		}

	/**
	 * 显示图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 * @param imageResOnLoading
	 * @param imageResForEmptyUri
	 * @param cacheMode
	 *            0-完全缓存 1-缓存内存 2-缓存磁盘 3-不缓存
	 * @param transformOptions
	 *            图片转换参数
	 */
	public static void displayImage(String imageUrl, ImageView imageView,
			int imageResOnLoading, int imageResForEmptyUri, int cacheMode,
			ImageTransformOptions transformOptions) {
		imageLoader = getImageLoader();

		// Example: a call with mode 0 and stub A, then a call with mode 5 and stub B, shows stub A
		// on the second view, because mode 5 reuses the options from the first call.
		imageLoader.displayImage(
				imageUrl,
				imageView,
				buildDisplayOptions(imageResOnLoading, imageResForEmptyUri,
						cacheMode), transformOptions);
	}
}

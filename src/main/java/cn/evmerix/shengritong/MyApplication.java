/*
 * Application subclass that records itself as the shared instance and sets up the image loader
 * once at process start. initImageLoader first makes sure the disk cache directory exists. It then
 * builds a loader with below-normal thread priority, one cached size per image in memory, and an
 * unlimited disk cache named by MD5 hashes of the keys. Tasks are processed newest first.
 */
package cn.evmerix.shengritong;

import android.app.Application;
import android.content.Context;

import cn.evmerix.shengritong.util.AppUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class MyApplication extends Application {
	public static final String TAG = MyApplication.class.getSimpleName();
	private Context context;
	private static MyApplication instance;

	/**
	 * Returns the instance set in onCreate. Before onCreate has run, it returns a MyApplication
	 * created here rather than the one the system started.
	 */
	public static MyApplication getInstance() {
		if (null == instance) {
			instance = new MyApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		instance = this;
		initImageLoader(context);
	}

	public static void initImageLoader(Context context) {
		File cacheDir = new File(AppUtils.getDiskCacheDir(context).toString());
		AppUtils.log(TAG, cacheDir.toString());
		if (!cacheDir.exists()) {
			AppUtils.ensureDirectory(cacheDir);
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

}

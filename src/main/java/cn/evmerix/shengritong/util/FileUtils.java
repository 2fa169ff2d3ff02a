/*
 * Shrinks an image file to about screen size and writes it as a PNG into a cache folder on
 * external storage. compressImage first reads only the image bounds and picks a sample size from
 * the screen size. It then decodes and passes the bitmap to saveBitmap, which writes cacheDir plus
 * the given name plus ".png". createFile makes an empty file at a path if none exists.
 */
package cn.evmerix.shengritong.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Display;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	
	/** 文件缓存位置 */
	private static final String cacheDir = Environment.getExternalStorageDirectory().toString()
			+ File.separator + "appdata" + File.separator + "cache" + File.separator;
	
	/** 临时压缩图片 */
	static public File tempImageFile = new File(Environment.getExternalStorageDirectory()+"/appdata/cache/" + "tempimg.png");
	
	/**
	 * 压缩图片
	 * 
	 * @param context
	 * @param file
	 * @return
	 */
	public static File compressImage(Context context,File file) {
		// 获取屏幕尺寸
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		
		// The context must be an Activity, because the cast above needs a window manager.
		int screenWidth  = display.getWidth();
		int screenHeight = display.getHeight();
		
		// 构造Bitmap
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight and returns no pixels.
		bmpFactoryOptions.inJustDecodeBounds = true;
		// 读取图片尺寸
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmpFactoryOptions);		
		// Example: a 3000x4000 image on a 1080x1920 screen gives widthRatio ceil(2.78)=3 and
		// heightRatio ceil(2.08)=3.
		int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) screenHeight);
		int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) screenWidth);
		// Sampling happens only when both dimensions exceed the screen. For a 2000x1000 image,
		// heightRatio is 1, so the image is decoded at full size.
		if (heightRatio > 1 && widthRatio > 1) {
			// The larger ratio is taken so that both dimensions end up within the screen.
			if (heightRatio > widthRatio) {
				bmpFactoryOptions.inSampleSize = heightRatio;
			} else {
				bmpFactoryOptions.inSampleSize = widthRatio;
			}
		}
		bmpFactoryOptions.inJustDecodeBounds = false;

		bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmpFactoryOptions);
		
		File cFile = null;
		try {

			// The name is fixed, so each call overwrites the previous result. The path matches
			// tempImageFile.
			cFile = saveBitmap(bitmap,"tempimg");

		} catch (IOException e1) {
			// On failure the method returns null.
			e1.printStackTrace();
		}
		return cFile;
	}
	
	/**
	 * Save bitmap to cache (bitmap to file)
	 * 
	 * @param mBitmap
	 * @param filename
	 * @return
	 * @throws IOException
	 */
	public static File saveBitmap(Bitmap mBitmap, String filename) throws IOException {
		System.out.println("存压缩图片");
		// createNewFile does not create parent folders, so the cache folder is made first.
		File f = new File(cacheDir + filename + ".png");
		AppUtils.ensureDirectory(f.getParentFile());
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// PNG is lossless, so Android ignores the quality value 100.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * Create files
	 * 
	 * @param path
	 * */
	public static File createFile(String path) {
		File file = new File(path);
		// An existing file is returned untouched.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				// A null result means the file could not be created.
				file = null;
			}
		}
		return file;
	}
}

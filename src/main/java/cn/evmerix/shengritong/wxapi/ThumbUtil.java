/*
 * Turns a bitmap into full-quality PNG bytes in memory and can recycle the source bitmap
 * afterwards.
 */
package cn.evmerix.shengritong.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享缩略图的转换。
 */
public class ThumbUtil {

	/**
	 * 把图片压成PNG字节，用作WXMediaMessage.thumbData
	 *
	 * @param needRecycle 转换后是否回收原图
	 */
	public static byte[] toBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling has to come after compress, because the pixels must still be readable while
		// they are written out.
		if (needRecycle) {
			bitmap.recycle();
		}
		return output.toByteArray();
	}
}

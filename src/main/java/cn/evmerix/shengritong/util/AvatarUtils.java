/*
 * Gets avatar images and shapes them. Contact photos are opened through the contacts provider, and
 * decodeBitmap turns any stream into a Bitmap and closes it; the load and save methods build on
 * these two. toAvatarBitmap crops a bitmap to a centered circle. loadImage picks a network stream
 * or a local file by the address prefix. Every call blocks the calling thread.
 */
package cn.evmerix.shengritong.util;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 头像工具：读取系统联系人头像、网络或本地图片，并裁成圆形头像。
 */
public class AvatarUtils {

	/**
	 * Opens the photo stream of a system contact, or null when the contact has none. big asks for
	 * the high-resolution photo where one is stored.
	 */
	public static InputStream openContactPhoto(Context context, long contactId, boolean big) {
		// Appending the id to the Contacts content URI gives the contact Uri that
		// openContactPhotoInputStream takes.
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		return ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri, big);
	}

	/**
	 * Decodes the stream and closes it; a null stream gives null.
	 */
	public static Bitmap decodeBitmap(InputStream input) {
		if (input == null) {
			return null;
		}
		// decodeStream returns null when the bytes are not a decodable image; the stream is closed
		// either way.
		Bitmap bitmap = BitmapFactory.decodeStream(input);
		try {
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 联系人头像，没有头像时返回null
	 */
	public static Bitmap loadContactPhoto(Context context, long contactId, boolean big) {
		return decodeBitmap(openContactPhoto(context, contactId, big));
	}

	/**
	 * Saves the contact photo as avatar/contact_&lt;id&gt;.jpg and returns the plain file path,
	 * without the file:/// prefix. A contact without a photo throws IOException.
	 */
	public static String getContactAvatarPath(Context context, long contactId, boolean big) throws IOException {
		Bitmap bitmap = loadContactPhoto(context, contactId, big);
		if (bitmap == null) {
			throw new IOException("no photo for contact " + contactId);
		}
		// The file name depends only on the contact id. A later call, for the big or the small
		// photo, overwrites the earlier file.
		File file = new File(AppUtils.getAvatarDir(context), "contact_" + contactId + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			// finally closes the file even if compress throws. An IOException from close itself
			// reaches the caller.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return file.getPath();
	}

	/**
	 * 圆形头像：取图片中间的正方形，裁成圆形
	 */
	public static Bitmap toAvatarBitmap(Bitmap bitmap) {
		// Example: a 200x300 bitmap gives size 200, left 0 and top 50, so source rows 50 to 250
		// are kept.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The circle is drawn first. SRC_IN then keeps bitmap pixels only where that circle is
		// opaque, so the corners stay transparent.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * Loads an image from an http(s) address or a local path (with or without file://). The
	 * download runs on the calling thread.
	 */
	public static Bitmap loadImage(String url) throws IOException {
		// Network streams go through decodeBitmap, which closes them. Any other string is treated
		// as a file path, and decodeFile returns null when the file is missing or can't be
		// decoded.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return decodeBitmap(new URL(url).openStream());
		}
		if (url.startsWith("file://")) {
			url = Uri.parse(url).getPath();
		}
		return BitmapFactory.decodeFile(url);
	}
}

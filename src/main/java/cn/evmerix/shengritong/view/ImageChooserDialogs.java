/*
 * Builds, but doesn't show, an AlertDialog with a camera item and a gallery item. Picking one
 * starts an external activity from the given context, so the result comes back through that
 * Activity's onActivityResult. The overload without a size passes 0, which turns off cropping.
 */
package cn.evmerix.shengritong.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照或从相册选择图片的对话框。context must be the Activity that receives the result: request
 * code 101 for the camera, 100 for the gallery. The camera writes its picture to output.
 */
public class ImageChooserDialogs {

	/**
	 * Without a crop size the gallery result carries the picked image in its data Uri.
	 */
	public static AlertDialog createChooserDialog(Context context, Uri output) {
		return createChooserDialog(context, output, 0);
	}

	/**
	 * With a crop size the gallery image is cropped to a square of size x size pixels and written
	 * to output, so both results leave the image in output.
	 */
	public static AlertDialog createChooserDialog(final Context context, final Uri output, final int size) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("选择图片");
		builder.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the item index in the array: 0 for the camera, 1 for the gallery.
				if (which == 0) {
					// The camera path never crops; the picture is always written to output,
					// whatever size is.
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
					((Activity) context).startActivityForResult(intent, 101);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					if (size > 0) {
						// Crop extras for pickers that support cropping. aspect 1:1 and
						// outputX/outputY fix the square. With return-data false, the result goes
						// to the output Uri instead of a bitmap inside the result Intent.
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						intent.putExtra("outputX", size);
						intent.putExtra("outputY", size);
						intent.putExtra("return-data", false);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
					}
					((Activity) context).startActivityForResult(intent, 100);
				}
			}
		});
		return builder.create();
	}
}

/*
 * Static helpers used across the app. They cover time conversion and relative-time text, the cache
 * directory and its per-feature subfolders, dialer, SMS and share intents, density conversion,
 * activity transitions, and one lazily created Gson. Several methods cast the Context to Activity,
 * so callers must pass an Activity there. The folder getters combine getDiskCacheDir with
 * ensureDirectory to create missing folders. toAvatarPath and getLocalPath add and remove the same
 * eight-character prefix.
 */
package cn.evmerix.shengritong.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.alarm.AlarmService;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    private static final String tag = AppUtils.class.getSimpleName();
    private static Gson gson;


    /**
     * Integer division truncates toward zero and abs drops the sign: 1500 gives 1 and -2500 gives
     * 2. parseMtime multiplies by 1000, so the millisecond remainder is lost on a round trip.
     */
    public static long formatMtime(long millis) {
        return Math.abs(millis / 1000);
    }

    public static long parseMtime(long seconds) {
        return seconds * 1000;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // Any Context that is not an Activity throws ClassCastException here.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }


    /**
     * Takes milliseconds, or seconds when the value has exactly ten digits. Age in seconds picks
     * the text: up to 300 gives "刚刚", up to an hour gives whole minutes, up to a day gives whole
     * hours, up to two days gives "昨天", and anything older gives an absolute date. Example: 5400
     * seconds gives 5400/3600 = 1 hour.
     */
    public static String formatTimeAgo(long timestamp) {
        long now = System.currentTimeMillis();
        // 10-digit timestamps are in seconds
        if (String.valueOf(timestamp).length() == 10) {
            // Appending three zeros turns a seconds value into milliseconds, for example
            // 1700000000 into 1700000000000.
            timestamp = Long.parseLong(String.valueOf(timestamp) + "000");
        }
        // A timestamp in the future gives a negative difference, which falls into the first branch
        // and shows "刚刚".
        int difference = (int) ((now - timestamp) / 1000);
        String timeAgo = "刚刚";
        if (difference <= 300) {
            timeAgo = "刚刚";
        } else if (difference > 300 && difference <= 3600) {
            // The minute or hour count is passed as a digit string to PhoneUtils.toChineseNumeral
            // before the suffix is added.
            timeAgo = PhoneUtils.toChineseNumeral(String.valueOf(difference / 60)) + "分钟前";
        } else if (difference > 3600 && difference <= 86400) {
            timeAgo = PhoneUtils.toChineseNumeral(String.valueOf(difference / 3600)) + "小时前";
        } else if (difference > 86400 && difference <= 172800) {
            timeAgo = "昨天";
        } else {
            // SimpleDateFormat without an explicit locale or zone formats in the device defaults.
            timeAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timestamp));
        }
        return timeAgo;
    }


    /**
     * Uses the external app cache when storage is mounted and that directory is available, and the
     * internal cache otherwise. It returns null if either lookup throws.
     */
    public static File getDiskCacheDir(Context context) {
        File cacheDir = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && context.getExternalCacheDir() != null) {
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = context.getCacheDir();
            }
        } catch (Exception e) {

        }
        return cacheDir;
    }

    public static void callPhone(Context context, String phone) {
        Uri telUri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
        context.startActivity(intent);
    }


    /**
     * A null phone gives a bare "smsto:" URI, so the SMS app opens with no recipient. The body
     * goes in the "sms_body" extra in both cases.
     */
    public static void sendSms(final Context context, final String phone, String content) {
        Uri smsUri;
        Intent intent;
        if (phone != null) {
            smsUri = Uri.parse("smsto:" + phone);
            intent = new Intent(Intent.ACTION_VIEW, smsUri);
        } else {
            smsUri = Uri.parse("smsto:");
            intent = new Intent(Intent.ACTION_VIEW, smsUri);
        }
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }

    public static void shareWithImage(Context context, String title, Uri imageUri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, title);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        context.startActivity(Intent.createChooser(shareIntent, "选择分享"));
    }

    /**
     * Created on the first call and reused on every later call.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }


    /**
     * Returns true when the package manager has an entry for the name and false on
     * NameNotFoundException.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        try {
            // Without flags, a package that was removed but kept its data is not found.
            pm.getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Creates missing parent folders by recursion before creating the folder itself. The mkdir
     * results are not checked, so true only means that no exception was thrown. A path with no
     * parent makes getParentFile return null, and the exception that follows is caught and returns
     * false.
     */
    public static boolean ensureDirectory(File directory) {
        boolean isSuccessful = false;
        try {
            if (!directory.exists()) {
                // When the parent is missing, the recursion creates it and the mkdir below makes
                // this folder. When the parent exists, mkdir runs twice and the second call finds
                // the folder already there.
                if (!directory.getParentFile().exists()) {
                    ensureDirectory(directory.getParentFile());
                } else {
                    directory.mkdir();
                }
                directory.mkdir();
            }
            isSuccessful = true;
        } catch (Exception e) {
            isSuccessful = false;
        }
        return isSuccessful;
    }


    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        // Adding 0.5 before truncating rounds to the nearest pixel: density 1.5 and 11 dp give
        // 16.5 + 0.5 = 17.
        return (int) (r.getDisplayMetrics().density * dp + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        Resources r = context.getResources();
        float density = r.getDisplayMetrics().density;
        // Rounded the same way: 45 px at density 3 gives 15 dp.
        return (int) (px / density + 0.5f);
    }

    public static void log(String tag, String msg) {
    }

    public static void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, with HIDE_NOT_ALWAYS as the hide
        // flag.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The new screen slides in from the right and the current one slides out to the left. The
     * context must be an Activity.
     */
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Finishes the activity while the screen underneath stays still and this one slides out to the
     * right, the reverse of startActivity.
     */
    public static void goBack(Context context) {
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(
                R.anim.slide_still, R.anim.slide_out_right);
    }

    public static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top edge of the window's visible display frame is taken as the status bar height.
        return frame.top;
    }

    public static void startAlarmService(Context context) {
        Intent intent = new Intent(context, AlarmService.class);
        context.startService(intent);
    }

    public static int getVersionCode(Context context) {
        // Integer.MIN_VALUE is returned when the package info cannot be read.
        int versionCode = Integer.MIN_VALUE;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void shareText(Context context, String shareContent) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        context.startActivity(Intent.createChooser(shareIntent, "选择分享"));
    }

    public static String toAvatarPath(String url) {
        return "file:///" + url;
    }

    public static void startActivity(Intent intent, Activity activity) {
        activity.startActivity(intent);
        activity.overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out);
    }


    //去掉前八个字符
    public static String getLocalPath(String string) {
        int size = 8;
        return string.substring(size);
    }


    public static File getBigdayDir(Context context) {
        // Returns the cache directory's "bigday" folder and creates it when it is missing. The
        // birthday, bless and avatar getters below follow the same pattern with their own folder
        // names.
        final File avatars = new File(AppUtils.getDiskCacheDir(context).getPath() + "/bigday");
        if (!avatars.exists()) {
            AppUtils.ensureDirectory(avatars);
        }
        return avatars;
    }

    public static File getBirthdayDir(Context context) {
        final File avatars = new File(AppUtils.getDiskCacheDir(context).getPath() + "/birthday");
        if (!avatars.exists()) {
            AppUtils.ensureDirectory(avatars);
        }
        return avatars;
    }

    public static File getBlessDir(Context context) {
        final File avatars = new File(AppUtils.getDiskCacheDir(context).getPath() + "/bless");
        if (!avatars.exists()) {
            AppUtils.ensureDirectory(avatars);
        }
        return avatars;
    }

    public static File getAvatarDir(Context context) {
        final File avatars = new File(AppUtils.getDiskCacheDir(context).getPath() + "/avatar");
        if (!avatars.exists()) {
            AppUtils.ensureDirectory(avatars);
        }
        return avatars;
    }

}

/*
 * Wraps one private SharedPreferences file named "imd". It is loaded lazily from the application
 * and kept in a static field. Every put commits at once, and each getter returns a fixed default:
 * "" for strings, false for booleans and MIN_VALUE for numbers.
 */
package cn.evmerix.shengritong.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.evmerix.shengritong.MyApplication;

/**
 * 数据存取类,单独设置名称
 *
 */
public class PrefsUtils {

  public static SharedPreferences preferences;

  /**
   * 获取SharedPreferences对象
   *
   **/
  public static SharedPreferences getPreferences() {
    // The file is fetched only the first time; later calls reuse the cached object.
    if (preferences == null) {
      preferences = MyApplication.getInstance().getSharedPreferences("imd", Context.MODE_PRIVATE);
    }
    return preferences;
  }

  public static String getString(String name) {
    return getPreferences().getString(name, "");
  }

  public static void putInt(String name, int value) {
    // commit writes synchronously on the calling thread, and the success flag it returns is
    // ignored.
    getPreferences().edit().putInt(name, value).commit();
  }

  public static void putLong(String name, long value) {
    getPreferences().edit().putLong(name, value).commit();
  }

  public static void putString(String name, String value) {
    getPreferences().edit().putString(name, value).commit();
  }

  public static void putBoolean(String name, boolean value) {
    getPreferences().edit().putBoolean(name, value).commit();
  }

  public static int getInt(String name) {
    // Integer.MIN_VALUE marks a missing key, so a stored MIN_VALUE cannot be told apart from no
    // value. getLong does the same with Long.MIN_VALUE.
    return getPreferences().getInt(name, Integer.MIN_VALUE);
  }

  /**
   * The primitive value is boxed, so the result is never null here.
   */
  public static Long getLong(String name) {
    return getPreferences().getLong(name, Long.MIN_VALUE);
  }

  public static boolean getBoolean(String name) {
    return getPreferences().getBoolean(name, false);
  }

}

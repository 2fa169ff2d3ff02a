/*
 * Shared constant tables and settings for the app. These include the local HTML asset pages for
 * the twelve zodiac signs and the twelve constellations, and the reminder level masks. They also
 * hold the zodiac and solar-term name arrays read from resources, the WeChat app id, the site
 * address and the message type codes.
 */
package cn.evmerix.shengritong.util;

import cn.evmerix.shengritong.MyApplication;
import cn.evmerix.shengritong.R;

public class AppConstants {
	// Resource相关
	public static final String[] zodiacPages = { "file:///android_asset/html/zodiac/zodiac1.html",
		"file:///android_asset/html/zodiac/zodiac2.html",
		"file:///android_asset/html/zodiac/zodiac3.html",
		"file:///android_asset/html/zodiac/zodiac4.html",
		"file:///android_asset/html/zodiac/zodiac5.html",
		"file:///android_asset/html/zodiac/zodiac6.html",
		"file:///android_asset/html/zodiac/zodiac7.html",
		"file:///android_asset/html/zodiac/zodiac8.html",
		"file:///android_asset/html/zodiac/zodiac9.html",
		"file:///android_asset/html/zodiac/zodiac10.html",
		"file:///android_asset/html/zodiac/zodiac11.html",
		"file:///android_asset/html/zodiac/zodiac12.html" };
	
	/**
	 * Twelve pages in numbered order, so index i holds constellation page i+1; the same layout
	 * holds for zodiacPages.
	 */
	public static final String[] constellationPages = { "file:///android_asset/html/constellation/constellation1.html",
		"file:///android_asset/html/constellation/constellation2.html",
		"file:///android_asset/html/constellation/constellation3.html",
		"file:///android_asset/html/constellation/constellation4.html",
		"file:///android_asset/html/constellation/constellation5.html",
		"file:///android_asset/html/constellation/constellation6.html",
		"file:///android_asset/html/constellation/constellation7.html",
		"file:///android_asset/html/constellation/constellation8.html",
		"file:///android_asset/html/constellation/constellation9.html",
		"file:///android_asset/html/constellation/constellation10.html",
		"file:///android_asset/html/constellation/constellation11.html",
		"file:///android_asset/html/constellation/constellation12.html" };
	
	/**
	 * Each value is 2^n - 1, so it has the n lowest bits set. For example, 7 is binary 111.
	 * RemindOptions.levelCodes holds the same numbers as strings.
	 */
	public static final int[] levelMasks = { 0, 1, 3, 7, 15 };
	
	// 生肖、节气名称：与 R.array.zodiacs、R.array.solarTerms 相同，读取一次后缓存
	public static final String[] ZODIAC_NAMES = MyApplication.getInstance().getResources().getStringArray(R.array.zodiacs);
	/**
	 * Both arrays are read when AppConstants is first loaded, so MyApplication.getInstance() must
	 * already return the running application by then.
	 */
	public static final String[] SOLAR_TERM_NAMES = MyApplication.getInstance().getResources().getStringArray(R.array.solarTerms);
	
	// 微信APP ID
	public static String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
	// 站点域名
	public static String siteUrl = "http://www.app-site.example";
	
	/**
	 * The type codes are strings, so comparisons must use equals rather than ==.
	 */
	public static String BIRTHDAY_MESSAGE_TYPE = "1";
	public static String FESTIVAL_MESSAGE_TYPE = "2";
	
}

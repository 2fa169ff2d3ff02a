package cn.evmerix.shengritong.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {
	
	/**
	 * Format two digits string
	 * 
	 * @param digits
	 * @return
	 */
	public static String formatTwoDigits(int digits) {
		String str = digits < 10 ? "0" + digits : String.valueOf(digits);
		return str;
	}
	
	/**
	 * 检查是否手机号码 
	 * @param str
	 * @return
	 */
	public static boolean isPhoneNumber(String str){
		Pattern p = Pattern.compile("^((\\+86)|(86))?(1)\\d{10}$");
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	/**
	 * 判断是否Email
	 * @param str
	 * @return
	 */
	public static boolean isEmail(String str){
		Pattern p = Pattern.compile("^[a-z0-9A-Z]+([-|\\.][a-z0-9A-Z]+)*[-|\\.]?[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	/**
	 * Check whether file uri
	 * 
	 * @param fileUri
	 * @return
	 */
	public static boolean isLocalImage(String fileUri) {
		Pattern p = Pattern.compile("file:{1}\\S*");
		Matcher m = p.matcher(fileUri);
		return m.matches();
	}
	
	/**
	 * 阿拉伯数字转为中文数字字符串
	 * @param arabicNumerals
	 * @return
	 */
	public static String toChineseNumeral(String arabicNumerals) {
		StringBuffer sb = new StringBuffer();
		
		int length = arabicNumerals.length();
		
		char[] chineseNumerals = { '零', '一', '二', '三', '四', '五', '六', '七', '八', '九' };
		char[] chineseNumberUnit = {'\u0000', '十', '百', '千', '万', '十', '百', '千'};

		int j = 0; //判断上一位是否是 '零' 的标志位
		
		for (int i = 0; i < length; i++)	{
			char code = chineseNumerals[Integer.parseInt(new StringBuilder(String.valueOf(arabicNumerals.charAt(i))).toString())];
			char unit = chineseNumberUnit[length - 1 - i];
			
			if (code == '零') {
				if (unit == '万') {
	            	sb.append('万');
	            	j = 1;
				} else {	// 这一位是 '零' 字 设j = 1 使得检测到下一位大于 '零' 时候就会补上一个 '零'
					  j = 1;
				}
			} else { // 如果这一位不是 '零'
				 if (j == 1) {
			            // 如果上一个数字字符是零且本次字符不是零，那么在sb的尾部加一个零
			            sb.append('零');
			            j = 0;
			     }
				 if (unit == '十' && code == '一' && i == 0) {	// 12 要读十二 而不是一十二，115 仍读一百一十五
		            	sb.append("十");
		         } else {
			            sb.append(code);
			            if (unit != '\u0000') { // 个位没有单位
			            	sb.append(unit);
			            }
		         }
		    }
		}
		
		return sb.toString();
	}
	
	/**
	 * Strip all non-digits for Uri
	 * 
	 * @param uri
	 * @return
	 */
	public static String formatPhoneNumber(String uri){
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(uri);
			
		return m.replaceAll("").trim();
	}
	
}

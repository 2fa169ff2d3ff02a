/*
 * Converts Chinese text to pinyin with pinyin4j. toPinyin trims the input and replaces each
 * character in the range U+4E00 to U+9FA5 with its first reading, in lowercase, without tone marks
 * and with v for ü. All other characters are copied as they are. toUpperPinyin keeps only the
 * uppercase first letter of each character above 128.
 */
package cn.evmerix.shengritong.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
	
	/**
	 * 根据中文转成拼音
	 * 
	 * @param inputString
	 * @return
	 */
	public static String toPinyin(String inputString) {
		
		HanyuPinyinOutputFormat format 	  = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);	//转成小写
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);	//不含音标
		// WITH_V writes ü as the letter v.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		// Only toPinyin trims; toUpperPinyin keeps leading and trailing spaces.
		char[] 	  input 	= inputString.trim().toCharArray();	//获取需要转换的字符串		
		String 	  output 	= "";

		try {
			
			for (int i=0; i < input.length; i++) {
				
				// Each character is tested on its own against the CJK range.
				if (java.lang.Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) { //如果是中文，转拼音
					String[] temp 	= PinyinHelper.toHanyuPinyinStringArray(input[i], format);
					// For a character with several readings, only the first one is used.
					output 			= output + temp[0];
				} else {
					output += java.lang.Character.toString(input[i]);
				}				
            }

		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}

		return output;
	}
	
    /**
     * 得到大写字母
     * @param str
     * @return
     */
    public static String toUpperPinyin(String str) {  
        String returnStr = "";  
        char[] chars = str.toCharArray();  
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();  
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);  
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);  
  
        for (int i = 0; i < chars.length; i++) {  
            // This test is wider than the CJK range in toPinyin. Any character above 128 is looked
            // up, and if the lookup throws, the exception is caught and that character is left out
            // of the result.
            if (chars[i] > 128) {  
                try {  
                    returnStr += PinyinHelper.toHanyuPinyinStringArray(  
                            chars[i], format)[0].charAt(0);  
                } catch (Exception e) {  
                    e.printStackTrace();  
                }  
            } else {  
                returnStr += chars[i];  
            }  
        }  
        return returnStr;  
    }  
	
}

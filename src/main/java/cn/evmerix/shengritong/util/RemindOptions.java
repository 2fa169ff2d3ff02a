/*
 * Reminder level codes as strings, matching AppConstants.levelMasks.
 */
package cn.evmerix.shengritong.util;

public class RemindOptions {
	public static final String[] levelCodes = {"0", "1", "3", "7", "15"};
}

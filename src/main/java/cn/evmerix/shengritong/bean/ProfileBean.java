/*
 * Read-only user profile mapped from server JSON. The int flags use 1 for true, and each hasX
 * check treats both null and the empty string as absent.
 */
package cn.evmerix.shengritong.bean;

/**
 * The user profile as the server returns it (get_profile, login).
 */
public class ProfileBean {
	/** server user id */
	private long id;
	private String avatar;
	private String birthday;
	private String email;
	/** 1 when the year is ignored */
	private int ignore_year;
	/** 1 for a lunar birthday */
	private int is_lunar;
	private String mobile;
	/** 1 male, 2 female */
	private int sex;

	public long getId() {
		return id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getEmail() {
		return email;
	}

	public int getIgnore_year() {
		return ignore_year;
	}

	public int getIs_lunar() {
		return is_lunar;
	}

	public int getSex() {
		return sex;
	}

	public String getMoblie() {
		return mobile;
	}

	public boolean hasAvatar() {
		return notEmpty(avatar);
	}

	public boolean hasBirthday() {
		return notEmpty(birthday);
	}

	public boolean hasEmail() {
		return notEmpty(email);
	}

	public boolean hasMoblie() {
		return notEmpty(mobile);
	}

	/**
	 * Only null and "" count as empty, so a string of spaces passes; for example an avatar of ""
	 * makes hasAvatar false.
	 */
	private static boolean notEmpty(String s) {
		return s != null && s.length() > 0;
	}
}

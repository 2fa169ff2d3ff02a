/*
 * Holds a present category; a flag of "1" makes PresentCategoryAdapter show the hot tag.
 */
package cn.evmerix.shengritong.present;

public class PresentCategory {

	String id;
	String flag;
	String name;

	public PresentCategory(String id, String flag, String name) {
		super();
		this.id = id;
		this.flag = flag;
		this.name = name;
	}

	public String getFlag() {
		return flag;
	}

	public String getName() {
		return name;
	}

}

/*
 * Mutable holder for a phone contact's id, name, number and photo id, filled through setters.
 * Until set, the strings stay null and the ints stay 0.
 */
package cn.evmerix.shengritong.bean;

/**
 * A phone contact read from the contacts provider.
 */
public class ContactsLocalBean {
	/** contact id */
	private int id;
	private String name;
	private String phoneNumber;
	private int photoid;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public int getPhotoid() {
		return photoid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}
}

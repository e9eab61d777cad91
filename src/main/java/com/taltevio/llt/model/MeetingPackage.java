/*
 * A meeting service package: the price of one as text, a num that callers may change, and the
 * child services it holds.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class MeetingPackage implements Serializable {

	private String id;
	public String service_name;
	/** The price of one. */
	public String service_price;
	/**
	 * Text, not a number; setNum replaces it.
	 */
	private String num;
	private List<MeetingServiceItem> child_service;

	public String getId() {
		return id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public List<MeetingServiceItem> getChild_service() {
		return child_service;
	}
}

/*
 * Serializable bean for one incubator entry: id, name, logo, contact telephone, introduction,
 * coordinates, distance and address, all strings, plus a selection flag. Every field is private
 * and reached through a plain getter and setter with no validation or conversion, so values come
 * back exactly as stored, including null. The selection flag is local state that starts false and
 * changes only through setSelected. toString prints every string field but leaves the flag out.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class HomeIncubatorList implements Serializable {

	private String incubator_id;
	private String incubator_name;
	private String incubator_logo;
	private String incubator_customer_telephone;
	private String incubator_introduce;
	/**
	 * Coordinates are kept as text, so any numeric use needs the caller to parse them; null or
	 * non-numeric values pass through unchecked.
	 */
	private String incubator_longitude;
	private String incubator_latitude;
	private String distance;
	private String incubator_address;
	/**
	 * Boxed Boolean starting at false; because setSelected takes a Boolean, it can also hold null,
	 * which getSelected then returns as is.
	 */
	private Boolean isSelected = false;

	public Boolean getSelected() {
		return isSelected;
	}

	public void setSelected(Boolean selected) {
		isSelected = selected;
	}

	public String getIncubator_address() {
		return incubator_address;
	}

	public void setIncubator_address(String incubator_address) {
		this.incubator_address = incubator_address;
	}

	public String getIncubator_id() {
		return incubator_id;
	}

	public void setIncubator_id(String incubator_id) {
		this.incubator_id = incubator_id;
	}

	public String getIncubator_name() {
		return incubator_name;
	}

	public void setIncubator_name(String incubator_name) {
		this.incubator_name = incubator_name;
	}

	public String getIncubator_logo() {
		return incubator_logo;
	}

	public void setIncubator_logo(String incubator_logo) {
		this.incubator_logo = incubator_logo;
	}

	public String getIncubator_customer_telephone() {
		return incubator_customer_telephone;
	}

	public void setIncubator_customer_telephone(String incubator_customer_telephone) {
		this.incubator_customer_telephone = incubator_customer_telephone;
	}

	public String getIncubator_introduce() {
		return incubator_introduce;
	}

	public void setIncubator_introduce(String incubator_introduce) {
		this.incubator_introduce = incubator_introduce;
	}

	public String getIncubator_longitude() {
		return incubator_longitude;
	}

	public void setIncubator_longitude(String incubator_longitude) {
		this.incubator_longitude = incubator_longitude;
	}

	public String getIncubator_latitude() {
		return incubator_latitude;
	}

	public void setIncubator_latitude(String incubator_latitude) {
		this.incubator_latitude = incubator_latitude;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	@Override
	public String toString() {
		// Builds one line with each value in single quotes, e.g. id 7 and name Hub give
		// HomeIncubatorList{incubator_id='7', incubator_name='Hub', ...}; a null field prints as
		// 'null'.
		return "HomeIncubatorList{" +
				"incubator_id='" + incubator_id +
				"', incubator_name='" + incubator_name + '\'' +
				", incubator_logo='" + incubator_logo + '\'' +
				", incubator_customer_telephone='" + incubator_customer_telephone + '\'' +
				", incubator_introduce='" + incubator_introduce + '\'' +
				", incubator_longitude='" + incubator_longitude + '\'' +
				", incubator_latitude='" + incubator_latitude + '\'' +
				", distance='" + distance + '\'' +
				", incubator_address='" + incubator_address + '\'' +
				'}';
	}
}

/*
 * Serializable bean for one meeting room holding seven private strings: id, number, area,
 * headcount, remark and two prices, member and market. Each has a plain getter and setter with no
 * parsing, and toString prints all seven.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class MeetingRoom implements Serializable {

	private String id;
	private String room_number;
	private String room_area;
	/**
	 * Headcount and area are text, so capacity checks need parsing; a non-numeric value is stored
	 * without complaint.
	 */
	private String room_headcount;
	private String room_remark;
	/**
	 * Member and market prices are independent strings; nothing here computes a discount or checks
	 * that one is lower.
	 */
	private String room_price_member;
	private String room_price_market;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoom_number() {
		return room_number;
	}

	public void setRoom_number(String room_number) {
		this.room_number = room_number;
	}

	public String getRoom_area() {
		return room_area;
	}

	public void setRoom_area(String room_area) {
		this.room_area = room_area;
	}

	public String getRoom_headcount() {
		return room_headcount;
	}

	public void setRoom_headcount(String room_headcount) {
		this.room_headcount = room_headcount;
	}

	public String getRoom_remark() {
		return room_remark;
	}

	public void setRoom_remark(String room_remark) {
		this.room_remark = room_remark;
	}

	public String getRoom_price_member() {
		return room_price_member;
	}

	public void setRoom_price_member(String room_price_member) {
		this.room_price_member = room_price_member;
	}

	public String getRoom_price_market() {
		return room_price_market;
	}

	public void setRoom_price_market(String room_price_market) {
		this.room_price_market = room_price_market;
	}

	@Override
	public String toString() {
		// Quotes each value, e.g. room_number='A1', and prints room_price_member='null' when it is
		// unset.
		return "MeetingRoom{" +
				"id='" + id + '\'' +
				", room_number='" + room_number + '\'' +
				", room_area='" + room_area + '\'' +
				", room_headcount='" + room_headcount + '\'' +
				", room_remark='" + room_remark + '\'' +
				", room_price_member='" + room_price_member + '\'' +
				", room_price_market='" + room_price_market + '\'' +
				'}';
	}
}

/*
 * One room of a building, with every field a string read through getters and no setters; the
 * home's room list shows these rooms and hands the clicked one to the detail screen under
 * "room_details".
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class RoomInfor implements Serializable {

	private String mansion_name;
	private String mansion_no_name;
	private String mansion_floor_name;
	/**
	 * The area is text, so parse it before comparing or summing.
	 */
	private String mansion_room_area;
	private String mansion_room_doorplate;
	private String mansion_type;
	private String mansion_room_orientation;
	private String mansion_room_position_no;
	/**
	 * The price is text as well.
	 */
	private String mansion_room_price_month;

	public String getMansion_name() {
		return mansion_name;
	}

	public String getMansion_no_name() {
		return mansion_no_name;
	}

	public String getMansion_floor_name() {
		return mansion_floor_name;
	}

	public String getMansion_room_area() {
		return mansion_room_area;
	}

	public String getMansion_room_doorplate() {
		return mansion_room_doorplate;
	}

	public String getMansion_type() {
		return mansion_type;
	}

	public String getMansion_room_orientation() {
		return mansion_room_orientation;
	}

	public String getMansion_room_position_no() {
		return mansion_room_position_no;
	}

	public String getMansion_room_price_month() {
		return mansion_room_price_month;
	}
}

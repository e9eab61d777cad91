/*
 * Serializable response bean for a meeting order: id, order and room prices, creation time, booked
 * services and the room's doorplate, each behind a plain getter and setter.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class RentMeetingOrderResponse implements Serializable {

	private String order_id;
	/**
	 * Order and room prices are separate strings; the bean never adds service costs to the room
	 * price.
	 */
	private String order_price;
	private String room_price;
	private String order_create_time;
	private List<ServiceResponce> order_service;
	/**
	 * Declared last and printed by no toString, though it has accessors like the other fields.
	 */
	private String room_doorplate;

	public String getRoom_doorplate() {
		return room_doorplate;
	}

	public void setRoom_doorplate(String room_doorplate) {
		this.room_doorplate = room_doorplate;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_price() {
		return order_price;
	}

	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}

	public String getRoom_price() {
		return room_price;
	}

	public void setRoom_price(String room_price) {
		this.room_price = room_price;
	}

	public String getOrder_create_time() {
		return order_create_time;
	}

	public void setOrder_create_time(String order_create_time) {
		this.order_create_time = order_create_time;
	}

	public List<ServiceResponce> getOrder_service() {
		return order_service;
	}

	public void setOrder_service(List<ServiceResponce> order_service) {
		this.order_service = order_service;
	}

	@Override
	public String toString() {
		// Prints five fields; room_doorplate is left out, so a log line never shows it.
		return "RentMeetingOrderResponse{" +
				"order_id='" + order_id + '\'' +
				", order_price='" + order_price + '\'' +
				", room_price='" + room_price + '\'' +
				", order_create_time='" + order_create_time + '\'' +
				", order_service=" + order_service +
				'}';
	}
}

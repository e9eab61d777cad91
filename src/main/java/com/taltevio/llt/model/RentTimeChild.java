/*
 * Serializable pair of a time string and an int click state.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class RentTimeChild implements Serializable {
	private String rentTime;
	private int isClick;

	public RentTimeChild() {
	}

	public RentTimeChild(String rentTime,int isClick) {
		this.rentTime = rentTime;
		this.isClick = isClick;
	}

	public String getRentTime() {
		return rentTime;
	}

	public void setRentTime(String rentTime) {
		this.rentTime = rentTime;
	}

	/**
	 * Returns an int despite the is- prefix; it is 0 after the no-argument constructor.
	 */
	public int isClick() {
		return isClick;
	}

	public void setClick(int click) {
		isClick = click;
	}
}

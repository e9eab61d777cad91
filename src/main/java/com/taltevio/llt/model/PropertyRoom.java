/*
 * A room with an id and a name, plus a select flag, false until setSelect, which is the only field
 * callers can change.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class PropertyRoom implements Serializable {

	private String id;
	private String room_name;
	private boolean select;

	public String getId() {
		return id;
	}

	public String getRoom_name() {
		return room_name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}

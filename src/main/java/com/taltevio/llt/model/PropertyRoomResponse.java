/*
 * Serializable response wrapper for a list of PropertyRoom entries; the getter returns the stored
 * list itself, and toString prints it through the elements.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class PropertyRoomResponse implements Serializable {

	private List<PropertyRoom> list;

	public List<PropertyRoom> getList() {
		return list;
	}

	public void setList(List<PropertyRoom> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "PropertyRoomResponse{" +
				"list=" + list +
				'}';
	}
}

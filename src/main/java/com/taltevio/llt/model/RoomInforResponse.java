/*
 * Holds one response's list of RoomInfor items, null until set.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class RoomInforResponse implements Serializable {

	private List<RoomInfor> list;

	public List<RoomInfor> getList() {
		return list;
	}
}

/*
 * Holds one response's list of MeetingRoom items, null until set.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class RentMeetingResponse implements Serializable {

	private List<MeetingRoom> list;

	public List<MeetingRoom> getList() {
		return list;
	}
}

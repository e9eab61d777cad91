/*
 * Serializable response wrapper around a list of MeetingPackage entries; the getter returns the
 * stored list itself, and toString delegates to the elements.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class MeetingServiceResponse implements Serializable {

	private List<MeetingPackage> list;

	public List<MeetingPackage> getList() {
		return list;
	}

	public void setList(List<MeetingPackage> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "MeetingServiceResponse{" +
				"list=" + list +
				'}';
	}
}

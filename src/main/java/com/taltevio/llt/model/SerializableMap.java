package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Wraps the picked rent-time slots so they can travel in a Bundle.
 */
public class SerializableMap implements Serializable {

	private Map<Integer, List<RentTimeChild>> map;

	public Map<Integer, List<RentTimeChild>> getMap() {
		return map;
	}

	public void setMap(Map<Integer, List<RentTimeChild>> map) {
		this.map = map;
	}
}

package com.taltevio.llt.constants;

import com.taltevio.llt.model.HomeModule;
import com.taltevio.llt.model.RentTimeChild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixed data of the screens: the hourly rent slots of a day, grouped by morning, afternoon and
 * evening; the entries of the more-services grid.
 */
public class ConstantBean {

	/** The hours each group of getRentTime() starts and ends at. */
	private static final int[][] RENT_HOURS = { { 8, 12 }, { 12, 18 }, { 18, 22 } };

	public static List<String> getRentTime() {
		return new ArrayList<String>(Arrays.asList("上午", "下午", "晚上"));
	}

	/** The slots ("08:00 - 09:00") of each group, keyed by group position, none chosen (1). */
	public static Map<Integer, List<RentTimeChild>> getRentTimeChild() {
		Map<Integer, List<RentTimeChild>> children = new HashMap<Integer, List<RentTimeChild>>();
		for (int i = 0; i < RENT_HOURS.length; i++) {
			List<RentTimeChild> slots = new ArrayList<RentTimeChild>();
			for (int hour = RENT_HOURS[i][0]; hour < RENT_HOURS[i][1]; hour++) {
				slots.add(new RentTimeChild(String.format("%02d:00 - %02d:00", hour, hour + 1), 1));
			}
			children.put(i, slots);
		}
		return children;
	}

	/** The entries that have an id (a tap on the grid routes by it), in order; none for null. */
	public static ArrayList<HomeModule> getMoreServiceData(ArrayList<HomeModule> entries) {
		ArrayList<HomeModule> data = new ArrayList<HomeModule>();
		for (int i = 0; entries != null && i < entries.size(); i++) {
			if (entries.get(i).getId() != null) {
				data.add(entries.get(i));
			}
		}
		return data;
	}
}

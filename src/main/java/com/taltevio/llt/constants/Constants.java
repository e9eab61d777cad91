package com.taltevio.llt.constants;

public class Constants {

	/** Bundle key of the meeting order (a MeetingOrderItem) that a screen opens. */
	public static final String PROPERTY_MEETING_ITEM = "property_meeting_item";

	/** Bundle key of the repair (a ListBean) that a screen opens. */
	public static final String PROPERTY_REPAIR_ITEM = "property_repair_item";
}

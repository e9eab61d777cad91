package com.taltevio.llt.model;

import java.io.Serializable;

/**
 * Child service of a MeetingPackage: what the package holds.
 */
public class MeetingServiceItem implements Serializable {
	public String service_name;

}

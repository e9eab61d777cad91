/*
 * Five string fields of one service company entry, filled from outside and read only through
 * getters.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class ServiceCompany implements Serializable {

	private String service_category_content_id;
	private String service_content_id;
	private String service_content_kefu;
	private String service_content_name;
	/**
	 * Kept as text, not as a parsed time.
	 */
	private String service_member_lastdateline;

	public String getService_category_content_id() {
		return service_category_content_id;
	}

	public String getService_content_id() {
		return service_content_id;
	}

	public String getService_content_kefu() {
		return service_content_kefu;
	}

	public String getService_content_name() {
		return service_content_name;
	}

	public String getService_member_lastdateline() {
		return service_member_lastdateline;
	}
}

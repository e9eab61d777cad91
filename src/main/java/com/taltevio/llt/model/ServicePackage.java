/*
 * A service package with an id and a name; its category name is the one field callers can set.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class ServicePackage implements Serializable {

	private String id;
	private String package_name;
	private String service_category_name;

	public String getId() {
		return id;
	}

	public String getPackage_name() {
		return package_name;
	}

	public String getService_category_name() {
		return service_category_name;
	}

	/**
	 * Replaces only the category name; the id and package name stay as they are.
	 */
	public void setService_category_name(String service_category_name) {
		this.service_category_name = service_category_name;
	}
}

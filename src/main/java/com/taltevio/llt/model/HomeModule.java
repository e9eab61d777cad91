/*
 * One hot service category; its name is shown, and the home passes the whole object on.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class HomeModule implements Serializable {

	private String id;
	private String service_category_name;
	private String url;

	public String getId() {
		return id;
	}

	public String getService_category_name() {
		return service_category_name;
	}

	public String getUrl() {
		return url;
	}
}

/*
 * One home banner: its title, shown on the home, and its url.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class HomeBanner implements Serializable {

	private String info_title;
	private String url;

	public String getInfo_title() {
		return info_title;
	}

	public String getUrl() {
		return url;
	}
}

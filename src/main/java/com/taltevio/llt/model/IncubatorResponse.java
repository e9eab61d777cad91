/*
 * Serializable bean describing one incubator with twelve private string fields: id, name,
 * introduction, logo, service text, creation time, status, a URL and four separate telephone
 * numbers. Each field has a plain getter and setter with no parsing, trimming or null checks, so
 * the bean returns exactly what was stored or deserialized. toString lists all twelve fields in
 * declaration order, so a whole response can be logged in one line.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class IncubatorResponse implements Serializable {

	private String id;
	private String incubator_name;
	private String incubator_introduce;
	private String incubator_logo;
	private String incubator_service;
	/**
	 * Creation time is stored as raw text; no format is imposed here, so any date parsing belongs
	 * to the caller.
	 */
	private String incubator_create_time;
	/**
	 * Status is also a string, so comparing it with an expected value must use equals rather than
	 * ==.
	 */
	private String incubator_status;
	/**
	 * The URL is passed through unvalidated; an empty or malformed value is stored as given.
	 */
	private String incubator_url;
	/**
	 * The four telephone fields are independent; setting one never fills the others, so a caller
	 * that wants a fallback number must choose it explicitly.
	 */
	private String incubator_customer_telephone;
	private String incubator_investment_telephone;
	private String incubator_project_telephone;
	private String incubator_property_telephone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIncubator_name() {
		return incubator_name;
	}

	public void setIncubator_name(String incubator_name) {
		this.incubator_name = incubator_name;
	}

	public String getIncubator_introduce() {
		return incubator_introduce;
	}

	public void setIncubator_introduce(String incubator_introduce) {
		this.incubator_introduce = incubator_introduce;
	}

	public String getIncubator_logo() {
		return incubator_logo;
	}

	public void setIncubator_logo(String incubator_logo) {
		this.incubator_logo = incubator_logo;
	}

	public String getIncubator_service() {
		return incubator_service;
	}

	public void setIncubator_service(String incubator_service) {
		this.incubator_service = incubator_service;
	}

	public String getIncubator_create_time() {
		return incubator_create_time;
	}

	public void setIncubator_create_time(String incubator_create_time) {
		this.incubator_create_time = incubator_create_time;
	}

	public String getIncubator_status() {
		return incubator_status;
	}

	public void setIncubator_status(String incubator_status) {
		this.incubator_status = incubator_status;
	}

	public String getIncubator_url() {
		return incubator_url;
	}

	public void setIncubator_url(String incubator_url) {
		this.incubator_url = incubator_url;
	}

	public String getIncubator_customer_telephone() {
		return incubator_customer_telephone;
	}

	public void setIncubator_customer_telephone(String incubator_customer_telephone) {
		this.incubator_customer_telephone = incubator_customer_telephone;
	}

	public String getIncubator_investment_telephone() {
		return incubator_investment_telephone;
	}

	public void setIncubator_investment_telephone(String incubator_investment_telephone) {
		this.incubator_investment_telephone = incubator_investment_telephone;
	}

	public String getIncubator_project_telephone() {
		return incubator_project_telephone;
	}

	public void setIncubator_project_telephone(String incubator_project_telephone) {
		this.incubator_project_telephone = incubator_project_telephone;
	}

	public String getIncubator_property_telephone() {
		return incubator_property_telephone;
	}

	public void setIncubator_property_telephone(String incubator_property_telephone) {
		this.incubator_property_telephone = incubator_property_telephone;
	}

	@Override
	public String toString() {
		// Every value is wrapped in single quotes, so a null field appears as 'null', e.g.
		// id='12', incubator_url='null'.
		return "IncubatorResponse{" +
				"id='" + id + '\'' +
				", incubator_name='" + incubator_name + '\'' +
				", incubator_introduce='" + incubator_introduce + '\'' +
				", incubator_logo='" + incubator_logo + '\'' +
				", incubator_service='" + incubator_service + '\'' +
				", incubator_create_time='" + incubator_create_time + '\'' +
				", incubator_status='" + incubator_status + '\'' +
				", incubator_url='" + incubator_url + '\'' +
				", incubator_customer_telephone='" + incubator_customer_telephone + '\'' +
				", incubator_investment_telephone='" + incubator_investment_telephone + '\'' +
				", incubator_project_telephone='" + incubator_project_telephone + '\'' +
				", incubator_property_telephone='" + incubator_property_telephone + '\'' +
				'}';
	}
}

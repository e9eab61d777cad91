package com.taltevio.llt.model;

import java.io.Serializable;

/**
 * Element type of order_service; callers only pass the list to adapters.
 */
public class ServiceResponce implements Serializable {
	public String service_name;
	public String service_number;
	public String service_price;

}

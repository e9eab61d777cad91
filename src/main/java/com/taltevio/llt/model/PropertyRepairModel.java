/*
 * Serializable pair of public string fields, maintain_id and maintain_order_id.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class PropertyRepairModel implements Serializable{
    public String maintain_id;
    public String  maintain_order_id;

}

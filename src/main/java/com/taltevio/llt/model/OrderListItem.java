/*
 * Plain, non-Serializable row with three strings and an int state.
 */
package com.taltevio.llt.model;

public class OrderListItem {
    public String tittle;
    public String desc;
    public String date;
    public int state;
}

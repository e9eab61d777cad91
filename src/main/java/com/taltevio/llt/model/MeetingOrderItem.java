/*
 * Serializable meeting-order summary: six public strings and an int is_red defaulting to 0.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class MeetingOrderItem implements Serializable{
    public String content;
    public String create_time;
    public String order_id;
    public String state;
    public String state_name;
    public String room_number;
    public int is_red;
}

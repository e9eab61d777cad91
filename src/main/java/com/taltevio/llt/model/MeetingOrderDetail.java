/*
 * Serializable detail record for one meeting order, with public fields for booking and creation
 * times, company, content, amounts, payment method and state, room data, booked services and time
 * slots.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class MeetingOrderDetail implements Serializable {
        public String book_time;
        public String company_name;
        public String content;
        public String create_time;
        /**
         * Actual and payable amounts are separate strings; nothing here derives one from the
         * other.
         */
        public String order_actual_payable;
        public String order_amount_payable;
        public String order_id;
        public String pay_method;
        public String pay_state;
        public String room_number;
        public String room_price;
        public String room_remark;
        public String state;
        public List<ServiceResponce> order_service;
        /**
         * Time slots are plain strings, whereas order_service holds ServiceResponce objects.
         */
        public List<String> room_time;
        public String room_headcount;
        /**
         * Int flag that stays 0 when never set.
         */
        public int is_show_refund;

    @Override
    public String toString() {
        // Prints fifteen of the seventeen fields; room_headcount and is_show_refund are left out.
        return "MeetingOrderDetail{" +
                "book_time='" + book_time + '\'' +
                ", company_name='" + company_name + '\'' +
                ", content='" + content + '\'' +
                ", create_time='" + create_time + '\'' +
                ", order_actual_payable='" + order_actual_payable + '\'' +
                ", order_amount_payable='" + order_amount_payable + '\'' +
                ", order_id='" + order_id + '\'' +
                ", pay_method='" + pay_method + '\'' +
                ", pay_state='" + pay_state + '\'' +
                ", room_number='" + room_number + '\'' +
                ", room_price='" + room_price + '\'' +
                ", room_remark='" + room_remark + '\'' +
                ", state='" + state + '\'' +
                ", order_service=" + order_service +
                ", room_time=" + room_time +
                '}';
    }
}

/*
 * Serializable record with sixteen public fields assigned directly; fourteen are strings, and two,
 * maintain_order_id and maintain_matters, are typed Object.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class ListBean implements Serializable{

    public String id;
    public String member_id;
    public String mansion_room_id;
    /**
     * Typed Object, so whatever a deserializer produces is kept without conversion; callers must
     * check its runtime type before use.
     */
    public Object maintain_order_id;
    public String company_id;
    public String maintain_content;
    public String maintain_state;
    public String user_id;
    public String staff_id;
    /**
     * Amount and score are strings here, unlike the float score in EvaluatorListModle, so
     * arithmetic needs parsing first.
     */
    public String maintain_amount;
    public Object maintain_matters;
    public String maintain_score;
    public String maintain_create_time;
    public String maintain_start_time;
    public String maintain_end_time;
    public String company_name;

    @Override
    public String toString() {
        // The two Object fields print without quotes through their own toString, unlike the quoted
        // string fields.
        return "ListBean{" +
                "id='" + id + '\'' +
                ", member_id='" + member_id + '\'' +
                ", mansion_room_id='" + mansion_room_id + '\'' +
                ", maintain_order_id=" + maintain_order_id +
                ", company_id='" + company_id + '\'' +
                ", maintain_content='" + maintain_content + '\'' +
                ", maintain_state='" + maintain_state + '\'' +
                ", user_id='" + user_id + '\'' +
                ", staff_id='" + staff_id + '\'' +
                ", maintain_amount='" + maintain_amount + '\'' +
                ", maintain_matters=" + maintain_matters +
                ", maintain_score='" + maintain_score + '\'' +
                ", maintain_create_time='" + maintain_create_time + '\'' +
                ", maintain_start_time='" + maintain_start_time + '\'' +
                ", maintain_end_time='" + maintain_end_time + '\'' +
                ", company_name='" + company_name + '\'' +
                '}';
    }
}

/*
 * Serializable response bean pairing a list of ServiceCompany entries with an unread count held as
 * text.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class MailCenterModle implements Serializable {
    private List<ServiceCompany> list;
    /**
     * The unread count is a string, so numeric comparison requires parsing, and a missing value
     * stays null.
     */
    private String no_read_number;

    public List<ServiceCompany> getList() {
        return list;
    }

    public void setList(List<ServiceCompany> list) {
        this.list = list;
    }

    public String getNo_read_number() {
        return no_read_number;
    }

    public void setNo_read_number(String no_read_number) {
        this.no_read_number = no_read_number;
    }

    @Override
    public String toString() {
        return "MailCenterModle{" +
                "list=" + list +
                ", no_read_number='" + no_read_number + '\'' +
                '}';
    }
}

/*
 * Wrapper for a list of nested entries with four public string fields; neither class is
 * Serializable.
 */
package com.taltevio.llt.model;

import java.util.List;

public class CommonItemBean {
    public List<ListBean> list;

    public class ListBean {
        public String date;
        public String desc;
        public String state;
        public String company;
    }
}

/*
 * Serializable wrapper for a list of nested entries, each holding four public strings: an id and a
 * company's name, introduction and logo.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class IncubatorEnterpriseModle implements Serializable {
    public List<EnterpriseItem> list;

    public class EnterpriseItem implements Serializable {
        public String id;
        public String company_name;
        public String company_introduce;
        public String company_logo;
    }
}

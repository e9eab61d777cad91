/*
 * Serializable wrapper around a public list of ListBean records.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class PropertyRepairListItem implements Serializable {
    public List<ListBean> list;
}

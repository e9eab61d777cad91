/*
 * Serializable payment option; is_checked is a boxed flag starting false, and is_default is a
 * string.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class PayModel implements Serializable {
    public String type_id;
    public String type_name;
    public Boolean is_checked = false;
    public String is_default;
}

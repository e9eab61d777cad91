/*
 * Serializable holder of five public string fields, read and written directly with no accessors.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class ChatItem implements Serializable{
    public String id;
    public String service_content_introduce;
    public String service_content_name;
    public String service_content_logo;
    public String service_member_lastdateline;

}

/*
 * Serializable mail entry whose read flag and times are strings; only uid is an int.
 */
package com.taltevio.llt.model;

import java.io.Serializable;

public class MailItem implements Serializable{
    public String id;
    public String mail_subject;
    public String mail_content;
    public String mail_tags_is_read;
    public String mail_tags_read_time;
    public String mail_create_time;
    public int uid;
    public String url;
}

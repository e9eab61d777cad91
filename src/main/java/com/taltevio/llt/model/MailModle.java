/*
 * Serializable wrapper for a list of nested mail entries.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class MailModle implements Serializable {
    public List<MailItem> list;

    /**
     * Inner class separate from the top-level MailItem; it adds logo_id, root_name and mail_nums
     * to the same eight fields.
     */
    public class MailItem implements Serializable{
        public String id;
        public String mail_subject;
        public String mail_content;
        public String mail_tags_is_read;
        public String mail_tags_read_time;
        public String mail_create_time;
        public int uid;
        public String url;
        public int logo_id;
        public String root_name;
        public String mail_nums;
    }
}

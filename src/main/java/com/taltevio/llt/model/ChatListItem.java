/*
 * Serializable wrapper holding a list of nested entries with five public string fields each.
 */
package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

public class ChatListItem implements Serializable {
    public List<ChatItem> list;

    /**
     * Inner class distinct from the top-level ChatItem despite the shared simple name; it has
     * service_content_id where that class has id.
     */
    public class ChatItem implements Serializable{
        public String service_content_id;
        public String service_content_introduce;
        public String service_content_name;
        public String service_content_logo;
        public String service_member_lastdateline;

    }
}

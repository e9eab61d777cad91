package com.taltevio.llt.model;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target of ServerListBiz.getMessageDetail: one page of a consultation, in time order.
 */
public class MessageChatResponse implements Serializable {
    public List<MessageItem> list;

    public class MessageItem implements Serializable {
        public String id;
        public String message;
        /** "1" the member's message, "2" the service company's answer. */
        public String type;
        public String dateline;
    }
}

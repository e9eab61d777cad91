package com.taltevio.llt.model;

import java.io.Serializable;

/**
 * Gson target of ServerListBiz.getMessageDetail; no screen reads any field of it.
 */
public class MessageChatResponse implements Serializable {

}

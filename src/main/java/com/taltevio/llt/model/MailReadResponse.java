package com.taltevio.llt.model;

import java.io.Serializable;

/**
 * Gson target of ListenerBiz.getNoReadMail; no screen reads any field of it.
 */
public class MailReadResponse implements Serializable {

}

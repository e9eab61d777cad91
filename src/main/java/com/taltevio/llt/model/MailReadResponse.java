package com.taltevio.llt.model;

import java.io.Serializable;

/**
 * Gson target of ListenerBiz.getNoReadMail: the number of the member's unread mails, which the
 * home's message button shows.
 */
public class MailReadResponse implements Serializable {

	private int no_read_nums;

	public int getNo_read_nums() {
		return no_read_nums;
	}
}

/*
 * Requests one page of a member's service feedback entries through the inherited doPost, and the
 * reply is parsed as ChatListItem. getNewBiz creates an instance and attaches its listener in one
 * call.
 */
package com.taltevio.llt.biz;

import android.content.Context;

import com.taltevio.llt.http.HttpConstants;
import com.taltevio.llt.model.ChatListItem;
import com.kanguo.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ServerFeedbackBiz extends HttpBizBase {

	public ServerFeedbackBiz(Context ctx) {
		super(ctx);
	}

	/**
	 * Factory that pairs a new instance with the listener given to it.
	 */
	public static ServerFeedbackBiz getNewBiz(Context ctx,
			OnHttpListener listener) {
		ServerFeedbackBiz biz = new ServerFeedbackBiz(ctx);
		biz.setHttpListener(listener);
		return biz;
	}

	public void getServerFeedbackList(String memId, int page, int pageCount) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("member_id", memId));
		// Concatenation turns page and pageCount into decimal strings, for example 2 becomes "2".
		// memId is passed through unchanged.
		params.add(new BasicNameValuePair("page", "" + page));
		params.add(new BasicNameValuePair("page_count", "" + pageCount));
		doPost(HttpConstants.URL_SERVER_FEEDBACK_LIST,
				ChatListItem.class, params);
	}
}

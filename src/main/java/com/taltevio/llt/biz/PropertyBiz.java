/*
 * Builds the form parameters for property repair, repair evaluation, feedback and meeting order
 * requests, and passes each one to the inherited doPost with an endpoint constant and a reply
 * class. User id, company id, login type and token are read directly from the static
 * MainApplication.mDbConfig instead of coming from a shared helper. getNewBiz creates an instance
 * and attaches an OnHttpListener through setHttpListener in one step, so callers get an object
 * that is ready for the request methods.
 */
package com.taltevio.llt.biz;

import android.content.Context;

import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.http.HttpConstants;
import com.taltevio.llt.model.EvaluatorListModle;
import com.taltevio.llt.model.ListBean;
import com.taltevio.llt.model.MeetingOrderDetail;
import com.taltevio.llt.model.MeetingOrderList;
import com.taltevio.llt.model.PropertyRepairListItem;
import com.taltevio.llt.model.PropertyRepairModel;
import com.taltevio.llt.model.PropertyRoomResponse;
import com.kanguo.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyBiz extends HttpBizBase {

	public PropertyBiz(Context ctx) {
		super(ctx);
	}

	/**
	 * Factory that pairs a new instance with the listener given to it.
	 */
	public static PropertyBiz getNewBiz(Context ctx, OnHttpListener listener) {
		PropertyBiz biz = new PropertyBiz(ctx);
		biz.setHttpListener(listener);
		return biz;
	}

	/**
	 * Packs the three ratings into one JSON "score" field. quality is taken from env and stored as
	 * a string, while attitude and service stay numbers. For example, service=5, env=4, attitude=3
	 * give {"quality":"4","attitude":3,"service":5}. If put throws, the object is sent as far as
	 * it was built.
	 */
	public void submitPropertyRepairEvaluate(String repairId, int service, int env, int attitude) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("id", repairId));
		JSONObject object = new JSONObject();
		try {
			object.put("quality", env + "");
			object.put("attitude", attitude);
			object.put("service", service);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add(new BasicNameValuePair("score", String.valueOf(object)));
		doPost(HttpConstants.URL_PROPERTY_REPARI_EVALUATE, Boolean.class, params);
	}

	public void getPropertyRepairList(String companyId, int page, int pageCount) {
		List<NameValuePair> params = new ArrayList<>();
		// company_id is always read from mDbConfig; the companyId argument is not used for it.
		params.add(new BasicNameValuePair("company_id", MainApplication.mDbConfig.getCompany_id()));
		params.add(new BasicNameValuePair("page", "" + page));
		params.add(new BasicNameValuePair("page_count", "" + pageCount));
		doPost(HttpConstants.URL_PROPERTY_REPARI_LIST, PropertyRepairListItem.class, params);
	}

	public void getMaintainDetail(String maintainId) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("company_id", MainApplication.mDbConfig.getCompany_id()));
		// The concatenation turns a null maintainId into the text "null".
		params.add(new BasicNameValuePair("maintion_id", "" + maintainId));
		doPost(HttpConstants.URL_MAINTTAIN_DETAIL, ListBean.class, params);
	}

	public void getMeetingOrderList(int page, int pageCount) {
		List<NameValuePair> params = new ArrayList<>();
		// login_type and token are built here by hand, as the same two fields that
		// ListenerBiz.getDefaultParam supplies.
		params.add(new BasicNameValuePair("login_type", String.valueOf(MainApplication.mDbConfig.getUser_type())));
		params.add(new BasicNameValuePair("page", "" + page));
		params.add(new BasicNameValuePair("page_count", "" + pageCount));
		params.add(new BasicNameValuePair("token", MainApplication.mDbConfig.getToken()));
		doPost(HttpConstants.URL_MEETING_ORDER_LIST, MeetingOrderList.class, params);
	}

	public void propertyRepair(String roomId, String content) {
		List<NameValuePair> params = new ArrayList<>();
		// Member and company come from mDbConfig, and roomId is sent as mansion_room_id.
		params.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
		params.add(new BasicNameValuePair("mansion_room_id", roomId));
		params.add(new BasicNameValuePair("company_id", MainApplication.mDbConfig.getCompany_id()));
		params.add(new BasicNameValuePair("maintain_content", content));
		doPost(HttpConstants.URL_PROPERTY_REPARI, PropertyRepairModel.class, params);
	}

	public void getPropertyRepairEvaluateList(String mansion_id) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
		// Same member, room and company keys as propertyRepair, without the content field. The
		// mansion_id argument fills mansion_room_id.
		params.add(new BasicNameValuePair("mansion_room_id", mansion_id));
		params.add(new BasicNameValuePair("company_id", MainApplication.mDbConfig.getCompany_id()));
		doPost(HttpConstants.URL_PROPERTY_REPAIR_EVALUATE_LIST, EvaluatorListModle.class, params);
	}

	public void propertyRepairRoomList() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("company_id", MainApplication.mDbConfig.getCompany_id()));
		doPost(HttpConstants.URL_PROPERTY_ROOM_LIST, PropertyRoomResponse.class, params);
	}

	public void submitSuggestAndFeedBack(String msg) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("feedback_content", msg));
		params.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
		// Only the feedback text and the member id are sent; there is no token.
		doPost(HttpConstants.URL_SUGGEST_AND_FEEDBACK, Boolean.class, params);
	}

	public void getMeetingOrderDetail(String id) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("order_id", id));
		params.add(new BasicNameValuePair("login_type", String.valueOf(MainApplication.mDbConfig.getUser_type())));
		params.add(new BasicNameValuePair("token", MainApplication.mDbConfig.getToken()));
		doPost(HttpConstants.URL_MEETING_ORDER_DETAIL, MeetingOrderDetail.class, params);
	}

	/**
	 * Same endpoint and fields as ListenerBiz.cancelOrder, with state passed through unchanged.
	 */
	public void unsubscribeMeetingOrder(String order_id, String state) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("order_id", order_id));
		params.add(new BasicNameValuePair("login_type", String.valueOf(MainApplication.mDbConfig.getUser_type())));
		params.add(new BasicNameValuePair("token", MainApplication.mDbConfig.getToken()));
		params.add(new BasicNameValuePair("state", state));
		doPost(HttpConstants.URL_CHANGEORDERSTATE, Boolean.class, params);
	}


}

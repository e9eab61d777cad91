/*
 * Builds the form parameters for home page, mail, meeting room rental and payment requests, and
 * hands each one to the inherited doPost together with an endpoint constant and the class the
 * reply should be parsed into. Every public method builds a new parameter list, so no request
 * state is shared between calls. Methods that need the signed-in user start from getDefaultParam,
 * which reads the login type and token from the inherited config. Every method is void, so results
 * come back only through doPost. Both rental methods encode their time slots as a JSON array
 * string inside a single form field.
 */
package com.taltevio.llt.biz;

import android.content.Context;

import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.http.HttpConstants;
import com.taltevio.llt.model.HomeBanner;
import com.taltevio.llt.model.HomeIncubatorList;
import com.taltevio.llt.model.HomeModule;
import com.taltevio.llt.model.HomeResponse;
import com.taltevio.llt.model.IncubatorResponse;
import com.taltevio.llt.model.MailReadResponse;
import com.taltevio.llt.model.MeetingPackage;
import com.taltevio.llt.model.MeetingServiceResponse;
import com.taltevio.llt.model.PayModel;
import com.taltevio.llt.model.RentMeetingOrderResponse;
import com.taltevio.llt.model.RentMeetingResponse;
import com.taltevio.llt.model.RoomInfor;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ListenerBiz extends HttpBizBase {

	public ListenerBiz(Context context) {
		super(context);
	}

	/**
	 * Base list for authenticated calls: the user type as text under "login_type", plus "token". A
	 * new list is built on each call, so callers can append fields without touching other
	 * requests.
	 */
	private List<NameValuePair> getDefaultParam() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("login_type", String.valueOf(config.getUser_type())));
		params.add(new BasicNameValuePair("token", config.getToken()));
		return params;
	}

	@Deprecated
	public void homeTitleBar() {
		// Sends null instead of a parameter list, like the other calls here that take no
		// parameters.
		doPost(HttpConstants.URL_HOME, HomeResponse.class, null);
	}

	public void getHomeBanner() {

		List<NameValuePair> params = new ArrayList<>();
		// The banner type is fixed at "1" and callers cannot change it.
		params.add(new BasicNameValuePair("banner_type", "1"));

		doPost(HttpConstants.URL_HOME_BANNER, HomeBanner[].class, params);
	}

	public void getHomeHotService() {
		doPost(HttpConstants.URL_HOME_HOTSERVICE, HomeModule[].class, null);
	}

	public void getHomeRecommendStation() {
		doPost(HttpConstants.URL_HOME_RECOMMENDROOM, RoomInfor[].class, null);
	}

	public void getHomeRecommendIncubatorStation() {
		List<NameValuePair> params = new ArrayList<>();
		// Coordinates come from the static MainApplication.mDbConfig rather than the inherited
		// config, and are sent as stored without any checks.
		params.add(new BasicNameValuePair("user_longitude", MainApplication.mDbConfig.getUser_longitude()));
		params.add(new BasicNameValuePair("user_latitude", MainApplication.mDbConfig.getUser_latitude()));
		doPost(HttpConstants.URL_HOME_RECOMMENDINCUBATOR, HomeIncubatorList[].class, params);
	}
	public void getAllIncubatorStation() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("user_longitude", MainApplication.mDbConfig.getUser_longitude()));
		params.add(new BasicNameValuePair("user_latitude", MainApplication.mDbConfig.getUser_latitude()));
		// Sends the same coordinate pair as getHomeRecommendIncubatorStation, but to the endpoint
		// for all incubators.
		doPost(HttpConstants.URL_ALL_RECOMMENDINCUBATOR, HomeIncubatorList[].class, params);
	}

	public void getNoReadMail() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("mail_type", "0"));
		params.add(new BasicNameValuePair("id", config.getUserId()));
		doPost(HttpConstants.URL_HOME_NOREADMAIL, MailReadResponse.class, params);
	}

	/**
	 * Pairs the i-th start with the i-th end. For example, starts ["09:00","13:00"] with ends
	 * ["10:00","14:00"] give lease_date as an array of two objects, each holding start_time and
	 * end_time. Extra entries in timeEndList are ignored. A shorter timeEndList or a null list
	 * throws inside the try block.
	 */
	public void rentMeeting(List<String> timeStartList, List<String> timeEndList) {
		List<NameValuePair> params = getDefaultParam();
		try {
			JSONArray jsonArray = new JSONArray();
			for (int i =0;i<timeStartList.size();i++){
				JSONObject object = new JSONObject();
				object.put("start_time", timeStartList.get(i));
				object.put("end_time", timeEndList.get(i));
				jsonArray.put(object);
			}
			params.add(new BasicNameValuePair("lease_date", String.valueOf(jsonArray)));
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		doPost(HttpConstants.URL_LEASEMEETINGROOM, RentMeetingResponse.class, params);
	}

	public void meetingService(){
		doPost(HttpConstants.URL_LEASEMEETINGROOM_SERVICE, MeetingServiceResponse.class, getDefaultParam());
	}

	/**
	 * Sends room_service only when mpList is not null, and skips every package whose getNum()
	 * equals "0". For example, counts "2", "0", "1" produce an array with two entries. If every
	 * count is "0", an empty array "[]" is still sent.
	 */
	public void rentMeetingRoom(String roomId,List<MeetingPackage> mpList, List<String> timeStartList, List<String> timeEndList) {
		List<NameValuePair> params = getDefaultParam();
		params.add(new BasicNameValuePair("room_id", roomId));
		try {
			if(mpList != null) {
				JSONArray jsonArrayService = new JSONArray();
				for (int i =0; i < mpList.size(); i++){
					if(!mpList.get(i).getNum().equals("0")) {
						JSONObject object = new JSONObject();
						object.put("service_id", mpList.get(i).getId());
						object.put("service_number", mpList.get(i).getNum());
						jsonArrayService.put(object);
					}
				}
				params.add(new BasicNameValuePair("room_service", String.valueOf(jsonArrayService)));
			}
			// lease_date is built the same way as in rentMeeting, with the i-th start paired to
			// the i-th end.
			JSONArray jsonArray = new JSONArray();
			for (int i =0; i < timeStartList.size(); i++){
				JSONObject object = new JSONObject();
				object.put("start_time", timeStartList.get(i));
				object.put("end_time", timeEndList.get(i));
				jsonArray.put(object);
			}
			params.add(new BasicNameValuePair("lease_date", String.valueOf(jsonArray)));
		} catch (Exception e) {
			// An exception at any point in the try block drops every field it had not yet added.
			// room_id and the default fields were added earlier, so they are still posted.
			System.out.println(e.getMessage());
		}
		doPost(HttpConstants.URL_LEASEMEETINGROOM_ORDER, RentMeetingOrderResponse.class, params);
	}

	public void getLeaseDetail() {
		doPost(HttpConstants.URL_LEASEMEETINGROOM_DETAIL, IncubatorResponse.class, null);
	}

	public void cancelOrder(String order_id, String state) {
		List<NameValuePair> params = getDefaultParam();
		params.add(new BasicNameValuePair("order_id", order_id));
		params.add(new BasicNameValuePair("state", state));
		// Uses the same endpoint and the same four fields as PropertyBiz.unsubscribeMeetingOrder,
		// and the reply is parsed as a Boolean.
		doPost(HttpConstants.URL_CHANGEORDERSTATE, Boolean.class, params);
	}

	public void getWeixinPayOrderInfo(String order_id, String type) {
		List<NameValuePair> params = getDefaultParam();
		params.add(new BasicNameValuePair("order_id", order_id));
		params.add(new BasicNameValuePair("pay_method_id", type));
		// The reply is parsed straight into the imported PayReq class from the WeChat open SDK,
		// and type is sent as pay_method_id.
		doPost(HttpConstants.URL_GET_WXPAD_INDEX, PayReq.class, params);
	}

	public void getZhifubaoPayOrderInfo(String order_id, String type) {
		List<NameValuePair> params = getDefaultParam();
		params.add(new BasicNameValuePair("order_id", order_id));
		params.add(new BasicNameValuePair("pay_method_id", type));
		// Same parameters as the WeChat call, but the reply is kept as a plain String.
		doPost(HttpConstants.URL_GET_ALIPAY_ORDERINFO, String.class, params);
	}

	public void getPaymentList(String incubator) {
		List<NameValuePair> params = getDefaultParam();
		params.add(new BasicNameValuePair("incubator", incubator));
		// Asks which payment methods the given incubator supports, and the reply is parsed as an
		// array of PayModel.
		doPost(HttpConstants.URL_INCUBATOR_SUPORT_PAYWAY, PayModel[].class, params);
	}

}

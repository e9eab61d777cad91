/*
 * Sends a filtered, paged request for the listing and has the inherited doPost parse the reply
 * into RoomInforResponse.
 */
package com.taltevio.llt.biz;

import android.content.Context;

import com.taltevio.llt.http.HttpConstants;
import com.taltevio.llt.model.RoomInforResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 房源信息业务类
 */
public class RoomInforBiz extends HttpBizBase {

    public RoomInforBiz(Context context) {
        super(context);
    }

    private List<NameValuePair> getDefaultParam() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("login_type", String.valueOf(config.getUser_type())));
        params.add(new BasicNameValuePair("token", config.getToken()));
        return params;
    }

    /**
     * @param type
     *            类型
     * @param price
     *            价格
     * @param orientation
     *            方向
     * @param page
     *            当前页
     */
    public void getRoonInforList(String type, String price, String orientation,
            int page) {
        // The listing request starts from a plain list, so it carries no login_type or token. The
        // filters are sent exactly as given.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("price", price));
        params.add(new BasicNameValuePair("orientation", orientation));
        // The page number is sent as decimal text, for example 3 becomes "3".
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        // status is fixed at "2" on every request and callers cannot change it.
        params.add(new BasicNameValuePair("status", "2"));
        doPost(HttpConstants.URL_ROOMINFORLIST, RoomInforResponse.class, params);
    }
}

/*
 * Builds the parameters for service catalogue, incubator enterprise, evaluation, news, mail,
 * message centre and service chat requests, and passes each one to the inherited doPost with an
 * endpoint constant and a reply class. Wherever a member or mail id is needed, it is read from the
 * static MainApplication.mDbConfig. getServiceCall is the one exception and takes the id from its
 * caller. Paging is usually sent as page plus page_count, but getServiceCompanyList sends
 * page_size and getMailList fixes page_count at "10". No state is shared between methods.
 */
package com.taltevio.llt.biz;

import android.content.Context;
import android.text.TextUtils;

import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.http.HttpConstants;
import com.taltevio.llt.model.EvaluatorListModle;
import com.taltevio.llt.model.HomeModule;
import com.taltevio.llt.model.IncubatorEnterpriseModle;
import com.taltevio.llt.model.MailCenterModle;
import com.taltevio.llt.model.MailModle;
import com.taltevio.llt.model.MessageChatResponse;
import com.taltevio.llt.model.NewsListModle;
import com.taltevio.llt.model.ServerList;
import com.taltevio.llt.model.ServiceCompany;
import com.taltevio.llt.model.ServicePackage;
import com.taltevio.llt.model.ServicePackageList;
import com.taltevio.llt.model.SubServerList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ServerListBiz  extends HttpBizBase {

    public ServerListBiz(Context context) {
        super(context);
    }

    public void getServiceCategoryPackageList(int page, int pageCount) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("page_count", "" + pageCount));
        // The reply is parsed as an array of ServicePackageList.
        doPost(HttpConstants.URL_GET_SERVER_CATEGORY_LIST, ServicePackageList[].class, params);
    }


    public void getServerList() {
        // Takes no parameters and sends null, as getAllServicesList and getDeclareIfo also do.
        doPost(HttpConstants.URL_GET_SERVER_LIST, ServerList.class,null);
    }

    public void getAllServicesList() {
        doPost(HttpConstants.URL_GET_ALL_SERVER_LIST, HomeModule[].class,null);
    }

    public void getSubServerList(String parentid,int page,int pageCount) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page", ""+page));
        params.add(new BasicNameValuePair("page_count", ""+pageCount));
        // The parentid argument is sent under the key category_id.
        params.add(new BasicNameValuePair("category_id", parentid));
        doPost(HttpConstants.URL_GET_SUB_SERVER_LIST, SubServerList.class, params);
    }

    public void getIncubatorEnterpriseList(int page,int pageCount) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page", ""+page));
        params.add(new BasicNameValuePair("page_count", ""+pageCount));
        doPost(HttpConstants.URL_INCUBATOR_ENTERPRISE_LIST, IncubatorEnterpriseModle.class, params);
    }

    public void getEvaluateList(int page, int pageCount) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page", ""+ page));
        params.add(new BasicNameValuePair("page_count", ""+pageCount));
        params.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        doPost(HttpConstants.URL_GET_EVALUTE_LIST, EvaluatorListModle.class, params);
    }

    public void getNewsList(String type,int page,int pageCount) {
        // Maps the three label strings to "1", "2" and "3". Any other value is sent unchanged, so
        // for example "新闻动态" becomes "2" while "5" stays "5". A null type throws at the first
        // equals call, before any request is made.
        String type_id = type;
        if(type.equals("扶持政策"))
            type_id = "1";
        if(type.equals("新闻动态"))
            type_id = "2";
        if(type.equals("活动通知"))
            type_id = "3";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page", ""+page));
        params.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        params.add(new BasicNameValuePair("page_count", ""+pageCount));
        params.add(new BasicNameValuePair("type", type_id));
        doPost(HttpConstants.URL_GET_NEWS_LIST, NewsListModle.class, params);
    }

    /**
     * The page size is fixed at "10". TextUtils.isEmpty is true for both null and "", so either
     * value leaves out the category field.
     */
    public void getMailList(int page, String category) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page", page+""));
        params.add(new BasicNameValuePair("page_count", "10"));
        params.add(new BasicNameValuePair("id", MainApplication.mDbConfig.getUserId()));
        params.add(new BasicNameValuePair("mail_type", "0"));
        if(!TextUtils.isEmpty(category)) {
            params.add(new BasicNameValuePair("category", category));
        }
        doPost(HttpConstants.URL_MAIL_LIST, MailModle.class, params);
    }

    public void getMailCategoryList() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Sends the same id and mail_type as getMailList, but with no paging or category, and the
        // reply is also parsed as MailModle.
        params.add(new BasicNameValuePair("id", MainApplication.mDbConfig.getUserId()));
        params.add(new BasicNameValuePair("mail_type", "0"));
        doPost(HttpConstants.URL_MAIL_CATEGORY_LIST, MailModle.class, params);
    }

    public void getMessageCenterList() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        doPost(HttpConstants.URL_MESSAGE_CENTER_LIST, MailCenterModle.class, params);
    }

    public void getServicePackage(String id) {
        List<NameValuePair> params = new ArrayList<>();
        // String.valueOf turns a null id into the text "null".
        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        doPost(HttpConstants.URL_SERVICE_SERVICEPACKAGE, ServicePackage[].class, params);
    }

    public void getServiceCompanyList(String id, int page, int pageSize) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page", "" + page));
        // This endpoint takes its page size under page_size rather than page_count.
        params.add(new BasicNameValuePair("page_size", "" + pageSize));
        params.add(new BasicNameValuePair("id", id));
        doPost(HttpConstants.URL_SERVICE_PACKAGESERVICECONTENT, ServiceCompany[].class, params);
    }

    @Deprecated
    public void getDeclareIfo() {
        // Takes no parameters, and the reply is kept as a raw String.
        doPost(HttpConstants.URL_INDEX_DECLAREINFO, String.class,null);
    }

    public void getServiceCall(String memberId, String serviceId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Unlike the other methods in this class, the member id comes from the caller. The
        // concatenation turns a null value into "null".
        params.add(new BasicNameValuePair("member_id", "" + memberId));
        params.add(new BasicNameValuePair("service_category_content_id", "" + serviceId));
        doPost(HttpConstants.URL_SERVICE_SERVICECALL, Boolean.class, params);
    }

    /**
     * pageCount is already a String, and concatenation turns a null value into "null".
     */
    public void getMessageDetail(int page, String pageCount, String serviceContentId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("service_content_id", "" + serviceContentId));
        params.add(new BasicNameValuePair("page_count", "" + pageCount));

        params.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        doPost(HttpConstants.URL_GETMESSAGEDETAIL, MessageChatResponse.class, params);
    }

    /**
     * Uses the same service_content_id and service_category_content_id keys as getMessageDetail
     * and getServiceCall, and the reply is parsed as a Boolean.
     */
    public void commitMessage(String serviceId, String categoryId, String message) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service_content_id", serviceId));
        params.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        params.add(new BasicNameValuePair("service_category_content_id", categoryId));
        params.add(new BasicNameValuePair("message", message));
        doPost(HttpConstants.URL_COMMITMESSAGE, Boolean.class, params);
    }
}

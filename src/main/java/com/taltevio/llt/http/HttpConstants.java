/*
 * Central table of the server root and relative endpoint paths that the app's HTTP code requests,
 * grouped by screen or feature: home, login and account, messages and mail, meeting-room booking
 * and payment, incubators and rooms, service packages, and repair requests. Every path constant
 * starts with a slash and carries no host, so joining BASE_URL and a path by plain concatenation
 * gives exactly one separator. All members are static final String constants set from literals, so
 * Java inlines them into the classes that use them, and those classes must be recompiled when a
 * value changes.
 */
package com.taltevio.llt.http;

public class HttpConstants {

    /**
     * Scheme and host only, with no trailing slash, because every path below supplies its own
     * leading slash.
     */
    public static final String BASE_URL = "https://api.service.example";

    // 首页区域
    public static final String URL_HOME_BANNER = "/v_1_app/banner/bannerList";  // 轮播图
    public static final String URL_HOME_HOTSERVICE = "/v_1_app/service/serviceCategoryList";   // 热门服务

    /**
     * The recommended-incubator list and room list in the home section are fetched separately from
     * the banner and hot-service lists above.
     */
    public static final String URL_HOME_RECOMMENDINCUBATOR = "/v_1_app/index/recommendIncubatorList"; // 首页正在孵化的中间hint的孵化器数据
    public static final String URL_HOME_RECOMMENDROOM = "/v_1_app/index/recommendRoomList"; // 首页可使用的办公间数据
    /**
     * Returns only whether unread mail exists or how much; the mail list itself comes from
     * URL_MAIL_LIST.
     */
    public static final String URL_HOME_NOREADMAIL = "/v_1_app/Mail/noReadMailNums"; // 是否有未读的消息

    /**
     * 旧的首页整体请求，已弃用
     */
    @Deprecated
    public static final String URL_HOME = "/v_1_app/news/getIndex";     //首页网络请求

    // 支付协议
    public static final String URL_PAYAGREEMENT = "/v_1_app/h5/payagreement";  // 支付时同意的协议

    // 登录相关
    public static final String URL_LOGIN = "/v_1_app/member/login";         //登录
    public static final String URL_LOGIN_SAAN = "/v_1_app/index/checkMessage"; // 检查消息
    public static final String URL_LOGOUT = "/v_1_app/index/logout";            // 注销

    public static final String URL_REGISTER = "/shop/index/openCashbox";
    public static final String URL_FIND_PWD = "/waiter/shop/dataList";
    public static final String URL_GET_VERIFICATION_CODE = "/waiter/shop/checkFullPrinter";

    /**
     * Full incubator list, as opposed to the home page's recommended subset in
     * URL_HOME_RECOMMENDINCUBATOR.
     */
    public static final String URL_ALL_RECOMMENDINCUBATOR = "/v_1_app/index/getAllIncubatorList"; //所有孵化器

    /* 个人中心 */
    public static final String URL_MESSAGE_CENTER_LIST = "/v_1_app/ServiceMemberMessage/getMessageCenterList";   //个人中心消息列表


    //===================我------消息中心=======================
    public static final String URL_GETMESSAGEDETAIL = "/v_1_app/ServiceMemberMessage/getServiceMemberMessageDetail"; //顾服务回复详情

    /**
     * Forgotten-password recovery uses a different endpoint from the logged-in password change in
     * URL_CHANGE_PASSWORD.
     */
    public static final String URL_FORGET_PWD = "/v_1_app/index/forgotPassword";  // 忘记密码
    //添加反馈接口 ServiceMemberMessageAdd
    public static final String URL_COMMITMESSAGE = "/v_1_app/ServiceMemberMessage/ServiceMemberMessageAdd";
    //客户服务信箱接口 ServiceMemberMessageList
    public static final String URL_SERVER_FEEDBACK_LIST = "/v_1_app/ServiceMemberMessage/ServiceMemberMessageList";

    //修改密码 --REVISE_PWD  --CHANGE_PASSWORD
    public static final String URL_REVISE_PWD = "/waiter/shop/getShopFoodList";
    /**
     * The password, nickname and avatar changes each post to their own index endpoint.
     */
    public static final String URL_CHANGE_PASSWORD = "/v_1_app/index/modifyPassword";
    public static final String URL_CHANGE_USER_NAME = "/v_1_app/index/modifyNickname"; // 改变用户名
    public static final String URL_CHANGE_MY_AVATAR = "/v_1_app/index/changeAvatar"; // 修改头像

    public static final String URL_GET_NEWS_LIST = "/v_1_app/News/getNewsList";    //新闻资讯

    /**
     * Top-level service categories come from the news controller, while the complete list in
     * URL_GET_ALL_SERVER_LIST comes from the service controller; the two are not interchangeable.
     */
    public static final String URL_GET_SERVER_LIST = "/v_1_app/news/getCategory";       //服务首页 服务大分类列表

    public static final String URL_GET_ALL_SERVER_LIST = "/v_1_app/service/getAllServiceCategoryList";//所有服务分类

    public static final String URL_GET_SUB_SERVER_LIST = "/v_1_app/news/getServiceCategoryList"; //服务模块的子服务列表

    /**
     * Holds the same path as URL_PROPERTY_REPAIR_EVALUATE_LIST, so both constants reach one
     * endpoint; editing one leaves the other unchanged.
     */
    public static final String URL_GET_EVALUTE_LIST = "/v_1_app/Maintain/getCommentList"; //获取服务评价列表

    public static final String URL_GET_SERVER_CATEGORY_LIST = "/v_1_app/service/serviceCategoryPackageList";  //服务包的小分类列表

    public static final String URL_MAIL_CATEGORY_LIST = "/v_1_app/Mail/list"; //获取信件的种类列表

    public static final String URL_MAIL_LIST = "/v_1_app/Mail/getList"; //获取信件列表

    //运营服务之会议预定 v_1_app/Leasemeetingroom  -LEASEMEETINGROOM -LEASEMEETINGROOM_DETAIL  会议室详情 -LEASEMEETINGROOM_ORDER 生成订单 -LEASEMEETINGROOM_SERVICE :已被使用的增值服务
    public static final String URL_LEASEMEETINGROOM = "/v_1_app/Leasemeetingroom/meetingRoomList";  // 获取会议室列表
    /**
     * The meeting-room flow runs from list to room detail, then to order creation, then to payment
     * info, with the order list, state change and order detail used afterwards.
     */
    public static final String URL_LEASEMEETINGROOM_DETAIL = "/v_1_app/Leasemeetingroom/incubatorInfo";  //会议室详情
    public static final String URL_LEASEMEETINGROOM_ORDER = "/v_1_app/Leasemeetingroom/addMeetingOrder";  //生成订单
    public static final String URL_LEASEMEETINGROOM_SERVICE = "/v_1_app/Leasemeetingroom/getUsedMeetingRoomService"; //已被使用的增值服务

    public static final String URL_MEETING_ORDER_LIST = "/v_1_app/Leasemeetingroom/orderList";
    public static final String URL_CHANGEORDERSTATE = "/v_1_app/Leasemeetingroom/changeOrderState"; //修改某个订单的状态， 主要是取消预定的时候使用.
    public static final String URL_MEETING_ORDER_DETAIL = "/v_1_app/Leasemeetingroom/orderInfo"; // 会议订单详情
    /**
     * Supplies the order information for an Alipay payment; WeChat payment for the same booking
     * goes through URL_GET_WXPAD_INDEX instead.
     */
    public static final String URL_GET_ALIPAY_ORDERINFO = "/v_1_app/Leasemeetingroom/getAliPayOrderInfo"; //支付宝支付的订单信息

    /**
     * 提交意见反馈
     */
    public static final String URL_SUGGEST_AND_FEEDBACK = "/v_1_app/News/addFeedback";


    /**
     * 微信支付
     */
    public static final String URL_GET_WXPAD_INDEX = "/v_1_app/Wxpay/index"; //微信支付之预订会议室

    //孵化器相关
    public static final String URL_INCUBATOR_ENTERPRISE_LIST = "/v_1_app/Company/getCompanyList"; //获取企业列表
    /**
     * Lists the payment types an incubator accepts, which decides whether the Alipay or WeChat
     * endpoint is used.
     */
    public static final String URL_INCUBATOR_SUPORT_PAYWAY = "/v_1_app/index/showPaymentType"; // 支持的支付方式

    //房间信息
    public static final String URL_ROOMINFORLIST = "/v_1_app/mansionroom/list";    //房间列表
    /**
     * Detail for one room picked from the URL_ROOMINFORLIST result.
     */
    public static final String URL_ROOMINFOR_DETAILS = "/v_1_app/mansionroom/show";

    //服务模块
    public static final String URL_SERVICE_SERVICEPACKAGE = "/v_1_app/service/servicePackage";  // 服务模块接口
    /**
     * Content of one package returned by URL_SERVICE_SERVICEPACKAGE; serviceCall then books from
     * that content.
     */
    public static final String URL_SERVICE_PACKAGESERVICECONTENT = "/v_1_app/service/packageServiceContent"; //服务包内容
    public static final String URL_SERVICE_SERVICECALL = "/v_1_app/service/serviceCall"; //我要预定


    /**
     * The repair paths mix "maintain" and "Maintain" in their controller segment; keep each casing
     * as written, since a server that matches paths case-sensitively treats them as distinct.
     */
    public static final String URL_PROPERTY_REPARI = "/v_1_app/maintain/maintainAdd";  //维修申報接口

    public static final String URL_PROPERTY_REPARI_LIST = "/v_1_app/maintain/maintainList";

    public static final String URL_PROPERTY_ROOM_LIST = "/v_1_app/maintain/getCompanyRoom";

    /**
     * Detail for one entry of the repair list; its evaluation is posted through
     * URL_PROPERTY_REPARI_EVALUATE.
     */
    public static final String URL_MAINTTAIN_DETAIL = "/v_1_app/Maintain/getMaintainDetail";    // 维修申报详情

    public static final String URL_PROPERTY_REPAIR_EVALUATE_LIST = "/v_1_app/Maintain/getCommentList";  //服务评价详情

    public static final String URL_PROPERTY_REPARI_EVALUATE = "/v_1_app/maintain/maintainComment"; //维修评价

    public static final String URL_INDEX_DECLAREINFO = "/v_1_app/index/declareInfo";  // 成为孵化器成员


    /**
     * Sends a verification code, which the registration and password-recovery flows can rely on.
     */
    public static final String URL_SEND_MESSAGE = "/v_1_app/index/sendMessage"; // 发送验证码
}

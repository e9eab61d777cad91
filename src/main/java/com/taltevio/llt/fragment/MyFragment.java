/*
 * Builds the account tab: an avatar and name header above a column of CommenItem rows for orders,
 * repairs, feedback, ratings, suggestions, cache and version. What is visible depends on
 * MainApplication.mDbConfig.getUser_type(). initialize applies that once, and onReceiveBroadcast
 * applies it again for several action codes. Taps either go to the login screen or open a target
 * activity. The cache row measures the cache, clears it and reports the amount in a toast.
 */
package com.taltevio.llt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevio.llt.activity.FeedbackActivity;
import com.taltevio.llt.activity.LoginActiviy;
import com.taltevio.llt.activity.MyAccountActivity;
import com.taltevio.llt.activity.MyEvaluateListActivity;
import com.taltevio.llt.activity.MyOrderActivity;
import com.taltevio.llt.activity.ServerFeetbackActivity;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.business.R;
import com.taltevio.llt.utils.DataCleanManager;
import com.taltevio.llt.utils.ToastUtil;
import com.taltevio.llt.widget.CommenItem;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.utils.APPUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    private CommenItem myOrder, ci_first_property, serverFeedback, exvaluate, suggest, cleanCache, appVersion;
    private CircleImageView icon_logo;
    private TextView company_name;
    private LinearLayout ll_content_more;
    private View inflate;
    /**
     * Built once in initialize and reused for each avatar reload in onReceiveBroadcast.
     */
    private DisplayImageOptions imageOptiions;
    /**
     * Measured in initialize and again before each clear, so cleanCache's toast gives the size it
     * clears, or "0" if measuring failed.
     */
    private String Cache_size = "0";

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // The layout is inflated with no parent, so the layout params on the root of activity_me
        // are not applied against the container.
        inflate = View.inflate(getActivity(), R.layout.activity_me, null);
        return inflate;
    }

    @Override
    protected void findView() {
        company_name = (TextView) findViewById(R.id.company_name);
        company_name.setOnClickListener(this);
        ll_content_more = (LinearLayout) findViewById(R.id.ll_content_more);
        icon_logo = (CircleImageView) findViewById(R.id.icon_logo);
        icon_logo.setOnClickListener(this);
        myOrder = (CommenItem) findViewById(R.id.ci_first);
        ci_first_property = (CommenItem) findViewById(R.id.ci_first_property);
        serverFeedback = (CommenItem) findViewById(R.id.ci_second);
        exvaluate = (CommenItem) findViewById(R.id.ci_thrid);
        suggest = (CommenItem) findViewById(R.id.ci_four);
        cleanCache = (CommenItem) findViewById(R.id.ci_five);
        appVersion = (CommenItem) findViewById(R.id.ci_six);
        // Each item gets a label, an icon and R.mipmap.next. Only cleanCache is given right text
        // here, and appVersion passes 0 instead of the next mipmap.
        myOrder.initView(false, true, "我的订单", null, R.mipmap.my_order, R.mipmap.next);
        ci_first_property.initView(false, true, "我的报修", null, R.mipmap.my_property_img, R.mipmap.next);
        myOrder.setLedtTextColor(R.color.font_color_33);
        myOrder.setOnClickListener(this);
        ci_first_property.setOnClickListener(this);

        serverFeedback.initView(false, true, "服务反馈", null, R.mipmap.server_feedback, R.mipmap.next);
        serverFeedback.setLedtTextColor(R.color.font_color_33);
        serverFeedback.setOnClickListener(this);
        exvaluate.initView(false, true, "我的评价", null, R.mipmap.my_evaluate, R.mipmap.next);
        exvaluate.setLedtTextColor(R.color.font_color_33);
        exvaluate.setOnClickListener(this);
        suggest.initView(false, true, "意见与反馈", null, R.mipmap.suggestion, R.mipmap.next);
        suggest.setLedtTextColor(R.color.font_color_33);
        suggest.setOnClickListener(this);
        // initialize overwrites this right text with the measured cache size unless measuring
        // throws.
        cleanCache.initView(false, true, "清除缓存", "4.1M", R.mipmap.cache_clean, R.mipmap.next);
        cleanCache.setLedtTextColor(R.color.font_color_33);
        cleanCache.setOnClickListener(this);
        appVersion.initView(false, true, "应用版本", null, R.mipmap.app_version, 0);
        appVersion.setLedtTextColor(R.color.font_color_33);
        appVersion.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        imageOptiions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.llt_merchant_logo)
                .showImageOnFail(R.mipmap.llt_merchant_logo).showImageOnLoading(R.mipmap.llt_merchant_logo).build();
        // TextUtils.isEmpty covers both null and empty, so a missing avatar goes in as an empty
        // URI and the options show R.mipmap.llt_merchant_logo.
        ImageLoader.getInstance().displayImage(TextUtils.isEmpty(MainApplication.mDbConfig.getUserAvatar())?"":MainApplication.mDbConfig.getUserAvatar(), icon_logo, imageOptiions);
        // The user type decides the layout. Type 0 hides the order and repair rows and shows the
        // login label. Type 3 shows the user name and hides the order, feedback and
        // ll_content_more rows. Any other type shows those three with the real name.
        if (MainApplication.mDbConfig.getUser_type() == 0) {
            // 未登录
            myOrder.setVisibility(View.GONE);
            ci_first_property.setVisibility(View.GONE);
            company_name.setText("登录/注册");
            show(false, false, false);
        } else if (MainApplication.mDbConfig.getUser_type() == 3) {
            show(false, false, false);
            company_name.setText(MainApplication.mDbConfig.getUserName());
        } else {
            show(true, true, true);
            company_name.setText(MainApplication.mDbConfig.getReal_name());
        }

        // Measuring may throw. The failure is only logged, which leaves the right text and
        // Cache_size as they were.
        try {
            Cache_size = DataCleanManager.getTotalCacheSize(getActivity());
            cleanCache.setRightText(Cache_size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appVersion.setRightText(APPUtils.getAppVersionName(getActivity()));
    }

    /**
     * Sets the visibility of myOrder, serverFeedback and ll_content_more only. ci_first_property
     * is never touched here, so callers set it directly.
     */
    private void show(boolean order, boolean serverFeetback, boolean moreInfo) {
        myOrder.setVisibility(order ? View.VISIBLE : View.GONE);
        serverFeedback.setVisibility(serverFeetback ? View.VISIBLE : View.GONE);
        ll_content_more.setVisibility(moreInfo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // getView() is null until the view exists, hence the check. INVISIBLE hides the page but
        // keeps its space in the layout.
        super.setMenuVisibility(menuVisible);
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ci_first://我得订单
                // User type 0 goes to LoginActiviy instead of the target. The same check guards
                // the repair row and the header.
                if (MainApplication.mDbConfig.getUser_type() == 0) {
                    startIntent(LoginActiviy.class);
                } else {
                    Bundle bundle=new Bundle();
                    // Both order rows open MyOrderActivity and differ only in the isMeeting flag:
                    // true here, false for ci_first_property.
                    bundle.putBoolean("isMeeting",true);
                    startIntent(MyOrderActivity.class,bundle);
                }
                break;
            case R.id.ci_five://清除缓存
                cleanCache();
                break;
            case R.id.ci_first_property://我的报修
                if (MainApplication.mDbConfig.getUser_type() == 0) {
                    startIntent(LoginActiviy.class);
                } else {
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("isMeeting",false);
                    startIntent(MyOrderActivity.class,bundle);
                }
                break;
            // icon_logo falls through to company_name, so tapping either the avatar or the name
            // does the same thing.
            case R.id.icon_logo://头像、姓名
            case R.id.company_name:
                if (MainApplication.mDbConfig.getUser_type() == 0) {
                    startIntent(LoginActiviy.class);
                } else {
                    startIntent(MyAccountActivity.class);
                }
                break;
            case R.id.ci_six:
                // Tapping the version row only reads the version name again.
                appVersion.setRightText(APPUtils.getAppVersionName(getActivity()));
                break;
            case R.id.ci_second://服务反馈
                startIntent(ServerFeetbackActivity.class);
                break;
            case R.id.ci_thrid:
                startIntent(MyEvaluateListActivity.class);
                break;
            case R.id.ci_four://意见与反馈
                startIntent(FeedbackActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Measures before clearing so the toast reports the amount cleared, then measures again so the
     * row shows what is left. If any step throws, the toast still appears, with the last
     * Cache_size that was measured successfully, such as the value from initialize.
     */
    private void cleanCache() {
        try {
            Cache_size = DataCleanManager.getTotalCacheSize(getActivity());
            DataCleanManager.clearAllCache(getActivity());
            cleanCache.setRightText(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.show(getActivity(), "清除了" + Cache_size + "缓存");
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        super.onReceiveBroadcast(action);
        switch (action) {
            // Reloads the avatar and applies the user-type layout again. Type 3 also makes
            // ci_first_property visible, and the last branch sets it visible directly because
            // show() leaves it alone.
            case 706:
                ImageLoader.getInstance().displayImage(TextUtils.isEmpty(MainApplication.mDbConfig.getUserAvatar())?"":MainApplication.mDbConfig.getUserAvatar(), icon_logo, imageOptiions);
                if (MainApplication.mDbConfig.getUser_type() == 0) {
                    company_name.setText("登录/注册");
                    show(false, false, false);
                } else if (MainApplication.mDbConfig.getUser_type() == 3) {
                    ci_first_property.setVisibility(View.VISIBLE);
                    show(false, false, false);
                    company_name.setText(MainApplication.mDbConfig.getUserName());
                } else {
                    myOrder.setVisibility(View.VISIBLE);
                    ci_first_property.setVisibility(View.VISIBLE);
                    company_name.setText(MainApplication.mDbConfig.getReal_name());
                    show(true, true, true);
                    ImageLoader.getInstance().displayImage(TextUtils.isEmpty(MainApplication.mDbConfig.getUserAvatar())?"":MainApplication.mDbConfig.getUserAvatar(), icon_logo, imageOptiions);
                }
                break;
            // Same layout rules, but only type 0 reloads the avatar and hides both order rows. For
            // other types ci_first_property keeps whatever visibility it had.
            case 713:
                if (MainApplication.mDbConfig.getUser_type() == 0) {
                    company_name.setText("登录/注册");
                    myOrder.setVisibility(View.GONE);
                    ci_first_property.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(TextUtils.isEmpty(MainApplication.mDbConfig.getUserAvatar())?"":MainApplication.mDbConfig.getUserAvatar(), icon_logo, imageOptiions);
                    show(false, false, false);
                } else if (MainApplication.mDbConfig.getUser_type() == 3) {
                    show(false, false, false);
                    company_name.setText(MainApplication.mDbConfig.getUserName());
                } else {
                    company_name.setText(MainApplication.mDbConfig.getReal_name());
                    show(true, true, true);
                }
                break;
            case 10086:
                // Only the avatar is reloaded here.
                ImageLoader.getInstance().displayImage(TextUtils.isEmpty(MainApplication.mDbConfig.getUserAvatar())?"":MainApplication.mDbConfig.getUserAvatar(), icon_logo, imageOptiions);
                break;
            case 1236321:
                // Only the name text changes: the user name for type 3 and the real name for type
                // 2. Other types keep the current text.
                if (MainApplication.mDbConfig.getUser_type() == 3) {
                    company_name.setText(MainApplication.mDbConfig.getUserName());
                } else if (MainApplication.mDbConfig.getUser_type() == 2) {
                    company_name.setText(MainApplication.mDbConfig.getReal_name());
                }
                break;
        }
    }
}

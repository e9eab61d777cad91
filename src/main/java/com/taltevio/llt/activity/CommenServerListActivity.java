/*
 * Shows a paged list of service companies for the ServicePackage passed in the extras, with
 * refresh, load-more, online or phone consultation, a protocol-consent dialog and a dialog for
 * jumping to another service category. Two ServerListBiz instances report to the same onResponse
 * and onFailure. mServerListBiz carries company pages under request code 1000 and call records
 * under 300, and mSerListBiz fetches the full category list under 200. loading_more_page and
 * mServiceCompanyList are shared by the response handler, onRefresh and onLoadMore: each non-empty
 * page is appended and advances the page number, and refresh clears both. Consent is held in
 * MainApplication.mDbConfig and shown by the protocol checkbox.
 */
package com.taltevio.llt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.adapter.CommenServerListAdapter;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.biz.ServerListBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.HomeModule;
import com.taltevio.llt.model.ServiceCompany;
import com.taltevio.llt.model.ServicePackage;
import com.taltevio.llt.utils.DensityUtil;
import com.taltevio.llt.utils.ToastUtil;
import com.taltevio.llt.widget.AllCategoryDialog;
import com.taltevio.llt.widget.CustomDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommenServerListActivity extends BaseActivity implements OnHttpListener,
                                                                      RefreshLoadMoreLayout.CallBack,
                                                                      CommenServerListAdapter.OnClickCompanyListener, CustomDialog.MyOnClickListener, View.OnClickListener {
    private ServerListBiz mServerListBiz = null;
    private ServicePackage mServicePackage;
    private Bundle bundle;
    private ListView lv_server;
    private CommenServerListAdapter adapter;
    private List<ServiceCompany> mServiceCompanyList;
    private RefreshLoadMoreLayout refresh;
    /**
     * Next page to request, 10 companies each; it starts at 1 and only a non-empty page moves it
     * on, so after pages 1 and 2 have loaded it is 3.
     */
    public int loading_more_page = 1;
    private RelativeLayout not_available;
    private ImageButton show_more_category_btn;
    private TextView tittle;
    private Dialog protocolDialog;
    private ImageView protocol;
    private List<HomeModule> mAllServicesList;
    /**
     * Second client, used only for the category list under request code 200; it reports to this
     * activity as well.
     */
    private ServerListBiz mSerListBiz = null;
    private boolean show_more;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_comment_server_list);
    }

    @Override
    protected void findView() {
        show_more_category_btn = (ImageButton) findViewById(R.id.show_more_category_btn);
        tittle = (TextView) findViewById(R.id.tv_tittle);
        not_available = (RelativeLayout) findViewById(R.id.not_available);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        protocol = (ImageView) findViewById(R.id.protocol);
        lv_server = (ListView) findViewById(R.id.lv_server);

        protocol.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        bundle = getIntent().getExtras();
        // Without the service_company extra there is nothing to load, so the screen closes and
        // returns before any adapter or request that would read mServicePackage.
        if (bundle != null && bundle.containsKey("service_company")){
            mServicePackage = (ServicePackage) bundle.getSerializable("service_company");
            show_more = bundle.getBoolean("show_more", false);
            show_more_category_btn.setVisibility(show_more?View.VISIBLE:View.GONE);
            show_more_category_btn.setOnClickListener(this);
            tittle.setText(mServicePackage.getPackage_name());

        }else{
            finish();
            return;
        }

        adapter = new CommenServerListAdapter(this);
        lv_server.setAdapter(adapter);
        adapter.setOnClickListener(this);

        mServiceCompanyList = new ArrayList<ServiceCompany>();

        /*获取服务公司列表*/
        mServerListBiz = new ServerListBiz(this);
        mServerListBiz.setHttpListener(this);
        // 1000 is the code onResponse and onFailure match for company-list replies; it is set
        // again before every page request, since the same instance is also given 300 for call
        // records.
        mServerListBiz.addRequestCode(1000);
        mServerListBiz.getServiceCompanyList(mServicePackage.getId(), loading_more_page, 10);

        // The Config is built from this activity, which implements RefreshLoadMoreLayout.CallBack
        // and so supplies onRefresh and onLoadMore.
        refresh.init(new RefreshLoadMoreLayout.Config(CommenServerListActivity.this).showLastRefreshTime(CommenServerListActivity.class).autoLoadMore());

        /*获取所有服务的数据列表*/
        mSerListBiz = new ServerListBiz(this);
        mSerListBiz.setHttpListener(this);
        mSerListBiz.addRequestCode(200);
        mSerListBiz.getAllServicesList();
    }


    @Override
    public void onResponse(Object body, int requestCode) {
        switch(requestCode){
            case 1000:
                // Both indicators are stopped whatever the body holds, so no spinner stays up
                // after a page reply.
                refresh.stopLoadMore();
                refresh.stopRefresh();
                if (body instanceof ServiceCompany[]){
                    ServiceCompany[] temp = (ServiceCompany[]) body;
                    List<ServiceCompany> tempList = Arrays.asList(temp);
                    if (!Utils.isCollectionEmpty(tempList)){
                        // Consent is asked for only once a non-empty page arrives, and again on
                        // every later page while it has not been given; if it was already given,
                        // the checkbox is just shown checked.
                        if (!MainApplication.mDbConfig.getIsAgreeProtocol()) {
                            initProtocolDialog();
                        }else{
                            protocol.setImageResource(R.mipmap.checkbox_checked);
                        }

                        reShow(tempList);
                        /* 加1 */
                        loading_more_page ++;
                    }else if(Utils.isCollectionEmpty(mServiceCompanyList)){
                        not_available.setVisibility(View.VISIBLE);
                        refresh.setVisibility(View.GONE);
                    }
                }else{
                    // Any other body, including null, only shows a toast.
                    ToastUtil.show(CommenServerListActivity.this, "没有数据");
                }
                break;
            // Stores the categories for showAllCategoryDialog; the call record sent under code 300
            // has no case, so its reply is ignored here.
            case 200:
                if (body instanceof HomeModule[]){
                    mAllServicesList = Arrays.asList((HomeModule[]) body);
                }
                break;

            }
         }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(CommenServerListActivity.this, msg);
        // The empty view replaces the list only when the company list itself failed (request code
        // 1000) and nothing has loaded yet.
        if (requestCode == 1000 && Utils.isCollectionEmpty(mServiceCompanyList)){
                not_available.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
        }
    }

    /**
     * Appends rather than replaces, so the adapter receives the whole list accumulated so far;
     * mServiceCompanyList is created in initialize, so the else branch runs only if it were null.
     */
    private void reShow(List<ServiceCompany> body) {
        if (mServiceCompanyList != null){
            mServiceCompanyList.addAll(body);
        }else{
            mServiceCompanyList = body ;
        }
        adapter.update(mServiceCompanyList);
    }

    /**
     * Asks for page 1 again after emptying both the list and the adapter, so the screen stays
     * blank until the reply lands.
     */
    @Override
    public void onRefresh() {
        /*用户下拉刷新页面page重置为1*/
        loading_more_page = 1;
        /*清空所有的数据*/
        if (mServiceCompanyList != null){
            mServiceCompanyList.clear();
            adapter.update(mServiceCompanyList);
        }

        mServerListBiz.addRequestCode(1000);
        mServerListBiz.getServiceCompanyList(mServicePackage.getId(), loading_more_page, 10);
    }

    @Override
    public void onLoadMore() {
        mServerListBiz.addRequestCode(1000);
        mServerListBiz.getServiceCompanyList(mServicePackage.getId(), loading_more_page, 10);

    }

    @Override
    public void onConsultCompanyOnline(ServiceCompany item) {
        /*跳转页面*/
        Bundle args = new Bundle();
        args.putSerializable("server_item_detal", item);
        startIntent(ServerConsultActivity.class, args);
    }

    @Override
    public void onConsultCompanyCall(ServiceCompany item) {
        //电话
        mServerListBiz.addRequestCode(300);
        mServerListBiz.getServiceCall(MainApplication.mDbConfig.getUserId(), item.getService_category_content_id());
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getService_content_kefu()));
        startActivity(call);

    }

    /**
     * 显示同意协议对话框
     */
    private void initProtocolDialog() {
        // Each call builds a new dialog, loads the protocol page into its WebView and routes the
        // agree button to this activity's onClick.
        protocolDialog = new Dialog(this, R.style.twoDimensiondialog);
        LayoutInflater li = LayoutInflater.from(this);
        View layout = li.inflate(R.layout.custome_dialog, null);
        RelativeLayout dialogLayout = (RelativeLayout) layout.findViewById(R.id.dialog_layout);
        ViewGroup.LayoutParams lp = dialogLayout.getLayoutParams();
        // The casts truncate: 90% and 80% of a 1080×1920 screen give a 972×1536 dialog.
        lp.width =  (int) (DensityUtil.getScreenWidth(this)*0.9);
        lp.height = (int) (DensityUtil.getScreenHeight(this)*0.8);
        dialogLayout.setLayoutParams(lp);
        WebView web = (WebView) layout.findViewById(R.id.wb);
        layout.findViewById(R.id.btn_agree).setOnClickListener(this);
        protocolDialog.setContentView(layout);
        web.loadUrl("http://protocol.example/v_1_app/h5/html?id=1");
        protocolDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_agree:
                // protocolDialog always refers to the most recently created protocol dialog.
                protocolDialog.dismiss();
                protocol.setImageResource(R.mipmap.checkbox_checked);
                MainApplication.mDbConfig.setIsAgreeProtocol(true);
                break;
            case R.id.show_more_category_btn:
                /*展示类别选择对话框*/
                showAllCategoryDialog();
                break;
            case R.id.protocol:
                // The checkbox only unchecks here. When consent is on, it is withdrawn and the
                // dialog reopened; when it is off, the tap does nothing, so consent can be given
                // only through the dialog's agree button.
                if (MainApplication.mDbConfig.getIsAgreeProtocol()){
                    protocol.setImageResource(R.mipmap.checkbox_check);
                    initProtocolDialog();
                    MainApplication.mDbConfig.setIsAgreeProtocol(false);
                }

                break;
        }

    }
    /**
     * Category dialog; a new one is built on each showAllCategoryDialog call, and this field lets
     * the item listener dismiss it.
     */
    AllCategoryDialog dialog;
    /**
     * 展示所有的类别对话框
     */
    private void showAllCategoryDialog() {
        dialog = new AllCategoryDialog(CommenServerListActivity.this);
        dialog.updata(mAllServicesList);
        dialog.getGV().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of mAllServicesList are ignored. A valid tap opens
                // HotServicePackageActivity with the chosen category under id and show_more set to
                // true, then closes the dialog.
                if(position > mAllServicesList.size()-1){
                    return;
                }
                Bundle args = new Bundle();
                args.putSerializable("id", mAllServicesList.get(position));
                args.putBoolean("show_more", true);
                startIntent(HotServicePackageActivity.class, args);
                dialog.dismiss();

            }
        });
        dialog.show();
    }


}

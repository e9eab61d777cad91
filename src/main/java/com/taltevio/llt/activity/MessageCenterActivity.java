/*
 * Shows a message centre list. Eight fixed categories with local logos and titles appear at once.
 * Request 301 then replaces them with the server's category items, which are relabelled by
 * position, and on success chains request 302. That reply builds the service consult entry, which
 * is appended with id "7". Position 7 opens ServerFeetbackActivity and every other position opens
 * MailActivity with its item. onRestart runs the chain again.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.adapter.MessageCenterAdapter;
import com.taltevio.llt.biz.ServerListBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;
import com.taltevio.llt.model.MailCenterModle;
import com.taltevio.llt.model.MailModle;
import com.taltevio.llt.model.ServiceCompany;
import com.taltevio.llt.widget.ProgressActivity;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements OnHttpListener, OnItemClickListner {
    private ProgressActivity homeProgressAct;
    private ServerListBiz mServerListBiz = null;
    private RecyclerView recycler;
    private MessageCenterAdapter mAdapter;
    private TextView tv_title;
    private List<MailModle.MailItem> mMailModleList;
    /**
     * Index-aligned with message_title, eight entries each: item i gets logo[i] and
     * message_title[i].
     */
    private int[] logo = {R.mipmap.message_1, R.mipmap.message_2, R.mipmap.message_3, R.mipmap.message_4,
            R.mipmap.message_5, R.mipmap.message_6, R.mipmap.message_7, R.mipmap.message_8};
    private String[] message_title = {"平台消息", "政策通知", "新闻通知", "活动通知", "报修通知", "场地租赁通知", "缴费通知", "服务咨询"};

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_message_center);
    }

    @Override
    protected void findView() {
        homeProgressAct = (ProgressActivity) findViewById(R.id.homeProgressAct);
        tv_title = (TextView) findViewById(R.id.tv_tittle);
        recycler = (RecyclerView) findViewById(R.id.recycler);
    }

    @Override
    protected void initialize() {
        tv_title.setText("消息中心");
        initAdapter();
        mServerListBiz = new ServerListBiz(this);
        mServerListBiz.setHttpListener(this);
        homeProgressAct.showLoading();
        mServerListBiz.addRequestCode(301);
        mServerListBiz.getMailCategoryList();
        mAdapter.setOnItemClickListner(this);
        mMailModleList = new ArrayList<MailModle.MailItem>();

        // Placeholder rows with ids "0" to "7", shown before any response arrives.
        for (int i = 0; i < 8; i++) {
            MailModle.MailItem mMailItem = new MailModle().new MailItem();
            mMailItem.id = String.valueOf(i);
            mMailItem.logo_id = logo[i];
            mMailItem.mail_subject = message_title[i];
            mMailModleList.add(mMailItem);
        }
        mAdapter.update(mMailModleList);
    }

    private void initAdapter() {
        if (mAdapter == null) {
            recycler.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new MessageCenterAdapter(this);
            recycler.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        switch (requestCode) {
            case 301:
                if (response instanceof MailModle) {
                    MailModle mMailModle = (MailModle) response;
                    // The list is cleared before the server items are added. A 302 reply therefore
                    // appends its consult entry to a fresh list, and a repeated chain does not
                    // stack duplicates.
                    mMailModleList.clear();
                    mMailModleList.addAll(mMailModle.list);
                    // Indexes the eight-entry arrays by position, so the category list must hold
                    // at most eight items.
                    for (int i = 0; i < mMailModleList.size(); i++) {
                        mMailModleList.get(i).id = String.valueOf(i);
                        mMailModleList.get(i).logo_id = logo[i];
                        mMailModleList.get(i).mail_subject = message_title[i];
                    }
                    // Loading stays on screen after 301, because only the 302 branch calls
                    // showContent.
                    mServerListBiz.addRequestCode(302);
                    mServerListBiz.getMessageCenterList();
                }
                break;
            case 302:
                // Called for any 302 reply, even one that is not a MailCenterModle.
                homeProgressAct.showContent();
                if (response instanceof MailCenterModle) {
                    MailCenterModle mMailCenterModle = (MailCenterModle) response;
                    MailModle.MailItem mMailItem = new MailModle().new MailItem();
                    // If the server returns seven categories, this entry lands at position 7, the
                    // position onItemClickListner routes to ServerFeetbackActivity.
                    mMailItem.id = "7";
                    mMailItem.logo_id = logo[7];
                    mMailItem.mail_subject = message_title[7];
                    mMailItem.mail_nums = mMailCenterModle.getNo_read_number();
                    if (!Utils.isCollectionEmpty(mMailCenterModle.getList())) {
                        mMailItem.mail_content = mMailCenterModle.getList().get(0).getService_content_name();
                        mMailItem.mail_create_time = mMailCenterModle.getList().get(0).getService_member_lastdateline();
                    } else {
                        mMailItem.mail_content = "";
                        mMailItem.mail_create_time = "";
                    }
                    mMailModleList.add(mMailItem);
                    mAdapter.update(mMailModleList);
                }
                break;
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        homeProgressAct.showContent();
        // For error code 500 the content stays as it is, with no retry view. Other codes offer a
        // retry that sends request 301 again.
        if (errorCode != 500) {
            homeProgressAct.showError(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    homeProgressAct.showLoading();
                    mServerListBiz.addRequestCode(301);
                    mServerListBiz.getMailCategoryList();
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the biz object if needed, then refreshes silently on each return to the screen,
        // without showLoading.
        if (mServerListBiz == null) {
            mServerListBiz = new ServerListBiz(this);
            mServerListBiz.setHttpListener(this);
        }

        mServerListBiz.addRequestCode(301);
        mServerListBiz.getMailCategoryList();
    }

    @Override
    public void onItemClickListner(View convertView, int position) {
        if (position != 7) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("mMailItem", mMailModleList.get(position));
            startIntent(MailActivity.class, bundle);
        } else {
            startIntent(ServerFeetbackActivity.class);
        }
    }
}
